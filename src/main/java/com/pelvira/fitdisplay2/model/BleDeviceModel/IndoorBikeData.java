/*
 * Holds the latest reading of each indoor-bike metric in static holder objects, one per metric,
 * each pairing a float value with a fixed label, unit, resolution step, length and enabled flag.
 * Creating an instance, directly or through getInstance, runs init, which replaces every holder
 * and reads the stored user profile to choose imperial or metric display labels. The instance
 * getters and setters read and replace those same static fields, so every instance shares one
 * state. The speed and distance getValue methods read profileData on each call, so init must have
 * run before either is used.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.util.ConnectManager;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

/**
 * Instance methods act only on static data, so which IndoorBikeData object a caller holds makes no
 * difference to what it reads or writes.
 */
public class IndoorBikeData {
    /**
     * Static slots shared by every instance; init overwrites all of them, so a reference taken
     * before a re-init keeps pointing at the old holder and misses later updates.
     */
    public static InstantaneousSpeed instantaneousSpeed;
    public static AverageSpeed averageSpeed;
    public static InstantaneousCadence instantaneousCadence;
    public static AverageCadence averageCadence;
    public static TotalDistance totalDistance;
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
     * The speed and distance getters read this profile's unit setting on every call, so a changed
     * profile takes effect once init runs again or this field is replaced.
     */
    public static ProfileData profileData;

    /**
     * Returns the instance built by SingletonHolder the first time this is called; Java class
     * initialisation guarantees it is built once, even with concurrent callers. The constructor is
     * still public, and every extra instance re-runs init.
     */
    public static final IndoorBikeData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public IndoorBikeData() {
        // Every construction resets the shared static state, discarding values already stored by
        // earlier callers.
        init();
    }

    /**
     * Rebuilds all fifteen metric holders, each starting at value 0 with enabled false.
     * InstantaneousSpeed is the exception for the flag: its enabled is static and keeps its
     * earlier value. The profile is then loaded to set the speed and distance labels.
     */
    public void init() {
        instantaneousSpeed = new InstantaneousSpeed();
        averageSpeed = new AverageSpeed();
        instantaneousCadence = new InstantaneousCadence();
        averageCadence = new AverageCadence();
        totalDistance = new TotalDistance();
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

        // Reads the stored profile JSON under the "userData" key through SPUtils' decryptString
        // and maps it onto ProfileData with Gson; this must come before the unit check below,
        // which dereferences the result.
        profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);

        // A unit setting of exactly 1 selects imperial labels; any other value, such as 0, falls
        // through to metric. The labels are static fields, so they apply to every holder of those
        // two types.
        if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
            InstantaneousSpeed.displayUnit = "mph";
            InstantaneousSpeed.displayUnitPace = "min/mile";
            TotalDistance.displayUnit = "miles";
        } else {
            InstantaneousSpeed.displayUnit = "kph";
            InstantaneousSpeed.displayUnitPace = "min/km";
            TotalDistance.displayUnit = "km";
        }

    }

    private static class SingletonHolder {
        /**
         * The holder class is initialised only when getInstance first reads INSTANCE, which defers
         * the profile load until that first call.
         */
        private static final IndoorBikeData INSTANCE = new IndoorBikeData();
    }

    /* Instantaneous Speed-----*/
    public void setInstantaneousSpeed(InstantaneousSpeed instantaneousSpeed) {
        // Writing through this still assigns the static field, so the new holder is seen by every
        // instance and by code that reads the field directly. The same holds for each setter
        // below.
        this.instantaneousSpeed = instantaneousSpeed;
    }

    public InstantaneousSpeed getInstantaneousSpeed() {
        return this.instantaneousSpeed;
    }

    /**
     * Stores speed in its metric form; getValue converts it for display, while getRealValue
     * returns it unchanged.
     */
    public static class InstantaneousSpeed {
        /**
         * Static, unlike the flags of the other holders here: setEnabled on any InstantaneousSpeed
         * object changes it for all of them, and the new object made by init does not reset it.
         */
        private static boolean enabled;
        private String name = "Instantaneous Speed";
        private String unit = "kph";
        /**
         * One raw step equals 0.01 of the unit, so a raw count of 1234 stands for 12.34.
         */
        private float resolution = 0.01f;
        private float value;
        private int length = 2;

        /**
         * init sets these from the profile's unit setting; the values here apply only until init
         * has run.
         */
        public static String displayUnit = "kph";
        public static String displayUnitPace = "min/km";

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        /**
         * Returns the stored figure with no conversion, for callers that need the metric value
         * whatever the display setting.
         */
        public float getRealValue() {
            return value;
        }

        // Converted to miles when the user's unit setting is imperial
        public float getValue() {
            // The profile is checked on every call rather than cached. The stored value is divided
            // by ConnectManager.mileUnitConvert through Helper.div, with 5 as its last argument.
            // If Helper.div throws IllegalAccessException, the stack trace is printed and 0 is
            // returned instead of the metric value.
            if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {

                try {
                    return (float) Helper.div(value, ConnectManager.mileUnitConvert, 5);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return 0.0f;
                }
            }

            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            // The boxed Boolean is unboxed on assignment, so passing null throws
            // NullPointerException; every setEnabled in this file behaves the same way.
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Average Speed-----*/
    public void setAverageSpeed(AverageSpeed averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public AverageSpeed getAverageSpeed() {
        return this.averageSpeed;
    }

    /**
     * Unlike InstantaneousSpeed, getValue here returns the stored value with no imperial
     * conversion, and no display label is set for it.
     */
    public static class AverageSpeed {
        private boolean enabled;
        private String name = "Average Speed";
        private String unit = "km/h";
        private float resolution = 0.01f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Instantaneous Cadence-----*/
    public void setInstantaneousCadence(InstantaneousCadence instantaneousCadence) {
        this.instantaneousCadence = instantaneousCadence;
    }

    public InstantaneousCadence getInstantaneousCadence() {
        return this.instantaneousCadence;
    }

    public static class InstantaneousCadence {
        private boolean enabled;
        private String name = "Instantaneous Cadence";
        private String unit = "rpm";
        /**
         * A step of 0.5 means a raw count of 150 stands for 75 rpm.
         */
        private float resolution = 0.5f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Average Cadence-----*/
    public void setAverageCadence(AverageCadence averageCadence) {
        this.averageCadence = averageCadence;
    }

    public AverageCadence getAverageCadence() {
        return this.averageCadence;
    }

    /**
     * Same layout and step as InstantaneousCadence; the two differ only in label.
     */
    public static class AverageCadence {
        private boolean enabled;
        private String name = "Average Cadence";
        private String unit = "rpm";
        private float resolution = 0.5f;
        private float value;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Total Distance-----*/
    public void setTotalDistance(TotalDistance totalDistance) {
        this.totalDistance = totalDistance;
    }

    public TotalDistance getTotalDistance() {
        return this.totalDistance;
    }

    /**
     * Converts for display in the same way as InstantaneousSpeed, dividing by the same
     * ConnectManager.mileUnitConvert factor, and init sets its own static displayUnit label.
     */
    public static class TotalDistance {
        private boolean enabled;
        private String name = "Total Distance";
        private String unit = "m";
        private float resolution = 1.0f;
        private float value;
        /**
         * At 3 this is the largest length of any holder in the class; with resolution 1.0 the raw
         * count is the distance itself.
         */
        private int length = 3;

        /**
         * init overwrites this with "miles" or "km" before any display reads it.
         */
        public static String displayUnit = "km/h";

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getRealValue() {
            return value;
        }

        // Converted to miles when the user's unit setting is imperial
        public float getValue() {
            // Same unit check, division and failure fallback of 0 as InstantaneousSpeed.getValue;
            // getRealValue gives the unconverted figure.
            if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {

                try {
                    return (float) Helper.div(value, ConnectManager.mileUnitConvert, 5);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return 0.0f;
                }
            }

            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Resistance Level-----*/
    public void setResistanceLevel(ResistanceLevel resistanceLevel) {
        this.resistanceLevel = resistanceLevel;
    }

    public ResistanceLevel getResistanceLevel() {
        return this.resistanceLevel;
    }

    /**
     * Carries an empty unit string, so the level is a bare number.
     */
    public static class ResistanceLevel {
        private boolean enabled;
        private String name = "Resistance Level";
        private String unit = "";
        private float resolution = 1.0f;
        private float value;
        /**
         * Math.abs(-2) evaluates to 2, the same length the other two-length holders set with a
         * plain literal.
         */
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Instantaneous Power-----*/
    public void setInstantaneousPower(InstantaneousPower instantaneousPower) {
        this.instantaneousPower = instantaneousPower;
    }

    public InstantaneousPower getInstantaneousPower() {
        return this.instantaneousPower;
    }

    /**
     * A step of 1.0 means a raw count of 180 reads as 180 watts.
     */
    public static class InstantaneousPower {
        private boolean enabled;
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

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Average Power-----*/
    public void setAveragePower(AveragePower AveragePower) {
        this.averagePower = AveragePower;
    }

    public AveragePower getAveragePower() {
        return this.averagePower;
    }

    /**
     * Same step and length as InstantaneousPower; only the label differs.
     */
    public static class AveragePower {
        private boolean enabled;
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

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Total Energy-----*/
    public void setTotalEnergy(TotalEnergy TotalEnergy) {
        this.totalEnergy = TotalEnergy;
    }

    public TotalEnergy getTotalEnergy() {
        return this.totalEnergy;
    }

    /**
     * Counts kcal in whole steps, so a raw count of 350 reads as 350.
     */
    public static class TotalEnergy {
        private boolean enabled;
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

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Energy Per Hour-----*/
    public void setEnergyPerHour(EnergyPerHour EnergyPerHour) {
        this.energyPerHour = EnergyPerHour;
    }

    public EnergyPerHour getEnergyPerHour() {
        return this.energyPerHour;
    }

    /**
     * Its name field holds the same text as TotalEnergy's, so getName alone cannot tell the two
     * apart.
     */
    public static class EnergyPerHour {
        private boolean enabled;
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

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Energy Per Minute-----*/
    public void setEnergyPerMinute(EnergyPerMinute EnergyPerMinute) {
        this.energyPerMinute = EnergyPerMinute;
    }

    public EnergyPerMinute getEnergyPerMinute() {
        return this.energyPerMinute;
    }

    public static class EnergyPerMinute {
        private boolean enabled;
        private String name = "Total Energy";
        private String unit = "kcal";
        private float resolution = 1.0f;
        private float value;
        /**
         * Length 1, shorter than TotalEnergy's and EnergyPerHour's 2.
         */
        private int length = 1;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Heart Rate-----*/
    public void setHeartRate(HeartRate heartRate) {
        this.heartRate = heartRate;
    }

    public HeartRate getHeartRate() {
        return this.heartRate;
    }

    /**
     * Length 1 with a step of 1.0, so a raw count of 72 reads as 72 bpm.
     */
    public static class HeartRate {
        private boolean enabled;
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

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Metabolic Equivalent-----*/
    public void setMetabolicEquivalent(MetabolicEquivalent metabolicEquivalent) {
        this.metabolicEquivalent = metabolicEquivalent;
    }

    public MetabolicEquivalent getMetabolicEquivalent() {
        return this.metabolicEquivalent;
    }

    public static class MetabolicEquivalent {
        private boolean enabled;
        private String name = "Metabolic Equivalent";
        private String unit = "MET";
        /**
         * A step of 0.1 means a raw count of 45 stands for 4.5.
         */
        private float resolution = 0.1f;
        private float value;
        private int length = 1;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Elapsed Time-----*/
    public void setElapsedTime(ElapsedTime elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public ElapsedTime getElapsedTime() {
        return this.elapsedTime;
    }

    /**
     * Seconds in whole steps with length 2, so a raw count of 600 reads as 600 s.
     */
    public static class ElapsedTime {
        private boolean enabled;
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

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Remaining Time-----*/
    public void setRemainingTime(RemainingTime remainingTime) {
        this.remainingTime = remainingTime;
    }

    public RemainingTime getRemainingTime() {
        return this.remainingTime;
    }

    /**
     * Same unit, step and length as ElapsedTime; only the label differs.
     */
    public static class RemainingTime {
        private boolean enabled;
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

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }
}
