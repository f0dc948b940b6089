/*
 * Decodes a supported-inclination-range record from a Bluetooth GATT characteristic into a
 * SupportedInclinationRangeData kept in a static field. The constructor reads the characteristic's
 * bytes once and moves an offset through three back-to-back fields in a fixed order: minimum,
 * maximum, then minimum increment. Each field's byte length and resolution come from the data
 * object, so those lengths set the record layout. Because the result is static, each new instance
 * replaces what every reader of the class sees.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.List;

public class DataRecordSupportedInclinationRange {
    public List<byte[]> dataList;
    /**
     * Static, so each construction overwrites it and only the most recently decoded record is
     * kept.
     */
    public static SupportedInclinationRangeData data;
    private BluetoothGattCharacteristic characteristic;

    public static final String TAG = "DataRecordSupportedInclinationRange";

    public DataRecordSupportedInclinationRange(BluetoothGattCharacteristic charact) {
        this.characteristic = charact;
        byte[] value = characteristic.getValue();
        int offitem = 0;
        data = new SupportedInclinationRangeData();

        //Minimum Inclination
        data.getMinimumInclination().setEnabled(true);
        byte[] min_inclination = new byte[data.getMinimumInclination().getLength()];
        // The value must hold at least the three field lengths added together, or arraycopy throws
        // an IndexOutOfBoundsException. For example, with lengths of 2 each, the fields start at
        // 0, 2 and 4, and six bytes are needed.
        System.arraycopy(value, offitem,min_inclination, 0, data.getMinimumInclination().getLength());
        offitem += data.getMinimumInclination().getLength();
        // The raw number is scaled by the field's resolution. With a resolution of 0.1, a raw 50
        // would store 5.0.
        data.getMinimumInclination().setValue(BaseUtils.bytes2int2(min_inclination, 0) * data.getMinimumInclination().getResolution());
        Helper.log(TAG,"=============Minimum Inclination================="+data.getMinimumInclination().getValue());

        //Maximum Inclination
        data.getMaximumInclination().setEnabled(true);
        byte[] max_inclination = new byte[data.getMaximumInclination().getLength()];
        // This read starts where the minimum ended. Reordering these blocks would shift every
        // later field.
        System.arraycopy(value, offitem,max_inclination, 0, data.getMaximumInclination().getLength());
        offitem += data.getMaximumInclination().getLength();
        data.getMaximumInclination().setValue(BaseUtils.bytes2int2(max_inclination, 0) * data.getMaximumInclination().getResolution());
        Helper.log(TAG,"=============Maximum Inclination================="+data.getMaximumInclination().getValue());

        //Minimum Increment
        data.getMinimumIncrement().setEnabled(true);
        byte[] min_increment = new byte[data.getMinimumIncrement().getLength()];
        System.arraycopy(value, offitem,min_increment, 0, data.getMinimumIncrement().getLength());
        offitem += data.getMinimumIncrement().getLength();
        data.getMinimumIncrement().setValue(BaseUtils.bytes2int2(min_increment, 0) * data.getMinimumIncrement().getResolution());
        Helper.log(TAG,"=============Minimum Increment================="+data.getMinimumIncrement().getValue());
    }

    public byte[] getDataList() {
        // Reads the characteristic's value again at call time rather than returning the dataList
        // field.
        return characteristic.getValue();

    }


}
