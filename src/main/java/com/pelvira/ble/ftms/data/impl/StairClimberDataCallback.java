/*
 * Decodes a stair-climber data notification into a StairClimberData object and passes it to the
 * subclass through onReceiveData. The 16-bit flag word at offset 0 selects the fields that follow.
 * onDataReceived reads them in a fixed order with a running byte offset, so each offset depends on
 * the present fields before it. The bit layout is shorter than the bike's and rower's: energy is
 * bit 5, heart rate 6, metabolic equivalent 7, elapsed time 8 and remaining time 9. Elapsed time
 * uses static counters shared by all instances, with a local fallback tick after 500 ms without a
 * device update.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.ftms.data.train.StairClimberData;
import com.pelvira.ble.profile.ftms.StairClimberDataType;
import com.pelvira.ble.profile.ftms.TrainDataType;
import com.pelvira.ble.profile.ftms.callback.TrainDataCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class StairClimberDataCallback extends ProfileReadResponse implements StairClimberDataType, TrainDataCallback<StairClimberData> {
    /**
     * Last elapsed-time value, read from the device or counted locally. It is static, so every
     * instance shares it and each new instance resets it.
     */
    private static int currentTime;
    /**
     * Wall-clock milliseconds of the last elapsed-time update. A local tick adds exactly 1000 to
     * it.
     */
    private static long lastUpdateTime;
    /**
     * While this is false, elapsed time is neither reported nor counted locally.
     */
    private boolean hasCountTime = false;

    /**
     * Resets the shared static counters for every instance. The Parcel constructor does not reset
     * them.
     */
    public StairClimberDataCallback() {
        currentTime = 0;
        hasCountTime = false;
        lastUpdateTime = 0L;
    }

    public StairClimberDataCallback(Parcel in) {
        super(in);
    }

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

        StairClimberData stairClimberData = new StairClimberData();
        // Floors are present when bit 0 is clear. Example: flag 0x0022 gives floors at offset 2–3,
        // step rate (bit 1) at 4–5, and the energy block (bit 5) at 6–10.
        if ((flag & 0x01) == 0) {//bit 0 is 0
            Floors floors = new Floors(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            stairClimberData.setFloors(floors);
        }

        if ((flag & 0x02) != 0) {//bit 1 is 1
            StepPerMinute stepPerMinute = new StepPerMinute(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            stairClimberData.setStepPerMinute(stepPerMinute);
        }
        if ((flag & 0x04) != 0) {//bit 2 is 1
            AverageStepRate averageStepRate = new AverageStepRate(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            stairClimberData.setAverageStepRate(averageStepRate);
        }

        if ((flag & 0x08) != 0) {//bit 3 is 1
            PositiveElevationGain positiveElevationGain = new PositiveElevationGain(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            stairClimberData.setPositiveElevationGain(positiveElevationGain);
        }

        if ((flag & 0x10) != 0) {//bit 4 is 1
            StrideCount strideCount = new StrideCount(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            stairClimberData.setStrideCount(strideCount);
        }
        if ((flag & 0x20) != 0) {//bit 5 is 1
            // One flag bit covers three fields, 5 bytes in all: total energy and energy per hour
            // at 2 bytes each, then energy per minute at 1 byte.
            TrainDataType.TotalEnergy totalEnergy = new TrainDataType.TotalEnergy(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            stairClimberData.setTotalEnergy(totalEnergy);

            TrainDataType.EnergyPerHour energyPerHour = new TrainDataType.EnergyPerHour(data.getIntValue(Data.FORMAT_UINT16, index));
            index += Data.getTypeLen(Data.FORMAT_UINT16);
            stairClimberData.setEnergyPerHour(energyPerHour);

            TrainDataType.EnergyPerMinute energyPerMinute = new TrainDataType.EnergyPerMinute(data.getIntValue(Data.FORMAT_UINT8, index));
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            stairClimberData.setEnergyPerMinute(energyPerMinute);

        }
        if ((flag & 0x40) != 0) {//bit 6 is 1
            TrainDataType.HeartRate heartRate = new TrainDataType.HeartRate(data.getIntValue(Data.FORMAT_UINT8, index));
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            stairClimberData.setHeartRate(heartRate);
        }
        if ((flag & 0x80) != 0) {//bit 7 is 1
            TrainDataType.MetabolicEquivalent metabolicEquivalent = new TrainDataType.MetabolicEquivalent(data.getIntValue(Data.FORMAT_UINT8, index));
            index += Data.getTypeLen(Data.FORMAT_UINT8);
            stairClimberData.setMetabolicEquivalent(metabolicEquivalent);
        }
        // Elapsed time is bit 8 here, not bit 11. A device value lower than the stored one is not
        // reported, but it still becomes currentTime.
        if ((flag & 0x100) != 0 && hasCountTime) {//bit 8 is 1
            int elapsedTime = data.getIntValue(Data.FORMAT_UINT16, index);
            index += Data.getTypeLen(Data.FORMAT_UINT16);

            if (currentTime <= elapsedTime) {
                stairClimberData.setElapsedTime(new TrainDataType.ElapsedTime(elapsedTime));
            }
            currentTime = elapsedTime;
            lastUpdateTime = System.currentTimeMillis();
        } else {
            // Tracking is off but the field is present, so its 2 bytes are skipped to keep the
            // remaining-time offset correct.
            if ((flag & 0x100) != 0) {
                index += Data.getTypeLen(Data.FORMAT_UINT16);
            }
            // no elapsed time from the device for a while: advance the local counter
            if ((System.currentTimeMillis() - lastUpdateTime) >= 500 && currentTime > 0 && hasCountTime) {
                // Ticks once per notification, after 500 ms or more without a device update and
                // only once a nonzero count exists. Adding 1000 to lastUpdateTime means the next
                // tick needs roughly another 500 ms past the one-second mark.
                currentTime += 1;
                lastUpdateTime += 1000;
                stairClimberData.setElapsedTime(new TrainDataType.ElapsedTime(currentTime));
            }
        }
        if ((flag & 0x200) != 0) {//bit 9 is 1
            // This is the last field, so the offset is not advanced after it.
            TrainDataType.RemainingTime remainingTime = new TrainDataType.RemainingTime(data.getIntValue(Data.FORMAT_UINT16, index));
            stairClimberData.setRemainingTime(remainingTime);
        }
        // The object is passed on even when the flags select no fields.
        onReceiveData(device, stairClimberData);
    }
}
