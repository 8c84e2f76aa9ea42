/*
 * Sets up process-wide state for the game: at start it initializes the Scoreloop client, turns off
 * its terms-of-service prompt, and loads the music and effects switches from the default shared
 * preferences into static flags. The constants gather the preference keys, Scoreloop achievement
 * identifiers and extra names that the activities share, so every activity reads and writes the
 * same keys. The static game and user fields let activities reach the current game without passing
 * it along, and the sound flags are read through the static getters.
 */
package de.seldania.sf3d.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.model.Game;

public class ScoreFour3DApplication extends Application {

	public static final boolean DEBUG = false;
	public static final String TAG = "ScoreFour3D";
	
	/**
	 * PREF_MUSIC and PREF_EFFECTS hold ints that onCreate treats as on only when 0.
	 * PREF_TUTORIAL_PLAYED is a boolean set by the tutorial. PREF_SCORE is the int running total
	 * that finished games add to.
	 */
	public static final String PREF_THEME = "de.seldania.sf3d.theme";
	public static final String PREF_MUSIC = "de.seldania.sf3d.music";
	public static final String PREF_EFFECTS = "de.seldania.sf3d.effects";
	public static final String PREF_TUTORIAL_PLAYED = "de.seldania.sf3d.tutorial.played";
	public static final String PREF_SCORE = "de.seldania.sf3d.score";
	
	/**
	 * Each two-player mode, and each of the three single-player difficulties, has its own won,
	 * lost and tie keys next to that mode's name, color and timer choices.
	 */
	public static final String PREF_TWO_PLAYER_BLUETOOTH_WON = "de.seldania.sf3d.twoplayer.bluetooth.won";
	public static final String PREF_TWO_PLAYER_BLUETOOTH_LOST = "de.seldania.sf3d.twoplayer.bluetooth.lost";
	public static final String PREF_TWO_PLAYER_BLUETOOTH_TIE = "de.seldania.sf3d.twoplayer.bluetooth.tie";
	public static final String PREF_BLUETOOTH_COLOR_INDEX = "de.seldania.sf3d.twoplayer.bluetooth.colorIndex";
	public static final String PREF_BLUETOOTH_PLAYER_NAME = "de.seldania.sf3d.twoplayer.bluetooth.playerName";
	public static final String PREF_BLUETOOTH_TIMER_INDEX = "de.seldania.sf3d.twoplayer.bluetooth.timerIndex";
	
	public static final String PREF_TWO_PLAYER_HOTSEAT_WON = "de.seldania.sf3d.twoplayer.hotseat.won";
	public static final String PREF_TWO_PLAYER_HOTSEAT_LOST = "de.seldania.sf3d.twoplayer.hotseat.lost";
	public static final String PREF_TWO_PLAYER_HOTSEAT_TIE = "de.seldania.sf3d.twoplayer.hotseat.tie";
	public static final String PREF_HOTSEAT_PLAYER_1_NAME = "de.seldania.sf3d.twoplayer.hotseat.player1name";
	public static final String PREF_HOTSEAT_PLAYER_2_NAME = "de.seldania.sf3d.twoplayer.hotseat.player2name";
	public static final String PREF_HOTSEAT_TIMER_INDEX = "de.seldania.sf3d.twoplayer.hotseat.timerIndex";
	
	public static final String PREF_SINGLE_PLAYER_EASY_WON = "de.seldania.sf3d.singleplayer.easy.won";
	public static final String PREF_SINGLE_PLAYER_EASY_TIE = "de.seldania.sf3d.singleplayer.easy.tie";
	public static final String PREF_SINGLE_PLAYER_EASY_LOST = "de.seldania.sf3d.singleplayer.easy.lost";
	public static final String PREF_SINGLE_PLAYER_MEDIUM_WON = "de.seldania.sf3d.singleplayer.medium.won";
	public static final String PREF_SINGLE_PLAYER_MEDIUM_TIE = "de.seldania.sf3d.singleplayer.medium.tie";
	public static final String PREF_SINGLE_PLAYER_MEDIUM_LOST = "de.seldania.sf3d.singleplayer.medium.lost";
	public static final String PREF_SINGLE_PLAYER_HARD_WON = "de.seldania.sf3d.singleplayer.hard.won";
	public static final String PREF_SINGLE_PLAYER_HARD_TIE = "de.seldania.sf3d.singleplayer.hard.tie";
	public static final String PREF_SINGLE_PLAYER_HARD_LOST = "de.seldania.sf3d.singleplayer.hard.lost";
	public static final String PREF_SINGLE_PLAYER_COLOR_INDEX = "de.seldania.sf3d.singleplayer.colorIndex";
	public static final String PREF_SINGLE_PLAYER_NAME = "de.seldania.sf3d.singleplayer.playerName";
	public static final String PREF_SINGLE_PLAYER_TIMER_INDEX = "de.seldania.sf3d.singleplayer.timerIndex";
	
	/**
	 * These strings go to Scoreloop's incrementAward and achieveAward as they are, so renaming one
	 * changes which award gets credited.
	 */
	public static final String ACHIEVEMENT_BLUETOOTH = "de.seldania.scorefour3d.bluetooth";
	public static final String ACHIEVEMENT_HOTSEAT = "de.seldania.scorefour3d.hotseat";
	public static final String ACHIEVEMENT_DOUBLE_WINNER = "de.seldania.scorefour3d.double_winner";
	public static final String ACHIEVEMENT_TRIPLE_WINNER = "de.seldania.scorefour3d.triple_winner";
	public static final String ACHIEVEMENT_DOUBLE_LOSER = "de.seldania.scorefour3d.double_loser";
	public static final String ACHIEVEMENT_TRIPLE_LOSER = "de.seldania.scorefour3d.triple_loser";
	public static final String ACHIEVEMENT_NOVICE = "de.seldania.scorefour3d.novice";
	public static final String ACHIEVEMENT_ADVANCED_PLAYER = "de.seldania.scorefour3d.advanced_player";
	public static final String ACHIEVEMENT_EXPERT = "de.seldania.scorefour3d.expert";
	public static final String ACHIEVEMENT_TUTORIAL = "de.seldania.scorefour3d.tutorial";
	public static final String ACHIEVEMENT_EXTREME_GAMER = "de.seldania.scorefour3d.extreme_gamer";
	public static final String ACHIEVEMENT_TIE_GAMER = "de.seldania.scorefour3d.tie_gamer";
	public static final String ACHIEVEMENT_WHITE_KNIGHT = "de.seldania.scorefour3d.white_knight";
	public static final String ACHIEVEMENT_BLACK_KNIGHT = "de.seldania.scorefour3d.black_knight";
	
	public static final String PREF_SHOW_RATING_REMINDER = "de.seldania.sf3d.show_rating_reminder";
	
	public static String EXTRA_BLUETOOTH_DEVICE_ADDRESS = "bluetooth_device_address";
	public static String EXTRA_SERVER = "server";
	public static String EXTRA_PLAYER_NAME = "player_name";
	public static String EXTRA_PLAYER_COLOR = "player_color";
	public static String EXTRA_TIMER = "timer";
	
	/**
	 * Activities read the current game straight from this static field, including the search in
	 * SinglePlayerGameActivity and the tutorial script, so it must be assigned before they run.
	 */
	public static Game game;
	public static User user;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity, and activities call
		// ScoreloopManagerSingleton.get() expecting it to be initialized.
		ScoreloopManagerSingleton.init(this, "YOUR_SCORELOOP_GAME_SECRET");
		ScoreloopManagerSingleton.get().setAllowToAskUserToAcceptTermsOfService(false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key reads as 0, so sound starts enabled on a first launch. Any stored nonzero
		// value, for example 1, turns it off.
		setPlayMusic(prefs.getInt(PREF_MUSIC, 0) == 0);
		setPlayEffects(prefs.getInt(PREF_EFFECTS, 0) == 0);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Releases the Scoreloop singleton that onCreate initialized.
		ScoreloopManagerSingleton.destroy();
	}
	
	/**
	 * These process-wide sound flags are filled from preferences in onCreate and change later only
	 * through the setters. The setters do not write back to preferences.
	 */
	private static boolean playMusic;
	
	private static boolean playEffects;
	
	public static void log(String msg) {
	}

	public static boolean isPlayMusic() {
		return playMusic;
	}

	public static void setPlayMusic(boolean music) {
		playMusic = music;
	}

	public static boolean isPlayEffects() {
		return playEffects;
	}

	public static void setPlayEffects(boolean effects) {
		playEffects = effects;
	}
}
