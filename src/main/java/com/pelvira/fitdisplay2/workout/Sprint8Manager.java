/*
 * Runs an interval workout as a singleton. segmentManager loads the per-level segment lists from
 * the sprint8Level.json asset, resets the shared state and builds three Runnables, each on its own
 * Handler. Elapsed time comes in from outside through setTotalTimeCount. Each timer run turns a
 * rise in that count into a second within the segment, adds power or energy readings from the
 * latest TrainData to sweat scores, and reports to the SegmentResponseListener. postDelayedByType
 * then posts the speed and incline Runnables, which send the listener the current and next segment
 * targets, and it moves to the next segment once the clock passes the current segment's cumulative
 * end. Most workout state is static so the static getters can read it, and segmentManager calls
 * removeCallbacks first to clear the previous workout.
 */
package com.pelvira.fitdisplay2.workout;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.ftms.data.train.TrainData;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.fitdisplay2.http.response.Spring8Response;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Sprint8Manager {
    public static final String TAG = Sprint8Manager.class.getSimpleName();
    private Context mContext;
    private TrainData trainData;
    public static double currentRpm;
    /**
     * Set to sCountDownTime on the first post and to 1800 by resume, then zeroed at the end of
     * every postDelayedByType call.
     */
    private int mFirstTimeCountDown;
    /**
     * Milliseconds by which the last timer run came later than one second after the one before it;
     * clamped to zero in postDelayedByType and reset by pause and resume.
     */
    private long mHandlerDelay;
    /**
     * elapsedRealtime of the previous timer run; 0 means no run has happened yet, which skips the
     * lateness calculation.
     */
    private long mLastTimerFromClock;
    //speed
    private double mCurrentSpeedDelay;
    //incline
    private double mCurrentInclineDelay;
    /**
     * mTimeCount is the second within the current segment. mSpeedCount and mInclineCount are the
     * index of the segment each Runnable reports next; each run advances them by one, apart from
     * mCurrentSegment.
     */
    private int mTimeCount = 0, mSpeedCount = 0, mInclineCount = 0;
    private Handler mTimerHandler = null;
    private Runnable mTimerRun = null;
    private Handler mSpeedHandler = null;
    private Runnable mSpeedRun = null;
    private Handler mInclineHandler = null;
    private Runnable mInclineRun = null;
    private static int sCountDownTime = 2200;
    /**
     * mCurrentSegment is the 0-based index in the level's list; mCurrentSegmentTime is that
     * segment's length and mCurrentSegmentTimeTotal its cumulative end, both in the units of
     * sTotalTimeCount.
     */
    private int mCurrentSegment = 0, mCurrentSegmentTime = 0, mCurrentSegmentTimeTotal = 0;
    /**
     * Workout clock set from outside through setTotalTimeCount; every segment decision compares
     * against it.
     */
    private static int sTotalTimeCount;
    /**
     * Current scores build up tick by tick within a segment. The max values are updated before the
     * add, so they trail the current ones by one tick.
     */
    private static double sCurrentSweatScore, sMaxSweatScore, sCurrentRecoverySweatScore, sMaxRecoverySweatScore;
    private static CurrentSegmentType sCurrentSegmentType;
    private FtmsType mCurrentType;
    /**
     * mSpeedHaveRun and mInclineHaveRun allow one post per segment until the segment advance
     * clears them; mFirstRun guards the first immediate post.
     */
    private boolean mIsEndTime = true, mIsPaused, mFirstRun, mInclineHaveRun, mSpeedHaveRun;
    //最后计算用的参数，平均值要求
    private static double sTotalDistance, sTotalCalories, sAvgSpeed, sCompletion, sAvgHeartRate, sTotalSweatScore;
    private static int sAvgRpm;
    //speed acceleration
    private double mSpeedAcceleration;
    //incline acceleration
    private double mInclineAcceleration;
    //从JSON中读取到的Data
    private static Spring8Response sData;
    private int mCurrentLevel;
    private static boolean sStartSuccess;
    /**
     * Starts at -1 so the first positive clock value counts as a rise.
     */
    private int mTotalTimeCountOld = -1;
    //temp
    private static double tempCurrentScore, tempRecoveryScore, tempTotalScore;
    /**
     * Sum of segment times in the list that matches the machine type, for the chosen level.
     */
    private static int sTotalDurationSec;
    /**
     * Recomputed only for bike, ascent and cross types; a treadmill workout keeps the last value.
     */
    private static double sResistanceMaximum;

    public static double getCurrentRpm() {
        return currentRpm;
    }

    public void setTrainData(TrainData trainData) {
        this.trainData = trainData;
    }

    /**
     * The JVM creates INSTANCE on the first access through getInstance, once, with no explicit
     * locking.
     */
    private static class SingletonHolder {
        private static final Sprint8Manager INSTANCE = new Sprint8Manager();
    }

    /**
     * Returns the shared instance and writes a log line on every call.
     */
    public static final Sprint8Manager getInstance() {
        Helper.log(TAG, "getInstance================================");
        return Sprint8Manager.SingletonHolder.INSTANCE;
    }

    public enum CurrentSegmentType {
        /*热身*/
        WARM_UP,
        Sprint,
        ACTIVE_RECOVERY,
        COOL_DOWN
    }

    /**
     * level is 1-based and indexes the lists as level - 1, so 0 or a level above the list count
     * throws. On a null type or listener it returns after removeCallbacks and builds no Handlers,
     * so getTimerHandler and getTimerRun stay null.
     */
    public void segmentManager(Context ct, final int level, final FtmsType type, final double speedAcceleration, final double inclineAcceleration, final SegmentResponseListener listener) {
        // Runs first so that posts left from an earlier workout are dropped and the counters start
        // at 0; the first-segment setup at the end relies on mSpeedCount being 0.
        removeCallbacks();
        if (type == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        sTotalTimeCount = 0;
        mContext = ct;
        mCurrentType = type;
        mCurrentLevel = level;
        mCurrentSegment = 0;
        sCurrentSweatScore = 0;
        sMaxSweatScore = 0;
        sCurrentRecoverySweatScore = 0;
        sMaxRecoverySweatScore = 0;
        sTotalDistance = 0;
        sTotalCalories = 0;
        sAvgSpeed = 0;
        sAvgRpm = 0;
        sCompletion = 0;
        sAvgHeartRate = 0;
        sTotalSweatScore = 0;
        mTimeCount = 0;
        mSpeedAcceleration = speedAcceleration;
        mInclineAcceleration = inclineAcceleration;
        sCurrentSegmentType = CurrentSegmentType.WARM_UP;
        // Parsed fresh on each call; a level the lists do not hold makes the loops below throw.
        sData = new Gson().fromJson(Helper.loadJSONFromAsset(mContext, "sprint8Level.json"), Spring8Response.class);
        sTotalDurationSec = 0;
        // Total duration is taken from the list for the machine: treadmill, bike, or the ascent
        // list for both ascent and cross trainers. Other types leave it at 0.
        switch (type) {
            case Treadmill:
                for (int i = 0; i < sData.getTreadmill().get(mCurrentLevel - 1).size(); i++) {
                    sTotalDurationSec += sData.getTreadmill().get(mCurrentLevel - 1).get(i).getTime();
                }
                break;
            case IndoorBike:
                //算出持续时间总时间
                for (int i = 0; i < sData.getBike().get(mCurrentLevel - 1).size(); i++) {
                    sTotalDurationSec += sData.getBike().get(mCurrentLevel - 1).get(i).getTime();
                }
                // Maximum over every level of the bike list, not only the current level.
                sResistanceMaximum = calculateResistanceMaximum();
                break;
            case AscentTrainer:
            case CrossTrainer:
                //算出持续时间总时间
                for (int i = 0; i < sData.getAscent().get(mCurrentLevel - 1).size(); i++) {
                    sTotalDurationSec += sData.getAscent().get(mCurrentLevel - 1).get(i).getTime();
                }
                sResistanceMaximum = calculateResistanceMaximum();
                break;
        }
        // Reads the asset a second time, only for this log line.
        Helper.log(TAG, "Json=====" + Helper.loadJSONFromAsset(mContext, "sprint8Level.json"));
        mTimerHandler = new Handler();
        // Does not post itself again; it only drives postDelayedByType. getTimerHandler and
        // getTimerRun are how it leaves this class to be scheduled.
        mTimerRun = new Runnable() {
            @Override
            public void run() {
                // While paused, or with no data, scoring is skipped, but the lateness calculation
                // and postDelayedByType still run.
                if (!mIsPaused && listener != null && sData != null) {
                    //Finished
                    if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                        Helper.log(TAG, "Finished");
                        return;
                    }
                    // A zero clock means the workout has not started: record the value and do
                    // nothing else.
                    if (sTotalTimeCount > 0) {
                        //0.sTotalTimeCount上升才触发以下回调函数，并且只计一次
                        if (mTotalTimeCountOld < sTotalTimeCount) {
                            // The first three seconds of a segment are counted by increments.
                            // After that mTimeCount is rebuilt from the clock; for example, with
                            // segment times 180, 20, 25, a clock of 190 gives 10.
                            if (mTimeCount > 2) {
                                mTimeCount = convertTotalTimeCountToCount(sTotalTimeCount);
                            } else {
                                mTimeCount++;
                            }
                            mTotalTimeCountOld = sTotalTimeCount;
                        } else {
                            mTotalTimeCountOld = sTotalTimeCount;
                            return;
                        }

                        // Even indices (warm-up, recovery, cool-down) feed the recovery score and
                        // odd indices feed the sprint score. Treadmill scores are energy per hour
                        // over 420, and bike, cross and ascent scores are instantaneous power over
                        // 100, each through Helper.div with 2 as its last argument. For example,
                        // 250 W on a bike adds 2.5 per tick.
                        if ((mCurrentSegment + 1) % 2 != 0) {
                            if (sCurrentRecoverySweatScore > sMaxRecoverySweatScore) {
                                sMaxRecoverySweatScore = sCurrentRecoverySweatScore;
                            }
                            switch (type) {
                                case Treadmill:
                                    if (trainData instanceof TreadmillData) {
                                        if (trainData.getEnergyPerHour() != null) {
                                            try {
                                                tempRecoveryScore = Helper.div(trainData.getEnergyPerHour().value, 420.0, 2);
                                            } catch (IllegalAccessException e) {
                                                // The reflective access error from reading the field
                                                // is rethrown unchecked and propagates out of run on
                                                // the Handler's thread.
                                                throw new RuntimeException(e);
                                            }
                                        }
                                        // Added even when the reading was null, using the value
                                        // kept from the previous tick.
                                        sCurrentRecoverySweatScore += tempRecoveryScore;
                                    }
                                    break;
                                case IndoorBike:
                                    if (trainData instanceof IndoorBikeData) {
                                        if (((IndoorBikeData) trainData).getInstantaneousPower() != null) {
                                            try {
                                                tempRecoveryScore = Helper.div(((IndoorBikeData) trainData).getInstantaneousPower().value, 100.0, 2);
                                            } catch (IllegalAccessException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                        sCurrentRecoverySweatScore += tempRecoveryScore;
                                    }
                                    break;
                                case AscentTrainer:
                                case CrossTrainer:
                                    if (trainData instanceof CrossTrainerData) {
                                        if (((CrossTrainerData) trainData).getInstantaneousPower() != null) {
                                            Log.e(TAG, "InstantaneousPower:" + ((CrossTrainerData) trainData).getInstantaneousPower().value);
                                            try {
                                                tempRecoveryScore = Helper.div(((CrossTrainerData) trainData).getInstantaneousPower().value, 100.0, 2);
                                            } catch (IllegalAccessException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                        sCurrentRecoverySweatScore += tempRecoveryScore;
                                    }
                                    break;
                            }
                        } else {
                            // Sprint side: same pattern as above, building the score that is
                            // rounded and stored when the segment ends.
                            if (sCurrentSweatScore > sMaxSweatScore) {
                                sMaxSweatScore = sCurrentSweatScore;
                            }
                            switch (type) {
                                case Treadmill:
                                    if (trainData.getEnergyPerHour() != null) {
                                        try {
                                            tempCurrentScore = Helper.div(trainData.getEnergyPerHour().value, 420.0, 2);
                                        } catch (IllegalAccessException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                    sCurrentSweatScore += tempCurrentScore;
                                    break;
                                case IndoorBike:
                                    if (trainData instanceof IndoorBikeData) {
                                        if (((IndoorBikeData) trainData).getInstantaneousPower() != null) {
                                            try {
                                                tempCurrentScore = Helper.div(((IndoorBikeData) trainData).getInstantaneousPower().value, 100.0, 2);
                                            } catch (IllegalAccessException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                        sCurrentSweatScore += tempCurrentScore;
                                    }
                                    break;
                                case AscentTrainer:
                                case CrossTrainer:
                                    if (trainData instanceof CrossTrainerData) {
                                        if (((CrossTrainerData) trainData).getInstantaneousPower() != null) {
                                            Log.e(TAG, "InstantaneousPower:" + ((CrossTrainerData) trainData).getInstantaneousPower().value);
                                            try {
                                                tempCurrentScore = Helper.div(((CrossTrainerData) trainData).getInstantaneousPower().value, 100.0, 2);
                                            } catch (IllegalAccessException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                        sCurrentSweatScore += tempCurrentScore;
                                    }
                                    break;
                            }
                        }

                        // Reports after scoring so the listener sees this tick's totals, with
                        // mTimeCount as the second within the segment and mCurrentSegmentTime as
                        // the segment length.
                        if (listener != null) {
                            listener.onTimerResponse(sTotalTimeCount, mTimeCount, mCurrentSegmentTime, mCurrentSegment, trainData);
                        }
                    } else {
                        mTotalTimeCountOld = sTotalTimeCount;
                        return;
                    }
                }
                //Delay Calculate
                if (mLastTimerFromClock > 0) {
                    mHandlerDelay = SystemClock.elapsedRealtime() - mLastTimerFromClock - 1000;
                }
                mLastTimerFromClock = SystemClock.elapsedRealtime();
                //other handler runlogic
                postDelayedByType(type, mTimeCount, listener);
            }
        };
        mSpeedHandler = new Handler();
        // Each run reports the segment at mSpeedCount and the one after it, then advances
        // mSpeedCount, so repeated posts walk the list whatever mCurrentSegment is.
        mSpeedRun = new Runnable() {
            @Override
            public void run() {
                if (mIsPaused) {
                    return;
                }
                if (listener == null) {
                    return;
                }
                if (sData == null) {
                    return;
                }

                // Stops once every segment has been passed.
                if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                    Helper.log(TAG, "Finished");
                    return;
                }
                // On the last segment there is no next entry, so null is sent; the count check
                // stops a read past the end.
                if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size() - 1) {
                    if (mSpeedCount + 1 > sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                        return;
                    }
                    // IndoorBike and CrossTrainer read the bike list and AscentTrainer reads the
                    // ascent list. The beans are passed as Object because their types differ.
                    switch (type) {
                        case Treadmill:
                            listener.onDataSpeedResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount), null);
                            break;
                        case IndoorBike:
                        case CrossTrainer:
                            listener.onDataSpeedResponse(sData.getBike().get(mCurrentLevel - 1).get(mSpeedCount), null);
                            break;
                        case AscentTrainer:
                            listener.onDataSpeedResponse(sData.getAscent().get(mCurrentLevel - 1).get(mSpeedCount), null);
                            break;
                    }
                } else {
                    switch (type) {
                        case Treadmill:
                            listener.onDataSpeedResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount), sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount + 1));
                            break;
                        case IndoorBike:
                        case CrossTrainer:
                            listener.onDataSpeedResponse(sData.getBike().get(mCurrentLevel - 1).get(mSpeedCount), sData.getBike().get(mCurrentLevel - 1).get(mSpeedCount + 1));
                            break;
                        case AscentTrainer:
                            listener.onDataSpeedResponse(sData.getAscent().get(mCurrentLevel - 1).get(mSpeedCount), sData.getAscent().get(mCurrentLevel - 1).get(mSpeedCount + 1));
                            break;
                    }
                }
                // Advances after every report, so the next post moves on by one segment.
                mSpeedCount++;
            }
        };

        mInclineHandler = new Handler();
        // Same walk as the speed Runnable, but only Treadmill and AscentTrainer send incline
        // targets; other types still advance mInclineCount.
        mInclineRun = new Runnable() {
            @Override
            public void run() {
                if (mIsPaused) {
                    return;
                }
                if (listener == null) {
                    return;
                }
                if (sData == null) {
                    return;
                }
                if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                    return;
                }
                if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size() - 1) {
                    if (mInclineCount + 1 > sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                        return;
                    }
                    switch (type) {
                        case Treadmill:
                            listener.onDataInclineResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mInclineCount), null);
                            break;
                        case AscentTrainer:
                            listener.onDataInclineResponse(sData.getAscent().get(mCurrentLevel - 1).get(mInclineCount), null);
                            break;
                    }
                } else {
                    switch (type) {
                        case Treadmill:
                            listener.onDataInclineResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mInclineCount), sData.getTreadmill().get(mCurrentLevel - 1).get(mInclineCount + 1));
                            break;
                        case AscentTrainer:
                            listener.onDataInclineResponse(sData.getAscent().get(mCurrentLevel - 1).get(mInclineCount), sData.getAscent().get(mCurrentLevel - 1).get(mInclineCount + 1));
                            break;
                    }
                }
                mInclineCount++;
            }
        };
        //获取第一次dataSegment
        mCurrentSegmentTimeTotal = getCurrentSegmentTimeTotal(mSpeedCount);
        mCurrentSegmentTime = sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount).getTime();
        // The delays this computes are not read back here, so the first segment keeps
        // mCurrentSpeedDelay and mCurrentInclineDelay at 0.
        BaseUtils.setDelayTime(type, sData, mCurrentSegment, mCurrentLevel, mSpeedAcceleration, mInclineAcceleration);
    }

    /**
     * Called at the end of each timer run. Decides when to post the speed and incline Runnables
     * within the segment, then moves to the next segment once the clock reaches the current
     * segment's cumulative end. The post checks run before the advance, so they use the segment
     * that is ending.
     */
    private void postDelayedByType(FtmsType type, int timeCount, SegmentResponseListener listener) {
        if (mTimeCount >= 0) {
            // The first call posts both Runnables at once, reporting the first segment and its
            // successor before any time has passed; it does not set the have-run flags, so one
            // more post per Runnable can follow in the same segment.
            if (!mFirstRun) {
                mFirstTimeCountDown = sCountDownTime;
                mSpeedHandler.postDelayed(mSpeedRun, 0);
                mInclineHandler.postDelayed(mInclineRun, 0);
                mFirstRun = true;
            }
        }
        // During a sprint the next targets are posted only when the second within the segment
        // reaches the segment length.
        if (sCurrentSegmentType == CurrentSegmentType.Sprint) {
            //Even
            if (mCurrentSegment < sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                if (sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getTime() <= timeCount) {
                    if (!mSpeedHaveRun) {
                        mSpeedHandler.postDelayed(mSpeedRun, 0);
                        mSpeedHaveRun = true;
                    }
                }
                //postDelay Incline
                if (sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getTime() <= timeCount) {
                    if (!mInclineHaveRun) {
                        mInclineHandler.postDelayed(mInclineRun, 0);
                        mInclineHaveRun = true;
                    }
                }
            }
        } else {
            //Odd
            if (mCurrentSegment < sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                // Outside a sprint they are posted early by the lead time from BaseUtils. For
                // example, a 90 s recovery with a speed delay of 12.7 posts once timeCount reaches
                // 90 - 12 = 78. With a delay of 0, as in the warm-up, the post waits until
                // timeCount reaches the full segment length.
                if (sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getTime() - timeCount <= (int) mCurrentSpeedDelay) {
                    if (!mSpeedHaveRun) {
                        mSpeedHandler.postDelayed(mSpeedRun, 0);
                        mSpeedHaveRun = true;
                    }
                }
                //postDelay Incline
                if (sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getTime() - timeCount <= (int) mCurrentInclineDelay) {
                    if (!mInclineHaveRun) {
                        mInclineHandler.postDelayed(mInclineRun, 0);
                        mInclineHaveRun = true;
                    }
                }
            }
        }

        // A segment ends when the clock reaches the cumulative time through it; with times 180,
        // 20, 25, segment 1 ends at 200.
        if (sTotalTimeCount >= mCurrentSegmentTimeTotal) {
            if (mCurrentSegment < sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                //Reset
                mSpeedHaveRun = false;
                mInclineHaveRun = false;
                mTimeCount = 0;
                //callback Segment Data
                if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size() - 1) {
                    // The last segment has no successor, so null is passed.
                    listener.onDataResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment), null);
                } else {
                    listener.onDataResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment), sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment + 1));
                }
                // Only the sprint-side score is rounded up, added to the total and stored on the
                // segment bean, so 12.31 becomes 13. For a warm-up or recovery segment it is 0, so
                // 0 is stored; the recovery score is only cleared.
                sCurrentSweatScore = Math.ceil(sCurrentSweatScore);
                sTotalSweatScore += sCurrentSweatScore;
                sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).setSwearScore(sCurrentSweatScore);

                sCurrentSweatScore = 0;
                sCurrentRecoverySweatScore = 0;

                // Once this reaches the list size, the finished checks in the Runnables stop all
                // further work.
                mCurrentSegment++;
                if (mCurrentSegment < sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                    //根据当前mCurrentSegment判断是否恢复模式
                    if ((mCurrentSegment + 1) % 2 == 0) {//第偶数个segment
                        mCurrentSpeedDelay = 0;
                        mCurrentInclineDelay = 0;
                        sCurrentSegmentType = CurrentSegmentType.Sprint;
                    } else {//第奇数个segment
                        //最後一個
                        if (mCurrentSegment + 1 == sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                            sCurrentSegmentType = CurrentSegmentType.COOL_DOWN;
                        } else {
                            sCurrentSegmentType = CurrentSegmentType.ACTIVE_RECOVERY;
                        }
                        //获取mCurrentSpeedDelay和mCurrentInclineDelay
                        BaseUtils.setDelayTime(type, sData, mCurrentSegment, mCurrentLevel, mSpeedAcceleration, mInclineAcceleration);
                        mCurrentSpeedDelay = BaseUtils.getmCurrentSpeedDelay();
                        mCurrentInclineDelay = BaseUtils.getmCurrentInclineDelay();
                    }
                    mCurrentSegmentTimeTotal = getCurrentSegmentTimeTotal(mCurrentSegment);
                    mCurrentSegmentTime = sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getTime();
                }
            }
        }
        // A negative lateness means the run came early; it is treated as none.
        if (mHandlerDelay < 0) {
            mHandlerDelay = 0;
        }
        mFirstTimeCountDown = 0;
    }

    /**
     * Resets the per-workout counters and totals, drops every pending message on the three
     * Handlers and releases them. Max scores, sData and the segment type are left as they are;
     * segmentManager resets the ones it needs. A second call finds the Runnables null and skips
     * the Handler calls.
     */
    public void removeCallbacks() {
        mSpeedHaveRun = false;
        mInclineHaveRun = false;
        mTimeCount = 0;
        mCurrentSegmentTime = 0;
        mCurrentSegmentTimeTotal = 0;
        mSpeedCount = 0;
        mInclineCount = 0;
        mCurrentSegment = 0;
        mIsEndTime = true;
        mCurrentSpeedDelay = 0;
        mCurrentInclineDelay = 0;
        mFirstTimeCountDown = 0;
        sTotalTimeCount = 0;
        sCurrentSweatScore = 0;
        // Clears any pause so a new workout starts running.
        mIsPaused = false;
        mLastTimerFromClock = 0;
        sTotalDistance = 0;
        sTotalCalories = 0;
        sAvgSpeed = 0;
        sAvgRpm = 0;
        sCompletion = 0;
        sAvgHeartRate = 0;
        sTotalDurationSec = 0;
        sTotalSweatScore = 0;
        mFirstRun = false;
        sStartSuccess = false;
        //清掉runable・ハンドラー
        if (mTimerRun != null) {
            // removeCallbacksAndMessages(null) removes everything queued on the Handler, not only
            // this Runnable.
            mTimerHandler.removeCallbacksAndMessages(null);
        }
        if (mSpeedRun != null) {
            mSpeedHandler.removeCallbacksAndMessages(null);
        }
        if (mInclineRun != null) {
            mInclineHandler.removeCallbacksAndMessages(null);
        }
        //取消對象
        mTimerHandler = null;
        mTimerRun = null;
        mSpeedHandler = null;
        mSpeedRun = null;
        mInclineHandler = null;
        mInclineRun = null;
        // So the next positive clock value counts as a rise.
        mTotalTimeCountOld = -1;
    }

    /**
     * Cumulative end time through currentSegment inclusive: times 180, 20, 25 with index 1 give
     * 200. The index must be below the list size.
     */
    private int getCurrentSegmentTimeTotal(int currentSegment) {
        int totalSegmentTime = 0;
        for (int i = 0; i <= currentSegment; i++) {
            totalSegmentTime += sData.getTreadmill().get(mCurrentLevel - 1).get(i).getTime();
        }
        return totalSegmentTime;
    }

    /**
     * Maps the workout clock to the second within its segment by subtracting the last cumulative
     * boundary it has strictly passed. Times 180, 20, 25 give boundaries 180, 200, 225, so 150
     * stays 150, 190 becomes 10, and 180 stays 180 because the comparison is strict.
     */
    private int convertTotalTimeCountToCount(int totalTimeCount) {
        List<Integer> list = new ArrayList<>();
        int mYearSum = 0;
        for (int i = 0; i < sData.getTreadmill().get(mCurrentLevel - 1).size(); i++) {
            //加入遍历的循环累加结果到集合中
            mYearSum = mYearSum + sData.getTreadmill().get(mCurrentLevel - 1).get(i).getTime();
            list.add(mYearSum);
        }
        int firstUpperIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            //用累计值表totalTimeCount和segment断点比较
            if (totalTimeCount > list.get(i)) {
                firstUpperIndex = i;
            }
        }
        if (firstUpperIndex < 0) {
            return totalTimeCount;
        } else {
            return totalTimeCount - list.get(firstUpperIndex);
        }
    }

    /**
     * Largest resistance across all levels of the bike list; 0 when the list is empty or no value
     * is above 0.
     */
    private double calculateResistanceMaximum() {
        double resistanceMaximum = 0;
        for (List<Spring8Response.BikeBean> listOfBike : sData.getBike()) {
            for (Spring8Response.BikeBean bike : listOfBike) {
                if (bike.getResistance() > resistanceMaximum) {
                    resistanceMaximum = bike.getResistance();
                }
            }
        }
        return resistanceMaximum;
    }

    /**
     * Stops scoring and stops the speed and incline Runnables from advancing; the timer Runnable
     * still reaches postDelayedByType.
     */
    public void pause() {
        mHandlerDelay = 0;
        mIsPaused = true;
    }

    /**
     * Clears the pause on a java.util.Timer background thread with no delay, so the flags change
     * on a thread other than the Handlers' thread.
     */
    public void resume() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mHandlerDelay = 0;
                mFirstTimeCountDown = 1800;
                mIsPaused = false;
            }
        }, 0);
    }

    /**
     * Static so other code can read the loaded segment data, including the sweat scores stored on
     * each segment bean.
     */
    public static Spring8Response getData() {
        return sData;
    }

    public static int getTotalDurationSec() {
        return sTotalDurationSec;
    }

    public static double getResistanceMaximum() {
        return sResistanceMaximum;
    }

    /**
     * The Handlers are built with no explicit Looper, so these callbacks run on the Looper of the
     * thread that called segmentManager. This class does not read the boolean results.
     */
    public interface SegmentResponseListener {
        void onError(String msg);

        /**
         * Sent at each segment end with the finished segment and its successor, which is null
         * after the last segment.
         */
        boolean onDataResponse(Spring8Response.TreadmillBean mSpeedData, Spring8Response.TreadmillBean mInclineData)
                ;

        boolean onDataSpeedResponse(Object mSpeedData, Object mSpeedDataNext)
                ;

        boolean onDataInclineResponse(Object mSpeedData, Object mSpeedDataNext)
                ;

        /**
         * Sent once per clock rise after scoring: the clock value, the second within the segment,
         * the segment length, the segment index and the latest TrainData.
         */
        void onTimerResponse(int totalTimeCount, int timeCount, int currentSegmentTime, int currentSegment, TrainData trainData);
    }

    public static CurrentSegmentType getCurrentSegmentType() {
        return sCurrentSegmentType;
    }

    /**
     * The only input that moves the workout forward; the timer Runnable acts on each rise once.
     */
    public static void setTotalTimeCount(int totalTimeCount) {
        sTotalTimeCount = totalTimeCount;
    }

    public static int getTotalTimeCount() {
        return sTotalTimeCount;
    }

    public static double getCurrentSweatScore() {
        return sCurrentSweatScore;
    }

    public static double getMaxSweatScore() {
        return sMaxSweatScore;
    }

    public static double getCurrentRecoverySweatScore() {
        return sCurrentRecoverySweatScore;
    }

    public static double getMaxRecoverySweatScore() {
        return sMaxRecoverySweatScore;
    }

    public static double getTotalDistance() {
        return sTotalDistance;
    }

    public static void setTotalDistance(double totalDistance) {
        sTotalDistance = totalDistance;
    }

    public static double getTotalCalories() {
        return sTotalCalories;
    }

    public static void setTotalCalories(double totalCalories) {
        sTotalCalories = totalCalories;
    }

    public static double getAvgSpeed() {
        return sAvgSpeed;
    }

    public static void setAvgSpeed(double avgSpeed) {
        sAvgSpeed = avgSpeed;
    }

    public static int getAvgRpm() {
        return sAvgRpm;
    }

    public static void setAvgRpm(int avgRpm) {
        sAvgRpm = avgRpm;
    }

    public static double getCompletion() {
        return sCompletion;
    }

    public static void setCompletion(double completion) {
        sCompletion = completion;
    }

    public static double getTotalSweatScore() {
        return sTotalSweatScore;
    }

    public static double getAvgHeartRate() {
        return sAvgHeartRate;
    }

    public static void setAvgHeartRate(double avgHeartRate) {
        sAvgHeartRate = avgHeartRate;
    }

    /**
     * Null before segmentManager has built the Handlers and after removeCallbacks.
     */
    public Handler getTimerHandler() {
        return mTimerHandler;
    }

    public Runnable getTimerRun() {
        return mTimerRun;
    }

    public int getCurrentLevel() {
        return mCurrentLevel;
    }

    public boolean isPaused() {
        return mIsPaused;
    }
}
