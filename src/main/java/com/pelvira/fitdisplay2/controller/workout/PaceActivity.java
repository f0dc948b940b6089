/*
 * Runs a treadmill pace workout screen. It loads saved pace segments and sends a start command
 * over the FTMS link. Once the machine acknowledges the start, it hands the segments and a
 * listener to the PaceManager singleton. Bluetooth callbacks registered through JhtConnectManager
 * feed treadmill, heart-rate, machine-status and control-point events into PaceManager statics and
 * the progress views. PaceManager's callbacks return segment beans whose speed is sent to the
 * treadmill as the target speed, and each timer tick adds one detail row to the shared workout
 * data. Every stop path goes through requestStopWorkout, which guards against a second summary,
 * stores the workout data and opens the summary screen.
 */
package com.pelvira.fitdisplay2.controller.workout;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvira.ble.ConnectionCallback;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.exception.NotSupportedException;
import com.pelvira.ble.exception.OutOfSupportRangeException;
import com.pelvira.ble.ftms.data.impl.ControlPointDataCallback;
import com.pelvira.ble.ftms.data.impl.MachineStatusDataCallback;
import com.pelvira.ble.ftms.data.impl.TrainingStatusDataCallback;
import com.pelvira.ble.ftms.data.impl.TreadmillDataCallback;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.ble.hr.data.HeartRateData;
import com.pelvira.ble.hr.data.HeartRateDataCallback;
import com.pelvira.ble.profile.ftms.ControlPointDataType;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.BaseActivity;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutPaceSetupActivity;
import com.pelvira.fitdisplay2.databinding.ActivityPaceBinding;
import com.pelvira.fitdisplay2.http.response.PaceResponse;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.Spring8Response;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Constant;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.util.ext.MathUtilKt;
import com.pelvira.fitdisplay2.workout.PaceManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * State is split between instance fields and statics. The statics outlive this instance: onCreate
 * replaces the workout containers and onDestroy zeroes the segment counters, so a later pace
 * workout does not inherit them.
 */
public class PaceActivity extends BaseActivity {

    private ControlPointDataCallback controlPointDataCallback;
    private TreadmillDataCallback treadmillDataCallback;
    private HeartRateDataCallback heartRateDataCallback;
    private MachineStatusDataCallback machineStatusDataCallback;
    private TrainingStatusDataCallback trainingStatusDataCallback;
    private ConnectionCallback hrConnectionCallback;
    private ConnectionCallback ftmsConnectionCallback;
    public static int connectStatus;

    private boolean runCmd;
    private boolean isStatusPlay, isStatusPause;
    private boolean startSuccess;//start workout success
    private boolean toggleState;
    private int input = 0;
    private int count = 0;
    /**
     * Holds the last target speed received from PaceManager, in the unit shown on screen. It
     * starts at 0.0 rather than null, so speedDifferenceCalculation does not return early even
     * before the first segment arrives.
     */
    private Double previous_speed = 0.0;
    private boolean firstTimeDelay = true;
    float[][] progress = {{60, 30}, {60, 50}, {40, 35}, {60, 35}, {70, 55}, {60, 35}, {30, 55}, {30, 75}};
    private TextView speed_status, calories_text, heart_rate_text, sweat_score_text, distance_text, distance_unit_text, pace_text, pace_unit_text, logger, progress_view3_unit, current_status, incline_progress_title, incline_progress_txt;
    private TextView next_incline_text;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private ImageButton mWorkoutStopBtn;

    private ActivityPaceBinding binding;
    private ValueAnimator anim;
    private Handler handler;
    private long writeTimer;

    private View close_btn, reload_btn, warm_up, cool_down, segment1, segment2, segment3, segment4, segment5, segment6, segment7, segment8, set_data;
    private float speedMinimumIncrement, inclineMinimumIncrement, resistanceMinimumIncrement;
    private float heartTotal;

    private boolean connectFalse;
    private boolean imperial;
    private double inclineProgress = 0.0, inclineProgressValue = 0.0;

    /**
     * Holds one bar per pace segment, in paceList order. It is rebuilt from scratch each time
     * findView runs its layout listener, and updatePaceProgress indexes it with currentSegment.
     */
    public List<ProgressBar> segment_progress;
    private List<PaceResponse.TreadmillBean> paceList;
    /**
     * Collects one entry per PaceManager timer tick. It is static and recreated in onCreate, so a
     * new workout starts with an empty list while the finished one stays reachable until then.
     */
    public static List<WorkoutData.DetailsBean> detailsBeanList;
    private TextView previous_speed_text, next_speed_text;
    private String curent_next_speed;
    private String curent_previous_speed;
    private boolean firstRun;
    /**
     * These four counters are copied from each onTimerResponse call so that updatePaceProgress can
     * read them after a rotation rebuilds the views. onDestroy sets them back to zero.
     */
    private static int totalTimeCount;
    private static int segmentTime;
    private static int segmentTimeTotal;
    private static int currentSegment;
    private boolean isPlaying;
    /**
     * Becomes true as soon as a stop path has shown or is about to show the summary. Later stop
     * requests and the end-of-time check return early on it, so the summary opens at most once
     * from those paths.
     */
    private boolean isSummary = false;
    private ProgressBar l_progress;
    private ProgressBar r_progress;
    private ProgressBar time_progress;
    private TextView totalTime;
    private TextView name;
    private TextView mTimeProgressTxt;
    /**
     * Holds the sum of all segment times, recomputed in the layout listener. It is the divisor
     * that turns container width into width per second.
     */
    private int segmentTotalTime;
    private String speed_unit = "";
    private String distance_unit;
    /**
     * Summary payload filled on every timer tick and serialized by showSummaryActivity; static and
     * replaced with a fresh object in onCreate.
     */
    public static WorkoutData workoutData ;
    private boolean finishedWorkout;
    private float speedMaximum, inclineMaximum, resistanceMaximum;
    private String pace_unit;
    private FtmsType managerType = null;
    private int bpmFromWear = -1;
    private int calFromWear = -1;
    private boolean wearStopped = false;
    private boolean wearStoppedConfirm = false;
    private ProfileData mProfileData;
    private PaceManager.SegmentResponseListener paceManagerlistener;
    /**
     * Set when the machine refuses START_OR_RESUME for lack of control. The next successful
     * REQUEST_CONTROL reply re-sends the start command and clears it.
     */
    private boolean needRestart = false;
    private boolean speedFirstRun;
    public static ArrayList<ArrayList<Float>> speedLine,heartLine,inclineLine;
    public static ArrayList<Float> inclineArray;
    public static ArrayList<Float> heartArray;
    public static ArrayList<Float> speedArray;


    /**
     * Creates the FTMS connection listener once and registers it on every call. Only a disconnect
     * is handled: the toggle is re-enabled and the workout ends through the disconnect stop path,
     * which records a lost-connection reason for the summary.
     */
    private void initFtmsConnectionCallback(){
        if (ftmsConnectionCallback == null){
            ftmsConnectionCallback = new ConnectionCallback() {
                @Override
                public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                    disableToggleBtn(false);
                    requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_DISCONNECT);
                }

                @Override
                public void onDeviceConnected(BluetoothDevice device) {

                }

                @Override
                public void onDeviceConnecting(BluetoothDevice device) {

                }

                @Override
                public void onDeviceDisconnecting(BluetoothDevice device) {

                }
            };
        }
        JhtConnectManager.getInstance().setFtmsConnectionCallback(ftmsConnectionCallback);
    }

    private void initMachineStatusDataCallback(){
        if (machineStatusDataCallback == null){
            machineStatusDataCallback = new MachineStatusDataCallback() {
                @Override
                public void onReceiveStatusWithoutParameter(BluetoothDevice device, int op) {
                    // Only three op codes are acted on. Op 1 is just logged, op 3 ends the workout
                    // through the safety-key path, and op 4 resumes a paused PaceManager. Any
                    // other op is ignored.
                    switch (op){
                        case 1:
                            Log.i(TAG, "machine status : reset");
                            break;
                        case 3:
                            requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_SAFETY_KEY);
                            break;
                        case 4:
                            // The isPaused check stops a repeated op 4 from resuming twice.
                            // Visibility changes are posted to the UI thread because this callback
                            // may arrive on another thread.
                            if (PaceManager.getInstance().isPaused) {
                                PaceManager.getInstance().resume();
                                disableToggleBtn(false);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The left bar is shown only if the machine supports
                                        // incline or resistance, the same rule used in
                                        // onConfigurationChanged.
                                        if (JhtConnectManager.getInstance().isSupportInclination() || JhtConnectManager.getInstance().isSupportResistance()) {
                                            binding.progressLeft.setVisibility(View.VISIBLE);
                                        } else {
                                            binding.progressLeft.setVisibility(View.INVISIBLE);
                                        }
                                        binding.progressRight.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            break;
                        default:
                    }

                }

                @Override
                public void onReceiveStopOrPause(BluetoothDevice device, int op, int reason) {
                    // Only op 2 is handled. Reason 1 ends the workout as a user stop, and reason 2
                    // pauses it; other reasons are ignored.
                    if (op == 2){
                        switch (reason){
                            case 1:
                                requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_USER);
                                break;
                            case 2:
                                // Pausing happens only if PaceManager is running, so duplicate
                                // pause notices do not repeat the UI changes. Both bars are hidden
                                // while paused.
                                if (!PaceManager.getInstance().isPaused) {
                                    PaceManager.getInstance().pause();
                                    runOnUiThread(() -> {
                                        disableToggleBtn(true);
                                        binding.progressLeft.setVisibility(View.INVISIBLE);
                                        binding.progressRight.setVisibility(View.INVISIBLE);
                                    });
                                    runOnUiThread(() -> {
                                        // After 2000 ms the speed difference is recomputed.
                                        // Because PaceManager is paused by then, the difference
                                        // text becomes "-" and the arrow is cleared.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                speedDifferenceCalculation();
                                            }
                                        }, 2000);

                                    });
                                }
                                break;
                            default:
                        }
                    }
                }
            };
        }

        JhtConnectManager.getInstance().setMachineStatusDataCallback(machineStatusDataCallback);
    }

    private void initTrainingStatusDataCallback(){
        if (trainingStatusDataCallback == null){
            trainingStatusDataCallback = new TrainingStatusDataCallback() {
                @Override
                public void onReceiveTrainingStatus(BluetoothDevice device, int statusCode) {
                    // Only status code 13 is acted on. It tells the treadmill data callback that
                    // count time is available; nothing happens if that callback has not yet been
                    // created in onResume.
                    switch (statusCode){
                        case 13:
                            if (treadmillDataCallback != null){
                                treadmillDataCallback.setHasCountTime(true);
                            }

                            break;
                        default:
                    }
                }
            };
        }

        JhtConnectManager.getInstance().setTrainingStatusDataCallback(trainingStatusDataCallback);
    }

    private void initControlPointDataCallback(){
        if (controlPointDataCallback == null){
            controlPointDataCallback = new ControlPointDataCallback() {

                @Override
                public void onFTMSRequestError(BluetoothDevice device, int errorType, int op) {
                    // A refused request asks for control again. If the refused request was the
                    // start command, needRestart makes onSuccessResponse re-send it once control
                    // is granted.
                    switch (errorType) {
                        case ControlPointDataType.RESULT_CONTROL_NOT_PERMITTED:
                            if (op == ControlPointDataType.START_OR_RESUME) {
                                needRestart = true;
                            }
                            JhtConnectManager.getInstance().requestControlPermission();
                            break;
                        case ControlPointDataType.RESULT_OPERATION_FAILED:
                            // When an operation fails, the failure is recorded in
                            // FeatureWorkoutPaceSetupActivity's static flags with type 0, and the
                            // screen closes 100 ms later on the main looper.
                            new Handler(Looper.getMainLooper()).postDelayed(()->{
                                connectFalse = true;
                                FeatureWorkoutPaceSetupActivity.connectFailType = 0;
                                FeatureWorkoutPaceSetupActivity.connectFail = true;
                                finish();
                            }, 100);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onSuccessResponse(BluetoothDevice device, int op) {
                    // The start acknowledgment is the only path in this class that calls
                    // runWorkout. PaceManager therefore does not start until the machine confirms
                    // the START_OR_RESUME command sent from onCreate.
                    switch (op) {
                        case ControlPointDataType.REQUEST_CONTROL:
                            if (needRestart) {
                                startWorkoutCommand();
                                needRestart = false;
                            }
                            break;
                        case ControlPointDataType.START_OR_RESUME:
                            runWorkout();
                            break;
                        default:
                    }
                }

                @Override
                public void onSpinDownControlSuccessResponse(BluetoothDevice device, ControlPointDataType.SpinDownResponse response) {

                }
            };
        }
        JhtConnectManager.getInstance().setControlPointDataCallback(controlPointDataCallback);
    }

    private void initTreadmillDataCallback(){
        if (treadmillDataCallback == null){
            // Every treadmill packet is pushed into PaceManager and the progress views, and it
            // also feeds the running averages. View work is wrapped in runOnUiThread, while the
            // average bookkeeping runs on the callback's own thread.
            treadmillDataCallback = new TreadmillDataCallback() {
                @Override
                public void onReceiveData(BluetoothDevice device, TreadmillData treadmillData) {
                    Log.i(TAG, treadmillData.toString());
                    if (PaceManager.getInstance() != null) {
                        // While paused, the speed bar is forced to 0 first. The block queued just
                        // after this one sets the bar from the packet's instantaneous speed when
                        // present, so a packet without speed leaves it at 0.
                        if (PaceManager.getInstance().isPaused) {
                            runOnUiThread(() -> {
                                binding.progressRight.setPrimaryData(0);
                                if (treadmillData.getInclination() != null) {
                                    binding.progressLeft.setPrimaryData(treadmillData.getInclination().getRealValue());
                                }
                            });

                        }
                        PaceManager.getInstance().setTrainData(treadmillData);
                    }

                    runOnUiThread(() -> {

                        if (treadmillData.getInclination() != null) {
                            binding.progressLeft.setPrimaryData(treadmillData.getInclination().getRealValue());
                        }

                        if (treadmillData.getInstantaneousSpeed() != null) {
                            binding.progressRight.setPrimaryData(treadmillData.getInstantaneousSpeed().getRealValue());
                        }
                        if (treadmillData.getElapsedTime() != null) {
                            binding.progressTime.setPrimaryData(treadmillData.getElapsedTime().getRealValue());
                        }

                        binding.workoutTopView.setTreadmillData(treadmillData);


                        if (treadmillData.getElapsedTime() != null){
                            // PaceManager's elapsed time is taken from the device, not counted
                            // locally. Each packet then posts PaceManager's timerRun immediately,
                            // so the workout timer advances as treadmill data arrives.
                            PaceManager.totalTimeCount = treadmillData.getElapsedTime().value;
                        }
                        if (PaceManager.getInstance() != null){
                            if (PaceManager.getInstance().timerRun != null) {
                                PaceManager.getInstance().timerHandler.postDelayed(PaceManager.getInstance().timerRun, 0);
                            }
                        }
                    });

                    //计算心率和平均速度
                    if (treadmillData.getAverageSpeed() != null){
                        PaceManager.avgSpeed = treadmillData.getAverageSpeed().getRealValue();
                    } else {
                        if (treadmillData.getInstantaneousSpeed() != null) {
                            speedTotal += (float) treadmillData.getInstantaneousSpeed().getRealValue();
                            speedCount++;
                            try {
                                PaceManager.avgSpeed = Helper.div(speedTotal, speedCount, 1);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }

                    if (treadmillData.getTotalDistance() != null) {
                        // The device distance is scaled by 0.001 before it is stored in
                        // PaceManager.totalDistance.
                        PaceManager.totalDistance = treadmillData.getTotalDistance().getRealValue() * 0.001;
                    }

                    if (treadmillData.getTotalEnergy() != null) {
                        PaceManager.totalCalories = treadmillData.getTotalEnergy().value;
                    }

                    // Treadmill heart rate is counted only when no separate heart-rate strap is
                    // connected. Without this check, the strap callback and this one would both
                    // add to heartTotal and heartRateCount.
                    if (!JhtConnectManager.getInstance().isHrConnected()) {
                        if (treadmillData.getHeartRate() != null) {
                            heartTotal += treadmillData.getHeartRate().value;
                            heartRateCount++;
                            try {
                                PaceManager.avgHeartRate = Helper.div(heartTotal, heartRateCount, 1);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            };
        }

        JhtConnectManager.getInstance().setTreadmillDataCallback(treadmillDataCallback);
    }



    /**
     * These three wrappers send FTMS control commands. Their results come back asynchronously
     * through the control-point callback, not as return values.
     */
    private void startWorkoutCommand() {
        JhtConnectManager.getInstance().startOrResumeWorkout();//start workout cmd
    }

    private void pauseWorkoutCommand() {
        JhtConnectManager.getInstance().pauseWorkout();
    }

    private void stopWorkoutCommand() {
        JhtConnectManager.getInstance().stopWorkout();
    }

    /**
     * Only a disconnect is handled here: the top view drops its accessory indicator and
     * PaceManager is told there is no strap. That leaves PaceManager's own heart-rate handling to
     * the treadmill data path.
     */
    private void initHrConnectionCallback(){
        if (hrConnectionCallback == null) {
            hrConnectionCallback = new ConnectionCallback() {
                @Override
                public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                    binding.workoutTopView.setAccessoryConnected(false, false);
                    PaceManager.getInstance().setHrConnected(false);
                }

                @Override
                public void onDeviceConnected(BluetoothDevice device) {

                }

                @Override
                public void onDeviceConnecting(BluetoothDevice device) {

                }

                @Override
                public void onDeviceDisconnecting(BluetoothDevice device) {

                }
            };
        }
        JhtConnectManager.getInstance().setHrConnectionCallback(hrConnectionCallback);
    }

    private void initHeartRateDataCallback(){
        if (heartRateDataCallback == null) {
            heartRateDataCallback = new HeartRateDataCallback() {
                @Override
                public void onReceiveData(BluetoothDevice device, HeartRateData data) {
                    // Packets without a heart rate are ignored. Valid readings share heartTotal
                    // and heartRateCount with the treadmill path; for example, 120 and 130 give an
                    // average of 125.
                    if (data.getHeartRate() != null) {
                        binding.workoutTopView.setAccessoryConnected(true, false);
                        binding.workoutTopView.setHrData(data.getHeartRate().value);
                        heartTotal += data.getHeartRate().value;
                        heartRateCount++;
                        try {
                            PaceManager.avgHeartRate = Helper.div(heartTotal, heartRateCount, 1);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                        PaceManager.getInstance().setHeartRate(data.getHeartRate().value);
                    }
                }
            };
        }

        JhtConnectManager.getInstance().setHeartRateDataCallback(heartRateDataCallback);
    }

    /**
     * The time bar's target is the sum of all segment times. The incline and speed bars are
     * configured only for a treadmill, using the machine's reported maximums.
     */
    private void initWorkoutProgress() {
        int totalTime = 0;
        for (PaceResponse.TreadmillBean item : paceList) {
            totalTime += item.getTime();
        }

        binding.progressTime.setProgressType(Constant.ProgressBarWorkoutType.WORKOUT_TIME);
        binding.progressTime.setTargetTime(totalTime);

        switch (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()) {
            case Treadmill://跑步机
                //是否支持坡度设置
                if (JhtConnectManager.getInstance().isSupportInclination() && JhtConnectManager.getInstance().getRangeInclination() != null) {
                    double maxIncline = JhtConnectManager.getInstance().getRangeInclination().getRealMaxInclination();
                    binding.progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_INCLINE, imperial, maxIncline);
                } else {
                    binding.progressLeft.setVisibility(View.INVISIBLE);
                }
                //获取速度最大值
                try {
                    double maxSpeed = JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed();
                    binding.progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_SPEED,imperial,maxSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    /**
     * Looks up views for the current layout and wires the stop button. Segment bars are built only
     * after the container has been laid out, because their sizes depend on its measured width. It
     * runs again after every rotation.
     */
    private void findView() {
        initWorkoutProgress();
        time_progress = findViewById(R.id.time_progress);
        next_speed_text = findViewById(R.id.next_speed_text);
        next_speed_text.setTextColor(getResources().getColor(R.color.yellow));
        previous_speed_text = findViewById(R.id.previous_speed_text);
        current_status = findViewById(R.id.current_status);
        speed_status = findViewById(R.id.speed_status);
        reload_btn = findViewById(R.id.reload_btn);
        totalTime = findViewById(R.id.totalTime);
        mWorkoutStopBtn = findViewById(R.id.workout_stop_btn);
        mWorkoutStopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping asks for confirmation first. Only the confirm button calls
                // requestStopWorkout, and both buttons dismiss the dialog.
                BaseUtils.showConfirmDialog(mContext,
                        getResources().getString(R.string.LeavingWorkout),
                        getResources().getString(R.string.SureFinishWorkout),
                        getResources().getString(R.string.Finish),
                        view -> {
                            requestStopWorkout(Constant.StopWorkoutType.STOP);
                            BaseUtils.dismissConfirmDialog();
                        },
                        view -> BaseUtils.dismissConfirmDialog()
                );
            }
        });

        // pace_text is looked up only when not in landscape, so it keeps the old reference after a
        // rotation to landscape.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            pace_text = findViewById(R.id.pace_text);
        }


        binding.progressContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so segment bars are added once per findView
                // call and not again on later layout passes.
                binding.progressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                segment_progress = new ArrayList<>();
                segmentTotalTime = 0;
                double maxSpeed = 0;

                //获取segmentTime,speed最大值
                for (int i = 0; i < paceList.size(); i++) {
                    segmentTotalTime += paceList.get(i).getTime();
                    if (maxSpeed < paceList.get(i).getSpeed()) {
                        maxSpeed = paceList.get(i).getSpeed();
                    }
                }
                float containerWidth = Helper.px2dp(binding.progressContainer.getWidth(), getApplicationContext());

                //竖屏无法获取binding.progressContainer.getHeight()，设置一个默认高度
                int containerHeight = 93;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    containerHeight = (int) Helper.px2dp(binding.progressContainer.getHeight(), getApplicationContext());
                }


                //计算步长
                float timeStep = containerWidth / segmentTotalTime;
                float speedStep = (float) (containerHeight / maxSpeed);

                for (int i = 0; i < paceList.size(); i++) {
                    ProgressBar progressBar = null;
                    View item = getLayoutInflater().inflate(R.layout.li_pace_progress, binding.progressContainer, false);
                    progressBar = item.findViewById(R.id.paceProgress);
                    progressBar.setProgress(0);
                    segment_progress.add(progressBar);
                    //load segment
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Helper.dp2px((float) (paceList.get(i).getTime() * timeStep), PaceActivity.this), Helper.dp2px((float) (paceList.get(i).getSpeed() * speedStep), PaceActivity.this));
                    progressBar.setLayoutParams(layoutParams);
                    binding.progressContainer.addView(item);
                }
                // Progress is reapplied immediately from the static counters, so freshly built
                // bars after a rotation show how far the workout has already gone.
                updatePaceProgress();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen closes at once if no FTMS device is selected. Every later step reads that
        // device.
        if (JhtConnectManager.getInstance().getFtmsDevice() == null){
            finish();
            return;
        }


        // The device is saved as encrypted JSON before anything else. The user's unit setting then
        // chooses between imperial and metric labels.
        SPUtils.getInstance().encryptString("workout_ftms_device", new Gson().toJson(JhtConnectManager.getInstance().getFtmsDevice()));
        mProfileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        imperial =  mProfileData.getUnitOfMeasurement() == 1;
        if (imperial) {
            speed_unit = "mile/h";
        } else {
            speed_unit = "km/h";
        }


        // The screen is kept on for the whole workout while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityPaceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The segments come from encrypted preferences. If they are missing, the screen closes
        // before any callback is registered or any command is sent.
        String paceJson = SPUtils.getInstance().decryptString("pace_segmentation");
        if (paceJson != null) {
            PaceResponse.TreadmillBean[] segmentationArray = new Gson().fromJson(paceJson, PaceResponse.TreadmillBean[].class);
            paceList = Arrays.asList(segmentationArray);
        } else {
            finish();
            return;
        }

        for (int i = 0; i < paceList.size(); i++) {
            Helper.log(TAG,"paceList================="+paceList.get(i).getRealSpeed());
        }

        // Only treadmills continue. Other machine types close the screen before any callbacks are
        // registered.
        managerType = JhtConnectManager.getInstance().getFtmsDevice().getJhtType();
        if (managerType != FtmsType.Treadmill){
            finish();
            return;
        }
        initFtmsConnectionCallback();
        initControlPointDataCallback();
        initMachineStatusDataCallback();
        initTrainingStatusDataCallback();
        // Strap callbacks are registered only if a strap is already connected. Otherwise
        // PaceManager is told there is none, and heart rate comes from treadmill packets.
        if (JhtConnectManager.getInstance().isHrConnected()){
            initHrConnectionCallback();
            initHeartRateDataCallback();
        } else {
            PaceManager.getInstance().setHrConnected(false);
        }


        // Orientation must be known before findView, which chooses views and the container height
        // by orientation.
        orientation = getResources().getConfiguration().orientation;
        setFullScreen(orientation);
        findView();

        binding.workoutTopView.initWithDataType(managerType, imperial);
        // Fresh static containers are created for each new workout, so details from an earlier run
        // are not mixed in.
        workoutData = new WorkoutData();
        detailsBeanList = new ArrayList<>();
        speedLine = new ArrayList<>();
        heartLine = new ArrayList<>();
        inclineLine = new ArrayList<>();

        // This listener must exist before startWorkoutCommand. runWorkout hands it to PaceManager
        // when the start acknowledgment arrives.
        paceManagerlistener = new PaceManager.SegmentResponseListener() {
            @Override
            public boolean onDataSpeedResponse(PaceResponse.TreadmillBean dataBean, PaceResponse.TreadmillBean nextDataBean) {

                Helper.log(TAG, "SpeedResponse================speed=====" + dataBean.getSpeed());
                Helper.log(TAG, "SpeedResponse================speed==real===" + dataBean.getRealSpeed());

                DecimalFormat df = new DecimalFormat("0.0");
                if (previous_speed != null && !speedFirstRun){
                    speedFirstRun = true;
                }

                // The segment's speed is shown as the previous-speed label and cached for
                // restoring after rotation.
                previous_speed_text.setText(df.format(dataBean.getRealSpeed()) + " " +  speed_unit);
                curent_previous_speed = String.valueOf(df.format(dataBean.getRealSpeed()));
                //目标速度换算成 0.01 km/h 单位
                int roundSpeed = 0;
                if (imperial){
                    roundSpeed = (int) Math.ceil(Helper.mul(dataBean.getRealSpeed(), 1.6093440055847168) / 0.01);
                } else  {
                    roundSpeed = (int) Math.ceil(dataBean.getRealSpeed() / 0.01);
                }
                // If the target is out of range or unsupported, the exception is printed and no
                // target is sent. The on-screen target still updates.
                try {
                    Log.e(TAG, "targetSpeed = " + roundSpeed);
                    JhtConnectManager.getInstance().setTargetSpeed(roundSpeed);
                } catch (OutOfSupportRangeException | NotSupportedException e) {
                    e.printStackTrace();
                }
                // The previous speed is updated before the difference is recomputed, so the arrow
                // compares the live speed against the new target.
                previous_speed = dataBean.getRealSpeed();
                speedDifferenceCalculation();
                return false;
            }


            @Override
            public boolean onDataInclineResponse(PaceResponse.TreadmillBean dataBean, PaceResponse.TreadmillBean nextDataBean) {
                Helper.log(TAG, "InclineResponse======================" + dataBean.getIncline());
                return false;
            }

            @Override
            public boolean onDataResponse(PaceResponse.TreadmillBean dataBean, PaceResponse.TreadmillBean nextDataBean) {
                return false;
            }

            // Called by PaceManager on each timer tick. It refreshes the toggle, progress and
            // averages, adds one detail row to workoutData, and ends the workout once time reaches
            // the planned duration.
            @Override
            public void onTimerResponse(int time, int segmentTime, int segmentTimeTotal, int currentSegment) {
                if (!PaceManager.getInstance().isPaused) {
                    disableToggleBtn(false);
                }

                // The tick values are copied into statics so updatePaceProgress can run now and
                // after a rotation rebuilds the views.
                PaceActivity.totalTimeCount = time;
                PaceActivity.segmentTime = segmentTime;
                PaceActivity.segmentTimeTotal = segmentTimeTotal;
                PaceActivity.currentSegment = currentSegment;

                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (sweat_score_text != null) {
                        sweat_score_text.setText(String.valueOf((int) PaceManager.totalSweatScore));
                    }
                }
                speedDifferenceCalculation();
                Helper.log(TAG, "TimerResponse======================" + time + "================segmentTime" + segmentTime + "================segmentTimeTotal" + segmentTimeTotal + "================currentSegment" + currentSegment);

                // These averages are recomputed by plain division. avgRpmTotal and avgRpmCount are
                // ints, so integer division truncates; for example, 7 / 2 gives 3.
                if (speedCount > 0){
                    PaceManager.avgSpeed = speedTotal / speedCount;
                }

                if (avgRpmCount > 0){
                    PaceManager.avgRpm = avgRpmTotal / avgRpmCount;
                }

                if (heartRateCount > 0){
                    PaceManager.avgHeartRate = heartTotal / heartRateCount;
                }

                // Completion is elapsed time over planned duration; for example, 300 s of 1200 s
                // gives 0.25, stored as 25.
                try {
                    double time_progress = Helper.div((double) time, PaceManager.totalDurationSec, 5);
                    PaceManager.completion = time_progress * 100.0;

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                updatePaceProgress();

                // A new detail bean is created on every tick, so the list grows by one per timer
                // callback. Totals are overwritten each time with the latest PaceManager values.
                WorkoutData.DetailsBean detailsBean = new WorkoutData.DetailsBean();
                workoutData.setTotalScore((int) PaceManager.totalSweatScore);
                workoutData.setTotalDistance((float) PaceManager.totalDistance);
                workoutData.setTotalTime(PaceManager.totalTimeCount);
                workoutData.setTotalCalories((int) PaceManager.totalCalories);
                workoutData.setCompletion((int) PaceManager.completion);
                workoutData.setAvgSpeed(PaceManager.avgSpeed);
                workoutData.setAvgRpm(PaceManager.avgRpm);
                workoutData.setAvgHeartRate((int) PaceManager.avgHeartRate);

                detailsBean.setScore((int) PaceManager.currentSweatScore);
                // The distance is cast to int, so 1.7 is stored as 1 in the detail row, while the
                // summary keeps the float total.
                detailsBean.setDistance((int) PaceManager.totalDistance);
                detailsBean.setTime(time);
                detailsBean.setCalories((int) PaceManager.totalCalories);
                   if (managerType == FtmsType.Treadmill) {
                       detailsBean.setSpeed((float) PaceManager.getInstance().getCurrentSpeed());
                       detailsBean.setHeartRate(PaceManager.getInstance().getCurrentHeartRate());
                       detailsBean.setIncline((float) PaceManager.getInstance().getCurrentIncline());
                   }
                detailsBeanList.add(detailsBean);
                workoutData.setDetails(detailsBeanList);

                try {
                    double time_progress = Helper.div((double) time, segmentTotalTime, 5);
                    Helper.mul(time_progress, 100);
                    Helper.log(TAG, "TimerResponse======================" + time + "================progress" + time_progress);

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                DecimalFormat df = new DecimalFormat("0.0");
                if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                    try {
                        Helper.numberFormatFloat(df.format(Helper.div(speedMaximum, 1.6093440055847168, 1)));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                // When elapsed time reaches the plan, the workout stops once. finishedWorkout
                // blocks repeats, and isSummary skips stopping if another path already showed the
                // summary.
                if (time >= PaceManager.totalDurationSec && !finishedWorkout) {
                    if (isSummary){
                        return;
                    } else {
                        requestStopWorkout(Constant.StopWorkoutType.STOP);
                        finishedWorkout  = true;
                    }

                }
            }

            @Override
            public void onError(String msg) {

            }
        };
        startWorkoutCommand();

    }

    /**
     * Compares two absolute speeds and shows an up arrow with "Speed Increasing" or a down arrow
     * with "Speed Decreasing". A null previous speed changes nothing.
     */
    private void checkIncreasing(Double previous, double speed) {
        if (previous == null) {
            return;
        } else if (previous < speed) {
            next_speed_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_up_black_24dp, 0, 0, 0);
            next_speed_text.setTextColor(getResources().getColor(R.color.yellow));
            speed_status.setText("Speed Increasing");
        } else if (previous > speed) {
            next_speed_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_24dp, 0, 0, 0);
            next_speed_text.setTextColor(getResources().getColor(R.color.darkRed));
            speed_status.setText("Speed Decreasing");
        } else if (previous == speed || speed == 0) {
            next_speed_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            next_speed_text.setTextColor(getResources().getColor(R.color.lightGray7));

        }


    }

    /**
     * Takes a signed difference and shows an arrow only when its size is at least 0.1. For
     * example, 0.3 shows the up arrow, while -0.05 shows no arrow. The text is yellow in every
     * case.
     */
    private void checkIncreasing(double speed) {
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.FLOOR);
        if (speed < 0 && Math.abs(speed) >= 0.1) {
            next_speed_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_24dp, 0, 0, 0);
            next_speed_text.setTextColor(getResources().getColor(R.color.yellow));
        } else if (speed > 0 && Math.abs(speed) >= 0.1) {
            next_speed_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_up_black_24dp, 0, 0, 0);
            next_speed_text.setTextColor(getResources().getColor(R.color.yellow));
        } else {

            next_speed_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            next_speed_text.setTextColor(getResources().getColor(R.color.yellow));
        }

    }


    /**
     * Passes the paused flag to the time bar. true shows it as paused, and false shows it as
     * running.
     */
    private void disableToggleBtn(boolean switchCloseFlag) {
        binding.progressTime.setPause(switchCloseFlag);
    }


    /**
     * Pauses PaceManager, removes its callbacks and drops the listener, so no more timer ticks
     * reach this activity.
     */
    private void disconnectAll() {

        if (PaceManager.getInstance() != null) {
            PaceManager.getInstance().pause();
            PaceManager.getInstance().removeCallbacks();
            paceManagerlistener = null;
        }
    }


    /**
     * Fills every bar before currentSegment to 100 and the current bar in proportion; for example,
     * 30 s of a 120 s segment gives 25. Nothing changes while segmentTime is 0.
     */
    private void updatePaceProgress() {
        Helper.log(TAG, "-=-=-=-segmentTime=-=-="
                + segmentTime
                + "=-=-=-=-=currentSegment-=-=-=="
                + currentSegment
                + "-=-=-=-=-=total-=-=-"
                + segmentTimeTotal);

        if (segmentTime > 0) {
            try {
                for (int i = 0; i < currentSegment; i++) {
                    segment_progress.get(i).setProgress(100);
                }
                if (segment_progress.get(currentSegment) != null) {
                    segment_progress.get(currentSegment).setProgress((int) (100 * Helper.div(segmentTime, segmentTimeTotal, 5)));
                }


            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Scans one level of the response for its highest speed. An empty level returns 0.
     */
    private double getLevelMax(Spring8Response root, int currentLevel) {
        double localMax = 0;
        for (int i = 0; i < root.getTreadmill().get(currentLevel).size(); i++) {
            if (root.getTreadmill().get(currentLevel).get(i).getSpeed() > localMax) {
                localMax = root.getTreadmill().get(currentLevel).get(i).getSpeed();
            }
        }
        return localMax;
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The treadmill data callback is registered here rather than in onCreate. The callback object
     * is created once and reused on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTreadmillDataCallback();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * The static segment counters are zeroed before teardown, so a new pace screen does not show
     * old progress. PaceManager is then paused and detached.
     */
    @Override
    protected void onDestroy() {
        totalTimeCount = 0;
        segmentTime = 0;
        segmentTimeTotal = 0;
        currentSegment = 0;
        disconnectAll();
        super.onDestroy();
    }


    /**
     * The override does not call super, so the back key does nothing and the workout can only end
     * through the stop paths.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * These fields hold the running totals for speed, rpm and heart-rate averages. They live for
     * this instance only and start at zero.
     */
    private float speedTotal;
    private int speedCount;
    private int avgRpmTotal;
    private int avgRpmCount;
    private int heartRateCount;

    /**
     * The workout data is saved as encrypted JSON, and the summary is started with type
     * "PaceActivity". finish then leads to onDestroy, which resets the statics and detaches
     * PaceManager.
     */
    private void showSummaryActivity() {
        SPUtils.getInstance().encryptString("workout_data", new Gson().toJson(workoutData));
        Intent intent = new Intent(this, SummaryChartActivity.class);
        intent.putExtra("type", "PaceActivity");
        startActivity(intent);
        finish();
    }

    /**
     * Starts PaceManager's segment run with the segment list and this screen's listener. The
     * following two calls request portrait and then hand orientation back to the sensor.
     */
    private void runWorkout(){
        isPlaying = true;
        PaceManager.getInstance().segmentManager(PaceActivity.this,1,  managerType,5.0, 1.0, paceList, paceManagerlistener);
        firstRun = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Sends the FTMS stop command and then shows the summary. isSummary is set first so later stop
     * requests return early.
     */
    private void stopWorkout() {
        isSummary = true;
        stopWorkoutCommand();
        showSummaryActivity();
    }

    //主动停止结束
    private void requestStopWorkout(Constant.StopWorkoutType stopWorkoutType){
        // Each stop reason decides whether a stop command is sent and what failure reason the
        // summary gets. Only STOP and disconnect send the stop command; the safety-key and user
        // paths just show the summary.
        switch (stopWorkoutType) {
            case STOP:
                stopWorkout();
                break;
            case RESET:
                if (isSummary) {
                    return;
                }
                isSummary = true;
                showSummaryActivity();
                break;
            // On a lost connection, PaceManager is detached, the summary is flagged with failure
            // type 1, and stopWorkout runs, unless the summary has already been shown.
            case STOP_WORKOUT_BY_DISCONNECT://disconnect & ShowSummaryActivity
                connectFalse = true;
                if (isSummary) {
                    break;
                } else {
                    disconnectAll();
                    SummaryChartActivity.setConnectFailType(1); //连接丢失
                    SummaryChartActivity.setConnectFail(true);
                    stopWorkout();
                }

                break;
            // Safety-key stops flag the summary with failure type 0 and show it, without sending a
            // stop command or detaching PaceManager here.
            case STOP_WORKOUT_BY_SAFETY_KEY:
                if (isSummary) {
                    return;
                }
                isSummary = true;
                SummaryChartActivity.setConnectFailType(0); //安全钥匙被拔出
                SummaryChartActivity.setConnectFail(true);
                showSummaryActivity();
                break;
            // User stops detach PaceManager and show the summary with no failure flag set.
            case STOP_WORKOUT_BY_USER:
                if (isSummary) {
                    return;
                }
                isSummary = true;
                disconnectAll();
                showSummaryActivity();
                break;
            default:
                break;
        }
    }


    /**
     * Rebuilds the whole layout for the new orientation and calls findView again, which re-adds
     * segment bars and restores their progress. Cached texts and the pause state are then
     * reapplied.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        binding = ActivityPaceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findView();
        binding.workoutTopView.initWithDataType(managerType, imperial);
        Helper.resetLocale(this);

        setFullScreen(orientation);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (sweat_score_text != null) {
                sweat_score_text.setText(String.valueOf((int) PaceManager.totalSweatScore));
            }
        }
        Helper.log(TAG, "-=-=-=-=-=-=-=-=-==-=1111   current onConfigurationChanged");
        // The cached speed strings are copied into the new views, because the old ones were
        // discarded with the old binding.
        if (curent_next_speed != null) {
            next_speed_text.setText(curent_next_speed);
        }
        if (curent_previous_speed != null) {
            previous_speed_text.setText(curent_previous_speed + " " + speed_unit);
        }

        // The pause state is reapplied to match the live callbacks: hidden bars and a paused
        // toggle if paused, otherwise the incline/resistance rule for the left bar.
        if (PaceManager.getInstance().isPaused) {
            disableToggleBtn(true);
            binding.progressLeft.setVisibility(View.INVISIBLE);
            binding.progressRight.setVisibility(View.INVISIBLE);
        } else {
            if (!JhtConnectManager.getInstance().isSupportInclination() && !JhtConnectManager.getInstance().isSupportResistance()) {
                binding.progressLeft.setVisibility(View.INVISIBLE);
            } else {
                binding.progressLeft.setVisibility(View.VISIBLE);
            }
            binding.progressRight.setVisibility(View.VISIBLE);
        }
        speedDifferenceCalculation();
    }

    /**
     * Landscape hides both system bars in immersive mode. Portrait keeps them, lays out behind
     * them and pads the top view down by the status bar height.
     */
    private void setFullScreen(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //隐藏状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //显示状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            Resources res = getResources();
            int resourceIdstatus = res.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = res.getDimensionPixelSize(resourceIdstatus);
            float px2dp = Helper.px2dp(statusBarHeight, this);

            // The padding is capped at 26 when the status bar is taller than 26 dp. Otherwise the
            // bar's own pixel height is used.
            if (resourceIdstatus > 0) {
                if (px2dp > 26) {
                    binding.workoutTopView.setPadding(0, 26, 0, 0);
                } else {
                    binding.workoutTopView.setPadding(0, res.getDimensionPixelSize(resourceIdstatus), 0, 0);
                }
            }
        }
    }


    /**
     * Shows how far the live speed is from the target, to one decimal place, and sets the arrow
     * direction. It returns early for non-treadmills, when there is no target, or when PaceManager
     * is null.
     */
    private void speedDifferenceCalculation(){
        DecimalFormat df = new DecimalFormat("0.0");
        if (managerType != FtmsType.Treadmill || previous_speed == null || PaceManager.getInstance() == null)
            return;

        // While paused, a dash is shown in place of the number and checkIncreasing is called, so
        // the arrow follows whatever that zero-based call gives.
        if (PaceManager.getInstance().isPaused){
            next_speed_text.setText("-");
            checkIncreasing(Helper.sub(0.0, 0.0));
        } else {
            // The live speed is converted to the display unit before subtracting. For example, a
            // live speed of 6.3 against a target of 6.0 shows "0.3" and, being at least 0.1, the
            // up arrow.
            if (imperial){
                next_speed_text.setText(String.valueOf(df.format(Math.abs(MathUtilKt.toImperialSpeed(PaceManager.getInstance().getCurrentSpeed()) - previous_speed))));
                checkIncreasing(Helper.sub(Helper.numberFormatDouble(df.format(MathUtilKt.toImperialSpeed(PaceManager.getInstance().getCurrentSpeed()))), previous_speed));
            } else {
                next_speed_text.setText(String.valueOf(df.format(Math.abs(PaceManager.getInstance().getCurrentSpeed() - previous_speed))));
                checkIncreasing(Helper.sub(Helper.numberFormatDouble(df.format(PaceManager.getInstance().getCurrentSpeed())), previous_speed));
            }

        }
        // previous_speed is in the display unit, so convert the current speed the same way
        double currentSpeed = imperial
                ? MathUtilKt.toImperialSpeed(PaceManager.getInstance().getCurrentSpeed())
                : PaceManager.getInstance().getCurrentSpeed();
        // Cached so onConfigurationChanged can put the same difference text into the rebuilt view.
        curent_next_speed = String.valueOf(df.format(Math.abs(currentSpeed - previous_speed)));
    }
}
