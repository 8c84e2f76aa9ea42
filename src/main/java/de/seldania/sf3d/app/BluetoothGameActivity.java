/*
 * Two-player game over Bluetooth, built on GameActivity. On creation it checks for a Bluetooth
 * adapter, ending the activity if there is none and asking the user to switch it on if it is off.
 * Once loading completes, a message scene shows a waiting text. The class supplies the Bluetooth
 * score modifier, preference keys, winner text and award, and on each player change passes the
 * turn on and shows only the timer of the player to move.
 */
package de.seldania.sf3d.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Field;
import de.seldania.sf3d.model.Player;
import de.seldania.sf3d.ui.jpct.view.MessageScene;
import de.seldania.sf3d.util.BluetoothConnector;

import java.util.Collection;

public class BluetoothGameActivity extends GameActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int REQUESTCODE_BLUETOOTH_ENABLE = 0;

	private static final short FLAG_MESSAGE_SERVER_INIT_GAME = 0;
	private static final short FLAG_MESSAGE_SERVER_ADD_BEAD = 1;

	// ===========================================================
	// Fields
	// ===========================================================
	private BluetoothAdapter bluetoothAdapter;
	@SuppressWarnings("unused")
	private BluetoothConnector bluetoothConnector;

	protected MessageScene messageScene;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// With no adapter the toast explains why the activity closes at once; returning skips any
		// further setup.
		if (bluetoothAdapter == null) {
			Toast.makeText(this, "Bluetooth is not available!",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		} else {
			if (!bluetoothAdapter.isEnabled()) {
				Intent enableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// The answer to the system prompt comes back to onActivityResult under
				// REQUESTCODE_BLUETOOTH_ENABLE.
				startActivityForResult(enableIntent,
						REQUESTCODE_BLUETOOTH_ENABLE);

				return;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onLoad() {
		super.onLoad();

		// Created here because onLoadingComplete uses it; width and height come from GameActivity.
		messageScene = new MessageScene(this, width, height);
	}

	@Override
	protected void onLoadingComplete() {
		messageScene.showMessageScene(getString(R.string.bluetooth_waiting_msg));
	}

	@Override
	protected int getScoreModifier() {
		return BLUETOOTH_MODIFIER;
	}

	@Override
	public void onPlayerChanged(Player current) {
		playingField.nextTurn(current);
		// White maps to index 0 and player 1's timer, any other colour to index 1 and player 2's
		// timer, so exactly one of the two timers is visible.
		if (current.getColor() == Player.Color.WHITE) {
			currentPlayerIndex = 0;
			playingField.setPlayer1TimerVisible(true);
			playingField.setPlayer2TimerVisible(false);
		} else {
			currentPlayerIndex = 1;
			playingField.setPlayer1TimerVisible(false);
			playingField.setPlayer2TimerVisible(true);
		}
	}

	@Override
	protected void showWinnerText(Player winner, int score) {
		winnerScene.showWinnerScene(getString(R.string.winner_title), getString(R.string.winner1_msg, winner.getName()), score);
	}

	@Override
	protected void creditGameWonAchievements(Player winner, Collection<Field[]> winningFieldsList) {
		// The superclass method is not called, so the Bluetooth award is the only one credited
		// here, whoever won, and only once achievements have loaded.
		if (ScoreloopManagerSingleton.get().hasLoadedAchievements()) {
			ScoreloopManagerSingleton.get().incrementAward(ScoreFour3DApplication.ACHIEVEMENT_BLUETOOTH, true, true);
		}
	}

	@Override
	protected String getTieGamePref() {
		return ScoreFour3DApplication.PREF_TWO_PLAYER_BLUETOOTH_TIE;
	}

	@Override
	protected String getGameOverPref(Player player) {
		return player.isHuman() ? ScoreFour3DApplication.PREF_TWO_PLAYER_BLUETOOTH_WON : ScoreFour3DApplication.PREF_TWO_PLAYER_BLUETOOTH_LOST;
	}
}
