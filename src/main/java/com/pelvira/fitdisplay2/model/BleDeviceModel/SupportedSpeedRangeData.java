/*
 * Groups three holders for a speed range: minimum speed, maximum speed and a minimum step. Each
 * holder has a float value, an enabled flag, a display name, a resolution of 0.01 and a length of
 * 2. Construction runs init, so a new instance holds three fresh holders with value 0.0 and flag
 * false. Callers read a holder through a getter or public field and update its value and flag, or
 * replace the holder whole through a setter.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

public class SupportedSpeedRangeData {
    public  MinimumSpeed minimumSpeed ;
    public MaximumSpeed maximumSpeed ;
    public MinimumIncrement minimumIncrement;

    public SupportedSpeedRangeData() {
        init();
    }
    /**
     * Builds new holders each time it runs, so a later call resets every value and flag and undoes
     * any holder passed to a setter.
     */
    public void init()
    {
        minimumSpeed = new MinimumSpeed();
        maximumSpeed = new MaximumSpeed();
        minimumIncrement = new MinimumIncrement();
    }
    public void setMinimumSpeed(MinimumSpeed minimumSpeed) {
        this.minimumSpeed = minimumSpeed;
    }
    public  MinimumSpeed getMinimumSpeed() {
        return minimumSpeed;
    }
    public void setMaximumSpeed(MaximumSpeed maximumSpeed) {
        this.maximumSpeed = maximumSpeed;
    }
    public  MaximumSpeed getMaximumSpeed() {
        return maximumSpeed;
    }
    public void setMinimumIncrement(MinimumIncrement minimumIncrement) {
        this.minimumIncrement = minimumIncrement;
    }
    public  MinimumIncrement getMinimumIncrement() {
        return minimumIncrement;
    }

    /**
     * Resolution 0.01 is a tenth of the resistance holders' 0.1; only value and enabled have
     * setters, so the other fields stay fixed for each instance.
     */
    public static class MinimumIncrement {
        private boolean enabled;
        private String name ="Minimum Increment";
        private float value;
        private String unit="%";
        private float resolution=0.01f;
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
         * Auto-unboxing the Boolean argument means a null argument throws NullPointerException
         * rather than storing false.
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
    public static class MaximumSpeed {
        private boolean enabled;
        private String name ="Maximum Speed";
        private float value;
        private String unit="km/h";
        private float resolution=0.01f;
        private int length = 2;

        public float getResolution() {
            return resolution;
        }
        public String getName() {
            return this.name;
        }
        /**
         * Stores the float with no check against the minimum speed or the step, so a maximum below
         * the minimum is kept as given.
         */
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
    public static class MinimumSpeed {
        private boolean enabled;
        private String name ="Minimum Speed)";
        private float value;
        private String unit="km/h";
        private float resolution=0.01f;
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
