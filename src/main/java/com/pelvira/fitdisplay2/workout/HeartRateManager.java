/*
 * Tracks a timed workout session against a fixed three-segment plan and stores live
 * fitness-machine readings. segmentManager first resets state through removeCallbacks, then builds
 * the plan from the total time and creates a Handler and a Runnable. Each run of that Runnable
 * compares the shared static mSegmentSumTimeCount with the last value it saw, works out the
 * position inside the current segment, adds to the sweat score and reports to the
 * SegmentResponseListener. postDelayedByType then moves to the next segment once that segment's
 * time is reached. setTrainData copies treadmill, cross-trainer or bike readings for the getters;
 * much of the state is static and so shared by every instance.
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
import com.pelvira.fitdisplay2.http.response.PaceResponse;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class HeartRateManager {
    public static final String TAG = HeartRateManager.class.getSimpleName();
    private Context context;
    /**
     * Copied into firstTimeCountDown on resume, and on a run where firstRun is false and
     * startSuccess is true.
     */
    public static int countDownTime = 2900;
    private int firstTimeCountDown;
    private static final int sWarmupSegmentTime = 2 * 60;
    private static final int sCoolDownSegmentTime = 2 * 60;
    public static final int WARMUP_SEGMENT_INDEX = 0;
    public static final int MAIN_SEGMENT_INDEX = 1;
    public static final int COOL_DOWN_SEGMENT_INDEX = 2;

    /**
     * Running seconds count for the whole session; it is static, so every instance sees it, and
     * here it is only ever reset to 0.
     */
    public static int mSegmentSumTimeCount = 0;
    /**
     * Last sum count a run has seen; a run only advances the segment state when
     * mSegmentSumTimeCount has grown past this value.
     */
    public int mOldSegmentSumTimeCount;
    public static double sweatScore;
    public static double avgHeartRate;
    public static double completion;
    public static double currentSweatScore;
    public static double totalSweatScore;
    public static double avgSpeed;
    public static int avgRpm;
    public static int totalTimeCount;
    public static boolean startSuccess;

    public final static int bike = 0;
    public final static int ascent = 1;
    public final static int treadmill = 2;

    private long lastTimerFromClock;
    private long handlerDelay;

    private FtmsType currentType;
    public Handler timerHandler = null;
    public Runnable timerRun = null;
    public boolean isPaused;
    public static PaceResponse data;

    public static double totalDistance;
    public static double totalCalories;
    public static int totalDurationSec;

    private int currentLevel;
    private int speedCount = 0;
    private int inclineCount = 0;
    private int currentSegment = 0;
    private double currentInclineDelay;
    private double currentSpeedDelay;
    private double currentRpm;
    private double currentInclination;
    private double currentSpeed;
    private double currentResistance;
    private int currentHeartRate;
    private double currentEnergyPerHour;
    private boolean firstRun;


    /**
     * The holder class is loaded only on the first getInstance call, so the shared instance is
     * created lazily, and the JVM's class initialisation keeps that creation thread-safe.
     */
    private static class SingletonHolder {
        private final static HeartRateManager INSTANCE = new HeartRateManager();
    }

    public static final HeartRateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The constructor is public, so more instances can exist besides the singleton, but the static
     * fields are still shared among all of them.
     */
    public HeartRateManager() {
    }

    private int mCurrentSegmentTimeCount;
    private int currentSegmentTime = 0;
    private boolean isEndTime = true;
    private double speedDelay;
    private double inclineDelay;
    private double inclineAcceleration;
    private double speedAcceleration;

    /**
     * Sets up a session, but only after removeCallbacks has cleared any earlier one; a null type
     * or listener returns right after that reset, leaving timerHandler and timerRun null. The plan
     * holds a single level list, so only level 1 can index it without an
     * IndexOutOfBoundsException.
     */
    public void segmentManager(Context ct, final int level, final FtmsType type, final int acceleration, int acceleration2, int sumTime, SegmentResponseListener listener) {
        removeCallbacks();
        if (type == null || listener == null) {
            return;
        }
        mSegmentSumTimeCount = 0;
        context = ct;
        currentType = type;
        currentLevel = level;
        currentSegment = 0;
        speedDelay = speedDelay;
        inclineDelay = inclineDelay;
        speedAcceleration = acceleration;
        inclineAcceleration = acceleration2;
        // Every segment uses speed 2.0 and incline 2; only the durations differ.
        data = new PaceResponse();
        // warm-up, main and cool-down segments
        {
            List<List<PaceResponse.TreadmillBean>> lists = new ArrayList<>();
            {
                List<PaceResponse.TreadmillBean> treadmillBeanlist = new ArrayList<>();
                {
                    PaceResponse.TreadmillBean bean = new PaceResponse.TreadmillBean();
                    bean.setSpeed(2.0);
                    bean.setTime(sWarmupSegmentTime);
                    bean.setIncline(2);
                    treadmillBeanlist.add(bean);
                }
                {
                    PaceResponse.TreadmillBean bean = new PaceResponse.TreadmillBean();
                    bean.setSpeed(2.0);
                    // The main segment gets whatever time is left, e.g. a sumTime of 1800 gives
                    // 1800 - 120 - 120 = 1560 seconds; a sumTime below 240 makes this negative.
                    bean.setTime(sumTime - sWarmupSegmentTime - sCoolDownSegmentTime);
                    bean.setIncline(2);
                    treadmillBeanlist.add(bean);
                }
                {
                    PaceResponse.TreadmillBean bean = new PaceResponse.TreadmillBean();
                    bean.setSpeed(2.0);
                    bean.setTime(sCoolDownSegmentTime);
                    bean.setIncline(2);
                    treadmillBeanlist.add(bean);
                }
                lists.add(treadmillBeanlist);
            }
            data.setTreadmill(lists);
        }
        // The no-argument Handler binds to the Looper of the calling thread, so segmentManager
        // must be called on a thread that has one, such as the main thread.
        timerHandler = new Handler();
        final SegmentResponseListener finalListener = listener;
        timerRun = new Runnable() {
            @Override
            public void run() {
                if (!isPaused){
                    if (finalListener != null && data != null) {
                        // When currentSegment has passed the last index, the plan is done and the
                        // run stops here, before the clock is read or postDelayedByType is called.
                        if (currentSegment == data.getTreadmill().get(currentLevel - 1).size()) {
                            Helper.log(TAG, "Finished");
                            return;
                        }
                        // A run only advances when the sum count has grown since the last run;
                        // otherwise it records the value and returns, so it skips both the timing
                        // step and the segment check.
                        if (mSegmentSumTimeCount > 0 && mSegmentSumTimeCount > mOldSegmentSumTimeCount) {
                            // The first few seconds of a segment are counted by steps of one;
                            // after that, the position is recomputed from the total count, so it
                            // stays in line with the session clock.
                            if (mCurrentSegmentTimeCount > 2){
                                mCurrentSegmentTimeCount = convertCountFromSumToCurrent(mSegmentSumTimeCount);
                            } else {
                                mCurrentSegmentTimeCount += 1;
                            }
                            mOldSegmentSumTimeCount = mSegmentSumTimeCount;
                            // Adds one share of energy per hour for each counted run, e.g. 420
                            // gives 420 / 4.2 / 100 = 1.0.
                            totalSweatScore += currentEnergyPerHour / 4.2 / 100;
                            if (finalListener != null) {
                                finalListener.onTimerResponse(mSegmentSumTimeCount, sumTime, currentSegment, mCurrentSegmentTimeCount, currentSegmentTime);
                            }
                        } else {
                            mOldSegmentSumTimeCount = mSegmentSumTimeCount;
                            return;
                        }
                    }
                }

                // Measures how much the gap since the previous run exceeded one second; on the
                // first run lastTimerFromClock is 0, so no delay is measured.
                if (lastTimerFromClock > 0){
                    handlerDelay = SystemClock.elapsedRealtime() - lastTimerFromClock;
                    handlerDelay = handlerDelay - 1000;
                }
                lastTimerFromClock = SystemClock.elapsedRealtime();
                // Passes the position inside the segment, which postDelayedByType compares with
                // the segment length.
                postDelayedByType(type, mCurrentSegmentTimeCount, finalListener);
            }
        };
        // speedCount is 0 after removeCallbacks, so this loads the first segment's duration, 120
        // seconds.
        currentSegmentTime = data.getTreadmill().get(currentLevel - 1).get(speedCount).getTime();
    }

    /**
     * Handles a segment end: when everySecCount equals the current segment's length, it resets the
     * segment position and reports the finished and next segments, with null as the next one after
     * the last. It then makes the following segment current and loads its length and delays.
     */
    private void postDelayedByType(FtmsType type, int everySecCount, SegmentResponseListener finalListener) {
        if (mCurrentSegmentTimeCount >= 0) {
            if (!firstRun && startSuccess) {
                firstTimeCountDown = countDownTime;
            }
        }
        if (everySecCount == currentSegmentTime){
            mCurrentSegmentTimeCount = 0;
            if (currentSegment == data.getTreadmill().get(currentLevel - 1).size() - 1){
                finalListener.onDataResponse(data.getTreadmill().get(currentLevel - 1).get(currentSegment), null);
            } else {
                finalListener.onDataResponse(data.getTreadmill().get(currentLevel - 1).get(currentSegment),
                        data.getTreadmill().get(currentLevel - 1).get(currentSegment + 1));
            }
            currentSegment++;
            if (currentSegment < data.getTreadmill().get(currentLevel - 1).size()) {
                // Entering an odd index, which is the main segment at index 1, clears the speed
                // and incline delays; entering any other index copies the configured delays,
                // unless it is the last segment.
                if ((currentSegment + 1) % 2 == 0) {
                    //清除调速和坡度的delay时间
                    currentSpeedDelay = 0;
                    currentInclineDelay = 0;
                } else {
                    // With three segments, entering index 2 makes this 3, equal to the size, so
                    // the cool-down keeps whatever delays are current.
                    if ((currentSegment+ 1) != data.getTreadmill().get(currentLevel - 1).size()) {
                        currentSpeedDelay = speedDelay;
                        currentInclineDelay = inclineDelay;
                    }
                }
                currentSegmentTime = data.getTreadmill().get(currentLevel - 1).get(currentSegment).getTime();
            }
        }
        // Clamps the value so it is never negative; a run that came early gives a negative
        // difference.
        if (handlerDelay < 0){
            handlerDelay = 0;
        }

        firstTimeCountDown = 0;
    }

    /**
     * Resets the session counters, the averages and the static totals, and discards the handler.
     * totalDistance, currentLevel and the live machine readings are left as they were.
     */
    public void removeCallbacks() {
        mCurrentSegmentTimeCount = 0;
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
        mSegmentSumTimeCount = 0;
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
        startSuccess = false;
        // removeCallbacksAndMessages(null) drops every pending post on this handler, so no
        // Runnable from the old session can run after the reset.
        if (timerRun != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        timerHandler = null;
        timerRun = null;
    }

    public void pause() {
        isPaused = true;
    }

    /**
     * Reloads the countdown from countDownTime; runs made after this go back to counting, since
     * isPaused is false.
     */
    public void resume() {
        firstTimeCountDown = countDownTime;
        isPaused = false;
    }

    /**
     * Turns a session-wide second count into the offset inside the current segment, using
     * cumulative end times. With sumTime 1800 the ends are 120, 1680 and 1800: a count of 130
     * gives 10 and 1700 gives 20. A count of exactly 120 is not above any end, so it is returned
     * unchanged as 120.
     */
    private int convertCountFromSumToCurrent(int countFromMl) {
        List<Integer> beforeCalculateList = new ArrayList<>();
        int timeCount = 0;
        for (int i = 0; i < data.getTreadmill().get(currentLevel - 1).size(); i++){
            timeCount = timeCount + data.getTreadmill().get(currentLevel - 1).get(i).getTime();
            beforeCalculateList.add(timeCount);
        }
        int index = -1;
        // Keeps the last end strictly below the count; the ends rise, so that is the latest
        // segment already finished.
        for (int j = 0; j < beforeCalculateList.size(); j++){
            if (countFromMl > beforeCalculateList.get(j)) {
                index = j;
            }
        }
        if (index >= 0){
            return countFromMl - beforeCalculateList.get(index);
        }
        return countFromMl;
    }

    /**
     * Callbacks for segment changes and timer ticks; onDataResponse gets null as its second
     * argument when the finished segment was the last one.
     */
    public interface SegmentResponseListener {
        void onError(String msg);
        boolean onDataResponse(PaceResponse.TreadmillBean data1, PaceResponse.TreadmillBean data2);
        boolean onDataSpeedResponse(PaceResponse.TreadmillBean data1, PaceResponse.TreadmillBean data2);
        boolean onDataInclineResponse(PaceResponse.TreadmillBean data1, PaceResponse.TreadmillBean data2);
        void onTimerResponse(int segmentSumTimeCount, int sumTime, int currentSegment, int currentSegmentTimeCount, int currentSegmentTime);
    }

    /**
     * Only fields the machine reported are copied; null fields keep their previous values. Energy
     * per hour feeds the sweat score in the timer run.
     */
    public void setTrainData(TrainData trainData) {
        if (trainData.getTotalEnergy() != null) {
            totalCalories = trainData.getTotalEnergy().getRealValue();
        }
        if (trainData.getEnergyPerHour() != null){
            currentEnergyPerHour = trainData.getEnergyPerHour().getRealValue();
        }
        if (trainData instanceof TreadmillData) {
            TreadmillData treadmillData = (TreadmillData) trainData;
            if (treadmillData.getInstantaneousSpeed() != null) {
                currentSpeed = treadmillData.getInstantaneousSpeed().getRealValue(); //Unit: km/h
            }
            if (treadmillData.getInclination() != null) {
                currentInclination = treadmillData.getInclination().getRealValue(); //Unit: %
            }
            if (treadmillData.getTotalDistance() != null) {
                // Scales the reported distance by 0.001, so 2500 becomes 2.5.
                totalDistance = treadmillData.getTotalDistance().getRealValue() * 0.001; //Unit: km
            }
        } else if (trainData instanceof CrossTrainerData) {
            CrossTrainerData crossTrainerData = (CrossTrainerData) trainData;
            if (crossTrainerData.getResistanceLevel() != null) {
                currentResistance = crossTrainerData.getResistanceLevel().getRealValue(); //Unit: level
            }
            if (crossTrainerData.getInstantaneousSpeed() != null) {
                currentSpeed = crossTrainerData.getInstantaneousSpeed().getRealValue(); //Unit: km/h
            }
            if (crossTrainerData.getStepPerMinute() != null) {
                // Halves steps per minute to get rpm, e.g. 120 steps per minute gives 60.
                currentRpm = crossTrainerData.getStepPerMinute().getRealValue() * 0.5; //Unit: rpm
            }
            if (crossTrainerData.getTotalDistance() != null) {
                totalDistance = crossTrainerData.getTotalDistance().getRealValue() * 0.001; //Unit: km
            }
            if (crossTrainerData.getInclination() != null) {
                currentInclination = crossTrainerData.getInclination().getRealValue(); //Unit: %
            }
        } else if (trainData instanceof IndoorBikeData) {
            IndoorBikeData indoorBikeData = (IndoorBikeData) trainData;
            if (indoorBikeData.getResistanceLevel() != null) {
                currentResistance = indoorBikeData.getResistanceLevel().getRealValue(); //Unit: level
            }
            if (indoorBikeData.getInstantaneousSpeed() != null) {
                currentSpeed = indoorBikeData.getInstantaneousSpeed().getRealValue(); //Unit: km/h
            }
            if (indoorBikeData.getInstantaneousCadence() != null) {
                currentRpm = indoorBikeData.getInstantaneousCadence().getRealValue(); //Unit: rpm
            }
            if (indoorBikeData.getTotalDistance() != null) {
                totalDistance = indoorBikeData.getTotalDistance().getRealValue() * 0.001; //Unit: km
            }
        }
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public double getCurrentInclination() {
        return currentInclination;
    }

    public double getCurrentResistance() {
        return currentResistance;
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
}
