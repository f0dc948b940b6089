/*
 * Mutable list of segment lists, where each treadmill segment gives a double speed, a double
 * incline and an int time. Unlike most of the response types around it, every level has a setter,
 * so the whole structure can be assembled in code.
 */
package com.pelvira.fitdisplay2.http.response;

import java.util.List;

/**
 * Segments of a goal workout, built by GoalWorkoutManager from the starting speed and incline.
 */
public class GoalWorkoutResponse {

    /**
     * Null until setTreadmill is called or the field is filled from outside; both the outer and
     * the inner lists keep their elements in order.
     */
    private List<List<TreadmillBean>> treadmill;

    public List<List<TreadmillBean>> getTreadmill() {
        return treadmill;
    }

    public void setTreadmill(List<List<TreadmillBean>> treadmill) {
        this.treadmill = treadmill;
    }

    public static class TreadmillBean {

        private double speed;
        private int time;
        private double incline;

        public double getSpeed() {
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

        public double getIncline() {
            return incline;
        }

        public void setIncline(double incline) {
            this.incline = incline;
        }
    }
}
