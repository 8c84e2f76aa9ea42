/*
 * Robolectric tests for the game setup screens: single-player and hotseat settings, the Bluetooth
 * menu, and DeviceListActivity on its own. Settings taps must be stored as index preferences.
 * Start buttons must put a Game with the right players and timer into ScoreFour3DApplication.game
 * and start the matching game activity. Timer lengths are read back through the game's JSON.
 */
package de.seldania.sf3d.app;

import static de.seldania.sf3d.app.Driver.click;
import static de.seldania.sf3d.app.Driver.dialog;
import static de.seldania.sf3d.app.Driver.find;
import static de.seldania.sf3d.app.Driver.prefs;
import static de.seldania.sf3d.app.Driver.runUntil;
import static de.seldania.sf3d.app.Driver.startMenu;
import static de.seldania.sf3d.app.Driver.tap;
import static de.seldania.sf3d.app.Driver.top;
import static de.seldania.sf3d.app.Driver.waitForScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.model.Player;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	/**
	 * Waits until an intent has been started and consumes it, so a later call returns only a newer
	 * intent.
	 */
	private static Intent startedActivity(Activity activity) {
		runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void singlePlayerSettingsAreSavedAndBuildTheGame() throws Exception {
		ScoreFour3DActivity activity = startMenu();
		tap(activity, R.string.single_player_button);
		waitForScene(activity, activity.getSinglePlayerMenuScene());
		tap(activity, R.string.medium_button);
		waitForScene(activity, activity.getSinglePlayerSettingsScene());

		// Each tap advances the option to its next value. The white button moves to colour index
		// 1, which then shows as black, and 60 seconds moves to timer index 2, which becomes the
		// 120000 ms timer asserted below.
		tap(activity, R.string.color_white);
		tap(activity, R.string.seconds_60);
		assertEquals(1, prefs().getInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_COLOR_INDEX, 0));
		assertEquals(2, prefs().getInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_TIMER_INDEX, 0));
		find(top(activity), activity.getString(R.string.color_black));

		tap(activity, R.string.start_game_button);
		assertEquals(MediumGameActivity.class.getName(), startedActivity(activity).getComponent().getClassName());
		Player[] players = ScoreFour3DApplication.game.getPlayers();
		// The computer, named from a resource, is player 0. The human is player 1 and plays black.
		assertEquals(activity.getString(R.string.medium_ai_name), players[0].getName());
		assertFalse(players[0].isHuman());
		assertTrue(players[1].isHuman());
		assertEquals(Player.Color.BLACK, players[1].getColor());
		assertEquals(120000, ScoreFour3DApplication.game.toJson().getJSONObject("countDownTimer").getLong("millisInFuture"));
	}

	@Test
	public void hotseatNamesAreTypedInDialogsAndSaved() throws Exception {
		ScoreFour3DActivity activity = startMenu();
		tap(activity, R.string.two_player_button);
		waitForScene(activity, activity.getHotseatSettingsScene());

		// A name button opens a prompt dialog. The positive button keeps the typed "Ann"; the
		// negative button discards "Bob", so player 2 keeps the default name from the resource.
		tap(activity, R.string.player_1_name);
		AlertDialog input = dialog();
		((EditText) input.findViewById(R.id.prompt_input)).setText("Ann");
		click(input, AlertDialog.BUTTON_POSITIVE);
		tap(activity, R.string.player_2_name);
		input = dialog();
		((EditText) input.findViewById(R.id.prompt_input)).setText("Bob");
		click(input, AlertDialog.BUTTON_NEGATIVE);
		// One tap moves the hotseat timer to index 3, which becomes the 300000 ms asserted below.
		tap(activity, R.string.seconds_120);
		assertEquals(3, prefs().getInt(ScoreFour3DApplication.PREF_HOTSEAT_TIMER_INDEX, 0));

		tap(activity, R.string.start_game_button);
		assertEquals(HotseatGameActivity.class.getName(), startedActivity(activity).getComponent().getClassName());
		Player[] players = ScoreFour3DApplication.game.getPlayers();
		assertEquals("Ann", players[0].getName());
		assertEquals(activity.getString(R.string.player_2_name), players[1].getName());
		assertEquals("Ann", prefs().getString(ScoreFour3DApplication.PREF_HOTSEAT_PLAYER_1_NAME, null));
		assertEquals(300000, ScoreFour3DApplication.game.toJson().getJSONObject("countDownTimer").getLong("millisInFuture"));
	}

	@Test
	public void bluetoothMenuPicksADeviceAndOpensTheGame() {
		ScoreFour3DActivity activity = startMenu();
		// The adapter is enabled before reaching the Bluetooth menu, which is opened here through
		// navigateForward rather than by a tap.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		activity.navigateForward(activity.getTwoPlayerMenuScene());
		waitForScene(activity, activity.getTwoPlayerMenuScene());
		tap(activity, R.string.bluetooth_button);
		waitForScene(activity, activity.getBluetoothMenuScene());

		// The client button starts DeviceListActivity. receiveResult then hands back RESULT_OK
		// with an address, and the game activity must start carrying that address.
		tap(activity, R.string.bluetooth_client_button);
		Intent pick = startedActivity(activity);
		assertEquals(DeviceListActivity.class.getName(), pick.getComponent().getClassName());
		Intent picked = new Intent().putExtra(ScoreFour3DApplication.EXTRA_BLUETOOTH_DEVICE_ADDRESS, "00:11:22:33:44:55");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
		Intent game = startedActivity(activity);
		assertEquals(BluetoothGameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("00:11:22:33:44:55", game.getStringExtra(ScoreFour3DApplication.EXTRA_BLUETOOTH_DEVICE_ADDRESS));
	}

	@Test
	public void deviceListShowsPairedAndFoundDevicesAndReturnsThePick() {
		// Bluetooth permissions are granted before the activity is built, since it queries bonded
		// devices and starts discovery.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT,
				android.Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice paired = adapter.getRemoteDevice("00:11:22:33:44:55");
		// A bonded set of one device must give the paired list exactly one entry.
		shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		ListView pairedList = list.findViewById(R.id.paired_devices);
		ListView newList = list.findViewById(R.id.new_devices);
		assertEquals(1, pairedList.getAdapter().getCount());

		list.findViewById(R.id.button_scan).performClick();
		assertTrue(adapter.isDiscovering());
		BluetoothDevice found = adapter.getRemoteDevice("66:77:88:99:AA:BB");
		// ACTION_FOUND is delivered through the main looper, so it must be idled before the
		// new-device list is checked.
		list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, newList.getAdapter().getCount());

		// Clicking the found device finishes the list with RESULT_OK and that device's address.
		shadowOf(newList).performItemClick(0);
		ShadowActivity shadow = shadowOf(list);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("66:77:88:99:AA:BB", shadow.getResultIntent().getStringExtra(ScoreFour3DApplication.EXTRA_BLUETOOTH_DEVICE_ADDRESS));
	}
}
