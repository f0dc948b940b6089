/*
 * Decodes a speed range read from a device and passes minimum, maximum and minimum increment to
 * onReceiveRangeSpeed, without the device, after the base class has seen the raw data.
 */
package com.pelvira.ble.ftms.data.range;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.profile.ftms.support.RangeSpeedCallback;
import com.pelvira.ble.profile.ftms.support.TargetSettingDataType;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class RangeSpeedDataCallback extends ProfileReadResponse implements RangeSpeedCallback {
    public RangeSpeedDataCallback() {
    }

    public RangeSpeedDataCallback(Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // Six bytes are needed for three two-byte fields; shorter data goes to
        // onInvalidDataReceived.
        if (data.size() < 6) {
            onInvalidDataReceived(device, data);
            return;
        }
        int index = 0;
        // All three fields are unsigned here, unlike the other ranges, so no value comes back
        // negative; offsets are 0, 2 and 4.
        int minimumSpeed = data.getIntValue(Data.FORMAT_UINT16, index);
        index += Data.getTypeLen(Data.FORMAT_UINT16);
        int maximumSpeed = data.getIntValue(Data.FORMAT_UINT16, index);
        index += Data.getTypeLen(Data.FORMAT_UINT16);
        int minimumIncrement = data.getIntValue(Data.FORMAT_UINT16, index);

        onReceiveRangeSpeed(new TargetSettingDataType.RangeSpeed(
                minimumSpeed, maximumSpeed, minimumIncrement
        ));
    }
}
