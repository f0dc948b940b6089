/*
 * Holds one step-climber record as a mutable bean of five measurement objects, resolved as member
 * types of TrainData or StepClimberDataType, with plain getters and setters. It mirrors
 * StairClimberData but keeps a step count where that class keeps a stride count.
 */
package com.pelvira.ble.ftms.data.train;

import com.pelvira.ble.profile.ftms.StepClimberDataType;

public class StepClimberData extends TrainData implements StepClimberDataType {
    /**
     * Fields stay null until set; setters accept null and getters return the stored reference
     * unchanged.
     */
    private Floors floors;
    private StepCount stepCount;
    private StepPerMinute stepPerMinute;
    private AverageStepRate averageStepRate;
    private PositiveElevationGain positiveElevationGain;

    public Floors getFloors() {
        return floors;
    }

    public void setFloors(Floors floors) {
        this.floors = floors;
    }

    /**
     * Step count and step rate are independent; neither is derived from the other.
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
