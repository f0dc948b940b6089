/*
 * Decodes a power range read from a device into minimum, maximum and minimum increment and passes
 * it to onReceiveRangePower without the device, after the base class has seen the raw data.
 */
package com.pelvira.ble.ftms.data.range;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.profile.ftms.support.RangePowerCallback;
import com.pelvira.ble.profile.ftms.support.TargetSettingDataType;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class RangePowerDataCallback extends ProfileReadResponse implements RangePowerCallback {
    public RangePowerDataCallback() {
    }

    public RangePowerDataCallback(Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);

        // Six bytes hold three two-byte fields at offsets 0, 2 and 4; less goes to
        // onInvalidDataReceived, more is ignored.
        if (data.size() < 6) {
            onInvalidDataReceived(device, data);
            return;
        }

        int index = 0;
        int minimumPower = data.getIntValue(Data.FORMAT_SINT16, index);

        index += Data.getTypeLen(Data.FORMAT_SINT16);

        int maximumPower = data.getIntValue(Data.FORMAT_SINT16, index);

        index += Data.getTypeLen(Data.FORMAT_SINT16);

        // The increment is read as unsigned while both limits are signed.
        int minimumIncrement = data.getIntValue(Data.FORMAT_UINT16, index);

        onReceiveRangePower(new TargetSettingDataType.RangePower(minimumPower, maximumPower, minimumIncrement));
    }
}
