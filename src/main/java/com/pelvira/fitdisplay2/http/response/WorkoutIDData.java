/*
 * Holds one workout id string, reached through getData().getWorkout().getId(). Each level may be
 * null until filled, so check before each call.
 */
package com.pelvira.fitdisplay2.http.response;

public class WorkoutIDData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private WorkoutBean workout;

        public WorkoutBean getWorkout() {
            return workout;
        }

        public static class WorkoutBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
