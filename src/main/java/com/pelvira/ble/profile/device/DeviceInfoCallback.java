/*
 * Callback that receives a Bluetooth device together with a string.
 */
package com.pelvira.ble.profile.device;

import android.bluetooth.BluetoothDevice;

public interface DeviceInfoCallback {

    void onReceiveData(BluetoothDevice device, String des);
}
