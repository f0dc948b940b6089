/*
 * Groups three holders for a resistance range: a minimum, a maximum and a minimum step. Each
 * holder carries a float value, an enabled flag, a display name, a fixed resolution of 0.1 and a
 * length of 2. The constructor calls init, so every new instance starts with three fresh holders
 * whose value is 0.0 and whose flag is false. Callers reach a holder through a public field or a
 * getter and set its value and flag, while the setters swap in whole holders instead.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

public class SupportedResistanceRangeData {
    public  MinimumResistance minimumResistance ;
    public MaximumResistance maximumResistance ;
    public MinimumIncrement minimumIncrement;

    public SupportedResistanceRangeData() {
        init();
    }
    /**
     * Replaces all three holders with new ones, so calling it after construction drops any values,
     * flags or holders set earlier; code still holding an old holder keeps the old state.
     */
    public void init()
    {
        minimumResistance = new MinimumResistance();
        maximumResistance = new MaximumResistance();
        minimumIncrement = new MinimumIncrement();
    }
    /**
     * Stores the given holder as is, with no null check; passing null makes the getter return
     * null, and a call chained on that result then throws.
     */
    public void setMinimumResistance(MinimumResistance minimumResistance) {
        this.minimumResistance = minimumResistance;
    }
    public  MinimumResistance getMinimumResistance() {
        return minimumResistance;
    }
    public void setMaximumResistance(MaximumResistance maximumResistance) {
        this.maximumResistance = maximumResistance;
    }
    public  MaximumResistance getMaximumResistance() {
        return maximumResistance;
    }
    public void setMinimumIncrement(MinimumIncrement minimumIncrement) {
        this.minimumIncrement = minimumIncrement;
    }
    public  MinimumIncrement getMinimumIncrement() {
        return minimumIncrement;
    }

    /**
     * Each holder of this kind starts with enabled false and value 0.0; resolution and length have
     * no setters, so they stay 0.1 and 2 for every instance.
     */
    public static class MinimumIncrement {
        private boolean enabled;
        private String name ="Minimum Increment level";
        private float value;
        private String unit="unitless";
        private float resolution=0.1f;
        private int length = 2;

        public float getResolution() {
            return resolution;
    }
        public String getName() {
            return this.name;
        }
        public void setValue(float val) {
            this.value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return this.length;
        }

        /**
         * The Boolean parameter is unboxed on assignment, so passing null throws
         * NullPointerException instead of clearing the flag.
         */
        public void setEnabled(Boolean status)
        {
            this.enabled = status;
        }
        public boolean getEnabled()
        {

            return this.enabled;
        }
    }
    public static class MaximumResistance {
        private boolean enabled;
        private String name ="Maximum Resistance level";
        private float value;
        private String unit="unitless";
        private float resolution=0.1f;
        /**
         * Math.abs(-2) evaluates to 2, the same length as the minimum increment holder.
         */
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }
        public String getName() {
            return this.name;
        }
        public void setValue(float val) {
            this.value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return this.length;
        }

        public void setEnabled(Boolean status)
        {
            this.enabled = status;
        }
        public boolean getEnabled()
        {

            return this.enabled;
        }
    }
    public static class MinimumResistance {
        private boolean enabled;
        private String name ="Minimum Resistance";
        private float value;
        private String unit="unitless";
        private float resolution=0.1f;
        private int length = Math.abs(-2);

        public float getResolution() {
            return resolution;
        }
        public String getName() {
            return this.name;
        }
        public void setValue(float val) {
            this.value = val;
        }

        public float getValue() {
            return value;
        }

        public int getLength() {
            return this.length;
        }

        public void setEnabled(Boolean status)
        {
            this.enabled = status;
        }
        public boolean getEnabled()
        {

            return this.enabled;
        }
    }
}
