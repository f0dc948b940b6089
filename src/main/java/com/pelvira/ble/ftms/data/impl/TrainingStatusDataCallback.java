/*
 * Handles a training status notification by rejecting payloads shorter than two bytes through
 * onInvalidDataReceived. Otherwise it reads the first byte as flags and passes the second byte,
 * unsigned, to onReceiveTrainingStatus.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.util.Log;

import com.pelvira.ble.profile.ftms.callback.TrainingStatusCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class TrainingStatusDataCallback extends ProfileReadResponse implements TrainingStatusCallback {
    private static final String TAG = "TrainingStatusCallback";
    public TrainingStatusDataCallback() {
        super();
    }

    public TrainingStatusDataCallback(Parcel in) {
        super(in);
    }

    @Override public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);

        // Logs every raw payload at error level, including ones that are then rejected.
        Log.e(TAG,data.toString());

        if (data.size() < 2) {
            onInvalidDataReceived(device, data);
            return;
        }
        int offset = 0;
        // Only the second byte reaches the callback, and nothing is read past it.
        final int flags = data.getIntValue(Data.FORMAT_UINT8, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT8);

        final int value_flag = data.getIntValue(Data.FORMAT_UINT8, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT8);

        onReceiveTrainingStatus(device,value_flag);
    }
}
