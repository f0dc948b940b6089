/*
 * Holds pace segments for three kinds of equipment, each as a list of lists of beans. Bike beans
 * carry time, speed and resistance; ascent beans add incline; treadmill beans carry speed, time,
 * incline and a score. Each bean's getSpeed re-reads the user profile from SPUtils on every call.
 * When the unit setting is 1, it divides the stored speed by 1.609344 and floors the result to
 * fixed decimals. Any other setting returns the stored value. Treadmill and ascent beans also
 * offer getRealSpeed, which skips the conversion.
 */
package com.pelvira.fitdisplay2.http.response;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class PaceResponse {

    public static final String TAG = "PaceResponse";

    private List<List<BikeBean>> bike;
    private List<List<AscentBean>> ascent;
    private List<List<TreadmillBean>> treadmill;

    public List<List<BikeBean>> getBike() {
        return bike;
    }

    public void setBike(List<List<BikeBean>> bike) {
        this.bike = bike;
    }

    public List<List<AscentBean>> getAscent() {
        return ascent;
    }

    public void setAscent(List<List<AscentBean>> ascent) {
        this.ascent = ascent;
    }

    public List<List<TreadmillBean>> getTreadmill() {
        return treadmill;
    }

    public void setTreadmill(List<List<TreadmillBean>> treadmill) {
        this.treadmill = treadmill;
    }



    /**
     * Treadmill segment; its converted speed keeps two decimals, one more than the other beans.
     */
    public static class TreadmillBean {

        private double speed;
        private int time;
        private int incline;
        private double swearScore;

        public double getSpeed() {
            // The profile is parsed anew on each call, so a changed unit setting takes effect at
            // once. The data, user and setting chain is dereferenced without checks and must be
            // present.
            ProfileData profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
            DecimalFormat decimalFormat2 = new DecimalFormat("0.00");
            // FLOOR truncates instead of rounding: if Helper.div gives 7.45645 for a speed of 12,
            // the text is "7.45", not "7.46".
            decimalFormat2.setRoundingMode(RoundingMode.FLOOR);
            int number_system = profileData.getData().getUser().getSetting().getUnitOfMeasurement();
            // Imperial setting: convert km/h to mph
            if (number_system == 1) {
                try {
                    // Both log lines repeat the same division, so what they print matches the
                    // value returned below.
                    Helper.log(TAG, "Speed+++++++=====GGG11=" + Helper.div(speed, 1.609344f, 5));
                    Helper.log(TAG, "Speed+++++++=====GGG22=" + Helper.numberFormatDouble(decimalFormat2.format(Helper.div(speed, 1.609344f, 5))));
                    return Helper.numberFormatDouble(decimalFormat2.format(Helper.div(speed, 1.609344f, 5)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Helper.div declares IllegalAccessException; when it is thrown, speed is reported
                // as 0 rather than the raw value.
                return 0;
            } else {
                return speed;
            }
        }

        /**
         * The stored speed, never converted, for code that must not depend on the unit setting.
         */
        public double getRealSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getIncline() {
            return incline;
        }

        public void setIncline(int incline) {
            this.incline = incline;
        }

        public double getSwearScore() {
            return swearScore;
        }

        public void setSwearScore(double swearScore) {
            this.swearScore = swearScore;
        }
    }

    /**
     * Ascent segment; its converted speed keeps one decimal.
     */
    public static class AscentBean {

        private double speed;
        private int incline;
        private int time;
        private int resistance;

        public double getSpeed() {
            ProfileData profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);

            // One decimal with FLOOR: a quotient of 7.45645 becomes "7.4".
            DecimalFormat decimalFormat2 = new DecimalFormat("0.0");
           decimalFormat2.setRoundingMode(RoundingMode.FLOOR);
            // Any setting other than 1, including 0 or an unknown value, returns speed unchanged.
            int number_system = profileData.getData().getUser().getSetting().getUnitOfMeasurement();
            // Imperial setting: convert km/h to mph
            if (number_system == 1) {
                try {
                    return Helper.numberFormatDouble(decimalFormat2.format(Helper.div(speed, 1.609344f, 5)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Reached only when Helper.div throws, which reports speed as 0.
                return 0;
            } else {
                return speed;
            }
        }

        /**
         * The raw speed, unaffected by the unit setting.
         */
        public double getRealSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public int getIncline() {
            return incline;
        }

        public void setIncline(int incline) {
            this.incline = incline;
        }



        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getResistance() {
            return resistance;
        }

        public void setResistance(int resistance) {
            this.resistance = resistance;
        }
    }

    /**
     * Bike segment; like AscentBean it floors the converted speed to one decimal. getSpeed is its
     * only speed getter, so under setting 1 callers always get the converted value.
     */
    public static class BikeBean {

        private double speed;
        private int time;
        private int resistance;

        public double getSpeed() {
            ProfileData profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);


            DecimalFormat decimalFormat2 = new DecimalFormat("0.0");
            decimalFormat2.setRoundingMode(RoundingMode.FLOOR);

            int number_system = profileData.getData().getUser().getSetting().getUnitOfMeasurement();
            // Imperial setting: convert km/h to mph
            if (number_system == 1) {
                try {
                    return Helper.numberFormatDouble(decimalFormat2.format(Helper.div(speed, 1.609344f, 5)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Reached only when Helper.div throws IllegalAccessException.
                return 0;
            } else {
                return speed;
            }
        }
        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getResistance() {
            return resistance;
        }

        public void setResistance(int resistance) {
            this.resistance = resistance;
        }
    }
}
