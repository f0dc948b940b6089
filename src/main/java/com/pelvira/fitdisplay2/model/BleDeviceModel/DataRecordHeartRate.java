/*
 * Parses one heart rate notification from a BluetoothGattCharacteristic into a new HeartRateData
 * stored in the static data field, so each constructor call replaces what earlier calls left
 * there. The constructor reads the flag bits and records five of them in fieldList. It then walks
 * the payload from index 1 with a running index, reading each optional field only when its flag
 * marks it present and hasBytes confirms enough bytes remain. The sensor contact bits are
 * published through HeartRateData's static sensorContactStatus.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class DataRecordHeartRate {
    public static final String TAG = "DataRecordHeartRate";
    private BluetoothGattCharacteristic characteristic;
    private byte[] flag = new byte[2];
    public List<byte[]> dataList;
    public List<Boolean> fieldList;
    /**
     * Static, so every instance and reader shares the most recently parsed record, and each
     * constructor call assigns a fresh HeartRateData here.
     */
    public static HeartRateData data;
    public static int intOrThrow;
    public DataRecordHeartRate(BluetoothGattCharacteristic characteristic) {
        // Reading UINT16 at offset 0 takes the flag byte as the low byte and the first value byte
        // as the high byte. Every mask below stays within 0x00FF, so only the flag byte is tested.
        int intOrThrow = BaseUtils.intOrThrow(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
        Helper.log(TAG, "=========intOrThrow===============" + intOrThrow);
        Helper.log(TAG, "0==================================" + ((intOrThrow & 0x0001) == 0));
        Helper.log(TAG, "1==================================" + (intOrThrow & 0x0002));
        Helper.log(TAG, "2==================================" + (intOrThrow & 0x0004));
        Helper.log(TAG, "3==================================" + ((intOrThrow & 0x0008) != 0));
        Helper.log(TAG, "4==================================" + ((intOrThrow & 0x0010) != 0));
        Helper.log(TAG, "5=======reservedforfutureuse=======" + ((intOrThrow & 0x0020) != 0));
        // The order is fixed: bit 0 clear, then bits 1, 3, 4 and 5. Bit 2 has no entry, so callers
        // must index this list by position, not by bit number.
        fieldList = new ArrayList<>();
        boolean bool1 = (intOrThrow & 0x0001) == 0;
        // Masking with 0x0002 yields 0 or 2, so comparing with 2 is the same as testing that the
        // bit is set.
        boolean bool11 = (intOrThrow & 0x0002) == 2;
        boolean bo3 = (intOrThrow & 0x0008) != 0;
        boolean b4 = (intOrThrow & 0x0010) != 0;
        boolean b5 = (intOrThrow & 0x0020) != 0;

        fieldList.add(bool1);
        fieldList.add(bool11);
        fieldList.add(bo3);
        fieldList.add(b4);
        fieldList.add(b5);
        byte[] values = characteristic.getValue();
        data = new HeartRateData();


        // Fields start at 1 because the flags take one byte here, and index then advances by each
        // present field's length. For example, if the 8-bit measurement is one byte long, flags
        // 0x10 put the rate at index 1 and the RR interval at index 2.
        int index = 1;
        // Flag bit 0 cleared means the heart rate value is UINT8, otherwise UINT16
        if (bool1 && hasBytes(values, index, data.getHeartRateMeasurement8().getLength())) {
            data.getHeartRateMeasurement8().setEnabled(true);
            byte[] temp = new byte[data.getHeartRateMeasurement8().getLength()];
            System.arraycopy(values, index,temp, 0, data.getHeartRateMeasurement8().getLength());
            index += data.getHeartRateMeasurement8().getLength();
            data.getHeartRateMeasurement8().setValue(BaseUtils.bytes2int1(temp,0) * data.getHeartRateMeasurement8().getResolution());
            Helper.log(TAG, "=============Val0=================" + data.getHeartRateMeasurement8().getValue());
        }
        // Stored as the masked value, so readers see 0 or 2 rather than 0 or 1.
        HeartRateData.sensorContactStatus = (intOrThrow & 0x0002);

        // Exactly one of this branch and the 8-bit branch can apply, since both test bool1 with
        // opposite sense.
        if (!bool1 && hasBytes(values, index, data.getHeartRateMeasurement16().getLength())) {
            data.getHeartRateMeasurement16().setEnabled(true);
            byte[] temp = new byte[data.getHeartRateMeasurement16().getLength()];
            System.arraycopy(values, index,temp, 0, data.getHeartRateMeasurement16().getLength());
            index += data.getHeartRateMeasurement16().getLength();
            data.getHeartRateMeasurement16().setValue(BaseUtils.bytes2int2(temp,0) * data.getHeartRateMeasurement16().getResolution());
            Helper.log(TAG, "=============Val1=================" + data.getHeartRateMeasurement16().getValue());
        }

        if (bo3 && hasBytes(values, index, data.getEnergyExpended().getLength())) {
            data.getEnergyExpended().setEnabled(true);
            byte[] temp = new byte[data.getEnergyExpended().getLength()];
            System.arraycopy(values, index,temp, 0, data.getEnergyExpended().getLength());
            index += data.getEnergyExpended().getLength();
            data.getEnergyExpended().setValue(BaseUtils.bytes2int2(temp,0) * data.getEnergyExpended().getResolution());
            Helper.log(TAG, "=============Val2=================" +  data.getEnergyExpended().getValue());
        }


        // Only one RR interval is read, taken from the bytes right after energy expended when that
        // field is present.
        if (b4 && hasBytes(values, index, data.getRRInterval().getLength())) {
            data.getRRInterval().setEnabled(true);
            byte[] temp = new byte[data.getRRInterval().getLength()];
            System.arraycopy(values, index,temp, 0, data.getRRInterval().getLength());
            index += data.getRRInterval().getLength();
            data.getRRInterval().setValue(BaseUtils.bytes2int2(temp, 0) * data.getRRInterval().getResolution());
            Helper.log(TAG, "=============Val3=================" + data.getRRInterval().getValue());
        }

        Helper.log(TAG, "=============data.sensorContactStatus =================" + HeartRateData.sensorContactStatus);
    }

    /**
     * Comparing values.length - index with length, instead of index + length with values.length,
     * keeps the test from overflowing. Null data, a negative index or length, or too few remaining
     * bytes all return false, so the field is skipped and index stays put.
     */
    private static boolean hasBytes(byte[] values, int index, int length) {
        return values != null && index >= 0 && length >= 0 && values.length - index >= length;
    }

    public byte[] getFlag() {
        return this.flag;
    }

    public List<byte[]> getDataList() {
        return dataList;
    }
}
