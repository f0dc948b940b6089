package com.pelvira.fitdisplay2.jobs;

import static com.pelvira.fitdisplay2.jobs.JobSupport.await;
import static com.pelvira.fitdisplay2.jobs.JobSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.MainPageActivity;
import com.pelvira.fitdisplay2.controller.SearchActivity;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.workout.VaActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.standin.ble.FitnessMachine;

import net.cybelio.networklistview.NetworkListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Video classes and search, through the app's screens, against the server and BLE stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    private static final String TREADMILL = "00:11:22:33:77:01";
    private static final String BIKE = "00:11:22:33:77:02";

    private BackendStandIn server;

    @Before
    public void setUp() {
        server = JobSupport.launched();
    }

    @After
    public void tearDown() {
        JhtConnectManager.getInstance().disconnectAll();
        JobSupport.run(1);
    }

    private static Dialog tapStart(Activity setup) {
        shadowOf(Looper.getMainLooper()).idle();
        int shown = ShadowDialog.getShownDialogs().size();
        setup.findViewById(R.id.start_btn).performClick();
        await(() -> ShadowDialog.getShownDialogs().size() > shown);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void videoClassSetupShowsTheCourseAndStartsOnlyWithZMinutes() {
        String email = JobSupport.signedIn(server);
        JobSupport.connectedTreadmill(TREADMILL);
        Activity mainPage = Robolectric.buildActivity(MainPageActivity.class, new Intent().putExtra("isComeBack", true)).setup().get();
        ViewGroup courses = mainPage.findViewById(R.id.va_courses_containter);
        await(() -> courses.getChildCount() == 3);
        courses.getChildAt(0).findViewById(R.id.img_thumb).performClick();
        Activity setup = next(mainPage, VaWorkoutSetupActivity.class);
        TextView title = setup.findViewById(R.id.title);
        await(() -> "Alpine Lakes Run".contentEquals(title.getText()));

        // a new account has no Z-minutes: the class costs 20 and only "OK" is offered
        Dialog cost = tapStart(setup);
        assertEquals(setup.getString(R.string.FreeZMinutewillreplenisheverymonth),
                ((TextView) cost.findViewById(R.id.bottom_summary)).getText().toString());
        cost.findViewById(R.id.bottom_button).performClick();
        assertNull(shadowOf(setup).getNextStartedActivity());

        server.grantMinutes(email, 20);
        tapStart(setup).findViewById(R.id.bottom_button).performClick();
        Intent video = shadowOf(setup).getNextStartedActivity();
        assertEquals(VaActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("va-101", video.getStringExtra("courseId"));
    }

    @Test
    public void searchByKeywordListsTheMatchingCourseAndOpensIt() {
        JobSupport.signedIn(server);
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = ((NetworkListView<?>) search.findViewById(R.id.list)).recyclerView;
        // the screen first lists every course
        await(() -> list.getChildCount() > 1);
        JobSupport.type(search, R.id.searchEditText, "lakes");
        await(() -> list.getChildCount() == 1);
        assertEquals("Alpine Lakes Run", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent setup = shadowOf(search).getNextStartedActivity();
        assertEquals(VaWorkoutSetupActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals("va-101", setup.getStringExtra("id"));
    }

    @Test
    public void searchFindsTheClassesItsSetupOpensWithTheirLevels() {
        JobSupport.signedIn(server);
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = ((NetworkListView<?>) search.findViewById(R.id.list)).recyclerView;
        await(() -> list.getChildCount() > 1);
        // Mia Keller teaches a virtual-active class and an on-demand course: a hit opens as a class, with its id only
        JobSupport.type(search, R.id.searchEditText, "keller");
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        next(search, VaWorkoutSetupActivity.class);
        await(() -> SPUtils.getInstance().decryptString("course_va_level") != null);
        assertEquals(3, ((ViewGroup) search.findViewById(R.id.popularContainer)).getChildCount());
    }

    @Test
    public void videoClassWorkoutFollowsTheClassLevelUntilItsSummary() {
        server.grantMinutes(JobSupport.signedIn(server), 20);
        FitnessMachine treadmill = JobSupport.connectedTreadmill(TREADMILL);
        Activity setup = Robolectric.buildActivity(VaWorkoutSetupActivity.class, new Intent().putExtra("id", "va-101")).setup().get();
        await(() -> "Alpine Lakes Run".contentEquals(((TextView) setup.findViewById(R.id.title)).getText()));
        tapStart(setup).findViewById(R.id.bottom_button).performClick();
        Activity video = next(setup, VaActivity.class);
        // the display gives the class profile view its surface
        SurfaceView profile = video.findViewById(R.id.vaLine);
        for (SurfaceHolder.Callback callback : shadowOf(profile).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(profile.getHolder());
        }
        JobSupport.run(30);
        // level 1 of the class: 1 % from the start, 3 % from 300 s of video (it plays at the runner's pace)
        assertTrue(treadmill.isRunning());
        assertEquals(10, treadmill.getIncline());
        JobSupport.run(480);
        assertEquals(30, treadmill.getIncline());

        JobSupport.run(800);
        Intent summary = shadowOf(video).getNextStartedActivity();
        assertEquals(SummaryChartActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("VaActivity", summary.getStringExtra("type"));
        assertEquals("va-101", summary.getStringExtra("course_id"));
        assertFalse(treadmill.isRunning());
        JobSupport.destroyed(video);
    }

    @Test
    public void onDemandClassEndsWhenItsVideoEnds() {
        server.grantMinutes(JobSupport.signedIn(server), 30);
        FitnessMachine treadmill = JobSupport.connectedTreadmill(TREADMILL);
        Activity setup = Robolectric.buildActivity(VaWorkoutSetupActivity.class,
                new Intent().putExtra("id", "vod-201").putExtra("type", "OnDemand")).setup().get();
        await(() -> "HIIT Intervals 30".contentEquals(((TextView) setup.findViewById(R.id.title)).getText()));
        tapStart(setup).findViewById(R.id.bottom_button).performClick();
        Activity video = next(setup, VaActivity.class);
        JobSupport.run(1790);
        assertNull(shadowOf(video).getNextStartedActivity());

        // the class's video is 30 minutes long
        JobSupport.run(20);
        Intent summary = shadowOf(video).getNextStartedActivity();
        assertEquals(SummaryChartActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("OnDemandActivity", summary.getStringExtra("type"));
        assertFalse(treadmill.isRunning());
    }

    @Test
    public void videoClassOnABikeFollowsTheClassResistanceLevels() {
        server.grantMinutes(JobSupport.signedIn(server), 40);
        FitnessMachine bike = JobSupport.connected(FitnessMachine.Type.INDOOR_BIKE, "JFTMCycle", BIKE);
        Activity setup = Robolectric.buildActivity(VaWorkoutSetupActivity.class, new Intent().putExtra("id", "va-102")).setup().get();
        await(() -> "Coastal Road Ride".contentEquals(((TextView) setup.findViewById(R.id.title)).getText()));
        tapStart(setup).findViewById(R.id.bottom_button).performClick();
        Activity video = next(setup, VaActivity.class);
        SurfaceView profile = video.findViewById(R.id.vaLine);
        for (SurfaceHolder.Callback callback : shadowOf(profile).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(profile.getHolder());
        }
        JobSupport.run(1900);
        // level 1 of the class: 4, 7 and 5 of its 16 (then 3 as it ends), on a bike whose resistance goes to 20 (in 0.1 steps)
        List<Integer> resistances = new ArrayList<>();
        for (byte[] write : bike.getControlPointWrites()) {
            if (write[0] == 0x04) {
                resistances.add((write[1] & 0xFF) | write[2] << 8);
            }
        }
        assertEquals(Arrays.asList(50, 90, 70), resistances.subList(0, 3));
    }
}
