/*
 * Holds the supported inclination range as three nested holders for minimum, maximum and
 * increment, each with unit "%", resolution 0.1f and length 2, plus a mutable value and enabled
 * flag. The constructor runs init so that no holder field is null after construction. The public
 * fields and the getter/setter pairs share the same references, and each setter swaps in a
 * caller-supplied holder without any null check.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

public class SupportedInclinationRangeData {
    public MinimumInclination minimumInclination;
    public MaximumInclination maximumInclination;
    public MinimumIncrement minimumIncrement;

    public SupportedInclinationRangeData() {
        init();
    }

    /**
     * Creates fresh holders with value 0.0f and enabled false; a later call throws away everything
     * stored so far.
     */
    public void init() {
        minimumInclination = new MinimumInclination();
        maximumInclination = new MaximumInclination();
        minimumIncrement = new MinimumIncrement();
    }

    /* Minimum Inclination-----*/
    public void setMinimumInclination(MinimumInclination minimumInclination) {
        this.minimumInclination = minimumInclination;
    }

    public MinimumInclination getMinimumInclination() {
        return this.minimumInclination;
    }

    /**
     * Resolution 0.1f is only reported through getResolution and never applied to value. For
     * example, storing 2.5 with setValue returns 2.5 unchanged from getValue.
     */
    public static class MinimumInclination {
        private boolean enabled;
        private String name = "Minimum Inclination";
        private String unit = "%";
        private float resolution = 0.1f;
        private float value;
        /**
         * Math.abs(-2) evaluates to 2, so getLength reports a two-byte field.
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

        /**
         * Unboxing the Boolean argument means a null argument throws a NullPointerException.
         */
        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Maximum Inclination-----*/
    public void setMaximumInclination(MaximumInclination maximumInclination) {
        this.maximumInclination = maximumInclination;
    }

    public MaximumInclination getMaximumInclination() {
        return this.maximumInclination;
    }

    /**
     * Mirrors MinimumInclination, with the same resolution 0.1f and length 2; only the name
     * differs.
     */
    public static class MaximumInclination {
        private boolean enabled;
        private String name = "Maximum Inclination";
        private String unit = "%";
        private float resolution = 0.1f;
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

    /* Minimum Increment-----*/
    public void setMinimumIncrement(MinimumIncrement minimumIncrement) {
        this.minimumIncrement = minimumIncrement;
    }

    public MinimumIncrement getMinimumIncrement() {
        return this.minimumIncrement;
    }

    /**
     * This MinimumIncrement is a different class from SupportedHeartRateRangeData.MinimumIncrement
     * despite the shared name. Here resolution is 0.1f and length is 2, instead of 1.0f and 1.
     */
    public static class MinimumIncrement {
        private boolean enabled;
        private String name = "Minimum Increment";
        private String unit = "%";
        private float resolution = 0.1f;
        private float value;
        /**
         * The literal 2 gives the same length as the Math.abs(-2) used by the sibling holders.
         */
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
