package com.pelvira.fitdisplay2.jobs;

import static com.pelvira.fitdisplay2.jobs.JobSupport.answer;
import static com.pelvira.fitdisplay2.jobs.JobSupport.await;
import static com.pelvira.fitdisplay2.jobs.JobSupport.next;
import static com.pelvira.fitdisplay2.jobs.JobSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.ProfileWorkoutHistoryActivity;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.workout.GoalWorkoutActivity;
import com.pelvira.fitdisplay2.controller.workout.PaceActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureGoalWorkoutSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutPaceSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.http.response.ReportTopData;
import com.pelvira.fitdisplay2.http.response.WorkoutIDData;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.standin.ble.FitnessMachine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The pace workout, its summary upload and the workout history, against the server and BLE stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutJobsTest {
    private static final String TREADMILL = "00:11:22:33:88:01";

    private BackendStandIn server;

    @Before
    public void setUp() {
        server = JobSupport.launched();
    }

    @After
    public void tearDown() {
        JhtConnectManager.getInstance().disconnectAll();
        run(1);
    }

    // the user starts the pace workout from its setup screen; returns what the workout opens at its end
    private static Intent runPaceWorkout(FitnessMachine treadmill) {
        Activity setup = Robolectric.buildActivity(FeatureWorkoutPaceSetupActivity.class).setup().get();
        setup.findViewById(R.id.start_btn).performClick();
        Activity pace = next(setup, PaceActivity.class);
        run(30);
        // two segments of 5 min at 5 km/h by default
        assertTrue(treadmill.isRunning());
        assertEquals(500, treadmill.getSpeed());
        run(600);
        return shadowOf(pace).getNextStartedActivity();
    }

    @Test
    public void paceWorkoutRunsItsSegmentsThenOpensTheSummary() {
        JobSupport.signedIn(server);
        FitnessMachine treadmill = JobSupport.connectedTreadmill(TREADMILL);
        Intent summary = runPaceWorkout(treadmill);
        assertEquals(SummaryChartActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("PaceActivity", summary.getStringExtra("type"));
        assertFalse(treadmill.isRunning());
        WorkoutData data = new Gson().fromJson(SPUtils.getInstance().decryptString("workout_data"), WorkoutData.class);
        assertEquals(600, data.getTotalTime());
        assertEquals(100, data.getCompletion());
    }

    @Test
    public void goalWorkoutStartsFromItsSetup() {
        JobSupport.signedIn(server);
        FitnessMachine treadmill = JobSupport.connectedTreadmill(TREADMILL);
        Activity setup = Robolectric.buildActivity(FeatureGoalWorkoutSetupActivity.class,
                new Intent().putExtra("type", "time")).setup().get();
        // the goal, then the starting speed and incline
        setup.findViewById(R.id.continue_btn).performClick();
        setup.findViewById(R.id.continue_btn).performClick();
        next(setup, GoalWorkoutActivity.class);
        run(3);
        assertTrue(treadmill.isRunning());
    }

    @Test
    public void summaryAfterAPaceWorkoutStoresItOnTheServer() {
        JobSupport.signedIn(server);
        Intent summary = runPaceWorkout(JobSupport.connectedTreadmill(TREADMILL));
        Activity chart = Robolectric.buildActivity(SummaryChartActivity.class, summary).setup().get();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        await(() -> answer(l -> ApiHelper.getInstance().getReportList(chart, today, today, 1, l)).contains("\"title\":\"Pace\""));
        String report = answer(l -> ApiHelper.getInstance().getReport(chart, today, today, l));
        assertEquals(600, new Gson().fromJson(report, ReportTopData.class).getData().getWorkoutReportTime().getTotalTime());
    }

    @Test
    public void historyShowsTheMonthTotalsOfTheStoredWorkouts() {
        JobSupport.signedIn(server);
        Context app = RuntimeEnvironment.getApplication();
        for (int[] workout : new int[][]{{600, 50}, {900, 70}}) {
            String created = answer(l -> ApiHelper.getInstance().getWorkoutIDByProgramType(app, "goal", 0, "time", 0, 0,
                    0, 0, "speed", false, "Treadmill", l));
            String id = new Gson().fromJson(created, WorkoutIDData.class).getData().getWorkout().getId();
            WorkoutData data = new WorkoutData();
            data.setTotalTime(workout[0]);
            data.setTotalCalories(workout[1]);
            answer(l -> ApiHelper.getInstance().setWorkoutData(app, id, data, l));
        }
        Activity history = Robolectric.buildActivity(ProfileWorkoutHistoryActivity.class).setup().get();
        await(() -> history.findViewById(R.id.total_time) != null
                && ((TextView) history.findViewById(R.id.total_time)).length() > 0);
        ((TabLayout) history.findViewById(R.id.tab)).getTabAt(1).select();
        TextView total = history.findViewById(R.id.total_time);
        await(() -> "25m00s".contentEquals(total.getText()));
        assertEquals("120 kcal", ((TextView) history.findViewById(R.id.total_calories)).getText().toString());
        assertEquals("60 kcal", ((TextView) history.findViewById(R.id.avg_calories)).getText().toString());
    }
}
