/*
 * Runs a paced workout made of timed segments, each with a time, speed and incline. segmentManager
 * resets state, builds a one-level plan from the given list and creates three Handler runnables.
 * The timer runnable follows the externally advanced totalTimeCount and keeps a per-segment second
 * count. It then hands off to postDelayedByType, which posts the speed and incline runnables
 * shortly before a segment ends and advances currentSegment when it ends. The speed and incline
 * runnables report upcoming segment targets to the listener using their own counters, while totals
 * such as the sweat score are shared through public static fields and sensor readings arrive
 * through setTrainData and setHeartRate.
 */
package com.pelvira.fitdisplay2.workout;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.ftms.data.train.TrainData;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.fitdisplay2.http.response.PaceResponse;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class PaceManager {
    public static final String TAG = "PaceManager";

    public static final int bike = 0;
    public static final int ascent = 1;
    public static final int treadmill = 2;

    /**
     * The holder class is loaded, and INSTANCE built, only on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PaceManager INSTANCE = new PaceManager();
    }

    public static PaceManager getInstance() {
        return PaceManager.SingletonHolder.INSTANCE;
    }

    public interface SegmentResponseListener {
        void onError(String msg);

        /**
         * Receives totalTimeCount, the seconds into the current segment, the current segment's
         * length and its index.
         */
        void onTimerResponse(int timerCount, int timeCountSec, int timeSec, int segment);

        /**
         * Called at each segment end except the last, with the finished segment and the one that
         * follows it.
         */
        boolean onDataResponse(PaceResponse.TreadmillBean treadmillBean, PaceResponse.TreadmillBean treadmillBeanNext);

        boolean onDataSpeedResponse(PaceResponse.TreadmillBean treadmillBean, PaceResponse.TreadmillBean treadmillBeanNext);

        boolean onDataInclineResponse(PaceResponse.TreadmillBean treadmillBean, PaceResponse.TreadmillBean treadmillBeanNext);
    }

    /**
     * Value of totalTimeCount seen by the previous timer run; a run does tick work only when
     * totalTimeCount has grown past it.
     */
    private int totalTimeCountOld;
    /**
     * Total elapsed workout seconds; timerRun only reads it, so ticks advance only as outside code
     * raises it.
     */
    public static int totalTimeCount;
    /**
     * Seconds elapsed in the current segment, set back to 0 at each segment boundary.
     */
    private int timeCount;
    private double speedDelay;
    private double inclineDelay;

    /**
     * Used both as the lead time in seconds before a segment ends at which speedRun is posted, and
     * as the rate that divides a speed change into currentSpeedDelay; inclineAcceleration plays
     * the same two roles for incline.
     */
    private double speedAcceleration;
    private double inclineAcceleration;

    /**
     * Ramp time toward the following segment's values, set to 0 when the new currentSegment + 1 is
     * even.
     */
    private double currentSpeedDelay;
    private double currentInclineDelay;

    private int currentSegmentTimeTotal;
    /**
     * Number of speed and incline dispatches made; they index the segment list independently of
     * currentSegment.
     */
    private int speedCount = 0;
    private int inclineCount = 0;
    /**
     * Holds a list of levels, of which segmentManager fills only index 0.
     */
    public static PaceResponse data;
    public static int totalDurationSec;
    public static double totalDistance;
    public static double totalCalories;
    public static double avgSpeed;
    public static int avgRpm;
    public static double avgHeartRate;
    public static double completion;
    public static double totalSweatScore;
    public static double sweatScore;
    public static double currentRecoverySweatScore;
    public static double maxRecoverySweatScore;
    public static double currentSweatScore;//当前汗液指数
    public static double maxSweatScore;//最大汗液指数

    /**
     * Copied into firstTimeCountDown at the first dispatch and on resume.
     */
    public static int countDownTime = 2900;//开始倒计时
    public boolean isPaused;
    public Handler timerHandler = null;
    public Runnable timerRun = null;

    private Handler speedHandler = null;
    private Runnable speedRun = null;
    private Handler inclineHandler = null;
    private Runnable inclineRun = null;
    private int currentSegment = 0;
    private int currentLevel = 0;
    private int currentSegmentTime = 0;
    private boolean isEndTime = true;
    /**
     * How many milliseconds later than one second after the previous run the timer ran; clamped at
     * 0.
     */
    private long handlerDelay;
    /**
     * Set once speedRun has been posted for the current segment so the lead-time check posts it
     * only once; cleared at the segment boundary.
     */
    private boolean speedRuned;
    private boolean inclineRuned;
    /**
     * elapsedRealtime of the previous timer run; 0 until the first run, which skips the
     * handlerDelay calculation.
     */
    private long lastTimerFromClock;
    /**
     * Becomes true once setHeartRate gets a value above 0; after that setTrainData no longer
     * overwrites currentHeartRate.
     */
    private boolean hrConnected = false;
    private int currentHeartRate = 0;
    //平台类型
    private FtmsType currentType;
    public static boolean startSuccess;
    /**
     * Guards the single immediate dispatch of both runnables at the start of a session.
     */
    private boolean firstRun;
    private TrainData trainData;
    private int firstTimeCountDown;
    private Context context;
    private double currentIncline = 0;
    private double currentSpeed = 0;

    /**
     * Prepares a new session but posts nothing itself; the runnables start only once timerRun is
     * posted on timerHandler.
     */
    public void segmentManager(Context context, int level, FtmsType type, double speedAcceleration,
                               double inclineAcceleration, List<PaceResponse.TreadmillBean> workouts,
                               SegmentResponseListener listener) {
        // Runs before the null check, so even a rejected call clears counters and cancels
        // callbacks left from an earlier session.
        removeCallbacks();
        if (type == null || listener == null) {
            return;
        }
        totalDistance = 0;
        totalCalories = 0;
        avgSpeed = 0;
        avgRpm = 0;
        avgHeartRate = 0;
        completion = 0;
        totalSweatScore = 0;
        totalTimeCount = 0;
        this.context = context;
        this.currentType = type;
        currentLevel = level;
        currentSegment = 0;
        this.speedDelay = speedDelay;
        this.inclineDelay = inclineDelay;
        this.speedAcceleration = speedAcceleration;
        this.inclineAcceleration = inclineAcceleration;
        data = new PaceResponse();
        // Only one level is stored, at index 0, so every get(currentLevel - 1) below needs level
        // to be 1.
        List<List<PaceResponse.TreadmillBean>> levels = new ArrayList<>();
        levels.add(workouts);
        data.setTreadmill(levels);
        // Sum of segment times, e.g. segments of 60, 90 and 30 seconds give 180.
        totalDurationSec = 0;
        for (int i = 0; i < data.getTreadmill().get(currentLevel - 1).size(); i++) {
            totalDurationSec += data.getTreadmill().get(currentLevel - 1).get(i).getTime();
        }
        // Handler() binds to the calling thread's Looper, so all three runnables run on that
        // thread and share these fields without locking.
        timerHandler = new Handler();
        timerRun = new Runnable() {
            @Override
            public void run() {
                // While paused, the tick work is skipped but control falls through to the timing
                // code, where postDelayedByType returns at once; totalTimeCountOld is not updated
                // during the pause.
                if (isPaused || listener == null || data == null) {
                } else {
                    // All segments are done, so this returns before postDelayedByType and nothing
                    // more is posted.
                    if (currentSegment == data.getTreadmill().get(currentLevel - 1).size()) {
                        Helper.log(TAG, "Time Finished++++");
                        return;
                    }
                    // A tick counts only when totalTimeCount has grown since the last run;
                    // otherwise the value is recorded and the run returns, so repeated runs at one
                    // value never count twice.
                    if (totalTimeCount > 0 && totalTimeCountOld < totalTimeCount) {
                        // For the first seconds of a segment timeCount just increments; after that
                        // it is recomputed from totalTimeCount to correct drift, e.g. total 100
                        // with segments 60 and 90 gives 40.
                        if (timeCount > 2) {
                            timeCount = convertTotalTimeCountToCount(totalTimeCount);
                        } else {
                            timeCount++;
                        }
                        totalTimeCountOld = totalTimeCount;
                    } else {
                        totalTimeCountOld = totalTimeCount;
                        return;
                    }
                    switch (type) {
                        case Treadmill:
                            if (PaceManager.this.trainData != null) {
                                if (PaceManager.this.trainData instanceof TreadmillData && PaceManager.this.trainData.getEnergyPerHour() != null) {
                                    // Each tick adds energy per hour / 4.2 / 100, e.g. a value of
                                    // 420 adds 1.0.
                                    double momentSweat = PaceManager.this.trainData.getEnergyPerHour().value / 4.2 / 100.0;
                                    totalSweatScore += momentSweat;
                                }
                            }
                            break;
                    }
                    listener.onTimerResponse(totalTimeCount, timeCount, currentSegmentTime, currentSegment);
                }
                if (lastTimerFromClock > 0) {
                    // E.g. runs 1,250 ms apart give 250.
                    handlerDelay = SystemClock.elapsedRealtime() - lastTimerFromClock - 1000;
                }
                lastTimerFromClock = SystemClock.elapsedRealtime();
                postDelayedByType(type, timeCount, listener);
            }
        };

        speedHandler = new Handler();
        speedRun = new Runnable() {
            @Override
            public void run() {
                if (isPaused || listener == null || data == null) {
                } else {
                    PaceResponse.TreadmillBean current = null;
                    PaceResponse.TreadmillBean next = null;
                    if (currentSegment == data.getTreadmill().get(currentLevel - 1).size()) {
                        Helper.log(TAG, "Finished");
                        return;
                    }
                    // On the last segment it reads one index past speedCount. With 3 segments the
                    // runs send 0 (next 1), 1 (next null) and 2, and a fourth run on segment 2
                    // returns.
                    if (currentSegment == (data.getTreadmill().get(currentLevel - 1).size() - 1)) {
                        if (speedCount + 1 >= data.getTreadmill().get(currentLevel - 1).size()) {
                            return;
                        }
                        current = data.getTreadmill().get(currentLevel - 1).get(speedCount + 1);
                        next = null;
                    } else if (speedCount + 2 >= data.getTreadmill().get(currentLevel - 1).size()) {
                        current = data.getTreadmill().get(currentLevel - 1).get(speedCount);
                        next = null;
                    } else {
                        current = data.getTreadmill().get(currentLevel - 1).get(speedCount);
                        next = data.getTreadmill().get(currentLevel - 1).get(speedCount + 1);
                    }
                    listener.onDataSpeedResponse(current, next);
                    // Advances only after a dispatch, so the early returns leave it unchanged.
                    speedCount++;
                }
            }
        };

        inclineHandler = new Handler();
        inclineRun = new Runnable() {
            @Override
            public void run() {
                if (isPaused || listener == null || data == null) {
                } else {
                    PaceResponse.TreadmillBean current = null;
                    PaceResponse.TreadmillBean next = null;
                    if (currentSegment == data.getTreadmill().get(currentLevel - 1).size()) {
                        Helper.log(TAG, "Finished");
                        return;
                    }
                    // On the last segment it reads inclineCount itself and returns only once
                    // inclineCount exceeds size - 1. With 3 segments the order matches speedRun: 0
                    // (next 1), 1, 2.
                    if (currentSegment == (data.getTreadmill().get(currentLevel - 1).size() - 1)) {
                        if (inclineCount + 1 > data.getTreadmill().get(currentLevel - 1).size()) {
                            return;
                        }
                        current = data.getTreadmill().get(currentLevel - 1).get(inclineCount);
                        next = null;
                    } else {
                        current = data.getTreadmill().get(currentLevel - 1).get(inclineCount);
                        // next is left null when it would be the last segment.
                        if (inclineCount + 2 >= data.getTreadmill().get(currentLevel - 1).size()) {
                            next = null;
                        } else {
                            next = data.getTreadmill().get(currentLevel - 1).get(inclineCount + 1);
                        }
                    }
                    listener.onDataInclineResponse(current, next);
                    inclineCount++;
                }
            }
        };
        // speedCount is 0 here after removeCallbacks, so this is the first segment's length.
        currentSegmentTime = data.getTreadmill().get(currentLevel - 1).get(speedCount).getTime();
        BaseUtils.setDelayTime(type, data, currentSegment, currentLevel, speedAcceleration, inclineAcceleration);
    }

    /**
     * The timeCount parameter shadows the field; this.timeCount below writes the field.
     */
    private void postDelayedByType(FtmsType type, int timeCount, SegmentResponseListener listener) {
        if (isPaused) {
            return;
        }
        if (timeCount >= 0) {
            // The first call posts both runnables at once so the first segment's targets are sent
            // immediately.
            if (!firstRun) {
                firstTimeCountDown = countDownTime;
                speedHandler.postDelayed(speedRun, 0);
                inclineHandler.postDelayed(inclineRun, 0);
                firstRun = true;
            }
        }
        // Posts speedRun once per segment when the seconds left fall to speedAcceleration or less;
        // e.g. a 60-second segment with a value of 5 fires at timeCount 55.
        if ((data.getTreadmill().get(currentLevel - 1).get(currentSegment).getTime() - timeCount) <= speedAcceleration && !speedRuned) {
            speedHandler.postDelayed(speedRun, 0);
            speedRuned = true;
        }
        if ((data.getTreadmill().get(currentLevel - 1).get(currentSegment).getTime() - timeCount) <= inclineAcceleration && !inclineRuned) {
            inclineHandler.postDelayed(inclineRun, 0);
            inclineRuned = true;
        }
        // At segment end the flags are rearmed and the field reset, so the next tick counts the
        // new segment from 1.
        if (timeCount >= currentSegmentTime) {
            speedRuned = false;
            inclineRuned = false;
            this.timeCount = 0;
            if (currentSegment != data.getTreadmill().get(currentLevel - 1).size() - 1) {
                listener.onDataResponse(data.getTreadmill().get(currentLevel - 1).get(currentSegment), data.getTreadmill().get(currentLevel - 1).get(currentSegment + 1));
            }
            // The pre-increment also moves past the end; currentSegment equal to the size is the
            // finished state the runnables check.
            if (++currentSegment < data.getTreadmill().get(currentLevel - 1).size()) {
                if ((currentSegment + 1) % 2 == 0) {
                    currentSpeedDelay = 0;
                    currentInclineDelay = 0;
                } else if (currentSegment + 1 != data.getTreadmill().get(currentLevel - 1).size()) {
                    // E.g. speeds 6 and 8 with speedAcceleration 0.5 give a delay of 4.
                    this.currentSpeedDelay = Math.abs(data.getTreadmill().get(currentLevel - 1).get(currentSegment + 1).getSpeed() - data.getTreadmill().get(currentLevel - 1).get(currentSegment).getSpeed()) / speedAcceleration;
                    this.currentInclineDelay = Math.abs(data.getTreadmill().get(currentLevel - 1).get(currentSegment + 1).getIncline() - data.getTreadmill().get(currentLevel - 1).get(currentSegment).getIncline()) / inclineAcceleration;
                }
                currentSegmentTime = data.getTreadmill().get(currentLevel - 1).get(currentSegment).getTime();
            }
        }
        if (handlerDelay < 0) {
            handlerDelay = 0;
        }
        firstTimeCountDown = 0;
    }


    /**
     * After this the handlers and runnables are null, so postDelayedByType must not run again
     * until segmentManager rebuilds them; the null checks cover the first call, when none exist
     * yet.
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

        isPaused = false;
        lastTimerFromClock = 0;
        totalCalories = 0;
        avgSpeed = 0;
        avgRpm = 0;
        avgHeartRate = 0;
        completion = 0;
        totalDurationSec = 0;
        totalSweatScore = 0;
        firstRun = false;
        startSuccess = false;

        if (timerRun != null) {
            timerHandler.removeCallbacks(timerRun);
        }
        if (speedRun != null) {
            speedHandler.removeCallbacks(speedRun);
        }
        if (inclineRun != null) {
            inclineHandler.removeCallbacks(inclineRun);
        }
        timerHandler = null;
        timerRun = null;
        speedHandler = null;
        speedRun = null;
        inclineHandler = null;
        inclineRun = null;
    }

    /**
     * Ticks during a pause do no work, so any growth of totalTimeCount during it is seen as one
     * step by the first tick after resume.
     */
    public void pause() {
        isPaused = true;
    }

    public void resume() {
        firstTimeCountDown = countDownTime;
        isPaused = false;
    }

    /**
     * Cumulative end times are built, e.g. 60, 90, 30 give 60, 150, 180, and total 100 falls after
     * 60, so 40 is returned.
     */
    private int convertTotalTimeCountToCount(int totalTimeCount) {
        List<Integer> segmentTimes = new ArrayList<>();
        int total = 0;
        for (int j = 0; j < data.getTreadmill().get(currentLevel - 1).size(); j++) {
            total += data.getTreadmill().get(currentLevel - 1).get(j).getTime();
            segmentTimes.add(total);
        }
        int id = -1;
        for (int i = 0; i < segmentTimes.size(); i++) {
            // The comparison is strict, so at exactly 60 id stays -1 and 60 is returned, equal to
            // the segment length, which postDelayedByType treats as the segment's end.
            if (totalTimeCount > segmentTimes.get(i)) {
                id = i;
            }
        }
        if (id >= 0) {
            return totalTimeCount - segmentTimes.get(id);
        } else {
            return totalTimeCount;
        }
    }

    public void setTrainData(TrainData trainData) {
        this.trainData = trainData;
        // The machine's heart rate is taken only while no external monitor has set hrConnected.
        if (!hrConnected && trainData.getHeartRate() != null) {
            currentHeartRate = trainData.getHeartRate().value;
        }
        if (trainData instanceof TreadmillData) {
            TreadmillData data = (TreadmillData) trainData;
            if (data.getInclination() != null) {
                currentIncline = data.getInclination().getRealValue();
            }
            if (data.getInstantaneousSpeed() != null) {
                currentSpeed = data.getInstantaneousSpeed().getRealValue();
            }
        }
    }

    public void setHeartRate(int heartRate) {
        // Zero or negative readings are ignored and leave hrConnected unchanged.
        if (heartRate > 0) {
            this.hrConnected = true;
            this.currentHeartRate = heartRate;
        }
    }

    public void setHrConnected(boolean hrConnected) {
        this.hrConnected = hrConnected;
    }

    public int getCurrentHeartRate() {
        // Returns 0 while hrConnected is false, even when setTrainData has stored a machine value.
        if (hrConnected) {
            return this.currentHeartRate;
        } else {
            return 0;
        }
    }

    public double getCurrentIncline() {
        return currentIncline;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }
}
