/*
 * Holds one rower sample as nine optional measurement objects, including stroke and pace values,
 * and moves it through an Android Parcel. The TrainData part is written and read first, then the
 * nine fields in one fixed order shared by writeToParcel and the Parcel constructor. CREATOR
 * rebuilds instances through that constructor. The getters and setters store and return references
 * unchanged, with no checks.
 */
package com.pelvira.ble.ftms.data.train;

import android.os.Parcel;

import com.pelvira.ble.profile.ftms.RowerDataType;

public class RowerData extends TrainData implements RowerDataType {
    private StrokeRate strokeRate;
    private StrokeCount strokeCount;
    private AverageStrokeRate averageStrokeRate;
    private TotalDistance totalDistance;
    private InstantaneousPace instantaneousPace;
    private AveragePace averagePace;
    private InstantaneousPower instantaneousPower;
    private AveragePower averagePower;
    private ResistanceLevel resistanceLevel;

    /**
     * Leaves every field null; callers fill in only the values a given sample has through the
     * setters.
     */
    public RowerData() {

    }

    /**
     * Read order must match writeToParcel exactly: super state, then strokeRate through
     * resistanceLevel. If resistanceLevel were moved ahead of totalDistance on one side only,
     * every later field would be read from the wrong slot or reading would fail.
     */
    public RowerData(Parcel in) {
        // Superclass state comes first in the parcel, so it is consumed before the rower fields.
        super(in);
        // A field written as null is read back as null, so unset values survive a round trip.
        strokeRate = in.readParcelable(StrokeRate.class.getClassLoader());
        strokeCount = in.readParcelable(StrokeCount.class.getClassLoader());
        averageStrokeRate = in.readParcelable(AverageStrokeRate.class.getClassLoader());
        totalDistance = in.readParcelable(TotalDistance.class.getClassLoader());
        instantaneousPace = in.readParcelable(InstantaneousPace.class.getClassLoader());
        averagePace = in.readParcelable(AveragePace.class.getClassLoader());
        instantaneousPower = in.readParcelable(InstantaneousPower.class.getClassLoader());
        averagePower = in.readParcelable(AveragePower.class.getClassLoader());
        resistanceLevel = in.readParcelable(ResistanceLevel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first so it lines up with super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(strokeRate, flags);
        dest.writeParcelable(strokeCount, flags);
        dest.writeParcelable(averageStrokeRate, flags);
        dest.writeParcelable(totalDistance, flags);
        dest.writeParcelable(instantaneousPace, flags);
        dest.writeParcelable(averagePace, flags);
        dest.writeParcelable(instantaneousPower, flags);
        dest.writeParcelable(averagePower, flags);
        // Written last, matching the final read; any new field needs the same position on both
        // sides.
        dest.writeParcelable(resistanceLevel, flags);
    }

    /**
     * Android finds this by name when unparceling, so it must stay public, static and called
     * CREATOR.
     */
    public static final Creator<RowerData> CREATOR = new Creator<RowerData>() {
        @Override
        public RowerData createFromParcel(Parcel in) {
            return new RowerData(in);
        }

        @Override
        public RowerData[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new RowerData[size];
        }
    };

    /**
     * Returns the stored reference, possibly null.
     */
    public StrokeRate getStrokeRate() {
        return strokeRate;
    }

    public void setStrokeRate(StrokeRate strokeRate) {
        this.strokeRate = strokeRate;
    }

    public StrokeCount getStrokeCount() {
        return strokeCount;
    }

    public void setStrokeCount(StrokeCount strokeCount) {
        this.strokeCount = strokeCount;
    }

    public AverageStrokeRate getAverageStrokeRate() {
        return averageStrokeRate;
    }

    public void setAverageStrokeRate(AverageStrokeRate averageStrokeRate) {
        this.averageStrokeRate = averageStrokeRate;
    }

    public TotalDistance getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(TotalDistance totalDistance) {
        this.totalDistance = totalDistance;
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

    public InstantaneousPower getInstantaneousPower() {
        return instantaneousPower;
    }

    public void setInstantaneousPower(InstantaneousPower instantaneousPower) {
        this.instantaneousPower = instantaneousPower;
    }

    public AveragePower getAveragePower() {
        return averagePower;
    }

    public void setAveragePower(AveragePower averagePower) {
        this.averagePower = averagePower;
    }

    public ResistanceLevel getResistanceLevel() {
        return resistanceLevel;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setResistanceLevel(ResistanceLevel resistanceLevel) {
        this.resistanceLevel = resistanceLevel;
    }
}
