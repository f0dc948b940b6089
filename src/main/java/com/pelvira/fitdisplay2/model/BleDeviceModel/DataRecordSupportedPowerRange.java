/*
 * Decodes a supported-power-range record from a Bluetooth GATT characteristic into a static
 * SupportedPowerRangeData. The constructor takes the characteristic's byte value and reads three
 * consecutive fields: minimum power, maximum power and minimum increment. It advances a shared
 * offset by each field's length, then multiplies each decoded integer by that field's resolution.
 * Every new instance replaces the static data.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.List;

public class DataRecordSupportedPowerRange {
    public List<byte[]> dataList;
    /**
     * This is shared by all instances. It holds whatever the latest constructor call decoded.
     */
    public static SupportedPowerRangeData data;
    private BluetoothGattCharacteristic characteristic;

    public static final String TAG = "DataRecordSupportedPowerRange";

    public DataRecordSupportedPowerRange(BluetoothGattCharacteristic charact) {
        this.characteristic = charact;
        byte[] value = characteristic.getValue();
        int offitem = 0;
        // The data object is created before any field is read because each field's length and
        // resolution drive the copying below.
        data = new SupportedPowerRangeData();

        //Minimum Power
        data.getMinimumPowerRange().setEnabled(true);
        byte[] min_power = new byte[data.getMinimumPowerRange().getLength()];
        // This copy throws if the value is shorter than the offset plus the length. All three
        // fields must fit for construction to succeed.
        System.arraycopy(value, offitem,min_power, 0, data.getMinimumPowerRange().getLength());
        offitem += data.getMinimumPowerRange().getLength();
        data.getMinimumPowerRange().setValue(BaseUtils.bytes2int2(min_power, 0) * data.getMinimumPowerRange().getResolution());
        Helper.log(TAG,"=============Minimum Power================="+data.getMinimumPowerRange().getValue());

        //Maximum Power
        data.getMaximumPowerRange().setEnabled(true);
        byte[] max_power = new byte[data.getMaximumPowerRange().getLength()];
        System.arraycopy(value, offitem,max_power, 0, data.getMaximumPowerRange().getLength());
        // After this, the offset points past both power fields and is where the increment begins.
        offitem += data.getMaximumPowerRange().getLength();
        data.getMaximumPowerRange().setValue(BaseUtils.bytes2int2(max_power, 0) * data.getMaximumPowerRange().getResolution());
        Helper.log(TAG,"=============Maximum Power================="+data.getMaximumPowerRange().getValue());

        //Minimum Increment
        data.getMinimumIncrement().setEnabled(true);
        byte[] min_increment = new byte[data.getMinimumIncrement().getLength()];
        System.arraycopy(value, offitem,min_increment, 0, data.getMinimumIncrement().getLength());
        offitem += data.getMinimumIncrement().getLength();
        // bytes2int2 always reads from index 0 of the small copied array. The offset matters only
        // for the copy.
        data.getMinimumIncrement().setValue(BaseUtils.bytes2int2(min_increment, 0) * data.getMinimumIncrement().getResolution());
        Helper.log(TAG,"=============Minimum Power================="+data.getMinimumIncrement().getValue());
    }

    public byte[] getDataList() {
        // Returns the characteristic's current bytes, not a copy saved at construction.
        return characteristic.getValue();

    }
}
