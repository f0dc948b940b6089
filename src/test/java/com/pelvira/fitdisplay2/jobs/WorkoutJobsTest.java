package com.pelvira.fitdisplay2.jobs;

import static com.pelvira.fitdisplay2.jobs.JobSupport.answer;
import static com.pelvira.fitdisplay2.jobs.JobSupport.await;
import static com.pelvira.fitdisplay2.jobs.JobSupport.next;
import static com.pelvira.fitdisplay2.jobs.JobSupport.run;
import static com.pelvira.fitdisplay2.jobs.JobSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.Screens;
import com.pelvira.fitdisplay2.controller.ProfileWorkoutHistoryActivity;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.SummarySprint8Activity;
import com.pelvira.fitdisplay2.controller.workout.PaceActivity;
import com.pelvira.fitdisplay2.controller.workout.Sprint8Activity;
import com.pelvira.fitdisplay2.controller.workout.TargetHeartRateActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutPaceSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.Sprint8WorkoutLevelActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.Sprint8WorkoutSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.http.response.ReportTopData;
import com.pelvira.fitdisplay2.http.response.WorkoutIDData;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.standin.ble.FitnessMachine;
import com.pelvira.standin.ble.HeartRateStrap;

import net.cybelio.networklistview.NetworkListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The pace workout, its summary upload, the workout history and what their screens show, against the server and BLE stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutJobsTest {
    private static final String TREADMILL = "00:11:22:33:88:01";
    private static final String STRAP = "00:11:22:33:88:03";

    /**
     * Replaced in every setUp, so no test sees another test's accounts or stored workouts.
     */
    private BackendStandIn server;

    @Before
    public void setUp() {
        // launched also clears the BLE manager's remembered devices and the setup and summary
        // screens' static connect-fail flags, so each test starts as a fresh app process would.
        server = JobSupport.launched();
    }

    @After
    public void tearDown() {
        // The connection manager is a singleton shared by all tests, so the devices this test
        // connected are dropped here.
        JhtConnectManager.getInstance().disconnectAll();
        // Lets the main looper run for one second of app time after disconnecting, before the next
        // test starts.
        run(1);
    }

    // the user starts the pace workout from its setup screen; returns what the workout opens at its end
    private static Intent runPaceWorkout(FitnessMachine treadmill) {
        // No setup changes are made, so the workout runs the screen's default segments.
        Activity setup = Robolectric.buildActivity(FeatureWorkoutPaceSetupActivity.class).setup().get();
        setup.findViewById(R.id.start_btn).performClick();
        // next asserts that the setup screen started PaceActivity and builds that activity from
        // the intent the setup passed.
        Activity pace = next(setup, PaceActivity.class);
        // Thirty seconds of app time let the workout start the treadmill before its state is read.
        run(30);
        // two segments of 5 min at 5 km/h by default
        assertTrue(treadmill.isRunning());
        assertEquals(500, treadmill.getSpeed());
        // 30 + 600 = 630 s of app time in all, which runs past both 5-minute segments (600 s), so
        // the workout has ended and started its next screen.
        run(600);
        // Null if the workout started nothing; callers dereference the result.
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
        // The workout leaves its data as encrypted JSON in SPUtils under "workout_data";
        // decrypting and parsing it with Gson gives the WorkoutData the summary will read.
        WorkoutData data = new Gson().fromJson(SPUtils.getInstance().decryptString("workout_data"), WorkoutData.class);
        // 600 s is the two 5-minute segments, although the looper ran for 630 s.
        assertEquals(600, data.getTotalTime());
        assertEquals(100, data.getCompletion());
    }

    @Test
    public void summaryAfterAPaceWorkoutStoresItOnTheServer() {
        JobSupport.signedIn(server);
        Intent summary = runPaceWorkout(JobSupport.connectedTreadmill(TREADMILL));
        // Building the summary from the intent PaceActivity passed is what makes it upload the
        // run.
        Activity chart = Robolectric.buildActivity(SummaryChartActivity.class, summary).setup().get();
        // The report calls below take a from and a to date; both are today, and Locale.ROOT keeps
        // the formatted digits independent of the device locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // Each answer call waits for its own server reply, and the outer await repeats the whole
        // request until the list holds a Pace entry, so the upload may finish after the summary
        // opens.
        await(() -> answer(l -> ApiHelper.getInstance().getReportList(chart, today, today, 1, l)).contains("\"title\":\"Pace\""));
        String report = answer(l -> ApiHelper.getInstance().getReport(chart, today, today, l));
        // The day's total time equals the single 600 s pace run stored above.
        assertEquals(600, new Gson().fromJson(report, ReportTopData.class).getData().getWorkoutReportTime().getTotalTime());
    }

    @Test
    public void historyShowsTheMonthTotalsOfTheStoredWorkouts() {
        JobSupport.signedIn(server);
        Context app = RuntimeEnvironment.getApplication();
        // Each pair is {total seconds, kcal} for one stored workout.
        for (int[] workout : new int[][]{{600, 50}, {900, 70}}) {
            // A workout record is created on the server first, only to obtain the id that
            // setWorkoutData needs.
            String created = answer(l -> ApiHelper.getInstance().getWorkoutIDByProgramType(app, "goal", 0, "time", 0, 0,
                    0, 0, "speed", false, "Treadmill", l));
            String id = new Gson().fromJson(created, WorkoutIDData.class).getData().getWorkout().getId();
            WorkoutData data = new WorkoutData();
            data.setTotalTime(workout[0]);
            data.setTotalCalories(workout[1]);
            // The reply is discarded; answer is called so the upload has finished before the next
            // workout or the history screen starts.
            answer(l -> ApiHelper.getInstance().setWorkoutData(app, id, data, l));
        }
        Activity history = Robolectric.buildActivity(ProfileWorkoutHistoryActivity.class).setup().get();
        // The null check comes first because the view may not be found until the screen has
        // loaded; the length check waits for the first totals.
        await(() -> history.findViewById(R.id.total_time) != null
                && ((TextView) history.findViewById(R.id.total_time)).length() > 0);
        ((TabLayout) history.findViewById(R.id.tab)).getTabAt(1).select();
        TextView total = history.findViewById(R.id.total_time);
        // 600 + 900 = 1500 s = 25 minutes 0 seconds, shown as "25m00s"; the await lets the totals
        // change after the tab switch.
        await(() -> "25m00s".contentEquals(total.getText()));
        // 50 + 70 = 120 kcal in total.
        assertEquals("120 kcal", ((TextView) history.findViewById(R.id.total_calories)).getText().toString());
        // The average per workout is 120 / 2 = 60 kcal.
        assertEquals("60 kcal", ((TextView) history.findViewById(R.id.avg_calories)).getText().toString());
    }

    /**
     * The eight Sprint 8 segment views in order; each holds the same child ids, so the checks
     * below reach the children through each segment.
     */
    private static final int[] SPRINT8_SEGMENTS = {R.id.segment1, R.id.segment2, R.id.segment3, R.id.segment4,
            R.id.segment5, R.id.segment6, R.id.segment7, R.id.segment8};

    // the user picks level 2 on the Sprint 8 setup screen and starts; the summary the workout opens, once it stored it
    private static SummarySprint8Activity runSprint8(FitnessMachine treadmill) {
        Activity setup = Robolectric.buildActivity(Sprint8WorkoutSetupActivity.class).setup().get();
        // the level button is in the leaderboard's header, shown with the leaderboard
        await(() -> setup.findViewById(R.id.level_setup_btn) != null);
        setup.findViewById(R.id.level_setup_btn).performClick();
        // The level screen is built from the intent the setup passed, as Android would start it.
        Activity level = next(setup, Sprint8WorkoutLevelActivity.class);
        ((TabLayout) level.findViewById(R.id.tab)).getTabAt(1).select();
        // Saving here returns the chosen level to the setup screen, which is still alive and is
        // tapped next.
        level.findViewById(R.id.save_btn).performClick();
        setup.findViewById(R.id.start_btn).performClick();
        Activity sprint8 = next(setup, Sprint8Activity.class);
        // Twenty minutes of app time run the whole Sprint 8, so the treadmill has stopped by the
        // time the workout opens its summary.
        run(1200);
        assertFalse(treadmill.isRunning());
        SummarySprint8Activity summary = next(sprint8, SummarySprint8Activity.class);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // Returns only once the server's report list for today holds a Sprint 8, so the summary
        // has stored the run before callers compare against it.
        await(() -> answer(l -> ApiHelper.getInstance().getReportList(summary, today, today, 1, l)).contains("\"title\":\"Sprint 8\""));
        return summary;
    }

    // a Sprint 8 at this level, stored as its summary stores it
    private static void storedSprint8(int level, int score) {
        Context app = RuntimeEnvironment.getApplication();
        // The workout record is created with the given level, so the run lands on that level's
        // leaderboard.
        String created = answer(l -> ApiHelper.getInstance().getWorkoutIDByProgramType(app, "sprint8", level, null, 0, 0,
                0, 0, null, true, "Treadmill", l));
        String id = new Gson().fromJson(created, WorkoutIDData.class).getData().getWorkout().getId();
        WorkoutData data = new WorkoutData();
        // Only the score is set; it is what the leaderboard rows show.
        data.setTotalScore(score);
        answer(l -> ApiHelper.getInstance().setWorkoutData(app, id, data, l));
    }

    /**
     * Throws if the id is missing under parent or is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // the faults of these views with the summary scrolled to show the first at the top
    private static List<String> faultsFrom(View... views) {
        // The first view must lie inside a NestedScrollView; otherwise the walk reaches the window
        // root, whose parent is not a View, and the cast fails.
        View scroll = views[0];
        while (!(scroll instanceof NestedScrollView)) {
            scroll = (View) scroll.getParent();
        }
        // Starting from the top makes the next scroll an absolute position: if the first view's
        // top is at 1400 and the scroll view's at 200, scrollBy(0, 1200) brings that view to the
        // top edge.
        scroll.scrollTo(0, 0);
        scroll.scrollBy(0, Screens.rect(views[0]).top - Screens.rect(scroll).top);
        // An empty list means every view can be seen and tapped at this scroll position.
        return Screens.faults(views);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sprint8SummaryShowsTheScoresAndRanksTheUserOnTheLevelsLeaderboard() {
        // The first account stores the two runs and is then replaced as the signed-in user by the
        // second signedIn call.
        JobSupport.signedIn(server);
        // another user's best at level 2, and a run of theirs at level 1
        storedSprint8(2, 900);
        // Level 1's 5000 outscores any run, so finding it on the level-2 board would show the
        // levels mixed.
        storedSprint8(1, 5000);
        JobSupport.signedIn(server);
        SummarySprint8Activity summary = runSprint8(JobSupport.connectedTreadmill(TREADMILL));
        View screen = summary.getWindow().getDecorView();
        // Each group is checked with the summary scrolled to its own first view, so views far down
        // the screen are judged where a person would see them.
        assertEquals(Collections.emptyList(), faultsFrom(screen.findViewById(R.id.done_btn), screen.findViewById(R.id.title),
                screen.findViewById(R.id.tab), screen.findViewById(R.id.top_sweat_score_text),
                screen.findViewById(R.id.top_calories_text), screen.findViewById(R.id.top_time_text)));
        // For the warm-up only the recovery bar is checked.
        assertEquals(Collections.emptyList(), faultsFrom(screen.findViewById(R.id.warm_up).findViewById(R.id.segment_progress_recovery)));
        for (int id : SPRINT8_SEGMENTS) {
            View segment = screen.findViewById(id);
            assertEquals(Collections.emptyList(), faultsFrom(segment.findViewById(R.id.segment_text),
                    segment.findViewById(R.id.segment_progress_sprint), segment.findViewById(R.id.progress_value_text),
                    segment.findViewById(R.id.segment_progress_recovery)));
        }
        assertEquals(Collections.emptyList(), faultsFrom(screen.findViewById(R.id.share_btn),
                screen.findViewById(R.id.total_sweat_score_txt), screen.findViewById(R.id.total_distance_txt),
                screen.findViewById(R.id.total_time_txt), screen.findViewById(R.id.total_calories_txt),
                screen.findViewById(R.id.total_completion_txt), screen.findViewById(R.id.avg_speed_txt),
                screen.findViewById(R.id.avg_hr_txt), screen.findViewById(R.id.avg_rpm_txt)));

        // level 2's leaderboard: the other user's best, then the user's run
        RecyclerView rows = ((NetworkListView<?>) screen.findViewById(R.id.list)).recyclerView;
        // openLeaderboard re-selects the tabs until the rows show, since the leaderboard opens
        // only once the run is stored, and waits for exactly two rows: the other user's level-2
        // run and this one, with the level-1 run excluded.
        JobSupport.openLeaderboard(screen.findViewById(R.id.tab), rows, () -> rows.getChildCount() == 2);
        View mine = rows.getChildAt(1);
        // The other user's 900 is ranked first, so the user's run is the second row.
        assertEquals("900", text(rows.getChildAt(0), R.id.txt_score));
        // The user's row must show the same score as the summary's total.
        assertEquals(text(screen, R.id.total_sweat_score_txt), text(mine, R.id.txt_score));
        assertEquals(Collections.emptyList(), faultsFrom(screen.findViewById(R.id.tab), screen.findViewById(R.id.rank_title),
                screen.findViewById(R.id.show_my_country_only_btn), rows, mine.findViewById(R.id.pos_txt),
                mine.findViewById(R.id.txt_title), mine.findViewById(R.id.txt_score)));
    }

    // what a Sprint 8 summary shows of the segments: the warm-up's bar, then each sprint's score, sprint and recovery bars
    private static List<String> segmentScores(View summary) {
        // Nine entries: the warm-up bar's progress, then for each segment "text sprint/recovery",
        // for example "120 100/80" for a segment showing 120 with its bars at 100 and 80.
        List<String> shown = new ArrayList<>();
        shown.add(String.valueOf(((ProgressBar) summary.findViewById(R.id.warm_up).findViewById(R.id.segment_progress_recovery)).getProgress()));
        for (int id : SPRINT8_SEGMENTS) {
            View segment = summary.findViewById(id);
            shown.add(text(segment, R.id.progress_value_text) + " " + ((ProgressBar) segment.findViewById(R.id.segment_progress_sprint)).getProgress()
                    + "/" + ((ProgressBar) segment.findViewById(R.id.segment_progress_recovery)).getProgress());
        }
        return shown;
    }

    @Test
    public void sprint8OpenedFromTheHistoryShowsItsTotalsAndSegmentScores() {
        JobSupport.signedIn(server);
        SummarySprint8Activity summary = runSprint8(JobSupport.connectedTreadmill(TREADMILL));
        Activity history = Robolectric.buildActivity(ProfileWorkoutHistoryActivity.class).setup().get();
        RecyclerView rows = ((NetworkListView<?>) history.findViewById(R.id.list)).recyclerView;
        // Two items: the week's totals and charts, then the single stored workout.
        await(() -> rows.getAdapter().getItemCount() == 2);
        // the row is under the week's totals and charts
        View row = JobSupport.dragTo(rows, 1);
        assertEquals("Sprint 8", text(row, R.id.txt_title));
        row.performClick();
        View opened = next(history, SummarySprint8Activity.class).getWindow().getDecorView();
        // The opened summary loads the run from the server, so its values appear later.
        await(() -> text(opened, R.id.total_sweat_score_txt).length() > 0);
        View live = summary.getWindow().getDecorView();
        for (int id : new int[]{R.id.total_sweat_score_txt, R.id.total_distance_txt, R.id.total_time_txt,
                R.id.total_calories_txt, R.id.total_completion_txt}) {
            // Totals read from the server must equal those the live summary showed at the end of
            // the run.
            assertEquals(text(live, id), text(opened, id));
        }
        // Segment texts and bar progress must also match, which shows the segment data survived
        // the upload.
        assertEquals(segmentScores(live), segmentScores(opened));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void summaryAndHistoryShowEveryValueAndButtonTheUserReadsOrTaps() {
        JobSupport.signedIn(server);
        JobSupport.connectedTreadmill(TREADMILL);
        HeartRateStrap strap = new HeartRateStrap("Polar H10", STRAP);
        strap.powerOn();
        // The strap starts at 100 bpm, below the 120 target passed to the workout.
        strap.setHeartRate(100);
        JhtConnectManager.getInstance().autoConnectHr(STRAP, null);
        // Two seconds of app time let the manager connect to the strap before the workout starts.
        run(2);
        Activity workout = Robolectric.buildActivity(TargetHeartRateActivity.class, new Intent()
                .putExtra("time", 10).putExtra("heart_rate", 120).putExtra("type", 0)).setup().get();
        run(30);
        // After 30 s of running, the strap goes silent.
        strap.powerOff();
        // 32 s without heart rate end the workout, which then opens its summary.
        run(32);

        // the heart-rate workout's summary opens with the lost-strap popup above its values
        Activity summary = next(workout, SummaryChartActivity.class);
        // The popup's try-again button is the one the user taps to dismiss it.
        View ok = summary.findViewById(R.id.heart_lost_popup).findViewById(R.id.try_again_btn);
        assertEquals(Collections.emptyList(), Screens.faults(summary.findViewById(R.id.done_btn), ok));
        ok.performClick();
        // run(0) runs only the tasks already due, so the popup's dismissal is processed without
        // moving the clock.
        run(0);
        // The same value ids are checked again on the summary opened from the history.
        int[] values = {R.id.done_btn, R.id.share_btn, R.id.title, R.id.calories_title, R.id.top_calories_text,
                R.id.time_title, R.id.top_time_text, R.id.total_distance_txt, R.id.total_time_txt,
                R.id.total_calories_txt, R.id.total_completion_txt, R.id.avg_speed_txt, R.id.avg_hr_txt, R.id.avg_rpm_txt};
        assertEquals(Collections.emptyList(), Screens.faults(views(summary.getWindow().getDecorView(), values)));
        // The charts sit below the values, so they are checked scrolled into view.
        assertEquals(Collections.emptyList(), faultsFrom(views(summary.getWindow().getDecorView(), R.id.chart_speed_txt, R.id.chart1,
                R.id.line2Label, R.id.chart2, R.id.chart_incline_txt, R.id.chart3)));
        summary.findViewById(R.id.done_btn).performClick();
        assertTrue(summary.isFinishing());

        // the history lists the workout under the week's totals; its row opens the workout's summary
        Activity history = Robolectric.buildActivity(ProfileWorkoutHistoryActivity.class).setup().get();
        RecyclerView list = ((NetworkListView<?>) history.findViewById(R.id.list)).recyclerView;
        // The header item plus the one heart-rate workout.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Collections.emptyList(), Screens.faults(views(history.getWindow().getDecorView(), R.id.back_btn, R.id.tab, R.id.current_date,
                R.id.previous_btn, R.id.next_btn, R.id.total_time, R.id.total_calories, R.id.avg_calories,
                R.id.chart1, R.id.chart2)));
        View row = JobSupport.dragTo(list, 1);
        assertEquals(Collections.emptyList(), Screens.faults(views(row, R.id.txt_title, R.id.txt_date, R.id.txt_completion)));
        row.performClick();
        Activity detail = next(history, SummaryChartActivity.class);
        // The detail summary loads its values from the server before they can be judged.
        await(() -> ((TextView) detail.findViewById(R.id.total_time_txt)).length() > 0);
        assertEquals(Collections.emptyList(), Screens.faults(views(detail.getWindow().getDecorView(), values)));
    }
}
