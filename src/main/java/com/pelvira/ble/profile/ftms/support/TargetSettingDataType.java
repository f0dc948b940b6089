/*
 * Defines the value types in which FTMS target-setting ranges are reported: resistance, speed,
 * inclination, power and heart rate. Each holds an immutable triple of raw integers: a minimum
 * bound, a maximum bound and a minimum increment. The Range*Callback interfaces extend this
 * interface, so their methods can name these nested classes without qualification. Resistance,
 * speed and inclination add getReal* methods that multiply a raw bound by the class resolution
 * through FtmsUtil.mcl and round to that resolution's decimal places. Power and heart rate have a
 * resolution of 1 and expose only raw values.
 */
package com.pelvira.ble.profile.ftms.support;

import com.pelvira.ble.util.FtmsUtil;

public interface TargetSettingDataType {

    /**
     * Bounds are raw integers counted in steps of resolution. The getReal methods scale only the
     * bounds, so minIncrement stays in raw units.
     */
    class RangeResistance {

        public double getRealMaxResistance() {
            // For example, maxResistance 250 gives 250 × 0.1 = 25.0, rounded half-up to one
            // decimal; a raw bound of 0 short-circuits to 0 inside mcl.
            return FtmsUtil.mcl(maxResistance, resolution, 1);
        }

        public double getRealMinResistance() {
            return FtmsUtil.mcl(minResistance, resolution, 1);
        }

        /**
         * 阻力的范围
         */
        public final int minResistance;
        public final int maxResistance;
        /**
         * 阻力的最小步长
         */
        public final int minIncrement;
        /**
         * 阻力的分辨率（用于准备sint16的数据类型）
         */
        public final double resolution = 0.1;
        /**
         * There are two format codes: dataFormatType for the min and max bounds, and
         * incrementFormatType for minIncrement, so a reader can decode the two kinds of field with
         * different formats.
         */
        public final static int dataFormatType = 34;
        public final static int incrementFormatType = 18;

        public RangeResistance(int minResistance, int maxResistance, int minIncrement) {
            this.minResistance = minResistance;
            this.maxResistance = maxResistance;
            this.minIncrement = minIncrement;
        }

        @Override
        public String toString() {
            // The label reads ResistanceRange rather than the class name, which matters when
            // searching log output.
            return "ResistanceRange{" +
                    "minResistance = " + minResistance +
                    ", maxResistance = " + maxResistance +
                    ", minIncrement = " + minIncrement +
                    '}';
        }
    }

    /**
     * Speed bounds are in hundredths, so the getReal methods keep two decimal places to match the
     * 0.01 resolution.
     */
    class RangeSpeed {
        /**
         * 速度的范围
         */
        public final int minSpeed;
        public final int maxSpeed;
        /**
         * 速度的最小步长
         */
        public final int minIncrement;
        /**
         * 速度的分辨率
         */
        public final double resolution = 0.01d;
        /**
         * 速度的单位km/h
         */
        public final String unit = "Km/h";

        /**
         * Unlike the resistance, inclination and power classes, speed uses a single format code
         * for the bounds and the increment alike.
         */
        public final static int formatType = 18;

        public double getRealMaxSpeed() {
            // For example, maxSpeed 1850 gives 1850 × 0.01 = 18.5 at scale 2; the unit string
            // plays no part in the calculation.
            return FtmsUtil.mcl(maxSpeed, resolution, 2);
        }

        public double getRealMinSpeed() {
            return FtmsUtil.mcl(minSpeed, resolution, 2);
        }

        public RangeSpeed(int minSpeed, int maxSpeed, int minIncrement) {
            this.minSpeed = minSpeed;
            this.maxSpeed = maxSpeed;
            this.minIncrement = minIncrement;
        }

        @Override
        public String toString() {
            return "SpeedRange{" +
                    "minSpeed = " + minSpeed +
                    ", maxSpeed = " + maxSpeed +
                    ", minIncrement = " + minIncrement +
                    '}';
        }
    }

    class RangeInclination {
        /**
         * 百分比的范围
         */
        public final int minInclination;
        public final int maxInclination;
        /**
         * 百分比的最小步长
         */
        public final int minIncrement;
        /**
         * 百分比的分辨率
         */
        public final static double RESOLUTION = 0.1d;
        public final String unit = "percent";

        public final static int dataFormatType = 34;
        public final static int incrementFormatType = 18;

        public double getRealMaxInclination() {
            // Here RESOLUTION is static, unlike the instance resolution in the resistance and
            // speed classes. For example, maxInclination 150 gives 15.0, and a bound of -30 gives
            // -3.0 percent.
            return FtmsUtil.mcl(maxInclination, RESOLUTION, 1);
        }

        public double getRealMinInclination() {
            return FtmsUtil.mcl(minInclination, RESOLUTION, 1);
        }

        public RangeInclination(int minInclination, int maxInclination, int minIncrement) {
            this.minInclination = minInclination;
            this.maxInclination = maxInclination;
            this.minIncrement = minIncrement;
        }

        @Override
        public String toString() {
            return "InclinationRange{" +
                    "minInclination = " + minInclination +
                    ", maxInclination = " + maxInclination +
                    ", minIncrement = " + minIncrement +
                    '}';
        }
    }

    /**
     * With a resolution of 1.0, the raw bounds already read in watts, and this class defines no
     * getReal methods.
     */
    class RangePower {
        /**
         * 功率的范围
         */
        public final int minPower;
        public final int maxPower;
        /**
         * 功率的最小步长
         */
        public final int minIncrement;

        /**
         * 功率的分辨率
         */
        final public static double RESOLUTION = 1.0d;
        public final String unit = "watt";

        public final static int dataFormatType = 34;
        public final static int incrementFormatType = 18;

        public RangePower(int minPower, int maxPower, int minIncrement) {
            this.minPower = minPower;
            this.maxPower = maxPower;
            this.minIncrement = minIncrement;
        }

        @Override
        public String toString() {
            return "RangePower{" +
                    "minPower = " + minPower +
                    ", maxPower = " + maxPower +
                    ", minIncrement = " + minIncrement +
                    '}';
        }
    }

    /**
     * With a resolution of 1.0, the raw bounds are already in beats per minute, and no scaling
     * helper is defined.
     */
    class RangeHeartRate {
        /**
         * 心率的范围
         */
        public final int minBpm;
        public final int maxBpm;
        /**
         * 心率的最小步长
         */
        public final int minIncrement;

        /**
         * 心率的分辨率
         */
        public final double resolution = 1.0d;
        public final String unit = "bpm";

        /**
         * Heart rate uses a single format code, different from the other classes' codes, for all
         * three of its fields.
         */
        public final static int formatType = 17;

        public RangeHeartRate(int minBpm, int maxBpm, int minIncrement) {
            this.minBpm = minBpm;
            this.maxBpm = maxBpm;
            this.minIncrement = minIncrement;
        }

        @Override
        public String toString() {
            return "RangeHeartRate{" +
                    "minBpm = " + minBpm +
                    ", maxBpm = " + maxBpm +
                    ", minIncrement = " + minIncrement +
                    '}';
        }
    }
}
