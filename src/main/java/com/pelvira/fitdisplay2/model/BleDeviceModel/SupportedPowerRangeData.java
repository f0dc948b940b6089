/*
 * Holds the supported power range as three nested holders for minimum, maximum and increment, each
 * with unit "watt", resolution 1.0f and length 2, plus a mutable value and enabled flag. The
 * constructor calls init so every holder exists before use. The public fields and the
 * getter/setter pairs refer to the same objects, so replacing a holder through either route is
 * visible through the other.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

public class SupportedPowerRangeData {
    public MinimumPowerRange minimumPowerRange;
    public MaximumPowerRange maximumPowerRange;
    public MinimumIncrement minimumIncrement;

    public SupportedPowerRangeData() {
        init();
    }

    /**
     * Rebuilds all three holders with value 0.0f and enabled false, discarding any earlier state.
     */
    public void init() {
        minimumPowerRange = new MinimumPowerRange();
        maximumPowerRange = new MaximumPowerRange();
        minimumIncrement = new MinimumIncrement();
    }

    /* Minimum Power Range-----*/
    public void setMinimumPowerRange(MinimumPowerRange minimumPowerRange) {
        this.minimumPowerRange = minimumPowerRange;
    }

    public MinimumPowerRange getMinimumPowerRange() {
        return this.minimumPowerRange;
    }

    /**
     * The display name is "Minimum Power", not the class name; getName returns this fixed string.
     */
    public static class MinimumPowerRange {
        private boolean enabled;
        private String name = "Minimum Power";
        private String unit = "watt";
        private float resolution = 1.0f;
        private float value;
        /**
         * Math.abs(-2) evaluates to 2, giving a two-byte length.
         */
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }

        public String getName() {
            return name;
        }

        /**
         * The value is stored unchecked; nothing compares it with the maximum holder or rounds it
         * to the resolution.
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
         * A null Boolean argument throws a NullPointerException when it is unboxed into the
         * primitive field.
         */
        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    /* Maximum Power Range-----*/
    public void setMaximumPowerRange(MaximumPowerRange maximumPowerRange) {
        this.maximumPowerRange = maximumPowerRange;
    }

    public MaximumPowerRange getMaximumPowerRange() {
        return this.maximumPowerRange;
    }

    /**
     * Same shape as MinimumPowerRange; only the name "Maximum Power" differs.
     */
    public static class MaximumPowerRange {
        private boolean enabled;
        private String name = "Maximum Power";
        private String unit = "watt";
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

    /* Minimum Increment-----*/
    public void setMinimumIncrement(MinimumIncrement minimumIncrement) {
        this.minimumIncrement = minimumIncrement;
    }

    public MinimumIncrement getMinimumIncrement() {
        return this.minimumIncrement;
    }

    /**
     * A separate class from the other files' MinimumIncrement holders. Its unit is "watt", and its
     * resolution 1.0f and length 2 match the power holders.
     */
    public static class MinimumIncrement {
        private boolean enabled;
        private String name = "Minimum Increment";
        private String unit = "watt";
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
}
