/*
 * Easy single-player opponent. play() starts an AsyncTask that waits a random delay of up to three
 * seconds, picks a field off the UI thread, and plays it through the shared game on the UI thread.
 * The pick tries the current player's winning field, then the other player's, then a field of
 * value 7. It also supplies the easy score modifier, preference keys and the novice award.
 */
package de.seldania.sf3d.app;

import android.os.AsyncTask;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.model.Field;
import de.seldania.sf3d.model.Player;

import java.util.Collection;
import java.util.List;

public class EasyGameActivity extends SinglePlayerGameActivity {

	private class AI extends AsyncTask<Void, Void, Field> {
		@Override
		protected Field doInBackground(Void... params) {
			try {
				// Delay lies between 0 and just under 3000 ms; for example 0.5 from nextDouble
				// gives 1500 ms. An interrupt only shortens the wait.
				Thread.sleep((long)(3000 * rand.nextDouble()));
			} catch (InterruptedException e) {
				// ignore
			}

			List<Field> fields = ScoreFour3DApplication.game.getFreeFields();
			// if possible, attempt to make 4 in one row...
			Field winnerField = getWinnerField(ScoreFour3DApplication.game.getCurrentPlayer(), fields);

			// if we couldn't find one, block player...
			if (winnerField == null) {
				winnerField = getWinnerField(ScoreFour3DApplication.game.getOtherPlayer(), fields);
				// if we couldn't find one,
				// play a high-value field if possible...
				if (winnerField == null) {
					winnerField = getHighValueField(fields);
				}
			}
			return winnerField;
		}

		@Override
		protected void onPostExecute(Field field) {
			ScoreFour3DApplication.game.play(field);
		}
	}

	protected void play() {
		new AI().execute((Void) null);
	}

	private static Field getHighValueField(List<Field> fields) {
		// idx counts the value-7 fields, and the first idx entries of the list are then kept as
		// candidates.
		int idx = 0;
		for (Field field : fields) {
			if (field.getValue() == 7) {
				idx++;
			}
		}
		if (idx > 0) {
			fields = fields.subList(0, idx);
		}

		idx = fields.size() - 1;

		// nextInt(idx) yields 0 to idx-1, so with 3 candidates idx is 2 and index 0 or 1 is
		// returned; a single candidate gives index 0.
		return fields.get(idx == 0 ? 0 : rand.nextInt(idx));
	}

	@Override
	protected int getScoreModifier() {
		return EASY_GAME_MODIFIER;
	}

	@Override
	protected String getTieGamePref() {
		return ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_TIE;
	}

	@Override
	protected String getGameOverPref(Player player) {
		return player.isHuman() ? ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_WON : ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_LOST;
	}

	@Override
	protected void creditGameWonAchievements(Player winner, Collection<Field[]> winningFieldsList) {
		super.creditGameWonAchievements(winner, winningFieldsList);
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements() && winner.isHuman()) {
			ScoreloopManagerSingleton.get().incrementAward(ScoreFour3DApplication.ACHIEVEMENT_NOVICE, true, true);
		}
	}
}
