/*
 * Holds one cross-trainer sample as optional measurement objects plus an int direction, and
 * carries it across process boundaries through Android's Parcel mechanism. The Parcel constructor
 * and writeToParcel are a matched pair: the TrainData part first, then the thirteen Parcelable
 * fields in one fixed order, then direction as a plain int. CREATOR rebuilds an instance by
 * calling the Parcel constructor. Outside parceling, the getters and setters just store and return
 * the references as given.
 */
package com.pelvira.ble.ftms.data.train;

import android.os.Parcel;

import com.pelvira.ble.profile.ftms.CrossTrainerDataType;

public class CrossTrainerData extends TrainData implements CrossTrainerDataType {
    /**
     * Any of these may be null, and a null survives a round trip because writeParcelable writes a
     * null marker that readParcelable turns back into null.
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
     * Unlike the other fields it cannot be null, defaults to 0, and is parceled with
     * writeInt/readInt rather than as a nested object.
     */
    private int direction;

    /**
     * Leaves every measurement null and direction at 0, so callers set only the values a sample
     * has.
     */
    public CrossTrainerData() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. Moving, adding or dropping a field on one
     * side only shifts every later read, so values land in the wrong fields or reading fails.
     */
    public CrossTrainerData(Parcel in) {
        // Comes first because the superclass state precedes this class's fields in the parcel.
        super(in);
        // The class loader lets readParcelable load the concrete class recorded in the parcel and
        // find its CREATOR.
        instantaneousSpeed = in.readParcelable(InstantaneousSpeed.class.getClassLoader());
        averageSpeed = in.readParcelable(AverageSpeed.class.getClassLoader());
        totalDistance = in.readParcelable(TotalDistance.class.getClassLoader());
        stepPerMinute = in.readParcelable(StepPerMinute.class.getClassLoader());
        averageStepRate = in.readParcelable(AverageStepRate.class.getClassLoader());
        strideCount = in.readParcelable(StrideCount.class.getClassLoader());
        positiveElevationGain = in.readParcelable(PositiveElevationGain.class.getClassLoader());
        negativeElevationGain = in.readParcelable(NegativeElevationGain.class.getClassLoader());
        inclination = in.readParcelable(Inclination.class.getClassLoader());
        rampAngleSetting = in.readParcelable(RampAngleSetting.class.getClassLoader());
        resistanceLevel = in.readParcelable(ResistanceLevel.class.getClassLoader());
        instantaneousPower = in.readParcelable(InstantaneousPower.class.getClassLoader());
        averagePower = in.readParcelable(AveragePower.class.getClassLoader());
        direction = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state is written before the subclass fields so it lines up with the super(in)
        // call in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(instantaneousSpeed, flags);
        dest.writeParcelable(averageSpeed, flags);
        dest.writeParcelable(totalDistance, flags);
        dest.writeParcelable(stepPerMinute, flags);
        dest.writeParcelable(averageStepRate, flags);
        dest.writeParcelable(strideCount, flags);
        dest.writeParcelable(positiveElevationGain, flags);
        dest.writeParcelable(negativeElevationGain, flags);
        dest.writeParcelable(inclination, flags);
        dest.writeParcelable(rampAngleSetting, flags);
        dest.writeParcelable(resistanceLevel, flags);
        dest.writeParcelable(instantaneousPower, flags);
        dest.writeParcelable(averagePower, flags);
        // Written last, matching the final readInt; a new field must take the same position here
        // and in the Parcel constructor.
        dest.writeInt(direction);
    }

    /**
     * Android finds this by name when unparceling, so it must stay public, static and called
     * CREATOR.
     */
    public static final Creator<CrossTrainerData> CREATOR = new Creator<CrossTrainerData>() {
        @Override
        public CrossTrainerData createFromParcel(Parcel in) {
            return new CrossTrainerData(in);
        }

        @Override
        public CrossTrainerData[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new CrossTrainerData[size];
        }
    };


    /**
     * Returns the stored reference, null if never set or if null was parceled.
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
     * No range check is made; any int is stored and parceled as is.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
