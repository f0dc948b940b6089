/*
 * Holds the supported heart rate range as three nested holders (minimum, maximum and increment),
 * each with a fixed name, unit, resolution and byte length plus a mutable value and enabled flag.
 * The constructor runs init, so all three holders exist before any getter is called. Callers fill
 * them through setValue and setEnabled. The public fields and the getter/setter pairs read and
 * write the same references, so either route changes what the other sees.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

public class SupportedHeartRateRangeData {

    /*
    1 Byte Unsigned Integer    	Value of Minimum Heart Rate
    1 Byte Unsigned Integer    	Value of Maximum Heart Rate
    1 Byte Unsigned Integer    	Value of Minimum Increment
     */
    public MinimumHeartRate minimumHeartRate;
    public MaximumHeartRate maximumHeartRate;
    public MinimumIncrement minimumIncrement;

    public SupportedHeartRateRangeData() {
        init();
    }

    /**
     * Replaces all three holders with new instances, each starting at value 0.0f and enabled
     * false. Calling it again after construction discards any values and flags stored so far.
     */
    public void init() {
        minimumHeartRate = new MinimumHeartRate();
        maximumHeartRate = new MaximumHeartRate();
        minimumIncrement = new MinimumIncrement();
    }

    /* Minimum Heart Rate-----*/
    public void setMinimumHeartRate(MinimumHeartRate minimumHeartRate) {
        // There is no null check, so passing null makes getMinimumHeartRate return null until init
        // or another set call replaces it.
        this.minimumHeartRate = minimumHeartRate;
    }

    public MinimumHeartRate getMinimumHeartRate() {
        return this.minimumHeartRate;
    }

    /**
     * Name, unit, resolution and length are fixed field initialisers with no setters; only value
     * and enabled can change after construction.
     */
    public static class MinimumHeartRate {
        private boolean enabled;
        private String name = "Minimum Heart Rate";
        private String unit = "%";
        private float resolution = 1.0f;
        private float value;
        /**
         * Length 1 matches the one-byte unsigned integer layout described in the class comment.
         */
        private int length = 1;

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        /**
         * Stores the value exactly as given; nothing here checks its range or scales it by
         * resolution.
         */
        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return length;
        }

        /**
         * The Boolean parameter is unboxed into a primitive field, so passing null throws a
         * NullPointerException.
         */
        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Maximum Heart Rate-----*/
    public void setMaximumHeartRate(MaximumHeartRate maximumHeartRate) {
        this.maximumHeartRate = maximumHeartRate;
    }

    public MaximumHeartRate getMaximumHeartRate() {
        return this.maximumHeartRate;
    }

    /**
     * Same shape as MinimumHeartRate, differing only in its name; it is also one byte wide with
     * resolution 1.0f.
     */
    public static class MaximumHeartRate {
        private boolean enabled;
        private String name = "Maximum Heart Rate";
        private String unit = "%";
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

    /* Minimum Increment-----*/
    public void setMinimumIncrement(MinimumIncrement minimumIncrement) {
        this.minimumIncrement = minimumIncrement;
    }

    public MinimumIncrement getMinimumIncrement() {
        return this.minimumIncrement;
    }

    /**
     * Same shape again, with resolution 1.0f and length 1, and the same null-unboxing behaviour in
     * setEnabled.
     */
    public static class MinimumIncrement {
        private boolean enabled;
        private String name = "Minimum Increment";
        private String unit = "%";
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
}
