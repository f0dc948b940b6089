/*
 * Holds one indoor-bike record as a mutable bean of eight measurement objects, each with a plain
 * getter and setter; the field types resolve as member types of TrainData or IndoorBikeDataType.
 * No value is computed, checked or linked to another here.
 */
package com.pelvira.ble.ftms.data.train;

import com.pelvira.ble.profile.ftms.IndoorBikeDataType;

public class IndoorBikeData extends TrainData implements IndoorBikeDataType {
    /**
     * All fields start null and remain so until their setter runs, so readers must allow for null
     * from any getter.
     */
    private InstantaneousSpeed instantaneousSpeed;
    private AverageSpeed averageSpeed;
    private InstantaneousCadence instantaneousCadence;
    private AverageCadence averageCadence;
    private TotalDistance totalDistance;
    private ResistanceLevel resistanceLevel;
    private InstantaneousPower instantaneousPower;
    private AveragePower averagePower;

    /**
     * Getters hand back the stored reference itself, not a copy.
     */
    public InstantaneousSpeed getInstantaneousSpeed() {
        return instantaneousSpeed;
    }

    /**
     * Setters assign without a null check, so passing null clears the field; the last call wins.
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

    /**
     * Cadence fields are independent of the speed fields; instantaneous and average values are set
     * separately and not derived from one another.
     */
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

    public void setAveragePower(AveragePower averagePower) {
        this.averagePower = averagePower;
    }
}
