/*
 * Holds one rower record as a mutable bean of nine measurement objects with plain getters and
 * setters; the field types resolve as member types of TrainData or RowerDataType. Nothing here
 * parses, derives or validates values.
 */
package com.pelvira.ble.ftms.data.train;

import com.pelvira.ble.profile.ftms.RowerDataType;

public class RowerData extends TrainData implements RowerDataType {
    /**
     * Every field is null until set, so each getter can return null.
     */
    private StrokeRate strokeRate;
    private StrokeCount strokeCount;
    private AverageStrokeRate averageStrokeRate;
    private TotalDistance totalDistance;
    /**
     * Pace and power are separate fields; nothing keeps instantaneous pace consistent with power,
     * and averages are stored as given rather than computed.
     */
    private InstantaneousPace instantaneousPace;
    private AveragePace averagePace;
    private InstantaneousPower instantaneousPower;
    private AveragePower averagePower;
    private ResistanceLevel resistanceLevel;

    /**
     * Getters return the stored reference, not a copy.
     */
    public StrokeRate getStrokeRate() {
        return strokeRate;
    }

    /**
     * Setters keep whatever reference they get, null included, replacing the earlier value.
     */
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

    /**
     * Resistance level, like the rest, is independent of the other fields.
     */
    public ResistanceLevel getResistanceLevel() {
        return resistanceLevel;
    }

    public void setResistanceLevel(ResistanceLevel resistanceLevel) {
        this.resistanceLevel = resistanceLevel;
    }
}
