/*
 * Two players take turns on one device. Each turn change moves the turn display and shows only the
 * mover's timer, with white using player 1's timer and index 0. A win shows the winner's name with
 * the ad, and scoring uses modifier 1 and the hotseat preference keys.
 */
package de.seldania.sf3d.app;

import android.view.View;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Field;
import de.seldania.sf3d.model.Player;

import java.util.Collection;

public class HotseatGameActivity extends GameActivity {

	@Override
	public void onTimeOver(Player winner) {
		this.onGameWon(winner, null);
	}
	
	public void onPlayerChanged(final Player currentPlayer) {
		this.playingField.nextTurn(currentPlayer);
		
		if (currentPlayer.getColor() == Player.Color.WHITE){
			this.currentPlayerIndex = 0;			
			this.playingField.setPlayer1TimerVisible(true);
			this.playingField.setPlayer2TimerVisible(false);
		}
		else{
			this.currentPlayerIndex = 1;
			this.playingField.setPlayer1TimerVisible(false);
			this.playingField.setPlayer2TimerVisible(true);
		}
	}
	
	@Override
	protected void showWinnerText(Player player, int earnedScore) {
		this.winnerScene.showWinnerScene(getString(R.string.winner_title), 
				getString(R.string.winner1_msg, player.getName()), earnedScore);
		adview.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The hotseat award is credited for every win, whichever player won, once achievements are
	 * loaded.
	 */
	protected void creditGameWonAchievements(Player winner, Collection<Field[]> winningFieldsList){
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements()) {
			ScoreloopManagerSingleton.get().incrementAward(ScoreFour3DApplication.ACHIEVEMENT_HOTSEAT, true, true);
		}
	}

	@Override
	protected int getScoreModifier() {
		return HOTSEAT_MODIFIER;
	}

	@Override
	protected String getTieGamePref() {
		return ScoreFour3DApplication.PREF_TWO_PLAYER_HOTSEAT_TIE;
	}

	@Override
	protected String getGameOverPref(Player player) {
		return player.isHuman() ?
				ScoreFour3DApplication.PREF_TWO_PLAYER_HOTSEAT_WON : ScoreFour3DApplication.PREF_TWO_PLAYER_HOTSEAT_LOST;
	}
}
