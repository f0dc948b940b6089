/*
 * Holds one treadmill data record: eleven measurement objects on top of the state kept by
 * TrainData, and carries them across Android's Parcel. The Parcel constructor reads the superclass
 * part first, then each field in the same order writeToParcel writes them. CREATOR is the entry
 * point Parcel uses to rebuild instances. The getters and setters only store and return
 * references, and any field never set stays null.
 */
package com.pelvira.ble.ftms.data.train;

import android.os.Parcel;

import com.pelvira.ble.profile.ftms.TreadmillDataType;

public class TreadmillData extends TrainData implements TreadmillDataType {



    /**
     * Every field here may be null. writeParcelable records a null marker for a null value and
     * readParcelable turns it back into null, so unset fields stay unset after a parcel round
     * trip.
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
     * Leaves all eleven fields null so a record can be filled in field by field through the
     * setters.
     */
    public TreadmillData(){

    }

    /**
     * The reads must follow writeToParcel exactly: superclass state first, then instantaneousSpeed
     * through powerOutput. If two reads are swapped, values land in the wrong fields or fail on
     * assignment. Each field's own class loader is passed so Parcel can find the concrete class
     * when it rebuilds the value.
     */
    public TreadmillData(Parcel in) {
        super(in);
        instantaneousSpeed = in.readParcelable(InstantaneousSpeed.class.getClassLoader());
        averageSpeed = in.readParcelable(AverageSpeed.class.getClassLoader());
        totalDistance = in.readParcelable(TotalDistance.class.getClassLoader());
        inclination = in.readParcelable(Inclination.class.getClassLoader());
        rampAngleSetting = in.readParcelable(RampAngleSetting.class.getClassLoader());
        positiveElevationGain = in.readParcelable(PositiveElevationGain.class.getClassLoader());
        negativeElevationGain = in.readParcelable(NegativeElevationGain.class.getClassLoader());
        instantaneousPace = in.readParcelable(InstantaneousPace.class.getClassLoader());
        averagePace = in.readParcelable(AveragePace.class.getClassLoader());
        forceBelt = in.readParcelable(ForceBelt.class.getClassLoader());
        powerOutput = in.readParcelable(PowerOutput.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state is written first to match the super(in) call that starts the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(instantaneousSpeed, flags);
        dest.writeParcelable(averageSpeed, flags);
        dest.writeParcelable(totalDistance, flags);
        dest.writeParcelable(inclination, flags);
        dest.writeParcelable(rampAngleSetting, flags);
        dest.writeParcelable(positiveElevationGain, flags);
        dest.writeParcelable(negativeElevationGain, flags);
        dest.writeParcelable(instantaneousPace, flags);
        dest.writeParcelable(averagePace, flags);
        dest.writeParcelable(forceBelt, flags);
        dest.writeParcelable(powerOutput, flags);
    }

    /**
     * Parcel calls createFromParcel to rebuild a record through the Parcel constructor. newArray
     * returns an array of the requested size whose slots are all null.
     */
    public static final Creator<TreadmillData> CREATOR = new Creator<TreadmillData>() {
        @Override
        public TreadmillData createFromParcel(Parcel in) {
            return new TreadmillData(in);
        }

        @Override
        public TreadmillData[] newArray(int size) {
            return new TreadmillData[size];
        }
    };

    /**
     * Each getter returns the stored reference, possibly null. Each setter replaces it without
     * copying, so later changes to the passed object show through this record.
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

    /**
     * powerOutput is the last value in parcel order. A new field must be added at the same
     * position in both writeToParcel and the Parcel constructor, or the two stop lining up.
     */
    public PowerOutput getPowerOutput() {
        return powerOutput;
    }

    public void setPowerOutput(PowerOutput powerOutput) {
        this.powerOutput = powerOutput;
    }
}
