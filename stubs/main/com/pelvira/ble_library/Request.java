// Stand-in for the request type of com.pelvira.ble_library (the maker's BLE library, not served): one queued GATT operation.
package com.pelvira.ble_library;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.ble_library.callback.SuccessCallback;

public class Request {
    enum Type { CONNECT, DISCONNECT, READ, WRITE, ENABLE_NOTIFICATIONS, ENABLE_INDICATIONS }

    final BleManager manager;
    final Type type;
    final BluetoothGattCharacteristic characteristic;
    byte[] value;
    int writeType;
    SuccessCallback successCallback;

    Request(BleManager manager, Type type, BluetoothGattCharacteristic characteristic) {
        this.manager = manager;
        this.type = type;
        this.characteristic = characteristic;
    }

    /** Called on the main thread when the request has completed. */
    public Request done(SuccessCallback callback) {
        successCallback = callback;
        return this;
    }

    public void enqueue() {
        manager.enqueue(this);
    }
}
