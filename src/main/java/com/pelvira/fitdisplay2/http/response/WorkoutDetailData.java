/*
 * Holds one workout's detail under data.workout: machine type, title, program type, a goal string,
 * totals and averages, a list of detail entries and a sprint breakdown. Detail entries carry
 * speed, resistance, heart rate, incline, rpm and a score. The sprint breakdown splits segment
 * scores into sprint and recovery lists plus single warm-up and cool-down segments. Every field is
 * read-only, so a reader walks the chain from getData and must check each level for null.
 */
package com.pelvira.fitdisplay2.http.response;

import java.util.List;

public class WorkoutDetailData {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private WorkoutBean workout;

        public WorkoutBean getWorkout() {
            return workout;
        }

        public static class WorkoutBean {
            private String machineType;
            private String title;
            private int programType;
            /**
             * Null until filled; its only content is the goal string.
             */
            private ProgramParamsBean programParams;
            private List<DetailsBean> details;
            /**
             * Null when not filled, so check it before reading any segment score.
             */
            private Sprint8WorkoutBean sprint8Workout;
            /**
             * The stored total; nothing in this class ties it to the sum of the detail or segment
             * scores.
             */
            private int totalScore;
            private int totalCalories;
            private int totalTime;
            /**
             * An int, so any completion figure arrives here as a whole number.
             */
            private int completion;
            private int avgHeartRate;
            private int avgRpm;
            /**
             * Distance and average speed are doubles, while the other totals and averages are
             * ints.
             */
            private double totalDistance;
            private double avgSpeed;

            public String getMachineType() {
                return machineType;
            }

            public String getTitle() {
                return title;
            }

            public int getProgramType() {
                return programType;
            }

            public ProgramParamsBean getProgramParams() {
                return programParams;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public Sprint8WorkoutBean getSprint8Workout() {
                return sprint8Workout;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public int getTotalCalories() {
                return totalCalories;
            }

            public int getTotalTime() {
                return totalTime;
            }

            public int getCompletion() {
                return completion;
            }

            public int getAvgHeartRate() {
                return avgHeartRate;
            }

            public int getAvgRpm() {
                return avgRpm;
            }

            public double getTotalDistance() {
                return totalDistance;
            }

            public double getAvgSpeed() {
                return avgSpeed;
            }

            public static class ProgramParamsBean {
                private String goal;

                public String getGoal() {
                    return goal;
                }
            }

            public static class DetailsBean {
                /**
                 * Speed and resistance are doubles while heart rate, incline and rpm are floats;
                 * arithmetic that mixes them widens the floats to double.
                 */
                private double speed;
                private double resistance;
                private float heartRate;
                private float incline;
                private float rpm;
                /**
                 * An int score per entry; it is kept apart from totalScore and from the sprint
                 * segment scores.
                 */
                private int score;

                public double getSpeed() {
                    return speed;
                }

                public double getResistance() {
                    return resistance;
                }

                public float getHeartRate() {
                    return heartRate;
                }

                public float getIncline() {
                    return incline;
                }

                public float getRpm() {
                    return rpm;
                }

                public int getScore() {
                    return score;
                }
            }

            public static class Sprint8WorkoutBean {
                /**
                 * Sprints and recoveries come as separate lists, so pairing the nth sprint with
                 * the nth recovery is left to the caller, and their lengths are not checked here.
                 */
                private List<SegmentBean> sprints;
                private List<SegmentBean> recoveries;
                private SegmentBean wormup;
                private SegmentBean cooldown;

                public List<SegmentBean> getSprints() {
                    return sprints;
                }

                public List<SegmentBean> getRecoveries() {
                    return recoveries;
                }

                public SegmentBean getWormup() {
                    return wormup;
                }

                public SegmentBean getCooldown() {
                    return cooldown;
                }

                /**
                 * Each segment keeps only an int score; the sprints, recoveries and both single
                 * segments all use this one class.
                 */
                public static class SegmentBean {
                    private int score;

                    public int getScore() {
                        return score;
                    }
                }
            }
        }
    }
}
