/*
 * Runs a scripted lesson on a fresh board: when the game starts empty, onPlayerChanged resets
 * step, and continueTutorial walks through numbered steps that alternate dialogs, a single allowed
 * tap and scripted moves. playBead accepts only the cell the current step expects and then
 * advances the script. step is changed only by these methods and onPlayerChanged. Winning the
 * lesson adds points to the stored score, reports the total to Scoreloop, marks the tutorial
 * played and credits its award; quit also marks it played.
 */
package de.seldania.sf3d.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Field;
import de.seldania.sf3d.model.Player;

import java.util.Collection;

import org.andengine.util.exception.MethodNotSupportedException;

public class TutorialActivity extends GameActivity {

	{
		// An instance initializer sets this before any GameActivity lifecycle method can read it.
		startingGameResId = R.string.starting_tutorial;
	}

	/**
	 * Tutorial progress runs from 0 to 13; a dialog step raises it to the number of the step that
	 * follows.
	 */
	private int step;

	@Override
	public void onPlayerChanged(Player current) {
		playingField.nextTurn(current);
		// The script starts only on an empty board. The four handlers (0, 0) to (0, 3) are hidden
		// so nothing can be tapped until a step shows one.
		if (ScoreFour3DApplication.game.getNumberOfBeads() == 0) {
			playingField.hideHandler(0, 0);
			playingField.hideHandler(0, 1);
			playingField.hideHandler(0, 2);
			playingField.hideHandler(0, 3);
			step = 0;
			continueTutorial(step);
		}
	}

	/**
	 * Dialog steps hand ++step to the dialog. Steps 3, 6, 8 and 11 open input and show one
	 * handler, and steps 4, 7 and 9 close input and make a scripted move before the next dialog.
	 * For example, at step 2 the dialog receives 3, and continuing with 3 shows handler (0, 0).
	 */
	public void continueTutorial(int nextStep) {
		if (nextStep == 0) {
			DialogHelper.createTutorialDialog(this, R.string.tutorial_dialog_msg_00, ++step).show();
		} else if (nextStep == 1) {
			DialogHelper.createTutorialDialog(this, R.string.tutorial_dialog_msg_01, ++step).show();
		} else if (nextStep == 2) {
			DialogHelper.createTutorialDialog(this, R.string.tutorial_dialog_msg_02, ++step).show();
		} else if (nextStep == 3) {
			acceptInput = true;
			playingField.showHandler(0, 0);
		} else if (nextStep == 4) {
			acceptInput = false;
			playingField.hideHandler(0, 0);
			ScoreFour3DApplication.game.play(3, 3);
			DialogHelper.createTutorialDialog(this, R.string.tutorial_dialog_msg_03, ++step).show();
		} else if (nextStep == 5) {
			DialogHelper.createTutorialDialog(this, R.string.tutorial_dialog_msg_04, ++step).show();
		} else if (nextStep == 6) {
			acceptInput = true;
			playingField.showHandler(0, 3);
		} else if (nextStep == 7) {
			acceptInput = false;
			playingField.hideHandler(0, 3);
			ScoreFour3DApplication.game.play(3, 0);
			DialogHelper.createTutorialDialog(this, R.string.tutorial_dialog_msg_05, ++step).show();
		} else if (nextStep == 8) {
			acceptInput = true;
			playingField.showHandler(0, 1);
		} else if (nextStep == 9) {
			acceptInput = false;
			playingField.hideHandler(0, 1);
			ScoreFour3DApplication.game.play(0, 0);
			DialogHelper.createTutorialDialog(this, R.string.tutorial_dialog_msg_06, ++step).show();
		} else if (nextStep == 10) {
			DialogHelper.createTutorialDialog(this, R.string.tutorial_dialog_msg_07, ++step).show();
		} else if (nextStep == 11) {
			acceptInput = true;
			playingField.showHandler(0, 2);
		} else if (nextStep == 12) {
			acceptInput = false;
			playingField.hideHandler(0, 2);
			DialogHelper.createTutorialDialog(this, R.string.tutorial_dialog_msg_08, ++step).show();
		} else if (nextStep == 13) {
			DialogHelper.createTutorialRatingDialog(this).show();
		}
	}

	@Override
	protected void playBead(int[] grid) {
		// Only the handler expected at the current step is accepted, and every other tap is
		// ignored. At step 3, a tap on (0, 0) plays there, sets step to 4 and runs that step's
		// scripted move.
		if (step == 3 && grid[0] == 0 && grid[1] == 0) {
			ScoreFour3DApplication.game.play(0, 0);
			continueTutorial(++step);
		} else if (step == 6 && grid[0] == 0 && grid[1] == 3) {
			ScoreFour3DApplication.game.play(0, 3);
			continueTutorial(++step);
		} else if (step == 8 && grid[0] == 0 && grid[1] == 1) {
			ScoreFour3DApplication.game.play(0, 1);
			continueTutorial(++step);
		} else if (step == 11 && grid[0] == 0 && grid[1] == 2) {
			ScoreFour3DApplication.game.play(0, 2);
			continueTutorial(++step);
		}
	}

	@Override
	protected String getTieGamePref() {
		// The tutorial keeps no tie or per-player statistics, so it supports neither key.
		throw new MethodNotSupportedException();
	}

	@Override
	protected String getGameOverPref(Player player) {
		throw new MethodNotSupportedException();
	}

	@Override
	protected void creditGameWonAchievements(Player winner, Collection<Field[]> winningFields) {
		// Only the tutorial award is credited here, without the extreme gamer count that
		// single-player games add.
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements()) {
			ScoreloopManagerSingleton.get().achieveAward(ScoreFour3DApplication.ACHIEVEMENT_TUTORIAL, true, true);
		}
	}

	@Override
	protected int getScoreModifier() {
		return TUTORIAL_MODIFIER;
	}

	/**
	 * The tutorial is marked as played even when it is left before winning; then the activity
	 * closes.
	 */
	public void quit() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(ScoreFour3DApplication.PREF_TUTORIAL_PLAYED, true);
		editor.commit();
		finish();
	}

	@Override
	protected void showWinnerText(Player winner, int score) {
		// The winning text is shown whatever player is passed in.
		winnerScene.showWinnerScene(getString(R.string.winner_title), getString(R.string.winner2_msg), score);
	}

	@Override
	public void onGameWon(final Player winner, final Collection<Field[]> winningFields) {
		gameOver();
		// The earned score is SCORE_WON times TUTORIAL_MODIFIER and is added to the stored total,
		// so a stored 120 plus an earned 30 stores 150.
		int earnedScore = SCORE_WON * getScoreModifier();
		showWinnerText(winner, earnedScore);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int score = prefs.getInt(ScoreFour3DApplication.PREF_SCORE, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(ScoreFour3DApplication.PREF_TUTORIAL_PLAYED, true);
		score += earnedScore;
		editor.putInt(ScoreFour3DApplication.PREF_SCORE, score);
		// Scoreloop receives the new running total rather than only this game's points, and the
		// editor is committed right after.
		ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(score), null);
		editor.commit();
		// Winning fields are highlighted only when the game supplied them.
		if (winningFields != null) {
			playingField.setWinner(winner, winningFields);
		}
		creditGameWonAchievements(winner, winningFields);
	}
}
