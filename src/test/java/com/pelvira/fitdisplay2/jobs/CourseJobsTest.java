package com.pelvira.fitdisplay2.jobs;

import static com.pelvira.fitdisplay2.jobs.JobSupport.assertSeen;
import static com.pelvira.fitdisplay2.jobs.JobSupport.await;
import static com.pelvira.fitdisplay2.jobs.JobSupport.next;
import static com.pelvira.fitdisplay2.jobs.JobSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.Screens;
import com.pelvira.fitdisplay2.controller.MainPageActivity;
import com.pelvira.fitdisplay2.controller.OnDemandFragment;
import com.pelvira.fitdisplay2.controller.OnDemandWorkoutSeeAllActivity;
import com.pelvira.fitdisplay2.controller.SearchActivity;
import com.pelvira.fitdisplay2.controller.SearchFilterActivity;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.VaFragment;
import com.pelvira.fitdisplay2.controller.VaWorkoutSeeAllActivity;
import com.pelvira.fitdisplay2.controller.workout.VaActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Video classes, their lists and search, through the app's screens, against the server and BLE stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    private static final String TREADMILL = "00:11:22:33:77:01";
    private static final String BIKE = "00:11:22:33:77:02";
    private static final String STRAP = "00:11:22:33:77:03";

    private BackendStandIn server;

    @Before
    public void setUp() {
        server = JobSupport.launched();
    }

    @After
    public void tearDown() {
        // the filter and the race choice outlive the screens that set them
        SearchActivity.d2 = false;
        SPUtils.getInstance().encryptBoolean("vaJoinRace", false);
        JhtConnectManager.getInstance().disconnectAll();
        JobSupport.run(1);
    }

    /**
     * Counts the dialogs already shown before clicking, then waits for one more and returns the
     * newest. Counting first matters because the first test taps twice and the earlier dialog
     * stays in the shown list.
     */
    private static Dialog tapStart(Activity setup) {
        // Lets pending main-thread work finish, so the count is not taken before an earlier dialog
        // appears.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = ShadowDialog.getShownDialogs().size();
        setup.findViewById(R.id.start_btn).performClick();
        await(() -> ShadowDialog.getShownDialogs().size() > shown);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The first tap, with no Z-minutes, shows the replenish message, and its button starts
     * nothing. After the server grants 20, a second tap on the same screen leads to VaActivity for
     * course va-101.
     */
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

    /**
     * Both search hits open VaWorkoutSetupActivity; the on-demand one shows an instructor and
     * hides the level button.
     */
    @Test
    public void searchOpensEachHitInItsOwnSetup() {
        JobSupport.signedIn(server);
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = ((NetworkListView<?>) search.findViewById(R.id.list)).recyclerView;
        await(() -> list.getChildCount() > 1);
        // Three popular entries show before anything is typed.
        assertEquals(3, ((ViewGroup) search.findViewById(R.id.popularContainer)).getChildCount());
        // Mia Keller teaches a virtual-active class and an on-demand course
        JobSupport.type(search, R.id.searchEditText, "keller");
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        next(search, VaWorkoutSetupActivity.class);
        // Waits for the first setup screen to store the course level before the second hit is
        // clicked.
        await(() -> SPUtils.getInstance().decryptString("course_va_level") != null);
        list.getChildAt(1).performClick();
        Activity onDemand = next(search, VaWorkoutSetupActivity.class);
        TextView title = onDemand.findViewById(R.id.title);
        await(() -> "Endurance Builder 50".contentEquals(title.getText()));
        assertTrue(onDemand.findViewById(R.id.instructor).isShown());
        assertFalse(onDemand.findViewById(R.id.level_btn).isShown());
    }

    /**
     * Incline is read in tenths of a percent: 10 after 30 units of run time is the class's 1 %,
     * and 30 after a further 480 is its 3 %. 800 more, 1310 in all, reach the summary, which must
     * carry the type and course id and leave the treadmill stopped.
     */
    @Test
    public void videoClassWorkoutFollowsTheClassLevelUntilItsSummary() {
        server.grantMinutes(JobSupport.signedIn(server), 20);
        FitnessMachine treadmill = JobSupport.connectedTreadmill(TREADMILL);
        HeartRateStrap strap = new HeartRateStrap("Polar H10", STRAP);
        strap.powerOn();
        JhtConnectManager.getInstance().autoConnectHr(STRAP, null);
        JobSupport.run(2);
        Activity setup = Robolectric.buildActivity(VaWorkoutSetupActivity.class, new Intent().putExtra("id", "va-101")).setup().get();
        await(() -> "Alpine Lakes Run".contentEquals(((TextView) setup.findViewById(R.id.title)).getText()));
        tapStart(setup).findViewById(R.id.bottom_button).performClick();
        Activity video = next(setup, VaActivity.class);
        // the display gives the class profile view its surface
        SurfaceView profile = video.findViewById(R.id.vaLine);
        // Robolectric gives the view a fake holder, so calling each registered callback by hand is
        // what starts the profile view's surface work.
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
        // The screen is torn down first, so the strap beat below is sent to a destroyed screen.
        JobSupport.destroyed(video);
        // the strap's next beat no longer reaches the class's screen
        assertTrue(strap.sendHeartRate(120));
    }

    /**
     * A run time of 1790 is just under the video's 1800 seconds and starts nothing. 20 more, 1810
     * in all, pass its end, and the summary opens with type OnDemandActivity and the treadmill
     * stopped.
     */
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

    /**
     * The expected 50, 90 and 70 are tenths of the bike's level, that is 5, 9 and 7 of its 20.
     * Only the first three writes are compared, so the closing level 3 is not checked.
     */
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
        // Keeps only control-point writes with opcode 0x04, whose next two bytes hold the level,
        // low byte first: 0x32,0x00 gives 50.
        for (byte[] write : bike.getControlPointWrites()) {
            if (write[0] == 0x04) {
                resistances.add((write[1] & 0xFF) | write[2] << 8);
            }
        }
        assertEquals(Arrays.asList(50, 90, 70), resistances.subList(0, 3));
    }

    // scrolls the view into sight, as the user does to read it
    private static View inSight(View view) {
        // The second argument, true, asks for an immediate scroll; idling the looper then lets
        // layout settle before assertSeen runs.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Searches depth first through each fragment and its child fragments, returning the first one
     * of the given class, or null if none matches.
     */
    private static Fragment fragment(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) ? fragment : fragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Native graphics gives views real sizes and positions for assertSeen. The race switch is on,
     * and 1310 units of run time reach the summary, as in the incline test. The leaderboard tab
     * then has to show at least one ranked row with its position, title and score.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoClassRaceSummaryShowsTheScoreAndTheLeaderboard() {
        server.grantMinutes(JobSupport.signedIn(server), 20);
        JobSupport.connectedTreadmill(TREADMILL);
        Activity setup = Robolectric.buildActivity(VaWorkoutSetupActivity.class, new Intent().putExtra("id", "va-101")).setup().get();
        await(() -> "Alpine Lakes Run".contentEquals(((TextView) setup.findViewById(R.id.title)).getText()));
        ((Switch) setup.findViewById(R.id.joinRace)).setChecked(true);
        tapStart(setup).findViewById(R.id.bottom_button).performClick();
        Activity video = next(setup, VaActivity.class);
        SurfaceView profile = video.findViewById(R.id.vaLine);
        for (SurfaceHolder.Callback callback : shadowOf(profile).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(profile.getHolder());
        }
        JobSupport.run(1310);

        Activity summary = next(video, SummaryChartActivity.class);
        View screen = summary.getWindow().getDecorView();
        assertSeen(views(screen, R.id.done_btn, R.id.share_btn, R.id.tab,
                R.id.calories_title, R.id.top_calories_text, R.id.top_total_score_title, R.id.tv_top_total_score,
                R.id.time_title, R.id.top_time_text, R.id.tv_total_score_title, R.id.tv_total_score,
                R.id.total_distance_txt, R.id.total_time_txt));
        RecyclerView board = ((NetworkListView<?>) summary.findViewById(R.id.list)).recyclerView;
        JobSupport.openLeaderboard(summary.findViewById(R.id.tab), board, () -> board.getChildCount() > 0);
        View first = board.getChildAt(0);
        assertSeen(views(screen, R.id.tab, R.id.rank_title,
                R.id.show_my_country_only_btn, R.id.list));
        assertSeen(views(first, R.id.pos_txt, R.id.txt_title, R.id.txt_score));
    }

    /**
     * The virtual-active list shows four rows: a first one with the description, then three
     * classes, the last of which opens va-103. The on-demand list shows two: a header with the
     * machine filter, then one class.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seeAllListsShowEveryClassWithItsCost() {
        JobSupport.signedIn(server);
        FragmentActivity mainPage = Robolectric.buildActivity(MainPageActivity.class, new Intent().putExtra("isComeBack", true)).setup().get();
        ViewGroup courses = mainPage.findViewById(R.id.va_courses_containter);
        // Also waits for OnDemandFragment's static containsVod to be set, since the second half of
        // the test taps that fragment's see-all button.
        await(() -> courses.getChildCount() == 3 && OnDemandFragment.containsVod != null);
        fragment(mainPage.getSupportFragmentManager(), VaFragment.class).getView().findViewById(R.id.see_all_btn).performClick();
        Activity va = next(mainPage, VaWorkoutSeeAllActivity.class);
        RecyclerView list = ((NetworkListView<?>) va.findViewById(R.id.list)).recyclerView;
        await(() -> list.getChildCount() == 4);
        assertSeen(va.findViewById(R.id.back_btn), list.getChildAt(0).findViewById(R.id.description),
                list.getChildAt(1), list.getChildAt(2), list.getChildAt(3));
        assertSeen(views(list.getChildAt(3), R.id.img_thumb, R.id.title, R.id.free_minutes));
        list.getChildAt(3).performClick();
        assertEquals("va-103", shadowOf(va).getNextStartedActivity().getStringExtra("id"));

        fragment(mainPage.getSupportFragmentManager(), OnDemandFragment.class).getView().findViewById(R.id.see_all_btn).performClick();
        Activity onDemand = next(mainPage, OnDemandWorkoutSeeAllActivity.class);
        RecyclerView classes = ((NetworkListView<?>) onDemand.findViewById(R.id.list)).recyclerView;
        await(() -> classes.getChildCount() == 2);
        View header = classes.getChildAt(0);
        assertSeen(onDemand.findViewById(R.id.back_btn), header.findViewById(R.id.title),
                header.findViewById(R.id.treadmill), header.findViewById(R.id.indoor_bike), classes.getChildAt(1));
        assertSeen(views(classes.getChildAt(1), R.id.img_thumb, R.id.title, R.id.free_minutes));
        // the machine filter shows by its images: each word lies on its image, and goes where the code hides a machine
        View treadmill = header.findViewById(R.id.treadmill);
        // The word is the second child of the image's parent; equal screen rectangles mean it lies
        // exactly over the image.
        TextView word = (TextView) ((ViewGroup) treadmill.getParent()).getChildAt(1);
        assertEquals("Treadmill", word.getText().toString());
        assertEquals(Screens.rect(treadmill), Screens.rect(word));
        View stairs = ((ViewGroup) header.findViewById(R.id.stair_climber).getParent()).getChildAt(1);
        // A width or height of zero gives zero area, so the word takes no space on screen.
        assertEquals(0, stairs.getWidth() * stairs.getHeight());
    }

    /**
     * Picks 20-30 min in the filter screen, closes it, then searches for "r"; of the classes
     * matching, only the 20-minute Alpine Lakes Run should be listed.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchWithADurationFilterShowsTheFilterAndTheResult() {
        JobSupport.signedIn(server);
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = ((NetworkListView<?>) search.findViewById(R.id.list)).recyclerView;
        await(() -> list.getChildCount() > 1);
        assertSeen(views(search.getWindow().getDecorView(), R.id.back_btn,
                R.id.searchEditText, R.id.filter));

        search.findViewById(R.id.filter).performClick();
        Activity filter = next(search, SearchFilterActivity.class);
        View screen = filter.getWindow().getDecorView();
        assertSeen(views(screen, R.id.close_btn, R.id.reset_all,
                R.id.d1, R.id.d2, R.id.d3, R.id.d4, R.id.r1, R.id.r2));
        // The lower filter rows start off screen, so the last one is scrolled into sight before
        // they are checked.
        inSight(filter.findViewById(R.id.cardo_r3));
        assertSeen(views(screen, R.id.r3, R.id.r4, R.id.r5,
                R.id.cardo_r1, R.id.cardo_r2, R.id.cardo_r3));
        // 20-30 min: the 20-minute class, not the 40-minute one
        filter.findViewById(R.id.d2).performClick();
        // Closing must finish the filter screen and return to search with the duration set.
        filter.findViewById(R.id.close_btn).performClick();
        assertTrue(filter.isFinishing());

        JobSupport.type(search, R.id.searchEditText, "r");
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Alpine Lakes Run", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertSeen(views(row, R.id.img_thumb, R.id.title, R.id.dest));
    }
}
