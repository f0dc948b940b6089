// Stand-in for com.pelvira.ble_library.callback.SuccessCallback (the maker's BLE library, not served).
package com.pelvira.ble_library.callback;

import android.bluetooth.BluetoothDevice;

public interface SuccessCallback {
    void onRequestCompleted(BluetoothDevice device);
}
