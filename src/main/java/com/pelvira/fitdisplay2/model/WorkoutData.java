/*
 * The workout totals, the program settings and a per-second list of DetailsBean samples, held
 * together as one object. ProgramParamsBean and sprint8Workout have no setters here, so their
 * values come from whatever builds the object from JSON. The totals and details have setters and
 * are written one by one. In this document, Helper.uploadFitBitActivity reads programType,
 * totalTime, totalCalories and totalDistance to build a Fitbit activity.
 */
package com.pelvira.fitdisplay2.model;

import com.pelvira.fitdisplay2.http.response.WorkoutDetailData;

import java.util.List;

/**
 * A finished workout as the workout screens record it: kept in SPUtils "workout_data" for the summary screens
 * and uploaded to the server. Distances in km, speeds in km/h, times in seconds.
 */
public class WorkoutData {

    /**
     * uploadFitBitActivity sends this as the activity name and uses "Workout" when it is null.
     */
    private String programType;
    private ProgramParamsBean programParams;
    private int totalScore;
    /**
     * This is sent to Fitbit as text with the unit "Kilometer", so 5.0f goes out as "5.0".
     */
    private float totalDistance;
    /**
     * uploadFitBitActivity multiplies this by 1000 to get the duration in milliseconds, and
     * subtracts that from the current time to get the start. For example, 1800 gives a start 30
     * minutes ago and a duration of "1800000".
     */
    private int totalTime;
    /**
     * This is sent to Fitbit as its decimal text.
     */
    private int totalCalories;
    private int completion;
    private double avgSpeed;
    private int avgRpm;
    private int avgHeartRate;
    /**
     * Stays null until setDetails is called, so readers must test it before they iterate.
     */
    private List<DetailsBean> details;
    // Sprint 8: the score of each segment, in the form the server gives back (Sprint8Activity fills it in the JSON)
    private WorkoutDetailData.DataBean.WorkoutBean.Sprint8WorkoutBean sprint8Workout;

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public ProgramParamsBean getProgramParams() {
        return programParams;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public int getCompletion() {
        return completion;
    }

    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getAvgRpm() {
        return avgRpm;
    }

    public void setAvgRpm(int avgRpm) {
        this.avgRpm = avgRpm;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    /**
     * Returns the stored list itself, so changes made through it change this workout.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    // the settings of a program workout (goal, target heart rate, Sprint 8)
    public static class ProgramParamsBean {
        private int level;
        /**
         * This has no setter, so it keeps whatever the deserializer wrote, or null.
         */
        private String goal;
        private int target;
        private int workoutTime;

        public int getLevel() {
            return level;
        }

        public String getGoal() {
            return goal;
        }

        public int getTarget() {
            return target;
        }

        public int getWorkoutTime() {
            return workoutTime;
        }
    }

    // one second of the workout
    public static class DetailsBean {
        /**
         * The time, distance and calories fields have setters but no getters in this class.
         */
        private int time;
        private int score;
        private int distance;
        private int calories;
        private float speed;
        private float heartRate;
        private float incline;
        private float resistance;
        private float rpm;

        public void setTime(int time) {
            this.time = time;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setCalories(int calories) {
            this.calories = calories;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(float heartRate) {
            this.heartRate = heartRate;
        }

        public float getIncline() {
            return incline;
        }

        public void setIncline(float incline) {
            this.incline = incline;
        }

        public float getResistance() {
            return resistance;
        }

        public void setResistance(float resistance) {
            this.resistance = resistance;
        }

        public float getRpm() {
            return rpm;
        }

        public void setRpm(float rpm) {
            this.rpm = rpm;
        }
    }
}
