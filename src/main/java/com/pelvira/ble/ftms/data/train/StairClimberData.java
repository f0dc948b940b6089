/*
 * Holds one stair-climber sample as five optional measurement objects and moves it through an
 * Android Parcel. writeToParcel writes the TrainData part and then floors through strideCount, and
 * the Parcel constructor reads them back in that same order; CREATOR calls that constructor. The
 * getters and setters store and return references unchanged.
 */
package com.pelvira.ble.ftms.data.train;

import android.os.Parcel;

import com.pelvira.ble.profile.ftms.StairClimberDataType;

public class StairClimberData extends TrainData implements StairClimberDataType {
    private Floors floors;
    private StepPerMinute stepPerMinute;
    private AverageStepRate averageStepRate;
    private PositiveElevationGain positiveElevationGain;
    private StrideCount strideCount;

    /**
     * Leaves all five fields null until set.
     */
    public StairClimberData() {

    }

    /**
     * Must read fields in the same order writeToParcel writes them, superclass state first; any
     * mismatch shifts every later read.
     */
    public StairClimberData(Parcel in) {
        super(in);
        // A field parceled as null is read back as null.
        floors = in.readParcelable(Floors.class.getClassLoader());
        stepPerMinute = in.readParcelable(StepPerMinute.class.getClassLoader());
        averageStepRate = in.readParcelable(AverageStepRate.class.getClassLoader());
        positiveElevationGain = in.readParcelable(PositiveElevationGain.class.getClassLoader());
        strideCount = in.readParcelable(StrideCount.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(floors, flags);
        dest.writeParcelable(stepPerMinute, flags);
        dest.writeParcelable(averageStepRate, flags);
        dest.writeParcelable(positiveElevationGain, flags);
        dest.writeParcelable(strideCount, flags);
    }

    /**
     * Android finds this by name when unparceling, so it must stay public, static and called
     * CREATOR.
     */
    public static final Creator<StairClimberData> CREATOR = new Creator<StairClimberData>() {
        @Override
        public StairClimberData createFromParcel(Parcel in) {
            return new StairClimberData(in);
        }

        @Override
        public StairClimberData[] newArray(int size) {
            return new StairClimberData[size];
        }
    };

    /**
     * May return null if never set or parceled as null.
     */
    public Floors getFloors() {
        return floors;
    }

    public void setFloors(Floors floors) {
        this.floors = floors;
    }

    public StepPerMinute getStepPerMinute() {
        return stepPerMinute;
    }

    public void setStepPerMinute(StepPerMinute stepPerMinute) {
        this.stepPerMinute = stepPerMinute;
    }

    public AverageStepRate getAverageStepRate() {
        return averageStepRate;
    }

    public void setAverageStepRate(AverageStepRate averageStepRate) {
        this.averageStepRate = averageStepRate;
    }

    public PositiveElevationGain getPositiveElevationGain() {
        return positiveElevationGain;
    }

    public void setPositiveElevationGain(PositiveElevationGain positiveElevationGain) {
        this.positiveElevationGain = positiveElevationGain;
    }

    public StrideCount getStrideCount() {
        return strideCount;
    }

    public void setStrideCount(StrideCount strideCount) {
        this.strideCount = strideCount;
    }
}
