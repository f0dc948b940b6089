// Stand-in for com.pelvira.ble_library.ReadRequest (the maker's BLE library, not served): a characteristic read.
package com.pelvira.ble_library;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.ble_library.callback.DataReceivedCallback;

public class ReadRequest extends Request {
    DataReceivedCallback callback;

    ReadRequest(BleManager manager, BluetoothGattCharacteristic characteristic) {
        super(manager, Type.READ, characteristic);
    }

    public ReadRequest with(DataReceivedCallback callback) {
        this.callback = callback;
        return this;
    }
}
