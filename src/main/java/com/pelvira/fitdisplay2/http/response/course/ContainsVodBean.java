/*
 * Holds six integer counters, one per machine category, that arrive inside the on-demand home
 * payload. Each field has only a plain getter and setter, and nothing is derived here.
 */
package com.pelvira.fitdisplay2.http.response.course;

/**
 * All fields are primitive ints, so a category that is never set reads as 0 rather than null. The
 * sample above shows the values 1 and 0.
 */
public class ContainsVodBean {

    /**
     * treadmill : 1
     * crossTrainer : 1
     * stepClimber : 0
     * stairClimber : 0
     * rower : 0
     * indoorBike : 0
     */

    private int treadmill;
    private int crossTrainer;
    private int stepClimber;
    private int stairClimber;
    private int rower;
    private int indoorBike;

    public int getTreadmill() {
        return treadmill;
    }

    public void setTreadmill(int treadmill) {
        this.treadmill = treadmill;
    }

    public int getCrossTrainer() {
        return crossTrainer;
    }

    public void setCrossTrainer(int crossTrainer) {
        this.crossTrainer = crossTrainer;
    }

    public int getStepClimber() {
        return stepClimber;
    }

    public void setStepClimber(int stepClimber) {
        this.stepClimber = stepClimber;
    }

    public int getStairClimber() {
        return stairClimber;
    }

    public void setStairClimber(int stairClimber) {
        this.stairClimber = stairClimber;
    }

    public int getRower() {
        return rower;
    }

    public void setRower(int rower) {
        this.rower = rower;
    }

    public int getIndoorBike() {
        return indoorBike;
    }

    public void setIndoorBike(int indoorBike) {
        this.indoorBike = indoorBike;
    }
}
