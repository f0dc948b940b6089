/*
 * Decodes a treadmill data notification into a TreadmillData and passes it to onReceiveData. A
 * little-endian 16-bit flags word comes first, followed by the optional fields in fixed order.
 * Several flag bits each gate two or three fields, which are read in consecutive if blocks, so the
 * block order decides which value lands in which field. Elapsed time works as it does for the step
 * climber, through a per-instance hasCountTime switch and static timing fields shared by all
 * treadmill instances. The local count here triggers after 500 ms instead of 1000.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.ble.profile.ftms.TrainDataType;
import com.pelvira.ble.profile.ftms.TreadmillDataType;
import com.pelvira.ble.profile.ftms.callback.TrainDataCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class TreadmillDataCallback extends ProfileReadResponse implements TreadmillDataType, TrainDataCallback<TreadmillData> {
    private static final String TAG = "TreadmillDataCallback";
    /**
     * Static and shared by all instances of this class. It holds the last elapsed seconds and
     * stays 0 until a nonzero value arrives, which keeps local counting off.
     */
    private static int currentTime = 0;
    /**
     * Must be set to true through setHasCountTime before elapsed time is ever reported.
     */
    private boolean hasCountTime = false;
    /**
     * Wall-clock milliseconds of the last elapsed-time update. Local counting moves it forward by
     * 1000.
     */
    private static long lastUpdateTime = 0;
    /**
     * Resets the shared statics, so a new instance restarts elapsed-time tracking for every
     * existing one.
     */
    public TreadmillDataCallback() {
        super();
        currentTime = 0;
        hasCountTime = false;
        lastUpdateTime = 0;
    }

    /**
     * Leaves the shared static timing values as they are.
     */
    public TreadmillDataCallback(Parcel in) {
        super(in);
    }

    public void setHasCountTime(boolean hasCount){
        this.hasCountTime = hasCount;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        TreadmillData t = new TreadmillData();
        int offset = 0;
        final int flags = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);

        // Bit 0 cleared means instantaneous speed is present
        if((flags & 0x0001) == 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            final InstantaneousSpeed instantaneousSpeed = new InstantaneousSpeed(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            t.setInstantaneousSpeed(instantaneousSpeed);
        }
        if((flags & 0x0002) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16, offset);
            final AverageSpeed averageSpeed = new AverageSpeed(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            t.setAverageSpeed(averageSpeed);
        }
        if((flags & 0x0004) != 0){
            // Total distance is a 3-byte unsigned value.
            final int i = data.getIntValue(Data.FORMAT_UINT24_LE, offset);
            final TotalDistance totalDistance = new TotalDistance(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT24_LE);
            t.setTotalDistance(totalDistance);
        }
        if((flags & 0x0008) != 0){
            // Both signed 16-bit reads depend on bit 3: inclination comes first, then ramp angle.
            // Swapping the two blocks would swap the values.
            final int i = data.getIntValue(Data.FORMAT_SINT16, offset);
            final Inclination inclination = new Inclination(i);
            offset += Data.getTypeLen(Data.FORMAT_SINT16);
            t.setInclination(inclination);
        }
        if((flags & 0x0008) != 0){
            final int i = data.getIntValue(Data.FORMAT_SINT16, offset);
            final RampAngleSetting rampAngleSetting = new RampAngleSetting(i);
            offset += Data.getTypeLen(Data.FORMAT_SINT16);
            t.setRampAngleSetting(rampAngleSetting);
        }
        // Bit 4 gates positive and then negative elevation gain, 2 bytes each.
        if((flags & 0x0010) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            final PositiveElevationGain positiveElevationGain = new PositiveElevationGain(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            t.setPositiveElevationGain(positiveElevationGain);
        }
        if((flags & 0x0010) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            final NegativeElevationGain negativeElevationGain = new NegativeElevationGain(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            t.setNegativeElevationGain(negativeElevationGain);
        }
        // Instantaneous and average pace are one byte each.
        if((flags & 0x0020) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT8, offset);
            final InstantaneousPace instantaneousPace = new InstantaneousPace(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            t.setInstantaneousPace(instantaneousPace);
        }
        if((flags & 0x0040) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT8, offset);
            final AveragePace averagePace = new AveragePace(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            t.setAveragePace(averagePace);
        }
        // Bit 7 gates three reads in order: total energy (2 bytes), energy per hour (2 bytes) and
        // energy per minute (1 byte).
        if((flags & 0x0080) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            t.setTotalEnergy(new TrainDataType.TotalEnergy(i));
        }
        if((flags & 0x0080) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            t.setEnergyPerHour(new TrainDataType.EnergyPerHour(i));
        }
        if((flags & 0x0080) != 0) {
            final int i = data.getIntValue(Data.FORMAT_UINT8, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            t.setEnergyPerMinute(new TrainDataType.EnergyPerMinute(i));
        }
        if((flags & 0x0100) != 0) {
            final int i = data.getIntValue(Data.FORMAT_UINT8, offset);
            TrainDataType.HeartRate heartRate = new TrainDataType.HeartRate(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            t.setHeartRate(heartRate);

        }
        if((flags & 0x0200) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT8, offset);
            TrainDataType.MetabolicEquivalent metabolicEquivalent = new TrainDataType.MetabolicEquivalent(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            t.setMetabolicEquivalent(metabolicEquivalent);
        }
        // The same rule applies as for the step climber: a decreasing value is stored but not
        // reported.
        if (((flags & 0x0400) != 0) && hasCountTime) {
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            if(currentTime <= i) t.setElapsedTime(new TrainDataType.ElapsedTime(i));
            currentTime = i;
            lastUpdateTime = System.currentTimeMillis();
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
        } else if ((flags & 0x0400) != 0) {
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
        }else if(System.currentTimeMillis() - lastUpdateTime >= 500){
            // No elapsed time from the device for a while: count it up locally
            if(currentTime > 0 && hasCountTime){
                currentTime += 1;
                lastUpdateTime += 1000;
                t.setElapsedTime(new TrainDataType.ElapsedTime(currentTime));
            }
        }
        if((flags & 0x0800) != 0){
            final int i = data.getIntValue(Data.FORMAT_UINT16_LE, offset);
            TrainDataType.RemainingTime remainingTime = new TrainDataType.RemainingTime(i);
            offset += Data.getTypeLen(Data.FORMAT_UINT16_LE);
            t.setRemainingTime(remainingTime);
        }
        // Bit 12 gates two signed 16-bit reads, force on belt and then power output.
        if((flags & 0x1000) != 0){
            final int i = data.getIntValue(Data.FORMAT_SINT16, offset);
            final ForceBelt f = new ForceBelt(i);
            offset += Data.getTypeLen(Data.FORMAT_SINT16);

            t.setForceBelt(f);
        }
        if((flags & 0x1000) != 0){
            final int i = data.getIntValue(Data.FORMAT_SINT16, offset);
            final PowerOutput f = new PowerOutput(i);
            offset += Data.getTypeLen(Data.FORMAT_SINT16);

            t.setPowerOutput(f);
        }

         // Called for every packet, even if no optional field was present.
         onReceiveData(device, t);
    }
}
