// Stand-in for com.pelvira.ble_library.callback.DataReceivedCallback (the maker's BLE library, not served).
package com.pelvira.ble_library.callback;

import android.bluetooth.BluetoothDevice;

import com.pelvira.ble_library.data.Data;

public interface DataReceivedCallback {
    void onDataReceived(BluetoothDevice device, Data data);
}
