/*
 * Decodes an indoor bike data notification into the shared IndoorBikeData instance returned by
 * getInstance, so values persist across notifications and every reader sees them. The constructor
 * reads the 16-bit flags and mirrors them into fieldList. It then walks the payload from index 2,
 * reading each flagged field in a fixed order and advancing a running index by that field's
 * length. Fields that are absent or truncated are marked disabled but keep their last value.
 * Elapsed time is gated by the static startCount and isPaused switches, and a local counter
 * advancing one step per notification stands in when the device does not send it.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class DataRecordIndoorBike {
    public static final String TAG = "DataRecordIndoorBike";
    private BluetoothGattCharacteristic characteristic;
    private byte[] flag = new byte[2];
    public List<byte[]> dataList;
    public List<Boolean> fieldList;
    public static IndoorBikeData data;
    public static int intOrThrow;
    /**
     * isPaused and startCount are public static switches that this class only reads; together they
     * decide whether elapsed time is tracked at all.
     */
    public static boolean isPaused = false;
    public static boolean startCount = false;
    /**
     * Private and static, so it survives between notifications. Once true, a notification missing
     * elapsed time adds 1 to the stored value instead of restarting it at 1.
     */
    private static boolean isCountDown = false;

    public DataRecordIndoorBike(BluetoothGattCharacteristic characteristic) {
        // The flags are the first two bytes, read as an unsigned 16-bit value, and the payload
        // fields start right after them at index 2.
        int intOrThrow = BaseUtils.intOrThrow(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
        Helper.log(TAG, "====indoor=====intOrThrow===TR============" + intOrThrow);
        Helper.log(TAG, "0==================================" + ((intOrThrow & 0x0001) == 0));
        Helper.log(TAG, "1==================================" + ((intOrThrow & 0x0002) != 0));
        Helper.log(TAG, "2==================================" + ((intOrThrow & 0x0004) != 0));
        Helper.log(TAG, "3==================================" + ((intOrThrow & 0x0008) != 0));
        Helper.log(TAG, "4==================================" + ((intOrThrow & 0x0010) != 0));
        Helper.log(TAG, "5==================================" + ((intOrThrow & 0x0020) != 0));
        Helper.log(TAG, "6==================================" + ((intOrThrow & 0x0040) != 0));
        Helper.log(TAG, "7==================================" + ((intOrThrow & 0x0080) != 0));
        Helper.log(TAG, "8==================================" + ((intOrThrow & 0x0100) != 0));
        Helper.log(TAG, "8==================================" + ((intOrThrow & 0x0100) != 0));
        Helper.log(TAG, "8==================================" + ((intOrThrow & 0x0100) != 0));
        Helper.log(TAG, "9==================================" + ((intOrThrow & 0x0200) != 0));
        Helper.log(TAG, "10==================================" + ((intOrThrow & 0x0400) != 0));
        Helper.log(TAG, "11==================================" + ((intOrThrow & 0x0800) != 0));
        Helper.log(TAG, "12==================================" + ((intOrThrow & 0x1000) != 0));
        Helper.log(TAG, "13=======reservedforfutureuse=======" + ((intOrThrow & 0x2000) != 0));
        fieldList = new ArrayList<>();
        // Instantaneous speed uses inverted logic: it is present when bit 0 is clear, while every
        // other field is present when its bit is set.
        boolean bool1 = (intOrThrow & 0x0001) == 0;
        boolean b2 = (intOrThrow & 0x0002) != 0;
        boolean bo3 = (intOrThrow & 0x0004) != 0;
        boolean b4 = (intOrThrow & 0x0008) != 0;
        boolean b5 = (intOrThrow & 0x0010) != 0;
        boolean b6 = (intOrThrow & 0x0020) != 0;
        boolean b7 = (intOrThrow & 0x0040) != 0;
        boolean b8 = (intOrThrow & 0x0080) != 0;
        // Bit 8 covers total energy, energy per hour and energy per minute together
        boolean b9 = (intOrThrow & 0x0100) != 0;
        boolean b10 = (intOrThrow & 0x0100) != 0;
        boolean b11 = (intOrThrow & 0x0100) != 0;
        // Because bit 8 appears three times, the variable numbers run ahead of the bit numbers
        // from here: b12 is bit 9 and b16 is bit 13.
        boolean b12 = (intOrThrow & 0x0200) != 0;
        boolean b13 = (intOrThrow & 0x0400) != 0;
        boolean b14 = (intOrThrow & 0x0800) != 0;
        boolean b15 = (intOrThrow & 0x1000) != 0;
        boolean b16 = (intOrThrow & 0x2000) != 0;

        // fieldList gets 16 entries. Positions 0 to 7 follow bits 0 to 7, with position 0 meaning
        // bit 0 clear. Positions 8 to 10 all repeat bit 8, and positions 11 to 15 follow bits 9 to
        // 13, so callers must read the list by position.
        fieldList.add(bool1);
        fieldList.add(b2);
        fieldList.add(bo3);
        fieldList.add(b4);
        fieldList.add(b5);
        fieldList.add(b6);
        fieldList.add(b7);
        fieldList.add(b8);
        fieldList.add(b9);
        fieldList.add(b10);
        fieldList.add(b11);
        fieldList.add(b12);
        fieldList.add(b13);
        fieldList.add(b14);
        fieldList.add(b15);
        fieldList.add(b16);
        byte[] values = characteristic.getValue();
        // This is a shared instance rather than a new object, which is why each branch below has
        // an else that disables the field. Without it, a field from an earlier notification would
        // stay enabled after the device stops sending it.
        data = IndoorBikeData.getInstance();


        // Offsets accumulate. With flags 0x0044, speed (bit 0 clear), cadence (bit 2) and power
        // (bit 6) follow each other from index 2, each starting where the previous field's
        // getLength() ended. A field that fails hasBytes leaves index unchanged.
        int index = 2;

        if (bool1 && hasBytes(values, index, data.getInstantaneousSpeed().getLength())) {
            data.getInstantaneousSpeed().setEnabled(true);
            byte[] temp = new byte[data.getInstantaneousSpeed().getLength()];
            System.arraycopy(values, index,temp, 0, data.getInstantaneousSpeed().getLength());
            index += data.getInstantaneousSpeed().getLength();
            data.getInstantaneousSpeed().setValue(BaseUtils.bytes2int2(temp,0) * data.getInstantaneousSpeed().getResolution());
            Helper.log(TAG, "=============Val0 getInstantaneousSpeed=================" + data.getInstantaneousSpeed().getValue());
        } else {
            data.getInstantaneousSpeed().setEnabled(false);
        }

        if (b2 && hasBytes(values, index, data.getAverageSpeed().getLength())) {
            data.getAverageSpeed().setEnabled(true);
            byte[] temp = new byte[data.getAverageSpeed().getLength()];
            System.arraycopy(values, index,temp, 0, data.getAverageSpeed().getLength());
            index += data.getAverageSpeed().getLength();
            data.getAverageSpeed().setValue(BaseUtils.bytes2int2(temp,0) * data.getAverageSpeed().getResolution());
            Helper.log(TAG, "=============Val1 getAverageSpeed=================" + data.getAverageSpeed().getValue());
        } else {
            data.getAverageSpeed().setEnabled(false);
        }

        if (bo3 && hasBytes(values, index, data.getInstantaneousCadence().getLength())) {
            data.getInstantaneousCadence().setEnabled(true);
            byte[] temp = new byte[data.getInstantaneousCadence().getLength()];
            System.arraycopy(values, index,temp, 0, data.getInstantaneousCadence().getLength());
            index += data.getInstantaneousCadence().getLength();
            data.getInstantaneousCadence().setValue(BaseUtils.bytes2int2(temp, 0) * data.getInstantaneousCadence().getResolution());
            Helper.log(TAG, "=============Val2 getInstantaneousCadence=================" + data.getInstantaneousCadence().getValue());
        } else {
            data.getInstantaneousCadence().setEnabled(false);
        }

        if (b4 && hasBytes(values, index, data.getAverageCadence().getLength())) {
            data.getAverageCadence().setEnabled(true);
            byte[] temp = new byte[data.getAverageCadence().getLength()];
            System.arraycopy(values, index,temp, 0, data.getAverageCadence().getLength());
            index += data.getAverageCadence().getLength();
            data.getAverageCadence().setValue(BaseUtils.bytes2int2(temp, 0) * data.getAverageCadence().getResolution());
            Helper.log(TAG, "=============Val3 getAverageCadence=================" + data.getAverageCadence().getValue());
        } else {
            data.getAverageCadence().setEnabled(false);
        }

        if (b5 && hasBytes(values, index, data.getTotalDistance().getLength())) {
            data.getTotalDistance().setEnabled(true);
            byte[] temp = new byte[data.getTotalDistance().getLength()];
            System.arraycopy(values, index,temp, 0, data.getTotalDistance().getLength());
            index += data.getTotalDistance().getLength();
            data.getTotalDistance().setValue(BaseUtils.bytes2int2(temp, 0) * data.getTotalDistance().getResolution());
            Helper.log(TAG, "=============Val4 getTotalDistance=================" + data.getTotalDistance().getValue());
        } else {
            data.getTotalDistance().setEnabled(false);
        }

        if (b6 && hasBytes(values, index, data.getResistanceLevel().getLength())) {
            data.getResistanceLevel().setEnabled(true);
            byte[] temp = new byte[data.getResistanceLevel().getLength()];
            System.arraycopy(values, index,temp, 0, data.getResistanceLevel().getLength());
            index += data.getResistanceLevel().getLength();
            data.getResistanceLevel().setValue(BaseUtils.bytes2int2(temp, 0) * data.getResistanceLevel().getResolution());
            Helper.log(TAG, "=============Val5 getResistanceLevel=================" + data.getResistanceLevel().getValue());
        } else {
            data.getResistanceLevel().setEnabled(false);
        }

        if (b7 && hasBytes(values, index, data.getInstantaneousPower().getLength())) {
            data.getInstantaneousPower().setEnabled(true);
            byte[] temp = new byte[data.getInstantaneousPower().getLength()];
            System.arraycopy(values, index,temp, 0, data.getInstantaneousPower().getLength());
            index += data.getInstantaneousPower().getLength();
            data.getInstantaneousPower().setValue(BaseUtils.bytes2int2(temp, 0) * data.getInstantaneousPower().getResolution());
            Helper.log(TAG, "=============Val6 getInstantaneousPower=================" + data.getInstantaneousPower().getValue());
        } else {
            data.getInstantaneousPower().setEnabled(false);
        }

        if (b8 && hasBytes(values, index, data.getAveragePower().getLength())) {
            data.getAveragePower().setEnabled(true);
            byte[] temp = new byte[data.getAveragePower().getLength()];
            System.arraycopy(values, index,temp, 0, data.getAveragePower().getLength());
            index += data.getAveragePower().getLength();
            data.getAveragePower().setValue(BaseUtils.bytes2int2(temp, 0) * data.getAveragePower().getResolution());
            Helper.log(TAG, "=============Val7 getAveragePower=================" + data.getAveragePower().getValue());
        } else {
            data.getAveragePower().setEnabled(false);
        }

        // The three energy fields share bit 8, so they are all present or all absent, and they are
        // read in order: total, per hour, then per minute.
        if (b9 && hasBytes(values, index, data.getTotalEnergy().getLength())) {
            data.getTotalEnergy().setEnabled(true);
            byte[] temp = new byte[data.getTotalEnergy().getLength()];
            System.arraycopy(values, index,temp, 0, data.getTotalEnergy().getLength());
            index += data.getTotalEnergy().getLength();
            data.getTotalEnergy().setValue(BaseUtils.bytes2int2(temp,0) * data.getTotalEnergy().getResolution());
            Helper.log(TAG, "=============Val8 getTotalEnergy=================" +  data.getTotalEnergy().getValue());
        } else {
            data.getTotalEnergy().setEnabled(false);
        }


        if (b10 && hasBytes(values, index, data.getEnergyPerHour().getLength())) {
            data.getEnergyPerHour().setEnabled(true);
            byte[] temp = new byte[data.getEnergyPerHour().getLength()];
            System.arraycopy(values, index,temp, 0, data.getEnergyPerHour().getLength());
            index += data.getEnergyPerHour().getLength();
            data.getEnergyPerHour().setValue(BaseUtils.bytes2int2(temp, 0) * data.getEnergyPerHour().getResolution());
            Helper.log(TAG, "=============Val8 getEnergyPerHour=================" + data.getEnergyPerHour().getValue());
        }  else {
            data.getEnergyPerHour().setEnabled(false);
        }

        if (b11 && hasBytes(values, index, data.getEnergyPerMinute().getLength())) {
            data.getEnergyPerMinute().setEnabled(true);
            byte[] temp = new byte[data.getEnergyPerMinute().getLength()];
            System.arraycopy(values, index,temp, 0, data.getEnergyPerMinute().getLength());
            index += data.getEnergyPerMinute().getLength();
            data.getEnergyPerMinute().setValue(BaseUtils.bytes2int1(temp, 0) * data.getEnergyPerMinute().getResolution());
            Helper.log(TAG, "=============Val8 getEnergyPerMinute=================" + data.getEnergyPerMinute().getValue());
        } else {
            data.getEnergyPerMinute().setEnabled(false);
        }


        if (b12 && hasBytes(values, index, data.getHeartRate().getLength())) {
            data.getHeartRate().setEnabled(true);
            byte[] temp = new byte[data.getHeartRate().getLength()];
            System.arraycopy(values, index,temp, 0, data.getHeartRate().getLength());
            index += data.getHeartRate().getLength();
            data.getHeartRate().setValue(BaseUtils.bytes2int1(temp, 0) * data.getHeartRate().getResolution());
            Helper.log(TAG, "=============Val9 getHeartRate=================" + data.getHeartRate().getValue());
        } else {
            data.getHeartRate().setEnabled(false);
        }

        if (b13 && hasBytes(values, index, data.getMetabolicEquivalent().getLength())) {
            data.getMetabolicEquivalent().setEnabled(true);
            byte[] temp = new byte[data.getMetabolicEquivalent().getLength()];
            System.arraycopy(values, index,temp, 0, data.getMetabolicEquivalent().getLength());
            index += data.getMetabolicEquivalent().getLength();
            data.getMetabolicEquivalent().setValue(BaseUtils.bytes2int1(temp, 0) * data.getMetabolicEquivalent().getResolution());
            Helper.log(TAG, "=============Val10 getMetabolicEquivalent=================" + data.getMetabolicEquivalent().getValue());
        } else {
            data.getMetabolicEquivalent().setEnabled(false);
        }

        // Elapsed time is handled only while counting has started and is not paused; otherwise its
        // stored value and enabled flag are left as they were.
        if (startCount && !isPaused) {

            if (b14 && hasBytes(values, index, data.getElapsedTime().getLength())) {
                data.getElapsedTime().setEnabled(true);
                byte[] temp = new byte[data.getElapsedTime().getLength()];
                System.arraycopy(values, index, temp, 0, data.getElapsedTime().getLength());
                index += data.getElapsedTime().getLength();
                // A raw value of 0 clears isCountDown, so the next notification without this field
                // restarts the local count at 1 rather than adding to the old value.
                if (BaseUtils.bytes2int2(temp, 0) >= 1) {
                    isCountDown = true;
                } else {
                    isCountDown = false;
                }

                // The stored value only moves forward. It is replaced when the raw reading is at
                // least 1 and not below what is stored. For example, stored 30 with raw 31 becomes
                // 31 times the resolution, while raw 29 or raw 0 leaves 30 in place.
                if (data.getElapsedTime().getValue() <= BaseUtils.bytes2int2(temp, 0) && BaseUtils.bytes2int2(temp, 0) >= 1) {
                    data.getElapsedTime().setValue((BaseUtils.bytes2int2(temp, 0) * data.getElapsedTime().getResolution()));
                }
                Helper.log(TAG, "=============Val11 getElapsedTime=================" + data.getElapsedTime().getValue());
            } else {
                data.getElapsedTime().setEnabled(false);
                if (isCountDown) {
                    data.getElapsedTime().setValue(data.getElapsedTime().getValue() + 1);
                } else {
                    if (startCount) {
                        data.getElapsedTime().setValue(1f);
                        isCountDown = true;
                    }
                }
            }
        } else if (b14) {
            // Elapsed time is not being tracked, but its bytes are still skipped so remaining time
            // is read from the correct offset. An index pushed past the end simply makes the next
            // hasBytes return false.
            index += data.getElapsedTime().getLength();
        }

        // Remaining time is the last field read, so index is not used after it.
        if (b15 && hasBytes(values, index, data.getRemainingTime().getLength())) {
            data.getRemainingTime().setEnabled(true);
            byte[] temp = new byte[data.getRemainingTime().getLength()];
            System.arraycopy(values, index,temp, 0, data.getRemainingTime().getLength());
            index += data.getRemainingTime().getLength();
            data.getRemainingTime().setValue(BaseUtils.bytes2int2(temp, 0) * data.getRemainingTime().getResolution());
            Helper.log(TAG, "=============Val2 getRemainingTime =================" + data.getRemainingTime().getValue());
        } else {
            data.getRemainingTime().setEnabled(false);
        }
    }

    /**
     * Subtracting instead of adding keeps the bounds test from overflowing. Null data, a negative
     * index or length, or too few remaining bytes all return false.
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
