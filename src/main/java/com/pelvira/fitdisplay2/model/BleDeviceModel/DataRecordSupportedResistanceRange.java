/*
 * Turns a supported-resistance-range record from a Bluetooth GATT characteristic into a static
 * SupportedResistanceRangeData. Decoding happens entirely in the constructor, which runs three
 * identical steps in a fixed order for minimum resistance, maximum resistance and minimum
 * increment. Each step marks the field enabled, copies that field's length of bytes from the
 * running offset, decodes them with BaseUtils.bytes2int2 and multiplies by the field's resolution.
 * The layout therefore depends on the lengths the data object reports.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.List;

public class DataRecordSupportedResistanceRange {
    public List<byte[]> dataList;
    /**
     * Overwritten by each construction. Readers get the last record decoded by any instance.
     */
    public static SupportedResistanceRangeData data;
    private BluetoothGattCharacteristic characteristic;

    public static final String TAG = "DataRecordSupportedResistanceRange";

    public DataRecordSupportedResistanceRange(BluetoothGattCharacteristic charact) {
        this.characteristic = charact;
        // A null value or one too short for the three fields makes the reads below throw, so no
        // partial record is stored.
        byte[] value = characteristic.getValue();
        int offitem = 0;
        data = new SupportedResistanceRangeData();

        //Minimum Resistance
        data.getMinimumResistance().setEnabled(true);
        byte[] min_resistance = new byte[data.getMinimumResistance().getLength()];
        // With field lengths of 2, for instance, this copies bytes 0 and 1. The next field then
        // reads bytes 2 and 3.
        System.arraycopy(value, offitem,min_resistance, 0, data.getMinimumResistance().getLength());
        offitem += data.getMinimumResistance().getLength();
        // The stored value is the decoded integer times the resolution. For example, a raw 20 with
        // a resolution of 0.5 would give 10.0.
        data.getMinimumResistance().setValue(BaseUtils.bytes2int2(min_resistance, 0) * data.getMinimumResistance().getResolution());
        Helper.log(TAG,"=============Minimum Resistance================="+data.getMinimumResistance().getValue());

        //Maximum Resistance
        data.getMaximumResistance().setEnabled(true);
        byte[] max_resistance = new byte[data.getMaximumResistance().getLength()];
        System.arraycopy(value, offitem,max_resistance, 0, data.getMaximumResistance().getLength());
        offitem += data.getMaximumResistance().getLength();
        data.getMaximumResistance().setValue(BaseUtils.bytes2int2(max_resistance, 0) * data.getMaximumResistance().getResolution());
        Helper.log(TAG,"=============Maximum Resistance================="+data.getMaximumResistance().getValue());

        //Minimum Increment
        data.getMinimumIncrement().setEnabled(true);
        byte[] min_increment = new byte[data.getMinimumIncrement().getLength()];
        System.arraycopy(value, offitem,min_increment, 0, data.getMinimumIncrement().getLength());
        // The field order here must match the record's byte order, since each offset depends on
        // the lengths before it.
        offitem += data.getMinimumIncrement().getLength();
        data.getMinimumIncrement().setValue(BaseUtils.bytes2int2(min_increment, 0) * data.getMinimumIncrement().getResolution());
        Helper.log(TAG,"=============Minimum Increment================="+data.getMinimumIncrement().getValue());
    }

    public byte[] getDataList() {
        // The value is fetched from the characteristic on each call.
        return characteristic.getValue();

    }
}
