/*
 * Holds the seven optional measurements shared by training-data records and moves them across
 * Android Parcels. Each field is a nested measurement object set through plain setters, and any
 * field may stay null. The Parcel constructor and writeToParcel must handle the fields in the same
 * order, because a Parcel is read back by position. TreadmillData reuses the Parcel constructor
 * through super.
 */
package com.pelvira.ble.ftms.data.train;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvira.ble.profile.ftms.TrainDataType;

public class TrainData implements TrainDataType , Parcelable {


    /**
     * Stays null until a setter assigns it. The no-argument constructor leaves all seven fields
     * null.
     */
    private TotalEnergy totalEnergy;

    private EnergyPerHour energyPerHour;

    private EnergyPerMinute energyPerMinute;

    private HeartRate heartRate;

    private MetabolicEquivalent metabolicEquivalent;

    private ElapsedTime elapsedTime;

    private RemainingTime remainingTime;



    public TrainData(){

    }



    /**
     * Reads the fields in exactly the order writeToParcel writes them: total energy, energy per
     * hour, energy per minute, heart rate, metabolic equivalent, elapsed time, remaining time. If
     * either side is reordered, each readParcelable picks up the wrong object. A field written as
     * null comes back as null.
     */
    protected TrainData(Parcel in) {
        totalEnergy = in.readParcelable(TotalEnergy.class.getClassLoader());
        energyPerHour = in.readParcelable(EnergyPerHour.class.getClassLoader());
        energyPerMinute = in.readParcelable(EnergyPerMinute.class.getClassLoader());
        heartRate = in.readParcelable(HeartRate.class.getClassLoader());
        metabolicEquivalent = in.readParcelable(MetabolicEquivalent.class.getClassLoader());
        elapsedTime = in.readParcelable(ElapsedTime.class.getClassLoader());
        remainingTime = in.readParcelable(RemainingTime.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(totalEnergy, flags);
        dest.writeParcelable(energyPerHour, flags);
        dest.writeParcelable(energyPerMinute, flags);
        dest.writeParcelable(heartRate, flags);
        dest.writeParcelable(metabolicEquivalent, flags);
        dest.writeParcelable(elapsedTime, flags);
        dest.writeParcelable(remainingTime, flags);
    }

    @Override
    public int describeContents() {
        // Zero, because none of the written values carries a file descriptor.
        return 0;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. newArray only allocates
     * an array of nulls.
     */
    public static final Creator<TrainData> CREATOR = new Creator<TrainData>() {
        @Override
        public TrainData createFromParcel(Parcel in) {
            return new TrainData(in);
        }

        @Override
        public TrainData[] newArray(int size) {
            return new TrainData[size];
        }
    };

    public TotalEnergy getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(TotalEnergy totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public EnergyPerHour getEnergyPerHour() {
        return energyPerHour;
    }

    public void setEnergyPerHour(EnergyPerHour energyPerHour) {
        this.energyPerHour = energyPerHour;
    }

    public EnergyPerMinute getEnergyPerMinute() {
        return energyPerMinute;
    }

    public void setEnergyPerMinute(EnergyPerMinute energyPerMinute) {
        this.energyPerMinute = energyPerMinute;
    }

    public HeartRate getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(HeartRate heartRate) {
        this.heartRate = heartRate;
    }

    public MetabolicEquivalent getMetabolicEquivalent() {
        return metabolicEquivalent;
    }

    public void setMetabolicEquivalent(MetabolicEquivalent metabolicEquivalent) {
        this.metabolicEquivalent = metabolicEquivalent;
    }

    public ElapsedTime getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(ElapsedTime elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public RemainingTime getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(RemainingTime remainingTime) {
        this.remainingTime = remainingTime;
    }
}
