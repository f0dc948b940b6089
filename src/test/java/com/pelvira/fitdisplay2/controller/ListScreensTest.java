/*
 * Tests two list screens against a BackendStandIn that is started fresh for each test. The app
 * reaches it only through ApiHelper, using whatever token ScreenTests.signIn last stored. The
 * leaderboard test signs in two accounts in turn and records one finished run for each. It then
 * opens the course setup and polls until both rows are laid out. The minutes test grants a
 * balance, opens the balance screen, and builds each agreement and history screen from the intent
 * that screen starts. Every view check passes only when Screens.faults returns an empty list.
 */
package com.pelvira.fitdisplay2.controller;

import static com.pelvira.fitdisplay2.controller.ScreenTests.await;
import static com.pelvira.fitdisplay2.controller.ScreenTests.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.Screens;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.http.response.WorkoutIDData;
import com.pelvira.fitdisplay2.model.WorkoutData;

import java.util.Arrays;
import java.util.Collections;

import net.cybelio.networklistview.NetworkListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Lists the new adapters fill: a course's leaderboard, search results, the Z-minutes screens. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Started anew in setUp, so no account or run carries over from one test to the next.
     */
    private BackendStandIn server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
    }

    // a finished run of the course, stored as SummaryChartActivity stores it
    private void finishRun(String courseId, int score) throws Exception {
        // Runs under the token of the account signed in just before, so the run is credited to
        // that account. The workout is created first so that its id can be read from the answer
        // and the score written under it.
        String created = ScreenTests.call(l -> ApiHelper.getInstance().getWorkoutIDByCourse(AppApplication.getContext(),
                courseId, false, "Treadmill", l));
        String id = new Gson().fromJson(created, WorkoutIDData.class).getData().getWorkout().getId();
        WorkoutData data = new WorkoutData();
        data.setTotalScore(score);
        ScreenTests.call(l -> ApiHelper.getInstance().setWorkoutData(AppApplication.getContext(), id, data, l));
    }

    @Test
    public void courseLeaderboardRanksBestScoresAndMarksTheUser() throws Exception {
        // The order matters. The first account's run is stored under its own token before the
        // second account signs in, so the second account is the signed-in user when the screen
        // opens.
        String other = ScreenTests.signIn(server);
        finishRun("va-103", 900);
        String me = ScreenTests.signIn(server);
        finishRun("va-103", 500);

        VaWorkoutSetupActivity setup = Robolectric.buildActivity(VaWorkoutSetupActivity.class,
                new Intent(AppApplication.getContext(), VaWorkoutSetupActivity.class).putExtra("id", "va-103")).setup().get();
        View list = setup.findViewById(R.id.list);
        // the rows are below the course's header: the user scrolls down to them
        RecyclerView rows = ((NetworkListView<?>) list).recyclerView;
        // The scroll is repeated in every poll because the adapter's count grows as rows arrive.
        // Scrolling to the current last item makes the recycler lay out the rows so texts can see
        // them. Polling ends once exactly two titles are present.
        await(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return texts(list, R.id.txt_title).size() == 2;
        });
        // Rows are ranked by score, highest first: the first account's 900 comes before the
        // signed-in user's 500, so the positions read 1 and 2.
        assertEquals(Arrays.asList(other, me), texts(list, R.id.txt_title));
        assertEquals(Arrays.asList("900", "500"), texts(list, R.id.txt_score));
        assertEquals(Arrays.asList("1", "2"), texts(list, R.id.pos_txt));
        // the user's own row is marked
        View myRow = list.findViewWithTag(1);
        // findViewWithTag(1) matches the Integer tag 1, which here is the second row, the one
        // holding the signed-in user's 500. Its list_background must be a plain ColorDrawable or
        // the cast fails.
        assertEquals(setup.getResources().getColor(R.color.gray_light1),
                ((ColorDrawable) myRow.findViewById(R.id.list_background).getBackground()).getColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void zMinutesScreensShowTheBalanceProductsAgreementsAndHistory() throws Exception {
        // The e-mail is built the way signIn builds it (lower-cased nick name plus @example.com),
        // so the 20 minutes go to the account just signed in.
        server.grantMinutes(ScreenTests.signIn(server).toLowerCase() + "@example.com", 20);
        ZpointsActivity minutes = Robolectric.buildActivity(ZpointsActivity.class).setup().get();
        TextView purchased = minutes.findViewById(R.id.zpoint_purchase_minutes);
        ViewGroup products = minutes.findViewById(R.id.sku_container);
        // Waits for both the balance text and at least one product row, because they are filled
        // separately. The first product row is the one checked below.
        await(() -> "20".contentEquals(purchased.getText()) && products.getChildCount() > 0);
        // with no store the products say that their price is not available
        assertEquals(Collections.emptyList(), Screens.faults(minutes.findViewById(R.id.back_btn), minutes.findViewById(R.id.title),
                minutes.findViewById(R.id.history_btn), minutes.findViewById(R.id.zpoint_free_minutes), purchased,
                minutes.findViewById(R.id.about), products.getChildAt(0).findViewById(R.id.point_title),
                products.getChildAt(0).findViewById(R.id.price)));
        // the usage agreement it opens, and the terms (which nothing opens yet), show the server's text under their title
        minutes.findViewById(R.id.about).performClick();
        // The intent the about button started is reused for both agreement pages with only its
        // class changed, so each page is built with the same extras.
        Intent about = shadowOf(minutes).getNextStartedActivity();
        for (Class<? extends Activity> page : Arrays.asList(ZMinutesAbout.class, ZMinutesTermOfService.class)) {
            Activity agreement = Robolectric.buildActivity(page, new Intent(about).setClass(minutes, page)).setup().get();
            TextView text = agreement.findViewById(R.id.privacy_text);
            // Each page fills privacy_text from the server, so the check waits until the text is
            // non-empty.
            await(() -> text.length() > 0);
            assertEquals(Collections.emptyList(), Screens.faults(agreement.findViewById(R.id.privacy_back_btn),
                    agreement.findViewById(R.id.title), text));
        }

        minutes.findViewById(R.id.history_btn).performClick();
        ZpointsHistoryActivity history = Robolectric.buildActivity(ZpointsHistoryActivity.class,
                shadowOf(minutes).getNextStartedActivity()).setup().get();
        RecyclerView list = ((NetworkListView<?>) history.findViewById(R.id.list)).recyclerView;
        // Exactly one row must be laid out in the history's first tab before its views are
        // checked.
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(Collections.emptyList(), Screens.faults(history.findViewById(R.id.back_btn), history.findViewById(R.id.free_minutes),
                history.findViewById(R.id.purchase_minutes), history.findViewById(R.id.tab), row.findViewById(R.id.txt_title),
                row.findViewById(R.id.txt_date), row.findViewById(R.id.symbol_txt), row.findViewById(R.id.point_txt)));
        // nothing used yet
        ((TabLayout) history.findViewById(R.id.tab)).getTabAt(1).select();
        // Running the main looper's queued tasks lets the tab switch take effect before noDataText
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), Screens.faults(history.findViewById(R.id.tab), history.findViewById(R.id.noDataText)));
    }
}
