/*
 * Hosts the game's menu screens on one AndEngine surface and moves between them with a stack of
 * scenes, where the top of the stack is the scene on screen. Startup runs in two stages.
 * onCreateResources loads only what the loading scene needs, and onCreateScene shows that scene.
 * When the loading scene has started, a background loader runs onLoad to build the remaining
 * fonts, textures and menu scenes, then onLoadingComplete replaces the loading scene with the main
 * menu. The navigateForward overloads, navigateBackward and showCurrentScene all stop the visible
 * scene before showing the next one or launching a game activity. onActivityResult then decides
 * which scene to show when that activity returns.
 */
package de.seldania.sf3d.app;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import de.seldania.sf3d.R;
import de.seldania.sf3d.ui.andengine.scene.AboutScene;
import de.seldania.sf3d.ui.andengine.scene.BaseScene;
import de.seldania.sf3d.ui.andengine.scene.BluetoothMenuScene;
import de.seldania.sf3d.ui.andengine.scene.BluetoothServerSettingsScene;
import de.seldania.sf3d.ui.andengine.scene.BottomPanelScene;
import de.seldania.sf3d.ui.andengine.scene.HotseatSettingsScene;
import de.seldania.sf3d.ui.andengine.scene.LoadingScene;
import de.seldania.sf3d.ui.andengine.scene.MainMenuScene;
import de.seldania.sf3d.ui.andengine.scene.ManualScene;
import de.seldania.sf3d.ui.andengine.scene.SinglePlayerMenuScene;
import de.seldania.sf3d.ui.andengine.scene.SinglePlayerSettingsScene;
import de.seldania.sf3d.ui.andengine.scene.SoundOptionsScene;
import de.seldania.sf3d.ui.andengine.scene.StatisticsScene;
import de.seldania.sf3d.ui.andengine.scene.ThemesScene;
import de.seldania.sf3d.ui.andengine.scene.TwoPlayerMenuScene;

import java.io.IOException;
import java.util.Random;
import java.util.Stack;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

public class ScoreFour3DActivity extends SimpleLayoutGameActivity {
	
	/**
	 * Font file name; createFont resolves it against the "font/" base path set in
	 * onCreateResources.
	 */
	public static final String DROIDS_FONT = "Droid.ttf";

	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to choose what to
	 * show when the launched activity returns.
	 */
	public static final int REQUEST_CODE_DEFAULT = 0;
	public static final int REQUEST_CODE_BLUETOOTH_ENABLE = 1;
	public static final int REQUEST_CODE_BLUETOOTH_DISCOVERY = 2;
	public static final int REQUEST_CODE_BLUETOOTH_MAKE_DISCOVERABLE = 3;
	
	/**
	 * Dialog ids for showDialog; onCreateDialog builds a dialog only for DIALOG_QUIT, and any
	 * other id goes to the superclass.
	 */
	public static final int DIALOG_ABOUT = 0;
	public static final int DIALOG_QUIT = 1;

	/**
	 * Fixed virtual resolution of every scene and of the camera; all scenes are built with this
	 * 800 by 480 size regardless of the device's pixels.
	 */
	private static final float SCENE_WIDTH = 800;
	private static final float SCENE_HEIGHT = 480;

	/**
	 * Point sizes handed to createFont; each size gets its own font object and texture atlas.
	 */
	private static final float APP_NAME_FONT_SIZE = 52;
	private static final float BUTTON_FONT_SIZE = 24;
	private static final float THEME_BUTTON_FONT_SIZE = 34;
	private static final float TEXT_FONT_SIZE = 24;
	private static final float LABEL_FONT_SIZE = 24;
	private static final float INSTRUCTIONS_FONT_SIZE = 30;
	private static final float STATISTICS_HEADER_FONT_SIZE = 30;
	private static final float STATISTICS_FONT_SIZE = 24;
	private static final float LOADING_FONT_SIZE = 32;
	
	/**
	 * Ties each single-player difficulty to the string resource for its name and to the
	 * GameActivity subclass that plays it; the chosen value is held in singlePlayerMode.
	 */
	public enum SinglePlayerMode {
		
		EASY(R.string.easy_ai_name, EasyGameActivity.class),
		MEDIUM(R.string.medium_ai_name, MediumGameActivity.class),
		HARD(R.string.hard_ai_name, HardGameActivity.class);
		
		private int nameResId;
		private Class<? extends GameActivity> gameActivity;
		
		private SinglePlayerMode(int nameResId, Class<? extends GameActivity> gameActivity) {
			this.nameResId = nameResId;
			this.gameActivity = gameActivity;
		}

		public int getNameResId() {
			return this.nameResId;
		}
		
		public Class<? extends GameActivity> getGameActivity() {
			return this.gameActivity;
		}
	}

	/**
	 * One shared generator for the whole class; navigateForward uses it to draw the chance of
	 * showing the rating reminder.
	 */
	private static final Random rand = new Random();
	
	/**
	 * Taken once in onCreate from the platform default; on a device without Bluetooth this may be
	 * null, and callers get it through getBluetoothAdapter.
	 */
	private BluetoothAdapter bluetoothAdapter;
	
	protected AdView adview;

    protected BoundCamera camera;

    /**
     * Empty container scene whose only role is to hold the visible scene as its child; every
     * showScene variant swaps that child.
     */
    protected Scene rootScene;
    /**
     * Navigation history. The top entry is the scene on screen and is pushed before its start
     * animation has finished. The loading scene is never pushed, so the main menu ends up at the
     * bottom.
     */
    private Stack<BaseScene> sceneStack = new Stack<BaseScene>();
    
    protected LoadingScene loadingScene;
    protected MainMenuScene mainMenuScene;
    protected SinglePlayerMenuScene singlePlayerMenuScene;
    protected TwoPlayerMenuScene twoPlayerMenuScene;
	protected ManualScene manualScene;
	protected AboutScene aboutScene;
	protected StatisticsScene statisticsScene;
	protected SoundOptionsScene soundOptionsScene;
	protected ThemesScene themesScene;
	protected SinglePlayerSettingsScene singlePlayerSettingsScene;
	protected HotseatSettingsScene hotseatSettingsScene;
	protected BluetoothMenuScene bluetoothMenuScene;
	protected BluetoothServerSettingsScene bluetoothServerSettingsScene;

    protected Font buttonFont;
    protected Font themeButtonFont;
    protected Font textFont;
    protected Font labelFont;
    protected Font instructionFont;
    protected Font statisticsHeaderFont;
    protected Font statisticsFont;
    protected Font statisticsWonFont;
    protected Font statisticsLostFont;
    protected Font statisticsTieFont;
    protected Font loadingFont;
    protected Font appNameFont;

    protected ITextureRegion backgroundTextureRegion;
    protected ITextureRegion textBackgroundTextureRegion;
    protected ITextureRegion bigPlayingFieldTextureRegion;
    protected TiledTextureRegion menuButtonTextureRegion;
    protected TiledTextureRegion smallButtonsTextureRegion;
    protected TiledTextureRegion themeButtonTextureRegion;
    protected TiledTextureRegion woodThemeButtonTextureRegion;
    protected TiledTextureRegion battlefieldThemeButtonTextureRegion;
    protected ITextureRegion commingSoonTextureRegion;
    protected TiledTextureRegion scoreloopButtonTextureRegion;
    protected ITextureRegion inputTextTextureRegion;
    protected ITextureRegion aboutSeldaniaTextureRegion;

    protected Music music;
    
    protected Sound menuButtonClickSound;
    
    /**
     * Whether navigateForward may pop up the rating reminder; read from preferences in onCreate
     * and written back in onPause so the choice survives restarts.
     */
    private boolean showRatingReminder = true;
    
    /**
     * Null until a scene calls setSinglePlayerMode.
     */
    private SinglePlayerMode singlePlayerMode;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera covers exactly the 800 by 480 scene space, so scene coordinates map directly
		// to what the camera sees.
		this.camera = new BoundCamera(0, 0, SCENE_WIDTH, SCENE_HEIGHT);

		// The resolution policy gets the display's own pixel sizes, so the render surface keeps
		// the display's aspect ratio rather than the camera's 5:3.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels), this.camera);
		// Both music and sound must be enabled here, before the engine starts; MusicFactory and
		// SoundFactory are used later in onCreateResources and onLoad.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);

		return engineOptions;
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.menu;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderSurfaceView;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// Fetched before any scene exists so Bluetooth scenes can read it through
		// getBluetoothAdapter.
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		
        // The current field value, true, is the default when the preference has never been saved.
        showRatingReminder = settings.getBoolean(ScoreFour3DApplication.PREF_SHOW_RATING_REMINDER, showRatingReminder);
        
	    // The ad view comes from the menu layout and is only made visible once loading completes
	    // in onLoadingComplete.
	    adview = (AdView)this.findViewById(R.id.adView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

        // Persists the rating reminder flag on every pause; commit writes synchronously, so the
        // value is stored before the activity can be killed.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ScoreFour3DApplication.PREF_SHOW_RATING_REMINDER, showRatingReminder);
        editor.commit();
		
		// Music may be null if menu_music.ogg failed to load in onCreateResources, so every use
		// checks for null first.
		if (this.music != null) {
			this.music.pause();
		}
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();

		// Resumes only when the application-wide music setting is on; with the setting off, music
		// paused in onPause stays paused.
		if ((this.music != null) && ScoreFour3DApplication.isPlayMusic()) {
			this.music.resume();
		}
	}
	
    /**
     * Builds one font from an asset with its own 256 by 256 bilinear atlas, loaded at once so the
     * font can be used as soon as it is returned. Twelve fonts mean twelve separate atlases.
     */
    private Font createFont(String style, float size, int color) {
        ITexture texture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font = FontFactory.createFromAsset(this.getFontManager(), texture, this.getAssets(), style, size, true, color);
		font.load();
		
		return font;
    }

	@Override
	protected void onCreateResources() {
		// Base paths must be set before any createFromAsset call, since every asset name below is
		// relative to them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
        MusicFactory.setAssetBasePath("mfx/");
        SoundFactory.setAssetBasePath("mfx/");
		
        /* 
         * Fonts
         */
        this.appNameFont = createFont(DROIDS_FONT, APP_NAME_FONT_SIZE, getResources().getColor(R.color.app_name_font));
        this.loadingFont = createFont(DROIDS_FONT, LOADING_FONT_SIZE, getResources().getColor(R.color.loading_font));

        /* 
         * Images
         */
        // Background
        BitmapTextureAtlas backgroundTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 800, 480, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		this.backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, this, "background_menu.png", 0, 0);
		backgroundTextureAtlas.load();
		
		// Playing field
        BitmapTextureAtlas playingFieldTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 300, 300, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		this.bigPlayingFieldTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(playingFieldTextureAtlas, this, "big_playing_field.png", 0, 0);
		playingFieldTextureAtlas.load();
        
        /*
         * Sounds and Music
         */
        try {
            this.music = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "menu_music.ogg");
            this.music.setLooping(true);
       } catch (final IOException e) {
            Debug.e(e);
       }
	}

	@Override
	protected Scene onCreateScene() {
		// Logs frame rates from the engine's update loop while the app runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		this.rootScene = new Scene();
		// The loading scene is shown directly and never pushed onto sceneStack, so the stack is
		// still empty when onLoadingComplete calls navigateForward for the main menu.
		this.loadingScene = new LoadingScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
		
		// Startet beim ersten Aufruf die Ladeszene und verzögert das Laden der restlichen Assets
		final AsyncTaskLoader.IAsyncCallback callback = new AsyncTaskLoader.IAsyncCallback() {
			@Override
			public void work() {
				onLoad();
			}

			@Override
			public void onComplete() {
				onLoadingComplete();
			}
		};
		
		// Music starts here, once onCreateResources has created it and only if the application's
		// music setting allows it.
		if ((this.music != null) && ScoreFour3DApplication.isPlayMusic()) {
			this.music.play();
		}
		
		// The loader starts only after the loading scene's start animation has finished. It is
		// launched through runOnUiThread because the start listener is not called on the UI
		// thread.
		showScene(this.loadingScene, new BaseScene.StartSceneListener() {
			@Override
			public void onSceneStarted() {
				runOnUiThread(new Runnable() {
        			@Override
        			public void run() {
            			new AsyncTaskLoader().execute(callback);
        			}
        		});
			}
		});

		// AndEngine renders this root scene; later navigation changes only its child scene, never
		// the root itself.
		return this.rootScene;
	}
	
	/**
	 * Runs as the loader's work step, after the loading scene is showing and before
	 * onLoadingComplete. It builds every remaining font, texture region and menu scene. The scenes
	 * go last because their constructors take this activity, which they may read fonts and regions
	 * from.
	 */
	private void onLoad() {
        try {
            // A failed load is only logged and leaves menuButtonClickSound null, which
            // playMenuButtonClickedSound does not check.
            this.menuButtonClickSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "menu_btn_click.ogg");
        } catch (final IOException e) {
            Debug.e(e);
        }
        
        /* 
         * Fonts
         */
        this.buttonFont = createFont(DROIDS_FONT, BUTTON_FONT_SIZE, getResources().getColor(R.color.button_font));
        this.themeButtonFont = createFont(DROIDS_FONT, THEME_BUTTON_FONT_SIZE, getResources().getColor(R.color.button_font));
        this.textFont = createFont(DROIDS_FONT, TEXT_FONT_SIZE, getResources().getColor(R.color.text_font));
        this.labelFont = createFont(DROIDS_FONT, LABEL_FONT_SIZE, getResources().getColor(R.color.label_font));
        this.instructionFont = createFont(DROIDS_FONT, INSTRUCTIONS_FONT_SIZE, getResources().getColor(R.color.instruction_font));
        this.statisticsHeaderFont = createFont(DROIDS_FONT, STATISTICS_HEADER_FONT_SIZE, getResources().getColor(R.color.statistics_header_font));
        this.statisticsFont = createFont(DROIDS_FONT, STATISTICS_FONT_SIZE, getResources().getColor(R.color.statistics_text_font));
        this.statisticsWonFont = createFont(DROIDS_FONT, STATISTICS_FONT_SIZE, getResources().getColor(R.color.statistics_won_font));
        this.statisticsLostFont = createFont(DROIDS_FONT, STATISTICS_FONT_SIZE, getResources().getColor(R.color.statistics_lost_font));
        this.statisticsTieFont = createFont(DROIDS_FONT, STATISTICS_FONT_SIZE, getResources().getColor(R.color.statistics_tie_font));
		
        /*
         * Images and Textures
         */
        
        // Menu Button
        BitmapTextureAtlas menuButtonBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 333, 156);
        this.menuButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuButtonBitmapTextureAtlas, this, "btn_menu.png", 0, 0, 1, 2);
        menuButtonBitmapTextureAtlas.load();
        
        // Small Buttons
        BitmapTextureAtlas smallButtonsBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 390, 312, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.smallButtonsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(smallButtonsBitmapTextureAtlas, this, "small_buttons.png", 0, 0, 5, 4);
        smallButtonsBitmapTextureAtlas.load();
        
        // Theme Button
        BitmapTextureAtlas themeButtonBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 340, 471, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.themeButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(themeButtonBitmapTextureAtlas, this, "btn_theme.png", 0, 0, 1, 3);
        themeButtonBitmapTextureAtlas.load();
        
        BitmapTextureAtlas woodThemeButtonBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 340, 480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.woodThemeButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(woodThemeButtonBitmapTextureAtlas, this, "btn_wood_theme.png", 0, 0, 1, 3);
        woodThemeButtonBitmapTextureAtlas.load();
        
        BitmapTextureAtlas battlefieldThemeButtonBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 340, 480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.battlefieldThemeButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(battlefieldThemeButtonBitmapTextureAtlas, this, "btn_battlefield_theme.png", 0, 0, 1, 3);
        battlefieldThemeButtonBitmapTextureAtlas.load();
        
        // Comming soon
        BitmapTextureAtlas commingSoonBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 333, 157);
        this.commingSoonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(commingSoonBitmapTextureAtlas, this, "comming_soon.png", 0, 0);
        commingSoonBitmapTextureAtlas.load();
        
        // Scoreloop button
        BitmapTextureAtlas scoreloopButtonBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 91, 146, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.scoreloopButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(scoreloopButtonBitmapTextureAtlas, this, "btn_scoreloop.png", 0, 0, 1, 2);
        scoreloopButtonBitmapTextureAtlas.load();
        
        // Input Text
        BitmapTextureAtlas inputTextBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 333, 78);
        this.inputTextTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(inputTextBitmapTextureAtlas, this, "input_text.png", 0, 0);
        inputTextBitmapTextureAtlas.load();
        
        // About seldania
        BitmapTextureAtlas aboutSeldaniaBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 200, 200);
        this.aboutSeldaniaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(aboutSeldaniaBitmapTextureAtlas, this, "about_seldania.png", 0, 0);
        aboutSeldaniaBitmapTextureAtlas.load();
        
        // Text Background
        BitmapTextureAtlas textBackgroundTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 800, 480);
        this.textBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textBackgroundTextureAtlas, this, "text_background.png", 0, 0);
        textBackgroundTextureAtlas.load();
        
        // GL texture precacher
        try {
        	// From here on, jPCT textures are stored at 4 bits per pixel unless a texture
        	// overrides it.
        	Texture.defaultTo4bpp(true);
        	
        	// Each texture is registered in the shared jPCT TextureManager under a string name;
        	// other code looks textures up by these exact names, so renaming one here breaks the
        	// lookup.
        	Texture t = new Texture(this.getAssets().open("textures/player_box.png"), true);
        	t.enable4bpp(true);
        	TextureManager.getInstance().addTexture("playerBox", t);
        	// Plain 4 by 4 single-color textures act as flat colors; mipmaps are switched off
        	// since there is nothing to filter at that size.
        	t = new Texture(4, 4, new RGBColor(235, 235, 235));
        	t.setMipmap(false);
        	TextureManager.getInstance().addTexture("grey", t);
        	t = new Texture(4, 4, new RGBColor(147, 180, 9));
        	t.setMipmap(false);
        	TextureManager.getInstance().addTexture("green", t);
        	t = new Texture(4, 4, new RGBColor(20, 20, 20));
        	t.setMipmap(false);
        	TextureManager.getInstance().addTexture("black", t);
        	t = new Texture(4, 4, new RGBColor(236, 236, 236));
        	t.setMipmap(false);
        	TextureManager.getInstance().addTexture("white", t);
        	TextureManager.getInstance().addTexture("red", new Texture(4, 4, RGBColor.RED));
            t = new Texture(this.getAssets().open("textures/opaque.png"));
            t.setMipmap(false);
        	TextureManager.getInstance().addTexture("opaque", t);
            // Black with alpha 120 of 255, about 47 percent opacity, used as a translucent shade.
            t = new Texture(4, 4, new RGBColor(0, 0, 0, 120));
            t.setMipmap(false);
        	TextureManager.getInstance().addTexture("menuBackground", t);

        	t = new Texture(this.getAssets().open("textures/wood_black.png"), false);
        	t.enable4bpp(true);
        	TextureManager.getInstance().addTexture("woodBlack", t);
        	t = new Texture(this.getAssets().open("textures/wood_white.png"), false);
        	t.enable4bpp(true);
        	TextureManager.getInstance().addTexture("woodWhite", t);
        	t = new Texture(this.getAssets().open("textures/wood_board.png"));
        	t.enable4bpp(true);
        	TextureManager.getInstance().addTexture("woodBoard", t);

        	t = new Texture(this.getAssets().open("textures/battlefield_black.png"), false);
        	t.enable4bpp(true);
        	TextureManager.getInstance().addTexture("battlefieldBlack", t);
        	t = new Texture(this.getAssets().open("textures/battlefield_white.png"), false);
        	t.enable4bpp(true);
        	TextureManager.getInstance().addTexture("battlefieldWhite", t);
        	t = new Texture(this.getAssets().open("textures/battlefield_board.png"), false);
        	t.enable4bpp(true);
        	TextureManager.getInstance().addTexture("battlefieldBoard", t);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even after a failure, so whatever textures were registered get compressed.
			TextureManager.getInstance().compress();
		}
        
        // All menu scenes are created up front and share the one background region; the getters
        // below hand out these single instances, and navigation reuses them instead of rebuilding.
        this.mainMenuScene = new MainMenuScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.singlePlayerMenuScene = new SinglePlayerMenuScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.twoPlayerMenuScene = new TwoPlayerMenuScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.manualScene = new ManualScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.aboutScene = new AboutScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.statisticsScene = new StatisticsScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.soundOptionsScene = new SoundOptionsScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.themesScene = new ThemesScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.singlePlayerSettingsScene = new SinglePlayerSettingsScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.hotseatSettingsScene = new HotseatSettingsScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.bluetoothMenuScene = new BluetoothMenuScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
        this.bluetoothServerSettingsScene = new BluetoothServerSettingsScene(this, SCENE_WIDTH, SCENE_HEIGHT, this.backgroundTextureRegion);
	}

	/**
	 * Runs as the loader's completion step. The main menu is shown only after the loading scene
	 * has finished stopping.
	 */
	private void onLoadingComplete() {
		this.loadingScene.stopScene(new BaseScene.StopSceneListener() {
			@Override
			public void onSceneStopped() {
				// The observer stores the loaded user in ScoreFour3DApplication.user on success
				// and ignores failures.
				final UserController userController = new UserController(ScoreFour3DActivity.this.observer);
				
				// Scoreloop and ad calls go through runOnUiThread because the stop listener does
				// not run on the UI thread; the ad view only becomes visible here, after loading.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						userController.loadUser();
						
						ScoreloopManagerSingleton.get().loadAchievements(null);
						ScoreloopManagerSingleton.get().submitLocalScores(null);
						
						adview.setVisibility(View.VISIBLE);
						
						AdRequest adRequest = new AdRequest();
						adview.loadAd(adRequest);
					}
				});
				
				// The stack is empty at this point, so this shows the main menu at once with an
				// animated bottom panel and makes it the bottom entry of the stack.
				navigateForward(mainMenuScene, true);
			}
		});
	}
	
	/**
	 * Setting the child replaces whatever scene the root was showing; the null listener means
	 * nothing runs after the start animation.
	 */
	private void showScene(BaseScene scene) {
		this.rootScene.setChildScene(scene);
		scene.startScene(null);
	}
	
	private void showScene(BaseScene scene, BaseScene.StartSceneListener startSceneListener) {
		this.rootScene.setChildScene(scene);
		scene.startScene(startSceneListener);
	}
	
	/**
	 * Starts the scene and its bottom panel together; animated selects whether the panel slides in
	 * or appears at once.
	 */
	private void showScene(BottomPanelScene scene, BaseScene.StartSceneListener startSceneListener, boolean animated) {
		this.rootScene.setChildScene(scene);
		scene.startScene(startSceneListener);
		scene.startBottomPanel(animated);
	}
	
	/**
	 * Shows the scene's bottom panel without animation.
	 */
	public void navigateForward(final BottomPanelScene scene) {
		navigateForward(scene, false);
	}

	/**
	 * With an empty stack the scene is shown directly. Otherwise, when the reminder is enabled,
	 * rand.nextDouble() below 0.1 gives about a one-in-ten chance of stopping the current scene
	 * and showing the rating dialog instead. In every other case the current scene is stopped and
	 * the new one is shown once that stop completes.
	 */
	public void navigateForward(final BottomPanelScene scene, final boolean animated) {
		if (this.sceneStack.isEmpty()) {
			this.showScene(scene, null, animated);
		} else if (showRatingReminder && rand.nextDouble() < 0.1) {
			BaseScene currentScene = sceneStack.peek();
			
			if (currentScene instanceof BottomPanelScene) {
				((BottomPanelScene)currentScene).stopBottomPanel(true);
			}
			
			currentScene.stopScene(new BaseScene.StopSceneListener() {
				@Override
				public void onSceneStopped() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The dialog is built on the UI thread; the requested scene is not
							// shown here.
							DialogHelper.createRatingReminderDialog(ScoreFour3DActivity.this).show();
						}
					});		
				}
			});
		} else {
			this.sceneStack.peek().stopScene(new BaseScene.StopSceneListener() {
				@Override
				public void onSceneStopped() {
					ScoreFour3DActivity.this.showScene(scene, null, animated);
				}
			});
		}
		
		// The push happens in every branch and right away, before any stop animation ends, so the
		// stack already names the new scene while the old one is still stopping. In the reminder
		// branch this means a later showCurrentScene displays the requested scene.
		this.sceneStack.push(scene);
	}
	
	/**
	 * Same stop-then-show order as the bottom-panel variant, but with no panel and no rating
	 * reminder.
	 */
	public void navigateForward(final BaseScene scene) {
		if (this.sceneStack.isEmpty()) {
			this.showScene(scene);
		} else {
			this.sceneStack.peek().stopScene(new BaseScene.StopSceneListener() {
				@Override
				public void onSceneStopped() {
					ScoreFour3DActivity.this.showScene(scene);
				}
			});
		}
		
		this.sceneStack.push(scene);
	}
	
	/**
	 * Uses REQUEST_CODE_DEFAULT, so onActivityResult re-shows the current scene when the activity
	 * returns.
	 */
	public void navigateForward(final Class<?> activity) {
		navigateForward(new Intent(this, activity));
	}
	
	public void navigateForward(final Class<?> activity, final int requestCode) {
		navigateForward(new Intent(this, activity), requestCode);
	}
	
	/**
	 * Needs a non-empty stack, since java.util.Stack.peek throws EmptyStackException otherwise.
	 * Nothing is pushed, so the same scene stays on top and is shown again after the activity
	 * returns.
	 */
	public void navigateForward(final Intent intent, final int requestCode) {
		final BaseScene scene = this.sceneStack.peek();
		
		scene.stopScene(new BaseScene.StopSceneListener() {
			@Override
			public void onSceneStopped() {
				ScoreFour3DActivity.this.startActivityForResult(intent, requestCode);
				// Zero animation resources turn off the activity transition, so the scene's own
				// stop animation is the only visible change.
				overridePendingTransition(0, 0);
			}
		});
		
		// The panel is stopped after the stop listener is registered; the listener still launches
		// the activity only when the scene's stop completes.
		if (scene instanceof BottomPanelScene) {
			((BottomPanelScene)scene).stopBottomPanel(true);
		}
	}
	
	public void navigateForward(final Intent intent) {
		navigateForward(intent, REQUEST_CODE_DEFAULT);
	}
	
	/**
	 * Does nothing when one scene or none is on the stack, so back navigation never removes the
	 * bottom scene.
	 */
	public void navigateBackward() {
		if (this.sceneStack.size() > 1) {
			BaseScene currentScene = this.sceneStack.pop();

			currentScene.stopScene(new BaseScene.StopSceneListener() {
				@Override
				public void onSceneStopped() {
					// The peek runs inside the listener, after the pop, so it refers to the scene
					// that becomes visible again.
					if (ScoreFour3DActivity.this.sceneStack.peek() instanceof BottomPanelScene) {
						((BottomPanelScene)ScoreFour3DActivity.this.sceneStack.peek()).startBottomPanel(false);
					}
					
					ScoreFour3DActivity.this.showScene(ScoreFour3DActivity.this.sceneStack.peek());
				}
			});

			// The panel leaving does not animate, while the panel of the revealed scene is started
			// without animation in the listener above.
			if (currentScene instanceof BottomPanelScene) {
				((BottomPanelScene)currentScene).stopBottomPanel(false);
			}
		}
	}

	/**
	 * Re-displays the top of the stack with an animated bottom panel; onActivityResult uses it
	 * after a launched activity ends, and the stack must not be empty.
	 */
	public void showCurrentScene() {
		BaseScene currentScene = this.sceneStack.peek();
		showScene(currentScene);
		
		if (currentScene instanceof BottomPanelScene) {
			((BottomPanelScene)currentScene).startBottomPanel(true);
		}
	}
	
	/**
	 * Results are handled by request code. Default results and a declined Bluetooth request
	 * re-show the current scene after a pause. An accepted Bluetooth request opens the Bluetooth
	 * menu. A successful discovery starts a Bluetooth game, and a make-discoverable result goes to
	 * the server settings.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Declining to turn Bluetooth on just re-shows the current scene.
		if (requestCode == REQUEST_CODE_DEFAULT || (requestCode == REQUEST_CODE_BLUETOOTH_ENABLE && resultCode != RESULT_OK)) {
			// The pause runs on a new thread that waits about one second on itself, so the UI
			// thread is not blocked; showCurrentScene is then called from that thread.
			new Thread() {
				@Override
				public void run() {
					try {
						synchronized(this) {
							wait(1000);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				
					showCurrentScene();
				}
			}.start();
		} else if (requestCode == REQUEST_CODE_BLUETOOTH_ENABLE) {
			new Thread() {
				@Override
				public void run() {
					try {
						synchronized(this) {
							wait(1000);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				
					// The two-player menu is expected to be the top scene here, since it is the
					// scene stopped when the enable request was launched; its panel is restarted
					// before the Bluetooth menu is pushed on top.
					twoPlayerMenuScene.startBottomPanel(false);
					navigateForward(bluetoothMenuScene, true);
				}
			}.start();
		} else if (requestCode == REQUEST_CODE_BLUETOOTH_DISCOVERY) {
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(this, BluetoothGameActivity.class);
				// The chosen device address is copied from the returned extras into the game
				// intent; this assumes data and its extras are present whenever the result is
				// RESULT_OK.
				intent.putExtra(ScoreFour3DApplication.EXTRA_BLUETOOTH_DEVICE_ADDRESS, data.getExtras().getString(ScoreFour3DApplication.EXTRA_BLUETOOTH_DEVICE_ADDRESS));
				
				navigateForward(intent);
			} else {
				new Thread() {
					@Override
					public void run() {
						try {
							synchronized(this) {
								wait(1000);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					
						showCurrentScene();
					}
				}.start();
			}
		} else if (requestCode == REQUEST_CODE_BLUETOOTH_MAKE_DISCOVERABLE) {
			// Goes to the server settings for any result code, whether or not the user allowed
			// discoverability.
			navigateForward(getBluetoothServerSettingsScene());
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the quit dialog is built here; every other id, including DIALOG_ABOUT, goes to the
		// superclass.
		return id == DIALOG_QUIT ? DialogHelper.createQuitDialog(this) : super.onCreateDialog(id);
	}
	
	@Override
	public void onBackPressed() {
		// The quit dialog is offered only while the main menu is the visible child and not
		// animating; otherwise back goes to navigateBackward, which does nothing once only the
		// main menu remains.
		if (this.rootScene.getChildScene() == this.mainMenuScene && !this.mainMenuScene.isAnimationRunning()) {
			this.mainMenuScene.stopBottomPanel(true);
			this.mainMenuScene.stopScene(new BaseScene.StopSceneListener() {
				@Override
				public void onSceneStopped() {
					runOnUiThread(new Runnable() {
		    			@Override
		    			public void run() {
	    					// Run on the UI thread because the stop listener is not.
	    					showDialog(DIALOG_QUIT);
		    			}
		    		});
				}
			});
		} else {
			navigateBackward();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
		switch (item.getItemId()) {
			// This item is reported as handled without doing anything; every other item goes to
			// the superclass.
			case R.id.playing_field :
				handled = true;
				break;
			default :
				handled = super.onOptionsItemSelected(item);
				break;
		}
		
		return handled;
	}
	
	public SinglePlayerMode getSinglePlayerMode() {
		return this.singlePlayerMode;
	}
	
	public void setSinglePlayerMode(SinglePlayerMode singlePlayerMode) {
		this.singlePlayerMode = singlePlayerMode;
	}
	
	public Font getButtonFont() {
		return this.buttonFont;
	}
	
	public Font getThemeButtonFont() {
		return this.themeButtonFont;
	}

	public Font getTextFont() {
		return this.textFont;
	}

	public Font getLabelFont() {
		return this.labelFont;
	}

	public Font getInstructionFont() {
		return this.instructionFont;
	}

	public Font getStatisticsHeaderFont() {
		return this.statisticsHeaderFont;
	}
	
	public Font getStatisticsFont() {
		return this.statisticsFont;
	}
	
	public Font getStatisticsWonFont() {
		return this.statisticsWonFont;
	}
	
	public Font getStatisticsLostFont() {
		return this.statisticsLostFont;
	}
	
	public Font getStatisticsTieFont() {
		return this.statisticsTieFont;
	}

	public Font getLoadingFont() {
		return this.loadingFont;
	}

	public Font getAppNameFont() {
		return this.appNameFont;
	}

	public TiledTextureRegion getMenuButtonTextureRegion() {
		return this.menuButtonTextureRegion;
	}

	public ITextureRegion getTextBackgroundTextureRegion() {
		return this.textBackgroundTextureRegion;
	}
	
	public ITextureRegion getBigPlayingFieldTextureRegion() {
		return this.bigPlayingFieldTextureRegion;
	}
	
	/**
	 * These getters pick tiles by index from the 20-tile small button grid built in onLoad, so
	 * they return valid regions only after onLoad has run; the index is the only link between a
	 * getter and a tile.
	 */
	public ITextureRegion getSmallButtonNormalTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(0);
	}
	
	public ITextureRegion getSmallButtonPressedTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(1);
	}
	
	public TiledTextureRegion getScoreloopButtonTextureRegion() {
		return this.scoreloopButtonTextureRegion;
	}
	
	public TiledTextureRegion getWoodThemeButtonTextureRegion() {
		return this.woodThemeButtonTextureRegion;
	}
	
	public TiledTextureRegion getBattlefieldThemeButtonTextureRegion() {
		return this.battlefieldThemeButtonTextureRegion;
	}
	
	public TiledTextureRegion getThemeButtonTextureRegion() {
		return this.themeButtonTextureRegion;
	}
	
	public ITextureRegion getCommingSoonTextureRegion() {
		return this.commingSoonTextureRegion;
	}
	
	public ITextureRegion getInputTextTextureRegion() {
		return this.inputTextTextureRegion;
	}
	
	public ITextureRegion getAboutSeldaniaTextureRegion() {
		return this.aboutSeldaniaTextureRegion;
	}
	
	public ITextureRegion getAboutTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(2);
	}
	
	public ITextureRegion getBackTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(3);
	}

	public ITextureRegion getSinglePlayerTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(13);
	}

	public ITextureRegion getTwoPlayerTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(4);
	}
	
	public ITextureRegion getManualTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(11);
	}

	public ITextureRegion getSoundOptionsTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(15);
	}

	public ITextureRegion getThemesTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(14);
	}
	
	public ITextureRegion getStatisticsTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(16);
	}

	public ITextureRegion getQuitTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(12);
	}

	public ITextureRegion getTutorialTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(9);
	}

	public ITextureRegion getEasyTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(6);
	}

	public ITextureRegion getMediumTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(7);
	}

	public ITextureRegion getHardTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(8);
	}

	public ITextureRegion getHotseatTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(10);
	}

	public ITextureRegion getBluetoothTextureRegion() {
		return this.smallButtonsTextureRegion.getTextureRegion(5);
	}
	
	public MainMenuScene getMainMenuScene() {
		return this.mainMenuScene;
	}
	
	public SinglePlayerMenuScene getSinglePlayerMenuScene() {
		return this.singlePlayerMenuScene;
	}
	
	public TwoPlayerMenuScene getTwoPlayerMenuScene() {
		return this.twoPlayerMenuScene;
	}
	
	public ManualScene getManualScene() {
		return this.manualScene;
	}
	
	public AboutScene getAboutScene() {
		return this.aboutScene;
	}
	
	public StatisticsScene getStatisticsScene() {
		return this.statisticsScene;
	}
	
	public SoundOptionsScene getSoundOptionsScene() {
		return this.soundOptionsScene;
	}
	
	public ThemesScene getThemesScene() {
		return this.themesScene;
	}
	
	public SinglePlayerSettingsScene getSinglePlayerSettingsScene() {
		return this.singlePlayerSettingsScene;
	}

	public HotseatSettingsScene getHotseatSettingsScene() {
		return this.hotseatSettingsScene;
	}
	
	public BluetoothMenuScene getBluetoothMenuScene() {
		return this.bluetoothMenuScene;
	}
	
	public BluetoothServerSettingsScene getBluetoothServerSettingsScene() {
		return this.bluetoothServerSettingsScene;
	}
	
	public Music getMusic() {
		return this.music;
	}
	
	/**
	 * Plays only when the application's effects setting is on, and expects onLoad to have created
	 * the click sound.
	 */
	public void playMenuButtonClickedSound() {
        if (ScoreFour3DApplication.isPlayEffects()) {
        	this.menuButtonClickSound.play();
        }
	}
	
	public BluetoothAdapter getBluetoothAdapter() {
		return this.bluetoothAdapter;
	}

	public boolean isShowRatingReminder() {
		return this.showRatingReminder;
	}
	
	public void setShowRatingReminder(boolean showRatingReminder) {
		this.showRatingReminder = showRatingReminder;
	}

    /**
     * Created with the activity, so it exists before onLoadingComplete hands it to the
     * UserController. A failed request leaves ScoreFour3DApplication.user unchanged.
     */
    private RequestControllerObserver observer = new RequestControllerObserver() {
    	@Override
		public void requestControllerDidFail(RequestController requestController, Exception exception) {
    		// Ignore error
		}
    	
		@Override
		public void requestControllerDidReceiveResponse(RequestController requestController) {
			// The cast holds because the only controller created with this observer, in
			// onLoadingComplete, is a UserController.
			UserController userController = (UserController)requestController;
			ScoreFour3DApplication.user = userController.getUser();
        }
    };
}
