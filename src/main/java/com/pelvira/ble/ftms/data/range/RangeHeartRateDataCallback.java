/*
 * Decodes a heart-rate range read from a device and passes it, with the device, to
 * onReceiveRangeHeartRate for the subclass to handle; the base class gets the raw data first.
 */
package com.pelvira.ble.ftms.data.range;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.profile.ftms.support.RangeHeartRateCallback;
import com.pelvira.ble.profile.ftms.support.TargetSettingDataType;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class RangeHeartRateDataCallback extends ProfileReadResponse implements RangeHeartRateCallback {
    public RangeHeartRateDataCallback() {
    }

    public RangeHeartRateDataCallback(Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // Fewer than three bytes goes to onInvalidDataReceived and reports nothing; extra trailing
        // bytes are ignored.
        if (data.size() < 3) {
            onInvalidDataReceived(device, data);
            return;
        }
        int index = 0;
        int minimumHeartRate = data.getIntValue(Data.FORMAT_UINT8, index);
        // Each field is one unsigned byte, so offsets run 0, 1, 2: bytes 60, 180, 1 give minimum
        // 60, maximum 180, increment 1.
        index += Data.getTypeLen(Data.FORMAT_UINT8);
        int maximumHeartRate = data.getIntValue(Data.FORMAT_UINT8, index);
        index += Data.getTypeLen(Data.FORMAT_UINT8);
        int minimumIncrement = data.getIntValue(Data.FORMAT_UINT8, index);

        onReceiveRangeHeartRate(device, new TargetSettingDataType.RangeHeartRate(
                minimumHeartRate, maximumHeartRate, minimumIncrement
        ));
    }
}
