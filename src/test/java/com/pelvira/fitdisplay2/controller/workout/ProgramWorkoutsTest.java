package com.pelvira.fitdisplay2.controller.workout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.Screens;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.SummarySprint8Activity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureGoalWorkoutSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutTargetHeartSetupActivity;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.standin.ble.BleStandIn;
import com.pelvira.standin.ble.FitnessMachine;
import com.pelvira.standin.ble.HeartRateStrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The three program workouts, started with their setup screen's extras, against the stand-in treadmill and strap. */
@RunWith(RobolectricTestRunner.class)
public class ProgramWorkoutsTest {
    private static final String TREADMILL = "00:11:22:33:55:01";
    private static final String STRAP = "00:11:22:33:55:03";
    private static final String CROSS_TRAINER = "00:11:22:33:55:04";

    private final SPUtils sp = SPUtils.getInstance();
    private FitnessMachine treadmill;

    @Before
    public void setUp() {
        BleStandIn.bluetoothOn();
        JhtConnectManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        sp.encryptString("userData", "{\"data\":{\"user\":{\"setting\":{\"unitOfMeasurement\":0}}}}");
        treadmill = new FitnessMachine(FitnessMachine.Type.TREADMILL, "JFTMRunner", TREADMILL);
        treadmill.powerOn();
        JhtConnectManager.getInstance().autoConnectFtms(TREADMILL, null);
        run(2);
    }

    @After
    public void tearDown() {
        JhtConnectManager.getInstance().disconnectAll();
        run(1);
    }

    private static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent nextScreen(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private JsonObject workoutData() {
        return JsonParser.parseString(sp.decryptString("workout_data")).getAsJsonObject();
    }

    @Test
    public void goalWorkoutRunsAtTheStartingSettingsUntilTheTimeGoal() {
        sp.encryptString("featureWorkoutTimeObj", "5");
        sp.encryptString("featureWorkoutSpeedObj", "6.4");
        sp.encryptString("featureWorkoutInclineObj", "1.5");
        Activity activity = Robolectric.buildActivity(GoalWorkoutActivity.class,
                new Intent().putExtra("type", "time")).setup().get();
        run(3);
        assertTrue(treadmill.isRunning());
        assertEquals(640, treadmill.getSpeed());
        assertEquals(15, treadmill.getIncline());

        run(300);
        assertEquals("GoalWorkoutActivity", nextScreen(activity, SummaryChartActivity.class).getStringExtra("type"));
        assertFalse(treadmill.isRunning());
        JsonObject data = workoutData();
        assertEquals(100, data.get("completion").getAsInt());
        assertEquals("time", data.getAsJsonObject("programParams").get("goal").getAsString());
    }

    @Test
    public void sprint8PlaysTheLevelAndHandsEverySegmentScoreToTheSummary() {
        Activity activity = Robolectric.buildActivity(Sprint8Activity.class,
                new Intent().putExtra("level", "1")).setup().get();
        run(185);
        // first sprint of level 1: 5.0 mph at 2 %
        assertEquals(805, treadmill.getSpeed());
        assertEquals(20, treadmill.getIncline());

        run(1000);
        Intent summary = nextScreen(activity, SummarySprint8Activity.class);
        assertEquals(1, summary.getIntExtra("level", 0));
        assertTrue(summary.getDoubleExtra("sprint_max", 0) > 0);
        assertEquals(8, JsonParser.parseString(sp.decryptString("workout_sprint_array")).getAsJsonArray().size());
        assertEquals(9, JsonParser.parseString(sp.decryptString("workout_recovery_array")).getAsJsonArray().size());
        assertEquals(1, workoutData().getAsJsonObject("programParams").get("level").getAsInt());
    }

    @Test
    public void targetHeartRateRaisesTheSpeedWhileTheHeartRateIsBelowTarget() {
        HeartRateStrap strap = new HeartRateStrap("Polar H10", STRAP);
        strap.powerOn();
        strap.setHeartRate(100);
        JhtConnectManager.getInstance().autoConnectHr(STRAP, null);
        run(2);
        Activity activity = Robolectric.buildActivity(TargetHeartRateActivity.class, new Intent()
                .putExtra("time", 10).putExtra("heart_rate", 120).putExtra("type", 0)).setup().get();
        run(60);
        // warm-up at 2 km/h
        assertEquals(200, treadmill.getSpeed());
        run(75);
        // main part from 120 s: 0.5 km/h more every 10 s
        assertTrue(treadmill.getSpeed() > 200);

        run(470);
        Intent summary = nextScreen(activity, SummaryChartActivity.class);
        assertEquals("TargetHeartRateActivity", summary.getStringExtra("type"));
        assertEquals(0, summary.getIntExtra("currentType", -1));
        assertEquals(120, workoutData().getAsJsonObject("programParams").get("target").getAsInt());
    }

    @Test
    public void goalWorkoutTheMachineFailsToStartGoesBackToSetupWithTheFailure() {
        sp.encryptString("featureWorkoutDistanceObj", "5.0");
        sp.encryptString("featureWorkoutSpeedObj", "5");
        sp.encryptString("featureWorkoutInclineObj", "0.0");
        FeatureGoalWorkoutSetupActivity.setConnectFail(false);
        Activity activity = Robolectric.buildActivity(GoalWorkoutActivity.class, new Intent()).setup().get();
        // the machine answers the start with "operation failed"
        treadmill.notify(FitnessMachine.CONTROL_POINT, new byte[]{(byte) 0x80, 0x07, 0x04});
        run(1);
        assertTrue(activity.isFinishing());
        assertTrue(FeatureGoalWorkoutSetupActivity.isConnectFail());
        assertEquals(0, FeatureGoalWorkoutSetupActivity.getConnectFailType());
    }

    @Test
    public void targetHeartRateStopsWhenTheStrapStaysLost() {
        HeartRateStrap strap = new HeartRateStrap("Polar H10", STRAP);
        strap.powerOn();
        JhtConnectManager.getInstance().autoConnectHr(STRAP, null);
        run(2);
        Activity activity = Robolectric.buildActivity(TargetHeartRateActivity.class, new Intent()
                .putExtra("time", 10).putExtra("heart_rate", 120).putExtra("type", 1)).setup().get();
        run(30);
        strap.powerOff();
        run(2);
        View countdown = activity.findViewById(com.pelvira.fitdisplay2.R.id.heart_rate_lost_coundown_popup);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(treadmill.isRunning());

        run(30);
        assertEquals("TargetHeartRateActivity", nextScreen(activity, SummaryChartActivity.class).getStringExtra("type"));
        assertFalse(treadmill.isRunning());
    }

    @Test
    public void goalWorkoutOnACrossTrainerAveragesTheSpeedItReports() {
        JhtConnectManager.getInstance().disconnectAll();
        run(1);
        FitnessMachine crossTrainer = new FitnessMachine(FitnessMachine.Type.CROSS_TRAINER, "JFTMCross", CROSS_TRAINER);
        crossTrainer.powerOn();
        JhtConnectManager.getInstance().autoConnectFtms(CROSS_TRAINER, null);
        run(2);
        sp.encryptString("featureWorkoutTimeObj", "1");
        sp.encryptString("featureWorkoutSpeedObj", "6");
        sp.encryptString("featureWorkoutInclineObj", "0");
        Activity activity = Robolectric.buildActivity(GoalWorkoutActivity.class,
                new Intent().putExtra("type", "time")).setup().get();
        run(65);
        nextScreen(activity, SummaryChartActivity.class);
        // the stand-in cross trainer runs at 20 km/h
        assertEquals(20.0, workoutData().get("avgSpeed").getAsDouble(), 0.01);
    }

    @Test
    public void noTargetReachesTheMachineAfterTheWorkoutStopped() {
        sp.encryptString("featureWorkoutDistanceObj", "0.1");
        sp.encryptString("featureWorkoutSpeedObj", "6.4");
        sp.encryptString("featureWorkoutInclineObj", "1.5");
        Activity goal = Robolectric.buildActivity(GoalWorkoutActivity.class, new Intent()).setup().get();
        run(70);
        nextScreen(goal, SummaryChartActivity.class);
        // the last control-point write is the stop
        assertArrayEquals(new byte[]{0x08, 0x01}, last(treadmill.getControlPointWrites()));

        HeartRateStrap strap = new HeartRateStrap("Polar H10", STRAP);
        strap.powerOn();
        strap.setHeartRate(100);
        JhtConnectManager.getInstance().autoConnectHr(STRAP, null);
        run(2);
        Activity heartRate = Robolectric.buildActivity(TargetHeartRateActivity.class, new Intent()
                .putExtra("time", 10).putExtra("heart_rate", 120).putExtra("type", 1)).setup().get();
        run(610);
        nextScreen(heartRate, SummaryChartActivity.class);
        assertArrayEquals(new byte[]{0x08, 0x01}, last(treadmill.getControlPointWrites()));
    }

    private static byte[] last(List<byte[]> writes) {
        return writes.get(writes.size() - 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void targetHeartRateSetupDrivesTheSettingTheUserChose() {
        sp.encryptString("userData", "{\"data\":{\"user\":{\"setting\":{\"unitOfMeasurement\":0,\"dateOfBirth\":\"1990-05-17\"}}}}");
        HeartRateStrap strap = new HeartRateStrap("Polar H10", STRAP);
        strap.powerOn();
        strap.setHeartRate(100);
        JhtConnectManager.getInstance().autoConnectHr(STRAP, null);
        run(2);
        ActivityController<FeatureWorkoutTargetHeartSetupActivity> controller =
                Robolectric.buildActivity(FeatureWorkoutTargetHeartSetupActivity.class).setup();
        Activity setup = controller.get();
        run(1);
        assertEquals(Collections.emptyList(), Screens.faults(setup.findViewById(R.id.iv_back), setup.findViewById(R.id.title),
                setup.findViewById(R.id.tb_hr_connect), setup.findViewById(R.id.connected_msg), setup.findViewById(R.id.continue_btn)));
        assertEquals(setup.getString(R.string.Disconnect), ((TextView) setup.findViewById(R.id.tv_title)).getText().toString());

        setup.findViewById(R.id.continue_btn).performClick();
        run(1);
        assertEquals(Collections.emptyList(), Screens.faults(setup.findViewById(R.id.iv_back), setup.findViewById(R.id.time),
                setup.findViewById(R.id.heart_rate), setup.findViewById(R.id.radio_speed), setup.findViewById(R.id.radio_incline),
                setup.findViewById(R.id.start_btn)));
        setup.findViewById(R.id.time_btn).performClick();
        run(1);
        assertEquals(Collections.emptyList(), Screens.faults(setup.findViewById(R.id.iv_close_time), setup.findViewById(R.id.time_picker),
                setup.findViewById(R.id.tv_save_time)));
        setup.findViewById(R.id.tv_save_time).performClick();
        setup.findViewById(R.id.heart_rate_btn).performClick();
        run(1);
        assertEquals(Collections.emptyList(), Screens.faults(setup.findViewById(R.id.iv_close_heart_rate),
                setup.findViewById(R.id.heart_rate_picker), setup.findViewById(R.id.tv_save_heart_rate)));
        // 120 bpm
        ((NumberPicker) setup.findViewById(R.id.heart_rate_picker)).setValue(70);
        setup.findViewById(R.id.tv_save_heart_rate).performClick();
        setup.findViewById(R.id.radio_incline).performClick();
        setup.findViewById(R.id.start_btn).performClick();

        // the machine refuses the first start: the setup offers to try again
        ActivityController<TargetHeartRateActivity> refused = Robolectric.buildActivity(TargetHeartRateActivity.class,
                nextScreen(setup, TargetHeartRateActivity.class)).setup();
        treadmill.notify(FitnessMachine.CONTROL_POINT, new byte[]{(byte) 0x80, 0x07, 0x04});
        run(1);
        refused.destroy();
        controller.pause().resume();
        run(1);
        View fail = setup.findViewById(R.id.connect_fail_popup);
        assertEquals(Collections.emptyList(), Screens.faults(fail.findViewById(R.id.title), fail.findViewById(R.id.description),
                fail.findViewById(R.id.try_again_btn), fail.findViewById(R.id.close_btn)));
        fail.findViewById(R.id.try_again_btn).performClick();

        Robolectric.buildActivity(TargetHeartRateActivity.class, nextScreen(setup, TargetHeartRateActivity.class)).setup();
        run(135);
        // the main part raises the incline while the heart rate is below 120; the speed stays at the warm-up's 2 km/h
        assertTrue(treadmill.getIncline() > 20);
        assertEquals(200, treadmill.getSpeed());
    }
}
