// Stand-in for com.pelvira.ble_library.ConnectRequest (the maker's BLE library, not served): connect with retries and a timeout.
package com.pelvira.ble_library;

import android.bluetooth.BluetoothDevice;

public class ConnectRequest extends Request {
    final BluetoothDevice device;
    int retries;
    int retryDelay;
    long timeout;
    boolean autoConnect;

    ConnectRequest(BleManager manager, BluetoothDevice device) {
        super(manager, Type.CONNECT, null);
        this.device = device;
    }

    public ConnectRequest retry(int count, int delayMillis) {
        retries = count;
        retryDelay = delayMillis;
        return this;
    }

    /** The device must be ready within this time, or the connection fails. */
    public ConnectRequest timeout(long millis) {
        timeout = millis;
        return this;
    }

    public ConnectRequest useAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }
}
