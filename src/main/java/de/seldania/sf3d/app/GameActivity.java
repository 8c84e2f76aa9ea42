/*
 * Runs one game screen: onCreate puts a translucent OpenGL ES 2 surface over a themed background
 * view and starts an AsyncTaskLoader whose work calls onLoad to build the sounds, music, menu,
 * result scenes and playing field, and whose onComplete calls onLoadingComplete to register as
 * listener and start the shared ScoreFour3DApplication.game. Until then the loading flag limits
 * touch, keys and rendering to the loading text. Touches become board picks or camera drags, and
 * the game's callbacks update the field, timers and stored score. Subclasses supply the score
 * modifier, preference keys, winner text and achievements for each game mode.
 */
package de.seldania.sf3d.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Field;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.model.Player;
import de.seldania.sf3d.ui.jpct.font.Font;
import de.seldania.sf3d.ui.jpct.font.FontManager;
import de.seldania.sf3d.ui.jpct.util.Rectangle;
import de.seldania.sf3d.ui.jpct.util.TextBlitter;
import de.seldania.sf3d.ui.jpct.view.GameMenuScene;
import de.seldania.sf3d.ui.jpct.view.MenuScene;
import de.seldania.sf3d.ui.jpct.view.PlayingField;
import de.seldania.sf3d.ui.jpct.view.TieGameScene;
import de.seldania.sf3d.ui.jpct.view.WinnerScene;

import java.io.IOException;
import java.util.Collection;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

/**
 * Concrete subclasses also provide onPlayerChanged, which onGameStarted calls, and set
 * currentPlayerIndex there so onTimerTick updates the right timer.
 */
public abstract class GameActivity extends BaseActivity implements Game.GameListener, MenuScene.MenuListener, OnScoreSubmitObserver {

	/**
	 * Reference layout size; onCreate divides the real display size by these to get scaleX and
	 * scaleY.
	 */
	protected static final int WIDTH = 800;
	protected static final int HEIGHT = 480;
	
	/**
	 * Per-mode multipliers returned by getScoreModifier and applied to every earned score, e.g. a
	 * tie is worth SCORE_TIE × 5 = 500 in hard mode.
	 */
	protected static final int TUTORIAL_MODIFIER = 2;
	protected static final int EASY_GAME_MODIFIER = 2;
	protected static final int MEDIUM_GAME_MODIFIER = 3;
	protected static final int HARD_GAME_MODIFIER = 5;
	protected static final int HOTSEAT_MODIFIER = 1;
	protected static final int BLUETOOTH_MODIFIER = 1;
	
	/**
	 * Base points for a human win, a tie and a loss, before onGameWon adds the bead term and both
	 * result handlers apply the modifier.
	 */
	protected static final int SCORE_WON = 200;
	protected static final int SCORE_TIE = 100;
	protected static final int SCORE_LOST = 0;
	
	protected View gameView;
	protected GLSurfaceView glView;
	
	protected PlayingField playingField;
	
	protected WinnerScene winnerScene;
	protected TieGameScene tieGameScene;
	
	protected GameMenuScene menu;
	
	/**
	 * Set once an ACTION_MOVE passes the 1 px threshold, so the following ACTION_UP ends a drag
	 * instead of placing a bead.
	 */
	protected boolean moving;
	protected int width;
	protected int height;
	protected double scaleX;
	protected double scaleY;
	/**
	 * Created and replaced in GameRenderer.onSurfaceChanged; getField also needs it to reproject
	 * touches into the scene.
	 */
	protected FrameBuffer fb = null;
	protected GameRenderer renderer = null;
	protected Font loadingFont;
	/**
	 * Last touch position used as the drag anchor; -1 marks that no drag is in progress.
	 */
	protected float xpos = -1f;
	protected float ypos = -1f;
	
	protected Sound beadPlayedSound;
	
	protected String theme = "wood";

	protected Music music;
	
	/**
	 * Must be true for a tap to place a bead.
	 */
	protected boolean acceptInput = true;
	
	protected AdView adview;	
	
	/**
	 * Time of the last accepted tap in elapsedRealtime milliseconds, 0 before the first; taps
	 * within 1000 ms of it are ignored.
	 */
	private long lastThrow;
	
	/**
	 * 0 while the first player's timer runs, 1 for the second; written by subclasses in
	 * onPlayerChanged and read by onTimerTick.
	 */
	protected int currentPlayerIndex;
	
	/**
	 * True until onLoadingComplete; while set, showMenu and onTouchEvent return early and the
	 * renderer draws only the loading text, because the scenes do not exist yet.
	 */
	protected boolean loading = true;
	
	/**
	 * String resource drawn centred while loading; protected so subclasses can show other text.
	 */
	protected int startingGameResId = R.string.starting_game;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.game);	
		
        gameView = findViewById(R.id.gameView);
        gameView.setBackgroundColor(Color.BLACK);		
	
		glView = (GLSurfaceView) findViewById(R.id.surfaceView);  
        // Requests 8 bits per RGBA channel and a 16-bit depth buffer; with the alpha channel,
        // translucent format and on-top ordering, the transparent clear in onDrawFrame lets
        // gameView's background show beneath the 3D scene.
        glView.setEGLContextClientVersion(2);
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        glView.setZOrderOnTop(true);
        renderer = new GameRenderer();
        glView.setRenderer(renderer);
		
        this.adview = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest();
        adview.loadAd(request);
        
        // Screen dimensions
		Display display = getWindowManager().getDefaultDisplay(); 
		width = display.getWidth();
		height = display.getHeight();
        
        // Scaling for alternative screen resolutions
        scaleX = (double) width / (double) WIDTH;
        scaleY = (double) height / (double) HEIGHT;
        
        ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
        
        loadingFont = FontManager.getInstance().getFont(this, (int) (42.0 * scaleX));
                    		
		// The loader's work callback calls onLoad and its onComplete callback calls
		// onLoadingComplete, so scene creation and game start go through the AsyncTaskLoader.
		Runnable runnable = new Runnable(){
			public void run(){
				AsyncTaskLoader.IAsyncCallback callback = new AsyncTaskLoader.IAsyncCallback(){
					@Override
					public void work(){
						onLoad();
					}
					
					@Override
					public void onComplete(){
						onLoadingComplete();
					}
				};
				
				AsyncTaskLoader asyncTaskLoader = new AsyncTaskLoader();
				asyncTaskLoader.execute(callback);
			}
		};
		
		runOnUiThread(runnable);
	}
	
	@Override
	protected void onPause() {
		super.onPause();		
		
		glView.onPause();
		
		// Music pauses with the screen; onResume restarts it only while isPlayMusic() is true.
		if (this.music != null){
			music.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		glView.onResume();
		
		if (this.music != null && ScoreFour3DApplication.isPlayMusic()) {
			music.resume();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Each game screen loads its own music, so it is released when the screen goes.
		if (this.music != null) {
			music.release();
		}
	}
	
	/**
	 * Toggles the menu. A finished game only pauses the field; a running game also pauses the
	 * game. While loading, or in any other state, nothing happens.
	 */
	private void showMenu(){
		// The menu and the other scenes are created by onLoad.
		if (loading) {
			return;
		}
		
		// A finished game is already stopped, so only the field is paused or resumed; a running
		// game is paused or resumed as well.
		if (ScoreFour3DApplication.game.isFinished()){
			// Opening the menu hides any result scene and shows the ad; closing it hides the ad
			// again.
			if (!menu.isVisible()){
				winnerScene.setVisible(false);
				tieGameScene.setVisible(false);
				playingField.pause();
				menu.setVisible(true);
				adview.setVisibility(View.VISIBLE);
			}
			else{
				playingField.resume();
				menu.setVisible(false);
				adview.setVisibility(View.GONE);
			}
		}
		else if (ScoreFour3DApplication.game.isRunning()){			
			if (!menu.isVisible()){
				winnerScene.setVisible(false);
				tieGameScene.setVisible(false);
				ScoreFour3DApplication.game.pause();
				playingField.pause();
				menu.setVisible(true);
				adview.setVisibility(View.VISIBLE);
			}
			else{
				ScoreFour3DApplication.game.resume();
				playingField.resume();
				menu.setVisible(false);
				adview.setVisibility(View.GONE);
			}			
		}
	}
	
	@Override
	public void onBackPressed(){
		showMenu();
	}
	
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event){
    	// MENU and BACK both toggle the menu on key down and are consumed; other keys get the
    	// default handling.
    	if ((keycode == KeyEvent.KEYCODE_MENU || keycode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			showMenu();
			return true;
		}
    	
        return super.onKeyDown(keycode, event);
    }
	
	/**
	 * Finds the board position under screen point (xIn, yIn): the point is reprojected into a
	 * normalised world-space ray from the camera and the nearest object within 200 units along it
	 * is taken. The first two characters of that object's name must be digits giving x and y, e.g.
	 * a name starting "23" yields {2, 3}. Returns null when nothing is hit.
	 */
	public int[] getField(int xIn, int yIn) {
		SimpleVector dir = Interact2D.reproject2D3DWS(playingField.getCamera(), fb, xIn, yIn).normalize();
		Object[] res = playingField.getWorld().calcMinDistanceAndObject3D(playingField.getCamera().getPosition(), dir, 200f);
		
		int[] coordinates = null;					
		// Index 1 of the result holds the hit object and is null when the ray meets nothing.
		if (res.length > 1 && res[1] != null) {
			Object3D obj = (Object3D) res[1];
			int xRes = Integer.valueOf(obj.getName().substring(0, 1));
			int yRes = Integer.valueOf(obj.getName().substring(1, 2));
			
			coordinates = new int[]{ xRes, yRes };
		}
		
		return coordinates;
	}
	
	/**
	 * Protected so subclasses can override it; the default plays coordinates[0], coordinates[1] on
	 * the shared game.
	 */
	protected void playBead(int[] coordinates) {
		ScoreFour3DApplication.game.play(coordinates[0], coordinates[1]);
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent me) {
		boolean ret = true;
		
		// Touches while loading are ignored, since the scenes are created by onLoad.
		if (loading) {
			return false;
		}
		
		// While the menu is visible every touch is handed to it instead of the board.
		if (!menu.isVisible()){	
			// Movement since the last recorded position, used below to detect and apply drags.
			float mx = me.getX() - this.xpos;
			float my = me.getY() - this.ypos;
			
			// A press hides the result scenes and the ad and records the anchor for drag
			// detection.
			if (me.getAction() == MotionEvent.ACTION_DOWN){
				this.winnerScene.setVisible(false);
				this.tieGameScene.setVisible(false);
				
				adview.setVisibility(View.INVISIBLE);

				this.xpos = me.getX();
				this.ypos = me.getY();
			}		
			else if (me.getAction() == MotionEvent.ACTION_UP){
				// Releasing after a drag clears the anchor and zeroes the field's touch deltas;
				// otherwise the release counts as a tap.
				if (moving){
					moving = false;
					xpos = -1f;
					ypos = -1f;
					
					this.playingField.setTouchX(0);
					this.playingField.setTouchY(0);
				}
				else if (ScoreFour3DApplication.game.isRunning() && !ScoreFour3DApplication.game.isFinished() &&
						acceptInput && (lastThrow == 0 || SystemClock.elapsedRealtime() - lastThrow > 1000)){
					lastThrow = SystemClock.elapsedRealtime();

					int[] coordinates = this.getField((int) me.getX(), (int) me.getY());
					
					if (coordinates != null) {						
						playBead(coordinates);						
					}
				}
			}
			else {
				// An ACTION_MOVE of more than 1 px in any direction switches to dragging, and the
				// ACTION_UP that follows is then not treated as a tap.
				if (me.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(mx) > 1f || Math.abs(my) > 1f)) {				
					moving = true;
				}
				
				if (moving){
					xpos = me.getX();
					ypos = me.getY();
					
					// Axes are swapped and scaled: a 50 px horizontal move gives setTouchY(-0.5),
					// while vertical movement feeds setTouchX. The anchor advances each move, so
					// every delta is per event.
					this.playingField.setTouchX(my / -100);
					this.playingField.setTouchY(mx / -100);
				}
				else{
					try {
						// Short delay before passing the event on
						Thread.sleep(15L);
					} catch (Exception e) {}

					// Touches that are not drags fall back to the default activity handling.
					ret = super.onTouchEvent(me);
				}
			}
		}
		else{
			ret = this.menu.dispatchTouchEvent(me);
		}			
		
		return ret;
	}
	
	/**
	 * Builds everything the screen needs: the theme from preferences (default "wood"), that
	 * theme's sound and music assets, then the menu, result scenes and playing field sized to the
	 * display. A failed sound or music load is only logged and leaves that field unset.
	 */
	protected void onLoad(){
		this.loading = true;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		this.theme = prefs.getString(ScoreFour3DApplication.PREF_THEME, this.theme);
	
		// Sound assets resolve under mfx/, so the default theme loads mfx/wood_sound.ogg.
		SoundFactory.setAssetBasePath("mfx/");
		
		try {	
			SoundManager soundManager = new SoundManager();
			beadPlayedSound = SoundFactory.createSoundFromAsset(soundManager, this, theme + "_sound.ogg");
		}
		catch(final IOException e) {
			Debug.e(e);
		}
		
		try {	
			MusicManager musicManager = new MusicManager();
			music = MusicFactory.createMusicFromAsset(musicManager, this, theme + "_music.ogg");
			// Looped for the whole game; started here only when the music setting is on, the same
			// rule onResume follows.
			music.setLooping(true);
			
			if (ScoreFour3DApplication.isPlayMusic()) {
				music.play();
			}
		}
		catch(final IOException e) {
			Debug.e(e);
		}
		
		// Menu
		menu = new GameMenuScene(this, this, width, height);		
		
		// Winner scene
		winnerScene = new WinnerScene(this, width, height);
		tieGameScene = new TieGameScene(this, width, height);
		
		// The field is themed and reset from the shared game before the renderer first draws it.
		playingField = new PlayingField(this, theme);
		playingField.reset(ScoreFour3DApplication.game);		
	}
	
	/**
	 * Shows the drawable named theme + "_background" behind the translucent GL view, then
	 * registers this activity as listener before start() so callbacks fired by start() reach it.
	 * loading is cleared last, after the scenes and listener exist.
	 */
	protected void onLoadingComplete() {		
		this.adview.setVisibility(View.GONE);
		this.gameView.setBackgroundResource(this.getResources().getIdentifier(theme + "_background", "drawable", this.getPackageName()));

		ScoreFour3DApplication.game.setGameListener(this);
		ScoreFour3DApplication.game.start();
		
		loading = false;		
	}
	
	/**
	 * Menu ids: 0 resumes the paused game, 1 restarts it (stop, reset the model and the field,
	 * start again), 2 stops the game and closes the screen with no transition animation. Other ids
	 * are ignored.
	 */
	public void onMenuItemSelected(int id) {
		switch (id) {
			case 0:
				ScoreFour3DApplication.game.resume();
				playingField.resume();
				adview.setVisibility(View.GONE);
				break;
				
			case 1:
				ScoreFour3DApplication.game.stop();
				ScoreFour3DApplication.game.reset();
				playingField.reset(null);
				ScoreFour3DApplication.game.start();
				adview.setVisibility(View.GONE);
				break;
		
			case 2:
				ScoreFour3DApplication.game.stop();
				
				this.finish();
				
				overridePendingTransition(0, 0);
				
				break;
		}
	}
	
	/**
	 * Mode hooks: score multiplier, preference keys counting ties and wins or losses, and extra
	 * awards for a win.
	 */
	abstract protected int getScoreModifier();
	abstract protected String getTieGamePref();
	abstract protected String getGameOverPref(Player player);
	abstract protected void creditGameWonAchievements(Player winner, Collection<Field[]> winningFieldsList);
	
	/**
	 * Achievements are touched only once Scoreloop has loaded them; every tie then increments the
	 * tie award.
	 */
	protected void creditTieGameAchievements(){
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements()) {
			ScoreloopManagerSingleton.get().incrementAward(ScoreFour3DApplication.ACHIEVEMENT_TIE_GAMER, true, true);
		}
	}
	
	/**
	 * Stops the game, shows SCORE_TIE × modifier points (300 on medium) and adds them to the
	 * stored total score. The mode's tie counter is incremented, and the new total, not the points
	 * just earned, is passed to Scoreloop before the edits are committed.
	 */
	public void onTieGame() {
		this.gameOver();
	
		int earnedScore = this.getScoreModifier() * SCORE_TIE;
		
		this.tieGameScene.showTieGameScene(earnedScore);
		adview.setVisibility(View.VISIBLE);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int tieGames = prefs.getInt(this.getTieGamePref(), 0);
		
		int score = prefs.getInt(ScoreFour3DApplication.PREF_SCORE, 0);		
		SharedPreferences.Editor edit = prefs.edit();
		
		edit.putInt(this.getTieGamePref(), ++tieGames);
		score += earnedScore;
		edit.putInt(ScoreFour3DApplication.PREF_SCORE, score);		
		ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(score), null);		
		
		edit.commit();
		
		this.creditTieGameAchievements();
	}
	
	protected abstract void showWinnerText(Player player, int earnedScore);
	
	/**
	 * Points are SCORE_WON for a human winner (else SCORE_LOST) plus Game.MAX_NUMBER_OF_BEADS
	 * minus the beads on the board, times the modifier; a human win on hard after 20 beads gives
	 * (200 + MAX_NUMBER_OF_BEADS − 20) × 5, so faster wins score more. For a non-human winner only
	 * the bead term is multiplied.
	 */
	public void onGameWon(Player winner, Collection<Field[]> winningFieldsList) {
		this.gameOver();
		
		int earnedScore = winner.isHuman() ? SCORE_WON : SCORE_LOST;
		earnedScore += Game.MAX_NUMBER_OF_BEADS;
		earnedScore -= ScoreFour3DApplication.game.getNumberOfBeads();
		earnedScore *= this.getScoreModifier();
		
		this.showWinnerText(winner, earnedScore);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int gameOverGames = prefs.getInt(this.getGameOverPref(winner), 0);
		
		int score = prefs.getInt(ScoreFour3DApplication.PREF_SCORE, 0);		
		SharedPreferences.Editor edit = prefs.edit();
		
		edit.putInt(this.getGameOverPref(winner), ++gameOverGames);		
		score += earnedScore;
		edit.putInt(ScoreFour3DApplication.PREF_SCORE, score);
		ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(score), null);		
		
		edit.commit();
		
		// The list is null for a time-out win, so no winning line is passed to the field then.
		if (winningFieldsList != null){
			this.playingField.setWinner(winner, winningFieldsList);
		}
		
		this.creditGameWonAchievements(winner, winningFieldsList);
	}
	
	/**
	 * The passed player is not used; onPlayerChanged always receives getPlayers()[0] here.
	 */
	public void onGameStarted(final Player currentPlayer) {
		this.tieGameScene.setVisible(false);
		this.winnerScene.setVisible(false);
		
		// Symbolic set current player
		this.onPlayerChanged(ScoreFour3DApplication.game.getPlayers()[0]);
	}
	
	/**
	 * Shared end-of-game step for ties, wins and time-outs: stops the game and hides both player
	 * timers.
	 */
	protected void gameOver() {
		ScoreFour3DApplication.game.stop();
		
		this.playingField.setPlayer1TimerVisible(false);
		this.playingField.setPlayer2TimerVisible(false);
	}

	/**
	 * A time-out is scored as a normal win for the given player, without winning fields.
	 */
	public void onTimeOver(Player winner) {
		onGameWon(winner, null);
	}
	
	/**
	 * Plays the theme's bead sound if effects are on, credits the white or black award for beads
	 * placed by a human, then adds the bead to the 3D field.
	 */
	public void onBeadPlayed(Field field) {
		if (ScoreFour3DApplication.isPlayEffects()) {
			beadPlayedSound.play();
		}
		
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements() && field.getPlayer().isHuman()){
			if (field.getPlayer().getColor() == Player.Color.WHITE){
				ScoreloopManagerSingleton.get().incrementAward(ScoreFour3DApplication.ACHIEVEMENT_WHITE_KNIGHT, true, true);
			}
			else if (field.getPlayer().getColor() == Player.Color.BLACK){
				ScoreloopManagerSingleton.get().incrementAward(ScoreFour3DApplication.ACHIEVEMENT_BLACK_KNIGHT, true, true);
			}
		}
		
		this.playingField.addBead(field);
	}
	
	@Override
	public void onTimerTick(final long time) {
		if (currentPlayerIndex == 0){
			this.playingField.setPlayer1Timer(time);
		}
		else{
			this.playingField.setPlayer2Timer(time);
		}
	}
	
	public void onScoreSubmit(int status, Exception e) {
		if (e == null){
			ScoreFour3DApplication.log("Score submission successfull.");
		}
		else{
			ScoreFour3DApplication.log("Score submission not successfull.");
		}
	}
	
	/**
	 * Renders on the GL thread using the activity's fields; fb is recreated on every surface size
	 * change and drawn into each frame.
	 */
	public class GameRenderer implements GLSurfaceView.Renderer {
		public void onSurfaceChanged(GL10 gl, int w, int h) {
			// Create / Change frame buffer
			if (fb != null) {
				// The old buffer is disposed before a new one of the surface's size replaces it.
				fb.dispose();
			}
			
			fb = new FrameBuffer(w, h);
			fb.clear(new RGBColor(0, 0, 0, 0));
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		public void onDrawFrame(GL10 gl) {
			// Cleared to fully transparent black so the background view shows wherever nothing is
			// drawn.
			fb.clear(new RGBColor(0, 0, 0, 0));
			
			if (loading){
				String loadingText = getString(startingGameResId);
				Rectangle rect = loadingFont.getStringBounds(loadingText);
				// Centred, e.g. on an 800 px wide screen a 300 px wide text starts at x = 250.
				TextBlitter.blitText(loadingFont, fb, loadingText, (width - rect.getWidth()) / 2, (height - rect.getHeight()) / 2, RGBColor.WHITE);
			}
			else{				
				// Drawn back to front, so the result scenes cover the field and the menu covers
				// everything.
				playingField.draw(fb);
				
				winnerScene.draw(fb);
				tieGameScene.draw(fb);
				
				menu.draw(fb);	
			}				
			
			fb.display();
		}
	}
	
	/**
	 * Display size and the factors from onCreate that scale the 800×480 layout to it.
	 */
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public double getScaleX() {
		return scaleX;
	}
	
	public double getScaleY() {
		return scaleY;
	}
	
	
}
