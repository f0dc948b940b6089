/*
 * Keeps the latest cross trainer readings in process-wide static holder objects, one per measured
 * quantity, each with a fixed display name, resolution and length, a float value and an enabled
 * flag. getInstance creates the single instance lazily, and its constructor runs init, which
 * builds fresh holders, parses the stored user profile with Gson into profileData and picks
 * imperial or metric display labels. The speed and distance getValue methods read profileData on
 * every call to convert the stored value, so init must have run before them. Because every field
 * is static, instance setters, getters and any further construction all act on the same shared
 * state.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.util.ConnectManager;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

public class  CrossTrainerData {

    /**
     * Static, so init replaces it with a new object each time it runs; code that kept a reference
     * to the old holder goes on reading and writing that old object, not the current one.
     */
    public static InstantaneousSpeed instantaneousSpeed;
    public static AverageSpeed averageSpeed;

    public static TotalDistance totalDistance;

    public static StepPerMinute stepPerMinute;
    public static AverageStepRate averageStepRate;
    public static StrideCount strideCount;
    public static PositiveElevationGain positiveElevationGain;
    public static NegativeElevationGain negativeElevationGain;
    public static Inclination inclination;
    public static RampAngleSetting rampAngleSetting;

    public static ResistanceLevel resistanceLevel;
    public static InstantaneousPower instantaneousPower;
    public static AveragePower averagePower;
    public static TotalEnergy totalEnergy;
    public static EnergyPerHour energyPerHour;
    public static EnergyPerMinute energyPerMinute;
    public static HeartRate heartRate;
    public static MetabolicEquivalent metabolicEquivalent;
    public static ElapsedTime elapsedTime;
    public static RemainingTime remainingTime;

    /**
     * Parsed user profile. InstantaneousSpeed.getValue and TotalDistance.getValue walk its data,
     * user and setting chain on every call, so it must be non-null with those nested objects
     * present before either is called.
     */
    public static ProfileData profileData;

    /**
     * Returns the one instance created by SingletonHolder. The first call triggers that nested
     * class's initialization, which the JVM performs once and thread-safely, so the constructor,
     * and with it init and the profile read, run exactly once through this path.
     */
    public static final CrossTrainerData getInstance() {
        return CrossTrainerData.SingletonHolder.INSTANCE;
    }

    /**
     * Not initialized until getInstance first refers to it, so loading CrossTrainerData alone
     * creates no instance and reads no profile.
     */
    private static class SingletonHolder{
        private static final CrossTrainerData INSTANCE = new CrossTrainerData();
    }

    /**
     * The constructor is public, so new CrossTrainerData() anywhere also runs init, replacing
     * every static holder and resetting all values to 0 and the per-instance enabled flags to
     * false for every caller, including users of getInstance.
     */
    public CrossTrainerData() {
        init();
    }

    /**
     * Builds every holder first and only then reads the profile, so the holders already exist even
     * if the profile step below throws. InstantaneousSpeed's enabled flag is static and is not
     * reset by creating a new holder here.
     */
    public void init() {
        instantaneousSpeed = new InstantaneousSpeed();
        averageSpeed = new AverageSpeed();
        totalDistance = new TotalDistance();
        stepPerMinute = new StepPerMinute();
        averageStepRate = new AverageStepRate();
        strideCount = new StrideCount();
        positiveElevationGain = new PositiveElevationGain();
        negativeElevationGain = new NegativeElevationGain();
        inclination = new Inclination();
        rampAngleSetting = new RampAngleSetting();
        resistanceLevel = new ResistanceLevel();
        instantaneousPower = new InstantaneousPower();
        averagePower = new AveragePower();
        totalEnergy = new TotalEnergy();
        energyPerHour = new EnergyPerHour();
        energyPerMinute = new EnergyPerMinute();
        heartRate = new HeartRate();
        metabolicEquivalent = new MetabolicEquivalent();
        elapsedTime = new ElapsedTime();
        remainingTime = new RemainingTime();

        // Gson returns null for null input, and the chained call on the next line then throws
        // NullPointerException, so init needs a stored profile under this key whose data, user and
        // setting objects are all present.
        String userProfileJson = SPUtils.getInstance().decryptString("userData");
        Gson gson = new Gson();
        profileData = gson.fromJson(userProfileJson, ProfileData.class);
        int unit = profileData.getData().getUser().getSetting().getUnitOfMeasurement();
        // Only 1 selects imperial labels; any other value, including 0 or an unrecognized code,
        // falls to metric. For example unit 1 gives "mph", "min/mile" and "miles". The labels are
        // static on the holder classes and fixed until init runs again, whereas getValue re-reads
        // the setting on each call.
        if (unit == 1) {
            InstantaneousSpeed.displayUnit = "mph";
            InstantaneousSpeed.displayUnitPace = "min/mile";
            TotalDistance.displayUnit = "miles";
        } else {
            InstantaneousSpeed.displayUnit = "kph";
            InstantaneousSpeed.displayUnitPace = "min/km";
            TotalDistance.displayUnit = "km";
        }
    }

    /**
     * Like every setter in this class, it writes the static field through this, so it swaps the
     * holder seen by all callers and by the instance from getInstance; passing null leaves later
     * getter callers with null.
     */
    public void setInstantaneousSpeed(InstantaneousSpeed instantaneousSpeed) {
        this.instantaneousSpeed = instantaneousSpeed;
    }
    /**
     * Getters return the live static holder, not a copy, so calling setValue or setEnabled on the
     * result changes what every other reader sees.
     */
    public InstantaneousSpeed getInstantaneousSpeed() {
        return this.instantaneousSpeed;
    }

    public void setAverageSpeed(AverageSpeed averageSpeed) {
        this.averageSpeed = averageSpeed;
    }
    public AverageSpeed getAverageSpeed() {
        return this.averageSpeed;
    }

    public void setTotalDistance(TotalDistance totalDistance) {
        this.totalDistance = totalDistance;
    }
    public TotalDistance getTotalDistance() {
        return this.totalDistance;
    }

    public void setStepPerMinute(StepPerMinute stepPerMinute) {
        this.stepPerMinute = stepPerMinute;
    }
    public StepPerMinute getStepPerMinute() {
        return this.stepPerMinute;
    }

    public void setAverageStepRate(AverageStepRate instantaneousCadence) {
        this.averageStepRate = instantaneousCadence;
    }
    public AverageStepRate getAverageStepRate() {
        return this.averageStepRate;
    }

    public void setStrideCount(StrideCount strideCount) {
        this.strideCount = strideCount;
    }
    public StrideCount getStrideCount() {
        return this.strideCount;
    }

    public void setPositiveElevationGain(PositiveElevationGain positiveElevationGain) {
        this.positiveElevationGain = positiveElevationGain;
    }
    public PositiveElevationGain getPositiveElevationGain() {
        return this.positiveElevationGain;
    }

    public void setNegativeElevationGain(NegativeElevationGain negativeElevationGain) {
        this.negativeElevationGain = negativeElevationGain;
    }
    public NegativeElevationGain getNegativeElevationGain() {
        return this.negativeElevationGain;
    }

    public void setInclination(Inclination inclination) {
        this.inclination = inclination;
    }
    public Inclination getInclination() {
        return this.inclination;
    }

    public void setRampAngleSetting(RampAngleSetting rampAngleSetting) {
        this.rampAngleSetting = rampAngleSetting;
    }
    public RampAngleSetting getRampAngleSetting() {
        return this.rampAngleSetting;
    }

    public void setResistanceLevel(ResistanceLevel resistanceLevel) {
        this.resistanceLevel = resistanceLevel;
    }
    public ResistanceLevel getResistanceLevel() {
        return this.resistanceLevel;
    }

    public void setInstantaneousPower(InstantaneousPower instantaneousPower) {
        this.instantaneousPower = instantaneousPower;
    }

    public InstantaneousPower getInstantaneousPower() {
        return this.instantaneousPower;
    }

    public void setAveragePower(AveragePower AveragePower) {
        this.averagePower = AveragePower;
    }
    public AveragePower getAveragePower() {
        return this.averagePower;
    }

    public void setTotalEnergy(TotalEnergy TotalEnergy) {
        this.totalEnergy = TotalEnergy;
    }
    public TotalEnergy getTotalEnergy() {
        return this.totalEnergy;
    }

    public void setEnergyPerHour(EnergyPerHour EnergyPerHour) {
        this.energyPerHour = EnergyPerHour;
    }
    public EnergyPerHour getEnergyPerHour() {
        return this.energyPerHour;
    }

    public void setEnergyPerMinute(EnergyPerMinute EnergyPerMinute) {
        this.energyPerMinute = EnergyPerMinute;
    }
    public EnergyPerMinute getEnergyPerMinute() {
        return this.energyPerMinute;
    }

    public void setHeartRate(HeartRate heartRate) {
        this.heartRate = heartRate;
    }

    public HeartRate getHeartRate() {
        return this.heartRate;
    }

    public void setMetabolicEquivalent(MetabolicEquivalent metabolicEquivalent) {
        this.metabolicEquivalent = metabolicEquivalent;
    }
    public MetabolicEquivalent getMetabolicEquivalent() {
        return this.metabolicEquivalent;
    }

    public void setElapsedTime(ElapsedTime elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
    public ElapsedTime getElapsedTime() {
        return this.elapsedTime;
    }

    public void setRemainingTime(RemainingTime remainingTime) {
        this.remainingTime = remainingTime;
    }
    public RemainingTime getRemainingTime() {
        return this.remainingTime;
    }

    /**
     * Holds the current speed as stored by setValue; getRealValue returns it raw, while getValue
     * converts it with the mile factor when the profile's unit of measurement is 1.
     */
    public static class InstantaneousSpeed {

        /**
         * Display label strings shared by the whole class rather than per holder; init overwrites
         * both from the profile setting, so these defaults show only before any instance is built.
         */
        public static String displayUnit = "kph";

        public static String displayUnitPace = "min/km";

        /**
         * Static, unlike the enabled flags of the other holders, so setEnabled on any
         * InstantaneousSpeed object changes it for all of them, and it survives init creating a
         * new holder.
         */
        private static boolean enabled = false;

        private String name = "Instantaneous Speed";
        private String unit = "kph";
        /**
         * Only reported by getResolution; setValue stores its argument unscaled, so callers apply
         * this themselves, for example a raw reading of 1234 times 0.01 gives 12.34.
         */
        private float resolution = 0.01f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        /**
         *
         * @return (Km/H)
         */
        public float getRealValue() {
            // Skips the profile check, so callers that need the unconverted number regardless of
            // the user's unit setting use this rather than getValue.
            return value;
        }
        /**
         * (if Km/H , the "value"didn't need to convert)
         * @return (MPH)
         *
         */
        public float getValue() {
            // Checks the profile on every call, so a change to profileData's setting affects the
            // returned number immediately, while the labels set in init stay as they were.
            if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                double converted;
                // Helper.div divides the stored value by ConnectManager.mileUnitConvert with
                // argument 5 and declares IllegalAccessException; if it throws, the stack trace is
                // printed and the speed reads as 0.
                try {
                    // to Mph
                    converted = Helper.div(value, ConnectManager.mileUnitConvert, 5);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return 0;
                }
                return (float) converted;
            } else {
                // Metric path returns the stored value as is, the same number getRealValue gives.
                return value;
            }
        }

        public int getLength() {
            return length;
        }

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing; the same
         * holds for every setEnabled below.
         */
        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * getValue here has no profile check, so unlike InstantaneousSpeed the stored value is
     * returned without any imperial conversion; its enabled flag belongs to each instance and init
     * resets it to false.
     */
    public static class AverageSpeed {

        private boolean enabled = false;

        private String name = "Average Speed";
        private String unit = "kph";
        private float resolution = 0.01f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Stores distance exactly as given to setValue with resolution 1.0; getValue divides by the
     * same ConnectManager.mileUnitConvert factor as speed when the profile's unit is 1.
     */
    public static class TotalDistance {

        /**
         * Static label that init replaces with "miles" or "km"; this default only shows if read
         * before any CrossTrainerData has been constructed.
         */
        public static String displayUnit = "km/h";

        private boolean enabled = false;

        private String name = "Total Distance";
        private String unit = "m";
        private float resolution = 1.0f;
        private float value;
        private int length = 3;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getRealValue() {
            return value;
        }

        /**
         *
         * @return (KM or Miles)
         */
        public float getValue() {
            // The local double named value shadows the field, so inside this branch the field is
            // reached as this.value for the division, and the returned value is the converted
            // local.
            if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                double value;
                try {
                    // to Miles
                    value = Helper.div(this.value, ConnectManager.mileUnitConvert, 5);
                } catch (IllegalAccessException e) {
                    // If Helper.div throws, the stack trace is printed and the distance reads as
                    // 0.
                    e.printStackTrace();
                    return 0;
                }
                return (float) value;
            } else {
                // Outside the branch value means the field again, so for any unit setting other
                // than 1 callers get the stored number unchanged, the same as getRealValue.
                return value;
            }
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /**
     * Pass-through holder: setValue and getValue store and return the float untouched, and the
     * per-instance enabled flag starts false and is reset when init replaces the holder.
     */
    public static class StepPerMinute {

        private boolean enabled = false;

        private String name = "Step Per Minute";
        private String unit = "step_per_minute";
        private float resolution = 1.0f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /**
     * Resolution 0.1 means a caller scaling a raw reading of 235 would show 23.5; the class itself
     * stores whatever float it is given.
     */
    public static class AverageStepRate {

        private boolean enabled = false;

        private String name = "Average Step Rate";
        private String unit = "unitless";
        private float resolution = 0.1f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /**
     * Same pass-through pattern as the other plain holders, with resolution 0.1 and length 2; no
     * rounding or counting happens here.
     */
    public static class StrideCount {

        private boolean enabled = false;

        private String name = "Stride Count";
        private String unit = "unitless";
        private float resolution = 0.1f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Resolution 1.0 with unit metre, so a raw reading maps one to one when a caller applies it;
     * no imperial conversion is done, whatever the profile says.
     */
    public static class PositiveElevationGain {

        private boolean enabled = false;

        private String name = "Positive Elevation Gain";
        private String unit = "metre";
        private float resolution = 1.0f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Mirrors PositiveElevationGain field for field, with its own value and enabled flag, so the
     * two directions are set and shown independently.
     */
    public static class NegativeElevationGain {

        private boolean enabled = false;

        private String name = "Negative Elevation Gain";
        private String unit = "metre";
        private float resolution = 1.0f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Percent at resolution 0.1: a caller scaling a raw 25 gets 2.5 %. The stored value keeps its
     * sign as given.
     */
    public static class Inclination {

        private boolean enabled = false;

        private String name = "Inclination";
        private String unit = "%";
        private float resolution = 0.1f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Degrees at resolution 0.1, stored as given, with no profile-based conversion.
     */
    public static class RampAngleSetting {

        private boolean enabled = false;

        private String name = "Ramp Angle Setting";
        private String unit = "°";
        private float resolution = 0.1f;
        private float value;
        /**
         * Math.abs(-2) evaluates to 2, so getLength returns the same as the holders that use a
         * literal 2.
         */
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Unit string is empty; resolution 0.1 and length 2 match the inclination and ramp holders, so
     * a raw 57 scaled by a caller becomes 5.7.
     */
    public static class ResistanceLevel {

        private boolean enabled = false;

        private String name = "Resistance Level";
        private String unit = "";
        private float resolution = 0.1f;
        private float value;
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Watts at resolution 1.0; the value is kept as the last setValue stored it.
     */
    public static class InstantaneousPower {

        private boolean enabled = false;

        private String name = "Instantaneous Power";
        private String unit = "watts";
        private float resolution = 1.0f;
        private float value;
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * No averaging happens in this holder; getValue returns whatever setValue last stored, and the
     * enabled flag is per instance.
     */
    public static class AveragePower {

        private boolean enabled = false;

        private String name = "Average Power";
        private String unit = "watts";
        private float resolution = 1.0f;
        private float value;
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Kilocalories at resolution 1.0 and length 2, with its own value and enabled flag.
     */
    public static class TotalEnergy {

        private boolean enabled = false;

        private String name = "Total Energy";
        private String unit = "kcal";
        private float resolution = 1.0f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Kept as a separate object from TotalEnergy, so setting one never changes the other's value
     * or enabled flag; length is 2 here.
     */
    public static class EnergyPerHour {

        private boolean enabled = false;

        private String name = "Total Energy";
        private String unit = "kcal";
        private float resolution = 1.0f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Length 1 here, as for HeartRate and MetabolicEquivalent, while the other energy holders use
     * 2.
     */
    public static class EnergyPerMinute {

        private boolean enabled = false;

        private String name = "Total Energy";
        private String unit = "kcal";
        private float resolution = 1.0f;
        private float value;
        private int length = 1;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Resolution 1.0 and length 1; setValue stores the reading unchanged, so 142 stays 142, and
     * nothing here checks the range.
     */
    public static class HeartRate {

        private boolean enabled = false;

        private String name = "Heart Rate";
        private String unit = "bpm";
        private float resolution = 1.0f;
        private float value;
        private int length = 1;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Resolution 0.1, so a caller scaling a raw 85 gets 8.5 MET; the holder itself stores the
     * float unchanged.
     */
    public static class MetabolicEquivalent {

        private boolean enabled = false;

        private String name = "Metabolic Equivalent";
        private String unit = "MET";
        private float resolution = 0.1f;
        private float value;
        private int length = 1;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Seconds at resolution 1.0 held as a float; turning, say, 125 into 2:05 is left to whoever
     * reads getValue.
     */
    public static class ElapsedTime {

        private boolean enabled = false;

        private String name = "Elapsed Time";
        private String unit = "s";
        private float resolution = 1.0f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

    /**
     * Seconds, laid out like ElapsedTime but a separate holder, so elapsed and remaining time are
     * set and enabled independently; nothing here checks the value for going below 0.
     */
    public static class RemainingTime {

        private boolean enabled = false;

        private String name = "Remaining Time";
        private String unit = "s";
        private float resolution = 1.0f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float val) {
            value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean status) {
            enabled = status;
        }

        public boolean getEnabled() {
            return enabled;
        }

    }

}
