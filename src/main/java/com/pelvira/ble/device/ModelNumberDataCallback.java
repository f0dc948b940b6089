/*
 * Handles a read response by logging the received data and passing it on as a string to
 * onReceiveData, which this abstract class does not define itself and leaves to subclasses or
 * inherited code.
 */
package com.pelvira.ble.device;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.util.Log;

import com.pelvira.ble.profile.device.DeviceInfoCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class ModelNumberDataCallback extends ProfileReadResponse implements DeviceInfoCallback {
    private static final String TAG = "ModelNumberDataCallback";

    public ModelNumberDataCallback() {}

    public ModelNumberDataCallback(final Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(final BluetoothDevice device, final Data data) {
        super.onDataReceived(device, data);
        Log.e(TAG, data.toString());
        // The string is read from offset 0 of the received value.
        onReceiveData(device, data.getStringValue(0));
    }
}
