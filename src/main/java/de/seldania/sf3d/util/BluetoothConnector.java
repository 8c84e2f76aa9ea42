package de.seldania.sf3d.util;

/**
 * The connection of a Bluetooth game. BluetoothGameActivity only holds a field of this type; no
 * protocol is written yet.
 */
public class BluetoothConnector {
}
