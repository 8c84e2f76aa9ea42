/*
 * Plays whole games through the game screens in Robolectric, with Driver standing in for the user,
 * the clock and the GL thread. Beads are placed either by tapping columns found on the rendered
 * frame or, to reach a position quickly, straight on the Game model. Each test then checks the
 * model, the scene the screen shows, and what was saved to the default preferences and the
 * Scoreloop singleton.
 */
package de.seldania.sf3d.app;

import static de.seldania.sf3d.app.Driver.await;
import static de.seldania.sf3d.app.Driver.click;
import static de.seldania.sf3d.app.Driver.dialog;
import static de.seldania.sf3d.app.Driver.findColumn;
import static de.seldania.sf3d.app.Driver.frame;
import static de.seldania.sf3d.app.Driver.pass;
import static de.seldania.sf3d.app.Driver.prefs;
import static de.seldania.sf3d.app.Driver.prepared;
import static de.seldania.sf3d.app.Driver.shown;
import static de.seldania.sf3d.app.Driver.startGame;
import static de.seldania.sf3d.app.Driver.tapColumn;
import static de.seldania.sf3d.app.Driver.text;
import static de.seldania.sf3d.app.Driver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.model.GameTest;
import de.seldania.sf3d.model.Player;
import de.seldania.sf3d.ui.jpct.font.Font;
import de.seldania.sf3d.ui.jpct.font.FontManager;
import de.seldania.sf3d.ui.jpct.util.TextBlitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	private final Player ann = new Player(Player.Color.WHITE, "Ann", true);
	private final Player bob = new Player(Player.Color.BLACK, "Bob", true);

	/** Taps the menu item (0 resume, 1 restart, 2 quit) where the game menu centres it. */
	private static void tapMenuItem(GameActivity activity, int index) {
		Font font = FontManager.getInstance().getFont(activity, 60);
		int[] heights = new int[3];
		int[] labels = { R.string.resume_menu, R.string.restart_menu, R.string.quit_menu };
		for (int i = 0; i < 3; i++) {
			heights[i] = TextBlitter.getHeight(font, activity.getString(labels[i]));
		}
		// The three labels plus two 10 px gaps are centred in 480 px. For example, with heights of
		// 70 each, y starts at 125, item 1 starts at 205, and its middle, touched at x 400, is
		// 240.
		int y = (480 - heights[0] - heights[1] - heights[2] - 20) / 2;
		for (int i = 0; i < index; i++) {
			y += heights[i] + 10;
		}
		touch(activity, MotionEvent.ACTION_DOWN, 400, y + heights[index] / 2);
		touch(activity, MotionEvent.ACTION_UP, 400, y + heights[index] / 2);
	}

	@Test
	public void playingTheComputerDropsBeadsAndAWinIsScoredAndSaved() {
		Player computer = new Player(Player.Color.BLACK, "Easy CPU", false);
		// Ann has two open lines once she plays the corner (0, 0): the computer can block only one
		Game game = prepared(new Game(300000, new Player[] { ann, computer }), new int[] { 0, 0, 1 },
				new int[] { 0, 1, 1 }, new int[] { 0, 0, 2 }, new int[] { 0, 1, 2 }, new int[] { 1, 0, 0 },
				new int[] { 1, 1, 0 }, new int[] { 2, 0, 0 }, new int[] { 2, 1, 0 });
		// the main menu loads the achievements at start
		ScoreloopManagerSingleton.get().loadAchievements(null);
		EasyGameActivity activity = startGame(EasyGameActivity.class, game);

		// The bead lands at (0,0,0), so Ann has (0,0,1) and (0,0,2) along z and (1,0,0) and
		// (2,0,0) along x, and each row lacks only its far end.
		tapColumn(activity, 0, 0);
		assertSame(ann, game.getField(0, 0, 0).getPlayer());
		// Eight prepared beads, Ann's bead and the computer's reply make ten.
		await(() -> game.getNumberOfBeads() == 10);
		// The computer blocked either (0,0,3) or (3,0,0), so Ann takes the other end to win.
		boolean rowBlocked = game.getField(0, 0, 3).getPlayer() == computer;
		assertTrue(rowBlocked || game.getField(3, 0, 0).getPlayer() == computer);
		if (rowBlocked) {
			tapColumn(activity, 3, 0);
		} else {
			tapColumn(activity, 0, 3);
		}

		assertTrue(game.isFinished());
		assertTrue(activity.winnerScene.isVisible());
		assertEquals(activity.getString(R.string.winner_title), text(activity.winnerScene, "winnerTitleText"));
		// The score text reads 0 right after the win and shows the full score only once 3 s of
		// simulated time have passed.
		assertEquals(activity.getString(R.string.score, 0), text(activity.winnerScene, "scoreText"));
		pass(3000);
		// (200 for a human win + 64 - 10 beads) x 2 on easy
		assertEquals(activity.getString(R.string.score, 508), text(activity.winnerScene, "scoreText"));
		// The win is kept in the preferences and handed to the Scoreloop singleton along with the
		// achievement awards.
		assertEquals(1, prefs().getInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_WON, 0));
		assertEquals(508, prefs().getInt(ScoreFour3DApplication.PREF_SCORE, 0));
		assertEquals(508.0, ScoreloopManagerSingleton.get().getScore(), 0);
		assertEquals(1, ScoreloopManagerSingleton.get().getAward(ScoreFour3DApplication.ACHIEVEMENT_NOVICE));
		assertEquals(2, ScoreloopManagerSingleton.get().getAward(ScoreFour3DApplication.ACHIEVEMENT_WHITE_KNIGHT));
	}

	@Test
	public void hotseatPlayersAlternateAndTheWinnerIsNamed() {
		Game game = new Game(120000, new Player[] { ann, bob });
		HotseatGameActivity activity = startGame(HotseatGameActivity.class, game);

		// Ann fills x 0, z 0 to 3 on the bottom layer while Bob plays x 3 columns, so her fourth
		// bead, the seventh move, wins.
		int[][] columns = { { 0, 0 }, { 3, 3 }, { 0, 1 }, { 3, 2 }, { 0, 2 }, { 3, 1 }, { 0, 3 } };
		for (int i = 0; i < columns.length; i++) {
			assertSame(i % 2 == 0 ? ann : bob, game.getCurrentPlayer());
			// Player 1's timer shows exactly on Ann's turns.
			assertEquals(i % 2 == 0, activity.playingField.isPlayer1TimerVisible());
			tapColumn(activity, columns[i][0], columns[i][1]);
		}

		assertTrue(activity.winnerScene.isVisible());
		assertEquals(activity.getString(R.string.winner1_msg, "Ann"), text(activity.winnerScene, "winnerMsgText"));
		assertEquals(1, prefs().getInt(ScoreFour3DApplication.PREF_TWO_PLAYER_HOTSEAT_WON, 0));
		assertEquals(200 + 64 - 6, prefs().getInt(ScoreFour3DApplication.PREF_SCORE, 0));
	}

	/**
	 * For each expected message, waits for the next dialog, checks its text and presses the
	 * negative button, which continues the tutorial; the positive button quits, as the quitting
	 * test shows.
	 */
	private static void continueTutorial(int... messages) {
		for (int message : messages) {
			AlertDialog step = dialog();
			assertEquals(step.getContext().getString(message), shadowOf(step).getMessage());
			click(step, AlertDialog.BUTTON_NEGATIVE);
		}
	}

	@Test
	public void theTutorialLeadsThroughAWinningRow() {
		Game game = new Game(new Player[] { ann, new Player(Player.Color.BLACK, "Tutor", false) });
		TutorialActivity activity = startGame(TutorialActivity.class, game);

		continueTutorial(R.string.tutorial_dialog_msg_00, R.string.tutorial_dialog_msg_01, R.string.tutorial_dialog_msg_02);
		// The tutorial ignores a column other than the one it asks for, so no bead is placed.
		tapColumn(activity, 1, 1);
		assertEquals(0, game.getNumberOfBeads());
		tapColumn(activity, 0, 0);
		continueTutorial(R.string.tutorial_dialog_msg_03, R.string.tutorial_dialog_msg_04);
		// The tutor has answered at (3,0,3).
		assertNotEmpty(game, 3, 0, 3);
		tapColumn(activity, 0, 3);
		continueTutorial(R.string.tutorial_dialog_msg_05);
		tapColumn(activity, 0, 1);
		continueTutorial(R.string.tutorial_dialog_msg_06, R.string.tutorial_dialog_msg_07);
		assertNotEmpty(game, 0, 1, 0);
		// Ann's fourth bead, in the x 0 row she has been filling, ends the game.
		tapColumn(activity, 0, 2);

		assertTrue(game.isFinished());
		assertEquals(400, prefs().getInt(ScoreFour3DApplication.PREF_SCORE, 0));
		assertTrue(prefs().getBoolean(ScoreFour3DApplication.PREF_TUTORIAL_PLAYED, false));
		continueTutorial(R.string.tutorial_dialog_msg_08);
		// After the last step, a further dialog asks for a rating.
		assertEquals(activity.getString(R.string.tutorial_dialog_msg_rate), shadowOf(dialog()).getMessage());
	}

	private static void assertNotEmpty(Game game, int x, int y, int z) {
		assertFalse(game.getField(x, y, z).getPlayer() == null);
	}

	@Test
	public void quittingTheTutorialRemembersItWasPlayed() {
		Game game = new Game(new Player[] { ann, new Player(Player.Color.BLACK, "Tutor", false) });
		TutorialActivity activity = startGame(TutorialActivity.class, game);

		// The positive button of the first dialog quits the tutorial.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);

		assertTrue(activity.isFinishing());
		assertTrue(prefs().getBoolean(ScoreFour3DApplication.PREF_TUTORIAL_PLAYED, false));
	}

	@Test
	public void draggingTurnsTheBoardInAnyDirectionWithoutPlaying() {
		Game game = new Game(120000, new Player[] { ann, bob });
		HotseatGameActivity activity = startGame(HotseatGameActivity.class, game);
		int[] point = findColumn(activity, 1, 1);

		touch(activity, MotionEvent.ACTION_DOWN, point[0], point[1]);
		// A 150 px drag to the left, drawn by a frame before the release, turns the board. The
		// release is not taken as a tap, and the point no longer lies over column (1,1).
		touch(activity, MotionEvent.ACTION_MOVE, point[0] - 150, point[1]);
		frame(activity);
		touch(activity, MotionEvent.ACTION_UP, point[0] - 150, point[1]);

		assertEquals(0, game.getNumberOfBeads());
		int[] now = activity.getField(point[0], point[1]);
		assertFalse(now != null && now[0] == 1 && now[1] == 1);
	}

	@Test
	public void backOpensTheGameMenuToResumeRestartOrQuit() {
		Game game = new Game(120000, new Player[] { ann, bob });
		HotseatGameActivity activity = startGame(HotseatGameActivity.class, game);
		tapColumn(activity, 1, 1);

		// a screen opened anew on the running game ignores touches and Back while it loads
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		// No game is passed here, so the new screen takes the one startGame left in
		// ScoreFour3DApplication.game, which is still running.
		GameActivity reloading = Robolectric.buildActivity(HotseatGameActivity.class).setup().get();
		touch(reloading, MotionEvent.ACTION_DOWN, 400, 240);
		reloading.onBackPressed();
		assertTrue(game.isRunning());

		// Back pauses the game while the menu shows, and resuming runs it again.
		activity.onBackPressed();
		assertTrue(activity.menu.isVisible());
		assertFalse(game.isRunning());
		tapMenuItem(activity, 0);
		assertFalse(activity.menu.isVisible());
		assertTrue(game.isRunning());

		// The menu key opens the same menu; restart clears the board and leaves a running game.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		tapMenuItem(activity, 1);
		assertEquals(0, game.getNumberOfBeads());
		assertNull(game.getField(1, 0, 1).getPlayer());
		assertTrue(game.isRunning());

		activity.onBackPressed();
		tapMenuItem(activity, 2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFullBoardShowsTheTieSceneAndCountsATie() {
		Game game = new Game(120000, new Player[] { ann, bob });
		HotseatGameActivity activity = startGame(HotseatGameActivity.class, game);
		// Each move is a digit pair (x, z). The loop plays every pair but the last on the model,
		// and the tap at indexes 126 and 127 makes the final move through the screen.
		String moves = GameTest.TIE_MOVES;
		for (int i = 0; i < moves.length() - 2; i += 2) {
			game.play(moves.charAt(i) - '0', moves.charAt(i + 1) - '0');
		}

		tapColumn(activity, moves.charAt(126) - '0', moves.charAt(127) - '0');

		assertTrue(activity.tieGameScene.isVisible());
		assertEquals(activity.getString(R.string.tie_game_msg), text(activity.tieGameScene, "tieGameMsgText"));
		assertEquals(1, prefs().getInt(ScoreFour3DApplication.PREF_TWO_PLAYER_HOTSEAT_TIE, 0));
		assertEquals(100, prefs().getInt(ScoreFour3DApplication.PREF_SCORE, 0));
	}

	@Test
	public void theTimerCountsDownAndRunningOutLetsTheOtherPlayerWin() {
		Game game = new Game(30000, new Player[] { ann, bob });
		HotseatGameActivity activity = startGame(HotseatGameActivity.class, game);

		// the first tick comes as the game starts, with 30 s or a moment less left
		Object first = shown(activity.playingField, "player1Timer");
		assertTrue("00:30".equals(first) || "00:29".equals(first));
		pass(1000);
		// One simulated second later the display is one second lower, whichever value it showed
		// first.
		assertEquals("00:30".equals(first) ? "00:29" : "00:28", shown(activity.playingField, "player1Timer"));
		// Another 30 s runs out Ann's clock while she never moves, so Bob wins and her timer is
		// hidden.
		pass(30000);

		assertTrue(game.isFinished());
		assertEquals(activity.getString(R.string.winner1_msg, "Bob"), text(activity.winnerScene, "winnerMsgText"));
		assertFalse(activity.playingField.isPlayer1TimerVisible());
	}
}
