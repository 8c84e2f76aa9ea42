/*
 * Robolectric tests that drive the main menu of ScoreFour3DActivity through the Driver helpers.
 * Each test starts at the menu with startMenu, taps buttons found by their string resource, and
 * waits with waitForScene until the expected scene is on top before the next step inspects
 * top(activity). Together they check the button layout and music at start, forward and back
 * navigation to every submenu, the quit confirmation, statistics read from saved preferences, the
 * manual scene and the intents the about entries start.
 */
package de.seldania.sf3d.app;

import static de.seldania.sf3d.app.Driver.child;
import static de.seldania.sf3d.app.Driver.click;
import static de.seldania.sf3d.app.Driver.comeBack;
import static de.seldania.sf3d.app.Driver.dialog;
import static de.seldania.sf3d.app.Driver.find;
import static de.seldania.sf3d.app.Driver.prefs;
import static de.seldania.sf3d.app.Driver.runUntil;
import static de.seldania.sf3d.app.Driver.startMenu;
import static de.seldania.sf3d.app.Driver.tap;
import static de.seldania.sf3d.app.Driver.tapAt;
import static de.seldania.sf3d.app.Driver.top;
import static de.seldania.sf3d.app.Driver.waitForScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import de.seldania.sf3d.R;
import de.seldania.sf3d.ui.andengine.scene.BaseScene;
import de.seldania.sf3d.ui.andengine.sprite.ImageButtonSprite;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startShowsTheMainMenuWithItsEightButtonsAndMusic() {
		ScoreFour3DActivity activity = startMenu();

		int[] labels = { R.string.single_player_button, R.string.two_player_button, R.string.tutorial_button,
				R.string.statistics_button, R.string.sound_options_button, R.string.themes_button,
				R.string.manual_button, R.string.about_button };
		for (int label : labels) {
			IEntity button = find(activity, label);
			// Each of the eight buttons must lie wholly inside x 0 to 800, its left edge included
			// and its right edge (x plus width) at most 800.
			assertTrue(button.getX() >= 0 && button.getX() + button.getWidth() <= 800);
		}
		assertTrue(activity.getMusic().isPlaying());
	}

	@Test
	public void mainMenuButtonsOpenTheirScenesAndBackReturns() {
		ScoreFour3DActivity activity = startMenu();
		// Pairs each label with the scene its button must open; the Object array forces the casts
		// in the loop.
		Object[][] entries = { { R.string.single_player_button, activity.getSinglePlayerMenuScene() },
				{ R.string.two_player_button, activity.getHotseatSettingsScene() },
				{ R.string.sound_options_button, activity.getSoundOptionsScene() },
				{ R.string.themes_button, activity.getThemesScene() },
				{ R.string.statistics_button, activity.getStatisticsScene() },
				{ R.string.manual_button, activity.getManualScene() },
				{ R.string.about_button, activity.getAboutScene() } };

		// Alternates the way back so both routes are covered: entries 0, 2, 4 and 6 use the back
		// key, and 1, 3 and 5 tap the first ImageButtonSprite child of the scene on top.
		boolean backKey = true;
		for (Object[] entry : entries) {
			tap(activity, (Integer) entry[0]);
			waitForScene(activity, (BaseScene) entry[1]);
			if (backKey) {
				activity.onBackPressed();
			} else {
				tap(activity, child(top(activity), ImageButtonSprite.class));
			}
			backKey = !backKey;
			// Both routes must land on the main menu before the next label is tapped, because the
			// next tap looks for its button there.
			waitForScene(activity, activity.getMainMenuScene());
		}
	}

	@Test
	public void backOnTheMainMenuAsksBeforeQuitting() {
		ScoreFour3DActivity activity = startMenu();

		// Back on the main menu opens a confirmation dialog instead of finishing at once.
		activity.onBackPressed();
		AlertDialog quit = dialog();
		assertEquals(activity.getString(R.string.quit_dialog_msg), shadowOf(quit).getMessage());
		// The negative button dismisses the dialog, and the activity stays on the menu without
		// finishing.
		click(quit, AlertDialog.BUTTON_NEGATIVE);
		waitForScene(activity, activity.getMainMenuScene());
		assertFalse(activity.isFinishing());
		// A round trip to the manual shows that back from a submenu returns to the main menu, and
		// the quit button is then tapped from there.
		tap(activity, R.string.manual_button);
		waitForScene(activity, activity.getManualScene());
		activity.onBackPressed();
		waitForScene(activity, activity.getMainMenuScene());

		// the quit button of the bottom panel asks too
		tap(activity, child(top(activity), ImageButtonSprite.class));
		quit = dialog();
		// The positive button confirms and finishes the activity.
		click(quit, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void statisticsShowTheSavedCountsAndScore() {
		ScoreFour3DActivity activity = startMenu();
		// commit() writes synchronously, so the statistics scene sees these values when it opens.
		// The texts 6 and 10 checked below match 3+2+1 and 3+2+1+4.
		prefs().edit().putInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_WON, 3)
				.putInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_LOST, 2)
				.putInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_TIE, 1)
				.putInt(ScoreFour3DApplication.PREF_TWO_PLAYER_HOTSEAT_WON, 4)
				.putInt(ScoreFour3DApplication.PREF_SCORE, 1234).commit();

		tap(activity, R.string.statistics_button);
		waitForScene(activity, activity.getStatisticsScene());
		find(top(activity), "6");
		find(top(activity), "10");
		find(top(activity), "1234");

		// A tap anywhere in the scene, here at (400, 200), leaves statistics for the main menu.
		tapAt(activity, 400, 200);
		waitForScene(activity, activity.getMainMenuScene());
	}

	@Test
	public void manualShowsTheRulesUntilTapped() {
		ScoreFour3DActivity activity = startMenu();

		tap(activity, R.string.manual_button);
		waitForScene(activity, activity.getManualScene());
		IEntity manual = find(top(activity), activity.getString(R.string.manual));
		// The manual text must be fully opaque (alpha 1) once its scene is on top.
		assertEquals(1f, manual.getAlpha(), 0f);

		tapAt(activity, 600, 100);
		waitForScene(activity, activity.getMainMenuScene());
	}

	@Test
	public void aboutEntriesOpenTheirIntents() {
		ScoreFour3DActivity activity = startMenu();
		ShadowActivity shadow = shadowOf(activity);
		tap(activity, R.string.about_button);
		waitForScene(activity, activity.getAboutScene());

		int[] entries = { R.string.seldania_home, R.string.seldania_email, R.string.rate_hint };
		Intent[] started = new Intent[entries.length];
		for (int i = 0; i < entries.length; i++) {
			tap(activity, entries[i]);
			// The intent may be recorded only after the tap returns, so the loop waits until the
			// shadow holds one.
			runUntil(() -> shadow.peekNextStartedActivity() != null);
			// getNextStartedActivity consumes the intent, so the next iteration's peek sees only
			// the intent started by the next tap.
			started[i] = shadow.getNextStartedActivity();
			// back from the browser, mail or store app
			comeBack(activity, started[i], activity.getAboutScene());
		}
		// The home entry carries a web URL and the rate entry a market link, each as the intent's
		// data.
		assertEquals("http://www.studio.example", started[0].getDataString());
		assertEquals("market://details?id=de.seldania.sf3d", started[2].getDataString());
		// The email entry starts a wrapper intent that carries the real ACTION_SEND intent in
		// EXTRA_INTENT, with the subject and the first recipient taken from string resources.
		Intent email = started[1].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(activity.getString(R.string.email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.seldania_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
