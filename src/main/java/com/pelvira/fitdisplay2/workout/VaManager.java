/*
 * Runs a timed workout plan for a connected fitness machine and reports progress to a
 * SegmentResponseListener. segmentManager builds a one-segment plan and three Handler runnables.
 * The timer runnable is posted from outside through getTimerHandler and getTimerRun. On each tick
 * it reads the total time count set through setTotalTimeCount, adds to sweat scores from the
 * energy reported through setTrainData, and then calls postDelayedByType. When a segment ends,
 * postDelayedByType reports it, moves to the next segment and schedules the speed and incline
 * runnables. Workout totals are static and shared by every caller. pause and resume gate all three
 * runnables, and removeCallbacks clears state and pending posts.
 */
package com.pelvira.fitdisplay2.workout;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.ftms.data.train.TrainData;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.fitdisplay2.http.response.PaceResponse;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single instance is reached through getInstance, so segment state and listener callbacks belong
 * to one workout at a time.
 */
public class VaManager {

    public static final String TAG = "VaManager";

    /**
     * Static workout totals read by the getters below; sCountDownTime is in milliseconds and is
     * added once to the first delayed posts of a workout.
     */
    private static int sTotalDurationSec = 0, sTotalTimeCount = 0, sAvgRpm = 0, sCountDownTime = 3000;
    /**
     * Per-tick sweat scores are split into an active score and a recovery score by segment parity;
     * the totals here are overwritten from setTrainData or the setters.
     */
    private static double sTotalDistance = 0, sTotalCalories = 0, sAvgSpeed = 0, sAvgHeartRate = 0, sCompletion = 0, sTotalSweatScore = 0, sMaxSweatScore = 0, sCurrentSweatScore = 0, sCurrentRecoverySweatScore = 0, sMaxRecoverySweatScore = 0;
    private int mSpeedCount = 0, mInclineCount = 0;
    /**
     * mIsPaused gates every runnable; mFirstRun makes sure the immediate first speed post happens
     * once per workout.
     */
    private boolean mIsPaused, mIsEndTime = true, mFirstRun;
    private FtmsType mCurrentType;
    private Handler mTimerHandler = null, mSpeedHandler = null, mInclineHandler = null;
    private Runnable mTimerRun = null, mSpeedRun = null, mInclineRun = null;
    /**
     * mTimeCount is the tick count within the current segment and is compared with
     * mCurrentSegmentTime; mTotalTimeCountOld is the last total seen, used to skip ticks that did
     * not advance; mFirstTimeCountDown is extra milliseconds added to the posts scheduled on the
     * current tick.
     */
    private int mTimeCount, mTotalTimeCountOld, mFirstTimeCountDown;
    /**
     * mHandlerDelay holds how many milliseconds late the timer tick ran, measured against a
     * one-second cadence; mLastTimerFromClock is the elapsedRealtime of the previous tick, where 0
     * means none.
     */
    private long mHandlerDelay, mLastTimerFromClock;
    /**
     * The delay values are in seconds: a speed or incline difference divided by an acceleration,
     * later multiplied by 1000 to shorten a post.
     */
    private double mSpeedDelay, mInclineDelay, mSpeedAcceleration, mInclineAcceleration, mCurrentSpeedDelay, mCurrentInclineDelay;
    /**
     * Fallback initial speed when not in VA mode; it is replaced by the machine's minimum speed
     * when a speed range is known.
     */
    private double mInitialSpeed = 0.8f;
    private int mInitialIncline = 0;
    private int mCurrentSegment = 0, mCurrentSegmentTime = 0;
    /**
     * The active plan: a list of levels, each a list of segments, indexed by mCurrentLevel - 1.
     */
    private static PaceResponse sData;
    private Context mContext;
    //CURRENT SELECTED WORKOUT LEVEL
    private int mCurrentLevel;
    /**
     * Starting speed used for the single segment when segmentManager is called with VA true.
     */
    private static final double VA_INITIAL_SPEED = 5.0;

    // Instantaneous speed
    private double currentSpeed;
    // Energy per hour reported by the machine
    private double currentEnergyPerHour;
    private double currentDistance;
    // heart rate
    private int currentHeartRate;
    // Current inclination
    private double currentInclination;
    // Current resistance
    private double currentResistance;
    // cadence
    private double currentRpm;

    /**
     * Callbacks are invoked from the Handler runnables; a null next segment means the current one
     * is the last.
     */
    public interface SegmentResponseListener {
        boolean onDataSpeedResponse(PaceResponse.TreadmillBean currentSegment, PaceResponse.TreadmillBean nextSegment);

        boolean onDataInclineResponse(PaceResponse.TreadmillBean currentSegment, PaceResponse.TreadmillBean nextSegment);

        boolean onDataResponse(PaceResponse.TreadmillBean currentSegment, PaceResponse.TreadmillBean nextSegment);

        void onTimerResponse(int totalTimeCount, int segmentTimeCount, int currentSegmentTime, int currentSegment);

        void onError(String message);
    }

    /**
     * The holder class creates the instance on first use of getInstance, so creation is lazy
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final VaManager INSTANCE = new VaManager();
    }

    public static final VaManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Resets everything, then builds a plan with one level holding one segment of the given
     * duration. Because that is the only level, level must be 1 for the get(mCurrentLevel - 1)
     * lookups to resolve. The Handlers are created with the no-argument constructor, so this must
     * run on a thread with a Looper, and the runnables run on that thread. speedDelay and
     * inclineDelay are not read here.
     */
    public void segmentManager(Context context,
                               final boolean VA,
                               final int level, final FtmsType dashboardType,
                               final int speedDelay, int inclineDelay,
                               int duration,
                               final SegmentResponseListener segmentResponseListener) {

        // Cancels any previous workout's posts before new runnables replace the old ones.
        removeCallbacks();
        // With a null type or listener, the reset above still happens but no plan or runnables are
        // created, so getTimerRun returns null.
        if (dashboardType != null && segmentResponseListener != null) {
            /**
             * VARIABLES
             */
            sTotalTimeCount = 0;
            mContext = context;
            mCurrentType = dashboardType;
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
            sAvgHeartRate = 0;
            sCompletion = 0;
            sTotalSweatScore = 0;
            mSpeedAcceleration = mSpeedAcceleration;
            mInclineAcceleration = mInclineAcceleration;

            sData = new PaceResponse();
            List<List<PaceResponse.TreadmillBean>> treadmillBeans = new ArrayList<>();
            List<PaceResponse.TreadmillBean> treadmillBean = new ArrayList<>();
            PaceResponse.TreadmillBean data = new PaceResponse.TreadmillBean();

            // In VA mode the fixed start speed wins; otherwise the machine's minimum speed is used
            // if a range is known; else the segment keeps its default speed.
            if (VA) {
                data.setSpeed(VA_INITIAL_SPEED);
            }
            else if (JhtConnectManager.getInstance().getRangeSpeed() != null) {
                mInitialSpeed = JhtConnectManager.getInstance().getRangeSpeed().getRealMinSpeed();
                data.setSpeed(mInitialSpeed);
            }

            data.setTime(duration);
            data.setIncline(mInitialIncline);

            treadmillBean.add(data);
            treadmillBeans.add(treadmillBean);

            sData.setTreadmill(treadmillBeans);
            /**
             * SUM ALL TOTAL TIME - FOR TIMER
             */
            sTotalDurationSec = 0;

            // Sums segment times for the level; with the single segment built above, the total
            // equals duration.
            for (int j = 0; j < sData.getTreadmill().get(mCurrentLevel - 1).size(); j++) {
                sTotalDurationSec += sData.getTreadmill().get(mCurrentLevel - 1).get(j).getTime();
            }

            mTimerHandler = new Handler();
            mTimerRun = new Runnable() {
                @Override
                public void run() {
                    // A paused tick skips counting and scoring but still falls through to the
                    // timing measurement and postDelayedByType below.
                    if (!mIsPaused) {
                        if (null != sData) {
                            if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                                Helper.log(TAG, "Finished");
                            }
                            int pastCount = sTotalTimeCount;
                            // Skip until the total time count has advanced
                            if (pastCount <= 0 || mTotalTimeCountOld >= pastCount) {
                                mTotalTimeCountOld = pastCount;
                                return;
                            }
                            // The segment count increases by one for the first three ticks and is
                            // then taken from the total count. For example, 0, 1, 2, 3, then it
                            // equals the total on the next tick.
                            if (mTimeCount > 2) {
                                mTimeCount = pastCount;
                            } else {
                                mTimeCount = mTimeCount + 1;
                            }
                            mTotalTimeCountOld = pastCount;

                            // Segment indices 0, 2, 4 accrue the recovery score and 1, 3, 5 the
                            // active score; each max is updated before the add, so it trails the
                            // current score by one tick.
                            if ((mCurrentSegment + 1) % 2 != 0) {
                                if (sCurrentRecoverySweatScore > sMaxRecoverySweatScore) {
                                    sMaxRecoverySweatScore = sCurrentRecoverySweatScore;
                                }
                                // Energy per hour divided by 4.2 and 100 is added per tick; with
                                // energyPerHour 420 that adds 1.0 each second.
                                sCurrentRecoverySweatScore = sCurrentRecoverySweatScore + (currentEnergyPerHour / 4.2) / 100.0;
                            } else {
                                if (sCurrentSweatScore > sMaxSweatScore) {
                                    sMaxSweatScore = sCurrentSweatScore;
                                }
                                sMaxRecoverySweatScore = sCurrentRecoverySweatScore;
                                sCurrentSweatScore = sCurrentSweatScore + (currentEnergyPerHour / 4.2) / 100.0;
                            }
                            sTotalSweatScore += (currentEnergyPerHour / 4.2) / 100.0;
                            Helper.log(TAG, "time=" + mTimeCount);
                            Helper.log(TAG, "sweatScore=" + sCurrentSweatScore);
                            Helper.log(TAG, "totalSweatScore=" + sTotalSweatScore);

                            segmentResponseListener.onTimerResponse(sTotalTimeCount, mTimeCount, mCurrentSegmentTime, mCurrentSegment);
                        }
                    }
                    // Drift from a one-second cadence: if 1040 ms passed since the last tick,
                    // mHandlerDelay becomes 40; postDelayedByType clamps negatives to 0.
                    if (mLastTimerFromClock > 0) {
                        mHandlerDelay = SystemClock.elapsedRealtime() - mLastTimerFromClock - 1000;
                    }
                    mLastTimerFromClock = SystemClock.elapsedRealtime();
                    postDelayedByType(dashboardType, mTimeCount, segmentResponseListener);
                }
            };

            mSpeedHandler = new Handler();
            // Sends the segment at mSpeedCount and the one after it, then advances mSpeedCount; it
            // does not repost itself, and a run that fires while paused is dropped without retry.
            mSpeedRun = new Runnable() {
                @Override
                public void run() {
                    if (!mIsPaused) {
                        if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                            Helper.log(TAG, "Finished");
                            return;
                        }
                        // On the last segment there is no next target, so null is passed; the size
                        // check stops reads past the list end.
                        if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size() - 1) {
                            if (mSpeedCount + 1 > sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                                return;
                            }
                            segmentResponseListener.onDataSpeedResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount), null);
                        } else {
                            segmentResponseListener.onDataSpeedResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount), sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount + 1));
                        }
                        mSpeedCount = mSpeedCount + 1;
                    }
                }
            };

            mInclineHandler = new Handler();
            // Works like the speed runnable but stays one segment ahead, sending mInclineCount + 1
            // and + 2, and returns instead of reading past the end of the list.
            mInclineRun = new Runnable() {
                @Override
                public void run() {
                    if (!mIsPaused) {
                        Helper.log(TAG, "incline=" + mTimeCount);
                        if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                            Helper.log(TAG, "Finished");
                        }
                        if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size() - 1) {
                            if (mInclineCount + 1 >= sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                                return;
                            }
                            segmentResponseListener.onDataInclineResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mInclineCount + 1), null);

                        } else {
                            if (mInclineCount + 2 >= sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                                return;
                            }
                            segmentResponseListener.onDataInclineResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mInclineCount + 1), sData.getTreadmill().get(mCurrentLevel - 1).get(mInclineCount + 2));
                        }
                        mInclineCount = mInclineCount + 1;
                    }
                }
            };

            // mSpeedCount is 0 after removeCallbacks, so this is the first segment's length in
            // ticks.
            mCurrentSegmentTime = sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount).getTime();
            // Initial ramp delays are computed only when a second segment exists to ramp toward.
            if (sData.getTreadmill().get(mCurrentLevel - 1).size() > 1) {
                mSpeedDelay = (sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount + 1).getSpeed() - sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount).getSpeed()) / mSpeedAcceleration;
                mInclineDelay = (sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount + 1).getIncline() - sData.getTreadmill().get(mCurrentLevel - 1).get(mSpeedCount).getIncline()) / mInclineAcceleration;
            }
        }
    }

    /**
     * Called after every timer tick. The first call posts the speed runnable at once and sets a
     * 3000 ms lead for posts made on that same tick. When the segment tick count reaches the
     * segment length, it reports the segment, stores its sweat score, advances, and schedules the
     * next speed and incline changes.
     */
    private void postDelayedByType(FtmsType dashboardType, int timecount, final SegmentResponseListener segmentResponseListener) {
        if (mTimeCount >= 0) {
            if (!mFirstRun) {
                mFirstTimeCountDown = sCountDownTime;
                mSpeedHandler.postDelayed(mSpeedRun, 0);
                mFirstRun = true;
            }
        }
        // mTimeCount is compared by equality, so if it passes mCurrentSegmentTime without matching
        // it, the segment never ends.
        if (timecount == mCurrentSegmentTime) {
            mTimeCount = 0;
            if (mCurrentSegment == sData.getTreadmill().get(mCurrentLevel - 1).size() - 1) {
                segmentResponseListener.onDataResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment), null);
            } else {
                segmentResponseListener.onDataResponse(sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment), sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment + 1));
            }

            // The finished segment keeps its active sweat score; both per-segment scores then
            // restart from 0 for the new segment.
            sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).setSwearScore(sCurrentSweatScore);
            sCurrentSweatScore = 0;
            sCurrentRecoverySweatScore = 0;
            mCurrentSegment = mCurrentSegment + 1;

            if (mCurrentSegment < sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                // Entering an odd-indexed segment means no early lead. Otherwise, unless it is the
                // last segment, the lead is the time to ramp to the next segment. For example,
                // speeds 5 to 8 with acceleration 0.5 give a lead of 6 s.
                if ((mCurrentSegment + 1) % 2 == 0) {
                    mCurrentSpeedDelay = 0;
                    mCurrentInclineDelay = 0;
                } else if (mCurrentSegment + 1 != sData.getTreadmill().get(mCurrentLevel - 1).size()) {
                    mCurrentSpeedDelay = (sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getSpeed() - sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getSpeed()) / mSpeedAcceleration;
                    mCurrentSpeedDelay = Math.abs(mCurrentSpeedDelay);

                    mCurrentInclineDelay = (sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment + 1).getIncline() - sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getIncline()) / mInclineAcceleration;
                    mCurrentInclineDelay = Math.abs(mCurrentInclineDelay);
                }

                mCurrentSegmentTime = sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getTime();
                // Posts the speed change before the new segment ends by the ramp lead, plus any
                // pending countdown. For a 60 s segment with a 6 s lead and no countdown, that is
                // 54000 ms.
                mSpeedHandler.postDelayed(mSpeedRun, ((int) ((sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getTime() * 1000) - (mCurrentSpeedDelay * 1000))) + mFirstTimeCountDown);
                mInclineHandler.postDelayed(mInclineRun, ((int) ((sData.getTreadmill().get(mCurrentLevel - 1).get(mCurrentSegment).getTime() * 1000) - (mCurrentInclineDelay * 1000))) + mFirstTimeCountDown);
            }
        }

        if (mHandlerDelay < 0) {
            mHandlerDelay = 0;
        }
        // The countdown lead applies only to posts made during this call; resume sets it again for
        // the next one.
        mFirstTimeCountDown = 0;
    }

    public void setInitialSpeed(double initialSpeed) {
        mInitialSpeed = initialSpeed;
    }

    public void setInitialIncline(int initialIncline) {
        mInitialIncline = initialIncline;
    }

    /**
     * Clears counters, totals and flags, and cancels all pending posts on the three Handlers. The
     * max sweat scores and mTotalTimeCountOld are left as they are; the timer's first tick with a
     * zero total overwrites the old count.
     */
    public void removeCallbacks() {
        mTimeCount = 0;
        mCurrentSegmentTime = 0;
        mSpeedCount = 0;
        mInclineCount = 0;
        mCurrentSegment = 0;
        mIsEndTime = true;
        mSpeedDelay = 0;
        mInclineDelay = 0;
        mCurrentSpeedDelay = 0;
        mCurrentInclineDelay = 0;
        mFirstTimeCountDown = 0;
        sTotalTimeCount = 0;
        sCurrentSweatScore = 0;
        mIsPaused = false;
        mLastTimerFromClock = 0;
        sTotalDistance = 0;
        sTotalCalories = 0;
        sAvgSpeed = 0;
        sAvgRpm = 0;
        sAvgHeartRate = 0;
        sCompletion = 0;
        sTotalDurationSec = 0;
        sTotalSweatScore = 0;
        mFirstRun = false;

        // The runnable check guards the Handler call, since both are assigned and nulled together.
        if (mTimerRun != null) {
            mTimerHandler.removeCallbacksAndMessages(null);
        }
        if (mSpeedRun != null) {
            mSpeedHandler.removeCallbacksAndMessages(null);
        }
        if (mInclineRun != null) {
            mInclineHandler.removeCallbacksAndMessages(null);
        }
        mTimerHandler = null;
        mTimerRun = null;
        mSpeedHandler = null;
        mSpeedRun = null;
        mInclineHandler = null;
        mInclineRun = null;
    }

    /**
     * Takes effect at each runnable's next check; already-posted speed and incline posts still
     * fire but do nothing.
     */
    public void pause() {
        mHandlerDelay = 0;
        mIsPaused = true;
    }

    /**
     * The task runs on the Timer's own background thread, not the caller's. It unpauses and adds
     * an 1800 ms lead to the next posts made by postDelayedByType.
     */
    public void resume() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mHandlerDelay = 0;
                mFirstTimeCountDown = 1800;
                mIsPaused = false;
            }
        };
        timer.schedule(task, 0);
    }

    public static int getTotalDurationSec() {
        return sTotalDurationSec;
    }

    public static void setTotalDurationSec(int aTotalDurationSec) {
        sTotalDurationSec = aTotalDurationSec;
    }

    public static int getTotalTimeCount() {
        return sTotalTimeCount;
    }

    /**
     * The timer runnable advances only when this value grows, so callers drive the workout clock
     * through this setter.
     */
    public static void setTotalTimeCount(int aTotalTimeCount) {
        sTotalTimeCount = aTotalTimeCount;
    }

    public static double getTotalDistance() {
        return sTotalDistance;
    }

    public static void setTotalDistance(double aTotalDistance) {
        sTotalDistance = aTotalDistance;
    }

    public static double getTotalCalories() {
        return sTotalCalories;
    }

    public static void setTotalCalories(double aTotalCalories) {
        // Zero and negative values are stored as 0.
        if (aTotalCalories > 0) {
            sTotalCalories = aTotalCalories;
        } else {
            sTotalCalories = 0;
        }
    }

    public static double getAvgSpeed() {
        return sAvgSpeed;
    }

    public static void setAvgSpeed(double aAvgSpeed) {
        sAvgSpeed = aAvgSpeed;
    }

    public static int getAvgRpm() {
        return sAvgRpm;
    }

    public static void setAvgRpm(int aAvgRpm) {
        sAvgRpm = aAvgRpm;
    }

    public static double getAvgHeartRate() {
        return sAvgHeartRate;
    }

    public static void setAvgHeartRate(double aAvgHeartRate) {
        sAvgHeartRate = aAvgHeartRate;
    }

    public static double getCompletion() {
        return sCompletion;
    }

    public static void setCompletion(double aCompletion) {
        sCompletion = aCompletion;
    }

    public static double getTotalSweatScore() {
        return sTotalSweatScore;
    }

    public Handler getTimerHandler() {
        return mTimerHandler;
    }

    public Runnable getTimerRun() {
        return mTimerRun;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * Copies whichever fields the machine reported; a null field leaves the previous value in
     * place. Energy per hour is read for any data type and feeds the sweat scores. Distance is
     * scaled by 0.001, so 2500 becomes 2.5.
     */
    public void setTrainData(TrainData data) {

        if (data.getEnergyPerHour() != null) {
            currentEnergyPerHour = data.getEnergyPerHour().getRealValue();
        }

        if (data instanceof TreadmillData) {
            TreadmillData treadmillData = (TreadmillData) data;

            if (treadmillData.getTotalDistance() != null) {
                sTotalDistance = treadmillData.getTotalDistance().getRealValue() * 0.001;
            }

            if (treadmillData.getInstantaneousSpeed() != null) {
                currentSpeed = treadmillData.getInstantaneousSpeed().getRealValue();
            }

            if (treadmillData.getInclination() != null) {
                currentInclination = treadmillData.getInclination().getRealValue();
            }
        } else if (data instanceof CrossTrainerData) {
            CrossTrainerData crossTrainerData = (CrossTrainerData) data;

            if (crossTrainerData.getTotalDistance() != null) {
                sTotalDistance = crossTrainerData.getTotalDistance().getRealValue() * 0.001;
            }

            if (crossTrainerData.getInstantaneousSpeed() != null) {
                currentSpeed = crossTrainerData.getInstantaneousSpeed().getRealValue();
            }

            if (crossTrainerData.getStepPerMinute() != null) {
                // Steps per minute are halved to give a cadence, so 120 steps becomes 60.
                currentRpm = crossTrainerData.getStepPerMinute().getRealValue() * 0.5;
            }

            if (crossTrainerData.getResistanceLevel() != null) {
                currentResistance = crossTrainerData.getResistanceLevel().getRealValue();
            }

            if (crossTrainerData.getInclination() != null) {
                currentInclination = crossTrainerData.getInclination().getRealValue();
            }
        } else if (data instanceof IndoorBikeData) {
            IndoorBikeData indoorBikeData = (IndoorBikeData) data;

            if (indoorBikeData.getTotalDistance() != null) {
                sTotalDistance = indoorBikeData.getTotalDistance().getRealValue() * 0.001;
            }

            if (indoorBikeData.getInstantaneousSpeed() != null) {
                currentSpeed = indoorBikeData.getInstantaneousSpeed().getRealValue();
            }

            if (indoorBikeData.getInstantaneousCadence() != null) {
                currentRpm = indoorBikeData.getInstantaneousCadence().getRealValue();
            }

            if (indoorBikeData.getResistanceLevel() != null) {
                currentResistance = indoorBikeData.getResistanceLevel().getRealValue();
            }
        }
    }

    /**
     * Heart rate is set separately from setTrainData and is only stored for the getter.
     */
    public void setCurrentHeartRate(int currentHeartRate) {
        this.currentHeartRate = currentHeartRate;
    }

    public int getCurrentHeartRate() {
        return currentHeartRate;
    }

    public double getCurrentInclination() {
        return currentInclination;
    }

    public double getCurrentResistance() {
        return currentResistance;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public double getCurrentRpm() {
        return currentRpm;
    }
}
