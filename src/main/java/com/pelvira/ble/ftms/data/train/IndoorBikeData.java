/*
 * Holds one indoor-bike sample as eight optional measurement objects and moves it through an
 * Android Parcel. The Parcel constructor reads the TrainData part first and then each field in the
 * same order writeToParcel writes them, and CREATOR rebuilds instances by calling that
 * constructor. Several field types are the same ones CrossTrainerData uses, but this class has no
 * direction value. The getters and setters store and return references unchanged.
 */
package com.pelvira.ble.ftms.data.train;

import android.os.Parcel;

import com.pelvira.ble.profile.ftms.IndoorBikeDataType;

public class IndoorBikeData extends TrainData implements IndoorBikeDataType {
    private InstantaneousSpeed instantaneousSpeed;
    private AverageSpeed averageSpeed;
    private InstantaneousCadence instantaneousCadence;
    private AverageCadence averageCadence;
    private TotalDistance totalDistance;
    private ResistanceLevel resistanceLevel;
    private InstantaneousPower instantaneousPower;
    private AveragePower averagePower;

    /**
     * Leaves all eight measurement fields null, so callers set only the values a sample has.
     */
    public IndoorBikeData() {

    }

    /**
     * Must mirror writeToParcel field for field; a mismatch in order shifts every later read into
     * the wrong field or makes reading fail.
     */
    public IndoorBikeData(Parcel in) {
        // The superclass state sits ahead of this class's fields in the parcel, so it is read
        // first.
        super(in);
        // Each null written by writeParcelable comes back as null here, so unset fields stay unset
        // after a round trip.
        instantaneousSpeed = in.readParcelable(InstantaneousSpeed.class.getClassLoader());
        averageSpeed = in.readParcelable(AverageSpeed.class.getClassLoader());
        instantaneousCadence = in.readParcelable(InstantaneousCadence.class.getClassLoader());
        averageCadence = in.readParcelable(AverageCadence.class.getClassLoader());
        totalDistance = in.readParcelable(TotalDistance.class.getClassLoader());
        resistanceLevel = in.readParcelable(ResistanceLevel.class.getClassLoader());
        instantaneousPower = in.readParcelable(InstantaneousPower.class.getClassLoader());
        averagePower = in.readParcelable(AveragePower.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass state before the bike fields to match the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(instantaneousSpeed, flags);
        dest.writeParcelable(averageSpeed, flags);
        dest.writeParcelable(instantaneousCadence, flags);
        dest.writeParcelable(averageCadence, flags);
        dest.writeParcelable(totalDistance, flags);
        dest.writeParcelable(resistanceLevel, flags);
        dest.writeParcelable(instantaneousPower, flags);
        dest.writeParcelable(averagePower, flags);
    }

    /**
     * Android finds this by name when unparceling, so it must stay public, static and called
     * CREATOR.
     */
    public static final Creator<IndoorBikeData> CREATOR = new Creator<IndoorBikeData>() {
        @Override
        public IndoorBikeData createFromParcel(Parcel in) {
            return new IndoorBikeData(in);
        }

        @Override
        public IndoorBikeData[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new IndoorBikeData[size];
        }
    };

    /**
     * May return null if the value was never set or was parceled as null.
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

    public InstantaneousCadence getInstantaneousCadence() {
        return instantaneousCadence;
    }

    public void setInstantaneousCadence(InstantaneousCadence instantaneousCadence) {
        this.instantaneousCadence = instantaneousCadence;
    }

    public AverageCadence getAverageCadence() {
        return averageCadence;
    }

    public void setAverageCadence(AverageCadence averageCadence) {
        this.averageCadence = averageCadence;
    }

    public TotalDistance getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(TotalDistance totalDistance) {
        this.totalDistance = totalDistance;
    }

    public ResistanceLevel getResistanceLevel() {
        return resistanceLevel;
    }

    public void setResistanceLevel(ResistanceLevel resistanceLevel) {
        this.resistanceLevel = resistanceLevel;
    }

    public InstantaneousPower getInstantaneousPower() {
        return instantaneousPower;
    }

    public void setInstantaneousPower(InstantaneousPower instantaneousPower) {
        this.instantaneousPower = instantaneousPower;
    }

    public AveragePower getAveragePower() {
        return averagePower;
    }

    /**
     * Takes any reference, null included, without a check.
     */
    public void setAveragePower(AveragePower averagePower) {
        this.averagePower = averagePower;
    }
}
