/*
 * Holds three enums: the kinds of workout, what a workout progress bar is driven by, and the ways
 * a workout can end.
 */
package com.pelvira.fitdisplay2.util;

public class Constant {

    // order follows the workout type attribute of WorkoutTopView / WorkoutProgress
    public enum WorkoutType {
        /**
         * Inserting or reordering these constants shifts their ordinals and so breaks the match
         * with the view attribute named above.
         */
        WORKOUT_VA,
        WORKOUT_VOD,
        WORKOUT_SPRINT8,
        WORKOUT_GOAL,
        WORKOUT_PACE,
        WORKOUT_TARGET_HEART_RATE
    }

    public enum ProgressBarWorkoutType {
        WORKOUT_TIME,
        WORKOUT_INCLINE,
        WORKOUT_SPEED,
        WORKOUT_RESISTANCE,
        WORKOUT_RESISTANCE_INCLINE,
        WORKOUT_PACE_SPEED,
        WORKOUT_PAUSE
    }

    /**
     * Callers use these values to tell a plain stop or reset apart from the three causes that end
     * a workout.
     */
    public enum StopWorkoutType {
        STOP,
        RESET,
        STOP_WORKOUT_BY_DISCONNECT,
        STOP_WORKOUT_BY_SAFETY_KEY,
        STOP_WORKOUT_BY_USER
    }
}
