package com.pelvira.fitdisplay2.jobs;

import static com.pelvira.fitdisplay2.jobs.JobSupport.assertSeen;
import static com.pelvira.fitdisplay2.jobs.JobSupport.await;
import static com.pelvira.fitdisplay2.jobs.JobSupport.next;
import static com.pelvira.fitdisplay2.jobs.JobSupport.run;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workout.GoalWorkoutActivity;
import com.pelvira.fitdisplay2.controller.workout.PaceActivity;
import com.pelvira.fitdisplay2.controller.workout.Sprint8Activity;
import com.pelvira.fitdisplay2.controller.workout.TargetHeartRateActivity;
import com.pelvira.fitdisplay2.controller.workout.VaActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureGoalWorkoutSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutPaceSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.Sprint8WorkoutLevelActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.Sprint8WorkoutSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.standin.ble.FitnessMachine;
import com.pelvira.standin.ble.HeartRateStrap;

import net.cybelio.networklistview.NetworkListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/** The workout jobs' screens and popups, reached as the jobs reach them: every view a job shows or taps can be seen and tapped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutScreensTest {
    private static final String TREADMILL = "00:11:22:33:66:01";

    /**
     * Replaced in every setUp; classRun also uses it to grant the account minutes.
     */
    private BackendStandIn server;

    @Before
    public void setUp() {
        // Clears the shared BLE manager's devices and the setup screens' connect-fail flags, so
        // the start failure provoked in one test does not show in the next.
        server = JobSupport.launched();
    }

    @After
    public void tearDown() {
        // The connection manager is a shared singleton, so this test's devices are disconnected
        // here.
        JhtConnectManager.getInstance().disconnectAll();
        // One second of app time after disconnecting, before the next test.
        run(1);
    }

    private static void tap(View view) {
        // Clicks directly without a touch, so whether the view can be hit is left to assertSeen.
        view.performClick();
        // idle runs every task already due without advancing the clock, unlike run().
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a person scrolls the screen down to reach the rest of it
    private static void scrollDown(Activity activity) {
        // The walk from workout_top_view up to its ScrollView fails with a cast error if the
        // screen has none.
        View view = activity.findViewById(R.id.workout_top_view);
        while (!(view instanceof ScrollView)) {
            view = (View) view.getParent();
        }
        // ScrollView clamps the offset to its content, so 10000 simply means the bottom.
        view.scrollTo(0, 10000);
    }

    private static void assertConfirmDialogSeen(Activity workout, int stopButton) {
        tap(workout.findViewById(stopButton));
        // The dialog opened by the stop button is the latest one shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertSeen(confirm.findViewById(R.id.title), confirm.findViewById(R.id.description),
                confirm.findViewById(R.id.button), confirm.findViewById(R.id.close_btn));
        // The dialog is closed rather than confirmed, so the workout is not stopped by this check.
        tap(confirm.findViewById(R.id.close_btn));
    }

    @Test
    public void goalWorkoutSetupItsPickersTheRunAndTheStartFailure() {
        JobSupport.signedIn(server);
        FitnessMachine treadmill = JobSupport.connectedTreadmill(TREADMILL);
        // The controller is kept so the setup can later be paused and resumed like a screen the
        // user comes back to.
        ActivityController<FeatureGoalWorkoutSetupActivity> controller = Robolectric.buildActivity(
                FeatureGoalWorkoutSetupActivity.class, new Intent().putExtra("type", "time")).setup();
        Activity setup = controller.get();
        // First step: the time target with its value and unit.
        assertSeen(setup, R.id.iv_back, R.id.title, R.id.sub_title, R.id.target_distance_btn, R.id.target_title,
                R.id.distance_num_txt, R.id.unit, R.id.continue_btn);
        // The target picker opens inside the setup screen, not as a new screen, so it is looked up
        // under distance_view.
        tap(setup.findViewById(R.id.target_distance_btn));
        View target = setup.findViewById(R.id.distance_view);
        assertSeen(target.findViewById(R.id.section_title), target.findViewById(R.id.distance_picker),
                target.findViewById(R.id.close_btn), target.findViewById(R.id.distance_save_btn));
        tap(setup.findViewById(R.id.distance_save_btn));

        // Continue moves to the starting speed and incline step within the same activity.
        tap(setup.findViewById(R.id.continue_btn));
        View speedButton = setup.findViewById(R.id.starting_speed_btn);
        assertSeen(speedButton, setup.findViewById(R.id.starting_speed_title), setup.findViewById(R.id.starting_speed_num_txt),
                speedButton.findViewById(R.id.unit), setup.findViewById(R.id.starting_incline_btn),
                setup.findViewById(R.id.starting_incline_num_txt), setup.findViewById(R.id.continue_btn));
        tap(speedButton);
        View speed = setup.findViewById(R.id.starting_speed_view);
        assertSeen(speed.findViewById(R.id.section_title_text), speed.findViewById(R.id.section_title_unit_text),
                speed.findViewById(R.id.speed_picker), speed.findViewById(R.id.close_btn), speed.findViewById(R.id.speed_save_btn));
        tap(speed.findViewById(R.id.speed_save_btn));
        tap(setup.findViewById(R.id.starting_incline_btn));
        View incline = setup.findViewById(R.id.starting_incline_view);
        assertSeen(incline.findViewById(R.id.incline_picker), incline.findViewById(R.id.close_btn),
                incline.findViewById(R.id.incline_save_btn));
        tap(incline.findViewById(R.id.incline_save_btn));

        tap(setup.findViewById(R.id.continue_btn));
        // next asserts that the setup started GoalWorkoutActivity and builds it from that intent.
        Activity goal = next(setup, GoalWorkoutActivity.class);
        run(30);
        // Thirty seconds of app time were enough for the workout to start the treadmill.
        assertTrue(treadmill.isRunning());
        assertSeen(goal, R.id.title_view, R.id.workout_top_view, R.id.tv_calories, R.id.tv_distance, R.id.tv_pace,
                R.id.current_progress_value_text, R.id.goal_progress_value_text, R.id.seek_bar, R.id.progress_left,
                R.id.progress_time, R.id.tv_time, R.id.progress_right, R.id.workout_stop_btn);
        // These ids repeat in other parts of the screen, so each is looked up under its own
        // parent.
        assertSeen(goal.findViewById(R.id.progress_left).findViewById(R.id.tv_incline),
                goal.findViewById(R.id.progress_right).findViewById(R.id.tv_speed));
        assertConfirmDialogSeen(goal, R.id.workout_stop_btn);

        // the next start fails: the machine answers "operation failed" and the setup shows why
        tap(setup.findViewById(R.id.continue_btn));
        // The started workout is built so its start request reaches the treadmill, whose reply
        // follows.
        next(setup, GoalWorkoutActivity.class);
        treadmill.notify(FitnessMachine.CONTROL_POINT, new byte[]{(byte) 0x80, 0x07, 0x04});
        // One second of app time delivers the reply to the app.
        run(1);
        // The popup is checked only after the setup passes through pause and resume, as when it
        // returns to the front.
        controller.pause().resume();
        View fail = setup.findViewById(R.id.connect_fail_popup);
        assertSeen(fail.findViewById(R.id.title), fail.findViewById(R.id.description), fail.findViewById(R.id.close_btn),
                fail.findViewById(R.id.try_again_btn));
    }

    @Test
    public void paceWorkoutSetupItsSectionsAndTheRun() {
        JobSupport.signedIn(server);
        JobSupport.connectedTreadmill(TREADMILL);
        Activity setup = Robolectric.buildActivity(FeatureWorkoutPaceSetupActivity.class).setup().get();
        // Each child of the container is one segment row; the checks below use the first two.
        ViewGroup segments = setup.findViewById(R.id.container);
        View first = segments.getChildAt(0);
        assertSeen(setup.findViewById(R.id.back_btn), setup.findViewById(R.id.segmentation_btn), setup.findViewById(R.id.segment_num_txt),
                setup.findViewById(R.id.speed_title), setup.findViewById(R.id.time_title), first, first.findViewById(R.id.segment_id),
                first.findViewById(R.id.text_km), first.findViewById(R.id.text_min), segments.getChildAt(1),
                setup.findViewById(R.id.start_btn));
        // Opens the segment count picker in the setup screen.
        tap(setup.findViewById(R.id.segmentation_btn));
        View count = setup.findViewById(R.id.segmentation_view);
        assertSeen(count.findViewById(R.id.segmentation_picker), count.findViewById(R.id.close_btn), count.findViewById(R.id.save_btn),
                setup.findViewById(R.id.start_btn));
        tap(count.findViewById(R.id.save_btn));
        // Tapping a segment row opens the editor for that segment's speed and time.
        tap(first);
        View section = setup.findViewById(R.id.section_view);
        assertSeen(section.findViewById(R.id.section_title), section.findViewById(R.id.speed_picker),
                section.findViewById(R.id.time_picker), section.findViewById(R.id.close_btn), section.findViewById(R.id.save_btn));
        tap(section.findViewById(R.id.save_btn));

        tap(setup.findViewById(R.id.start_btn));
        Activity pace = next(setup, PaceActivity.class);
        // Thirty seconds of app time let the pace workout start before its views are checked.
        run(30);
        // The top half of the workout screen, checked before scrolling.
        assertSeen(pace, R.id.workout_top_view, R.id.tv_calories, R.id.tv_distance, R.id.tv_pace,
                R.id.previous_speed_text, R.id.next_speed_text, R.id.progress_container);
        // The time bar and stop button lie below the first screenful.
        scrollDown(pace);
        assertSeen(pace, R.id.progress_left, R.id.progress_time, R.id.tv_time, R.id.progress_right, R.id.workout_stop_btn);
        assertConfirmDialogSeen(pace, R.id.workout_stop_btn);
    }

    @Test
    public void targetHeartRateRunAndTheLostStrapCountdown() {
        JobSupport.signedIn(server);
        JobSupport.connectedTreadmill(TREADMILL);
        // The strap has its own address, passed again to autoConnectHr.
        HeartRateStrap strap = new HeartRateStrap("Polar H10", "00:11:22:33:66:03");
        strap.powerOn();
        strap.setHeartRate(100);
        JhtConnectManager.getInstance().autoConnectHr("00:11:22:33:66:03", null);
        // Two seconds of app time let the manager connect to the strap before the workout starts.
        run(2);
        Activity workout = Robolectric.buildActivity(TargetHeartRateActivity.class, new Intent()
                .putExtra("time", 10).putExtra("heart_rate", 120).putExtra("type", 0)).setup().get();
        run(30);
        // Checked after 30 s of running, with the strap still sending 100 bpm.
        assertSeen(workout, R.id.current_segment_title, R.id.workout_top_view, R.id.tv_heart_rate,
                R.id.current_progress_value_text, R.id.progress_value_text, R.id.seek_bar, R.id.next_incline_text, R.id.next_incline,
                R.id.progress_left, R.id.progress_time, R.id.progress_right, R.id.workout_stop_btn);
        assertConfirmDialogSeen(workout, R.id.workout_stop_btn);
        strap.powerOff();
        // Three seconds after the strap goes silent, the lost-strap countdown popup is already
        // shown.
        run(3);
        assertSeen(workout, R.id.heart_rate_lost_coundown_popup, R.id.time_txt);
    }

    @Test
    public void sprint8SetupItsLevelScreenAndTheRun() {
        JobSupport.signedIn(server);
        JobSupport.connectedTreadmill(TREADMILL);
        Activity setup = Robolectric.buildActivity(Sprint8WorkoutSetupActivity.class).setup().get();
        RecyclerView list = ((NetworkListView<?>) setup.findViewById(R.id.list)).recyclerView;
        // The level button and level text are in the leaderboard's header, which exists only once
        // rows have loaded.
        await(() -> list.getChildCount() > 0);
        assertSeen(setup, R.id.back_btn, R.id.difficulty_btn, R.id.difficulty_text, R.id.level_setup_btn, R.id.level,
                R.id.level_text, R.id.joinRace, R.id.start_btn);
        // Opens the difficulty picker in the setup screen.
        tap(setup.findViewById(R.id.difficulty_btn));
        View difficulty = setup.findViewById(R.id.workout_difficulty_view);
        assertSeen(difficulty.findViewById(R.id.difficulty_picker), difficulty.findViewById(R.id.close_btn),
                difficulty.findViewById(R.id.save_btn), setup.findViewById(R.id.start_btn));
        tap(difficulty.findViewById(R.id.save_btn));

        tap(setup.findViewById(R.id.level_setup_btn));
        Activity level = next(setup, Sprint8WorkoutLevelActivity.class);
        assertSeen(level, R.id.close_btn, R.id.tab, R.id.chart1, R.id.warmup_text, R.id.sprint_interval_text,
                R.id.active_recovery_text, R.id.cooldown_text, R.id.save_btn);
        // Saving without changes keeps the default level.
        tap(level.findViewById(R.id.save_btn));

        tap(setup.findViewById(R.id.start_btn));
        Activity workout = next(setup, Sprint8Activity.class);
        // 185 s of app time into the run, at which point the warm-up and first sprint bars are
        // checked.
        run(185);
        View warmUp = workout.findViewById(R.id.warm_up);
        View sprint1 = workout.findViewById(R.id.segment1);
        assertSeen(workout.findViewById(R.id.workout_top_view), workout.findViewById(R.id.tv_calories),
                workout.findViewById(R.id.title_score), workout.findViewById(R.id.tv_current_sweat_score),
                workout.findViewById(R.id.tv_next_left_title), workout.findViewById(R.id.tv_next_left),
                workout.findViewById(R.id.tv_next_right_title), workout.findViewById(R.id.tv_next_right),
                warmUp.findViewById(R.id.progress_value_text), warmUp.findViewById(R.id.segment_progress_sprint),
                sprint1.findViewById(R.id.progress_value_text), sprint1.findViewById(R.id.segment_progress_sprint),
                sprint1.findViewById(R.id.segment_progress_recovery), workout.findViewById(R.id.segment8),
                workout.findViewById(R.id.progress_left), workout.findViewById(R.id.progress_time),
                workout.findViewById(R.id.progress_right), workout.findViewById(R.id.ib_stop_workout));
        assertConfirmDialogSeen(workout, R.id.ib_stop_workout);
    }

    private Activity classRun(String id, String type) {
        // Sixty minutes granted on the new account make the start button lead to the cost dialog
        // checked below.
        server.grantMinutes(JobSupport.signedIn(server), 60);
        JobSupport.connectedTreadmill(TREADMILL);
        Activity setup = Robolectric.buildActivity(VaWorkoutSetupActivity.class, new Intent().putExtra("id", id)
                .putExtra("type", type)).setup().get();
        // The class details arrive from the server; a non-empty title means they have loaded.
        await(() -> ((TextView) setup.findViewById(R.id.title)).length() > 0);
        // The class header is the list's first child.
        View header = ((NetworkListView<?>) setup.findViewById(R.id.list)).recyclerView.getChildAt(0);
        assertSeen(setup.findViewById(R.id.iv_back), setup.findViewById(R.id.fadeImageView), header.findViewById(R.id.title),
                header.findViewById(R.id.description), header.findViewById(R.id.time), header.findViewById(R.id.date),
                header.findViewById(R.id.free_minutes), header.findViewById(R.id.speed_hint), setup.findViewById(R.id.start_btn));
        // Without a type the class is a virtual active one, with a level picker in a dialog; with
        // a type it shows instructor and equipment instead.
        if (type == null) {
            assertSeen(setup, R.id.level_btn, R.id.level_title, R.id.tv_level_setting, R.id.joinRace, R.id.start_btn);
            tap(setup.findViewById(R.id.level_btn));
            Dialog level = ShadowDialog.getLatestDialog();
            assertSeen(level.findViewById(R.id.tv_title), level.findViewById(R.id.picker), level.findViewById(R.id.iv_close),
                    level.findViewById(R.id.btn_save));
            tap(level.findViewById(R.id.btn_save));
        } else {
            assertSeen(setup, R.id.instructor_text, R.id.equipment_title, R.id.treadmill, R.id.start_btn);
        }
        // Pending tasks run first so any dialog they open is counted in the baseline, and the wait
        // below then sees only the dialog the start button opens.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = ShadowDialog.getShownDialogs().size();
        tap(setup.findViewById(R.id.start_btn));
        await(() -> ShadowDialog.getShownDialogs().size() > shown);
        // The newest dialog is the cost dialog with the minutes the class uses.
        Dialog cost = ShadowDialog.getLatestDialog();
        assertSeen(cost.findViewById(R.id.bottom_title), cost.findViewById(R.id.zpoint_text), cost.findViewById(R.id.bottom_summary),
                cost.findViewById(R.id.bottom_close), cost.findViewById(R.id.bottom_button));
        // The cost dialog's button starts the video screen.
        cost.findViewById(R.id.bottom_button).performClick();
        Activity video = next(setup, VaActivity.class);
        // The profile surface may be absent from the layout.
        SurfaceView profile = video.findViewById(R.id.vaLine);
        if (profile != null) {
            // Robolectric's fake surface holder never creates a surface, so each registered
            // callback is told by hand that it has been created.
            for (SurfaceHolder.Callback callback : shadowOf(profile).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(profile.getHolder());
            }
        }
        // Thirty seconds of app time let the video screen set itself up before its views are
        // checked.
        run(30);
        assertSeen(video, R.id.brightcove_video_view);
        return video;
    }

    private static void assertRunBottomSeen(Activity video) {
        // The run's bottom part is checked after scrolling to it, then the stop confirmation.
        scrollDown(video);
        assertSeen(video, R.id.workout_top_view, R.id.tv_calories, R.id.tv_distance, R.id.progress_left,
                R.id.progress_time, R.id.tv_time, R.id.progress_right, R.id.workout_stop_btn);
        assertConfirmDialogSeen(video, R.id.workout_stop_btn);
    }

    @Test
    public void virtualActiveClassSetupAndRun() {
        // No type: the virtual active class, whose level picker is tapped in classRun.
        Activity video = classRun("va-101", null);
        assertSeen(video, R.id.brightcove_video_view, R.id.vaLine, R.id.sweat_score_title, R.id.sweat_score_text_portrait);
        assertRunBottomSeen(video);
    }

    @Test
    public void onDemandClassSetupRunAndCaptions() {
        // The OnDemand type, which shows captions and full-screen controls.
        Activity video = classRun("vod-201", "OnDemand");
        assertSeen(video, R.id.brightcove_video_view, R.id.iv_cc, R.id.full_screen);
        // The captions picker opens as a dialog.
        tap(video.findViewById(R.id.iv_cc));
        Dialog captions = ShadowDialog.getLatestDialog();
        assertSeen(captions.findViewById(R.id.tv_age_title), captions.findViewById(R.id.picker_caption),
                captions.findViewById(R.id.iv_close), captions.findViewById(R.id.tv_caption_save));
        // Closing without saving keeps the current caption setting.
        tap(captions.findViewById(R.id.iv_close));
        assertRunBottomSeen(video);
    }
}
