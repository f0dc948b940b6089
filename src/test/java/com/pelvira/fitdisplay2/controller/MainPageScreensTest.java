package com.pelvira.fitdisplay2.controller;

import static com.pelvira.fitdisplay2.controller.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureGoalWorkoutSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutTargetHeartSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main page's tabs: featured workouts, notifications, and help from the profile. */
@RunWith(RobolectricTestRunner.class)
public class MainPageScreensTest {
    private MainPageActivity page;

    @Before
    public void setUp() throws Exception {
        ScreenTests.signIn(BackendStandIn.start());
        page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
    }

    @Test
    public void featuredWorkoutsOpenTheirSetups() {
        page.findViewById(R.id.feature_workout_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.time_goal_btn).performClick();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof NotificationFragment);
    }

    @Test
    public void helpFromTheProfileShowsTheServersHelpPage() throws Exception {
        page.findViewById(R.id.btn_personal_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.fitDisplayHelpBtn).performClick();

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView text = help.findViewById(R.id.privacy_text);
        await(() -> text.getText().toString().contains("Pair your machine in My Equipment"));
    }
}
