/*
 * Decodes cross trainer data notifications into a CrossTrainerData object and hands it to
 * onReceiveData. A 24-bit flags field leads the packet, and each flagged field follows in flag-bit
 * order, read with a running offset, so every branch must advance offset by exactly what it reads
 * even when the value is discarded. Elapsed time can be tracked in two static fields shared by
 * every instance: when a packet omits it, the count is advanced locally about once per second. The
 * no-argument constructor resets that shared state.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.profile.ftms.CrossTrainerDataType;
import com.pelvira.ble.profile.ftms.TrainDataType;
import com.pelvira.ble.profile.ftms.callback.TrainDataCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

/**
 * @Description: 椭圆机数据回调
 */
public abstract class CrossTrainerDataCallback extends ProfileReadResponse
        implements CrossTrainerDataType, TrainDataCallback<CrossTrainerData> {

    /**
     * When false, elapsed time from the packet is skipped and no local counting happens; it starts
     * false and only setHasCountTime turns it on.
     */
    private boolean hasCountTime;

    // 当前时间 单位S
    private static int currentTime = 0;
    /**
     * Wall-clock milliseconds used to pace local increments of currentTime; like currentTime it is
     * static, so every instance shares it.
     */
    private static long lastUpdateTime = 0;

    public CrossTrainerDataCallback() {
        super();
        hasCountTime = false;
        currentTime = 0;
        lastUpdateTime = 0;
    }

    /**
     * hasCountTime starts false here too, and the shared time counters keep whatever values they
     * already had.
     */
    public CrossTrainerDataCallback(final Parcel in) {
        super(in);
    }


    public void setHasCountTime(boolean hasCountTime) {
        this.hasCountTime = hasCountTime;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        CrossTrainerData trainData = new CrossTrainerData();
        int offset = 0;
        // The flags field takes 3 bytes, but no bit above 0x8000 is tested below.
        final int flags = data.getIntValue(Data.FORMAT_UINT24, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT24);

        // This bit is inverted: speed is present when bit 0 is clear, so with flags 0 the first
        // field is the UINT16 speed at offset 3.
        if ((flags & 0x01) == 0 ) {  // 实时速度
            final int speed = data.getIntValue(Data.FORMAT_UINT16, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            final InstantaneousSpeed instantaneousSpeed = new InstantaneousSpeed(speed);
            trainData.setInstantaneousSpeed(instantaneousSpeed);
        }
        if ((flags & 0x02) != 0 ) {  // 平均速度
            final int speed = data.getIntValue(Data.FORMAT_UINT16, offset);
            final AverageSpeed averageSpeed = new AverageSpeed(speed);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            trainData.setAverageSpeed(averageSpeed);
        }
        if ((flags & 0x04) != 0 ) {
            final int distance = data.getIntValue(Data.FORMAT_UINT24, offset);
            final TotalDistance totalDistance = new TotalDistance(distance);
            offset += Data.getTypeLen(Data.FORMAT_UINT24);
            trainData.setTotalDistance(totalDistance);
        }
        // One flag covers two UINT16 fields, step rate then average step rate; flags 0x20 and 0x40
        // likewise each cover two values read in order.
        if ((flags & 0x08) != 0) {
            final int minute = data.getIntValue(Data.FORMAT_UINT16, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            trainData.setStepPerMinute(new StepPerMinute(minute));
            final int averageRate = data.getIntValue(Data.FORMAT_UINT16, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            trainData.setAverageStepRate(new AverageStepRate(averageRate));
        }
        if ((flags & 0x10) != 0) {
            final int count = data.getIntValue(Data.FORMAT_UINT16, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            trainData.setStrideCount(new StrideCount(count));
        }
        if ((flags & 0x20) != 0) {
            final int positiveGain = data.getIntValue(Data.FORMAT_UINT16, offset);
            final PositiveElevationGain positiveElevationGain = new PositiveElevationGain(positiveGain);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            trainData.setPositiveElevationGain(positiveElevationGain);
            final int negativeGain = data.getIntValue(Data.FORMAT_UINT16, offset);
            final NegativeElevationGain negativeElevationGain = new NegativeElevationGain(negativeGain);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            trainData.setNegativeElevationGain(negativeElevationGain);
        }
        if ((flags & 0x40) != 0) {
            final int inclination = data.getIntValue(Data.FORMAT_SINT16, offset);
            final Inclination inc = new Inclination(inclination);
            offset += Data.getTypeLen(Data.FORMAT_SINT16);
            trainData.setInclination(inc);
            final int rampAngle = data.getIntValue(Data.FORMAT_SINT16, offset);
            final RampAngleSetting rampAngleSetting = new RampAngleSetting(rampAngle);
            offset += Data.getTypeLen(Data.FORMAT_SINT16);
            trainData.setRampAngleSetting(rampAngleSetting);
        }
        if ((flags & 0x80) != 0) {
            final Integer resistanceLevel;
            resistanceLevel = data.getIntValue(Data.FORMAT_SINT16, offset);
            offset += Data.getTypeLen(Data.FORMAT_SINT16);
            trainData.setResistanceLevel(new ResistanceLevel(resistanceLevel));
        }
        if ((flags & 0x100) != 0) {
            final int instantaneousPower = data.getIntValue(Data.FORMAT_SINT16, offset);
            offset += Data.getTypeLen(Data.FORMAT_SINT16);
            trainData.setInstantaneousPower(new InstantaneousPower(instantaneousPower));
        }
        if ((flags & 0x200) != 0) {
            final int averagePower = data.getIntValue(Data.FORMAT_SINT16, offset);
            offset += Data.getTypeLen(Data.FORMAT_SINT16);
            trainData.setAveragePower(new AveragePower(averagePower));
        }
        // The energy flag covers 5 bytes: total energy and energy per hour as UINT16, then energy
        // per minute as UINT8.
        if ((flags & 0x400) != 0) {
            final int totalEnergy = data.getIntValue(Data.FORMAT_UINT16, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            trainData.setTotalEnergy(new TrainDataType.TotalEnergy(totalEnergy));
            final int hour = data.getIntValue(Data.FORMAT_UINT16, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            trainData.setEnergyPerHour(new TrainDataType.EnergyPerHour(hour));
            final int minute = data.getIntValue(Data.FORMAT_UINT8, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            trainData.setEnergyPerMinute(new TrainDataType.EnergyPerMinute(minute));
        }
        if ((flags & 0x800) != 0) {
            final int heartRate = data.getIntValue(Data.FORMAT_UINT8, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            trainData.setHeartRate(new TrainDataType.HeartRate(heartRate));
        }
        if ((flags & 0x1000) != 0) {
            final int mtEquivalent = data.getIntValue(Data.FORMAT_UINT8, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            trainData.setMetabolicEquivalent(new TrainDataType.MetabolicEquivalent(mtEquivalent));
        }
        // With counting on, the packet's time is shown only if it does not go back from
        // currentTime, but it always replaces currentTime; e.g. currentTime 120 and a packet with
        // 100 shows nothing and sets currentTime to 100.
        if ((flags & 0x2000) != 0 && hasCountTime == true) {
            final int time = data.getIntValue(Data.FORMAT_UINT16, offset);
            if (currentTime <= time) {
                trainData.setElapsedTime(new TrainDataType.ElapsedTime(time));
            }
            currentTime = time;
            lastUpdateTime = System.currentTimeMillis();
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
        } else if ((flags & 0x2000) != 0) {
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
        } else if (System.currentTimeMillis() - lastUpdateTime >= 500) {
            if (currentTime > 0 && hasCountTime == true) {
                currentTime = currentTime + 1;
                lastUpdateTime = lastUpdateTime + 1000;
                trainData.setElapsedTime(new TrainDataType.ElapsedTime(currentTime));
            }
        }

        if ((flags & 0x4000) != 0) {
            final int remainTime = data.getIntValue(Data.FORMAT_UINT16, offset);
            final TrainDataType.RemainingTime remainingTime = new TrainDataType.RemainingTime(remainTime);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            trainData.setRemainingTime(remainingTime);
        }
        // Bit 0x8000 carries no bytes; it only sets direction to 1, and a clear bit sets 0.
        if ((flags & 0x8000) != 0) {
            trainData.setDirection(1);
        } else {
            trainData.setDirection(0);
        }

        onReceiveData(device, trainData);
    }

}
