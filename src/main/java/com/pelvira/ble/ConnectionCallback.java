package com.pelvira.ble;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * Connection state of a fitness machine or heart rate strap, passed on by JhtConnectManager
 */
public interface ConnectionCallback {

    void onDeviceConnecting(@NonNull BluetoothDevice device);

    void onDeviceConnected(@NonNull BluetoothDevice device);

    void onDeviceDisconnecting(@NonNull BluetoothDevice device);

    void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason);
}
