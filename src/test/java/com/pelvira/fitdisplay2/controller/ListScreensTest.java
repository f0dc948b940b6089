package com.pelvira.fitdisplay2.controller;

import static com.pelvira.fitdisplay2.controller.ScreenTests.await;
import static com.pelvira.fitdisplay2.controller.ScreenTests.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.http.response.WorkoutIDData;
import com.pelvira.fitdisplay2.model.WorkoutData;

import java.util.Arrays;

import net.cybelio.networklistview.NetworkListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lists the new adapters fill: a course's leaderboard and search results. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private BackendStandIn server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
    }

    // a finished run of the course, stored as SummaryChartActivity stores it
    private void finishRun(String courseId, int score) throws Exception {
        String created = ScreenTests.call(l -> ApiHelper.getInstance().getWorkoutIDByCourse(AppApplication.getContext(),
                courseId, false, "Treadmill", l));
        String id = new Gson().fromJson(created, WorkoutIDData.class).getData().getWorkout().getId();
        WorkoutData data = new WorkoutData();
        data.setTotalScore(score);
        ScreenTests.call(l -> ApiHelper.getInstance().setWorkoutData(AppApplication.getContext(), id, data, l));
    }

    @Test
    public void courseLeaderboardRanksBestScoresAndMarksTheUser() throws Exception {
        String other = ScreenTests.signIn(server);
        finishRun("va-103", 900);
        String me = ScreenTests.signIn(server);
        finishRun("va-103", 500);

        VaWorkoutSetupActivity setup = Robolectric.buildActivity(VaWorkoutSetupActivity.class,
                new Intent(AppApplication.getContext(), VaWorkoutSetupActivity.class).putExtra("id", "va-103")).setup().get();
        View list = setup.findViewById(R.id.list);
        // the rows are below the course's header: the user scrolls down to them
        RecyclerView rows = ((NetworkListView<?>) list).recyclerView;
        await(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return texts(list, R.id.txt_title).size() == 2;
        });
        assertEquals(Arrays.asList(other, me), texts(list, R.id.txt_title));
        assertEquals(Arrays.asList("900", "500"), texts(list, R.id.txt_score));
        assertEquals(Arrays.asList("1", "2"), texts(list, R.id.pos_txt));
        // the user's own row is marked
        View myRow = list.findViewWithTag(1);
        assertEquals(setup.getResources().getColor(R.color.gray_light1),
                ((ColorDrawable) myRow.findViewById(R.id.list_background).getBackground()).getColor());
    }
}
