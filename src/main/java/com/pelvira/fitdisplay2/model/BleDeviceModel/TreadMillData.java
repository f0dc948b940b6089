/*
 * Holds the latest value of each treadmill metric, one object per metric, each with a fixed
 * display name, unit, resolution and length plus a value and an enabled flag that can change. All
 * metric objects and the parsed user profile live in static fields of TreadMillData, so every
 * instance, the getInstance singleton and the per-instance setters read and write the same shared
 * state. Constructing a TreadMillData runs init, which replaces every metric object, reloads the
 * profile from encrypted stored preferences and picks imperial or metric display labels from the
 * profile's unit setting. InstantaneousSpeed and TotalDistance check that same profile again on
 * every getValue call to convert stored values for imperial users, so init must have run before
 * those reads.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.util.ConnectManager;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * treadmill data
 */
public class TreadMillData {
    /**
     * Log tag passed to Helper.log by InstantaneousSpeed.getValue.
     */
    public final static String TAG = "TreadMillData";

    /**
     * Every construction, including the singleton's, runs init and so resets all shared static
     * metric objects and the profile; creating a second instance discards values already stored
     * through the first.
     */
    public TreadMillData() {
        init();
    }

    /**
     * Returns the lazily built instance; the JVM initializes SingletonHolder, and so calls the
     * constructor, on the first call here, which is when the static fields first become non-null
     * unless some other instance was built earlier.
     */
    public static TreadMillData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Calling this again resets a session: the old metric objects are dropped, so values and
     * per-object enabled flags go back to their defaults, except InstantaneousSpeed's enabled
     * flag, which is static on that class and survives. References obtained earlier from the
     * getters keep pointing at the discarded objects.
     */
    public void init() {
        instantaneousSpeed = new InstantaneousSpeed();
        averageSpeed = new AverageSpeed();
        totalDistance = new TotalDistance();

        inclination = new Inclination();
        rampAngleSetting = new RampAngleSetting();
        positiveElevationGain = new PositiveElevationGain();
        negativeElevationGain = new NegativeElevationGain();

        instantaneousPace = new InstantaneousPace();
        averagePace = new AveragePace();

        totalEnergy = new TotalEnergy();
        energyPerHour = new EnergyPerHour();
        energyPerMinute = new EnergyPerMinute();

        heartRate = new HeartRate();
        metabolicEquivalent = new MetabolicEquivalent();

        elapsedTime = new ElapsedTime();
        remainingTime = new RemainingTime();

        forceonBelt = new ForceonBelt();
        powerOutput = new PowerOutput();

        // profileData, its data and its user must all be non-null after this parse, since the
        // check below dereferences them directly; only the setting may be null.
        profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        // A missing setting object leads to the same metric labels as any unit value other than 1.
        if (profileData.getData().getUser().getSetting() != null) {

            // unit of measurement 1 means imperial (miles)
            if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                // These labels are static, so they change for every InstantaneousSpeed and
                // TotalDistance object at once and stay in effect until init runs again.
                TreadMillData.InstantaneousSpeed.displayUnit = "mph";
                TreadMillData.InstantaneousSpeed.displayUnitPace = "mins/mile";
                TreadMillData.TotalDistance.displayUnit = "miles";
            } else {
                // The metric label set here is kph, not the km/h that displayUnit holds before
                // init first runs.
                TreadMillData.InstantaneousSpeed.displayUnit = "kph";
                TreadMillData.InstantaneousSpeed.displayUnitPace = "mins/km";
                TreadMillData.TotalDistance.displayUnit = "km";
            }

        } else {
            // No setting in the profile: the same metric labels as an explicit non-imperial
            // choice.
            TreadMillData.InstantaneousSpeed.displayUnit = "kph";
            TreadMillData.InstantaneousSpeed.displayUnitPace = "mins/km";
            TreadMillData.TotalDistance.displayUnit = "km";
        }

    }

    /**
     * All metric holders are static and shared by every TreadMillData instance; they stay null
     * until the first constructor call runs init.
     */
    public static InstantaneousSpeed instantaneousSpeed;
    public static AverageSpeed averageSpeed;
    public static TotalDistance totalDistance;
    public static Inclination inclination;
    public static RampAngleSetting rampAngleSetting;
    public static PositiveElevationGain positiveElevationGain;
    public static NegativeElevationGain negativeElevationGain;
    public static InstantaneousPace instantaneousPace;
    public static AveragePace averagePace;
    public static TotalEnergy totalEnergy;
    public static EnergyPerHour energyPerHour;
    public static EnergyPerMinute energyPerMinute;
    public static HeartRate heartRate;
    public static MetabolicEquivalent metabolicEquivalent;
    public static ElapsedTime elapsedTime;
    public static RemainingTime remainingTime;
    public static ForceonBelt forceonBelt;
    public static PowerOutput powerOutput;
    /**
     * Parsed user profile; getValue in InstantaneousSpeed and TotalDistance reads its unit setting
     * on each call, so init must have set it before those are used.
     */
    public static ProfileData profileData;


    /**
     * Although called on an instance, this writes the shared static field, so the new object
     * replaces the speed holder for every caller; passing null makes the getter return null.
     */
    public void setInstantaneousSpeed(InstantaneousSpeed instantaneousSpeed) {
        this.instantaneousSpeed = instantaneousSpeed;
    }

    /**
     * Returns whichever object the static field holds now; init or a setter may replace it later,
     * leaving the caller with the old object.
     */
    public InstantaneousSpeed getInstantaneousSpeed() {
        return instantaneousSpeed;
    }

    public void setAverageSpeed(AverageSpeed averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public AverageSpeed getAverageSpeed() {
        return averageSpeed;
    }

    public void setTotalDistance(TotalDistance totalDistance) {
        this.totalDistance = totalDistance;
    }

    public TotalDistance getTotalDistance() {
        return totalDistance;
    }

    public void setInclination(Inclination inclination) {
        this.inclination = inclination;
    }

    public Inclination getInclination() {
        return inclination;
    }

    public void setRampAngleSetting(RampAngleSetting rampAngleSetting) {
        this.rampAngleSetting = rampAngleSetting;
    }

    public RampAngleSetting getRampAngleSetting() {
        return rampAngleSetting;
    }

    /**
     * Replaces the shared positive elevation holder for every caller, as the other setters do.
     */
    public void setPositiveElevationGaing(PositiveElevationGain positiveElevationGain) {
        this.positiveElevationGain = positiveElevationGain;
    }

    public PositiveElevationGain getPositiveElevationGain() {
        return positiveElevationGain;
    }

    public void setNegativeElevationGaing(NegativeElevationGain negativeElevationGain) {
        this.negativeElevationGain = negativeElevationGain;
    }

    public NegativeElevationGain getNegativeElevationGain() {
        return negativeElevationGain;
    }

    public void setInstantaneousPace(InstantaneousPace instantaneousPace) {
        this.instantaneousPace = instantaneousPace;
    }

    public InstantaneousPace getInstantaneousPace() {
        return instantaneousPace;
    }

    public void setAveragePace(AveragePace averagePace) {
        this.averagePace = averagePace;
    }

    public AveragePace getAveragePace() {
        return averagePace;
    }

    public void setTotalEnergy(TotalEnergy totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public TotalEnergy getTotalEnergy() {
        return totalEnergy;
    }

    public void setEnergyPerHour(EnergyPerHour energyPerHour) {
        this.energyPerHour = energyPerHour;
    }

    public EnergyPerHour getEnergyPerHour() {
        return energyPerHour;
    }

    public void setEnergyPerMinute(EnergyPerMinute energyPerMinute) {
        this.energyPerMinute = energyPerMinute;
    }

    public EnergyPerMinute getEnergyPerMinute() {
        return energyPerMinute;
    }

    public void setHeartRate(HeartRate heartRate) {
        this.heartRate = heartRate;
    }

    public HeartRate getHeartRate() {
        return heartRate;
    }

    public void setMetabolicEquivalent(MetabolicEquivalent metabolicEquivalent) {
        this.metabolicEquivalent = metabolicEquivalent;
    }

    public MetabolicEquivalent getMetabolicEquivalent() {
        return metabolicEquivalent;
    }

    public void setElapsedTime(ElapsedTime elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public ElapsedTime getElapsedTime() {
        return elapsedTime;
    }

    public void setRemainingTime(RemainingTime remainingTime) {
        this.remainingTime = remainingTime;
    }

    public RemainingTime getRemainingTime() {
        return remainingTime;
    }

    public void setForceonBelt(ForceonBelt forceonBelt) {
        this.forceonBelt = forceonBelt;
    }

    public ForceonBelt getForceonBelt() {
        return forceonBelt;
    }

    /**
     * Replaces the shared power holder; like every setter here, it writes a static field through
     * this.
     */
    public void setPowerOutputt(PowerOutput powerOutput) {
        this.powerOutput = powerOutput;
    }

    public PowerOutput getPowerOutput() {
        return powerOutput;
    }


    /**
     * Holder for the lazy singleton: its static initializer builds INSTANCE the first time
     * getInstance touches it, and class initialization guarantees that happens once.
     */
    private static class SingletonHolder {
        private static final TreadMillData INSTANCE = new TreadMillData();
    }


    /**
     * 瞬时速度
     */
    public static class InstantaneousSpeed {
        /**
         * Unlike the enabled flag in the other metric classes, this one is static: setEnabled on
         * any InstantaneousSpeed object changes it for all of them, and it keeps its value when
         * init builds a fresh object.
         */
        private static boolean enabled = false;
        private String name = "Instantaneous Speed";
        /**
         * Stored as given to setValue; getValue may convert it for display, while getRealValue
         * returns it untouched.
         */
        private float value;

        /**
         * Class-wide display labels for speed and pace, overwritten by init from the profile's
         * unit setting; these initializers apply only until init first runs.
         */
        public static String displayUnitPace = "mins/km";
        public static String displayUnit = "km/h";
        private String unit = "km/h";
        /**
         * Resolution and length are fixed per class and only exposed through getters; speed uses
         * 0.01, and the constructor sets a length of 2.
         */
        private float resolution = 0.01f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public InstantaneousSpeed() {
            this.length = 2;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        /**
         * Raw stored value, never converted, for code that needs the number as it was set rather
         * than in the user's display unit.
         */
        public float getRealValue() {
            return value;
        }

        /**
         * Converts only for imperial users. When the profile has a setting whose unitOfMeasurement
         * is 1, the stored value is passed with ConnectManager.mileUnitConvert and a scale of 5 to
         * Helper.div, and the result is reformatted through Helper.numberFormatFloat. Otherwise
         * the stored value comes back unchanged.
         */
        public float getValue() {

            if (profileData.getData().getUser().getSetting() != null && profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                try {
                    // Debug output only; the value returned is computed separately below.
                    Helper.log(TAG, "0=====================xSpeed============================+++" + Helper.div(value, ConnectManager.mileUnitConvert, 5));
                    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
                    DecimalFormat df = new DecimalFormat("0.0");
                    df.setRoundingMode(RoundingMode.CEILING);
                    Helper.log(TAG, "0=====================xSpeed============================+++GGG" + Helper.numberFormatFloat(String.valueOf(Helper.div(value, ConnectManager.mileUnitConvert, 5))));

                    // The divided number is turned into a String and parsed back by
                    // Helper.numberFormatFloat, so the returned float carries whatever rounding
                    // that helper applies.
                    return Helper.numberFormatFloat(String.valueOf(Helper.div(value, ConnectManager.mileUnitConvert, 5)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return 0.0f;
                }
            } else {
                // Metric or unset preference: the stored value is shown as is.
                return value;
            }

        }


        public int getLength() {
            return length;
        }

        /**
         * The Boolean parameter is unboxed on assignment, so passing null throws
         * NullPointerException; because enabled is static, the change applies to every speed
         * object.
         */
        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }


        public boolean getEnabled() {
            return enabled;
        }
    }

    /**
     * 平均速度
     */

    public static class AverageSpeed {
        /**
         * Per-object flag and value; average speed has no imperial conversion, so getValue always
         * returns the stored value whatever the profile's unit setting.
         */
        private boolean enabled = false;
        private String name = "Average Speed";
        private float value;
        private String unit = "km/h";
        private float resolution = 0.01f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public AverageSpeed() {
            this.length = 2;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 总里程
     */

    public static class TotalDistance {
        /**
         * Plain per-object state; only the static displayUnit below is shared across all distance
         * objects.
         */
        private boolean enabled = false;
        private String name = "Total Distance";
        private float value;
        /**
         * The internal unit is metres with resolution 1, and the constructor sets a length of 3.
         * displayUnit starts as km and is switched by init.
         */
        private String unit = "m";
        private float resolution = 1f;
        private int length;
        public static String displayUnit = "km";

        public float getResolution() {
            return resolution;
        }

        public TotalDistance() {
            this.length = 3;
        }

        public String getName() {
            return name;
        }

        public void setValue(float value) {
            this.value = value;
        }

        /**
         * Unconverted stored distance, independent of the user's unit setting.
         */
        public float getRealValue() {
            return value;
        }

        /**
         * For imperial users the stored value goes through Helper.div with
         * ConnectManager.mileUnitConvert and a scale of 5, and the result is cast to float without
         * the extra formatting InstantaneousSpeed applies. Other users get the stored value.
         */
        public float getValue() {

            if (profileData.getData().getUser().getSetting() != null && profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                try {
                    return (float) Helper.div(value, ConnectManager.mileUnitConvert, 5);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return 0.0f;
                }
            } else {
                return value;
            }
        }

        public int getLength() {
            return length;
        }

        /**
         * Unboxes the Boolean, so null throws NullPointerException; unlike the speed flag, this
         * one is per object.
         */
        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 倾斜度
     */
    public static class Inclination {
        /**
         * Stores the value exactly as given; resolution 0.1 and length 2 are fixed per class, and
         * no unit conversion is applied.
         */
        private boolean enabled = false;
        private String name = "Inclination";
        private float value;
        private String unit = "%";
        private float resolution = 0.1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public Inclination() {
            this.length = 2;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 倾斜角
     */
    public static class RampAngleSetting {
        /**
         * Has no explicit constructor, so length comes from its field initializer rather than from
         * a constructor as in most other classes.
         */
        private boolean enabled = false;
        private String name = "Ramp Angle Setting";
        private float value;
        private String unit = "°";
        private float resolution = 0.1f;
        /**
         * Math.abs(-2) evaluates to 2, the same length Inclination sets in its constructor.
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 正的高度增益
     */
    public static class PositiveElevationGain {
        private boolean enabled = false;
        private String name = "Positive Elevation Gain";
        private float value;
        /**
         * The unit is the degree sign, as in RampAngleSetting and NegativeElevationGain; nothing
         * in this class converts the stored value.
         */
        private String unit = "°";
        private float resolution = 0.1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public PositiveElevationGain() {
            this.length = 2;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 负的高度增益
     */
    public static class NegativeElevationGain {
        /**
         * Mirrors PositiveElevationGain field for field except the name; the two holders are
         * replaced independently by their own setters.
         */
        private boolean enabled = false;
        private String name = "Negative Elevation Gain";
        private float value;
        private String unit = "°";
        private float resolution = 0.1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public NegativeElevationGain() {
            this.length = 2;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 瞬时配速
     */
    public static class InstantaneousPace {
        private boolean enabled = false;
        private String name = "Instantaneous Pace";
        private float value;
        private String unit = "km/min";
        /**
         * This private label is per object and is never changed by init; the unit-dependent pace
         * label that init updates is InstantaneousSpeed.displayUnitPace.
         */
        private String displayUnit = "min/km";
        private float resolution = 0.1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public InstantaneousPace() {
            // Pace holders use length 1 with resolution 0.1.
            this.length = 1;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 平均配速
     */
    public static class AveragePace {
        /**
         * Same layout as InstantaneousPace but without its own display label; values are returned
         * as stored.
         */
        private boolean enabled = false;
        private String name = "Average Pace";
        private float value;
        private String unit = "km/min";
        private float resolution = 0.1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public AveragePace() {
            this.length = 1;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 总能量
     */
    public static class TotalEnergy {
        /**
         * kcal with resolution 1 and length 2; the value is returned as stored.
         */
        private boolean enabled = false;
        private String name = "Total Energy";
        private float value;
        private String unit = "kcal";
        private float resolution = 1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public TotalEnergy() {
            this.length = 2;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 每小时能量消耗
     */
    public static class EnergyPerHour {
        /**
         * Shares the kcal unit string with TotalEnergy and EnergyPerMinute, so the per-hour
         * meaning is carried only by the class and its name.
         */
        private boolean enabled = false;
        private String name = "Energy Per Houry";
        private float value;
        private String unit = "kcal";
        private float resolution = 1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public EnergyPerHour() {
            this.length = 2;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 每分钟能量消耗
     */
    public static class EnergyPerMinute {
        private boolean enabled = false;
        private String name = "Energy Per Minute";
        private float value;
        private String unit = "kcal";
        private float resolution = 1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public EnergyPerMinute() {
            // Length 1 here, against 2 for the total and per-hour energy holders.
            this.length = 1;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 心率
     */
    public static class HeartRate {
        /**
         * Beats per minute with resolution 1 and length 1; as with the other plain holders,
         * setValue and getValue pass the float through untouched.
         */
        private boolean enabled = false;
        private String name = "Heart Rate";
        private float value;
        private String unit = "bpm";
        private float resolution = 1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public HeartRate() {
            this.length = 1;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 代谢率
     */
    public static class MetabolicEquivalent {
        private boolean enabled = false;
        private String name = "Metabolic Equivalent";
        private float value;
        private String unit = "MET";
        /**
         * MET value with resolution 0.1; the constructor sets length 1.
         */
        private float resolution = 0.1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public MetabolicEquivalent() {
            this.length = 1;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 逝去的时间
     */
    public static class ElapsedTime {
        /**
         * Seconds with resolution 1 and length 2; nothing here converts the stored float to
         * another time format.
         */
        private boolean enabled = false;
        private String name = "Elapsed Time";
        private float value;
        private String unit = "s";
        private float resolution = 1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public ElapsedTime() {
            this.length = 2;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 剩余时间
     */
    public static class RemainingTime {
        /**
         * Same seconds-based layout as ElapsedTime; init resets it to a value of 0 along with
         * every other holder.
         */
        private boolean enabled = false;
        private String name = "Remaining Time";
        private float value;
        private String unit = "s";
        private float resolution = 1f;
        private int length;

        public float getResolution() {
            return resolution;
        }

        public RemainingTime() {
            this.length = 2;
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * 皮带上的ForceonBelt
     */
    public static class ForceonBelt {
        private boolean enabled = false;
        private String name = "Force on Belt";
        private float value;
        private String unit = "N";
        private float resolution = 1f;
        /**
         * Math.abs(-2) gives a length of 2; the empty constructor leaves every field at its
         * initializer, newtons with resolution 1.
         */
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }

        public ForceonBelt() {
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        public boolean getEnabled() {
            return enabled;
        }


    }

    /**
     * PowerOutput
     */
    public static class PowerOutput {
        private boolean enabled = false;
        private String name = "Power Output";
        private float value;
        private String unit = "W";
        private float resolution = 1f;
        /**
         * Watts with resolution 1; length is 2 from Math.abs(-2), as in ForceonBelt and
         * RampAngleSetting.
         */
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }

        public PowerOutput() {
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

        public void setEnabled(Boolean encoding) {
            this.enabled = encoding;
        }

        /**
         * As in every holder except InstantaneousSpeed, the flag is per object and starts false
         * each time init rebuilds the holder.
         */
        public boolean getEnabled() {
            return enabled;
        }


    }

}
