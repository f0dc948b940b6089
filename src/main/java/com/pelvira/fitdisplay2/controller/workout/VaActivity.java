/*
 * Runs a guided workout screen that plays a course video in step with a fitness machine connected
 * over Bluetooth FTMS. onCreate reads the intent and the saved profile, builds the progress and
 * top views and loads the video. It then either fetches a competitor's per-second record for the
 * race line or goes straight to registering machine and heart-rate callbacks and sending the start
 * command. Once the machine confirms the start, runWorkout hands a listener to VaManager, whose
 * per-tick onTimerResponse sends scripted incline and resistance targets, sets video speed,
 * appends one detail row and moves the race avatars. The stop paths go through requestStopWorkout,
 * which saves the accumulated WorkoutData and opens the summary screen before finishing.
 */
package com.pelvira.fitdisplay2.controller.workout;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.gson.Gson;
import com.pelvira.ble.ConnectionCallback;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.exception.NotSupportedException;
import com.pelvira.ble.exception.OutOfSupportRangeException;
import com.pelvira.ble.ftms.data.impl.ControlPointDataCallback;
import com.pelvira.ble.ftms.data.impl.CrossTrainerDataCallback;
import com.pelvira.ble.ftms.data.impl.IndoorBikeDataCallback;
import com.pelvira.ble.ftms.data.impl.MachineStatusDataCallback;
import com.pelvira.ble.ftms.data.impl.TrainingStatusDataCallback;
import com.pelvira.ble.ftms.data.impl.TreadmillDataCallback;
import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.ble.hr.data.HeartRateData;
import com.pelvira.ble.hr.data.HeartRateDataCallback;
import com.pelvira.ble.profile.ftms.ControlPointDataType;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.controller.BaseActivityWithExoPlayer;
import com.pelvira.fitdisplay2.controller.MainActivity;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.http.response.LanguageData;
import com.pelvira.fitdisplay2.http.response.PaceResponse;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.WorkoutDetailData;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.http.response.course.VodSubtitle;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Constant;
import com.pelvira.fitdisplay2.util.DisplayUtils;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.util.player.PlayerCaptionController;
import com.pelvira.fitdisplay2.view.VaLine;
import com.pelvira.fitdisplay2.view.WorkoutProgress;
import com.pelvira.fitdisplay2.view.va.RaceLineView;
import com.pelvira.fitdisplay2.view.workout.WorkoutTopView;
import com.pelvira.fitdisplay2.workout.VaManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the per-workout state lives in static fields (course id, video position, WorkoutData and
 * its detail list), so getCourseId and classes in this package can read it; onCreate replaces the
 * WorkoutData and detail list at the start of each workout.
 */
public class VaActivity extends BaseActivityWithExoPlayer {
    final public static String TAG = "VaActivity";
    private View mSkipBtn;
    /** 跳过title */
    private TextView mSkipTitle;
    /** 视频容器 */
    private View mVideoView;
    private View mArrowIcon;
    /**
     * VOD playback position in whole seconds, refreshed by the player's PROGRESS event; for VOD it
     * is used as the elapsed time in place of the machine's elapsed time.
     */
    private int mCurrentDuration;
    private TextView mStartSpeedTitle, mStartSpeedTitleLandscape;
    /** 全屏 */
    private View mFullScreen;
    /** 退出全屏 */
    private View mFullScreenDisable;
    /** 视频高，宽 */
    private float mHeight, mWidth;
    /** 是否已经获取视频尺寸 */
    private boolean mIsGetVideoSize;
    /** 课程时长（秒） */
    int mDuration;
    /** 课程等级 */
    int mLevel;
    /**
     * Both are set from VaManager's current speed on each timer tick; the real-speed copy picks
     * the VA playback rate, and the other is compared with mPreviousSpeed so the rate is
     * recomputed only when the speed changes.
     */
    private float mCurrentTypeSpeed;
    private float mCurrentTypeRealSpeed;

    /**
     * Each callback is created lazily once and kept, so registering it again with
     * JhtConnectManager (onResume calls initFtmsConnectionCallback again) reuses the same object;
     * onDestroy clears every one of these registrations.
     */
    private ControlPointDataCallback controlPointDataCallback;
    private ConnectionCallback ftmsConnectionCallback;
    private MachineStatusDataCallback machineStatusDataCallback;
    private TrainingStatusDataCallback trainingStatusDataCallback;
    private TreadmillDataCallback treadmillDataCallback;
    private IndoorBikeDataCallback indoorBikeDataCallback;
    private CrossTrainerDataCallback crossTrainerDataCallback;
    private ConnectionCallback hrConnectionCallback;
    private HeartRateDataCallback heartRateDataCallback;
    /**
     * Course id from the intent, kept static so getCourseId can return it; it is also passed to
     * VaLine and to the summary intent.
     */
    static String sCourseId;
    /**
     * Last known video position in milliseconds, copied from the player on each timer tick; VaLine
     * receives it divided by 1000, and disconnectAll and a VA video loop reset it to 0.
     */
    static int sCurrentPosition;
    private Context mContext;
    private ProfileData mProfileData;
    private boolean imperial;
    /**
     * Workout record filled in on every timer tick and saved as JSON under "workout_data" just
     * before the summary screen opens; onCreate gives each workout a fresh instance and a fresh
     * detail list.
     */
    private static WorkoutData sWorkoutData;
    private static List<WorkoutData.DetailsBean> sDetailsBeanList;
    private WorkoutProgress progressTime, progressLeft, progressRight;
    /**
     * Running sums and sample counts for the averages: speed and rpm grow once per timer tick,
     * heart rate once per heart-rate sample, taken from the strap when one is connected and
     * otherwise from the machine packets.
     */
    private float mSpeedTotal = 0;
    private int speedCount = 0;
    private float mHeartTotal = 0;
    private int heartRateCount = 0;
    private int mAvgRpmTotal = 0;
    private int avgRpmCount = 0;
    private boolean mFirstTimeDelay = true;
    private String bestWorkoutId = "";
    private TextView mTopTitle;
    /**
     * True while the landscape top panel is shown; each tap on the landscape layer flips it and
     * slides the panel in or out, and showLandscape sets it back to true.
     */
    private boolean mIsShowedInfo = true;
    /**
     * Current incline (treadmill) or resistance (other machines) as a fraction of the machine
     * maximum to five decimals, and the same value times 100.
     */
    private double mInclineProgress = 0;
    private double mInclineProgressValue = 0;
    /**
     * Set once a stop has begun; most stop types and the tick-based finish check return early when
     * it is already true, so a second stop request of those types does nothing.
     */
    private boolean mIsSummary = false;
    VaLine mVaLine;
    ViewGroup mVaLineContainer;
    ViewGroup mVaLineView;
    VaManager mVaManager;
    /**
     * Machine maxima read in getIntentData from the connected device's supported ranges; each
     * stays 0 when the device reports no range. They scale the scripted resistance and the
     * progress fractions in the timer tick.
     */
    private float mInclineMaximum;
    private float mResistanceMaximum;
    /**
     * Highest resistance used by the course script, read from the saved course JSON; scripted
     * resistance values are divided by it before being scaled to mResistanceMaximum.
     */
    private int mScriptResistanceMaximum;
    /**
     * Index of the next VaLine level entry to send to the machine; it moves forward by one once
     * that entry's time has been reached, and goes back to 0 when the VA video loops.
     */
    private int mVaListIndex = 0;
    private float mSpeedMaximum;
    /**
     * Machine type captured in setupViewVaLine and passed to VaManager; for treadmills the tick
     * measures incline and speed, for other machines resistance.
     */
    private FtmsType managerType = null;
    /**
     * Set when a start command is refused for lack of control permission, so the start is sent
     * again once permission is granted.
     */
    private boolean needRestart = false;
    /**
     * Set by the first initFtmsDevice call so later calls register callbacks again without a
     * second start command; for VOD it also holds indoor-bike data off the top views until then.
     */
    private boolean hasStarted = false;
    Gson gson = new Gson();
    /**
     * While true, showLandscape and showPortrait hide the stop button of their orientation; only a
     * false value makes it visible.
     */
    private boolean hideStopBtn = true;
    private RaceLineView raceLineView;
    private LinearLayout llRaceLineViewContainer;
    private RelativeLayout mSweatScoreLandscape, mSweatScorePortrait;
    private LinearLayout llSweatScoreLayoutLandscapeContainer;
    private TextView tvSweatScoreLandscape, mSweatScoreTextPortrait;
    private ImageButton mLandscapeWorkoutStopBtn;
    private ImageButton mWorkoutStopBtn;
    /**
     * Last orientation applied by configurationChange; disableToggleBtn uses it to choose which
     * time bar to show while paused.
     */
    private int mOrientation;
    private String mVaTitle;
    private String mThumb;
    private View mTopView, rlProgress, mProgressGroupView;
    private WorkoutTopView workoutTopView, workoutTopViewLandscape;
    private RelativeLayout rlLandscape;
    private WorkoutProgress progressTimeLandscape, progressLeftLandscape,
            progressRightLandscape;
    private ScrollView mScrollView;
    private View mCountDownTextLandscapeView;
    private TextView mCountDownText, mCountDownTextLandscape;
    private View mWarmUpProgressLandscape, rlWarmupContainer;
    /**
     * Becomes true on the main looper after runWorkout; setTimeText ignores values until then, so
     * the time bars do not move before the machine confirms the start.
     */
    private boolean mIsPlaying = false;
    /**
     * Competitor's per-second detail rows loaded by getCompetitor; the timer tick indexes them by
     * the current tick to place the competitor's avatar on the race line.
     */
    private List<WorkoutDetailData.DataBean.WorkoutBean.DetailsBean> workoutDetails = new ArrayList<WorkoutDetailData.DataBean.WorkoutBean.DetailsBean>();
    /**
     * Set once the player fires DID_PLAY; playback-rate changes are attempted only after it is
     * set.
     */
    private boolean mDidPlay;
    /**
     * Portrait video height in dp, 235 until VIDEO_SIZE_KNOWN recomputes it from the video's
     * aspect ratio and the screen width.
     */
    private static int sVideoHeightDp = 235;
    public static int videoHeightDp = 235;
    /**
     * Workout type from the intent; any non-empty value makes the screen a VOD workout, while null
     * or empty means a VA workout.
     */
    private String mType;
    private float mPreviousSpeed;
    /**
     * Race line width in pixels, captured on its first layout after creation and after each
     * configuration change; 50 dp is subtracted from it to get the avatar track length.
     */
    private int raceLineViewWidth;
    private List<VodSubtitle> subTitles;
    PlayerCaptionController playerCaptionController;
    private boolean autoStart;
    private ImageView ivCC, ivCCLandscape;
    private boolean test;
    /**
     * Holds the latest slide animation of the landscape top panel; each tap replaces it with a new
     * animator.
     */
    private ValueAnimator mLandScapeTop;
    private String mVideoUrl;
    private Video mVideo;
    /**
     * Seeks the given view to the duration argument, in milliseconds, before starting, so playback
     * begins from that point.
     */
    final void startBrightcoveView(BaseVideoView baseVideoView, int duration) {
        //可向brightcoveVideoView发送start发送指令
        baseVideoView.seekTo(duration);
        baseVideoView.start();
    }

    /**
     * Seeks back to sCurrentPosition, the position stored by the last timer tick, and pauses
     * there.
     */
    final void pauseBrightcoveView(BaseVideoView baseVideoView, int duration) {
        baseVideoView.seekTo(sCurrentPosition);
        baseVideoView.pause();
    }

    /**
     * Pauses the video whenever the activity leaves the foreground; no pause command is sent to
     * the machine here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        brightcoveVideoView.pause();
    }

    /**
     * Creates the FTMS connection listener on first use and registers it on every call, since
     * onResume calls this again after the activity returns.
     */
    private void initFtmsConnectionCallback() {
        if (this.ftmsConnectionCallback == null) {
            this.ftmsConnectionCallback = new ConnectionCallback() {
                @Override
                public void onDeviceConnecting(BluetoothDevice bluetoothDevice) {

                }

                @Override
                public void onDeviceConnected(BluetoothDevice bluetoothDevice) {

                }

                @Override
                public void onDeviceDisconnecting(BluetoothDevice bluetoothDevice) {

                }

                @Override
                public void onDeviceDisconnected(BluetoothDevice bluetoothDevice, int i) {
                    // Any disconnect of the fitness machine ends the workout with the disconnect
                    // stop type, which reports a connection failure (type 1) to the summary
                    // screen.
                    Log.e(TAG, "disconnected for reason=" + i);
                    requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_DISCONNECT);//停止运动,非用户主动停止
                }
            };
        }
        JhtConnectManager.getInstance().setFtmsConnectionCallback(this.ftmsConnectionCallback);
    }

    /**
     * Turns machine status packets into pause, resume and stop; the pause and resume branches
     * check VaManager's paused flag first, so a repeated packet has no further effect.
     */
    private void initMachineStatusDataCallback() {
        if (this.machineStatusDataCallback == null) {
            this.machineStatusDataCallback = new MachineStatusDataCallback() {
                @Override
                public void onReceiveStopOrPause(BluetoothDevice bluetoothDevice, int i, int i1) {
                    // With a first code of 2, a second code of 1 ends the workout as a user stop
                    // and 2 pauses it; other values are ignored.
                    if (i == 2) {
                        switch (i1) {
                            case 1:
                                requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_USER);
                                break;
                            case 2:
                                // Pauses the timer and the video, then on the UI thread marks the
                                // time bars paused and hides the portrait and landscape side bars.
                                if (!mVaManager.isPaused()) {
                                    mVaManager.pause();
                                    brightcoveVideoView.pause();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disableToggleBtn(true);
                                            progressLeft.setVisibility(View.INVISIBLE);
                                            progressRight.setVisibility(View.INVISIBLE);
                                            progressLeftLandscape.setVisibility(View.INVISIBLE);
                                            progressRightLandscape.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onReceiveStatusWithoutParameter(BluetoothDevice bluetoothDevice, int i) {
                    // Status 1 is only logged, 3 stops with the safety-key stop type and 4 resumes
                    // a paused workout; other values are ignored.
                    switch (i) {
                        case 1:
                            Log.i(TAG, "machine status : reset");
                            break;
                        case 3:
                            requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_SAFETY_KEY);//停止运动,非用户主动停止
                            break;
                        case 4:
                            // Resume shows the portrait left bar only when the machine supports
                            // incline or resistance, keeps the landscape left bar hidden, shows
                            // the portrait right bar, re-enables the time bar and restarts the
                            // video.
                            if (mVaManager.isPaused()) {
                                mVaManager.resume();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (JhtConnectManager.getInstance().isSupportInclination() || JhtConnectManager.getInstance().isSupportResistance()) {
                                            progressLeft.setVisibility(View.VISIBLE);
                                            Log.e(TAG, "1");
                                            progressLeftLandscape.setVisibility(View.INVISIBLE);
                                        } else {
                                            progressLeft.setVisibility(View.INVISIBLE);
                                            progressLeftLandscape.setVisibility(View.INVISIBLE);
                                        }

                                        progressRight.setVisibility(View.VISIBLE);
                                        disableToggleBtn(false);
                                    }
                                });
                                brightcoveVideoView.start();
                            }
                            break;
                    }
                }
            };
        }
        JhtConnectManager.getInstance().setMachineStatusDataCallback(this.machineStatusDataCallback);
    }

    /**
     * On training status 13 each data callback that exists is told it has a count time; other
     * status values are ignored.
     */
    private void initTrainingStatusDataCallback() {
        if (this.trainingStatusDataCallback == null) {
            this.trainingStatusDataCallback = new TrainingStatusDataCallback() {
                @Override
                public void onReceiveTrainingStatus(BluetoothDevice bluetoothDevice, int i) {
                    switch (i) {

                        case 13:
                            if (treadmillDataCallback != null)
                                treadmillDataCallback.setHasCountTime(true);
                            if (crossTrainerDataCallback != null)
                                crossTrainerDataCallback.setHasCountTime(true);
                            if (indoorBikeDataCallback != null)
                                indoorBikeDataCallback.setHasCountTime(true);
                            break;
                    }

                }
            };
        }
        JhtConnectManager.getInstance().setTrainingStatusDataCallback(this.trainingStatusDataCallback);
    }

    /**
     * Drives the start handshake: a confirmed start calls runWorkout, a start refused for lack of
     * permission asks for control and retries, and a failed operation closes the screen back to
     * setup with a connection-failure flag.
     */
    private void initControlPointDataCallback() {
        if (this.controlPointDataCallback == null) {
            this.controlPointDataCallback = new ControlPointDataCallback() {
                @Override
                public void onSpinDownControlSuccessResponse(BluetoothDevice bluetoothDevice, ControlPointDataType.SpinDownResponse spinDownResponse) {

                }

                @Override
                public void onSuccessResponse(BluetoothDevice bluetoothDevice, int requestOpCode) {
                    switch (requestOpCode) {
                        // Control granted: the start is sent again only if the previous start was
                        // refused, and the flag is cleared so a later grant does not start a
                        // second time.
                        case ControlPointDataType.REQUEST_CONTROL:
                            if (needRestart) {
                                Log.e(TAG, "重新获取权限后");
                                VaActivity.this.startWorkoutCommand();
                                needRestart = false;
                            }
                            break;
                        // The machine accepted start or resume; runWorkout is what hands VaManager
                        // the tick listener, so no timer tick happens before this point.
                        case ControlPointDataType.START_OR_RESUME:
                            runWorkout();
                            break;
                    }
                }

                @Override
                public void onFTMSRequestError(BluetoothDevice bluetoothDevice, int resultCode, int requestOpCode) {
                    switch (resultCode) {
                        case ControlPointDataType.RESULT_OPERATION_FAILED:
                            // Operation failed: after 100 ms on the main looper, VaManager is
                            // detached, the setup screen is told of a connection failure of type
                            // 0, and the activity finishes without a summary.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Handler mHandler = new Handler(Looper.getMainLooper());
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            disconnectAll();
                                            VaWorkoutSetupActivity.setConnectFailType(0);
                                            VaWorkoutSetupActivity.setConnectFail(true);
                                            finish();
                                        }
                                    }, 100);
                                }
                            });
                            break;
                        case ControlPointDataType.RESULT_CONTROL_NOT_PERMITTED:
                            // Control not permitted: a refused start sets needRestart, and in
                            // every case control permission is requested again; the
                            // REQUEST_CONTROL success branch then sends the start once more.
                            if (requestOpCode == ControlPointDataType.START_OR_RESUME) {
                                needRestart = true;//控制权限重新获取后重新发送开始命令
                            }
                            JhtConnectManager.getInstance().requestControlPermission();//请求控制权限

                            break;
                    }
                }
            };
        }
        JhtConnectManager.getInstance().setControlPointDataCallback(this.controlPointDataCallback);
    }

    /**
     * Registers the one data callback that matches the machine type; AscentTrainer shares the
     * cross-trainer path and other types register none. Returns at once when no FTMS device is
     * connected.
     */
    private void initWorkoutDataCallback() {
        if (JhtConnectManager.getInstance().getFtmsDevice() == null) {
            return;
        }
        switch (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()) {
            case AscentTrainer:
            case CrossTrainer:
                initCrossTrainerDataCallback();
                break;
            case Treadmill://跑步机的回调以及View
                initTreadmillDataCallback();
                break;
            case IndoorBike:
                initIndoorBikeDataCallback();
                break;
        }
    }

    /**
     * Treadmill packets: incline goes to the left bars and instantaneous speed to the right, then
     * VaManager, time, calories and the heart-rate average are updated.
     */
    private void initTreadmillDataCallback() {
        if (this.treadmillDataCallback == null) {
            this.treadmillDataCallback = new TreadmillDataCallback() {
                @Override
                public void onReceiveData(BluetoothDevice bluetoothDevice, TreadmillData treadmillData) {
                    Log.i(TAG, treadmillData.toString());

                    // mVaManager is null after disconnectAll, so the singleton is fetched again
                    // before use.
                    if (mVaManager == null) {
                        mVaManager = VaManager.getInstance();
                    }
                    // While paused the right bars are set to 0 while incline still follows the
                    // machine; the block below then runs too and writes the live speed over the 0
                    // when the packet carries one.
                    if (mVaManager.isPaused()) {
                        runOnUiThread(() -> {
                            if (treadmillData.getInclination() != null) {
                                progressLeft.setPrimaryData(treadmillData.getInclination().getRealValue());
                                progressLeftLandscape.setPrimaryData(treadmillData.getInclination().getRealValue());
                            }
                            progressRight.setPrimaryData(0);
                            progressRightLandscape.setPrimaryData(0);
                        });
                    }
                    runOnUiThread(() -> {
                        if (mVaManager.isPaused()) {
                            progressLeft.setVisibility(View.INVISIBLE);
                            progressRight.setVisibility(View.INVISIBLE);
                        }
                        if (treadmillData.getInclination() != null) {
                            progressLeft.setPrimaryData(treadmillData.getInclination().getRealValue());
                            progressLeftLandscape.setPrimaryData(treadmillData.getInclination().getRealValue());
                        }
                        if (treadmillData.getInstantaneousSpeed() != null) {
                            progressRight.setPrimaryData(treadmillData.getInstantaneousSpeed().getRealValue());
                            progressRightLandscape.setPrimaryData(treadmillData.getInstantaneousSpeed().getRealValue());
                        }
                        workoutTopView.setTreadmillData(treadmillData);
                        workoutTopViewLandscape.setTreadmillData(treadmillData);
                        // VOD time comes from the video position; VA time comes from the machine's
                        // elapsed time, whose raw value goes to VaManager and whose real value
                        // goes to the bars.
                        if (isVod()) {
                            VaManager.setTotalTimeCount(mCurrentDuration);
                            workoutTopViewLandscape.setTime(mCurrentDuration);
                        } else {
                            if (treadmillData.getElapsedTime() != null) {
                                VaManager.setTotalTimeCount(treadmillData.getElapsedTime().value);
                                setTimeText((int) treadmillData.getElapsedTime().getRealValue());
                                workoutTopViewLandscape.setTime((long) treadmillData.getElapsedTime().getRealValue());
                            }
                        }

                        // Besides storing the packet, the timer runnable is posted with no delay,
                        // so each packet also runs VaManager's timer runnable.
                        if (null != mVaManager) {
                            mVaManager.setTrainData(treadmillData);
                            if (null != mVaManager.getTimerRun()) {
                                mVaManager.getTimerHandler().postDelayed(mVaManager.getTimerRun(), 0);
                            }
                            // Machine heart rate feeds the average only when no separate
                            // heart-rate device is connected, so strap readings and machine
                            // readings are not both counted.
                            if (JhtConnectManager.getInstance().getHrDevice() == null) {
                                if (treadmillData.getHeartRate() != null) {
                                    mHeartTotal += treadmillData.getHeartRate().value;
                                    heartRateCount++;
                                }
                            }
                            if (treadmillData.getTotalEnergy() != null) {
                                VaManager.setTotalCalories(treadmillData.getTotalEnergy().value);
                            }

                            // Average to one decimal; Helper.div declares IllegalAccessException,
                            // which is caught and logged so it does not abort the rest of the
                            // update.
                            try {
                                VaManager.setAvgHeartRate(Helper.div(mHeartTotal, heartRateCount, 1));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
        }
        JhtConnectManager.getInstance().setTreadmillDataCallback(this.treadmillDataCallback);
    }

    /**
     * Cross-trainer packets: resistance is the primary and incline the secondary value on the left
     * bars, steps per minute and speed go on the right, then the same time, calorie and heart-rate
     * bookkeeping as the treadmill path.
     */
    private void initCrossTrainerDataCallback() {
        if (crossTrainerDataCallback == null) {
            crossTrainerDataCallback = new CrossTrainerDataCallback() {
                @Override
                public void onReceiveData(BluetoothDevice bluetoothDevice, CrossTrainerData crossTrainerData) {
                    // The whole update runs on the UI thread; while paused it only mirrors
                    // resistance and incline and zeroes the right bars, skipping VaManager and the
                    // averages.
                    runOnUiThread(() -> {
                        if (mVaManager == null) {
                            mVaManager = VaManager.getInstance();
                        }
                        if (mVaManager.isPaused()) {
                            if (crossTrainerData.getResistanceLevel() != null) {
                                progressLeft.setPrimaryData(crossTrainerData.getResistanceLevel().getRealValue());
                                progressLeftLandscape.setPrimaryData(crossTrainerData.getResistanceLevel().getRealValue());
                            }
                            if (JhtConnectManager.getInstance().isSupportInclination()) {
                                if (crossTrainerData.getInclination() != null) {
                                    progressLeft.setSecondaryData(crossTrainerData.getInclination().getRealValue());
                                    progressLeftLandscape.setSecondaryData(crossTrainerData.getInclination().getRealValue());
                                }
                            }
                            progressRight.setData(0, 0);
                            progressRightLandscape.setData(0, 0);
                        } else {
                            if (JhtConnectManager.getInstance().isSupportInclination() || JhtConnectManager.getInstance().isSupportInclination() || crossTrainerData.getResistanceLevel() != null || crossTrainerData.getInclination() != null) {
                                progressLeft.setVisibility(View.VISIBLE);
                            }
                            progressRight.setVisibility(View.VISIBLE);
                            if (crossTrainerData.getResistanceLevel() != null) {
                                progressLeft.setPrimaryData(crossTrainerData.getResistanceLevel().getRealValue());
                                progressLeftLandscape.setPrimaryData(crossTrainerData.getResistanceLevel().getRealValue());
                            }
                            if (JhtConnectManager.getInstance().isSupportInclination()) {
                                if (crossTrainerData.getInclination() != null) {
                                    progressLeft.setSecondaryData(crossTrainerData.getInclination().getRealValue());
                                    progressLeftLandscape.setSecondaryData(crossTrainerData.getInclination().getRealValue());
                                }
                            }
                            if (crossTrainerData.getStepPerMinute() != null) {
                                // The right bar shows half the steps per minute; for example 120
                                // steps per minute is shown as 60.
                                progressRight.setPrimaryData(0.5 * crossTrainerData.getStepPerMinute().getRealValue());
                                progressRightLandscape.setPrimaryData(0.5 * crossTrainerData.getStepPerMinute().getRealValue());
                            }
                            if (crossTrainerData.getInstantaneousSpeed() != null) {
                                progressRight.setSecondaryData(crossTrainerData.getInstantaneousSpeed().getRealValue());
                                progressRightLandscape.setSecondaryData(crossTrainerData.getInstantaneousSpeed().getRealValue());
                            }
                            workoutTopView.setCrossTrainerData(crossTrainerData);
                            workoutTopViewLandscape.setCrossTrainerData(crossTrainerData);
                            if (isVod()) {
                                VaManager.setTotalTimeCount(mCurrentDuration);
                                workoutTopViewLandscape.setTime(mCurrentDuration);
                            } else {
                                if (crossTrainerData.getElapsedTime() != null) {
                                    setTimeText((int) crossTrainerData.getElapsedTime().getRealValue());
                                    workoutTopViewLandscape.setTime((long) crossTrainerData.getElapsedTime().getRealValue());
                                    VaManager.setTotalTimeCount(crossTrainerData.getElapsedTime().value);
                                }
                            }

                            if (null != mVaManager) {
                                mVaManager.setTrainData(crossTrainerData);
                                if (null != mVaManager.getTimerRun()) {
                                    mVaManager.getTimerHandler().postDelayed(mVaManager.getTimerRun(), 0);
                                }
                                if (JhtConnectManager.getInstance().getHrDevice() == null) {
                                    if (crossTrainerData.getHeartRate() != null) {
                                        mHeartTotal += crossTrainerData.getHeartRate().value;
                                        heartRateCount++;
                                    }
                                }
                                if (crossTrainerData.getTotalEnergy() != null) {
                                    VaManager.setTotalCalories(crossTrainerData.getTotalEnergy().value);
                                }

                                try {
                                    VaManager.setAvgHeartRate(Helper.div(mHeartTotal, heartRateCount, 1));
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            };
        }
        JhtConnectManager.getInstance().setCrossTrainerDataCallback(this.crossTrainerDataCallback);
    }

    /**
     * Indoor-bike packets: resistance with the machine's maximum on the left bars, cadence and
     * speed on the right, plus the shared time, calorie and heart-rate bookkeeping.
     */
    private void initIndoorBikeDataCallback() {
        if (this.indoorBikeDataCallback == null) {
            this.indoorBikeDataCallback = new IndoorBikeDataCallback() {
                @Override
                public void onReceiveData(BluetoothDevice bluetoothDevice, IndoorBikeData indoorBikeData) {
                    Log.i(TAG, indoorBikeData.toString());
                    runOnUiThread(() -> {
                        if (mVaManager == null) {
                            mVaManager = VaManager.getInstance();
                        }
                        if (mVaManager.isPaused()) {
                            if (indoorBikeData.getResistanceLevel() != null) {
                                progressLeft.setPrimaryData(indoorBikeData.getResistanceLevel().getRealValue());
                                progressLeftLandscape.setPrimaryData(indoorBikeData.getResistanceLevel().getRealValue());
                            }
                            progressRight.setData(0, 0);
                            progressRightLandscape.setData(0, 0);
                        }
                    });
                    // Unlike the cross-trainer path this block runs even while paused; it hides
                    // the side bars then but still updates VaManager and the averages.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            double realMaxResistance = 0;
                            if (indoorBikeData.getResistanceLevel() != null) {
                                // The left bars are reconfigured on every packet with the
                                // machine's maximum resistance, or 0 when the device reports no
                                // resistance range.
                                if (JhtConnectManager.getInstance().getRangeResistance() != null) {
                                    realMaxResistance = JhtConnectManager.getInstance().getRangeResistance().getRealMaxResistance();
                                }
                                progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE, true, realMaxResistance);
                                progressLeftLandscape.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE, true, realMaxResistance);
                                if (mVaManager.isPaused()) {
                                    progressLeft.setVisibility(View.INVISIBLE);
                                    progressLeftLandscape.setVisibility(View.INVISIBLE);
                                }
                                progressLeft.setPrimaryData(indoorBikeData.getResistanceLevel().getRealValue());
                                progressLeftLandscape.setPrimaryData(indoorBikeData.getResistanceLevel().getRealValue());
                            }

                            if (mVaManager.isPaused()) {
                                progressLeft.setVisibility(View.INVISIBLE);
                                progressRight.setVisibility(View.INVISIBLE);
                            } else {
                                progressTime.setVisibility(View.VISIBLE);
                                if (JhtConnectManager.getInstance().isSupportInclination() || JhtConnectManager.getInstance().isSupportInclination() || indoorBikeData.getResistanceLevel() != null) {
                                    progressLeft.setVisibility(View.VISIBLE);
                                }
                                progressRight.setVisibility(View.VISIBLE);
                            }
                            if (indoorBikeData.getInstantaneousCadence() != null) {
                                progressRight.setPrimaryData(indoorBikeData.getInstantaneousCadence().getRealValue());
                                progressRightLandscape.setPrimaryData(indoorBikeData.getInstantaneousCadence().getRealValue());
                            }
                            if (indoorBikeData.getInstantaneousSpeed() != null) {
                                progressRight.setSecondaryData(indoorBikeData.getInstantaneousSpeed().getRealValue());
                                progressRightLandscape.setSecondaryData(indoorBikeData.getInstantaneousSpeed().getRealValue());
                            }
                            // For VOD the top views receive bike data only after the start command
                            // has been sent; VA workouts always pass it on.
                            if (isVod() && hasStarted) {
                                workoutTopView.setIndoorBikeData(indoorBikeData);
                                workoutTopViewLandscape.setIndoorBikeData(indoorBikeData);
                            } else if (!isVod()) {
                                workoutTopView.setIndoorBikeData(indoorBikeData);
                                workoutTopViewLandscape.setIndoorBikeData(indoorBikeData);
                            }
                            if (isVod()) {
                                VaManager.setTotalTimeCount(mCurrentDuration);
                                workoutTopViewLandscape.setTime(mCurrentDuration);
                            } else {
                                if (indoorBikeData.getElapsedTime() != null) {
                                    setTimeText((int) indoorBikeData.getElapsedTime().getRealValue());
                                    VaManager.setTotalTimeCount(indoorBikeData.getElapsedTime().value);
                                    workoutTopViewLandscape.setTime((long) indoorBikeData.getElapsedTime().getRealValue());
                                }
                            }

                            if (null != mVaManager) {
                                mVaManager.setTrainData(indoorBikeData);
                                if (null != mVaManager.getTimerRun()) {
                                    mVaManager.getTimerHandler().postDelayed(mVaManager.getTimerRun(), 0);
                                }
                                if (JhtConnectManager.getInstance().getHrDevice() == null) {
                                    if (indoorBikeData.getHeartRate() != null) {
                                        mHeartTotal += indoorBikeData.getHeartRate().value;
                                        heartRateCount++;
                                    }
                                }
                                if (indoorBikeData.getTotalEnergy() != null) {
                                    VaManager.setTotalCalories(indoorBikeData.getTotalEnergy().value);
                                }

                                try {
                                    VaManager.setAvgHeartRate(Helper.div(mHeartTotal, heartRateCount, 1));
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
            };
        }
        JhtConnectManager.getInstance().setIndoorBikeDataCallback(this.indoorBikeDataCallback);
    }

    /**
     * The machine answers on the control-point callback, whose START_OR_RESUME success branch
     * calls runWorkout.
     */
    private void startWorkoutCommand() {
        JhtConnectManager.getInstance().startOrResumeWorkout();
    }

    private void pauseWorkoutCommand() {
        JhtConnectManager.getInstance().pauseWorkout();
    }

    private void stopWorkoutCommand() {
        // The stop is sent one second later through a handler on the calling thread's looper;
        // nothing removes the posted runnable, so it still runs after stopWorkoutRun has finished
        // the activity.
        Handler mHnadler = new Handler();
        mHnadler.postDelayed(() -> JhtConnectManager.getInstance().stopWorkout(), 1000);
    }

    /**
     * A strap disconnect marks the accessory as disconnected on both top views and zeroes
     * VaManager's current heart rate; unlike an FTMS disconnect, the workout goes on.
     */
    private void initHrConnectionCallback() {
        if (this.hrConnectionCallback == null) {
            this.hrConnectionCallback = new ConnectionCallback() {
                @Override
                public void onDeviceConnecting(BluetoothDevice bluetoothDevice) {

                }

                @Override
                public void onDeviceConnected(BluetoothDevice bluetoothDevice) {

                }

                @Override
                public void onDeviceDisconnecting(BluetoothDevice bluetoothDevice) {

                }

                @Override
                public void onDeviceDisconnected(BluetoothDevice bluetoothDevice, int i) {
                    runOnUiThread(() -> {
                        workoutTopView.setAccessoryConnected(false, false);
                        workoutTopViewLandscape.setAccessoryConnected(false, false);
                        if (mVaManager != null) {
                            mVaManager.setCurrentHeartRate(0);
                        }
                    });
                }
            };
        }
        JhtConnectManager.getInstance().setHrConnectionCallback(this.hrConnectionCallback);
    }

    /**
     * Each strap reading updates both top views and VaManager and adds one sample to the
     * heart-rate average saved with the workout.
     */
    private void initHeartRateDataCallback() {
        if (this.heartRateDataCallback == null) {
            this.heartRateDataCallback = new HeartRateDataCallback() {
                @Override
                public void onReceiveData(BluetoothDevice bluetoothDevice, HeartRateData heartRateData) {
                    workoutTopView.setAccessoryConnected(true, false);
                    workoutTopViewLandscape.setAccessoryConnected(true, false);
                    if (heartRateData.getHeartRate() != null) {
                        runOnUiThread(() -> {
                            String heartRate = String.valueOf(heartRateData.getHeartRate().value);
                            workoutTopView.setHrData(heartRateData.getHeartRate().value);
                            workoutTopViewLandscape.setHrData(heartRateData.getHeartRate().value);
                            mVaManager.setCurrentHeartRate(heartRateData.getHeartRate().value);
                            mHeartTotal += heartRateData.getHeartRate().value;
                            heartRateCount++;
                            try {
                                VaManager.setAvgHeartRate(Helper.div(mHeartTotal, heartRateCount, 1));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            };
        }
        JhtConnectManager.getInstance().setHeartRateDataCallback(this.heartRateDataCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_va);
        // Without a connected FTMS device the screen closes at once, before any view or callback
        // is set up.
        if (JhtConnectManager.getInstance().getFtmsDevice() == null) {
            finish();
            return;
        }
        // Stores the connected device as JSON through SPUtils' encrypting store under
        // "workout_ftms_device".
        SPUtils.getInstance().encryptString("workout_ftms_device", new Gson().toJson(JhtConnectManager.getInstance().getFtmsDevice()));
        // Intent data and the profile must be read before the views below, since the avatars, the
        // VOD check and the progress setup use them.
        getIntentData();
        mScrollView = findViewById(R.id.scroll_view);
        mTopView = findViewById(R.id.top_view);
        mVideoView = findViewById(R.id.video_view);
        brightcoveVideoView = findViewById(R.id.brightcove_video_view);
        llRaceLineViewContainer = findViewById(R.id.ll_race_line_view_container);
        raceLineView = findViewById(R.id.race_line_view);
        workoutTopView = findViewById(R.id.workout_top_view);
        rlProgress = findViewById(R.id.rl_progress);
        mProgressGroupView = findViewById(R.id.progress_group_view);
        progressTime = findViewById(R.id.progress_time);
        progressLeft = findViewById(R.id.progress_left);
        progressRight = findViewById(R.id.progress_right);
        mSweatScoreTextPortrait = findViewById(R.id.sweat_score_text_portrait);
        rlLandscape = findViewById(R.id.rl_landscape);
        workoutTopViewLandscape = findViewById(R.id.workout_top_view_landscape);
        mSweatScoreLandscape = findViewById(R.id.sweat_score_layout_landscape);
        tvSweatScoreLandscape = findViewById(R.id.sweat_score_text_landscape);
        llSweatScoreLayoutLandscapeContainer = findViewById(R.id.ll_sweat_score_layout_landscape_container);
        progressTimeLandscape = findViewById(R.id.progress_time_landscape);
        progressLeftLandscape = findViewById(R.id.progress_left_landscape);
        progressRightLandscape = findViewById(R.id.progress_right_landscape);
        // Both race avatars start with the user's own avatar.
        raceLineView.setPreviousAvatar(mProfileData.getData().getUser().getAvatar());
        raceLineView.setCurrentAvatar(mProfileData.getData().getUser().getAvatar());
        progressLeftLandscape.setVisibility(View.INVISIBLE);
        progressRightLandscape.setVisibility(View.INVISIBLE);
        progressTimeLandscape.setVisibility(View.INVISIBLE);
        if (isVod()) {
            raceLineView.setVisibility(View.GONE);
        }
        // Records the race line width on its first layout and removes the listener, so later
        // layouts leave it alone until a configuration change adds a new listener.
        raceLineView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                raceLineViewWidth = view.getWidth();
            }
        });
        // Sets up the time, left and right bars for the machine type; it needs imperial and
        // mDuration from getIntentData.
        initWorkoutTopAndProgress();
        // A fresh WorkoutData and detail list per workout, since both are static and would
        // otherwise still hold the rows of an earlier run.
        sWorkoutData = new WorkoutData();
        sDetailsBeanList = new ArrayList<>();
        //结束运动前弹出确认框
        View.OnClickListener stopListener = view -> BaseUtils.showConfirmDialog(mContext,
                getResources().getString(R.string.LeavingWorkout), getResources().getString(R.string.SureFinishWorkout),
                getResources().getString(R.string.Finish), confirmView -> {
                    requestStopWorkout(Constant.StopWorkoutType.STOP);
                    BaseUtils.dismissConfirmDialog();
                }, cancelView -> BaseUtils.dismissConfirmDialog());
        // Both stop buttons share one listener that asks for confirmation and, on confirm, ends
        // with the STOP type, which opens the summary.
        mWorkoutStopBtn = findViewById(R.id.workout_stop_btn);
        mWorkoutStopBtn.setOnClickListener(stopListener);
        mLandscapeWorkoutStopBtn = findViewById(R.id.landscape_workout_stop_btn);
        mLandscapeWorkoutStopBtn.setOnClickListener(stopListener);
        mFullScreen = findViewById(R.id.full_screen);
        // Forces landscape, then after three seconds hands rotation back to the sensor so the
        // device can be turned freely again; the exit button does the same with portrait.
        mFullScreen.setOnClickListener(view -> {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            new Handler().postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR), 3000);
        });
        mFullScreenDisable = findViewById(R.id.full_screen_disable);
        mFullScreenDisable.setOnClickListener(view -> {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            new Handler().postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR), 3000);
        });
        //横屏时点击切换顶部信息的显示
        rlLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the panel also hides the exit-full-screen and caption buttons; showing it
                // restores them, with the caption button only when subtitles exist.
                if (mIsShowedInfo) {
                    mFullScreenDisable.setVisibility(View.GONE);
                    findViewById(R.id.iv_cc_landscape).setVisibility(View.GONE);
                    aniTopViewOut();
                } else {
                    mFullScreenDisable.setVisibility(View.VISIBLE);
                    if (!hasCaption()) {
                        setCCBtnGone((ImageView) findViewById(R.id.iv_cc_landscape));
                    } else {
                        findViewById(R.id.iv_cc_landscape).setVisibility(View.VISIBLE);
                    }
                    aniTopViewIn();
                }
                mIsShowedInfo = !mIsShowedInfo;
            }
        });
        ivCC = findViewById(R.id.iv_cc);
        ivCCLandscape = findViewById(R.id.iv_cc_landscape);
        // The caption button opens the caption picker only when subtitles exist and the controller
        // has been built on DID_PLAY; before that a tap does nothing.
        View.OnClickListener captionListener = view -> {
            if (hasCaption()) {
                if (playerCaptionController != null) {
                    playerCaptionController.showCaptionBottomDialog();
                }
            }
        };
        ivCC.setOnClickListener(captionListener);
        ivCCLandscape.setOnClickListener(captionListener);
        // No subtitles hides both caption buttons; otherwise the icon starts on or off depending
        // on whether any subtitle matches the chosen caption locale.
        if (!hasCaption()) {
            ivCC.setVisibility(View.GONE);
            ivCCLandscape.setVisibility(View.GONE);
        } else {
            // Uses the saved VOD caption locale, or the app locale when none is saved.
            String captionLocale = PreferenceManager.getDefaultSharedPreferences(this).getString("captioning_locale_vod", "");
            if (TextUtils.isEmpty(captionLocale)) {
                captionLocale = Helper.getLocale(this);
            }
            //是否有与当前语言匹配的字幕
            boolean captionMatched = false;
            // A subtitle matches on an exact code or on its first two letters ignoring case, so a
            // locale "en_US" matches a subtitle code "EN" or "en-GB".
            for (int i = 0; i < subTitles.size(); i++) {
                VodSubtitle subtitle = subTitles.get(i);
                if (subtitle.getLanguageCode().equals(captionLocale) || subtitle.getLanguageCode().length() >= 2
                        && captionLocale.length() >= 2
                        && subtitle.getLanguageCode().substring(0, 2).equalsIgnoreCase(captionLocale.substring(0, 2))) {
                    captionMatched = true;
                }
            }
            // hasCaption() has already required a non-empty list, so index 0 exists.
            VodSubtitle firstSubtitle = subTitles.get(0);
            if (firstSubtitle.getLanguageCode().equals(captionLocale) || firstSubtitle.getLanguageCode().length() >= 2
                    && captionLocale.length() >= 2
                    && firstSubtitle.getLanguageCode().substring(0, 2).equalsIgnoreCase(captionLocale.substring(0, 2))) {
                captionMatched = true;
            }
            ivCCLandscape.setImageResource(captionMatched ? getResources().getIdentifier("ic_cc_on", "drawable", getPackageName()) : getResources().getIdentifier("ic_cc_off", "drawable", getPackageName()));
            ivCC.setImageResource(captionMatched ? getResources().getIdentifier("ic_cc_on", "drawable", getPackageName()) : getResources().getIdentifier("ic_cc_off", "drawable", getPackageName()));
        }
        // Builds the VA script line; it reads the saved course JSON and the device type, so it
        // must come after the device check at the top.
        setupViewVaLine();
        // The race option decides the start path: with it, the competitor record is fetched first
        // and the machine is started from that request's callbacks; without it, the machine is
        // started right away.
        boolean vaJoinRace = Helper.getVaJoinRace(AppApplication.getContext());
        brightcoveVideoView.getAnalytics().setAccount("YOUR_BRIGHTCOVE_ACCOUNT_ID");
        // With a video URL the player is loaded; without one, only the player's media controller
        // is removed.
        if (!TextUtils.isEmpty(mVideoUrl)) {
            playVideo(mVideoUrl);
        } else if (brightcoveVideoView != null) {
            brightcoveVideoView.setMediaController((MediaController) null);
        }
        // VaManager is a singleton; the course length is set before any start so completion
        // percentages use it.
        if (mVaManager == null) {
            mVaManager = VaManager.getInstance();
        }
        VaManager.setTotalDurationSec(mDuration);
        if (vaJoinRace) {
            getCompetitor(sCourseId);
        } else {
            initFtmsDevice();
            initHeartRate();
        }
    }

    /**
     * 获取比赛对手的运动记录
     */
    private void getCompetitor(String courseId) {
        // Without a best workout id there is no competitor, so the race line is hidden and the
        // machine is started directly; every branch ends by starting the machine and heart-rate
        // callbacks, so the workout begins whether or not the fetch works.
        if (TextUtils.isEmpty(bestWorkoutId)) {
            initFtmsDevice();
            initHeartRate();
            raceLineView.setVisibility(View.GONE);
        } else {
            ApiHelper.getInstance().getWorkoutDetail(this, bestWorkoutId, new DataProxy.ResponseRawListener() {
                @Override
                public void onError(int errorCode, String msg) {
                    Helper.toast(AppApplication.getContext(), msg);
                    initFtmsDevice();
                    initHeartRate();
                }

                @Override
                public boolean onDataResponse(String raw) {
                    Helper.log(TAG, "getCompetitor=====" + raw);
                    // A record with at least one detail row is copied into workoutDetails;
                    // otherwise the race line is hidden. The listener returns false in every case.
                    WorkoutDetailData workoutDetailData = gson.fromJson(raw, WorkoutDetailData.class);
                    if (workoutDetailData != null && workoutDetailData.getData() != null && workoutDetailData.getData().getWorkout() != null
                            && workoutDetailData.getData().getWorkout().getDetails() != null
                            && workoutDetailData.getData().getWorkout().getDetails().size() != 0) {
                        workoutDetails.clear();
                        workoutDetails.addAll(workoutDetailData.getData().getWorkout().getDetails());
                    } else {
                        raceLineView.setVisibility(View.GONE);
                    }
                    initFtmsDevice();
                    initHeartRate();
                    return false;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        //运动中禁用返回键
    }

    @Override
    protected void onDestroy() {
        // Stops the script line, detaches VaManager, then unregisters every machine and heart-rate
        // callback before the base class tears the activity down.
        if (mVaLine != null) {
            mVaLine.setRunning(false);
            mVaLine.setVisibility(View.GONE);
        }
        disconnectAll();
        JhtConnectManager.getInstance().setFtmsConnectionCallback(null);
        JhtConnectManager.getInstance().setHrConnectionCallback(null);
        JhtConnectManager.getInstance().setMachineStatusDataCallback(null).setTrainingStatusDataCallback(null)
                .setControlPointDataCallback(null).setTreadmillDataCallback(null).setCrossTrainerDataCallback(null)
                .setIndoorBikeDataCallback(null).setHeartRateDataCallback(null);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the new layout 500 ms later, on the UI thread.
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> runOnUiThread(() -> {
            configurationChange(newConfig);
        }), 500);
    }

    /**
     * Re-measures the race line, restores bar visibility for the paused state, switches to the
     * landscape or portrait layout and applies again the app language saved under "languageObj".
     */
    private void configurationChange(Configuration newConfig) {
        mOrientation = newConfig.orientation;
        if (raceLineView != null) {
            raceLineView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {

                    view.removeOnLayoutChangeListener(this);
                    raceLineViewWidth = view.getWidth();
                }
            });
        }
        if (mVaManager != null) {
            if (mVaManager.isPaused()) {
                disableToggleBtn(true);
                progressLeft.setVisibility(View.INVISIBLE);
                progressRight.setVisibility(View.INVISIBLE);
                progressLeftLandscape.setVisibility(View.INVISIBLE);
                progressRightLandscape.setVisibility(View.INVISIBLE);
            } else {
                // While running, the portrait left bar is visible only if the machine supports
                // incline or resistance; both landscape side bars stay hidden.
                if (JhtConnectManager.getInstance().isSupportInclination() || JhtConnectManager.getInstance().isSupportResistance()) {
                    progressLeft.setVisibility(View.VISIBLE);
                    Log.e(TAG, "6");
                    progressLeftLandscape.setVisibility(View.INVISIBLE);
                } else {
                    progressLeft.setVisibility(View.INVISIBLE);
                    progressLeftLandscape.setVisibility(View.INVISIBLE);
                }
                progressRight.setVisibility(View.VISIBLE);
                progressRightLandscape.setVisibility(View.INVISIBLE);
            }
        }
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandscape(newConfig);
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortrait(newConfig);
        }
        if (mVaManager == null) {
            mVaManager = VaManager.getInstance();
        }
        // Applied after the layout switch so the time bars match the paused state in the new
        // orientation.
        disableToggleBtn(mVaManager.isPaused());
        if (!hasCaption()) {
            setCCBtnGone((ImageView) findViewById(R.id.iv_cc), (ImageView) findViewById(R.id.iv_cc_landscape));
        }

        //恢复APP的语言

        LanguageData languageObj = gson.fromJson(SPUtils.getInstance().decryptString("languageObj"), LanguageData.class);
        // The saved language is set as both the default locale and the resources' locale and
        // layout direction, so strings loaded afterward use the app's chosen language.
        Locale myLocale = new Locale(languageObj.getLanguage(), languageObj.getCountry());
        Helper.log(TAG,"Language==============="+languageObj.getLanguage()+languageObj.getCountry());
        Resources res = getResources();
        Configuration conf = new Configuration();
        conf.setLocale(myLocale);
        Locale.setDefault(myLocale);
        conf.locale = myLocale;

        conf.setLayoutDirection(myLocale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * Full-screen landscape: hides the portrait controls, sizes the video to the usable screen
     * height, slides in the top panel and shows the landscape caption button with its saved state.
     */
    private void showLandscape(Configuration newConfig) {
        rlLandscape.setVisibility(View.VISIBLE);
        mSweatScoreLandscape.setVisibility(isVod() ? View.GONE : View.VISIBLE);
        mIsShowedInfo = true;

        if (!JhtConnectManager.getInstance().isSupportInclination() || !JhtConnectManager.getInstance().isSupportResistance()) {
            progressLeftLandscape.setVisibility(View.INVISIBLE);
        }
        workoutTopView.setVisibility(View.GONE);
        mTopView.setVisibility(View.GONE);
        mWorkoutStopBtn.setVisibility(View.GONE);
        if (mSweatScorePortrait == null)
            mSweatScorePortrait = findViewById(R.id.sweat_score_layout_portrait);
        mSweatScorePortrait.setVisibility(View.GONE);

        if (!isVod()) {
            workoutTopViewLandscape.setVisibility(View.VISIBLE);
        }
        mProgressGroupView.setVisibility(View.GONE);
        mFullScreen.setVisibility(View.GONE);
        mFullScreenDisable.setVisibility(View.VISIBLE);
        if (!hideStopBtn) {
            mLandscapeWorkoutStopBtn.setVisibility(View.VISIBLE);
        } else {
            mLandscapeWorkoutStopBtn.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brightcoveVideoView.getLayoutParams();
        // Usable height is the screen height minus the status bar and, when shown, the navigation
        // bar; for example 1080 − 24 − 48 = 1008 pixels.
        int navBarHeight = DisplayUtils.INSTANCE.isShowNavBar(this) ? DisplayUtils.INSTANCE.getFullScreenNavHeight(this) : 0;
        layoutParams.height = DisplayUtils.INSTANCE.getScreenHeight(AppApplication.getContext()) - DisplayUtils.INSTANCE.getStatusBarHeight(AppApplication.getContext()) - navBarHeight;
        layoutParams.setMargins(0, 0, 0, 0);
        brightcoveVideoView.requestLayout();
        LinearLayout.LayoutParams mVideoViewLayoutParams = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
        mVideoViewLayoutParams.height = layoutParams.height;
        mVideoView.setBackgroundColor(getResources().getColor(R.color.black));
        mVideoView.requestLayout();
        Log.i(TAG, "\nplayer.width:" + layoutParams.width + "\nplayer.height:" + layoutParams.height);
        Log.i(TAG, "\nRenderView.width:" + brightcoveVideoView.getRenderView().getWidth() + "\nRenderView.height:" + brightcoveVideoView.getRenderView().getHeight());
        Log.i(TAG, "\nmVideoView.width:" + mVideoViewLayoutParams.width + "\nmVideoView.height:" + mVideoViewLayoutParams.height);
        aniTopViewIn();
        mScrollView.scrollTo(0, 0);

        findViewById(R.id.iv_cc).setVisibility(View.GONE);
        findViewById(R.id.iv_cc_landscape).setVisibility(View.VISIBLE);
        // Here the icon follows the captions master switch alone, without the VOD-locale override
        // used in initImageViewCaption.
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("captions_master_switch", false);
        ((ImageView) findViewById(R.id.iv_cc_landscape)).setImageResource(enabled ? getResources().getIdentifier("ic_cc_on", "drawable", getPackageName()) : getResources().getIdentifier("ic_cc_off", "drawable", getPackageName()));

        findViewById(R.id.rl_video_controller_landscape).setVisibility(View.VISIBLE);
    }

    /**
     * Portrait layout: restores the portrait controls and bars, fixes the video at sVideoHeightDp,
     * and holds portrait for three seconds before handing rotation back to the sensor.
     */
    private void showPortrait(Configuration newConfig) {

        mLandscapeWorkoutStopBtn.setVisibility(View.GONE);
        mSweatScoreLandscape.setVisibility(View.GONE);
        workoutTopView.setVisibility(View.VISIBLE);
        mTopView.setVisibility(View.INVISIBLE);
        if (!hideStopBtn) {
            mWorkoutStopBtn.setVisibility(View.VISIBLE);
        } else {
            mWorkoutStopBtn.setVisibility(View.GONE);
        }
        if (mSweatScorePortrait == null)
            mSweatScorePortrait = findViewById(R.id.sweat_score_layout_portrait);

        // The sweat score is shown only for VA workouts.
        if (!isVod()) {
            mSweatScorePortrait.setVisibility(View.VISIBLE);
        }

        progressTime.setVisibility(View.VISIBLE);
        if (JhtConnectManager.getInstance().isSupportInclination() || JhtConnectManager.getInstance().isSupportInclination()) {
            progressLeft.setVisibility(View.VISIBLE);
        }
        progressRight.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.VISIBLE);
        mProgressGroupView.setVisibility(View.VISIBLE);
        workoutTopViewLandscape.setVisibility(View.GONE);
        rlLandscape.setVisibility(View.GONE);

        findViewById(R.id.iv_cc).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_cc_landscape).setVisibility(View.GONE);
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("captions_master_switch", false);
        ((ImageView) findViewById(R.id.iv_cc)).setImageResource(enabled ? getResources().getIdentifier("ic_cc_on", "drawable", getPackageName()) : getResources().getIdentifier("ic_cc_off", "drawable", getPackageName()));
        findViewById(R.id.rl_video_controller).setVisibility(View.VISIBLE);
        mFullScreen.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
        }, 3000);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brightcoveVideoView.getLayoutParams();
        // Height comes from sVideoHeightDp, which VIDEO_SIZE_KNOWN sets from the video's aspect
        // ratio.
        layoutParams.height = Helper.dp2px(sVideoHeightDp, AppApplication.getContext());
        layoutParams.setMargins(0, 0, 0, 0);
        brightcoveVideoView.requestLayout();
        LinearLayout.LayoutParams mVideoViewLayoutParams = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
        mVideoViewLayoutParams.height = Helper.dp2px(sVideoHeightDp, AppApplication.getContext());
        mVideoView.setBackgroundColor(getResources().getColor(R.color.black));
        mVideoView.requestLayout();


    }

    private void setupViewVaLine() {
        // Only VA workouts get the script line; its type follows the machine's incline and
        // resistance support, and it stays invisible when neither is supported.
        if (!isVod()) {
            if (mVaLineContainer == null) {
                mVaLineContainer = findViewById(R.id.vaLine_container);
            }
            mVaLineView = (ViewGroup) LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.view_va_line, mVaLineContainer, false);
            mVaLine = mVaLineView.findViewById(R.id.vaLine);
            // Script resistance maximum from the saved course JSON; the timer tick scales scripted
            // resistance by machine maximum over this value.
            mScriptResistanceMaximum = (int) gson.fromJson(SPUtils.getInstance().decryptString("course_va_detail"), CourseBean.class).getResistanceMax();

            if (!JhtConnectManager.getInstance().isSupportInclination() && !JhtConnectManager.getInstance().isSupportResistance()) {
                mVaLineContainer.setVisibility(View.INVISIBLE);
            } else {
                mVaLineContainer.setVisibility(View.VISIBLE);
                mVaLineContainer.addView(mVaLineView);

                mVaLine.setTotalDuration(mDuration);
                mVaLine.setLevel(mLevel);
                mVaLine.setCourseId(sCourseId);
            }
            if (JhtConnectManager.getInstance().isSupportInclination() && JhtConnectManager.getInstance().isSupportResistance()) {
                mVaLine.setLineType(VaLine.LineType.both);
            } else if (JhtConnectManager.getInstance().isSupportInclination()) {
                mVaLine.setLineType(VaLine.LineType.incline);
            } else if (JhtConnectManager.getInstance().isSupportResistance()) {
                mVaLine.setLineType(VaLine.LineType.resistance);
            } else {
                mVaLine.setVisibility(View.INVISIBLE);
            }
        }

        if (mSweatScorePortrait == null)
            mSweatScorePortrait = findViewById(R.id.sweat_score_layout_portrait);
        if (isVod()) {
            mSweatScorePortrait.setVisibility(View.GONE);
        } else {

            mSweatScorePortrait.setVisibility(View.VISIBLE);
        }


        // Captured here for VaManager and for the progress maths in the timer tick.
        managerType = JhtConnectManager.getInstance().getFtmsDevice().getJhtType();

        if (isVod()) {
            if (mSweatScorePortrait == null)
                mSweatScorePortrait = findViewById(R.id.sweat_score_layout_portrait);
            mSweatScorePortrait.setVisibility(View.GONE);
        }

    }

    /**
     * The time bars update only after runWorkout has marked the workout as playing.
     */
    private void setTimeText(int targetTime) {
        if (mIsPlaying) {
            progressTime.setPrimaryData(targetTime);
            progressTimeLandscape.setPrimaryData(targetTime);
        }

    }

    /**
     * Loads the HLS video with its thumbnail, then wires the player events: completion, video
     * size, first play and, for VOD, progress.
     */
    private void playVideo(String url) {

        mVideo = Video.createVideo(url, DeliveryType.HLS);
        // An invalid thumbnail URI is logged and the still image is left unset.
        try {
            URI imageUri = new URI(mThumb);
            mVideo.getProperties().put(Video.Fields.STILL_IMAGE_URI,
                    imageUri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        brightcoveVideoView.setMediaController((MediaController) null);
        brightcoveVideoView.add(mVideo);
        final EventEmitter eventEmitter = brightcoveVideoView.getEventEmitter();
        Catalog catalog = new Catalog(eventEmitter, "YOUR_BRIGHTCOVE_ACCOUNT_ID",
                "YOUR_BRIGHTCOVE_POLICY_KEY");
        // When the video completes: VOD finishes the workout, VA seeks to the beginning and plays again.
        eventEmitter.on(EventType.COMPLETED, new EventListener() {
            @Override
            public void processEvent(Event event) {
                Helper.log(TAG, "Video completed!!!");
                if (isVod()) {

                    if (mVaManager != null) {
                        mVaManager.pause();
                    }
                    if (null != sWorkoutData) {
                        sWorkoutData.setCompletion(100);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    requestStopWorkout(Constant.StopWorkoutType.STOP);
                    mFinishedWorkout = true;
                } else {
                    // VA loops: the video, the stored position, the script line and the script
                    // index all restart at zero, so targets are sent again from the first entry.
                    brightcoveVideoView.seekTo(0);
                    sCurrentPosition = 0;
                    brightcoveVideoView.start();
                    mVaLine.clearSurfaceView();
                    VaLine.setCurrentPosition(0);
                    mVaListIndex = 0;

                }
            }
        });
        // Enables the full-screen buttons on every report but sizes the view only for the first
        // one.
        eventEmitter.on((EventType.VIDEO_SIZE_KNOWN), event -> {
            mFullScreen.setClickable(true);
            mFullScreenDisable.setClickable(true);
            if (mIsGetVideoSize) {
                return;
            }
            mIsGetVideoSize = true;
            mWidth = (float) event.getIntegerProperty("width");
            mHeight = (float) event.getIntegerProperty("height");
            // Height is the screen width times height over width; a 1920×1080 video on a
            // 1080-pixel-wide screen gives 1080 × 0.5625 = 607 pixels, stored in dp.
            mAspectRatio = mHeight / mWidth;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int videoHeight = (int) (dm.widthPixels * mAspectRatio);
            //px值转dp值、
            sVideoHeightDp = (int) Helper.px2dp(videoHeight, this);
            Helper.log(TAG, "=====VideoHeightDp=====" + videoHeightDp + "======" + videoHeight);
            updateVideoViewMatchToParent(brightcoveVideoView);
        });
        //change cc state
        eventEmitter.on(EventType.DID_PLAY, new EventListener() {
            @Override
            public void processEvent(Event event) {
                // On DID_PLAY caption rendering and the caption controller are set up, and the
                // caption icons refresh whenever the chosen caption changes.
                mDidPlay = true;
                if (hasCaption()) {
                    brightcoveVideoView.setupClosedCaptioningRendering();
                    playerCaptionController = new PlayerCaptionController(eventEmitter, VaActivity.this, subTitles);
                    playerCaptionController.setOnClosedCaptionChangedListener(() -> {
                        if (ivCC == null) ivCC = findViewById(R.id.iv_cc);
                        if (ivCCLandscape == null) ivCCLandscape = findViewById(R.id.iv_cc_landscape);
                        initImageViewCaption(ivCC, ivCCLandscape);
                    });
                }
            }
        });

        // VOD only: elapsed time is the video position in whole seconds, e.g. 65400 ms becomes 65.
        if (isVod()) {
            eventEmitter.on(EventType.PROGRESS, new EventListener() {
                @Override
                public void processEvent(Event event) {
                    mCurrentDuration = brightcoveVideoView.getCurrentPosition() / 1000;
                    setTimeText(mCurrentDuration);
                }
            });
        }

    }


    /**
     * @return 是否为VOD课程
     */
    public boolean isVod() {
        // Any non-empty type extra marks a VOD workout.
        return !TextUtils.isEmpty(mType);
    }

    /**
     * 更新视频大小
     */
    public void updateVideoViewMatchToParent(BaseVideoView brightcoveVideoView) {
        // Sizes the video container and player to sVideoHeightDp and resizes the landscape layer,
        // then requests portrait and at once hands orientation back to the sensor.
        Helper.log(TAG, "-=-=-=-=-=-=-=-updateVideoViewMatchToParent=-=-=-=-=-=-=-=-=-=-=");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
        params.height = Helper.dp2px(sVideoHeightDp, AppApplication.getContext());
        mVideoView.requestLayout();
        RelativeLayout.LayoutParams brightcoveParams = (RelativeLayout.LayoutParams) brightcoveVideoView.getLayoutParams();
        brightcoveParams.height = Helper.dp2px(sVideoHeightDp, AppApplication.getContext());
        brightcoveVideoView.requestLayout();
        brightcoveVideoView.invalidate();

        RelativeLayout.LayoutParams rlLandscapeParams = (RelativeLayout.LayoutParams) rlLandscape.getLayoutParams();
        rlLandscapeParams.height = Helper.dp2px(Helper.getScreenWidth(this), this);
        rlLandscape.requestLayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

    }

    private float mAspectRatio;

    /**
     * Slides the landscape top panel from its own height above the screen down to 0 over one
     * second, slowing toward the end.
     */
    private void aniTopViewIn() {
        workoutTopViewLandscape.setVisibility(View.VISIBLE);
        mLandScapeTop = ValueAnimator.ofInt(-workoutTopViewLandscape.getHeight(), 0);
        mLandScapeTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int top = (int) valueAnimator.getAnimatedValue();
                workoutTopViewLandscape.setY(top);
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });
        mLandScapeTop.setInterpolator(new DecelerateInterpolator());
        mLandScapeTop.setDuration(1000);
        mLandScapeTop.start();
    }

    @Override
    protected void onResume() {
        // After one second VaResumeRunnable is posted on the UI thread; the FTMS connection
        // callback is registered again right away.
        super.onResume();
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> runOnUiThread(new VaResumeRunnable(this)), 1000);
        runOnUiThread(() -> {
            initFtmsConnectionCallback();
        });

    }

    /**
     * Slides the panel up to minus its height over half a second, speeding up; the view stays
     * visible but sits above the screen.
     */
    private void aniTopViewOut() {
        workoutTopViewLandscape.setVisibility(View.VISIBLE);
        mLandScapeTop = ValueAnimator.ofInt(0, -workoutTopViewLandscape.getHeight());
        mLandScapeTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int top = (int) valueAnimator.getAnimatedValue();
                workoutTopViewLandscape.setY(top);
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });
        mLandScapeTop.setInterpolator(new AccelerateInterpolator());
        mLandScapeTop.setDuration(500);
        mLandScapeTop.start();
    }

    /**
     * 获取Intent参数
     */
    private void getIntentData() {
        // Reads the course extras and the machine's supported ranges, then the saved profile; a
        // unit setting of 1 selects imperial.
        mContext = this;
        Intent intent = getIntent();
        sCourseId = intent.getStringExtra("courseId");
        mVaTitle = intent.getStringExtra("title");
        // duration arrives as a serialized Double of seconds and is truncated to int, so 1799.6
        // becomes 1799.
        mDuration = ((Double) intent.getSerializableExtra("duration")).intValue();
        mThumb = intent.getStringExtra("thumb");
        // Level defaults to 1 when the extra is absent.
        mLevel = intent.getIntExtra("level", 1);
        mType = intent.getStringExtra("type");
        bestWorkoutId = intent.getStringExtra("bestWorkoutId");
        mVideoUrl = intent.getStringExtra("videoUrl");
        bestWorkoutId = intent.getStringExtra("bestWorkoutId");
        subTitles = (List<VodSubtitle>) intent.getSerializableExtra("subTitles");

        if (JhtConnectManager.getInstance().getRangeInclination() != null) {
            mInclineMaximum = (float) JhtConnectManager.getInstance().getRangeInclination().getRealMaxInclination();
        }
        if (JhtConnectManager.getInstance().getRangeResistance() != null) {
            mResistanceMaximum = (float) JhtConnectManager.getInstance().getRangeResistance().getRealMaxResistance();
        }
        if (JhtConnectManager.getInstance().getRangeSpeed() != null) {
            mSpeedMaximum = (float) JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed();
        }
        mProfileData = gson.fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        imperial = mProfileData.getUnitOfMeasurement() == 1;
    }

    private void initWorkoutTopAndProgress() {
        // Configures the three bar pairs for the machine type and gives the top views their units
        // and target time.
        progressTime.setProgressType(Constant.ProgressBarWorkoutType.WORKOUT_TIME);
        progressTimeLandscape.setProgressType(Constant.ProgressBarWorkoutType.WORKOUT_TIME);
        progressTime.setTargetTime(mDuration);
        progressTimeLandscape.setTargetTime(mDuration);
        workoutTopViewLandscape.setSupportIncline(JhtConnectManager.getInstance().isSupportInclination());
        workoutTopView.initWithDataType(JhtConnectManager.getInstance().getFtmsDevice().getJhtType(), imperial);
        workoutTopViewLandscape.initWithDataType(JhtConnectManager.getInstance().getFtmsDevice().getJhtType(), imperial);


        workoutTopView.setTargetTime(mDuration);
        workoutTopViewLandscape.setTargetTime(mDuration);


        switch (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()) {
            case AscentTrainer:
            case CrossTrainer: //椭圆机

                // Cross trainers with incline get a combined resistance-and-incline bar; otherwise
                // resistance with the machine maximum, or the left bars are hidden when no range
                // is known.
                if (JhtConnectManager.getInstance().isSupportInclination()) {
                    progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE, imperial, 0.0);
                    progressLeftLandscape.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE, imperial, 0.0);
                } else {
                    if (JhtConnectManager.getInstance().isSupportResistance() && null != JhtConnectManager.getInstance().getRangeResistance()) {//阻力
                        double realMaxResistance = JhtConnectManager.getInstance().getRangeResistance().getRealMaxResistance();
                        progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE, imperial, realMaxResistance);
                        progressLeftLandscape.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE, imperial, realMaxResistance);
                    } else {
                        progressLeft.setVisibility(View.INVISIBLE);
                        progressLeftLandscape.setVisibility(View.INVISIBLE);
                    }
                }

                progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_PACE_SPEED, imperial, 0.0);
                progressRightLandscape.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_PACE_SPEED, imperial, 0.0);
                break;
            case IndoorBike://动感单车
                if (JhtConnectManager.getInstance().isSupportResistance() && null != JhtConnectManager.getInstance().getRangeResistance()) {//阻力
                    double realMaxResistance = JhtConnectManager.getInstance().getRangeResistance().getRealMaxResistance();
                    progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE, imperial, realMaxResistance);
                    progressLeftLandscape.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE, imperial, realMaxResistance);
                } else {
                    progressLeft.setVisibility(View.INVISIBLE);
                    progressLeftLandscape.setVisibility(View.INVISIBLE);
                }
                progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_PACE_SPEED, imperial, 0.0);
                progressRightLandscape.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_PACE_SPEED, imperial, 0.0);

                break;
            case Treadmill:
                if (JhtConnectManager.getInstance().isSupportInclination() && null != JhtConnectManager.getInstance().getRangeInclination()) {
                    double realMaxInclination = JhtConnectManager.getInstance().getRangeInclination().getRealMaxInclination();
                    progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_INCLINE, imperial, realMaxInclination);
                    progressLeftLandscape.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_INCLINE, imperial, realMaxInclination);
                } else {
                    progressLeft.setVisibility(View.INVISIBLE);
                    progressLeftLandscape.setVisibility(View.INVISIBLE);
                }
                // A missing speed range is caught and logged, leaving the speed bars without a
                // type.
                try {
                    double realMaxSpeed = JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed();
                    progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_SPEED, imperial, realMaxSpeed);
                    progressRightLandscape.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_SPEED, imperial, realMaxSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }


    /**
     * Called once the machine confirms the start; marks the workout as playing on the next
     * main-looper pass and starts VaManager's segment run with this activity's tick listener.
     */
    private void runWorkout() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            mIsPlaying = true;
        }, 0);
        if (mVaManager == null) {
            mVaManager = VaManager.getInstance();
        }
        if (JhtConnectManager.getInstance().getFtmsDevice() == null) return;
        // The second argument is true when no type extra was given, which is the VA case.
        mVaManager.segmentManager(this, mType == null, 1, managerType, 5, 1, mDuration, mVaManagerListener);

    }

    /**
     * Resets the shared video and script positions and detaches VaManager; afterwards mVaManager
     * is null and callbacks fetch the singleton again, while the tick listener field stays null.
     */
    private void disconnectAll() {
        sCurrentPosition = 0;
        if (!isVod()) {
            VaLine.setCurrentPosition(0);
        }
        if (mVaManager != null) {
            mVaManager.removeCallbacks();
            mVaManager = null;
            mVaManagerListener = null;
        }

    }

    private boolean hasCaption() {
        return subTitles != null && subTitles.size() > 0;
    }

    /**
     * A saved VOD locale turns the icon on even when the master switch is off; only the button for
     * the current orientation is shown, and only when subtitles exist.
     */
    private void initImageViewCaption(ImageView... imageViews) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(VaActivity.this);
        boolean captioningOn = preferences.getBoolean("captions_master_switch", false);
        String vodLocale = preferences.getString("captioning_locale_vod", "");
        // Override regardless for vod.
        if (!TextUtils.isEmpty(vodLocale)) {
            captioningOn = true;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            for (ImageView imageView : imageViews) {
                if (imageView.getId() == R.id.iv_cc) {
                    imageView.setVisibility(hasCaption() ? View.VISIBLE : View.GONE);
                    imageView.setImageResource(captioningOn ? getResources().getIdentifier("ic_cc_on", "drawable", getPackageName()) : getResources().getIdentifier("ic_cc_off", "drawable", getPackageName()));
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            for (ImageView imageView : imageViews) {
                if (imageView.getId() == R.id.iv_cc_landscape) {
                    imageView.setVisibility(hasCaption() ? View.VISIBLE : View.GONE);
                    imageView.setImageResource(captioningOn ? getResources().getIdentifier("ic_cc_on", "drawable", getPackageName()) : getResources().getIdentifier("ic_cc_off", "drawable", getPackageName()));
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setCCBtnGone(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * true marks both time bars paused and shows the time bar of the current orientation, hiding
     * the portrait side bars in portrait; false only hides the landscape time bar.
     */
    private void disableToggleBtn(boolean disable) {
        progressTime.setPause(disable);
        progressTimeLandscape.setPause(disable);
        if (disable) {
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                progressTimeLandscape.setVisibility(View.VISIBLE);
            } else {
                progressTime.setVisibility(View.VISIBLE);
                progressLeft.setVisibility(View.INVISIBLE);
                progressRight.setVisibility(View.INVISIBLE);
            }
        } else {
            progressTimeLandscape.setVisibility(View.INVISIBLE);
        }
    }

    public void logthis(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(VaActivity.TAG, msg);
            }
        });
    }

    /**
     * Registers the status, control and data callbacks, then sends the start command once; with no
     * device the screen closes.
     */
    public void initFtmsDevice() {

        if (JhtConnectManager.getInstance().getFtmsDevice() != null) {
            initFtmsConnectionCallback();
            initMachineStatusDataCallback();
            initControlPointDataCallback();
            initTrainingStatusDataCallback();
            initWorkoutDataCallback();
            if (!hasStarted) {
                startWorkoutCommand();
            }
            hasStarted = true;
        } else {
            finish();
        }
    }

    /**
     * Heart-rate callbacks are registered only when a strap is connected.
     */
    public void initHeartRate() {
        if (JhtConnectManager.getInstance().getHrDevice() != null) {
            initHrConnectionCallback();
            initHeartRateDataCallback();
        }
    }

    /**
     * Set when video completion or the timer tick has asked to end the workout; it keeps later
     * ticks from asking again.
     */
    private boolean mFinishedWorkout;

    /**
     * Tick listener handed to VaManager in runWorkout; disconnectAll sets the field to null.
     */
    private VaManager.SegmentResponseListener mVaManagerListener = new VaManager.SegmentResponseListener() {

        @Override
        public void onError(String message) {
        }


        // Runs once per VaManager tick: stores the player position, sends due script targets,
        // adjusts the VA playback rate, updates averages and completion, appends one detail row,
        // moves the race avatars and ends the workout when time is up.
        @Override
        public void onTimerResponse(int currentTime, int currentPercent, int totalTime, int trainMode) {
            sCurrentPosition = brightcoveVideoView.getCurrentPosition();

            if (!mVaManager.isPaused() && !isVod()) {
                disableToggleBtn(false);
                setTimeText(currentTime);
            }
            Helper.log(TAG, "duration====" + brightcoveVideoView.getCurrentPosition());
            //计算进度
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            // The video starts on the first tick, so playback follows the machine's start rather
            // than the page load.
            if (currentTime == 1) {
                brightcoveVideoView.start();
            }
            // The sweat score is shown truncated to an integer.
            if (tvSweatScoreLandscape != null) {
                tvSweatScoreLandscape.setText(String.valueOf((int) VaManager.getTotalSweatScore()));
            }
            if (mSweatScoreTextPortrait != null) {
                mSweatScoreTextPortrait.setText(String.valueOf((int) VaManager.getTotalSweatScore()));
            }
            if (!isVod()) {
                VaLine.setCurrentPosition(sCurrentPosition / 1000);
                // An entry is sent once the video position in seconds has reached its time; at
                // most one entry goes out per tick, so entries due together are sent on successive
                // ticks.
                if (mVaLine.getCurrentLevelList() != null && mVaListIndex < mVaLine.getCurrentLevelList().size() && mVaLine.getCurrentLevelList().get(mVaListIndex) != null && mVaLine.getLineType() != null && (int) mVaLine.getCurrentLevelList().get(mVaListIndex).getTime() <= sCurrentPosition / 1000) {
                    switch (mVaLine.getLineType()) {
                        case both:
                            if (mVaLine.getCurrentLevelList().get(mVaListIndex).getIncline() != null) {
                                try {
                                    // Incline is sent in 0.1 steps rounded up, so a scripted
                                    // incline of 3 becomes 30; an out-of-range or unsupported
                                    // target is logged and skipped.
                                    int incline = (int) Math.ceil(Helper.numberFormatFloat(mVaLine.getCurrentLevelList().get(mVaListIndex).getIncline()) / 0.1);
                                    JhtConnectManager.getInstance().setTargetInclination(incline);
                                } catch (OutOfSupportRangeException e) {
                                    e.printStackTrace();
                                } catch (NotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (mVaLine.getCurrentLevelList().get(mVaListIndex).getResistance() != null) {
                                // Scripted resistance is scaled to the machine range, raised to at
                                // least 1.0 and sent in 0.1 steps rounded up; 10 on a script
                                // maximum of 20 with a machine maximum of 16 gives 8.0, sent as
                                // 80.
                                double realResistance = Helper.numberFormatFloat(mVaLine.getCurrentLevelList().get(mVaListIndex).getResistance()) / (double) mScriptResistanceMaximum * (double) mResistanceMaximum;
                                if (realResistance < 1.0) realResistance = 1.0;
                                double resistance = realResistance / 0.1;
                                try {
                                    JhtConnectManager.getInstance().setTargetResistance((int) Math.ceil(resistance));
                                } catch (OutOfSupportRangeException e) {
                                    e.printStackTrace();
                                } catch (NotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case incline:
                            if (mVaLine.getCurrentLevelList().get(mVaListIndex).getIncline() != null) {
                                try {
                                    int incline = (int) Math.ceil(Helper.numberFormatFloat(mVaLine.getCurrentLevelList().get(mVaListIndex).getIncline()) / 0.1);
                                    JhtConnectManager.getInstance().setTargetInclination(incline);
                                } catch (OutOfSupportRangeException e) {
                                    e.printStackTrace();
                                } catch (NotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case resistance:
                            if (mVaLine.getCurrentLevelList().get(mVaListIndex).getResistance() != null) {
                                // Here the scaled value is first rounded up to a whole level and
                                // capped at the machine maximum; 9 of 20 on a 16-level machine
                                // gives ceil(7.2) = 8, sent as 80.
                                double realResistance = Math.ceil(Helper.numberFormatFloat(mVaLine.getCurrentLevelList().get(mVaListIndex).getResistance()) / (double) mScriptResistanceMaximum * (double) mResistanceMaximum);
                                if (realResistance > mResistanceMaximum) {
                                    realResistance = mResistanceMaximum;
                                }
                                double resistance = realResistance / 0.1;
                                try {
                                    JhtConnectManager.getInstance().setTargetResistance((int) Math.ceil(resistance));
                                } catch (OutOfSupportRangeException e) {
                                    e.printStackTrace();
                                } catch (NotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                    // Moves to the next entry after sending, whether or not the machine accepted
                    // it.
                    mVaListIndex++;
                }
            }
            double percent = 0;
            try {
                percent = Helper.div(((double) currentPercent), ((double) totalTime), 5);
                double mul = Helper.mul(percent, 100);
                Helper.log(TAG, "TimerResponse======================" + currentTime + "================progress" + percent);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Treadmills are measured against the incline maximum, other machines against the
            // resistance maximum; resistance 8 on a maximum of 16 gives 0.5 and a value of 50.
            try {
                if (managerType == FtmsType.Treadmill) {
                    mInclineProgress = Helper.div(mVaManager.getCurrentInclination(), mInclineMaximum, 5);
                } else {
                    mInclineProgress = Helper.div(mVaManager.getCurrentResistance(), mResistanceMaximum, 5);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            mInclineProgressValue = Helper.mul(mInclineProgress, 100);
            // For imperial users the maximum speed is divided by 1.609344 and formatted to one
            // decimal, so 20 becomes about 12.4; a failed division sets it to 0.
            float maxSpeed = mSpeedMaximum;
            if (imperial) {
                try {
                    maxSpeed = Helper.numberFormatFloat(decimalFormat.format(Helper.div(maxSpeed, 1.6093440055847168, 1)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    maxSpeed = 0;
                }
            }
            double speedProgress = 0;
            try {
                if (managerType == FtmsType.Treadmill) {
                    speedProgress = Helper.div(mVaManager.getCurrentSpeed(), maxSpeed, 5);
                } else {
                    speedProgress = 0;
                }
                double mul = Helper.mul(speedProgress, 100);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            mCurrentTypeSpeed = (float) mVaManager.getCurrentSpeed();
            mCurrentTypeRealSpeed = (float) mVaManager.getCurrentSpeed();
            mSpeedTotal += mVaManager.getCurrentSpeed();
            speedCount++;
            // One speed and one rpm sample per tick; each average is recomputed from its running
            // sum and count.
            mAvgRpmTotal += mVaManager.getCurrentRpm();
            avgRpmCount++;
            VaManager.setAvgHeartRate(mHeartTotal / heartRateCount);
            VaManager.setAvgSpeed(mSpeedTotal / speedCount);
            VaManager.setAvgRpm(mAvgRpmTotal / avgRpmCount);
            // Completion is the tick count over the course length in seconds; 300 of 1200 gives
            // 25.0.
            double completion = 0;
            try {
                completion = Helper.div(((double) currentTime), ((double) VaManager.getTotalDurationSec()), 5) * 100;
                VaManager.setCompletion(completion);
                Helper.log(TAG, "PaceManager.completion========" + VaManager.getCompletion());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            //按当前速度调整VA视频播放速率
            if (!isVod()) {
                // The rate is recomputed only after DID_PLAY and only when the speed changed since
                // the last tick.
                if (mDidPlay && mCurrentTypeSpeed != mPreviousSpeed) {
                    Helper.log(TAG, "-=-=-=-=-=-=-DID_PLAY=-=-=-=-=-=-=-=-=-=-=");
                    ExoPlayer videoDisplay = ((ExoPlayerVideoDisplayComponent)
                            brightcoveVideoView.getVideoDisplay()).getExoPlayer();
                    DecimalFormat df = new DecimalFormat(("0"));
                    PlaybackParameters pbp = null;
                    // Below 4 mph the video plays at 0.66×, above 8 mph at 1.33×, and linearly in
                    // between; 6 mph (9.656 km/h) gives ratio 0.5 and rate 0.66 + 0.335 = 0.995. A
                    // speed exactly at either bound matches no branch and leaves the rate
                    // unchanged.
                    if (mCurrentTypeRealSpeed < (float) 4 * 1.609344f) {
                        pbp = new PlaybackParameters(0.66f, 1f); // 4 mph = 6.437376 km/h
                    } else if (mCurrentTypeRealSpeed > (float) 8 * 1.609344f) {
                        pbp = new PlaybackParameters(1.33f, 1f); // 8 mph = 12.874752 km/h
                    } else if (mCurrentTypeRealSpeed > (float) 4 * 1.609344f && mCurrentTypeRealSpeed < (float) 8 * 1.609344f) {
                        float offsetRatio = mCurrentTypeRealSpeed - (float) 4 * 1.609344f;
                        float ratio = offsetRatio / ((float) 4 * 1.609344f);
                        float i1 = ratio * 0.67f + 0.66f;
                        pbp = new PlaybackParameters(i1, 1f);
                    }
                    if (pbp != null && videoDisplay != null) {
                        videoDisplay.setPlaybackParameters(pbp);
                    }

                }
            }
            mPreviousSpeed = mCurrentTypeSpeed;
            // Program type tells VA and on-demand records apart in the saved data.
            if (!isVod()) {
                sWorkoutData.setProgramType("VA");
            } else {
                sWorkoutData.setProgramType("onDemand");
            }
            // Each tick appends one detail row with the running totals and the current machine
            // values; its time is the row number, so the nth tick records n.
            WorkoutData.DetailsBean mDetailsBean = new WorkoutData.DetailsBean();
            sWorkoutData.setTotalScore((int) VaManager.getTotalSweatScore());
            sWorkoutData.setTotalDistance((float) VaManager.getTotalDistance());
            sWorkoutData.setTotalTime(VaManager.getTotalTimeCount());
            sWorkoutData.setTotalCalories((int) VaManager.getTotalCalories());
            sWorkoutData.setCompletion((int) VaManager.getCompletion());
            sWorkoutData.setAvgSpeed(VaManager.getAvgSpeed());
            sWorkoutData.setAvgRpm(VaManager.getAvgRpm());
            sWorkoutData.setAvgHeartRate((int) VaManager.getAvgHeartRate());

            mDetailsBean.setScore((int) VaManager.getTotalSweatScore());
            mDetailsBean.setDistance((int) VaManager.getTotalDistance());
            mDetailsBean.setTime(sDetailsBeanList.size() + 1);//第几秒
            mDetailsBean.setCalories((int) VaManager.getTotalCalories());
            mDetailsBean.setHeartRate(mVaManager.getCurrentHeartRate());


            mDetailsBean.setSpeed((float) mVaManager.getCurrentSpeed());
            mDetailsBean.setResistance((int) mVaManager.getCurrentResistance());

            mDetailsBean.setRpm((int) mVaManager.getCurrentRpm());
            mDetailsBean.setIncline((float) mVaManager.getCurrentInclination());
            sDetailsBeanList.add(mDetailsBean);
            sWorkoutData.setDetails(sDetailsBeanList);

            // Fractions of totalTime for the previous tick and this one, used as the start and end
            // of the race animation.
            double oldPercent = 0;
            double newPercent = 0;
            try {
                if (currentTime > 0) {
                    oldPercent = Helper.div(((double) currentTime - 1), ((double) totalTime), 5);
                }
                newPercent = Helper.div(((double) currentTime), ((double) totalTime), 5);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            Helper.log(TAG, "-=-=-=-=-=-=oldPercent-=-==-=-=-=" + oldPercent + "=-=-=-=-=-=percent-=-=-" + newPercent);
            // The race line runs only for VA workouts with the race option on and a profile
            // country code other than US.
            if (!isVod() && Helper.getVaJoinRace(AppApplication.getContext()) && !mProfileData
                    .getData().getIpgeo().getCountryCode().equals("US")) {
                // When the competitor record has exactly currentTime rows the tick returns here,
                // before the finish check at the end.
                if (workoutDetails.size() == currentTime) {
                    return;
                }
                float previousEOffTen = 0;
                float myEOffTen = 0;
                // Reads the competitor's score at this tick and at the previous one; with too few
                // competitor rows both stay 0 and the avatars are drawn at 0.
                if (workoutDetails.size() > currentTime) {
                    if (sWorkoutData.getDetails().size() > 0) {
                        myEOffTen = workoutDetails.get(currentTime).getScore();
                    }
                }
                if (workoutDetails.size() > currentTime) {
                    if (sWorkoutData.getDetails().size() > 0) {
                        previousEOffTen = workoutDetails.get(currentTime - 1).getScore();
                    }
                }

                double previousAvatarPercent = 0;
                double myAvatarPercent = 0;
                try {
                    // Fewer than two own detail rows also ends the tick here.
                    if (sWorkoutData.getDetails().size() < 2) {
                        return;
                    }
                    // Each ratio is a competitor score over one of the user's last two scores;
                    // competitor 50 against the user's 40 gives 1.25, which times a time fraction
                    // of 0.1 places that avatar at 0.125.
                    previousAvatarPercent = (float) Helper.div(previousEOffTen, sWorkoutData.getDetails().get(sWorkoutData.getDetails().size() - 2).getScore(), 5);
                    myAvatarPercent = (float) Helper.div(myEOffTen, sWorkoutData.getDetails().get(sWorkoutData.getDetails().size() - 1).getScore(), 5);
                    // Track length leaves out 50 dp; with no measured width yet the avatars are
                    // drawn at 0.
                    int totalWidth = raceLineViewWidth - Helper.dp2px(50f, VaActivity.this);
                    if (myEOffTen > 0 && previousEOffTen > 0 && totalWidth > 0) {
                        double previous = previousAvatarPercent * oldPercent;
                        double my = myAvatarPercent * newPercent;
                        // The smaller position is passed first, and both are capped at 1 so
                        // neither avatar runs past the end.
                        if (previous > my) {
                            raceLineView.startAnimation(totalWidth, oldPercent, newPercent, Math.min(my, 1), Math.min(previous, 1));
                        } else {
                            raceLineView.startAnimation(totalWidth, oldPercent, newPercent, Math.min(previous, 1), Math.min(my, 1));
                        }
                    } else {
                        raceLineView.startAnimation(totalWidth, oldPercent, newPercent, 0, 0);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // With no competitor rows the competitor's avatar is hidden.
                if (workoutDetails.size() == 0) {
                    raceLineView.setPreviousAvatarGone();
                }
            }
            // The workout also counts as finished once either time bar has reached totalTime.
            boolean isFinished = (progressTime != null && progressTime.getCurrentTime() >= totalTime) || (progressTimeLandscape != null && progressTimeLandscape.getCurrentTime() >= totalTime);

            // The end is requested once: mFinishedWorkout blocks later ticks, and a stop already
            // under way (mIsSummary) returns without asking again.
            if ((currentPercent >= totalTime || currentTime >= totalTime || isFinished) && !mFinishedWorkout) {
                if (mIsSummary) {
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                requestStopWorkout(Constant.StopWorkoutType.STOP);
                mFinishedWorkout = true;
            }
        }

        // Generic segment data sends nothing to the machine.
        @Override
        public boolean onDataResponse(PaceResponse.TreadmillBean bean, PaceResponse.TreadmillBean nextBean) {
            return false;
        }

        @Override
        public boolean onDataSpeedResponse(PaceResponse.TreadmillBean bean, PaceResponse.TreadmillBean nextBean) {
            Helper.log(TAG, "SpeedResponse======================" + bean.getSpeed());
            try {
                // Speed target in 0.01 units rounded up, so a real speed of 8.5 is sent as 850; an
                // out-of-range or unsupported target is logged and skipped.
                int speed = (int) Math.ceil(bean.getRealSpeed() / 0.01);
                JhtConnectManager.getInstance().setTargetSpeed(speed);
            } catch (OutOfSupportRangeException e) {
                e.printStackTrace();
            } catch (NotSupportedException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onDataInclineResponse(PaceResponse.TreadmillBean bean, PaceResponse.TreadmillBean nextBean) {
            Helper.log(TAG, "InclineResponse======================" + bean.getIncline());
            try {
                // Incline target in 0.1 units rounded up, so 2.5 is sent as 25.
                int incline = (int) Math.ceil(bean.getIncline() / 0.1);
                JhtConnectManager.getInstance().setTargetInclination(incline);
            } catch (OutOfSupportRangeException e) {
                e.printStackTrace();
            } catch (NotSupportedException e) {
                e.printStackTrace();
            }
            return false;
        }
    };


    public static String getCourseId() {
        return sCourseId;
    }


    /**
     * Wraps the base context in the app's chosen locale; when no choice is saved yet, the system
     * locale is saved as the choice and used.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration newConfiguration;
        if (Helper.getLanguageObj(AppApplication.getContext()) == null) {
            String language = Locale.getDefault().getLanguage();
            Helper.log(TAG, "language===" + Locale.getDefault().getLanguage());
            Helper.log(TAG, "country===" + Locale.getDefault().getCountry());


            String country = Locale.getDefault().getCountry();

            LanguageData languageData = new LanguageData();
            languageData.setLanguage(language);
            languageData.setCountry(country);
            String languageObj = gson.toJson(languageData);
            Helper.setLanguageObj(AppApplication.getContext(), languageObj);
            MainActivity.setLocal(language, country);
            Locale locale = new Locale(language, country);
            Locale.setDefault(locale);
            newConfiguration = new Configuration();
            newConfiguration.locale = locale;
        } else {
            LanguageData languageObj = gson.fromJson(Helper.getLanguageObj(AppApplication.getContext()), LanguageData.class);
            Locale myLocale = new Locale(languageObj.getLanguage(), languageObj.getCountry());
            MainActivity.setLocal(languageObj.getLanguage(), languageObj.getCountry());
            Locale.setDefault(myLocale);
            //user already selected a language.
            newConfiguration = new Configuration();
            newConfiguration.locale = myLocale;
        }
        // The locale is applied through a configuration context, so every resource this activity
        // loads uses it.
        super.attachBaseContext(newBase.createConfigurationContext(newConfiguration));
    }


    /**
     * Each stop type decides whether to detach VaManager, flag a connection failure for the
     * summary and send the stop command; every type then pauses the video and opens the summary.
     */
    public void requestStopWorkout(Constant.StopWorkoutType mType) {
        switch (mType) {
            // Disconnect: the summary shows failure type 1; mIsSummary is not set in this branch.
            case STOP_WORKOUT_BY_DISCONNECT://异常断开
                if (mIsSummary) {
                    return;
                }
                disconnectAll();
                SummaryChartActivity.setConnectFailType(1);
                SummaryChartActivity.setConnectFail(true);
                stopWorkoutCommand();
                brightcoveVideoView.pause();
                stopWorkoutRun();
                break;
            // Safety key: the summary shows failure type 0; no stop command is sent and VaManager
            // stays attached.
            case STOP_WORKOUT_BY_SAFETY_KEY://安全钥匙
                if (mIsSummary) {
                    return;
                }
                mIsSummary = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                SummaryChartActivity.setConnectFailType(0);
                SummaryChartActivity.setConnectFail(true);
                brightcoveVideoView.pause();
                stopWorkoutRun();
                break;
            // Reset: no failure flag and no stop command.
            case RESET:
                if (mIsSummary) {
                    return;
                }
                mIsSummary = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                brightcoveVideoView.pause();
                stopWorkoutRun();
                break;
            // User stop from the machine: VaManager is detached but no stop command is sent.
            case STOP_WORKOUT_BY_USER://用户停止
                if (mIsSummary) {
                    return;
                }
                mIsSummary = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                disconnectAll();
                brightcoveVideoView.pause();
                stopWorkoutRun();
                break;
            // Normal end: runs without the mIsSummary check, sends the delayed stop command and
            // keeps VaManager until onDestroy.
            case STOP://结束方式 停止后进入摘要页面
                mIsSummary = true;
                stopWorkoutCommand();
                brightcoveVideoView.pause();
                stopWorkoutRun();
                break;

        }
    }

    /**
     * The summary is started before finish, so the record is saved and the next screen launched as
     * this one closes.
     */
    private void stopWorkoutRun() {
        showSummaryActivity();
        finish();
    }

    private void showSummaryActivity() {
        // The record goes to the encrypted store as JSON for the summary screen, which receives
        // only the type, thumbnail, course id and title as extras.
        SPUtils.getInstance().encryptString("workout_data", gson.toJson(sWorkoutData));
        Intent intent = new Intent(this, SummaryChartActivity.class);

        // The summary is told VA when no type extra was given, and on-demand otherwise.
        if (mType == null) {
            intent.putExtra("type", "VaActivity");
        } else {
            intent.putExtra("type", "OnDemandActivity");
        }
        intent.putExtra("va_pic_url", mThumb);
        intent.putExtra("course_id", sCourseId);
        intent.putExtra("title", mVaTitle);
        startActivity(intent);
    }

}
