/*
 * Holds two report blocks under data. The time block has a total and a detail list of times; the
 * calories block has a total, an average and a detail list of calories. All fields are read-only,
 * and nothing here checks that the totals match the sums of the detail lists.
 */
package com.pelvira.fitdisplay2.http.response;

import java.util.List;

public class ReportTopData {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private WorkoutReportTimeBean workoutReportTime;
        private WorkoutReportCaloriesBean workoutReportCalories;

        public WorkoutReportTimeBean getWorkoutReportTime() {
            return workoutReportTime;
        }

        public WorkoutReportCaloriesBean getWorkoutReportCalories() {
            return workoutReportCalories;
        }

        /**
         * Its DetailBean is a separate class from the calories DetailBean, so entries of the two
         * detail lists can't be mixed.
         */
        public static class WorkoutReportTimeBean {
            private int totalTime;
            /**
             * Null until filled; a null list and an empty list are different cases for the caller.
             */
            private List<DetailBean> detail;

            public int getTotalTime() {
                return totalTime;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public static class DetailBean {
                private int totalTime;

                public int getTotalTime() {
                    return totalTime;
                }
            }
        }

        public static class WorkoutReportCaloriesBean {
            private int totalCalories;
            /**
             * A double, so the average can carry a fraction, while the totals and detail values,
             * held as ints, cannot.
             */
            private double avgCalories;
            private List<DetailBean> detail;

            public int getTotalCalories() {
                return totalCalories;
            }

            public double getAvgCalories() {
                return avgCalories;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            public static class DetailBean {
                private int calories;

                public int getCalories() {
                    return calories;
                }
            }
        }
    }
}
