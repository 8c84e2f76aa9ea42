package de.seldania.sf3d.app;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.seldania.sf3d.R;

/**
 * Lists the paired devices and, after a scan, the devices found nearby. A tap on a device returns
 * its address under EXTRA_BLUETOOTH_DEVICE_ADDRESS with RESULT_OK; back returns RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity {

	/**
	 * A Bluetooth address such as "00:11:22:33:AA:BB" has 17 characters and ends each list entry.
	 */
	private static final int ADDRESS_LENGTH = 17;

	private BluetoothAdapter bluetoothAdapter;
	private ArrayAdapter<String> newDevicesArrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.device_list);
		// Leaving without a pick, for example with back, cancels.
		setResult(RESULT_CANCELED);

		findViewById(R.id.button_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doDiscovery();
				v.setVisibility(View.GONE);
			}
		});

		ArrayAdapter<String> pairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		newDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(pairedDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(deviceClickListener);

		ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(newDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(deviceClickListener);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(receiver, filter);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
			pairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
		}
		if (pairedDevicesArrayAdapter.isEmpty()) {
			findViewById(R.id.no_devices_paired).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
		}
		unregisterReceiver(receiver);
	}

	/**
	 * Starts a new scan; a scan still running is cancelled first.
	 */
	private void doDiscovery() {
		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
		findViewById(R.id.no_devices_found).setVisibility(View.GONE);

		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		bluetoothAdapter.startDiscovery();
	}

	private AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The connection is made by the caller, so the scan is no longer needed.
			bluetoothAdapter.cancelDiscovery();

			String info = ((TextView) view).getText().toString();
			String address = info.substring(info.length() - ADDRESS_LENGTH);

			Intent intent = new Intent();
			intent.putExtra(ScoreFour3DApplication.EXTRA_BLUETOOTH_DEVICE_ADDRESS, address);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * Adds each device found that is not paired yet, and retitles the screen when the scan ends.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					newDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
				setTitle(R.string.select_device);
				if (newDevicesArrayAdapter.isEmpty()) {
					findViewById(R.id.no_devices_found).setVisibility(View.VISIBLE);
				}
			}
		}
	};
}
