/*
 * Decodes a step climber data notification into a StepClimberData and passes it to onReceiveData.
 * A little-endian 16-bit flags word comes first, and each flag bit then decides whether its field
 * follows, in a fixed order, so offset must advance by exactly each field's width. Elapsed time
 * depends on the per-instance hasCountTime switch and on two static fields shared by every
 * instance. When a packet carries no elapsed time, the value is counted up locally by one second
 * per qualifying packet.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.ftms.data.train.StepClimberData;
import com.pelvira.ble.profile.ftms.StepClimberDataType;
import com.pelvira.ble.profile.ftms.TrainDataType;
import com.pelvira.ble.profile.ftms.callback.TrainDataCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class StepClimberDataCallback extends ProfileReadResponse implements StepClimberDataType, TrainDataCallback<StepClimberData> {

    /**
     * Per instance and false until setHasCountTime(true). While false, elapsed time is never set
     * on the output, though its bytes are still skipped.
     */
    private  boolean hasCountTime = false;
    /**
     * Static, so it is shared by all instances of this class. It holds the last elapsed seconds,
     * received or counted locally, and stays at 0 until a nonzero value arrives, which keeps local
     * counting off.
     */
    private static int currentTime = 0;
    /**
     * Wall-clock milliseconds of the last elapsed-time update. Local counting moves it forward by
     * exactly 1000 rather than setting it to now.
     */
    private static long lastUpdateTime = 0;
    /**
     * Resets the shared statics, so constructing any new instance restarts elapsed-time tracking
     * for every existing instance too.
     */
    public StepClimberDataCallback() {
        super();
        currentTime = 0;
        hasCountTime = false;
        lastUpdateTime = 0;
    }

    /**
     * Unlike the no-argument constructor, this leaves the shared static timing values untouched.
     */
    public StepClimberDataCallback(Parcel in) {
        super(in);
    }

    public void setHasCountTime(boolean hasCount){
        this.hasCountTime = hasCount;
    }
    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        int offset = 0;
        // Example: flags 0x0006 put floors at 2, step count at 4, steps per minute at 6 and
        // average step rate at 8, so the packet is 10 bytes.
        final int flags = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);

        StepClimberData s = new StepClimberData();

        // Bit 0 cleared means floors and step count are present
        if((flags & 0x0001) == 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            s.setFloors(new Floors(i));
            final int j= data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            s.setStepCount(new StepCount(j));
        }
        if((flags & 0x0002) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            final StepPerMinute stepPerMinute = new StepPerMinute(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            s.setStepPerMinute(stepPerMinute);
        }
        if((flags & 0x0004) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            final AverageStepRate averageStepRate = new AverageStepRate(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            s.setAverageStepRate(averageStepRate);
        }
        if((flags & 0x0008) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            final PositiveElevationGain positiveElevationGain = new PositiveElevationGain(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            s.setPositiveElevationGain(positiveElevationGain);
        }
        // One bit gates three fields read back to back: total energy (2 bytes), energy per hour (2
        // bytes) and energy per minute (1 byte), which is 5 bytes in all.
        if((flags & 0x0010) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            s.setTotalEnergy(new TrainDataType.TotalEnergy(i));

            final int i1 = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            s.setEnergyPerHour(new TrainDataType.EnergyPerHour(i1));

            final int i2 = data.getIntValue(Data.FORMAT_UINT8, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            s.setEnergyPerMinute(new TrainDataType.EnergyPerMinute(i2));

        }
        if((flags & 0x0020) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT8, offset);
            TrainDataType.HeartRate heartRate = new TrainDataType.HeartRate(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            s.setHeartRate(heartRate);
        }
        if((flags & 0x0040) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT8, offset);
            TrainDataType.MetabolicEquivalent metabolicEquivalent = new TrainDataType.MetabolicEquivalent(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            s.setMetabolicEquivalent(metabolicEquivalent);
        }
        // A value below the stored one is not reported but is still stored. For example, with 120
        // stored, a received 5 is dropped and becomes the new baseline, so a following 6 is
        // reported.
        if (((flags & 0x0080) != 0) && hasCountTime) {
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
                if(currentTime <= i) s.setElapsedTime(new TrainDataType.ElapsedTime(i));
                currentTime = i;
                lastUpdateTime = System.currentTimeMillis();

            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
        } else if ((flags & 0x0080) != 0) {
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
        }else if(System.currentTimeMillis() - lastUpdateTime >= 1000){
            // No elapsed time from the device for a while: count it up locally
            if(currentTime > 0 && hasCountTime){
                currentTime += 1;
                lastUpdateTime += 1000;
                s.setElapsedTime(new TrainDataType.ElapsedTime(currentTime));
            }
        }
        if((flags & 0x0100) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            TrainDataType.RemainingTime remainingTime = new TrainDataType.RemainingTime(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            s.setRemainingTime(remainingTime);
        }
        // Called for every packet. Fields whose flag did not select them are never set on the
        // object.
        onReceiveData(device, s);
    }
}
