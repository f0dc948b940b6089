/*
 * Holds one cross-trainer record as a mutable bean: each measurement is a separate object field
 * with a plain getter and setter, and direction is a bare int. It extends TrainData, and the
 * unqualified field types resolve as member types of TrainData or CrossTrainerDataType. Nothing is
 * computed or validated here; whoever fills a record sets the fields it has and leaves the rest at
 * their defaults.
 */
package com.pelvira.ble.ftms.data.train;

import com.pelvira.ble.profile.ftms.CrossTrainerDataType;

public class CrossTrainerData extends TrainData implements CrossTrainerDataType {
    /**
     * Object fields start as null and stay null until set, so a reader must treat null as not set.
     */
    private InstantaneousSpeed instantaneousSpeed;
    private AverageSpeed averageSpeed;
    private TotalDistance totalDistance;
    private StepPerMinute stepPerMinute;
    private AverageStepRate averageStepRate;
    private StrideCount strideCount;
    private PositiveElevationGain positiveElevationGain;
    private NegativeElevationGain negativeElevationGain;
    private Inclination inclination;
    private RampAngleSetting rampAngleSetting;
    private ResistanceLevel resistanceLevel;
    private InstantaneousPower instantaneousPower;
    private AveragePower averagePower;
    /**
     * Being a primitive, direction cannot be absent: a new record reads 0 until setDirection runs,
     * and nothing tells a real 0 apart from an unset one.
     */
    private int direction;


    /**
     * Each getter returns the stored reference as is, or null if its setter was never called.
     */
    public InstantaneousSpeed getInstantaneousSpeed() {
        return instantaneousSpeed;
    }

    /**
     * Setters store the reference without a copy or null check; passing null clears the field.
     */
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

    public StrideCount getStrideCount() {
        return strideCount;
    }

    public void setStrideCount(StrideCount strideCount) {
        this.strideCount = strideCount;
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

    public ResistanceLevel getResistanceLevel() {
        return resistanceLevel;
    }

    public void setResistanceLevel(ResistanceLevel resistanceLevel) {
        this.resistanceLevel = resistanceLevel;
    }

    /**
     * Power fields are independent: setting instantaneous power does not touch average power, and
     * nothing here derives one from the other.
     */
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

    public int getDirection() {
        return direction;
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
