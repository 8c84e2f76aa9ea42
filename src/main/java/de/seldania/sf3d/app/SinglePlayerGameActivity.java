/*
 * Shared base for games against the computer: onPlayerChanged switches the visible timer and then
 * either opens input for the human or calls the abstract play() for the computer's move.
 * Implementations of play() can use getWinnerField to find an immediately winning field. They can
 * also use the mutually recursive max and min, which run an alpha-beta search on the shared
 * ScoreFour3DApplication.game through simulated moves. The win and tie overrides credit Scoreloop
 * awards and show winning or losing text depending on whether the human won.
 */
package de.seldania.sf3d.app;

import android.view.View;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Field;
import de.seldania.sf3d.model.Player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public abstract class SinglePlayerGameActivity extends GameActivity {

	/**
	 * The generator is shared by all instances; getWinnerField uses it to choose among several
	 * winning fields.
	 */
	protected static final Random rand = new Random();
	protected abstract void play();
	
	@Override
	protected void creditTieGameAchievements() {
		super.creditTieGameAchievements();
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements()) {
			ScoreloopManagerSingleton.get().incrementAward(ScoreFour3DApplication.ACHIEVEMENT_EXTREME_GAMER, true, true);
		}
	}

	/**
	 * Once achievements are loaded, every won game adds to the extreme gamer count. The number of
	 * winning lines picks a one-off award: 2 lines give double winner for a human win or double
	 * loser for a computer win, 3 lines give the triple pair, and any other count adds nothing.
	 */
	@Override
	protected void creditGameWonAchievements(Player winner,
			Collection<Field[]> winningFieldsList) {
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements()) {
			ScoreloopManagerSingleton.get().incrementAward(ScoreFour3DApplication.ACHIEVEMENT_EXTREME_GAMER, true, true);
			if (winningFieldsList != null) {
				if (winningFieldsList.size() == 2) {
					ScoreloopManagerSingleton.get().achieveAward(winner.isHuman() ? ScoreFour3DApplication.ACHIEVEMENT_DOUBLE_WINNER : ScoreFour3DApplication.ACHIEVEMENT_DOUBLE_LOSER, true, true);
				} else if (winningFieldsList.size() == 3) {
					ScoreloopManagerSingleton.get().achieveAward(winner.isHuman() ? ScoreFour3DApplication.ACHIEVEMENT_TRIPLE_WINNER : ScoreFour3DApplication.ACHIEVEMENT_TRIPLE_LOSER, true, true);
				}
			}
		}
	}
	
	@Override
	public void onPlayerChanged(Player current) {
		// Input is blocked first so taps during the switch or the computer's turn are ignored; it
		// is reopened only for a human.
		acceptInput = false;
		playingField.nextTurn(current);
		// White maps to player 1, with its timer visible and currentPlayerIndex 0. Any other color
		// maps to player 2 and index 1.
		if (current.getColor() == Player.Color.WHITE) {
			playingField.setPlayer1TimerVisible(true);
			playingField.setPlayer2TimerVisible(false);
			currentPlayerIndex = 0;
		} else {
			playingField.setPlayer1TimerVisible(false);
			playingField.setPlayer2TimerVisible(true);
			currentPlayerIndex = 1;
		}
		if (current.isHuman()) {
			acceptInput = true;
		} else {
			play();
		}
	}
	
	@Override
	protected void showWinnerText(Player winner, int score) {
		String title;
		String msg;
		if (winner.isHuman()) {
			title = getString(R.string.winner_title);
			msg = getString(R.string.winner2_msg);
		} else {
			title = getString(R.string.loser_title);
			msg = getString(R.string.loser_msg);
		}
		winnerScene.showWinnerScene(title, msg, score);
		adview.setVisibility(View.VISIBLE);
	}

	/**
	 * Each free field is tried for player by placing the bead, asking the shared game for a
	 * winner, then clearing the field again, so the fields must be empty on entry. Returns null
	 * when no field wins. One winning field is returned directly; with more, the index comes from
	 * rand.nextInt(size - 1), so three candidates give index 0 or 1.
	 */
	protected Field getWinnerField(Player player, List<Field> freeFields) {
		Field winnerField = null;
		ArrayList<Field> fieldsForWin = new ArrayList<Field>();
		for (Field field : freeFields) {
			field.setPlayer(player);
			if (ScoreFour3DApplication.game.checkWinner()) {
				fieldsForWin.add(field);
			}
			field.setPlayer(null);
		}
		if (!fieldsForWin.isEmpty()) {
			winnerField = fieldsForWin.get(fieldsForWin.size() > 1 ? rand.nextInt(fieldsForWin.size() - 1) : 0);
		}
		return winnerField;
	}

	// Maximizing step of the alpha-beta search
	protected int max(int depth, int alpha, int beta, Field field) {
		int value;
		// Terminal values follow the bead just placed on field: a human win scores
		// Integer.MIN_VALUE and a computer win Integer.MAX_VALUE. Field must therefore hold a
		// player whenever the game already has a winner.
		if (ScoreFour3DApplication.game.checkWinner()) {
			if (field.getPlayer().isHuman()) {
				value = Integer.MIN_VALUE;
			} else {
				value = Integer.MAX_VALUE;
			}
		} else if (ScoreFour3DApplication.game.checkTieGame()) {
			value = 0;
		} else if (depth == 0) {
			value = ScoreFour3DApplication.game.evaluate();
		} else {
			List<Field> freeFields = ScoreFour3DApplication.game.getFreeFields();
			int localAlpha = Integer.MIN_VALUE;
			for (Field f : freeFields) {
				// Each simulated move is undone right after its recursive call and before any
				// cutoff return, leaving the shared game as it was found.
				ScoreFour3DApplication.game.doSimulatedMove(f);
				value = min(depth - 1, alpha, beta, f);
				ScoreFour3DApplication.game.undoSimulatedMove(f);
				// localAlpha keeps the best value below beta. A value at or above beta returns at
				// once, because the minimizing caller will not choose this branch; with beta 50, a
				// child scoring 60 returns 60 without trying the rest.
				if (value > localAlpha) {
					if (value < beta) {
						localAlpha = value;
						if (value > alpha) {
							alpha = value;
						}
					} else {
						return value;
					}
				}
			}
			value = localAlpha;
		}
		return value;
	}

	// Minimizing step of the alpha-beta search
	protected int min(int depth, int alpha, int beta, Field field) {
		int value;
		if (ScoreFour3DApplication.game.checkWinner()) {
			if (field.getPlayer().isHuman()) {
				value = Integer.MIN_VALUE;
			} else {
				value = Integer.MAX_VALUE;
			}
		} else if (ScoreFour3DApplication.game.checkTieGame()) {
			value = 0;
		} else if (depth == 0) {
			value = ScoreFour3DApplication.game.evaluate();
		} else {
			List<Field> freeFields = ScoreFour3DApplication.game.getFreeFields();
			int localBeta = Integer.MAX_VALUE;
			for (Field f : freeFields) {
				ScoreFour3DApplication.game.doSimulatedMove(f);
				value = max(depth - 1, alpha, beta, f);
				ScoreFour3DApplication.game.undoSimulatedMove(f);
				// This mirrors max: localBeta keeps the lowest value above alpha, and a value at
				// or below alpha returns at once. With alpha 20, a child scoring 10 returns 10.
				if (value < localBeta) {
					if (value > alpha) {
						localBeta = value;
						if (value < beta) {
							beta = value;
						}
					} else {
						return value;
					}
				}
			}
			value = localBeta;
		}
		return value;
	}
}
