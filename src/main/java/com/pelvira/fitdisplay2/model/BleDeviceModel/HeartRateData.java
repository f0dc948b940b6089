package com.pelvira.fitdisplay2.model.BleDeviceModel;

/**
 * Holds one heart rate reading. All fields are static, so every HeartRateData shares the same four
 * value objects, and whichever was built or set last is the one seen.
 */
public class HeartRateData {
    public static HeartRateMeasurement8 heartRateMeasurement8;
    public static HeartRateMeasurement16 heartRateMeasurement16;
    public static EnergyExpended energyExpended;
    public static RRInterval rRInterval;
    public static int sensorContactStatus;

    /**
     * constructor: create all the objects
     */
    public HeartRateData() {
        // Each construction replaces the shared objects, so values set through any earlier
        // instance can no longer be reached from this class. References held elsewhere keep
        // pointing at the old objects.
        init();
    }

    public void init() {
        // init leaves sensorContactStatus as it was last assigned.
        heartRateMeasurement8 = new HeartRateMeasurement8();
        heartRateMeasurement16 = new HeartRateMeasurement16();
        energyExpended = new EnergyExpended();
        rRInterval = new RRInterval();
    }

    /**
     * HeartRateMeasurement
     */
    public static class HeartRateMeasurement8 {

        /**
         * One-byte heart rate. The value is the raw byte times 1.0, so raw 72 gives 72 bpm.
         */
        private String name = "Heart Rate Measurement Value (uint8)";
        private float value;
        private String unit = "bpm";
        private float resolution = 1.0f;
        /**
         * This flag is static, unlike enabled in the other three classes. One flag is shared by
         * every HeartRateMeasurement8 object, so enabling one enables all of them.
         */
        private static boolean enabled;
        private int length = 1;

        /**
         *
         * @return resolution: resolution value
         */
        public float getResolution() {
            return resolution;
        }

        /**
         *
         * @return name: name of the data
         */
        public String getName() {
            return name;
        }

        /**
         *
         * @param val: current HeartRateMeasurement
         */
        public void setValue(float val) {
            this.value = val;
        }

        /**
         *
         * @return value: value of HeartRateMeasurement
         */
        public float getValue() {
            return value;
        }

        /**
         *
         * @return length: the length of data to parse
         */
        public int getLength() {
            return length;
        }

        /**
         *
         * @param enabled: the status of this field
         */
        public void setEnabled(Boolean enabled) { this.enabled = enabled; }

        /**
         *
         * @return enabled: the status of this field
         */
        public boolean getEnabled() { return enabled; }

    }

    /**
     * HeartRateMeasurement
     */
    public static class HeartRateMeasurement16 {

        private String name = "Heart Rate Measurement Value (uint8)";
        private float value;
        private String unit = "bpm";
        private float resolution = 1.0f;
        private boolean enabled;
        /**
         * Consumes two bytes, against one for HeartRateMeasurement8.
         */
        private int length = 2;

        /**
         *
         * @return resolution: resolution value
         */
        public float getResolution() {
            return resolution;
        }

        /**
         *
         * @return name: name of the data
         */
        public String getName() {
            return name;
        }

        /**
         *
         * @param val: current HeartRateMeasurement
         */
        public void setValue(float val) {
            this.value = val;
        }

        /**
         *
         * @return value: value of HeartRateMeasurement
         */
        public float getValue() {
            return value;
        }

        /**
         *
         * @return length: the length of data to parse
         */
        public int getLength() {
            return length;
        }

        /**
         *
         * @param enabled: the status of this field
         */
        public void setEnabled(Boolean enabled) { this.enabled = enabled; }

        /**
         *
         * @return enabled: the status of this field
         */
        public boolean getEnabled() { return enabled; }

    }

    /**
     * EnergyExpended
     */
    public static class EnergyExpended {

        private String name = "Energy Expended";
        private float value;
        private String unit = "joule";
        private float resolution = 1.0f;
        private boolean enabled;
        private int length = 2;

        /**
         *
         * @return resolution: resolution value
         */
        public float getResolution() {
            return resolution;
        }

        /**
         *
         * @return name: name of the data
         */
        public String getName() {
            return name;
        }

        /**
         *
         * @param val: current EnergyExpended
         */
        public void setValue(float val) {
            this.value = val;
        }

        /**
         *
         * @return value: value of EnergyExpended
         */
        public float getValue() {
            return value;
        }

        /**
         *
         * @return length: the length of data to parse
         */
        public int getLength() {
            return length;
        }

        /**
         *
         * @param enabled: the status of this field
         */
        public void setEnabled(Boolean enabled) { this.enabled = enabled; }

        /**
         *
         * @return enabled: the status of this field
         */
        public boolean getEnabled() { return enabled; }

    }

    /**
     * RRInterval
     */
    public static class RRInterval {

        private String name = "RR-Interval";
        private float value;
        private String unit = "sec";
        /**
         * Each unit is 1/1024 second: raw 1024 gives 1.0 s, and raw 512 gives 0.5 s.
         */
        private float resolution = 0.0009765625f;
        private boolean enabled;
        private int length = 2;

        /**
         *
         * @return resolution: resolution value
         */
        public float getResolution() {
            return resolution;
        }

        /**
         *
         * @return name: name of the data
         */
        public String getName() {
            return name;
        }

        /**
         *
         * @param val: current RRInterval
         */
        public void setValue(float val) {
            this.value = val;
        }

        /**
         *
         * @return value: value of RRInterval
         */
        public float getValue() {
            return value;
        }

        /**
         *
         * @return length: the length of data to parse
         */
        public int getLength() {
            return length;
        }

        /**
         *
         * @param enabled: the status of this field
         */
        public void setEnabled(Boolean enabled) { this.enabled = enabled; }

        /**
         *
         * @return enabled: the status of this field
         */
        public boolean getEnabled() { return enabled; }

    }



    /**
     * This assigns the static field, so the change is seen through every HeartRateData, not only
     * this one. The same holds for the other setters below.
     */
    public void setHeartRateMeasurement8(HeartRateMeasurement8 heartRateMeasurement) {
        this.heartRateMeasurement8 = heartRateMeasurement;
    }

    public HeartRateMeasurement8 getHeartRateMeasurement8() {
        return heartRateMeasurement8;
    }

    public void setHeartRateMeasurement16(HeartRateMeasurement16 heartRateMeasurement) {
        this.heartRateMeasurement16 = heartRateMeasurement;
    }

    public HeartRateMeasurement16 getHeartRateMeasurement16() {
        return heartRateMeasurement16;
    }

    public void setEnergyExpended(EnergyExpended energyExpended) {
        this.energyExpended = energyExpended;
    }

    public EnergyExpended getEnergyExpended() {
        return energyExpended;
    }


    public void setRRInterval(RRInterval rInterval) {
        this.rRInterval = rInterval;
    }

    public RRInterval getRRInterval() {
        return rRInterval;
    }

}
