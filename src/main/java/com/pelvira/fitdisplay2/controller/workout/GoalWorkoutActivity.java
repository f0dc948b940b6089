/*
 * Runs a goal workout on the connected fitness machine until a time, distance or calorie goal is
 * met or the workout is stopped. onCreate reads the goal and the starting settings from SPUtils,
 * registers connection, control point, machine status, training, data and heart rate callbacks on
 * JhtConnectManager, and sends start-or-resume. runWorkout hands the starting settings and the
 * converted target to GoalWorkoutManager, which sets the machine through goalManagerListener and
 * reports its timer to updateGoal. Machine samples reach onTrainData, which updates the gauges and
 * the manager's static totals. The disconnect, machine, button and goal-reached stops all go
 * through requestStopWorkout, which stores workoutData and opens SummaryChartActivity.
 */
package com.pelvira.fitdisplay2.controller.workout;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvira.ble.ConnectionCallback;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.exception.NotSupportedException;
import com.pelvira.ble.exception.OutOfSupportRangeException;
import com.pelvira.ble.ftms.data.impl.MachineStatusDataCallback;
import com.pelvira.ble.ftms.data.impl.TrainingStatusDataCallback;
import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.ftms.data.train.TrainData;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.ble.hr.data.HeartRateData;
import com.pelvira.ble.hr.data.HeartRateDataCallback;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.BaseActivity;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.databinding.ActivityGoalBinding;
import com.pelvira.fitdisplay2.http.response.GoalWorkoutResponse;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Constant;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.workout.GoalWorkoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static com.pelvira.fitdisplay2.util.BaseUtils.WorkoutConst.GOAL_WORKOUT_INTENT_EXTRA_NAME_TYPE;
import static com.pelvira.fitdisplay2.util.BaseUtils.WorkoutConst.GOAL_WORKOUT_TYPE_CALORIES;
import static com.pelvira.fitdisplay2.util.BaseUtils.WorkoutConst.GOAL_WORKOUT_TYPE_DISTANCE;
import static com.pelvira.fitdisplay2.util.BaseUtils.WorkoutConst.GOAL_WORKOUT_TYPE_TIME;

/**
 * Goal workout: runs the machine at the starting speed (or resistance) and incline chosen in
 * FeatureGoalWorkoutSetupActivity until the time, distance or calorie goal is reached.
 * Its control point replies are handled by GoalWorkoutControlPointCallback.
 */
public class GoalWorkoutActivity extends BaseActivity {

    /**
     * Kilometres in one mile: readGoal and getTarget use it to turn imperial settings into
     * kilometre-based values, and updateGoal uses it to turn the total distance back into miles.
     */
    private static final double KM_PER_MILE = 1.6093440055847168;

    boolean needRestart;
    /**
     * Set to true only when the workout ends because the machine disconnected.
     */
    boolean connectFalse;
    Handler handler;

    private ActivityGoalBinding binding;
    private FtmsType managerType;
    private boolean imperial;
    private String mGoal;
    private GoalWorkoutManager.Workout mWorkout;
    /**
     * In the user's units as left by the setup screen: minutes for a time goal, miles or km for a
     * distance goal, kcal for a calorie goal. getTarget turns it into seconds, metres or kcal for
     * the manager.
     */
    private float mTargetValue;
    /**
     * Starting value from setup; for a treadmill in imperial mode readGoal has already multiplied
     * it by KM_PER_MILE.
     */
    private float mStartSpeed;
    private float mStartIncline;
    /**
     * Becomes true on the first stop request, and later requests return at once. A disconnect
     * arriving after a machine stop therefore cannot save or open the summary a second time.
     */
    private boolean isSummary;

    /**
     * Delivers the machine's data samples for managerType to onTrainData; the training status
     * callback sets its hasCountTime flag.
     */
    private final WorkoutDataCallbacks dataCallbacks = new WorkoutDataCallbacks();
    /**
     * Created in onCreate and set to null by disconnectAll; onDestroy takes a non-null value to
     * mean that cleanup has not run yet.
     */
    private GoalWorkoutManager.SegmentResponseListener goalManagerListener;

    private WorkoutData workoutData;
    private List<WorkoutData.DetailsBean> detailsBeanList;
    /**
     * Running sums and counts for the averages. Speed and rpm grow once per timer tick in
     * updateGoal, heart rate once per reading, taken from the strap when one is connected and from
     * the machine data otherwise.
     */
    private double speedTotal, rpmTotal, heartTotal;
    private int speedCount, rpmCount, heartRateCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a connected fitness machine there is nothing to drive, so the screen closes
        // before any callback is registered or the layout is built.
        if (JhtConnectManager.getInstance().getFtmsDevice() == null) {
            finish();
            return;
        }
        SPUtils.getInstance().encryptString("workout_ftms_device", new Gson().toJson(JhtConnectManager.getInstance().getFtmsDevice()));
        ProfileData profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        // A unit of measurement of 1 makes this screen imperial (miles, and mph converted to km);
        // any other value is metric.
        imperial = profileData.getUnitOfMeasurement() == 1;
        managerType = JhtConnectManager.getInstance().getFtmsDevice().getJhtType();
        // readGoal needs managerType and imperial, so it runs after them, and it must run before
        // initViews, which switches on mWorkout and formats mTargetValue.
        readGoal(getIntent().getStringExtra(GOAL_WORKOUT_INTENT_EXTRA_NAME_TYPE));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityGoalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();

        workoutData = new WorkoutData();
        detailsBeanList = new ArrayList<>();
        // GoalWorkoutManager calls these as its segments change and on each timer tick; every
        // method here returns false.
        goalManagerListener = new GoalWorkoutManager.SegmentResponseListener() {
            @Override
            public boolean onDataSpeedResponse(GoalWorkoutResponse.TreadmillBean bean, GoalWorkoutResponse.TreadmillBean nextBean) {
                try {
                    if (managerType == FtmsType.Treadmill) {
                        // The treadmill gets its target speed in 0.01 steps: a segment speed of
                        // 8.5 becomes Math.round(8.5 / 0.01) = 850.
                        JhtConnectManager.getInstance().setTargetSpeed((int) Math.round(bean.getSpeed() / 0.01));
                    } else if (JhtConnectManager.getInstance().isSupportResistance()) {
                        // Other machines get the bean's speed value as a resistance target in 0.1
                        // steps, so 5 becomes 50. A machine without resistance support is sent
                        // nothing.
                        JhtConnectManager.getInstance().setTargetResistance((int) Math.round(bean.getSpeed() / 0.1));
                    }
                } catch (OutOfSupportRangeException | NotSupportedException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onDataInclineResponse(GoalWorkoutResponse.TreadmillBean bean, GoalWorkoutResponse.TreadmillBean nextBean) {
                try {
                    // Incline is sent in 0.1 steps for any machine type, so 2.5 becomes 25; the
                    // same two exceptions are only printed.
                    JhtConnectManager.getInstance().setTargetInclination((int) Math.round(bean.getIncline() / 0.1));
                } catch (OutOfSupportRangeException | NotSupportedException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onDataResponse(GoalWorkoutResponse.TreadmillBean bean, GoalWorkoutResponse.TreadmillBean nextBean) {
                return false;
            }

            @Override
            public void onTimerResponse(int totalTimeCount, int time, int currentSegmentTime, int currentSegment) {
                // Only the total second count is used; it drives the goal check and the per-second
                // record.
                updateGoal(totalTimeCount);
            }

            @Override
            public void onError(String error) {
                Helper.log(TAG, error);
            }
        };

        // Of the connection events only a disconnect acts: it ends the workout and marks the
        // summary as a connection failure of type 1.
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
                requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_DISCONNECT);
            }
        });
        // Control point replies, including the answer to the start-or-resume sent at the end of
        // onCreate, go to GoalWorkoutControlPointCallback, which is given this activity.
        JhtConnectManager.getInstance().setControlPointDataCallback(new GoalWorkoutControlPointCallback(this));
        JhtConnectManager.getInstance().setMachineStatusDataCallback(new MachineStatusDataCallback() {
            @Override
            public void onReceiveStopOrPause(BluetoothDevice device, int op, int reason) {
                // Only op 2 is acted on. Within it, reason 1 stops the workout as a user stop, and
                // reason 2 pauses the manager and the time bar. The isPaused check keeps a
                // repeated notice from pausing twice.
                if (op != 2) {
                    return;
                }
                if (reason == 1) {
                    requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_USER);
                } else if (reason == 2 && !GoalWorkoutManager.getInstance().isPaused) {
                    GoalWorkoutManager.getInstance().pause();
                    // View changes are posted with runOnUiThread so they run on the UI thread,
                    // whichever thread delivers the callback.
                    runOnUiThread(() -> binding.progressTime.setPause(true));
                }
            }

            @Override
            public void onReceiveStatusWithoutParameter(BluetoothDevice device, int op) {
                // op 3 ends the workout as a safety-key stop. op 4 resumes only a manager that is
                // paused, undoing the reason 2 pause above.
                if (op == 3) {
                    requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_SAFETY_KEY);
                } else if (op == 4 && GoalWorkoutManager.getInstance().isPaused) {
                    GoalWorkoutManager.getInstance().resume();
                    runOnUiThread(() -> binding.progressTime.setPause(false));
                }
            }
        });
        JhtConnectManager.getInstance().setTrainingStatusDataCallback(new TrainingStatusDataCallback() {
            @Override
            public void onReceiveTrainingStatus(BluetoothDevice device, int statusCode) {
                // Status code 13 sets dataCallbacks' hasCountTime flag; nothing in this screen
                // clears it again.
                if (statusCode == 13) {
                    dataCallbacks.setHasCountTime(true);
                }
            }
        });
        dataCallbacks.register(managerType, this, this::onTrainData);
        // When a strap is connected it supplies the heart rate, and onTrainData then ignores the
        // machine's value, so no reading is counted twice.
        if (JhtConnectManager.getInstance().isHrConnected()) {
            JhtConnectManager.getInstance().setHeartRateDataCallback(new HeartRateDataCallback() {
                @Override
                public void onReceiveData(BluetoothDevice device, HeartRateData data) {
                    if (data.getHeartRate() != null) {
                        runOnUiThread(() -> {
                            binding.workoutTopView.setAccessoryConnected(true, false);
                            binding.workoutTopView.setHrData(data.getHeartRate().value);
                            GoalWorkoutManager.getInstance().setCurrentHeartRate(data.getHeartRate().value);
                            // Each strap reading also adds to heartTotal and heartRateCount, which
                            // updateGoal averages.
                            heartTotal += data.getHeartRate().value;
                            heartRateCount++;
                        });
                    }
                }
            });
        }
        // Sent last, after every callback is in place, so no reply to it is missed.
        startWorkoutCommand();
    }

    // The setup screen leaves the goal and the starting settings in SP, in the user's units
    private void readGoal(String type) {
        // A null or empty type falls back to a distance goal. Any other unknown string also takes
        // the default branch and reads the distance setting, while mGoal keeps that string for the
        // summary.
        mGoal = type == null || type.isEmpty() ? GOAL_WORKOUT_TYPE_DISTANCE : type;
        switch (mGoal) {
            case GOAL_WORKOUT_TYPE_TIME:
                mWorkout = GoalWorkoutManager.Workout.TIME;
                mTargetValue = Helper.numberFormatFloat(SPUtils.getInstance().decryptString("featureWorkoutTimeObj"));
                break;
            case GOAL_WORKOUT_TYPE_CALORIES:
                mWorkout = GoalWorkoutManager.Workout.CALORIES;
                mTargetValue = Helper.numberFormatFloat(SPUtils.getInstance().decryptString("featureWorkoutCaloriesObj"));
                break;
            default:
                mWorkout = GoalWorkoutManager.Workout.DISTANCE;
                mTargetValue = Helper.numberFormatFloat(SPUtils.getInstance().decryptString("featureWorkoutDistanceObj"));
                break;
        }
        mStartSpeed = Helper.numberFormatFloat(SPUtils.getInstance().decryptString("featureWorkoutSpeedObj"));
        // Only treadmill speed is converted: 5 mph becomes 5 × 1.609344 ≈ 8.05. On other machines
        // the stored value is passed on unchanged.
        if (managerType == FtmsType.Treadmill && imperial) {
            mStartSpeed = (float) (mStartSpeed * KM_PER_MILE);
        }
        // Incline is used as stored, with no unit conversion.
        mStartIncline = Helper.numberFormatFloat(SPUtils.getInstance().decryptString("featureWorkoutInclineObj"));
    }

    private void initViews() {
        switch (mWorkout) {
            case TIME:
                binding.titleView.setText(R.string.TimeGoal);
                // A time goal is stored in minutes, so a goal of 30 is formatted from 1800
                // seconds.
                binding.goalProgressValueText.setText(BaseUtils.coventLongTimeToStr((long) (mTargetValue * 60)));
                break;
            case CALORIES:
                binding.titleView.setText(R.string.CaloriesGoal);
                binding.goalProgressValueText.setText((int) mTargetValue + " kcal");
                break;
            default:
                binding.titleView.setText(R.string.DistanceGoal);
                binding.goalProgressValueText.setText(mTargetValue + (imperial ? " miles" : " km"));
                break;
        }
        // A read-only bar from 0 to 100 that updateGoal fills with the completion percentage.
        binding.seekBar.setMax(100);
        binding.seekBar.setEnabled(false);
        binding.workoutTopView.initWithDataType(managerType, imperial);
        binding.progressTime.setProgressType(Constant.ProgressBarWorkoutType.WORKOUT_TIME);
        // Only a time goal gives the time bar a target, in seconds; other goals pass 0.
        binding.progressTime.setTargetTime(mWorkout == GoalWorkoutManager.Workout.TIME ? mTargetValue * 60 : 0);
        JhtConnectManager manager = JhtConnectManager.getInstance();
        if (managerType == FtmsType.Treadmill) {
            if (manager.isSupportInclination() && manager.getRangeInclination() != null) {
                binding.progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_INCLINE, imperial, manager.getRangeInclination().getRealMaxInclination());
            } else {
                binding.progressLeft.setVisibility(View.INVISIBLE);
            }
            // Without a reported speed range the speed gauge gets a maximum of 0.
            double maxSpeed = manager.getRangeSpeed() != null ? manager.getRangeSpeed().getRealMaxSpeed() : 0;
            binding.progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_SPEED, imperial, maxSpeed);
        } else {
            if (manager.isSupportResistance() && manager.getRangeResistance() != null) {
                binding.progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE, imperial, manager.getRangeResistance().getRealMaxResistance());
            } else {
                binding.progressLeft.setVisibility(View.INVISIBLE);
            }
            // Bikes and cross trainers get a pace gauge with no maximum; onTrainData feeds it the
            // cadence or half the step rate.
            binding.progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_PACE_SPEED, imperial, 0.0);
        }
        // Confirming the dialog stops the machine through the STOP path and closes it; cancelling
        // only closes it.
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

    /**
     * Each sample first updates the gauges for its machine type and then goes to
     * GoalWorkoutManager. A field the machine did not send is null and leaves its gauge at the
     * last value.
     */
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
                // Steps per minute are halved for the gauge, so 120 steps per minute shows as 60.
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
        GoalWorkoutManager manager = GoalWorkoutManager.getInstance();
        manager.setTrainData(data);
        if (data.getElapsedTime() != null) {
            binding.progressTime.setPrimaryData(data.getElapsedTime().getRealValue());
            // The gauge gets the scaled real value, while the manager's static totals, read by
            // updateGoal, take the raw value field.
            GoalWorkoutManager.totalTimeCount = data.getElapsedTime().value;
        }
        if (data.getTotalEnergy() != null) {
            GoalWorkoutManager.totalCalories = data.getTotalEnergy().value;
        }
        // Machine heart rate counts only when no strap is connected.
        if (!JhtConnectManager.getInstance().isHrConnected() && data.getHeartRate() != null) {
            manager.setCurrentHeartRate(data.getHeartRate().value);
            heartTotal += data.getHeartRate().value;
            heartRateCount++;
        }
        // Each sample posts the manager's timer runnable at once, so the timer step runs after
        // every sample; before the manager has a runnable nothing is posted.
        if (manager.timerRun != null) {
            manager.timerHandler.postDelayed(manager.timerRun, 0);
        }
    }

    // Called once a second by GoalWorkoutManager: shows how far the goal is reached and records the second
    private void updateGoal(int totalTimeCount) {
        GoalWorkoutManager manager = GoalWorkoutManager.getInstance();
        double current;
        String currentText;
        switch (mWorkout) {
            case TIME:
                // Time is counted in minutes to match mTargetValue, so 900 seconds gives 15.0.
                current = totalTimeCount / 60.0;
                currentText = BaseUtils.coventLongTimeToStr(totalTimeCount);
                break;
            case CALORIES:
                current = GoalWorkoutManager.totalCalories;
                currentText = (int) current + " kcal";
                break;
            default:
                // Imperial users get the distance back in miles, the unit of their target: 4.828
                // km / 1.609344 ≈ 3.00 miles.
                current = imperial ? GoalWorkoutManager.totalDistance / KM_PER_MILE : GoalWorkoutManager.totalDistance;
                currentText = new DecimalFormat("0.00").format(current) + (imperial ? " miles" : " km");
                break;
        }
        // Capped at 100 percent: 3.2 of a 3.0 goal gives 106.7, which is stored as 100.
        GoalWorkoutManager.completion = Math.min(100, current / mTargetValue * 100);
        binding.currentProgressValueText.setText(currentText);
        binding.seekBar.setProgress((int) GoalWorkoutManager.completion);

        // Speed and rpm are sampled once per tick from the manager's current values, so each
        // second counts the same. Heart rate is averaged per reading instead.
        speedTotal += manager.getCurrentSpeed();
        speedCount++;
        rpmTotal += manager.getCurrentRpm();
        rpmCount++;
        GoalWorkoutManager.avgSpeed = speedCount > 0 ? speedTotal / speedCount : 0;
        GoalWorkoutManager.avgRpm = rpmCount > 0 ? (int) (rpmTotal / rpmCount) : 0;
        GoalWorkoutManager.avgHeartRate = heartRateCount > 0 ? heartTotal / heartRateCount : 0;

        // workoutData always holds the latest totals, so the values from the last tick are the
        // ones requestStopWorkout saves.
        workoutData.setTotalScore((int) GoalWorkoutManager.totalSweatScore);
        workoutData.setTotalDistance((float) GoalWorkoutManager.totalDistance);
        workoutData.setTotalTime(totalTimeCount);
        workoutData.setTotalCalories((int) GoalWorkoutManager.totalCalories);
        workoutData.setCompletion((int) GoalWorkoutManager.completion);
        workoutData.setAvgSpeed(GoalWorkoutManager.avgSpeed);
        workoutData.setAvgRpm(GoalWorkoutManager.avgRpm);
        workoutData.setAvgHeartRate((int) GoalWorkoutManager.avgHeartRate);
        // One detail row is added per tick, and all of them are saved with workoutData. Distance
        // is cast to int here, so 2.7 is stored as 2.
        WorkoutData.DetailsBean detailsBean = new WorkoutData.DetailsBean();
        detailsBean.setScore((int) GoalWorkoutManager.totalSweatScore);
        detailsBean.setDistance((int) GoalWorkoutManager.totalDistance);
        detailsBean.setTime(totalTimeCount);
        detailsBean.setCalories((int) GoalWorkoutManager.totalCalories);
        detailsBean.setHeartRate(manager.getCurrentHeartRate());
        detailsBean.setSpeed((float) manager.getCurrentSpeed());
        detailsBean.setIncline((float) manager.getCurrentInclination());
        detailsBean.setResistance((int) manager.getCurrentResistance());
        detailsBean.setRpm((int) manager.getCurrentRpm());
        detailsBeanList.add(detailsBean);
        workoutData.setDetails(detailsBeanList);

        // Reaching the goal stops the machine through the STOP path; isSummary keeps later ticks
        // from repeating it.
        if (current >= mTargetValue) {
            requestStopWorkout(Constant.StopWorkoutType.STOP);
        }
    }

    void startWorkoutCommand() {
        JhtConnectManager.getInstance().startOrResumeWorkout();
    }

    /**
     * mStartSpeed and mStartIncline are the values read by readGoal, already converted for
     * imperial treadmills; the listener receives the manager's segment and timer events.
     */
    void runWorkout() {
        GoalWorkoutManager.getInstance().segmentManager(this, 1, managerType, mWorkout, mStartSpeed, mStartIncline, getTarget(), goalManagerListener);
    }

    // the goal in seconds, metres or kcal
    private int getTarget() {
        switch (mWorkout) {
            case TIME:
                // 30 minutes becomes 1800 seconds.
                return (int) (mTargetValue * 60);
            case DISTANCE:
                // 3 miles becomes 3 × 1.609344 × 1000 ≈ 4828 metres, and 5 km becomes 5000. The
                // cast drops any fraction.
                return (int) (mTargetValue * (imperial ? KM_PER_MILE : 1) * 1000);
            default:
                // A calorie goal is passed as entered, truncated: 250.7 becomes 250.
                return (int) mTargetValue;
        }
    }

    /**
     * Pauses the manager, removes its callbacks and drops the listener; the null listener tells
     * onDestroy that this has already run.
     */
    void disconnectAll() {
        GoalWorkoutManager.getInstance().pause();
        GoalWorkoutManager.getInstance().removeCallbacks();
        goalManagerListener = null;
    }

    /**
     * The stop type decides what the summary is told. Disconnect and safety-key stops flag a
     * connection failure of type 1 and 0, only STOP sends a stop to the machine, and a user stop
     * reported by the machine does neither.
     */
    private void requestStopWorkout(Constant.StopWorkoutType stopWorkoutType) {
        if (isSummary) {
            return;
        }
        isSummary = true;
        switch (stopWorkoutType) {
            case STOP_WORKOUT_BY_DISCONNECT:
                connectFalse = true;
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
        // Cleanup is posted to the main looper instead of running inline, so it runs on the main
        // thread after the current callback returns.
        new Handler(Looper.getMainLooper()).post(this::disconnectAll);
        showSummaryActivity();
    }

    // WorkoutData has no setter for its programParams: they go into the stored JSON
    private void saveWorkoutData(JsonObject programParams) {
        // The JSON tree of workoutData gets programParams added beside its own fields and is
        // stored under workout_data.
        JsonObject data = new Gson().toJsonTree(workoutData).getAsJsonObject();
        data.add("programParams", programParams);
        SPUtils.getInstance().encryptString("workout_data", data.toString());
    }

    private void showSummaryActivity() {
        // Marks the record as a goal workout and keeps the goal type, including any unknown string
        // passed in, in programParams.
        workoutData.setProgramType("goal");
        JsonObject programParams = new JsonObject();
        programParams.addProperty("goal", mGoal);
        saveWorkoutData(programParams);
        Intent intent = new Intent(this, SummaryChartActivity.class);
        // The type extra names this screen to SummaryChartActivity.
        intent.putExtra("type", "GoalWorkoutActivity");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleans up only when disconnectAll has not yet cleared the listener, as when the screen
        // is destroyed in the middle of a workout.
        if (goalManagerListener != null) {
            disconnectAll();
        }
        super.onDestroy();
    }

    /**
     * Back is ignored, so the workout ends only through the stop paths.
     */
    @Override
    public void onBackPressed() {
    }
}
