// Stand-in for com.pelvira.ble_library.observer.ConnectionObserver (the maker's BLE library, not served).
package com.pelvira.ble_library.observer;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface ConnectionObserver {
    int REASON_UNKNOWN = -1;
    int REASON_SUCCESS = 0;
    int REASON_TERMINATE_PEER_USER = 2;
    int REASON_LINK_LOSS = 3;
    int REASON_NOT_SUPPORTED = 4;
    int REASON_TIMEOUT = 10;

    void onDeviceConnecting(@NonNull BluetoothDevice device);

    void onDeviceConnected(@NonNull BluetoothDevice device);

    void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason);

    void onDeviceReady(@NonNull BluetoothDevice device);

    void onDeviceDisconnecting(@NonNull BluetoothDevice device);

    void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason);
}
