/*
 * Holds, for each machine kind, a list of levels, each level being a list of timed segments.
 * Treadmill segments give speed, incline and a score field; bike segments give a resistance;
 * ascent segments give resistance and incline. Only the treadmill score can be written, and every
 * other value is read-only.
 */
package com.pelvira.fitdisplay2.http.response;

import java.util.List;

/**
 * Sprint 8 programme, read from the asset sprint8Level.json: per machine kind one list of segments per level
 * (warm-up, then sprint and recovery in turn, the last recovery being the cool-down).
 */
public class Spring8Response {

    /**
     * The outer index picks the level and the inner index the segment, in list order; the bike and
     * ascent lists share this shape.
     */
    private List<List<TreadmillBean>> treadmill;
    private List<List<BikeBean>> bike;
    private List<List<AscentBean>> ascent;

    public List<List<TreadmillBean>> getTreadmill() {
        return treadmill;
    }

    public List<List<BikeBean>> getBike() {
        return bike;
    }

    public List<List<AscentBean>> getAscent() {
        return ascent;
    }

    public static class TreadmillBean {

        private int time;
        // mph
        private double speed;
        /**
         * Incline is a double while the bike and ascent resistances are ints, so only incline can
         * be fractional.
         */
        private double incline;
        private double swearScore;

        public int getTime() {
            return time;
        }

        public double getSpeed() {
            return speed;
        }

        public double getIncline() {
            return incline;
        }

        public void setSwearScore(double swearScore) {
            this.swearScore = swearScore;
        }
    }

    public static class BikeBean {

        /**
         * Bike segments carry no speed or incline, only a duration and an int resistance.
         */
        private int time;
        private int resistance;

        public int getTime() {
            return time;
        }

        public int getResistance() {
            return resistance;
        }
    }

    public static class AscentBean {

        private int time;
        private int resistance;
        /**
         * Ascent segments combine both controls: an int resistance and a double incline.
         */
        private double incline;

        public int getTime() {
            return time;
        }

        public int getResistance() {
            return resistance;
        }

        public double getIncline() {
            return incline;
        }
    }
}
