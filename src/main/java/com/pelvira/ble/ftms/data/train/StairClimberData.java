/*
 * Holds one stair-climber record as a mutable bean of five measurement objects, resolved as member
 * types of TrainData or StairClimberDataType, each with a plain getter and setter. Unlike
 * StepClimberData it keeps a stride count instead of a step count.
 */
package com.pelvira.ble.ftms.data.train;

import com.pelvira.ble.profile.ftms.StairClimberDataType;

public class StairClimberData extends TrainData implements StairClimberDataType {
    /**
     * Fields stay null until set; setters take any reference, null included, and getters return it
     * unchanged.
     */
    private Floors floors;
    private StepPerMinute stepPerMinute;
    private AverageStepRate averageStepRate;
    private PositiveElevationGain positiveElevationGain;
    private StrideCount strideCount;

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

    /**
     * Stride count is stored as given; nothing ties it to the floors or step-rate fields.
     */
    public StrideCount getStrideCount() {
        return strideCount;
    }

    public void setStrideCount(StrideCount strideCount) {
        this.strideCount = strideCount;
    }
}
