/*
 * Parses the supported heart rate range characteristic into a new SupportedHeartRateRangeData
 * stored in the static data field, replacing any earlier result. There are no flags: minimum heart
 * rate, maximum heart rate and minimum increment are read in that fixed order from index 0. Each
 * value is scaled by its resolution and enabled only when enough bytes remain for it.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.List;

public class DataRecordSupportedHeartRateRange {
    public static final String TAG = "DataRecordSupportedHeartRateRange";
    private BluetoothGattCharacteristic characteristic;

    public List<byte[]> dataList;
    public static SupportedHeartRateRangeData data;
    public DataRecordSupportedHeartRateRange(BluetoothGattCharacteristic characteristic) {
        // Kept so getDataList can read the characteristic again after construction.
        this.characteristic = characteristic;
        byte[] values = characteristic.getValue();
        data = new SupportedHeartRateRangeData();
        // index advances by each field's length. If the fields are one byte each, a three-byte
        // payload places them at 0, 1 and 2, while a two-byte payload leaves the increment unread
        // and not enabled.
        int index = 0;
        byte[] temp;
        if (hasBytes(values, index, data.getMinimumHeartRate().getLength())) {
            data.getMinimumHeartRate().setEnabled(true);
            temp = new byte[data.getMinimumHeartRate().getLength()];
            System.arraycopy(values, index,temp, 0, data.getMinimumHeartRate().getLength());
            index += data.getMinimumHeartRate().getLength();
            data.getMinimumHeartRate().setValue(BaseUtils.bytes2int1(temp,0) * data.getMinimumHeartRate().getResolution());
            Helper.log(TAG, "=============Minimum Heart Rate=================" + data.getMinimumHeartRate().getValue());
        }

        if (hasBytes(values, index, data.getMaximumHeartRate().getLength())) {
            data.getMaximumHeartRate().setEnabled(true);
             temp = new byte[data.getMaximumHeartRate().getLength()];
            System.arraycopy(values, index,temp, 0, data.getMaximumHeartRate().getLength());
            index += data.getMaximumHeartRate().getLength();
            data.getMaximumHeartRate().setValue(BaseUtils.bytes2int1(temp, 0) * data.getMaximumHeartRate().getResolution());
            Helper.log(TAG, "=============Maximum Heart Rate=================" + data.getMaximumHeartRate().getValue());
        }


        if (hasBytes(values, index, data.getMinimumIncrement().getLength())) {
            data.getMinimumIncrement().setEnabled(true);
             temp = new byte[data.getMinimumIncrement().getLength()];
            System.arraycopy(values, index,temp, 0, data.getMinimumIncrement().getLength());
            index += data.getMinimumIncrement().getLength();
            data.getMinimumIncrement().setValue(BaseUtils.bytes2int1(temp, 0) * data.getMinimumIncrement().getResolution());
            Helper.log(TAG, "=============Minimum Increment=================" + data.getMinimumIncrement().getValue());
        }

    }

    private static boolean hasBytes(byte[] values, int index, int length) {
        return values != null && index >= 0 && length >= 0 && values.length - index >= length;
    }

    /**
     * Reads the stored characteristic again on each call instead of keeping the bytes parsed in
     * the constructor.
     */
    public byte[] getDataList() {
        return characteristic.getValue();
    }
}
