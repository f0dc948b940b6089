/*
 * Decodes one treadmill data notification from a Bluetooth GATT characteristic into the shared
 * TreadMillData instance. The constructor reads a 16-bit flag word and expands it into the boolean
 * fieldList. It then walks the payload from offset 2. For each field whose flag is set and whose
 * bytes fit, it copies the bytes, advances lengthCounter, scales the decoded integer by the
 * field's resolution and marks the field enabled; otherwise it only marks the field disabled.
 * Because each field's start depends on every earlier present field, the checks must run in this
 * fixed order. Elapsed time is also governed by the static startCount, isPaused and isCountDown
 * flags, which persist across notifications and instances.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is built for one notification. All parsing happens in the constructor, and the
 * results go to static and singleton state rather than staying in the object.
 */
public class DataRecordTreadMill {


    public static final String TAG = "DataRecordTreadMill";

    private BluetoothGattCharacteristic mCharacteristic;

    private byte[] flag = new byte[2];

    public List<byte[]> dataList;
    /**
     * Holds one entry per readable field in read order. Each constructor call rebuilds it, so
     * callers see what the flags of the latest notification announced.
     */
    public List<Boolean> fieldList;

    /**
     * Reassigned to TreadMillData.getInstance() on every construction; being static, readers see
     * the values of the most recent notification.
     */
    public static TreadMillData data;

    /**
     * When false, elapsed time is neither decoded nor synthesized, though its bytes are still
     * skipped. No code in this class assigns it.
     */
    public static boolean startCount;
    /**
     * Remembers across notifications whether elapsed time is already counting. It is set true once
     * a received elapsed time is at least 1 or the local count starts at 1, and false when a
     * received elapsed time is 0.
     */
    private static boolean isCountDown;
    /**
     * When true, elapsed time is frozen: its bytes are skipped and the stored value is left alone.
     */
    public static boolean isPaused;

    public static int intOrThrow;


    /**
     * Expects a characteristic whose value is already populated. getIntValue reads the first two
     * bytes as an unsigned little-endian 16-bit value. For a shorter value Android returns null,
     * which is handed to BaseUtils.intOrThrow.
     */
    public DataRecordTreadMill(BluetoothGattCharacteristic c) {

        // The first two bytes hold the flags telling which fields follow
        int intOrThrow = BaseUtils.intOrThrow(c.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0));
        Helper.log(TAG, "=========intOrThrow===TR============" + intOrThrow);
        // Bit 0 works inverted: instantaneous speed counts as present when the bit is clear. So
        // flags 0x0000 still yield a speed field, while 0x0001 drops it.
        Boolean instantaneousSpeed = (intOrThrow & 1) == 0x0000;
        Helper.log(TAG, "0==================================" + instantaneousSpeed);
        // The remaining flags are plain bit tests; for example, flags 0x0006 make averageSpeed and
        // distance true.
        Boolean averageSpeed = (intOrThrow & (1 << 1)) == 1 << 1;
        Helper.log(TAG, "1==================================" + averageSpeed);
        Boolean distance = (intOrThrow & (1 << 2)) == 1 << 2;
        Helper.log(TAG, "2==================================" + distance);
        Boolean fitnessMachineRunning = (intOrThrow & (1 << 3)) == 1 << 3;
        Helper.log(TAG, "3==================================" + fitnessMachineRunning);
        // Tests bit 3 again, the same bit as fitnessMachineRunning, so the two values are always
        // equal.
        Boolean stridingLevel = (intOrThrow & (1 << 3)) == 1 << 3;
        Helper.log(TAG, "3==================================" + stridingLevel);
        Boolean recordingDevice = (intOrThrow & (1 << 4)) == 1 << 4;
        Helper.log(TAG, "4==================================" + recordingDevice);
        Helper.log(TAG, "4==================================" + ((intOrThrow & (1 << 4)) != 0));
        Boolean energy = (intOrThrow & (1 << 5)) == 1 << 5;
        Helper.log(TAG, "5==================================" + energy);
        Boolean heartRate = (intOrThrow & (1 << 6)) == 1 << 6;
        Helper.log(TAG, "6==================================" + heartRate);
        Boolean metabolicEquivalent = (intOrThrow & (1 << 7)) == 1 << 7;
        Helper.log(TAG, "7==================================" + metabolicEquivalent);
        Helper.log(TAG, "7==================================" + ((intOrThrow & (1 << 7)) != 0));
        Helper.log(TAG, "7==================================" + ((intOrThrow & (1 << 7)) != 0));
        Boolean elapsedTime = (intOrThrow & (1 << 8)) == 1 << 8;
        Helper.log(TAG, "8==================================" + elapsedTime);
        Boolean remainingTime = (intOrThrow & (1 << 9)) == 1 << 9;
        Helper.log(TAG, "9==================================" + remainingTime);
        Boolean forceOnBelt = (intOrThrow & (1 << 10)) == 1 << 10;
        Helper.log(TAG, "10==================================" + forceOnBelt);
        Boolean powerOutput = (intOrThrow & (1 << 11)) == 1 << 11;
        Helper.log(TAG, "11==================================" + powerOutput);
        Boolean stepCount = (intOrThrow & (1 << 12)) == 1 << 12;
        Helper.log(TAG, "12==================================" + stepCount);
        Helper.log(TAG, "12==================================" + ((intOrThrow & (1 << 12)) != 0));
        Boolean reservedForFutureUser = (intOrThrow & (1 << 13)) == 1 << 13;
        Helper.log(TAG, "13=======reservedforfutureuse=======" + reservedForFutureUser);

        Helper.log(TAG, "ggggggggggggg" + startCount);

        // Index order here is the read order below, not the bit order. Indices 3 and 4 (bit 3)
        // gate inclination and ramp angle; 5 and 6 (bit 4) positive and negative elevation gain; 7
        // (bit 5) instantaneous pace; 8 (bit 6) average pace; 9 to 11 (bit 7) total energy, energy
        // per hour and energy per minute; 12 (bit 8) heart rate; 13 (bit 9) metabolic equivalent;
        // 14 (bit 10) elapsed time; 15 (bit 11) remaining time; 16 and 17 (bit 12) force on belt
        // and power output. Index 18 is never read.
        fieldList = new ArrayList<>();
        fieldList.add(instantaneousSpeed);
        fieldList.add(averageSpeed);
        fieldList.add(distance);
        fieldList.add(fitnessMachineRunning);
        fieldList.add(stridingLevel);
        fieldList.add(recordingDevice);
        fieldList.add(recordingDevice);
        fieldList.add(energy);
        fieldList.add(heartRate);
        fieldList.add(metabolicEquivalent);
        fieldList.add(metabolicEquivalent);
        fieldList.add(metabolicEquivalent);
        fieldList.add(elapsedTime);
        fieldList.add(remainingTime);
        fieldList.add(forceOnBelt);
        fieldList.add(powerOutput);
        fieldList.add(stepCount);
        fieldList.add(stepCount);
        fieldList.add(reservedForFutureUser);

        byte[] val = c.getValue();

        // Field data begins right after the two flag bytes, and each present field adds its
        // length. With flags 0x0005, speed is skipped and total distance is read starting at
        // offset 2.
        int lengthCounter = 2;

        // Every notification updates this same instance. A field absent this time is only marked
        // disabled and keeps its previous value.
        data = TreadMillData.getInstance();


        // Each field block follows one pattern: require the flag and enough remaining bytes, copy
        // exactly getLength bytes, advance lengthCounter, then store the decoded integer times the
        // resolution. If either check fails, lengthCounter stays put, so the next field is read
        // from that same offset.
        if (fieldList.get(0)/*instantaneousSpeed*/ && hasBytes(val, lengthCounter, data.getInstantaneousSpeed().getLength())) {

            data.getInstantaneousSpeed().setEnabled(true);

            byte[] speed = new byte[data.getInstantaneousSpeed().getLength()];
            System.arraycopy(val, lengthCounter, speed, 0, data.getInstantaneousSpeed().getLength());

            lengthCounter += data.getInstantaneousSpeed().getLength();


            // bytes2int2 decodes the copied bytes from index 0; multiplying by getResolution gives
            // the stored float.
            data.getInstantaneousSpeed().setValue(BaseUtils.bytes2int2(speed, 0) * data.getInstantaneousSpeed().getResolution());
            Helper.log(TAG, "=============Val0 Spppd=================" + data.getInstantaneousSpeed().getValue());

        } else {
            data.getInstantaneousSpeed().setEnabled(false);
        }


        if (fieldList.get(1)/*averageSpeed*/ && hasBytes(val, lengthCounter, data.getAverageSpeed().getLength())) {

            data.getAverageSpeed().setEnabled(true);

            byte[] speed = new byte[data.getAverageSpeed().getLength()];
            System.arraycopy(val, lengthCounter, speed, 0, data.getAverageSpeed().getLength());

            lengthCounter += data.getAverageSpeed().getLength();
            data.getAverageSpeed().setValue(BaseUtils.bytes2int2(speed, 0) * data.getAverageSpeed().getResolution());
        } else {
            data.getAverageSpeed().setEnabled(false);
        }


        if (fieldList.get(2)/*distance*/ && hasBytes(val, lengthCounter, data.getTotalDistance().getLength())) {

            data.getTotalDistance().setEnabled(true);

            byte[] totalDistance = new byte[data.getTotalDistance().getLength()];
            System.arraycopy(val, lengthCounter, totalDistance, 0, data.getTotalDistance().getLength());

            lengthCounter += data.getTotalDistance().getLength();
            // Total distance is the only field decoded with bytes2int3 rather than bytes2int2.
            data.getTotalDistance().setValue(BaseUtils.bytes2int3(totalDistance, 0) * data.getTotalDistance().getResolution());

        } else {
            data.getTotalDistance().setEnabled(false);
        }


        if (fieldList.get(3)/*fitnessMachineRunning*/ && hasBytes(val, lengthCounter, data.getInclination().getLength())) {
            data.getInclination().setEnabled(true);

            byte[] Inclination = new byte[data.getInclination().getLength()];
            System.arraycopy(val, lengthCounter, Inclination, 0, data.getInclination().getLength());


            lengthCounter += data.getInclination().getLength();
            data.getInclination().setValue(BaseUtils.bytes2int2(Inclination, 0) * data.getInclination().getResolution());

        } else {
            data.getInclination().setEnabled(false);
        }

        // The ramp angle length passes through Math.abs in the bounds check, the copy and the
        // offset advance alike.
        if (fieldList.get(4)/*stridingLevel*/ && hasBytes(val, lengthCounter, Math.abs(data.getRampAngleSetting().getLength()))) {
            data.getRampAngleSetting().setEnabled(true);

            byte[] RampAngleSetting = new byte[data.getInclination().getLength()];
            System.arraycopy(val, lengthCounter, RampAngleSetting, 0, Math.abs(data.getRampAngleSetting().getLength()));


            lengthCounter += Math.abs(data.getRampAngleSetting().getLength());
            data.getRampAngleSetting().setValue(BaseUtils.bytes2int2(RampAngleSetting, 0) * data.getRampAngleSetting().getResolution());

        } else {
            data.getRampAngleSetting().setEnabled(false);
        }

        if (fieldList.get(5)/*recordingDevice*/ && hasBytes(val, lengthCounter, data.getPositiveElevationGain().getLength())) {
            data.getPositiveElevationGain().setEnabled(true);

            byte[] PositiveElevationGain = new byte[data.getPositiveElevationGain().getLength()];
            System.arraycopy(val, lengthCounter, PositiveElevationGain, 0, data.getPositiveElevationGain().getLength());


            lengthCounter += data.getPositiveElevationGain().getLength();
            data.getPositiveElevationGain().setValue(BaseUtils.bytes2int2(PositiveElevationGain, 0) * data.getPositiveElevationGain().getResolution());

        } else {
            data.getPositiveElevationGain().setEnabled(false);
        }

        if (fieldList.get(6)/*recordingDevice*/ && hasBytes(val, lengthCounter, data.getNegativeElevationGain().getLength())) {
            data.getNegativeElevationGain().setEnabled(true);

            byte[] NegativeElevationGain = new byte[data.getNegativeElevationGain().getLength()];
            System.arraycopy(val, lengthCounter, NegativeElevationGain, 0, data.getNegativeElevationGain().getLength());


            lengthCounter += data.getNegativeElevationGain().getLength();
            data.getNegativeElevationGain().setValue(BaseUtils.bytes2int2(NegativeElevationGain, 0) * data.getNegativeElevationGain().getResolution());

        } else {
            data.getNegativeElevationGain().setEnabled(false);
        }

        if (fieldList.get(7)/*energy*/ && hasBytes(val, lengthCounter, data.getInstantaneousPace().getLength())) {
            data.getInstantaneousPace().setEnabled(true);

            byte[] InstantaneousPace = new byte[data.getInstantaneousPace().getLength()];
            System.arraycopy(val, lengthCounter, InstantaneousPace, 0, data.getInstantaneousPace().getLength());


            lengthCounter += data.getInstantaneousPace().getLength();
            // Instantaneous pace, average pace, energy per minute, heart rate and metabolic
            // equivalent are decoded with bytes2int1 instead.
            data.getInstantaneousPace().setValue(BaseUtils.bytes2int1(InstantaneousPace, 0) * data.getInstantaneousPace().getResolution());

        } else {
            data.getInstantaneousPace().setEnabled(false);
        }

        if (fieldList.get(8) && hasBytes(val, lengthCounter, data.getAveragePace().getLength())) {
            data.getAveragePace().setEnabled(true);

            byte[] AveragePace = new byte[data.getAveragePace().getLength()];
            System.arraycopy(val, lengthCounter, AveragePace, 0, data.getAveragePace().getLength());

            lengthCounter += data.getInstantaneousPace().getLength();
            data.getAveragePace().setValue(BaseUtils.bytes2int1(AveragePace, 0) * data.getAveragePace().getResolution());

        } else {
            data.getAveragePace().setEnabled(false);
        }

        if (fieldList.get(9) && hasBytes(val, lengthCounter, data.getTotalEnergy().getLength())) {
            data.getTotalEnergy().setEnabled(true);

            byte[] TotalEnergy = new byte[data.getTotalEnergy().getLength()];
            System.arraycopy(val, lengthCounter, TotalEnergy, 0, data.getTotalEnergy().getLength());


            lengthCounter += data.getTotalEnergy().getLength();
            data.getTotalEnergy().setValue(BaseUtils.bytes2int2(TotalEnergy, 0) * data.getTotalEnergy().getResolution());

        } else {
            data.getTotalEnergy().setEnabled(false);
        }

        if (fieldList.get(10) && hasBytes(val, lengthCounter, data.getEnergyPerHour().getLength())) {
            data.getEnergyPerHour().setEnabled(true);

            byte[] EnergyPerHour = new byte[data.getEnergyPerHour().getLength()];
            System.arraycopy(val, lengthCounter, EnergyPerHour, 0, data.getEnergyPerHour().getLength());


            lengthCounter += data.getEnergyPerHour().getLength();
            data.getEnergyPerHour().setValue(BaseUtils.bytes2int2(EnergyPerHour, 0) * data.getEnergyPerHour().getResolution());

        } else {
            data.getEnergyPerHour().setEnabled(false);
        }

        if (fieldList.get(11) && hasBytes(val, lengthCounter, data.getEnergyPerMinute().getLength())) {
            data.getEnergyPerMinute().setEnabled(true);

            byte[] EnergyPerMinute = new byte[data.getEnergyPerMinute().getLength()];
            System.arraycopy(val, lengthCounter, EnergyPerMinute, 0, data.getEnergyPerMinute().getLength());


            lengthCounter += data.getEnergyPerMinute().getLength();
            data.getEnergyPerMinute().setValue(BaseUtils.bytes2int1(EnergyPerMinute, 0) * data.getEnergyPerMinute().getResolution());

        } else {
            data.getEnergyPerMinute().setEnabled(false);
        }

        if (fieldList.get(12) && hasBytes(val, lengthCounter, data.getHeartRate().getLength())) {
            data.getHeartRate().setEnabled(true);

            byte[] HeartRate = new byte[data.getHeartRate().getLength()];
            System.arraycopy(val, lengthCounter, HeartRate, 0, data.getHeartRate().getLength());

            lengthCounter += data.getHeartRate().getLength();
            data.getHeartRate().setValue(BaseUtils.bytes2int1(HeartRate, 0) * data.getHeartRate().getResolution());

        } else {
            data.getHeartRate().setEnabled(false);
        }

        if (fieldList.get(13) && hasBytes(val, lengthCounter, data.getMetabolicEquivalent().getLength())) {
            data.getMetabolicEquivalent().setEnabled(true);

            byte[] MetabolicEquivalent = new byte[data.getMetabolicEquivalent().getLength()];
            System.arraycopy(val, lengthCounter, MetabolicEquivalent, 0, data.getMetabolicEquivalent().getLength());


            lengthCounter += data.getMetabolicEquivalent().getLength();
            data.getMetabolicEquivalent().setValue(BaseUtils.bytes2int1(MetabolicEquivalent, 0) * data.getMetabolicEquivalent().getResolution());

        } else {
            data.getMetabolicEquivalent().setEnabled(false);
        }


        // Elapsed time is decoded or synthesized only while counting is started and not paused.
        // The opposite case is handled after this block.
        if (startCount) {
            if (!isPaused) {
                // Only this path writes a received elapsed time and marks the field enabled.
                if (fieldList.get(14) && hasBytes(val, lengthCounter, data.getElapsedTime().getLength())) {
                    data.getElapsedTime().setEnabled(true);
                    byte[] ElapsedTime = new byte[data.getElapsedTime().getLength()];
                    System.arraycopy(val, lengthCounter, ElapsedTime, 0, data.getElapsedTime().getLength());

                    lengthCounter += data.getElapsedTime().getLength();
                    // A received 0 clears isCountDown. If the next notification then lacks the
                    // field, the local counter restarts at 1 instead of incrementing.
                    if (BaseUtils.bytes2int2(ElapsedTime, 0) >= 1) {
                        isCountDown = true;
                    } else {
                        isCountDown = false;
                    }

                    // Compares the stored value with the raw received number and stores only when
                    // the raw number is at least 1 and not smaller. With 40 stored, a raw 35
                    // leaves 40, while a raw 41 replaces it.
                    if (data.getElapsedTime().getValue() <= BaseUtils.bytes2int2(ElapsedTime, 0) && BaseUtils.bytes2int2(ElapsedTime, 0) >= 1) {
                        data.getElapsedTime().setValue(BaseUtils.bytes2int2(ElapsedTime, 0) * data.getElapsedTime().getResolution());
                    }

                } else {
                    //=============For Other Machine=============
                    data.getElapsedTime().setEnabled(false);
                    // Without usable elapsed-time bytes the value is synthesized. Once counting
                    // has begun, each notification adds 1, so the time advances once per
                    // notification rather than by any clock.
                    if (isCountDown) {
                        data.getElapsedTime().setValue(data.getElapsedTime().getValue() + 1);
                    } else {
                        if (startCount) {
                            // The first notification without the field starts the count at 1 and
                            // sets isCountDown, so later notifications increment it.
                            data.getElapsedTime().setValue(1);
                            isCountDown = true;
                        }
                    }
                }
            }
        }


        // When counting is stopped or paused, the elapsed-time bytes are skipped unread, keeping
        // remaining time, force on belt and power output aligned with the payload. The
        // started-and-running case is excluded because the block above already advanced past these
        // bytes.
        if ((!startCount || isPaused) && fieldList.get(14) && hasBytes(val, lengthCounter, data.getElapsedTime().getLength())) {
            lengthCounter += data.getElapsedTime().getLength();
        }

        if (fieldList.get(15) && hasBytes(val, lengthCounter, data.getRemainingTime().getLength())) {
            data.getRemainingTime().setEnabled(true);

            byte[] RemainingTime = new byte[data.getRemainingTime().getLength()];
            System.arraycopy(val, lengthCounter, RemainingTime, 0, data.getRemainingTime().getLength());


            lengthCounter += data.getRemainingTime().getLength();
            data.getRemainingTime().setValue(BaseUtils.bytes2int2(RemainingTime, 0) * data.getRemainingTime().getResolution());
            // Logs the scaled remaining time just stored.
            Helper.log(TAG, "=============Val5=================" + data.getRemainingTime().getValue());

        } else {
            data.getRemainingTime().setEnabled(false);
        }

        if (fieldList.get(16) && hasBytes(val, lengthCounter, data.getForceonBelt().getLength())) {
            data.getForceonBelt().setEnabled(true);

            byte[] ForceonBelt = new byte[data.getForceonBelt().getLength()];
            System.arraycopy(val, lengthCounter, ForceonBelt, 0, data.getForceonBelt().getLength());


            lengthCounter += data.getForceonBelt().getLength();
            data.getForceonBelt().setValue(BaseUtils.bytes2int2(ForceonBelt, 0) * data.getForceonBelt().getResolution());

        } else {
            data.getForceonBelt().setEnabled(false);
        }

        if (fieldList.get(17) && hasBytes(val, lengthCounter, data.getPowerOutput().getLength())) {
            data.getPowerOutput().setEnabled(true);

            byte[] PowerOutput = new byte[data.getPowerOutput().getLength()];
            System.arraycopy(val, lengthCounter, PowerOutput, 0, data.getPowerOutput().getLength());

            lengthCounter += data.getPowerOutput().getLength();
            data.getPowerOutput().setValue(BaseUtils.bytes2int2(PowerOutput, 0) * data.getPowerOutput().getResolution());

        } else {
            data.getPowerOutput().setEnabled(false);
        }
    }

    /**
     * Returns the instance's own array, not a copy, so writes by the caller change it.
     */
    public byte[] getFlag() {
        return flag;
    }

    public List<byte[]> getDataList() {
        return dataList;
    }

    /**
     * Checks that length bytes starting at offset lie inside val without computing offset +
     * length, so the sum cannot overflow. For example, a 6-byte value with offset 4 and length 3
     * fails because 3 > 6 - 4. A null value or a negative argument also fails, which leaves the
     * field disabled.
     */
    private static boolean hasBytes(byte[] val, int offset, int length) {
        return val != null && offset >= 0 && length >= 0 && offset <= val.length && length <= val.length - offset;
    }


}
