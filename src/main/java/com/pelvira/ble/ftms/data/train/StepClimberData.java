/*
 * Holds one step-climber sample as five optional measurement objects and moves it through an
 * Android Parcel. writeToParcel writes the TrainData part and then floors through
 * positiveElevationGain, and the Parcel constructor reads them in the same order; CREATOR calls
 * that constructor. The getters and setters store and return references unchanged.
 */
package com.pelvira.ble.ftms.data.train;

import android.os.Parcel;

import com.pelvira.ble.profile.ftms.StepClimberDataType;

public class StepClimberData extends TrainData implements StepClimberDataType {
    private Floors floors;
    private StepCount stepCount;
    private StepPerMinute stepPerMinute;
    private AverageStepRate averageStepRate;
    private PositiveElevationGain positiveElevationGain;

    /**
     * Leaves all five fields null until set.
     */
    public StepClimberData() {

    }

    /**
     * Read order must match writeToParcel exactly, superclass state first; a mismatch shifts every
     * later read.
     */
    public StepClimberData(Parcel in) {
        super(in);
        // A field parceled as null comes back as null.
        floors = in.readParcelable(Floors.class.getClassLoader());
        stepCount = in.readParcelable(StepCount.class.getClassLoader());
        stepPerMinute = in.readParcelable(StepPerMinute.class.getClassLoader());
        averageStepRate = in.readParcelable(AverageStepRate.class.getClassLoader());
        positiveElevationGain = in.readParcelable(PositiveElevationGain.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(floors, flags);
        dest.writeParcelable(stepCount, flags);
        dest.writeParcelable(stepPerMinute, flags);
        dest.writeParcelable(averageStepRate, flags);
        dest.writeParcelable(positiveElevationGain, flags);
    }

    /**
     * Android finds this by name when unparceling, so it must stay public, static and called
     * CREATOR.
     */
    public static final Creator<StepClimberData> CREATOR = new Creator<StepClimberData>() {
        @Override
        public StepClimberData createFromParcel(Parcel in) {
            return new StepClimberData(in);
        }

        @Override
        public StepClimberData[] newArray(int size) {
            return new StepClimberData[size];
        }
    };

    public Floors getFloors() {
        return floors;
    }

    public void setFloors(Floors floors) {
        this.floors = floors;
    }

    /**
     * May return null if never set or parceled as null.
     */
    public StepCount getStepCount() {
        return stepCount;
    }

    public void setStepCount(StepCount stepCount) {
        this.stepCount = stepCount;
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
}
