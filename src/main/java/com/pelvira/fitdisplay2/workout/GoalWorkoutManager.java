/*
 * Runs a goal workout (distance, calories or time) on a fitness machine through one shared
 * instance, with session totals kept in public static fields. segmentManager clears the previous
 * session, stores the goal and builds a one-segment plan from the start speed and incline. It then
 * creates a timer runnable and separate speed and incline runnables, which hand plan entries to a
 * SegmentResponseListener. Each timer tick counts time only when totalTimeCount has advanced, adds
 * to the sweat score and reports through onTimerResponse. It then calls postDelayedByType, which
 * sends the first speed and incline at once, skips scheduling once the goal is met and schedules
 * the next segment at its time boundary. setTrainData supplies the live readings these checks use,
 * and pause, resume and removeCallbacks gate or clear the loop.
 */
package com.pelvira.fitdisplay2.workout;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.ftms.data.train.TrainData;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.fitdisplay2.http.response.GoalWorkoutResponse;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class GoalWorkoutManager {
    public static final String TAG = "GoalWorkoutManager";
    private Context context;
    /**
     * Plan built by segmentManager: the outer list is indexed by currentLevel - 1 and the inner
     * list holds segments in order; being static, it is shared by every caller of the singleton.
     */
    private static GoalWorkoutResponse data;
    private int targetDistance, targetCalories, targetTime;
    private int currentLevel;
    /**
     * Index of the next plan entry the speed and incline runnables deliver; each rises by one per
     * delivery and returns to 0 in removeCallbacks.
     */
    private int speedCount = 0, inclineCount = 0;
    private FtmsType currentType;
    public Handler timerHandler = null;
    public Runnable timerRun = null;

    private Handler speedHandler = null;
    private Runnable speedRun = null;

    private Handler inclineHandler = null;
    private Runnable inclineRun = null;

    /**
     * currentSegment indexes the running segment; currentSegmentTime is the timeCount value at
     * which postDelayedByType moves on, and Integer.MAX_VALUE means no time boundary.
     */
    private int currentSegment = 0, currentSegmentTime = Integer.MAX_VALUE;
    public boolean isPaused;
    private boolean isEndTime = true;
    /**
     * Delays in seconds, converted to milliseconds and subtracted from the next post delay, but
     * only on even-index segments.
     */
    private double speedDelay = 0.0, inclineDelay = 0.0, currentSpeedDelay, currentInclineDelay;
    /**
     * Milliseconds added to the next segment post; set on the first tick and on resume, cleared at
     * the end of every postDelayedByType call.
     */
    private int firstTimeCountDown = 0;
    public static int totalTimeCount;
    public static double sweatScore;
    public static double totalDistance;
    public static double totalCalories, avgSpeed;
    public static int avgRpm;
    public static double avgHeartRate;
    public static double completion;
    public static int totalDurationSec;
    public int timeCount, totalTimeCountOld;
    public static double totalSweatScore;
    public static int countDownTime = 2900;
    /**
     * lastTimerFromClock is the elapsedRealtime of the previous tick; handlerDelay is how far past
     * one second that tick ran.
     */
    private long lastTimerFromClock;
    private long handlerDelay;
    private double currentSpeed;
    private double currentRpm;
    private int currentHeartRate;
    private double currentResistance;
    private double currentInclination;
    private double currentDistance, currentEnergyPerHour;
    /**
     * Set once the first speed and incline have been sent, so the immediate post happens a single
     * time per session.
     */
    private boolean firstRun;
    public static double currentSweatScore, maxSweatScore, currentRecoverySweatScore, maxRecoverySweatScore;

    /**
     * The holder class is initialized on the first call, so INSTANCE is created lazily and the
     * JVM's class initialization makes this thread-safe.
     */
    public static final GoalWorkoutManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final GoalWorkoutManager INSTANCE = new GoalWorkoutManager();
    }


    /**
     * The runnables read list index currentLevel - 1 while only one list is built, so targetLevel
     * must be 1. A null workout makes the switch throw NullPointerException.
     */
    public void segmentManager(Context ct, final int targetLevel, FtmsType type, final Workout workout, final float sp, float in, int target, final SegmentResponseListener listener) {
        // Runs before the null check, so even a rejected call drops pending posts and zeroes
        // counters from the previous session.
        removeCallbacks();
        if (type == null || listener == null) {
            return;
        }
        totalDistance = 0;
        totalCalories = avgSpeed = 0;
        avgRpm = 0;
        avgHeartRate = completion = 0;
        totalSweatScore = 0;
        // Overrides the 0 left by removeCallbacks; only the TIME case below replaces it with a
        // finite boundary.
        currentSegmentTime = Integer.MAX_VALUE;
        totalTimeCount = 0;
        context = ct;
        currentType = type;
        currentLevel = targetLevel;
        currentSegment = 0;
        speedDelay = speedDelay;
        inclineDelay = inclineDelay;
        switch (workout) {
            case DISTANCE:
                targetDistance = target;
                break;
            case CALORIES:
                targetCalories = target;
                break;
            case TIME:
                targetTime = target;
                currentSegmentTime = target;
                break;
        }

        // A single open-ended segment holding the start speed and incline
        data = new GoalWorkoutResponse();
        List<List<GoalWorkoutResponse.TreadmillBean>> total = new ArrayList<>();
        List<GoalWorkoutResponse.TreadmillBean> tList = new ArrayList<>();
        GoalWorkoutResponse.TreadmillBean treadmillBean = new GoalWorkoutResponse.TreadmillBean();
        treadmillBean.setSpeed(sp);
        treadmillBean.setTime(-1);
        treadmillBean.setIncline(in);
        tList.add(treadmillBean);
        total.add(tList);
        data.setTreadmill(total);
        // The no-argument Handler binds to the calling thread's Looper, so segmentManager must be
        // called on a thread that has one.
        timerHandler = new Handler();
        timerRun = new Runnable() {
            public void run() {
                if (!isPaused && listener != null) {

                    if (data != null) {
                        // Once currentSegment reaches the list size (1 here), every segment has
                        // run and the tick ends without calling postDelayedByType.
                        if (currentSegment == data.getTreadmill().get(currentLevel - 1).size()) {
                            Helper.log(TAG, "Finished");
                            return;
                        }
                        // Only advance when the total time counter has moved on
                        if (totalTimeCount <= 0 || totalTimeCountOld >= totalTimeCount) {
                            totalTimeCountOld = totalTimeCount;
                            return;
                        }
                        // The first three ticks count by one. After that timeCount jumps to
                        // totalTimeCount; for example, timeCount 3 and totalTimeCount 10 give 10.
                        if (timeCount > 2) {
                            timeCount = totalTimeCount;

                        } else {
                            timeCount++;
                        }
                        totalTimeCountOld = totalTimeCount;

                        // Each counted tick adds energyPerHour / 4.2 / 100; for example, 420 adds
                        // 1.0.
                        totalSweatScore += ((currentEnergyPerHour / 4.2) / 100);
                        Helper.log(TAG, "time=" + timeCount);
                        Helper.log(TAG, "sweatScore=" + sweatScore);


                        if (listener != null)
                            listener.onTimerResponse(totalTimeCount, timeCount, currentSegmentTime, currentSegment);

                    }
                }
                // Example: a tick running 1250 ms after the previous one gives handlerDelay 250;
                // the first tick only records the clock.
                if (lastTimerFromClock > 0) {
                    handlerDelay = (SystemClock.elapsedRealtime() - lastTimerFromClock) - 1000;

                }
                lastTimerFromClock = SystemClock.elapsedRealtime();

                // Also reached while paused, with timeCount unchanged, so goal checks and the
                // boundary test still run.
                postDelayedByType(workout, timeCount, listener);
            }
        };


        speedHandler = new Handler();
        speedRun = new Runnable() {
            public void run() {
                if (!isPaused) {
                    Helper.log(TAG, "speed=" + timeCount);
                    if (currentSegment == data.getTreadmill().get(currentLevel - 1).size()) {
                        Helper.log(TAG, "Finished");
                        return;
                    }
                    // The second argument is always null here; speedCount, not currentSegment,
                    // picks the entry.
                    listener.onDataSpeedResponse(data.getTreadmill().get(currentLevel - 1).get(speedCount), null);
                    speedCount++;
                }

            }
        };

        inclineHandler = new Handler();
        inclineRun = new Runnable() {
            public void run() {
                if (!isPaused) {

                    Helper.log(TAG, "incline=" + timeCount);

                    if (currentSegment == data.getTreadmill().get(currentLevel - 1).size()) {
                        Helper.log(TAG, "Finished");
                        return;
                    }

                    listener.onDataInclineResponse(data.getTreadmill().get(currentLevel - 1).get(inclineCount), null);
                    inclineCount++;
                }
            }
        };

    }


    /**
     * Sends the first speed and incline immediately, chooses this segment's lead delays, and stops
     * before scheduling if the goal is met. When time equals currentSegmentTime, it posts the
     * speed and incline runnables, reports the segment and advances currentSegment.
     */
    private void postDelayedByType(Workout workout, int time, SegmentResponseListener listener) {
        if (timeCount >= 0 && !firstRun) {
            firstTimeCountDown = countDownTime;
            speedHandler.postDelayed(speedRun, 0);
            inclineHandler.postDelayed(inclineRun, 0);
            firstRun = true;
        }

        // Parity of the segment index: index 1, 3, ... post with no lead delay, and index 0, 2,
        // ... subtract speedDelay and inclineDelay.
        if ((currentSegment + 1) % 2 == 0) {
            currentSpeedDelay = 0;
            currentInclineDelay = 0;

        } else {
            currentSpeedDelay = speedDelay;
            currentInclineDelay = inclineDelay;

        }

        // Compares the totals from setTrainData and the tick count against the target stored by
        // segmentManager; when met, no further segment is scheduled.
        switch (workout) {

            case DISTANCE:
                if (totalDistance >= targetDistance) {
                    Helper.log(TAG, "Finished");
                    return;
                }
                break;
            case CALORIES:
                if (totalCalories >= targetCalories) {
                    Helper.log(TAG, "Finished");
                    return;
                }
                break;
            case TIME:
                // Equality rather than >=, so the TIME goal ends only on the tick where timeCount
                // equals targetTime.
                if (targetTime == timeCount) {
                    Helper.log(TAG, "Finished");
                    return;
                }
                break;

        }


        if (time == currentSegmentTime) {

            // Delay in ms is segment time * 1000 - lead delay * 1000 + firstTimeCountDown; for
            // example, 60 s, 2 s lead and 2900 gives 60900.
            speedHandler.postDelayed(speedRun, (int) ((data.getTreadmill().get(currentLevel - 1).get(speedCount).getTime() * 1000) - (currentSpeedDelay * 1000)) + firstTimeCountDown);

            inclineHandler.postDelayed(inclineRun, (int) ((data.getTreadmill().get(currentLevel - 1).get(inclineCount).getTime() * 1000) - (currentInclineDelay * 1000))
                    + firstTimeCountDown);
            // Restarts the per-segment count so the next boundary is measured from this switch.
            timeCount = 0;
            // The last segment has no successor, so the listener receives null as the next bean.
            if (currentSegment == data.getTreadmill().get(currentLevel - 1).size() - 1) {
                listener.onDataResponse(data.getTreadmill().get(currentLevel - 1).get(currentSegment), null);

            } else {
                listener.onDataResponse(data.getTreadmill().get(currentLevel - 1).get(currentSegment),
                        data.getTreadmill().get(currentLevel - 1).get(currentSegment + 1));
            }
            currentSegment++;
            // Past the last segment currentSegmentTime keeps its value, and the runnables see
            // currentSegment equal to size and return.
            if (currentSegment < data.getTreadmill().get(currentLevel - 1).size()) {

                currentSegmentTime = data.getTreadmill().get(currentLevel - 1).get(currentSegment).getTime();
            }
        }

        if (handlerDelay < 0) {
            handlerDelay = 0;
        }

        // Makes the countdown one-shot: only the boundary post in this call includes it.
        firstTimeCountDown = 0;
    }


    /**
     * Zeroes session counters and static totals, excluding totalDistance, which setTrainData
     * rewrites. It also clears firstRun so the next session again sends its first segment at once.
     */
    public void removeCallbacks() {
        timeCount = 0;
        currentSegmentTime = 0;
        speedCount = 0;
        inclineCount = 0;
        currentSegment = 0;
        isEndTime = true;
        speedDelay = 0;
        inclineDelay = 0;
        currentSpeedDelay = 0;
        currentInclineDelay = 0;
        firstTimeCountDown = 0;
        totalTimeCount = 0;
        sweatScore = 0;
        totalCalories = avgSpeed = 0;
        avgRpm = 0;
        avgHeartRate = completion = 0;
        totalDurationSec = 0;
        totalSweatScore = 0;
        isPaused = false;
        firstRun = false;

        // removeCallbacksAndMessages(null) drops every pending post on that handler; the null
        // checks cover calls made before any handler exists.
        if (timerRun != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }

        if (speedRun != null) {
            speedHandler.removeCallbacksAndMessages(null);
        }
        if (inclineRun != null) {
            inclineHandler.removeCallbacksAndMessages(null);
        }


    }

    /**
     * Runnables skip their work while set; the timer still calls postDelayedByType.
     */
    public void pause() {
        isPaused = true;
    }

    /**
     * Arms the countdown so the next segment post after resuming is pushed back by countDownTime
     * ms.
     */
    public void resume() {
        firstTimeCountDown = countDownTime;
        isPaused = false;
    }


    public static double getTotalDistance() {
        return totalDistance;
    }


    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public double getCurrentRpm() {
        return currentRpm;
    }

    public int getCurrentHeartRate() {
        return currentHeartRate;
    }

    public void setCurrentHeartRate(int currentHeartRate) {
        this.currentHeartRate = currentHeartRate;
    }

    public double getCurrentResistance() {
        return currentResistance;
    }

    public double getCurrentInclination() {
        return currentInclination;
    }

    /**
     * Chooses which target stops the workout in postDelayedByType.
     */
    public enum Workout {
        DISTANCE, CALORIES, TIME
    }

    /**
     * trainData must be non-null, as energy per hour is read before the type check. Fields whose
     * reading is null keep their previous values, and unlisted TrainData types update only energy
     * per hour.
     */
    public void setTrainData(TrainData trainData) {

        if (trainData.getEnergyPerHour() != null) {
            currentEnergyPerHour = trainData.getEnergyPerHour().getRealValue();
        }
        if (trainData instanceof TreadmillData) {
            TreadmillData treadmillData = (TreadmillData) trainData;
            if (treadmillData.getTotalDistance() != null) {

                // Scales the reported distance by 0.001; for example, 1500 becomes 1.5 in
                // totalDistance.
                totalDistance = treadmillData.getTotalDistance().getRealValue() * 0.001;

            }
            if (treadmillData.getInstantaneousSpeed() != null) {
                currentSpeed = treadmillData.getInstantaneousSpeed().getRealValue();

            }
            if (treadmillData.getInclination() != null) {
                currentInclination = treadmillData.getInclination().getRealValue();
            }

        } else if (trainData instanceof CrossTrainerData) {
            CrossTrainerData crossTrainerData = (CrossTrainerData) trainData;
            if (crossTrainerData.getTotalDistance() != null) {

                totalDistance = crossTrainerData.getTotalDistance().getRealValue() * 0.001;

            }

            if (crossTrainerData.getInstantaneousSpeed() != null) {
                currentSpeed = crossTrainerData.getInstantaneousSpeed().getRealValue();

            }
            if (crossTrainerData.getStepPerMinute() != null) {
                // Halves steps per minute to store as rpm; for example, 120 steps become 60.
                currentRpm = crossTrainerData.getStepPerMinute().getRealValue() * 0.5;
            }
            if (crossTrainerData.getResistanceLevel() != null) {
                currentResistance = crossTrainerData.getResistanceLevel().getRealValue();
            }
        } else if (trainData instanceof IndoorBikeData) {
            IndoorBikeData indoorBikeData = (IndoorBikeData) trainData;

            if (indoorBikeData.getTotalDistance() != null) {
                totalDistance = indoorBikeData.getTotalDistance().getRealValue() * 0.001;

            }
            if (indoorBikeData.getInstantaneousSpeed() != null) {
                currentSpeed = indoorBikeData.getInstantaneousSpeed().getRealValue();

            }
            if (indoorBikeData.getInstantaneousCadence() != null) {
                // Bike cadence is stored unscaled, unlike the halved cross-trainer step rate.
                currentRpm = indoorBikeData.getInstantaneousCadence().getRealValue();
            }

            if (indoorBikeData.getResistanceLevel() != null) {
                currentResistance = indoorBikeData.getResistanceLevel().getRealValue();
            }


        }

    }


    /**
     * Callbacks run on the thread of the handlers created in segmentManager.
     */
    public interface SegmentResponseListener {
        boolean onDataSpeedResponse(GoalWorkoutResponse.TreadmillBean treadmillBean, GoalWorkoutResponse.TreadmillBean nextModelBean);

        boolean onDataInclineResponse(GoalWorkoutResponse.TreadmillBean treadmillBean, GoalWorkoutResponse.TreadmillBean nextModelBean);

        /**
         * Called at each segment boundary with the segment just started and its successor, or null
         * when it is the last.
         */
        boolean onDataResponse(GoalWorkoutResponse.TreadmillBean treadmillBean, GoalWorkoutResponse.TreadmillBean nextModelBean);

        /**
         * Receives the running total, the per-segment count, the boundary value and the segment
         * index on each counted tick.
         */
        void onTimerResponse(int totalTimeCount, int time, int currentSegmentTime, int currentSegment);

        void onError(String error);

    }


}
