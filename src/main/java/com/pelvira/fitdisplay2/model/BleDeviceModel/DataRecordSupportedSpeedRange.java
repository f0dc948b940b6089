/*
 * Parses a supported-speed-range record from a Bluetooth GATT characteristic into a static
 * SupportedSpeedRangeData. The constructor walks the characteristic's bytes with one offset,
 * reading minimum speed, maximum speed and minimum increment in that order. Each field's byte
 * count and resolution come from the data object, and each decoded integer is multiplied by its
 * resolution before it is stored.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.List;

public class DataRecordSupportedSpeedRange {
    public List<byte[]> dataList;
    /**
     * Static and reassigned per instance, so constructing another record discards the previous
     * result.
     */
    public static SupportedSpeedRangeData data;
    private BluetoothGattCharacteristic characteristic;

    public static final String TAG = "DataRecordSupportedSpeedRange";

    public DataRecordSupportedSpeedRange(BluetoothGattCharacteristic charact) {
        this.characteristic = charact;
        byte[] value = characteristic.getValue();
        int offitem = 0;
        data = new SupportedSpeedRangeData();

        //Minimum Speed
        data.getMinimumSpeed().setEnabled(true);
        byte[] min_speed = new byte[data.getMinimumSpeed().getLength()];
        // The source must have the minimum's length of bytes at offset 0, or arraycopy throws.
        System.arraycopy(value, offitem,min_speed, 0, data.getMinimumSpeed().getLength());
        offitem += data.getMinimumSpeed().getLength();
        // With a resolution of 0.01, a raw 1000 would be stored as 10.0.
        data.getMinimumSpeed().setValue(BaseUtils.bytes2int2(min_speed, 0) * data.getMinimumSpeed().getResolution());
        Helper.log(TAG,"=============Minimum Speed================="+data.getMinimumSpeed().getValue());

        //Maximum Speed
        data.getMaximumSpeed().setEnabled(true);
        byte[] max_speed = new byte[data.getMaximumSpeed().getLength()];
        // The offset now equals the minimum's length, so the maximum follows it directly.
        System.arraycopy(value, offitem,max_speed, 0, data.getMaximumSpeed().getLength());
        offitem += data.getMaximumSpeed().getLength();
        data.getMaximumSpeed().setValue(BaseUtils.bytes2int2(max_speed, 0) * data.getMaximumSpeed().getResolution());
        Helper.log(TAG,"=============Maximum Speed================="+data.getMaximumSpeed().getValue());

        //Minimum Increment
        data.getMinimumIncrement().setEnabled(true);
        byte[] min_increment = new byte[data.getMinimumIncrement().getLength()];
        System.arraycopy(value, offitem,min_increment, 0, data.getMinimumIncrement().getLength());
        offitem += data.getMinimumIncrement().getLength();
        // The increment is the last field read. Bytes past it in the value are ignored.
        data.getMinimumIncrement().setValue(BaseUtils.bytes2int2(min_increment, 0) * data.getMinimumIncrement().getResolution());
        Helper.log(TAG,"=============Minimum Increment================="+data.getMinimumIncrement().getValue());
    }

    public byte[] getDataList() {
        // This returns the characteristic's bytes, not the dataList field.
        return characteristic.getValue();

    }
}
