/*
 * Single-player mode against a medium computer opponent. The AI task takes an immediate win for
 * the current player, else a block of the other player's immediate win, else rates every free
 * field by simulating it and calling min with 2 where hard mode passes 4. The chosen field is
 * played in onPostExecute, and scores use modifier 3 and the medium preference keys.
 */
package de.seldania.sf3d.app;

import android.os.AsyncTask;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.model.Field;
import de.seldania.sf3d.model.Player;

import java.util.Collection;
import java.util.List;

public class MediumGameActivity extends SinglePlayerGameActivity {

	@Override
	protected void play(){
		new AI().execute((Void) null);
	}
	
	@Override
	protected int getScoreModifier() {
		return MEDIUM_GAME_MODIFIER;
	}

	@Override
	protected String getTieGamePref() {
		return ScoreFour3DApplication.PREF_SINGLE_PLAYER_MEDIUM_TIE;
	}

	@Override
	protected String getGameOverPref(Player player) {
		return player.isHuman() ?
				ScoreFour3DApplication.PREF_SINGLE_PLAYER_MEDIUM_WON : ScoreFour3DApplication.PREF_SINGLE_PLAYER_MEDIUM_LOST;
	}
	
	/**
	 * Adds the advanced-player award for a human win on top of whatever SinglePlayerGameActivity
	 * credits.
	 */
	protected void creditGameWonAchievements(Player winner, Collection<Field[]> winningFieldsList){
		super.creditGameWonAchievements(winner, winningFieldsList);
		
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements() && winner.isHuman()) {
			ScoreloopManagerSingleton.get().incrementAward(ScoreFour3DApplication.ACHIEVEMENT_ADVANCED_PLAYER, true, true);
		}
	}
	
	private class AI extends AsyncTask<Void, Void, Field> {
		
		@Override
		protected Field doInBackground(Void... params) {
			List<Field> freeFields = ScoreFour3DApplication.game.getFreeFields();
			
			// Can I win in one move or can it be prevented?
			Field currentField = getWinnerField(ScoreFour3DApplication.game.getCurrentPlayer(), freeFields);
			
			Field bestField = null;
			if (currentField != null){
				bestField = currentField;
			}
			else{
				currentField = getWinnerField(ScoreFour3DApplication.game.getOtherPlayer(), freeFields);
				
				if (currentField != null){
					bestField = currentField;
				}
				else{
					// The bestField == null check takes the first candidate even if its rating
					// equals this starting value.
					double bestValue = Integer.MIN_VALUE;				
					
					for (final Field field : freeFields){
						// Simulate move
						ScoreFour3DApplication.game.doSimulatedMove(field);
						
						// Rate the move by searching the following moves
						int value = min(2, Integer.MIN_VALUE, Integer.MAX_VALUE, field);
						
						// Undoing right after rating restores the board for the next candidate and
						// for the final play.
						ScoreFour3DApplication.game.undoSimulatedMove(field);
						
						if (bestField == null || value > bestValue){
							bestField = field;
							bestValue = value;
						}
						else if (value == bestValue && field.getValue() == bestField.getValue()){
							// Randomly pick between equally rated fields
							if (rand.nextDouble() > 0.5){
								bestField = field;
							}
						}
					}
				}
			}
			
			return bestField;
		}
		
		@Override
		protected void onPostExecute(Field bestField){
			// Runs on the UI thread after the search and plays the chosen field on the shared
			// game.
			ScoreFour3DApplication.game.play(bestField);
		}
	}
}
