/*
 * Decodes a rower data notification into a RowerData object and passes it to the subclass through
 * onReceiveData. A 16-bit flag word at offset 0 decides which fields follow. onDataReceived reads
 * them in a fixed order with a running byte offset, so each field's position depends on every
 * present field before it. The elapsed-time handling works as in the other train-data callbacks:
 * static counters shared by all instances, device values accepted unless they go backwards, and a
 * local one-per-tick fallback. Here the fallback waits a full 1000 ms.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.ftms.data.train.RowerData;
import com.pelvira.ble.profile.ftms.RowerDataType;
import com.pelvira.ble.profile.ftms.TrainDataType;
import com.pelvira.ble.profile.ftms.callback.TrainDataCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class RowerDataCallback extends ProfileReadResponse implements RowerDataType, TrainDataCallback<RowerData> {
    /**
     * Last elapsed-time value, read from the device or counted locally. It is static, so all
     * instances share it and each new instance resets it.
     */
    private static int currentTime;
    /**
     * Wall-clock milliseconds of the last elapsed-time update. A local tick adds exactly 1000 to
     * it.
     */
    private static long lastUpdateTime;
    /**
     * While this is false, elapsed time is never reported and the local counter does not tick.
     */
    private boolean hasCountTime = false;

    /**
     * Resets the shared static counters, which restarts elapsed-time tracking for every instance.
     * The Parcel constructor leaves the counters untouched.
     */
    public RowerDataCallback() {
        currentTime = 0;
        hasCountTime = false;
        lastUpdateTime = 0L;
    }

    public RowerDataCallback(Parcel in) {
        super(in);
    }

    /**
     * Read on every notification, so a change applies from the next packet onward.
     */
    public void setHasCountTime(boolean hasCountTime) {
        this.hasCountTime = hasCountTime;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        int index = 0;
        int flag = data.getIntValue(Data.FORMAT_UINT16, index);//获取flag标识
        //Flag 长度
        index += Data.getTypeLen(Data.FORMAT_UINT16);
        RowerData rowerData = new RowerData();
        // Bit 0 is inverted, and it covers two fields: stroke rate (1 byte) then stroke count (2
        // bytes). Example: flag 0x0000 reads the rate at offset 2 and the count at 3–4. Flag
        // 0x0001 reads neither, so the next present field starts at 2.
        if ((flag & 0x01) == 0) {//bit 0 is 0
            StrokeRate strokeRate = new StrokeRate(data.getIntValue(Data.FORMAT_UINT8, index));
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            StrokeCount strokeCount = new StrokeCount(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);

            rowerData.setStrokeRate(strokeRate);
            rowerData.setStrokeCount(strokeCount);
        }
        if ((flag & 0x02) != 0) {//bit 1 is 1
            AverageStrokeRate averageStrokeRate = new AverageStrokeRate(data.getIntValue(Data.FORMAT_UINT8, index));
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            rowerData.setAverageStrokeRate(averageStrokeRate);
        }

        if ((flag & 0x04) != 0) {//bit 2 is 1
            // Distance is 24 bits, so the offset moves by 3 bytes.
            TotalDistance totalDistance = new TotalDistance(data.getIntValue(Data.FORMAT_UINT24, index));
            index += Data.getTypeLen(Data.FORMAT_UINT24);
            rowerData.setTotalDistance(totalDistance);
        }

        if ((flag & 0x08) != 0) {//bit 3 is 1
            // Both pace fields are unsigned 16-bit values.
            InstantaneousPace instantaneousPace = new InstantaneousPace(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            rowerData.setInstantaneousPace(instantaneousPace);
        }

        if ((flag & 0x10) != 0) {//bit 4 is 1
            AveragePace averagePace = new AveragePace(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            rowerData.setAveragePace(averagePace);
        }
        if ((flag & 0x20) != 0) {//bit 5 is 1
            // Power fields are read as signed 16-bit values. Resistance level comes after them
            // (bit 7), so the offsets differ from the indoor-bike layout.
            InstantaneousPower instantaneousPower = new InstantaneousPower(data.getIntValue(Data.FORMAT_SINT16, index));
            index += Data.getTypeLen(Data.FORMAT_SINT16);
            rowerData.setInstantaneousPower(instantaneousPower);
        }
        if ((flag & 0x40) != 0) {//bit 6 is 1
            AveragePower averagePower = new AveragePower(data.getIntValue(Data.FORMAT_SINT16, index));
            index += Data.getTypeLen(Data.FORMAT_SINT16);
            rowerData.setAveragePower(averagePower);
        }
        if ((flag & 0x80) != 0) {//bit 7 is 1
            ResistanceLevel resistanceLevel = new ResistanceLevel(data.getIntValue(Data.FORMAT_SINT16, index));
            index += Data.getTypeLen(Data.FORMAT_SINT16);
            rowerData.setResistanceLevel(resistanceLevel);
        }
        // One flag bit covers three fields, 5 bytes in all: two 16-bit energy values, then a
        // one-byte energy per minute.
        if ((flag & 0x100) != 0) {//bit 8 is 1
            TrainDataType.TotalEnergy totalEnergy = new TrainDataType.TotalEnergy(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            rowerData.setTotalEnergy(totalEnergy);

            TrainDataType.EnergyPerHour energyPerHour = new TrainDataType.EnergyPerHour(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            rowerData.setEnergyPerHour(energyPerHour);

            TrainDataType.EnergyPerMinute energyPerMinute = new TrainDataType.EnergyPerMinute(data.getIntValue(Data.FORMAT_UINT8, index));
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            rowerData.setEnergyPerMinute(energyPerMinute);

        }
        if ((flag & 0x200) != 0) {//bit 9 is 1
            TrainDataType.HeartRate heartRate = new TrainDataType.HeartRate(data.getIntValue(Data.FORMAT_UINT8, index));
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            rowerData.setHeartRate(heartRate);
        }
        if ((flag & 0x400) != 0) {//bit 10 is 1
            TrainDataType.MetabolicEquivalent metabolicEquivalent = new TrainDataType.MetabolicEquivalent(data.getIntValue(Data.FORMAT_UINT8, index));
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            rowerData.setMetabolicEquivalent(metabolicEquivalent);
        }
        // The device's elapsed time is used only while tracking is on. A value below the stored
        // one is not reported, but it still replaces currentTime, so later comparisons start from
        // it.
        if ((flag & 0x800) != 0 && hasCountTime) {//bit 11 is 1
            int elapsedTime = data.getIntValue(Data.FORMAT_UINT16, index);
            index += Data.getTypeLen(Data.FORMAT_UINT16);

            if (currentTime <= elapsedTime) {
                rowerData.setElapsedTime(new TrainDataType.ElapsedTime(elapsedTime));
            }
            currentTime = elapsedTime;
            // Records the device update so that the local tick in the else branch waits a full
            // interval.
            lastUpdateTime = System.currentTimeMillis();
        } else {
            // Tracking is off but the field is present, so its 2 bytes are skipped to keep the
            // remaining-time offset correct.
            if ((flag & 0x800) != 0) {
                index += Data.getTypeLen(Data.FORMAT_UINT16);
            }
            // no elapsed time from the device for a while: advance the local counter
            if ((System.currentTimeMillis() - lastUpdateTime) >= 1000 && currentTime > 0 && hasCountTime) {
                // This fallback ticks only after 1000 ms with no device update, and only once a
                // nonzero count exists. Example: lastUpdateTime 20000 and a packet at 20999 give
                // no tick. A packet at 21000 moves currentTime up by one and lastUpdateTime to
                // 21000.
                currentTime += 1;
                lastUpdateTime += 1000;
                rowerData.setElapsedTime(new TrainDataType.ElapsedTime(currentTime));
            }
        }
        if ((flag & 0x1000) != 0) {//bit 12 is 1
            // This is the last field, so the offset is not advanced after reading it.
            TrainDataType.RemainingTime remainingTime = new TrainDataType.RemainingTime(data.getIntValue(Data.FORMAT_UINT16, index));
            rowerData.setRemainingTime(remainingTime);
        }
        // The object is passed on even when the flags select no fields.
        onReceiveData(device, rowerData);
    }
}
