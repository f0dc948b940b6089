/*
 * Runs a heart-rate-driven workout on a connected fitness machine while a heart rate strap is
 * connected. onCreate reads the extras, registers the BLE callbacks and sends the start command.
 * The machine's success reply to START_OR_RESUME calls runWorkout, which starts HeartRateManager's
 * segments. From then on, HeartRateManager's timer calls onSecond, which records one detail row
 * per call and, in the main segment, steps mLevel toward the target heart rate. Strap readings
 * arrive through onHeartRate. Every way of ending goes through requestStopWorkout, guarded by
 * isSummary, which saves the workout and opens the summary. State is shared through static fields
 * of HeartRateManager, SummaryChartActivity and FeatureWorkoutTargetHeartSetupActivity.
 */
package com.pelvira.fitdisplay2.controller.workout;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvira.ble.ConnectionCallback;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.exception.NotSupportedException;
import com.pelvira.ble.exception.OutOfSupportRangeException;
import com.pelvira.ble.ftms.data.impl.ControlPointDataCallback;
import com.pelvira.ble.ftms.data.impl.MachineStatusDataCallback;
import com.pelvira.ble.ftms.data.impl.TrainingStatusDataCallback;
import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.ftms.data.train.TrainData;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.ble.hr.data.HeartRateData;
import com.pelvira.ble.hr.data.HeartRateDataCallback;
import com.pelvira.ble.profile.ftms.ControlPointDataType;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.BaseActivity;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutTargetHeartSetupActivity;
import com.pelvira.fitdisplay2.databinding.ActivityHeartRateBinding;
import com.pelvira.fitdisplay2.http.response.PaceResponse;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Constant;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.workout.HeartRateManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Target heart rate workout: warm-up, main part and cool-down (HeartRateManager). In the main part the speed,
 * incline or resistance (extra "type" 0, 1, 2) is stepped up or down until the strap reads the target heart rate.
 */
public class TargetHeartRateActivity extends BaseActivity {

    /**
     * Values of the "type" extra. The switches send every value other than 0 and 1 to their
     * default branch, so any other value behaves as resistance.
     */
    private static final int TYPE_SPEED = 0;
    private static final int TYPE_INCLINE = 1;
    private static final int TYPE_RESISTANCE = 2;
    // heart rate may differ this much from the target before the level changes
    private static final int HEART_RATE_TOLERANCE = 5;
    /**
     * Minimum workout seconds between two heart rate checks, measured on the time value passed to
     * onSecond.
     */
    private static final int ADJUST_INTERVAL_SEC = 10;
    private static final int HEART_RATE_LOST_COUNTDOWN_SEC = 30;

    private ActivityHeartRateBinding binding;
    private FtmsType managerType;
    private boolean imperial;
    /**
     * Set when START_OR_RESUME is refused with control-not-permitted, so that a later successful
     * REQUEST_CONTROL sends the start command again.
     */
    private boolean needRestart;
    /**
     * Once true, requestStopWorkout and showHeartRateLost return at once, so the summary is opened
     * at most once.
     */
    private boolean isSummary;
    /**
     * True only after runWorkout. It decides whether a lost strap ends in the summary or back on
     * setup, and whether exceeding the maximum heart rate stops the workout.
     */
    private boolean isPlaying;
    private int mTime;
    private int mTargetHeartRate;
    private int mType;
    // value of the adjusted setting: km/h, % or resistance level
    private double mLevel;
    /**
     * Step per adjustment and the clamp range for mLevel. The max stays Double.MAX_VALUE when the
     * machine reports no range.
     */
    private double mLevelStep, mLevelMin, mLevelMax;
    /**
     * Stays 0 until the first strap reading, and onSecond makes no adjustment while it is 0.
     */
    private int mCurrentHeartRate;
    /**
     * Updated on every check, even when the level is unchanged, so checks come every
     * ADJUST_INTERVAL_SEC whatever their outcome. Because it starts at 0, the first check runs on
     * the first main-segment second at which time is 10 or more.
     */
    private int mLastAdjustTime;
    /**
     * Non-null only while the lost-strap countdown runs. While it is non-null, onSecond also makes
     * no level changes.
     */
    private CountDownTimer heartRateLostTimer;

    /**
     * Routes machine data to onTrainData; its count-time flag is set when training status 13
     * arrives.
     */
    private final WorkoutDataCallbacks dataCallbacks = new WorkoutDataCallbacks();
    /**
     * disconnectAll sets this to null, and onDestroy reads null as "cleanup already done".
     */
    private HeartRateManager.SegmentResponseListener heartRateManagerListener;

    private WorkoutData workoutData;
    private List<WorkoutData.DetailsBean> detailsBeanList;
    /**
     * Running sums and counts for the averages. Speed is summed only on treadmills and rpm only on
     * other machines, once per onSecond call. Heart rate is summed once per strap reading instead.
     */
    private double speedTotal, rpmTotal, heartTotal;
    private int speedCount, rpmCount, heartRateCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a connected machine the screen closes before any layout is set.
        if (JhtConnectManager.getInstance().getFtmsDevice() == null) {
            finish();
            return;
        }
        // Without a connected strap, sets the setup screen's static flag and closes.
        if (!JhtConnectManager.getInstance().isHrConnected()) {
            FeatureWorkoutTargetHeartSetupActivity.connectFailHeartRate = true;
            finish();
            return;
        }
        Intent intent = getIntent();
        // Defaults are 30, 80 and speed. mTime is in minutes, since it is multiplied by 60
        // wherever a seconds value is needed.
        mTime = intent.getIntExtra("time", 30);
        mTargetHeartRate = intent.getIntExtra("heart_rate", 80);
        mType = intent.getIntExtra("type", TYPE_SPEED);
        // Stores the connected machine as encrypted JSON under "workout_ftms_device".
        SPUtils.getInstance().encryptString("workout_ftms_device", new Gson().toJson(JhtConnectManager.getInstance().getFtmsDevice()));
        ProfileData profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        // A stored unit of measurement of 1 switches speed display to imperial.
        imperial = profileData.getUnitOfMeasurement() == 1;
        managerType = JhtConnectManager.getInstance().getFtmsDevice().getJhtType();

        // Keeps the display awake for the whole workout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityHeartRateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        initLevelRange();

        workoutData = new WorkoutData();
        detailsBeanList = new ArrayList<>();
        // HeartRateManager drives the workout through this listener. A segment change starts the
        // next segment, and each timer tick goes to onSecond. Every boolean callback returns
        // false.
        heartRateManagerListener = new HeartRateManager.SegmentResponseListener() {
            @Override
            public void onError(String msg) {
                Helper.log(TAG, msg);
            }

            @Override
            public boolean onDataResponse(PaceResponse.TreadmillBean segment, PaceResponse.TreadmillBean nextSegment) {
                // nextSegment is null after the last segment, so nothing is sent to the machine
                // then.
                if (nextSegment != null) {
                    startSegment(nextSegment);
                }
                return false;
            }

            @Override
            public boolean onDataSpeedResponse(PaceResponse.TreadmillBean data1, PaceResponse.TreadmillBean data2) {
                return false;
            }

            @Override
            public boolean onDataInclineResponse(PaceResponse.TreadmillBean data1, PaceResponse.TreadmillBean data2) {
                return false;
            }

            @Override
            public void onTimerResponse(int segmentSumTimeCount, int sumTime, int currentSegment, int currentSegmentTimeCount, int currentSegmentTime) {
                onSecond(segmentSumTimeCount, sumTime, currentSegment);
            }
        };

        JhtConnectManager.getInstance().setFtmsConnectionCallback(new ConnectionCallback() {
            @Override
            public void onDeviceConnecting(BluetoothDevice device) {
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
            }

            @Override
            public void onDeviceDisconnecting(BluetoothDevice device) {
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                // A machine disconnect ends the workout and marks the summary with connect-fail
                // type 1.
                requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_DISCONNECT);
            }
        });
        JhtConnectManager.getInstance().setHrConnectionCallback(new ConnectionCallback() {
            @Override
            public void onDeviceConnecting(BluetoothDevice device) {
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
            }

            @Override
            public void onDeviceDisconnecting(BluetoothDevice device) {
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                // Posted to the UI thread because the countdown touches views.
                runOnUiThread(() -> showHeartRateLost());
            }
        });
        JhtConnectManager.getInstance().setControlPointDataCallback(new ControlPointDataCallback() {
            @Override
            public void onSuccessResponse(BluetoothDevice device, int requestOpCode) {
                // The start is repeated only when an earlier start was refused. Clearing
                // needRestart afterwards keeps later control grants from restarting the workout.
                if (requestOpCode == ControlPointDataType.REQUEST_CONTROL && needRestart) {
                    startWorkoutCommand();
                    needRestart = false;
                } else if (requestOpCode == ControlPointDataType.START_OR_RESUME) {
                    // The workout timer and segments begin only once the machine confirms the
                    // start, not when the command is sent.
                    runWorkout();
                }
            }

            @Override
            public void onFTMSRequestError(BluetoothDevice device, int resultCode, int requestOpCode) {
                // On control-not-permitted, control is requested again. Only a refused
                // START_OR_RESUME marks the start for repeating.
                if (resultCode == ControlPointDataType.RESULT_CONTROL_NOT_PERMITTED) {
                    if (requestOpCode == ControlPointDataType.START_OR_RESUME) {
                        needRestart = true;
                    }
                    JhtConnectManager.getInstance().requestControlPermission();
                } else if (resultCode == ControlPointDataType.RESULT_OPERATION_FAILED) {
                    // On operation-failed, after a 100 ms delay, the code cleans up, flags the
                    // setup screen with connect-fail type 0 and closes without a summary.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        disconnectAll();
                        FeatureWorkoutTargetHeartSetupActivity.connectFailType = 0;
                        FeatureWorkoutTargetHeartSetupActivity.connectFail = true;
                        finish();
                    }, 100);
                }
            }

            @Override
            public void onSpinDownControlSuccessResponse(BluetoothDevice device, ControlPointDataType.SpinDownResponse response) {
            }
        });
        JhtConnectManager.getInstance().setMachineStatusDataCallback(new MachineStatusDataCallback() {
            @Override
            public void onReceiveStopOrPause(BluetoothDevice device, int op, int reason) {
                // Only op 2 is handled here. With reason 1 it stops the workout as by the user;
                // with reason 2 it pauses HeartRateManager once.
                if (op != 2) {
                    return;
                }
                if (reason == 1) {
                    requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_USER);
                } else if (reason == 2 && !HeartRateManager.getInstance().isPaused) {
                    HeartRateManager.getInstance().pause();
                    runOnUiThread(() -> binding.progressTime.setPause(true));
                }
            }

            @Override
            public void onReceiveStatusWithoutParameter(BluetoothDevice device, int op) {
                // Op 3 ends the workout as a safety key stop. Op 4 resumes only when paused,
                // mirroring the pause case above.
                if (op == 3) {
                    requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_SAFETY_KEY);
                } else if (op == 4 && HeartRateManager.getInstance().isPaused) {
                    HeartRateManager.getInstance().resume();
                    runOnUiThread(() -> binding.progressTime.setPause(false));
                }
            }
        });
        JhtConnectManager.getInstance().setTrainingStatusDataCallback(new TrainingStatusDataCallback() {
            @Override
            public void onReceiveTrainingStatus(BluetoothDevice device, int statusCode) {
                // Only training status 13 is acted on; every other status is ignored.
                if (statusCode == 13) {
                    dataCallbacks.setHasCountTime(true);
                }
            }
        });
        JhtConnectManager.getInstance().setHeartRateDataCallback(new HeartRateDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, HeartRateData data) {
                // Readings without a heart rate value are skipped. The rest are handled on the UI
                // thread.
                if (data.getHeartRate() != null) {
                    runOnUiThread(() -> onHeartRate(data.getHeartRate().value));
                }
            }
        });
        // All callbacks are registered before the start command is sent, so the machine's reply to
        // it has a receiver.
        dataCallbacks.register(managerType, this, this::onTrainData);
        startWorkoutCommand();
    }

    private void initViews() {
        binding.workoutTopView.initWithDataType(managerType, imperial);
        binding.workoutTopView.setAccessoryConnected(true, false);
        // The time bar's total is in seconds, for example 30 minutes becomes 1800.
        binding.progressTime.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_TIME, imperial, mTime * 60);
        binding.progressValueText.setText(mTargetHeartRate + " bpm");
        // The bar's maximum comes from the setup screen's static maximum heart rate. It is
        // disabled, so it only displays.
        binding.seekBar.setMax(FeatureWorkoutTargetHeartSetupActivity.heart_rate_max);
        binding.seekBar.setEnabled(false);
        binding.heartRateLostCoundownPopup.setVisibility(View.GONE);
        JhtConnectManager manager = JhtConnectManager.getInstance();
        // Treadmills show incline on the left and speed on the right. The incline bar is hidden
        // without incline support or range, and speed uses a maximum of 0 when no range is known.
        // Other machines show resistance on the left and pace speed on the right.
        if (managerType == FtmsType.Treadmill) {
            if (manager.isSupportInclination() && manager.getRangeInclination() != null) {
                binding.progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_INCLINE, imperial, manager.getRangeInclination().getRealMaxInclination());
            } else {
                binding.progressLeft.setVisibility(View.INVISIBLE);
            }
            double maxSpeed = manager.getRangeSpeed() != null ? manager.getRangeSpeed().getRealMaxSpeed() : 0;
            binding.progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_SPEED, imperial, maxSpeed);
        } else {
            if (manager.isSupportResistance() && manager.getRangeResistance() != null) {
                binding.progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE, imperial, manager.getRangeResistance().getRealMaxResistance());
            } else {
                binding.progressLeft.setVisibility(View.INVISIBLE);
            }
            binding.progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_PACE_SPEED, imperial, 0.0);
        }
        // Label for the setting that this workout adjusts.
        binding.nextInclineText.setText(mType == TYPE_SPEED ? R.string.Speed : mType == TYPE_INCLINE ? R.string.Incline : R.string.Resistance);
        // Stopping from the button needs a confirmation. Confirming stops the workout and sends a
        // stop to the machine.
        binding.workoutStopBtn.setOnClickListener(v -> BaseUtils.showConfirmDialog(mContext,
                getResources().getString(R.string.LeavingWorkout),
                getResources().getString(R.string.SureFinishWorkout),
                getResources().getString(R.string.Finish),
                view -> {
                    requestStopWorkout(Constant.StopWorkoutType.STOP);
                    BaseUtils.dismissConfirmDialog();
                },
                view -> BaseUtils.dismissConfirmDialog()));
    }

    private void initLevelRange() {
        JhtConnectManager manager = JhtConnectManager.getInstance();
        // With no reported range only the lower bound of 0 clamps. Example: a speed range of 0.8
        // to 16 with step 0.5 lets the level climb from 8.0 to 8.5 and on until 16.
        mLevelMin = 0;
        mLevelMax = Double.MAX_VALUE;
        switch (mType) {
            case TYPE_SPEED:
                mLevelStep = 0.5;
                if (manager.getRangeSpeed() != null) {
                    mLevelMin = manager.getRangeSpeed().getRealMinSpeed();
                    mLevelMax = manager.getRangeSpeed().getRealMaxSpeed();
                }
                break;
            case TYPE_INCLINE:
                mLevelStep = 0.5;
                if (manager.getRangeInclination() != null) {
                    mLevelMin = manager.getRangeInclination().getRealMinInclination();
                    mLevelMax = manager.getRangeInclination().getRealMaxInclination();
                }
                break;
            default:
                mLevelStep = 1;
                if (manager.getRangeResistance() != null) {
                    mLevelMin = manager.getRangeResistance().getRealMinResistance();
                    mLevelMax = manager.getRangeResistance().getRealMaxResistance();
                }
                break;
        }
    }

    private void onTrainData(TrainData data) {
        Log.i(TAG, data.toString());
        if (data instanceof TreadmillData) {
            TreadmillData treadmillData = (TreadmillData) data;
            if (treadmillData.getInclination() != null) {
                binding.progressLeft.setPrimaryData(treadmillData.getInclination().getRealValue());
            }
            if (treadmillData.getInstantaneousSpeed() != null) {
                binding.progressRight.setPrimaryData(treadmillData.getInstantaneousSpeed().getRealValue());
            }
            binding.workoutTopView.setTreadmillData(treadmillData);
        } else if (data instanceof CrossTrainerData) {
            CrossTrainerData crossTrainerData = (CrossTrainerData) data;
            if (crossTrainerData.getResistanceLevel() != null) {
                binding.progressLeft.setPrimaryData(crossTrainerData.getResistanceLevel().getRealValue());
            }
            if (crossTrainerData.getStepPerMinute() != null) {
                // The cross trainer's right bar shows half of the steps-per-minute value.
                binding.progressRight.setPrimaryData(0.5 * crossTrainerData.getStepPerMinute().getRealValue());
            }
            binding.workoutTopView.setCrossTrainerData(crossTrainerData);
        } else if (data instanceof IndoorBikeData) {
            IndoorBikeData indoorBikeData = (IndoorBikeData) data;
            if (indoorBikeData.getResistanceLevel() != null) {
                binding.progressLeft.setPrimaryData(indoorBikeData.getResistanceLevel().getRealValue());
            }
            if (indoorBikeData.getInstantaneousCadence() != null) {
                binding.progressRight.setPrimaryData(indoorBikeData.getInstantaneousCadence().getRealValue());
            }
            binding.workoutTopView.setIndoorBikeData(indoorBikeData);
        }
        HeartRateManager manager = HeartRateManager.getInstance();
        manager.setTrainData(data);
        // The machine's elapsed time overwrites HeartRateManager's static counters, so the
        // machine's clock sets the segment timing.
        if (data.getElapsedTime() != null) {
            binding.progressTime.setPrimaryData(data.getElapsedTime().getRealValue());
            HeartRateManager.mSegmentSumTimeCount = data.getElapsedTime().value;
            HeartRateManager.totalTimeCount = data.getElapsedTime().value;
        }
        // Each machine packet posts HeartRateManager's timer runnable with no delay, once that
        // runnable exists.
        if (manager.timerRun != null) {
            manager.timerHandler.postDelayed(manager.timerRun, 0);
        }
    }

    private void onHeartRate(int heartRate) {
        // Any reading means the strap is back, so the countdown is cancelled and its popup hidden.
        if (heartRateLostTimer != null) {
            heartRateLostTimer.cancel();
            heartRateLostTimer = null;
            binding.heartRateLostCoundownPopup.setVisibility(View.GONE);
        }
        mCurrentHeartRate = heartRate;
        HeartRateManager.getInstance().setCurrentHeartRate(heartRate);
        binding.workoutTopView.setHrData(heartRate);
        binding.currentProgressValueText.setText(heartRate + " bpm");
        binding.seekBar.setProgress(heartRate);
        // Every reading counts toward the average, so the average is weighted by reading frequency
        // rather than by time.
        heartTotal += heartRate;
        heartRateCount++;
        // Going above the setup maximum only stops the workout once it is playing. It flags the
        // summary with heart max.
        if (isPlaying && heartRate > FeatureWorkoutTargetHeartSetupActivity.heart_rate_max) {
            SummaryChartActivity.setHeartMax(true);
            requestStopWorkout(Constant.StopWorkoutType.STOP);
        }
    }

    // The strap is lost: the workout stops unless it is back within the countdown
    private void showHeartRateLost() {
        // No second countdown starts while one runs or after the summary has been requested.
        if (heartRateLostTimer != null || isSummary) {
            return;
        }
        TextView timeTxt = binding.heartRateLostCoundownPopup.findViewById(R.id.time_txt);
        binding.heartRateLostCoundownPopup.setVisibility(View.VISIBLE);
        // Runs 30 000 ms with a tick every 1000 ms. The text shows whole seconds left, so 29 400
        // ms shows "29".
        heartRateLostTimer = new CountDownTimer(HEART_RATE_LOST_COUNTDOWN_SEC * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTxt.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                heartRateLostTimer = null;
                // During play, the workout stops and the summary is flagged with heart rate fail.
                // Before play, it cleans up, flags the setup screen and closes without a summary.
                if (isPlaying) {
                    SummaryChartActivity.setHeartRateFail(true);
                    requestStopWorkout(Constant.StopWorkoutType.STOP);
                } else {
                    disconnectAll();
                    FeatureWorkoutTargetHeartSetupActivity.connectFailHeartRate = true;
                    finish();
                }
            }
        }.start();
    }

    // Called once a second by HeartRateManager
    private void onSecond(int time, int sumTime, int currentSegment) {
        HeartRateManager manager = HeartRateManager.getInstance();
        // Adjusts only in the main segment, with the strap present, a valid reading and at least
        // 10 s since the last check.
        if (currentSegment == HeartRateManager.MAIN_SEGMENT_INDEX && heartRateLostTimer == null
                && time - mLastAdjustTime >= ADJUST_INTERVAL_SEC && mCurrentHeartRate > 0) {
            mLastAdjustTime = time;
            // With target 140 and tolerance 5, a reading of 132 is below 135, so speed 6.0 with
            // step 0.5 becomes 6.5, capped at mLevelMax. A reading of 146 is above 145, so the
            // level drops by one step, floored at mLevelMin. Readings from 135 to 145 leave the
            // level unchanged.
            if (mCurrentHeartRate < mTargetHeartRate - HEART_RATE_TOLERANCE) {
                setLevel(Math.min(mLevelMax, mLevel + mLevelStep));
            } else if (mCurrentHeartRate > mTargetHeartRate + HEART_RATE_TOLERANCE) {
                if (mLevel <= mLevelMin) {
                    // the machine can go no easier and the heart rate is still too high
                    SummaryChartActivity.setHeartTooFast(true);
                    requestStopWorkout(Constant.StopWorkoutType.STOP);
                    // Returning here also skips recording this second.
                    return;
                }
                setLevel(Math.max(mLevelMin, mLevel - mLevelStep));
            }
        }

        if (managerType == FtmsType.Treadmill) {
            speedTotal += manager.getCurrentSpeed();
            speedCount++;
        } else {
            rpmTotal += manager.getCurrentRpm();
            rpmCount++;
        }
        // Percent complete, capped at 100. For example, time 900 of sumTime 1800 gives 50.0.
        HeartRateManager.completion = Math.min(100, time * 100.0 / sumTime);
        HeartRateManager.avgSpeed = speedCount > 0 ? speedTotal / speedCount : 0;
        HeartRateManager.avgRpm = rpmCount > 0 ? (int) (rpmTotal / rpmCount) : 0;
        HeartRateManager.avgHeartRate = heartRateCount > 0 ? heartTotal / heartRateCount : 0;
        // HeartRateManager's static totals are copied into workoutData on every call. The stored
        // values are therefore always those of the last second when the summary is saved.
        workoutData.setTotalScore((int) HeartRateManager.totalSweatScore);
        workoutData.setTotalDistance((float) HeartRateManager.totalDistance);
        workoutData.setTotalTime(time);
        workoutData.setTotalCalories((int) HeartRateManager.totalCalories);
        workoutData.setCompletion((int) HeartRateManager.completion);
        workoutData.setAvgSpeed(HeartRateManager.avgSpeed);
        workoutData.setAvgRpm(HeartRateManager.avgRpm);
        workoutData.setAvgHeartRate((int) HeartRateManager.avgHeartRate);
        // One detail row is added per call, so the list grows by one per tick. Distance is cut to
        // an int here, while the total keeps a float.
        WorkoutData.DetailsBean detailsBean = new WorkoutData.DetailsBean();
        detailsBean.setScore((int) HeartRateManager.totalSweatScore);
        detailsBean.setDistance((int) HeartRateManager.totalDistance);
        detailsBean.setTime(time);
        detailsBean.setCalories((int) HeartRateManager.totalCalories);
        detailsBean.setHeartRate(mCurrentHeartRate);
        detailsBean.setSpeed((float) manager.getCurrentSpeed());
        detailsBean.setIncline((float) manager.getCurrentInclination());
        detailsBean.setResistance((int) manager.getCurrentResistance());
        detailsBean.setRpm((int) manager.getCurrentRpm());
        detailsBeanList.add(detailsBean);
        workoutData.setDetails(detailsBeanList);

        // When the elapsed time reaches the planned total, the workout stops normally.
        if (time >= sumTime) {
            requestStopWorkout(Constant.StopWorkoutType.STOP);
        }
    }

    // Each segment starts at its speed and incline; bikes start at their lowest resistance
    private void startSegment(PaceResponse.TreadmillBean segment) {
        // Non-treadmill machines set only the adjusted level. The incline type takes the segment's
        // incline, and any other type starts at the lowest resistance.
        if (managerType != FtmsType.Treadmill) {
            setLevel(mType == TYPE_INCLINE ? segment.getIncline() : mLevelMin);
            return;
        }
        try {
            // Speed is sent in 0.01 units and incline in 0.1 units. For example, 6.5 km/h is sent
            // as 650 and 2.0 % as 20. A refused value is only printed, and mLevel is still set
            // below.
            JhtConnectManager.getInstance().setTargetSpeed((int) Math.round(segment.getRealSpeed() / 0.01));
            JhtConnectManager.getInstance().setTargetInclination((int) Math.round(segment.getIncline() / 0.1));
        } catch (OutOfSupportRangeException | NotSupportedException e) {
            e.printStackTrace();
        }
        // For any type other than speed, the tracked level on a treadmill is the incline.
        mLevel = mType == TYPE_SPEED ? segment.getRealSpeed() : segment.getIncline();
        showLevel();
    }

    private void setLevel(double level) {
        // mLevel is stored before sending, so the display and later steps follow it even when the
        // machine refuses the value.
        mLevel = level;
        try {
            switch (mType) {
                case TYPE_SPEED:
                    JhtConnectManager.getInstance().setTargetSpeed((int) Math.round(level / 0.01));
                    break;
                case TYPE_INCLINE:
                    JhtConnectManager.getInstance().setTargetInclination((int) Math.round(level / 0.1));
                    break;
                default:
                    // Resistance is sent in 0.1 units, so level 5 is sent as 50.
                    JhtConnectManager.getInstance().setTargetResistance((int) Math.round(level / 0.1));
                    break;
            }
        } catch (OutOfSupportRangeException | NotSupportedException e) {
            e.printStackTrace();
        }
        showLevel();
    }

    private void showLevel() {
        // In imperial mode, speed is divided by kilometres per mile, so 9.656 km/h shows "6.0".
        // Incline and resistance are shown unchanged, with one decimal.
        double level = mType == TYPE_SPEED && imperial ? mLevel / 1.6093440055847168 : mLevel;
        binding.nextIncline.setText(new DecimalFormat("0.0").format(level));
    }

    private void startWorkoutCommand() {
        // The reply arrives in the control point callback: success starts runWorkout, and refusal
        // triggers a control request.
        JhtConnectManager.getInstance().startOrResumeWorkout();
    }

    private void runWorkout() {
        // segmentManager must run before the read below, because the warm-up segment is taken from
        // HeartRateManager.data. The total time is passed in seconds.
        HeartRateManager.getInstance().segmentManager(this, 1, managerType, 5, 1, mTime * 60, heartRateManagerListener);
        HeartRateManager.startSuccess = true;
        isPlaying = true;
        startSegment(HeartRateManager.data.getTreadmill().get(0).get(HeartRateManager.WARMUP_SEGMENT_INDEX));
    }

    private void disconnectAll() {
        // Pauses and unhooks HeartRateManager, then cancels any lost-strap countdown. Nulling the
        // listener tells onDestroy that this cleanup has run.
        HeartRateManager.getInstance().pause();
        HeartRateManager.getInstance().removeCallbacks();
        heartRateManagerListener = null;
        if (heartRateLostTimer != null) {
            heartRateLostTimer.cancel();
            heartRateLostTimer = null;
        }
    }

    private void requestStopWorkout(Constant.StopWorkoutType stopWorkoutType) {
        if (isSummary) {
            return;
        }
        isSummary = true;
        // Disconnect and safety key stops flag the summary with connect-fail types 1 and 0. Only
        // STOP sends a stop command to the machine. User stops fall to default and send nothing.
        switch (stopWorkoutType) {
            case STOP_WORKOUT_BY_DISCONNECT:
                SummaryChartActivity.setConnectFailType(1);
                SummaryChartActivity.setConnectFail(true);
                break;
            case STOP_WORKOUT_BY_SAFETY_KEY:
                SummaryChartActivity.setConnectFailType(0);
                SummaryChartActivity.setConnectFail(true);
                break;
            case STOP:
                JhtConnectManager.getInstance().stopWorkout();
                break;
            default:
                break;
        }
        // Cleanup is posted to the main looper. It therefore runs after the summary has been
        // requested, which happens synchronously below.
        new Handler(Looper.getMainLooper()).post(this::disconnectAll);
        showSummaryActivity();
    }

    // WorkoutData has no setter for its programParams: they go into the stored JSON
    private void saveWorkoutData(JsonObject programParams) {
        JsonObject data = new Gson().toJsonTree(workoutData).getAsJsonObject();
        // Example: with target 140 and 30 minutes the stored JSON gets "programParams"
        // {"target":140,"workoutTime":30}. It is saved encrypted under "workout_data".
        data.add("programParams", programParams);
        SPUtils.getInstance().encryptString("workout_data", data.toString());
    }

    private void showSummaryActivity() {
        workoutData.setProgramType("heartRate");
        JsonObject programParams = new JsonObject();
        programParams.addProperty("target", mTargetHeartRate);
        programParams.addProperty("workoutTime", mTime);
        saveWorkoutData(programParams);
        Intent intent = new Intent(this, SummaryChartActivity.class);
        // The summary receives the caller name and the adjusted type. finish removes this screen,
        // so the workout cannot be resumed from it.
        intent.putExtra("type", "TargetHeartRateActivity");
        intent.putExtra("currentType", mType);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs here only if disconnectAll has not already nulled the listener.
        if (heartRateManagerListener != null) {
            disconnectAll();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
