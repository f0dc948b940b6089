/*
 * Decodes a resistance range read from a device and passes minimum, maximum and minimum increment
 * to onReceiveRangeResistance, without the device; the base class receives the raw data first.
 */
package com.pelvira.ble.ftms.data.range;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.profile.ftms.support.RangeResistanceCallback;
import com.pelvira.ble.profile.ftms.support.TargetSettingDataType;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class RangeResistanceDataCallback extends ProfileReadResponse implements RangeResistanceCallback {

    public RangeResistanceDataCallback() {
    }

    public RangeResistanceDataCallback(Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // Three two-byte fields need six bytes; shorter data is routed to onInvalidDataReceived
        // and nothing is reported.
        if (data.size() < 6) {
            onInvalidDataReceived(device, data);
            return;
        }
        int index = 0;
        // Limits are signed 16-bit and the increment unsigned, read at offsets 0, 2 and 4; bytes
        // past offset 5 are ignored.
        int minimumResistance = data.getIntValue(Data.FORMAT_SINT16, index);
        index += Data.getTypeLen(Data.FORMAT_SINT16);
        int maximumResistance = data.getIntValue(Data.FORMAT_SINT16, index);
        index += Data.getTypeLen(Data.FORMAT_SINT16);
        int minimumIncrement = data.getIntValue(Data.FORMAT_UINT16, index);

        onReceiveRangeResistance( new TargetSettingDataType.RangeResistance(
                minimumResistance, maximumResistance, minimumIncrement
        ));
    }
}
