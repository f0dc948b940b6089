/*
 * Read-only holder that nests a total score and a workout id under data; nothing in the class
 * assigns them.
 */
package com.pelvira.fitdisplay2.http.response;

public class BestScoreByProgramTypeData {

    /**
     * Null until filled, so check it before reading the nested score.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalScore;
        private String workoutId;

        public int getTotalScore() {
            return totalScore;
        }

        public String getWorkoutId() {
            return workoutId;
        }
    }
}
