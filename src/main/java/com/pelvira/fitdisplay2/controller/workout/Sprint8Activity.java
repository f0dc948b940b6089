/*
 * Runs a Sprint 8 interval workout on the connected machine and records the sweat score of every
 * segment. onCreate takes the level from the intent, registers connection, control point, machine
 * status, training and heart rate callbacks on JhtConnectManager, and sends start-or-resume. A
 * successful start reply calls runWorkout, which hands the level and the acceleration settings to
 * Sprint8Manager. Sprint8Manager then calls sprint8ManagerListener to set the machine for each
 * segment, to report each ended segment and to tick once a second, while onTrainData feeds it the
 * machine's samples and totals. Stop requests end in requestStopWorkout, which saves the totals,
 * the segment scores and the level, and opens SummarySprint8Activity.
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
import com.google.gson.JsonArray;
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
import com.pelvira.fitdisplay2.controller.SummarySprint8Activity;
import com.pelvira.fitdisplay2.controller.workoutSetup.Sprint8WorkoutSetupActivity;
import com.pelvira.fitdisplay2.databinding.ActivitySprint8Binding;
import com.pelvira.fitdisplay2.databinding.LiSprint8ProgressBinding;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.Spring8Response;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Constant;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.workout.Sprint8Manager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Sprint 8: warm-up, eight sprints each followed by a recovery, the last one the cool-down, at the level chosen in
 * Sprint8WorkoutSetupActivity. Sprint8Manager plays the level from sprint8Level.json; the sweat score of each
 * sprint and recovery goes to SummarySprint8Activity.
 */
public class Sprint8Activity extends BaseActivity {

    /**
     * Level speeds are multiplied by this both for the treadmill target and for the metric
     * next-speed label.
     */
    private static final double KM_PER_MILE = 1.6093440055847168;
    /**
     * A static field, so the level stays set across screens in the same process; it is 1 until
     * something calls setLevel.
     */
    private static int sLevel = 1;

    private ActivitySprint8Binding binding;
    private FtmsType managerType;
    private boolean imperial;
    /**
     * Set when start-or-resume is refused for lack of control. Once control is granted the start
     * is sent again and the flag is cleared.
     */
    private boolean needRestart;
    /**
     * True after the first stop request; later requests return at once, so the summary is saved
     * and opened only once.
     */
    private boolean isSummary;
    /**
     * One bar per sprint and its following recovery; the warm-up has its own bar.
     */
    private List<LiSprint8ProgressBinding> segments;
    /**
     * Scores of ended segments in the order they end. Sprints go to sprintArray and every other
     * segment to recoveryArray, so recoveryArray[0] is the warm-up and recoveryArray[8] follows
     * sprint 8.
     */
    private final List<Double> sprintArray = new ArrayList<>();
    private final List<Double> recoveryArray = new ArrayList<>();
    /**
     * One decimal place, for the next-segment labels.
     */
    private final DecimalFormat df = new DecimalFormat("0.0");

    private final WorkoutDataCallbacks dataCallbacks = new WorkoutDataCallbacks();
    private Sprint8Manager.SegmentResponseListener sprint8ManagerListener;

    private WorkoutData workoutData;
    /**
     * Sums and counts for the averages. Speed and rpm grow per machine sample in onTrainData, and
     * heart rate per reading.
     */
    private double speedTotal, rpmTotal, heartTotal;
    private int speedCount, rpmCount, heartRateCount;

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static int getLevel() {
        return sLevel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (JhtConnectManager.getInstance().getFtmsDevice() == null) {
            finish();
            return;
        }
        String level = getIntent().getStringExtra("level");
        // With no level extra, the level last set stays in use.
        if (level != null) {
            setLevel(Helper.numberFormatInt(level));
        }
        SPUtils.getInstance().encryptString("workout_ftms_device", new Gson().toJson(JhtConnectManager.getInstance().getFtmsDevice()));
        ProfileData profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        imperial = profileData.getUnitOfMeasurement() == 1;
        managerType = JhtConnectManager.getInstance().getFtmsDevice().getJhtType();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivitySprint8Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        workoutData = new WorkoutData();
        // Sprint8Manager calls these at segment changes, when a segment ends and once a second;
        // the boolean methods all return false.
        sprint8ManagerListener = new Sprint8Manager.SegmentResponseListener() {
            @Override
            public void onError(String msg) {
                Helper.log(TAG, msg);
            }

            @Override
            public boolean onDataResponse(Spring8Response.TreadmillBean segment, Spring8Response.TreadmillBean nextSegment) {
                // the segment has ended: keep its sweat score
                if (Sprint8Manager.getCurrentSegmentType() == Sprint8Manager.CurrentSegmentType.Sprint) {
                    // The score goes to a list chosen by the segment type reported at the moment
                    // the segment ends.
                    sprintArray.add(Sprint8Manager.getCurrentSweatScore());
                } else {
                    recoveryArray.add(Sprint8Manager.getCurrentRecoverySweatScore());
                }
                // A null next segment means the plan is over. The stop is posted to the main
                // looper rather than run inside this call, and it uses STOP so the machine is told
                // to stop.
                if (nextSegment == null) {
                    new Handler(Looper.getMainLooper()).post(() -> requestStopWorkout(Constant.StopWorkoutType.STOP));
                }
                return false;
            }

            @Override
            public boolean onDataSpeedResponse(Object segment, Object nextSegment) {
                try {
                    if (segment instanceof Spring8Response.TreadmillBean) {
                        // The level speed is multiplied by KM_PER_MILE and sent in 0.01 steps: 8.0
                        // gives Math.round(8.0 × 1.609344 / 0.01) = 1287.
                        JhtConnectManager.getInstance().setTargetSpeed((int) Math.round(((Spring8Response.TreadmillBean) segment).getSpeed() * KM_PER_MILE / 0.01));
                    } else if (segment instanceof Spring8Response.BikeBean) {
                        // Bike and Ascent levels are sent in tenths, so level 6 becomes 60.
                        JhtConnectManager.getInstance().setTargetResistance(((Spring8Response.BikeBean) segment).getResistance() * 10);
                    } else if (segment instanceof Spring8Response.AscentBean) {
                        JhtConnectManager.getInstance().setTargetResistance(((Spring8Response.AscentBean) segment).getResistance() * 10);
                    }
                } catch (OutOfSupportRangeException | NotSupportedException e) {
                    e.printStackTrace();
                }
                // The right label previews the next segment: its speed for a treadmill segment and
                // its resistance level for the other two types. It shows "-" when there is no next
                // segment.
                String next = "-";
                if (nextSegment instanceof Spring8Response.TreadmillBean) {
                    double mph = ((Spring8Response.TreadmillBean) nextSegment).getSpeed();
                    // Imperial users see the level value as it is; metric users see it multiplied
                    // by KM_PER_MILE, so 8.0 shows as 12.9.
                    next = df.format(imperial ? mph : mph * KM_PER_MILE);
                } else if (nextSegment instanceof Spring8Response.BikeBean) {
                    next = String.valueOf(((Spring8Response.BikeBean) nextSegment).getResistance());
                } else if (nextSegment instanceof Spring8Response.AscentBean) {
                    next = String.valueOf(((Spring8Response.AscentBean) nextSegment).getResistance());
                }
                binding.tvNextRight.setText(next);
                return false;
            }

            @Override
            public boolean onDataInclineResponse(Object segment, Object nextSegment) {
                try {
                    if (segment instanceof Spring8Response.TreadmillBean) {
                        // Incline is sent in 0.1 steps for treadmill and Ascent segments, so 2.5
                        // becomes 25; bike segments send no incline.
                        JhtConnectManager.getInstance().setTargetInclination((int) Math.round(((Spring8Response.TreadmillBean) segment).getIncline() / 0.1));
                    } else if (segment instanceof Spring8Response.AscentBean) {
                        JhtConnectManager.getInstance().setTargetInclination((int) Math.round(((Spring8Response.AscentBean) segment).getIncline() / 0.1));
                    }
                } catch (OutOfSupportRangeException | NotSupportedException e) {
                    e.printStackTrace();
                }
                // The left label previews the next incline, or "-" when the next segment is a bike
                // segment or there is none.
                String next = "-";
                if (nextSegment instanceof Spring8Response.TreadmillBean) {
                    next = df.format(((Spring8Response.TreadmillBean) nextSegment).getIncline());
                } else if (nextSegment instanceof Spring8Response.AscentBean) {
                    next = df.format(((Spring8Response.AscentBean) nextSegment).getIncline());
                }
                binding.tvNextLeft.setText(next);
                return false;
            }

            @Override
            public void onTimerResponse(int totalTimeCount, int timeCount, int currentSegmentTime, int currentSegment, TrainData trainData) {
                // The sample passed with the tick is not used here.
                updateSegment(totalTimeCount, timeCount, currentSegmentTime, currentSegment);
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
                requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_DISCONNECT);
            }
        });
        JhtConnectManager.getInstance().setControlPointDataCallback(new ControlPointDataCallback() {
            @Override
            public void onSuccessResponse(BluetoothDevice device, int requestOpCode) {
                // A granted control request resends the start only when the refused command was
                // start-or-resume. A successful start-or-resume starts the segment plan through
                // runWorkout.
                if (requestOpCode == ControlPointDataType.REQUEST_CONTROL && needRestart) {
                    startWorkoutCommand();
                    needRestart = false;
                } else if (requestOpCode == ControlPointDataType.START_OR_RESUME) {
                    runWorkout();
                }
            }

            @Override
            public void onFTMSRequestError(BluetoothDevice device, int resultCode, int requestOpCode) {
                // When control is not permitted, a refused start is remembered and control is
                // requested; the REQUEST_CONTROL success above then resends the start.
                if (resultCode == ControlPointDataType.RESULT_CONTROL_NOT_PERMITTED) {
                    if (requestOpCode == ControlPointDataType.START_OR_RESUME) {
                        needRestart = true;
                    }
                    JhtConnectManager.getInstance().requestControlPermission();
                } else if (resultCode == ControlPointDataType.RESULT_OPERATION_FAILED) {
                    // A failed operation closes the screen after 100 ms without a summary. It
                    // cleans up first and flags a connection failure of type 0 for the setup
                    // screen.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        disconnectAll();
                        Sprint8WorkoutSetupActivity.connectFailType = 0;
                        Sprint8WorkoutSetupActivity.connectFail = true;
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
                // Only op 2 is acted on. With it, reason 1 stops the workout as a user stop, and
                // reason 2 pauses the manager and the time bar unless they are already paused.
                if (op != 2) {
                    return;
                }
                if (reason == 1) {
                    requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_USER);
                } else if (reason == 2 && !Sprint8Manager.getInstance().isPaused()) {
                    Sprint8Manager.getInstance().pause();
                    runOnUiThread(() -> binding.progressTime.setPause(true));
                }
            }

            @Override
            public void onReceiveStatusWithoutParameter(BluetoothDevice device, int op) {
                // op 3 ends the workout as a safety-key stop; op 4 resumes only a paused manager.
                if (op == 3) {
                    requestStopWorkout(Constant.StopWorkoutType.STOP_WORKOUT_BY_SAFETY_KEY);
                } else if (op == 4 && Sprint8Manager.getInstance().isPaused()) {
                    Sprint8Manager.getInstance().resume();
                    runOnUiThread(() -> binding.progressTime.setPause(false));
                }
            }
        });
        JhtConnectManager.getInstance().setTrainingStatusDataCallback(new TrainingStatusDataCallback() {
            @Override
            public void onReceiveTrainingStatus(BluetoothDevice device, int statusCode) {
                // Status code 13 sets dataCallbacks' hasCountTime flag, and nothing here clears
                // it.
                if (statusCode == 13) {
                    dataCallbacks.setHasCountTime(true);
                }
            }
        });
        dataCallbacks.register(managerType, this, this::onTrainData);
        // Strap readings feed only the display and the heart rate average. When a strap is
        // connected, onTrainData ignores the machine's heart rate.
        if (JhtConnectManager.getInstance().isHrConnected()) {
            JhtConnectManager.getInstance().setHeartRateDataCallback(new HeartRateDataCallback() {
                @Override
                public void onReceiveData(BluetoothDevice device, HeartRateData data) {
                    if (data.getHeartRate() != null) {
                        runOnUiThread(() -> {
                            binding.workoutTopView.setAccessoryConnected(true, false);
                            binding.workoutTopView.setHrData(data.getHeartRate().value);
                            heartTotal += data.getHeartRate().value;
                            heartRateCount++;
                        });
                    }
                }
            });
        }
        // runWorkout later reads the speed and incline acceleration from BaseUtils, so they are
        // set up before the start command is sent.
        BaseUtils.setUpAcceleration();
        startWorkoutCommand();
    }

    private void initViews() {
        // Bar i holds sprint i + 1 and the recovery after it; updateSegment maps segment numbers
        // onto this list.
        segments = Arrays.asList(binding.segment1, binding.segment2, binding.segment3, binding.segment4,
                binding.segment5, binding.segment6, binding.segment7, binding.segment8);
        binding.workoutTopView.initWithDataType(managerType, imperial);
        binding.progressTime.setProgressType(Constant.ProgressBarWorkoutType.WORKOUT_TIME);
        // The left preview is always incline. The right one is speed for treadmills and resistance
        // for other machines, matching what onDataSpeedResponse sets.
        binding.tvNextLeftTitle.setText(R.string.Incline);
        JhtConnectManager manager = JhtConnectManager.getInstance();
        if (managerType == FtmsType.Treadmill) {
            binding.tvNextRightTitle.setText(R.string.Speed);
            if (manager.getRangeInclination() != null) {
                binding.progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_INCLINE, imperial, manager.getRangeInclination().getRealMaxInclination());
            }
            // Without a reported speed range the speed gauge gets a maximum of 0.
            double maxSpeed = manager.getRangeSpeed() != null ? manager.getRangeSpeed().getRealMaxSpeed() : 0;
            binding.progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_SPEED, imperial, maxSpeed);
        } else {
            binding.tvNextRightTitle.setText(R.string.Resistance);
            if (manager.getRangeResistance() != null) {
                binding.progressLeft.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_RESISTANCE, imperial, manager.getRangeResistance().getRealMaxResistance());
            } else {
                binding.progressLeft.setVisibility(View.INVISIBLE);
            }
            binding.progressRight.setWithProgressType(Constant.ProgressBarWorkoutType.WORKOUT_PACE_SPEED, imperial, 0.0);
        }
        // Confirming stops the machine through the STOP path; cancelling only closes the dialog.
        binding.ibStopWorkout.setOnClickListener(v -> BaseUtils.showConfirmDialog(mContext,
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
     * Fields the machine did not send are null and are skipped. The speed and rpm averages here
     * grow per sample rather than per second, and the total distance is stored in Sprint8Manager
     * scaled by 0.001, so 1500 becomes 1.5.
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
                // Only treadmill samples add to the speed sum; bikes and cross trainers add to the
                // rpm sum.
                speedTotal += treadmillData.getInstantaneousSpeed().getRealValue();
                speedCount++;
            }
            if (treadmillData.getTotalDistance() != null) {
                Sprint8Manager.setTotalDistance(treadmillData.getTotalDistance().getRealValue() * 0.001);
            }
            binding.workoutTopView.setTreadmillData(treadmillData);
        } else if (data instanceof CrossTrainerData) {
            CrossTrainerData crossTrainerData = (CrossTrainerData) data;
            if (crossTrainerData.getResistanceLevel() != null) {
                binding.progressLeft.setPrimaryData(crossTrainerData.getResistanceLevel().getRealValue());
            }
            if (crossTrainerData.getStepPerMinute() != null) {
                binding.progressRight.setPrimaryData(0.5 * crossTrainerData.getStepPerMinute().getRealValue());
                // Half the step rate, as on the gauge: 120 steps per minute counts as 60.
                rpmTotal += 0.5 * crossTrainerData.getStepPerMinute().getRealValue();
                rpmCount++;
            }
            if (crossTrainerData.getTotalDistance() != null) {
                Sprint8Manager.setTotalDistance(crossTrainerData.getTotalDistance().getRealValue() * 0.001);
            }
            binding.workoutTopView.setCrossTrainerData(crossTrainerData);
        } else if (data instanceof IndoorBikeData) {
            IndoorBikeData indoorBikeData = (IndoorBikeData) data;
            if (indoorBikeData.getResistanceLevel() != null) {
                binding.progressLeft.setPrimaryData(indoorBikeData.getResistanceLevel().getRealValue());
            }
            if (indoorBikeData.getInstantaneousCadence() != null) {
                binding.progressRight.setPrimaryData(indoorBikeData.getInstantaneousCadence().getRealValue());
                rpmTotal += indoorBikeData.getInstantaneousCadence().getRealValue();
                rpmCount++;
            }
            if (indoorBikeData.getTotalDistance() != null) {
                Sprint8Manager.setTotalDistance(indoorBikeData.getTotalDistance().getRealValue() * 0.001);
            }
            binding.workoutTopView.setIndoorBikeData(indoorBikeData);
        }
        if (data.getElapsedTime() != null) {
            binding.progressTime.setPrimaryData(data.getElapsedTime().getRealValue());
            // The gauge gets the scaled real value, while Sprint8Manager's totals take the raw
            // value field.
            Sprint8Manager.setTotalTimeCount(data.getElapsedTime().value);
        }
        if (data.getTotalEnergy() != null) {
            Sprint8Manager.setTotalCalories(data.getTotalEnergy().value);
        }
        // Machine heart rate counts only when no strap is connected.
        if (!JhtConnectManager.getInstance().isHrConnected() && data.getHeartRate() != null) {
            heartTotal += data.getHeartRate().value;
            heartRateCount++;
        }
        Sprint8Manager manager = Sprint8Manager.getInstance();
        manager.setTrainData(data);
        // Each sample posts the manager's timer runnable at once; before the manager has one,
        // nothing is posted.
        if (manager.getTimerRun() != null) {
            manager.getTimerHandler().postDelayed(manager.getTimerRun(), 0);
        }
    }

    // Called once a second by Sprint8Manager: fills the bar of the current segment and keeps the totals
    private void updateSegment(int totalTimeCount, int timeCount, int currentSegmentTime, int currentSegment) {
        // Percent of the current segment done, capped at 100: 45 of 60 seconds gives 75. A segment
        // length of 0 shows 0 instead of dividing by zero.
        int progress = currentSegmentTime > 0 ? Math.min(100, timeCount * 100 / currentSegmentTime) : 0;
        boolean sprint = Sprint8Manager.getCurrentSegmentType() == Sprint8Manager.CurrentSegmentType.Sprint;
        // Sprints show the current sprint score and every other segment shows the recovery score,
        // rounded up for display, so 12.1 shows as 13.
        double score = sprint ? Sprint8Manager.getCurrentSweatScore() : Sprint8Manager.getCurrentRecoverySweatScore();
        String scoreText = String.valueOf((int) Math.ceil(score));
        binding.tvCurrentSweatScore.setText(scoreText);
        // Segment 0 is the warm-up. After it, segments 1 and 2 share bar 0, 3 and 4 bar 1, and so
        // on up to 15 and 16 in bar 7, through (currentSegment - 1) / 2. Sprints fill the sprint
        // half and show their score; recoveries only fill the recovery half. Numbers above 16 have
        // no bar.
        if (currentSegment == 0) {
            binding.warmUp.segmentProgressSprint.setProgress(progress);
            binding.warmUp.progressValueText.setText(scoreText);
        } else if (currentSegment <= segments.size() * 2) {
            LiSprint8ProgressBinding segment = segments.get((currentSegment - 1) / 2);
            if (sprint) {
                segment.segmentProgressSprint.setProgress(progress);
                segment.progressValueText.setText(scoreText);
            } else {
                segment.segmentProgressRecovery.setProgress(progress);
            }
        }

        // Completion is elapsed time over the plan's total length, capped at 100: 600 of 1200
        // seconds gives 50. While the length is 0 the completion is left unchanged.
        if (Sprint8Manager.getTotalDurationSec() > 0) {
            Sprint8Manager.setCompletion(Math.min(100, totalTimeCount * 100.0 / Sprint8Manager.getTotalDurationSec()));
        }
        Sprint8Manager.setAvgSpeed(speedCount > 0 ? speedTotal / speedCount : 0);
        Sprint8Manager.setAvgRpm(rpmCount > 0 ? (int) (rpmTotal / rpmCount) : 0);
        Sprint8Manager.setAvgHeartRate(heartRateCount > 0 ? heartTotal / heartRateCount : 0);
        // workoutData holds the latest totals; no per-second detail rows are recorded for Sprint
        // 8.
        workoutData.setTotalScore((int) Sprint8Manager.getTotalSweatScore());
        workoutData.setTotalDistance((float) Sprint8Manager.getTotalDistance());
        workoutData.setTotalTime(totalTimeCount);
        workoutData.setTotalCalories((int) Sprint8Manager.getTotalCalories());
        workoutData.setCompletion((int) Sprint8Manager.getCompletion());
        workoutData.setAvgSpeed(Sprint8Manager.getAvgSpeed());
        workoutData.setAvgRpm(Sprint8Manager.getAvgRpm());
        workoutData.setAvgHeartRate((int) Sprint8Manager.getAvgHeartRate());
    }

    private void startWorkoutCommand() {
        JhtConnectManager.getInstance().startOrResumeWorkout();
    }

    private void runWorkout() {
        // Builds the plan for the static level and the acceleration values prepared in onCreate.
        // The time bar's target is read from Sprint8Manager after the plan is set up.
        Sprint8Manager.getInstance().segmentManager(this, getLevel(), managerType,
                BaseUtils.getSpeedAcceleration(), BaseUtils.getInclineAcceleration(), sprint8ManagerListener);
        binding.progressTime.setTargetTime(Sprint8Manager.getTotalDurationSec());
    }

    /**
     * Pauses the manager, removes its callbacks and drops the listener; onDestroy takes the null
     * listener to mean this has already run.
     */
    private void disconnectAll() {
        Sprint8Manager.getInstance().pause();
        Sprint8Manager.getInstance().removeCallbacks();
        sprint8ManagerListener = null;
    }

    /**
     * Disconnect and safety-key stops flag a connection failure of type 1 and 0 for the summary,
     * and only STOP tells the machine to stop. Cleanup runs at once here, before the summary is
     * opened.
     */
    private void requestStopWorkout(Constant.StopWorkoutType stopWorkoutType) {
        if (isSummary) {
            return;
        }
        isSummary = true;
        switch (stopWorkoutType) {
            case STOP_WORKOUT_BY_DISCONNECT:
                SummarySprint8Activity.setConnectFailType(1);
                SummarySprint8Activity.setConnectFail(true);
                break;
            case STOP_WORKOUT_BY_SAFETY_KEY:
                SummarySprint8Activity.setConnectFailType(0);
                SummarySprint8Activity.setConnectFail(true);
                break;
            case STOP:
                JhtConnectManager.getInstance().stopWorkout();
                break;
            default:
                break;
        }
        disconnectAll();
        showSummaryActivity();
    }

    // WorkoutData has no setter for its programParams and segment scores: they go into the stored JSON
    private void saveWorkoutData(JsonObject programParams) {
        JsonObject data = new Gson().toJsonTree(workoutData).getAsJsonObject();
        data.add("programParams", programParams);
        data.add("sprint8Workout", segmentScores());
        SPUtils.getInstance().encryptString("workout_data", data.toString());
    }

    // as the server keeps them: the warm-up, the sprints, the recoveries after sprints 1-7, the cool-down after sprint 8
    private JsonObject segmentScores() {
        JsonArray sprints = new JsonArray();
        JsonArray recoveries = new JsonArray();
        for (double score : sprintArray) {
            sprints.add(segmentScore(score));
        }
        // Skips index 0 (the warm-up) and anything from index 8 on, so at most seven recoveries
        // are listed: with nine scores, indices 1 to 7.
        for (int i = 1; i < Math.min(recoveryArray.size(), 8); i++) {
            recoveries.add(segmentScore(recoveryArray.get(i)));
        }
        JsonObject scores = new JsonObject();
        scores.add("sprints", sprints);
        scores.add("recoveries", recoveries);
        // The warm-up and the cool-down are added only when enough segments have ended, so an
        // early stop leaves them out of the JSON.
        if (!recoveryArray.isEmpty()) {
            scores.add("wormup", segmentScore(recoveryArray.get(0)));
        }
        if (recoveryArray.size() > 8) {
            scores.add("cooldown", segmentScore(recoveryArray.get(8)));
        }
        return scores;
    }

    // the summary shows a score rounded up
    private static JsonObject segmentScore(double score) {
        JsonObject segment = new JsonObject();
        // 12.1 becomes 13 and 12.0 stays 12.
        segment.addProperty("score", (int) Math.ceil(score));
        return segment;
    }

    private void showSummaryActivity() {
        workoutData.setProgramType("sprint8");
        JsonObject programParams = new JsonObject();
        programParams.addProperty("level", getLevel());
        saveWorkoutData(programParams);
        Gson gson = new Gson();
        // The unrounded score lists are stored under their own keys as well, while the extras
        // carry the highest score of each kind.
        SPUtils.getInstance().encryptString("workout_sprint_array", gson.toJson(sprintArray));
        SPUtils.getInstance().encryptString("workout_recovery_array", gson.toJson(recoveryArray));
        Intent intent = new Intent(this, SummarySprint8Activity.class);
        intent.putExtra("type", "Sprint8Activity");
        intent.putExtra("level", getLevel());
        // An empty list gives 0, because Collections.max throws on an empty collection.
        double sprintMax = sprintArray.isEmpty() ? 0 : Collections.max(sprintArray);
        double recoveryMax = recoveryArray.isEmpty() ? 0 : Collections.max(recoveryArray);
        intent.putExtra("sprint_max", sprintMax);
        intent.putExtra("recovery_max", recoveryMax);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleans up only when requestStopWorkout or a failed operation has not already cleared the
        // listener.
        if (sprint8ManagerListener != null) {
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
