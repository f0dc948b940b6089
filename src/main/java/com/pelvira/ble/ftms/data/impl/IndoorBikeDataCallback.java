/*
 * Decodes an indoor-bike data notification into an IndoorBikeData object and passes it to the
 * subclass through onReceiveData. onDataReceived reads a 16-bit flag word at offset 0. It then
 * walks the payload with a running byte offset and reads a field only when its flag bit marks it
 * present, so each field's offset depends on every present field before it. Elapsed time can also
 * be tracked through two static counters that every instance shares. A device value is reported
 * when it does not go backwards, and when the device sends none the counter is advanced locally by
 * one per tick.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.profile.ftms.IndoorBikeDataType;
import com.pelvira.ble.profile.ftms.TrainDataType;
import com.pelvira.ble.profile.ftms.callback.TrainDataCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class IndoorBikeDataCallback extends ProfileReadResponse implements IndoorBikeDataType, TrainDataCallback<IndoorBikeData> {

    /**
     * Last elapsed-time value, either read from the device or counted locally. It is static, so
     * every instance of this class reads and resets the same counter.
     */
    private static int currentTime;
    /**
     * Wall-clock milliseconds of the last elapsed-time update. A local tick adds exactly 1000
     * instead of setting it to now, so the ticks stay on a one-second grid.
     */
    private static long lastUpdateTime;
    /**
     * While this is false, elapsed time is never reported: device values are skipped and the local
     * counter does not tick.
     */
    private boolean hasCountTime = false;

    /**
     * Resets the shared static counters, so creating any new callback restarts elapsed-time
     * tracking for every other instance as well. The Parcel constructor leaves the counters as
     * they are.
     */
    public IndoorBikeDataCallback() {
        currentTime = 0;
        this.hasCountTime = false;
        lastUpdateTime = 0L;
    }

    public IndoorBikeDataCallback(Parcel in) {
        super(in);
    }

    /**
     * Read on each notification, so it takes effect from the next packet onward.
     */
    public void setHasCountTime(boolean hasCountTime) {
        this.hasCountTime = hasCountTime;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        int index = 0;
        IndoorBikeData indoorBikeData = new IndoorBikeData();
        int flag = data.getIntValue(Data.FORMAT_UINT16, index);//获取flag标识
        //Flag 长度
        index += Data.getTypeLen(Data.FORMAT_UINT16);
        // Bit 0 works the other way round: speed is present when the bit is clear. Example: flag
        // 0x0044 puts speed at offset 2, cadence (bit 2) at 4 and power (bit 6) at 6, because the
        // skipped fields take no bytes.
        if ((flag & 0x01) == 0) {//bit 0 is 0
            int instantaneousSpeed = data.getIntValue(Data.FORMAT_UINT16, index);
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            indoorBikeData.setInstantaneousSpeed(new InstantaneousSpeed(instantaneousSpeed));
        }
        if ((flag & 0x02) != 0) {//bit 1 is 1
            int averageSpeed = data.getIntValue(Data.FORMAT_UINT16, index);
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            indoorBikeData.setAverageSpeed(new AverageSpeed(averageSpeed));
        }

        if ((flag & 0x04) != 0) {//bit 2 is 1
            int instantaneousCadence = data.getIntValue(Data.FORMAT_UINT16, index);
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            indoorBikeData.setInstantaneousCadence(new InstantaneousCadence(instantaneousCadence));
        }

        if ((flag & 0x08) != 0) {//bit 3 is 1
            int averageCadence = data.getIntValue(Data.FORMAT_UINT16, index);
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            indoorBikeData.setAverageCadence(new AverageCadence(averageCadence));
        }

        if ((flag & 0x10) != 0) {//bit 4 is 1
            // Distance is a 24-bit field, so the offset moves by 3 bytes here instead of 2.
            int totalDistance = data.getIntValue(Data.FORMAT_UINT24, index);
            index += Data.getTypeLen(Data.FORMAT_UINT24);
            indoorBikeData.setTotalDistance(new TotalDistance(totalDistance));
        }

        if ((flag & 0x20) != 0) {//bit 5 is 1
            // Resistance level and both power fields are read as signed 16-bit values, so negative
            // readings keep their sign.
            int resistanceLevel = data.getIntValue(Data.FORMAT_SINT16, index);
            index += Data.getTypeLen(Data.FORMAT_SINT16);
            indoorBikeData.setResistanceLevel(new ResistanceLevel(resistanceLevel));
        }
        if ((flag & 0x40) != 0) {//bit 6 is 1
            int instantaneousPower = data.getIntValue(Data.FORMAT_SINT16, index);
            index += Data.getTypeLen(Data.FORMAT_SINT16);
            indoorBikeData.setInstantaneousPower(new InstantaneousPower(instantaneousPower));
        }
        if ((flag & 0x80) != 0) {//bit 7 is 1
            int averagePower = data.getIntValue(Data.FORMAT_SINT16, index);
            index += Data.getTypeLen(Data.FORMAT_SINT16);
            indoorBikeData.setAveragePower(new AveragePower(averagePower));
        }
        // A single flag bit covers three fields, 5 bytes in all: total energy and energy per hour
        // at 2 bytes each, then energy per minute at 1 byte.
        if ((flag & 0x100) != 0) {//bit 8 is 1
            int totalEnergy = data.getIntValue(Data.FORMAT_UINT16, index);
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            indoorBikeData.setTotalEnergy(new TrainDataType.TotalEnergy(totalEnergy));
            int energyPerHour = data.getIntValue(Data.FORMAT_UINT16, index);
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            indoorBikeData.setEnergyPerHour(new TrainDataType.EnergyPerHour(energyPerHour));
            int energyPerMinute = data.getIntValue(Data.FORMAT_UINT8, index);
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            indoorBikeData.setEnergyPerMinute(new TrainDataType.EnergyPerMinute(energyPerMinute));
        }
        if ((flag & 0x200) != 0) {//bit 9 is 1
            int heartRate = data.getIntValue(Data.FORMAT_UINT8, index);
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            indoorBikeData.setHeartRate(new TrainDataType.HeartRate(heartRate));
        }
        if ((flag & 0x400) != 0) {//bit 10 is 1
            int metabolicEquivalent = data.getIntValue(Data.FORMAT_UINT8, index);
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            indoorBikeData.setMetabolicEquivalent(new TrainDataType.MetabolicEquivalent(metabolicEquivalent));
        }
        // The device's elapsed time is used only while tracking is on. A value lower than the
        // stored one, such as 40 after 43, is not reported, but currentTime still becomes 40, so
        // later values are compared against that.
        if ((flag & 0x800) != 0 && hasCountTime) {//bit 11 is 1
            int elapsedTime = data.getIntValue(Data.FORMAT_UINT16, index);
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            if (currentTime <= elapsedTime) {
                indoorBikeData.setElapsedTime(new TrainDataType.ElapsedTime(elapsedTime));
            }
            currentTime = elapsedTime;
            lastUpdateTime = System.currentTimeMillis();
        } else {
            // Tracking is off but the field is present, so its 2 bytes are still skipped to keep
            // the remaining-time offset correct.
            if ((flag & 0x800) != 0) {
                index += Data.getTypeLen(Data.FORMAT_UINT16);
            }
            // no elapsed time from the device for a while: advance the local counter
            if ((System.currentTimeMillis() - lastUpdateTime) >= 500 && currentTime > 0 && hasCountTime) {
                // At most one tick per notification, and only after a nonzero count exists.
                // Example: lastUpdateTime 10000 and a packet at 10600 pass the 500 ms check, so
                // currentTime goes from 42 to 43 and lastUpdateTime to 11000. A packet at 10900
                // then gives a negative gap and no tick.
                currentTime += 1;
                lastUpdateTime += 1000;
                indoorBikeData.setElapsedTime(new TrainDataType.ElapsedTime(currentTime));
            }
        }
        if ((flag & 0x1000) != 0) {//bit 12 is 1
            // This is the last field read, so the offset is not advanced after it.
            int remainingTime = data.getIntValue(Data.FORMAT_UINT16, index);
            indoorBikeData.setRemainingTime(new TrainDataType.RemainingTime(remainingTime));
        }
        // The object is passed on even when no flag bit was set. Fields that were not set keep
        // whatever a new IndoorBikeData holds.
        onReceiveData(device, indoorBikeData);
    }
}
