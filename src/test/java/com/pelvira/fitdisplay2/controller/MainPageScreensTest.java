/*
 * Tests the main page's bottom tabs and workout sub-pages, with a new account signed in and
 * MainPageActivity built fresh before each test. Most buttons are clicked directly and the main
 * looper is idled so fragment changes land. The screen a click opens is read from the activity's
 * queue of started intents, which hands out each intent once and in order. Where it matters which
 * view actually receives a finger, touch sends down and up events through the window at the view's
 * drawn centre. Pages inside the workout pager are found through the child fragment manager and
 * checked with Screens.faults together with the four tabs.
 */
package com.pelvira.fitdisplay2.controller;

import static com.pelvira.fitdisplay2.controller.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.Screens;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureGoalWorkoutSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutTargetHeartSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main page's tabs: featured workouts, notifications, and help from the profile. */
@RunWith(RobolectricTestRunner.class)
public class MainPageScreensTest {
    private MainPageActivity page;

    @Before
    public void setUp() throws Exception {
        ScreenTests.signIn(BackendStandIn.start());
        // setup() takes the activity through create, start and resume, so the page is showing when
        // each test begins.
        page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
    }

    @Test
    public void featuredWorkoutsOpenTheirSetups() {
        page.findViewById(R.id.feature_workout_btn).performClick();
        // The feature sub-tab is selected and the looper idled before its goal buttons are
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.time_goal_btn).performClick();
        // Each getNextStartedActivity call removes one intent from the queue, so every click below
        // is checked against the intent it alone produced.
        Intent goal = shadowOf(page).getNextStartedActivity();
        assertEquals(FeatureGoalWorkoutSetupActivity.class.getName(), goal.getComponent().getClassName());
        assertEquals("time", goal.getStringExtra("type"));
        // distance is the goal setup's default: no type
        page.findViewById(R.id.distance_goal_btn).performClick();
        assertNull(shadowOf(page).getNextStartedActivity().getStringExtra("type"));
        page.findViewById(R.id.target_heart_rate_btn).performClick();
        assertEquals(FeatureWorkoutTargetHeartSetupActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationTabShowsItsPage() {
        page.findViewById(R.id.btn_notification_view).performClick();
        // Idling lets the fragment change commit before fragment_content is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof NotificationFragment);
    }

    @Test
    public void helpFromTheProfileShowsTheServersHelpPage() throws Exception {
        page.findViewById(R.id.btn_personal_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The help button belongs to the profile page, which is in place only after the tab change
        // above has been idled through.
        page.findViewById(R.id.fitDisplayHelpBtn).performClick();

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView text = help.findViewById(R.id.privacy_text);
        // Matches one phrase of the help text served by BackendStandIn rather than the whole text,
        // polling until it arrives.
        await(() -> text.getText().toString().contains("Pair your machine in My Equipment"));
    }

    @Test
    public void aTabAfterProfileOrAlertsShowsAndTakesOnlyItsOwnPage() {
        // The equipment and profile pages are visited first so that they lie behind the workout
        // page. The search button is then reached by touch rather than performClick: if a page
        // were still on top, it would take the touch and the intent check would fail.
        tap(page.findViewById(R.id.btn_equipment_view));
        tap(page.findViewById(R.id.btn_personal_view));
        tap(page.findViewById(R.id.btn_workout_view));
        touch(page.findViewById(R.id.search_btn));
        assertEquals(SearchActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The same check with alerts then equipment: the add-equipment text inside
        // fragment_equipment must get the touch.
        tap(page.findViewById(R.id.btn_notification_view));
        tap(page.findViewById(R.id.btn_equipment_view));
        touch(page.findViewById(R.id.fragment_equipment).findViewById(R.id.tv_add_equipment));
        assertEquals(AddMyEquipmentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks, then runs every queued main-looper task, so the tab's page is in place before the
     * next step.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a finger on the screen where the view is drawn: the window hands the touch to whatever lies on top there
    private void touch(View view) {
        View window = page.getWindow().getDecorView();
        Rect at = Screens.rect(view);
        // Screens.rect is applied to the view and to the decor view alike. Subtracting the decor
        // view's left and top turns the target into the window's own coordinates, which
        // dispatchTouchEvent expects. For example, with the decor at top 24, a view at top 300 is
        // touched at y 276.
        at.offset(-Screens.rect(window).left, -Screens.rect(window).top);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart on the uptime clock, make one tap. The
        // final idle runs whatever the tap posted.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsAndWorkoutPagesCanBeSeenAndTapped() throws Exception {
        // The four tabs are checked on every sub-page because they stay on screen whichever page
        // shows.
        View[] tabs = {page.findViewById(R.id.btn_workout_view), page.findViewById(R.id.btn_notification_view),
                page.findViewById(R.id.btn_equipment_view), page.findViewById(R.id.btn_personal_view)};
        View va = pageView(VaFragment.class);
        // The first sub-page's course list is filled from the server, so its thumbnail and title
        // exist only once the container has a child.
        await(() -> ((ViewGroup) va.findViewById(R.id.va_courses_containter)).getChildCount() > 0);
        assertSeen(tabs, page.findViewById(R.id.va_workout_btn), page.findViewById(R.id.on_deman_workout_btn),
                page.findViewById(R.id.sprint8_workout_btn), page.findViewById(R.id.feature_workout_btn),
                page.findViewById(R.id.search_btn), va.findViewById(R.id.see_all_btn), va.findViewById(R.id.img_thumb),
                va.findViewById(R.id.title));

        View onDemand = turnTo(R.id.on_deman_workout_btn, OnDemandFragment.class);
        await(() -> ((ViewGroup) onDemand.findViewById(R.id.va_courses_containter)).getChildCount() > 0);
        assertSeen(tabs, onDemand.findViewById(R.id.description), onDemand.findViewById(R.id.img_thumb),
                onDemand.findViewById(R.id.title), onDemand.findViewById(R.id.see_all_btn));
        View sprint8 = turnTo(R.id.sprint8_workout_btn, Sprint8Fragment.class);
        // The Sprint 8 and feature pages are checked at once, without waiting for any list to
        // fill.
        assertSeen(tabs, sprint8.findViewById(R.id.workout_setup_btn));
        View feature = turnTo(R.id.feature_workout_btn, FeatureFragment.class);
        assertSeen(tabs, feature.findViewById(R.id.distance_goal_btn), feature.findViewById(R.id.time_goal_btn),
                feature.findViewById(R.id.calories_goal_btn), feature.findViewById(R.id.pace_btn),
                feature.findViewById(R.id.target_heart_rate_btn));
    }

    // taps a workout sub-tab and lets the pager turn to its page (Robolectric draws no frames: the scroll is stepped)
    private View turnTo(int button, Class<? extends Fragment> pageClass) {
        page.findViewById(button).performClick();
        // Lets a second of main-looper time pass for the click's work. computeScroll then steps
        // the pager's scroller by hand so the target page settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager) page.findViewById(R.id.MainViewpager)).computeScroll();
        return pageView(pageClass);
    }

    private View pageView(Class<? extends Fragment> pageClass) {
        // The pager's pages are child fragments of the fragment in fragment_workout. The first one
        // of the wanted class is returned, and requireView fails if it has no view yet.
        for (Fragment fragment : page.getSupportFragmentManager().findFragmentById(R.id.fragment_workout).getChildFragmentManager().getFragments()) {
            if (pageClass.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        // Reached only when no child fragment matches, so a missing page fails with its name.
        throw new AssertionError(pageClass.getSimpleName() + " not in the pager");
    }

    /**
     * The tabs are copied first, then the page's views, so a single faults call covers both.
     */
    private static void assertSeen(View[] tabs, View... views) {
        View[] all = new View[tabs.length + views.length];
        System.arraycopy(tabs, 0, all, 0, tabs.length);
        System.arraycopy(views, 0, all, tabs.length, views.length);
        assertEquals(Collections.emptyList(), Screens.faults(all));
    }
}
