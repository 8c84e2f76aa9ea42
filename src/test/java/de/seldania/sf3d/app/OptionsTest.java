/*
 * Robolectric tests for the sound options, theme selection, Scoreloop score submission and the
 * rating reminder. Each test checks both what the scene does and what it writes to the shared
 * preferences. Games started afterwards with startGame must pick up music, effects and theme from
 * those preferences. Within a test the preferences persist from the menu into the game activity.
 */
package de.seldania.sf3d.app;

import static de.seldania.sf3d.app.Driver.child;
import static de.seldania.sf3d.app.Driver.click;
import static de.seldania.sf3d.app.Driver.dialog;
import static de.seldania.sf3d.app.Driver.find;
import static de.seldania.sf3d.app.Driver.prefs;
import static de.seldania.sf3d.app.Driver.runUntil;
import static de.seldania.sf3d.app.Driver.startGame;
import static de.seldania.sf3d.app.Driver.startMenu;
import static de.seldania.sf3d.app.Driver.tap;
import static de.seldania.sf3d.app.Driver.tapColumn;
import static de.seldania.sf3d.app.Driver.top;
import static de.seldania.sf3d.app.Driver.waitForScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.model.Player;

import java.util.Random;

import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * A 60-second hotseat game with two human players, so that a game activity can start without a
	 * computer opponent.
	 */
	private static Game hotseatGame() {
		return new Game(60000, new Player[] { new Player(Player.Color.WHITE, "Ann", true),
				new Player(Player.Color.BLACK, "Bob", true) });
	}

	@Test
	public void soundOptionsSwitchMusicAndEffectsForMenusAndGames() {
		ScoreFour3DActivity activity = startMenu();
		tap(activity, R.string.sound_options_button);
		waitForScene(activity, activity.getSoundOptionsScene());

		// find returns the first entity labelled On, which is the music switch. Turning music off
		// stops it and stores 1 in PREF_MUSIC.
		tap(activity, find(top(activity), "On"));
		assertFalse(activity.getMusic().isPlaying());
		assertEquals(1, prefs().getInt(ScoreFour3DApplication.PREF_MUSIC, 0));

		int clicks = activity.menuButtonClickSound.getPlayCount();
		// Music now reads Off, so the first On is the effects switch, and turning it off stores 1
		// in PREF_EFFECTS.
		tap(activity, find(top(activity), "On"));
		assertEquals(1, prefs().getInt(ScoreFour3DApplication.PREF_EFFECTS, 0));
		tap(activity, find(top(activity), "Off"));
		// Exactly one of the two taps since the count was taken plays the click sound.
		assertEquals(clicks + 1, activity.menuButtonClickSound.getPlayCount());
		assertTrue(activity.getMusic().isPlaying());
		assertEquals(0, prefs().getInt(ScoreFour3DApplication.PREF_MUSIC, 1));

		// music on and effects off in a game too
		GameActivity game = startGame(HotseatGameActivity.class, hotseatGame());
		// With music on and effects off, the game's music plays but placing a bead plays no bead
		// sound.
		tapColumn(game, 1, 1);
		assertTrue(game.music.isPlaying());
		assertEquals(0, game.beadPlayedSound.getPlayCount());
	}

	@Test
	public void battlefieldIsLockedUntilFiveWinsOnEachLevel() {
		ScoreFour3DActivity activity = startMenu();
		tap(activity, R.string.themes_button);
		waitForScene(activity, activity.getThemesScene());

		tap(activity, find(top(activity), activity.getString(R.string.battlefield_name)));
		// While locked, tapping the battlefield theme only shows a toast naming the requirements.
		assertEquals(activity.getString(R.string.battlefield_requirements), ShadowToast.getTextOfLatestToast());
		tap(activity, find(top(activity), activity.getString(R.string.classic_marble_name)));
		// Picking the classic theme leaves PREF_THEME unset.
		assertNull(prefs().getString(ScoreFour3DApplication.PREF_THEME, null));

		// Five wins on each of easy, medium and hard unlock the battlefield, and the same tap then
		// stores its key.
		prefs().edit().putInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_WON, 5)
				.putInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_MEDIUM_WON, 5)
				.putInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_HARD_WON, 5).commit();
		tap(activity, find(top(activity), activity.getString(R.string.battlefield_name)));
		assertEquals("battlefield", prefs().getString(ScoreFour3DApplication.PREF_THEME, null));

		// the game takes its look and sound from the theme
		GameActivity game = startGame(HotseatGameActivity.class, hotseatGame());
		// A game started afterwards loads the theme's music asset and background drawable.
		assertEquals("mfx/battlefield_music.ogg", game.music.getAssetPath());
		assertEquals(R.drawable.battlefield_background, shadowOf(game.gameView.getBackground()).getCreatedFromResId());
	}

	@Test
	public void scoreloopSubmitsTheScoreOnceTermsAreAccepted() {
		ScoreFour3DActivity activity = startMenu();
		prefs().edit().putInt(ScoreFour3DApplication.PREF_SCORE, 777).commit();
		tap(activity, R.string.statistics_button);
		waitForScene(activity, activity.getStatisticsScene());

		// The statistics scene's ButtonSprite opens the terms dialog. Declining shows a toast and
		// submits no score.
		tap(activity, child(top(activity), ButtonSprite.class));
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(activity.getString(R.string.enable_scoreloop), ShadowToast.getTextOfLatestToast());
		assertNull(ScoreloopManagerSingleton.get().getScore());

		tap(activity, child(top(activity), ButtonSprite.class));
		// Accepting opens the Scoreloop entry screen and submits the saved 777 as a double, with
		// achievements loaded.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(EntryScreenActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(777.0, ScoreloopManagerSingleton.get().getScore(), 0);
		assertTrue(ScoreloopManagerSingleton.get().hasLoadedAchievements());
	}

	/** Seeds the activity's random source so that the next forward navigation reminds. */
	private static void remindNext() throws Exception {
		// rand is a static field, which is why field.get(null) reads it below.
		java.lang.reflect.Field field = ScoreFour3DActivity.class.getDeclaredField("rand");
		field.setAccessible(true);
		// Tries seeds from 0 upward until the first nextDouble() of a Random built with that seed
		// is below 0.1. Reseeding the shared Random with the same seed repeats that draw on its
		// next call.
		long seed = 0;
		while (new Random(seed).nextDouble() >= 0.1) {
			seed++;
		}
		((Random) field.get(null)).setSeed(seed);
	}

	@Test
	public void ratingReminderOffersGooglePlayAndCanBeSwitchedOff() throws Exception {
		ScoreFour3DActivity activity = startMenu();
		// The reminder flag must be on, and the Random reseeded, before the forward navigation
		// that should show the dialog.
		activity.setShowRatingReminder(true);
		remindNext();

		tap(activity, R.string.single_player_button);
		AlertDialog reminder = dialog();
		CheckBox box = reminder.findViewById(R.id.do_not_remind_me_again_check_box);
		assertFalse(box.isChecked());
		// Ticking "do not remind me again" clears the flag at once, before any dialog button is
		// pressed.
		box.performClick();
		assertFalse(activity.isShowRatingReminder());
		// The neutral button starts the market intent, and the navigation still completes to the
		// single-player menu.
		click(reminder, AlertDialog.BUTTON_NEUTRAL);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=de.seldania.sf3d", market.getDataString());
		waitForScene(activity, activity.getSinglePlayerMenuScene());

		// without a store app a toast says so
		shadowOf(activity.getApplication()).checkActivities(true);
		// The flag is set again because the checkbox above cleared it, and the Random is reseeded
		// for this second navigation.
		activity.setShowRatingReminder(true);
		remindNext();
		tap(activity, R.string.easy_button);
		click(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(activity.getString(R.string.market_not_available), ShadowToast.getTextOfLatestToast());
		waitForScene(activity, activity.getSinglePlayerSettingsScene());
	}
}
