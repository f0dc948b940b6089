/*
 * Extends the shared training record with eleven treadmill measurements: speed, distance,
 * inclination, ramp angle, elevation gain, pace, ForceBelt and power output, each with a getter
 * and setter. Parcel handling is inherited: the Parcel constructor hands the whole Parcel to
 * TrainData, which reads the seven base fields.
 */
package com.pelvira.ble.ftms.data.train;

import android.os.Parcel;

import com.pelvira.ble.profile.ftms.TreadmillDataType;

public class TreadmillData extends TrainData implements TreadmillDataType {



    /**
     * These fields have package access, so classes in this package can assign them directly
     * without the setters. Every one starts as null.
     */
    InstantaneousSpeed instantaneousSpeed;

    AverageSpeed averageSpeed;

    TotalDistance totalDistance;

    Inclination inclination;

    RampAngleSetting rampAngleSetting;

    PositiveElevationGain positiveElevationGain;

    NegativeElevationGain negativeElevationGain;

    InstantaneousPace instantaneousPace;

    AveragePace averagePace;

    ForceBelt forceBelt;

    PowerOutput powerOutput;


    /**
     * Leaves all eighteen fields, inherited and own, null.
     */
    public TreadmillData(){

    }

    /**
     * Only the base fields are read here, in TrainData's order. This constructor consumes nothing
     * further from the Parcel.
     */
    public TreadmillData(Parcel in) {
        super(in);
    }

    /**
     * Returns null until setInstantaneousSpeed or a direct field assignment within this package
     * provides a value. The same holds for every getter below.
     */
    public InstantaneousSpeed getInstantaneousSpeed() {
        return instantaneousSpeed;
    }

    public void setInstantaneousSpeed(InstantaneousSpeed instantaneousSpeed) {
        this.instantaneousSpeed = instantaneousSpeed;
    }

    public AverageSpeed getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(AverageSpeed averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public TotalDistance getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(TotalDistance totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Inclination getInclination() {
        return inclination;
    }

    public void setInclination(Inclination inclination) {
        this.inclination = inclination;
    }

    public RampAngleSetting getRampAngleSetting() {
        return rampAngleSetting;
    }

    public void setRampAngleSetting(RampAngleSetting rampAngleSetting) {
        this.rampAngleSetting = rampAngleSetting;
    }

    public PositiveElevationGain getPositiveElevationGain() {
        return positiveElevationGain;
    }

    public void setPositiveElevationGain(PositiveElevationGain positiveElevationGain) {
        this.positiveElevationGain = positiveElevationGain;
    }

    public NegativeElevationGain getNegativeElevationGain() {
        return negativeElevationGain;
    }

    public void setNegativeElevationGain(NegativeElevationGain negativeElevationGain) {
        this.negativeElevationGain = negativeElevationGain;
    }

    public InstantaneousPace getInstantaneousPace() {
        return instantaneousPace;
    }

    public void setInstantaneousPace(InstantaneousPace instantaneousPace) {
        this.instantaneousPace = instantaneousPace;
    }

    public AveragePace getAveragePace() {
        return averagePace;
    }

    public void setAveragePace(AveragePace averagePace) {
        this.averagePace = averagePace;
    }

    public ForceBelt getForceBelt() {
        return forceBelt;
    }

    public void setForceBelt(ForceBelt forceBelt) {
        this.forceBelt = forceBelt;
    }

    public PowerOutput getPowerOutput() {
        return powerOutput;
    }

    public void setPowerOutput(PowerOutput powerOutput) {
        this.powerOutput = powerOutput;
    }
}
