/*
 * Hosts a four-tab bottom menu that swaps fragments among three containers (workout, equipment and
 * a shared content container), and offers navigation methods that start other activities. onCreate
 * builds the tab views and two icon lists in the same order and hands them to ToggleButtonMenuBar
 * with a listener that maps tab indices 0 to 3 onto the four fragment-switching methods. Each
 * switching method creates a fresh fragment and passes it to setFragment. setFragment decides
 * which container is visible, clears the content container and commits the new fragment. The
 * static fields expose the last selected tab index and this activity instance to other code.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workout.PaceActivity;
import com.pelvira.fitdisplay2.controller.workout.Sprint8Activity;
import com.pelvira.fitdisplay2.controller.workout.TargetHeartRateActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureGoalWorkoutSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutTargetHeartSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.Sprint8WorkoutLevelActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.Sprint8WorkoutSetupActivity;
import com.pelvira.fitdisplay2.view.IBottomBarBtnOnClick;
import com.pelvira.fitdisplay2.view.ToggleButtonMenuBar;

import java.util.ArrayList;
import java.util.List;

public class MainPageActivity extends BaseActivity {
    private View btn_workout_view;
    private View btn_notification_view;
    private View btn_equipment_view;
    private View btn_personal_view;

    /**
     * Public so other code can reach the bottom bar built in onCreate.
     */
    public ToggleButtonMenuBar menuBar;

    /**
     * Each of these four fields holds the instance most recently created by its matching
     * to...Fragment method and is replaced on every tab switch.
     */
    private Fragment fragment_workout;
    private Fragment fragment_notification;
    private Fragment fragment_my_equipment;
    private Fragment fragment_profile;

    /**
     * Containers whose visibility setFragment toggles: the equipment container holds
     * MyEquipmentFragment and the workout container holds WorkoutMainFragment.
     */
    private View view_equipment;
    private View view_workout;

    /**
     * Updated on every menu click with the tapped index: 0 workout, 1 notification, 2 equipment, 3
     * profile.
     */
    public static int currentChannelSelected;

    /**
     * Set to this activity in onCreate and overwritten by each later onCreate.
     */
    public static Context ct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        ct = this;
        btn_workout_view = findViewById(R.id.btn_workout_view);
        btn_notification_view = findViewById(R.id.btn_notification_view);
        btn_equipment_view = findViewById(R.id.btn_equipment_view);
        btn_personal_view = findViewById(R.id.btn_personal_view);

        view_equipment = findViewById(R.id.fragment_equipment);
        view_workout = findViewById(R.id.fragment_workout);

        // If the extra is missing, the default of true opens the workout tab; only an explicit
        // false opens the equipment tab.
        boolean isComeBack = getIntent().getBooleanExtra("isComeBack", true);

        // The order of this list fixes the tab indices used by the listener, so the two icon lists
        // below must follow the same order.
        ArrayList<View> list = new ArrayList<>();
        list.add(btn_workout_view);
        list.add(btn_notification_view);
        list.add(btn_equipment_view);
        list.add(btn_personal_view);

        ArrayList<Integer> positiveResource = new ArrayList<>();
        positiveResource.add(R.mipmap.ic_workout_a);
        positiveResource.add(R.mipmap.ic_notification_a);
        positiveResource.add(R.mipmap.ic_equipment_a);
        positiveResource.add(R.mipmap.ic_profile_a);

        ArrayList<Integer> negtiveResource = new ArrayList<>();
        negtiveResource.add(R.mipmap.ic_workout);
        negtiveResource.add(R.mipmap.ic_notification);
        negtiveResource.add(R.mipmap.ic_equipment);
        negtiveResource.add(R.mipmap.ic_profile);


        // The index is recorded before switching, so an index outside 0 to 3 is still stored in
        // currentChannelSelected but opens nothing.
        IBottomBarBtnOnClick menuClickListener = new IBottomBarBtnOnClick() {
            @Override
            public void btnOnClick(int currentId, boolean isCheckd) {
                currentChannelSelected = currentId;
                switch (currentId) {
                    case 0:
                        toWorkoutFragment();
                        break;

                    case 1:
                        toNotificationFragment();
                        break;

                    case 2:
                        toMyEquipmentFragment();
                        break;

                    case 3:
                        toProfileFragment();
                        break;
                    default:
                        break;
                }
            }
        };

        menuBar = new ToggleButtonMenuBar(this, list, negtiveResource, positiveResource, menuClickListener) {
        };

        // The starting tab is marked on the bar and its fragment is then loaded directly.
        if (isComeBack) {
            menuBar.setClick(0, false);
            toWorkoutFragment();
        } else {
            menuBar.setClick(2, false);
            toMyEquipmentFragment();
        }
    }

    /**
     * For the equipment or workout fragment, that container is shown and the other is hidden. If
     * that container already holds a fragment, only the content container is cleared and false is
     * returned, so the existing fragment is kept and the new instance is dropped. Any other
     * fragment hides both containers. For example, tab 1 (notification) hides both containers,
     * clears the content container and replaces into fragment_content. The marginTop parameter is
     * not read here.
     */
    private boolean setFragment(Fragment f, int marginTop, int layoutId) {
        if (MyEquipmentFragment.class.isInstance(f)) {
            view_workout.setVisibility(View.GONE);
            view_equipment.setVisibility(View.VISIBLE);
            // The empty branch lets a first visit fall through to the commit below.
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_equipment) == null) {
            } else {
                removeFragment();
                return false;
            }
        } else {
            view_equipment.setVisibility(View.GONE);
        }

        if (WorkoutMainFragment.class.isInstance(f)) {
            view_workout.setVisibility(View.VISIBLE);
            view_equipment.setVisibility(View.GONE);
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_workout) == null) {

            } else {
                removeFragment();
                return false;
            }
        } else {
            view_workout.setVisibility(View.GONE);
        }

        // This clears a notification or profile fragment so that it does not linger when another
        // tab is chosen.
        removeFragment();

        if (f != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(layoutId, f);
            // Each tab switch is pushed onto the back stack under the fragment's class name.
            // commitAllowingStateLoss permits the commit even after the activity state has been
            // saved.
            fragmentTransaction.addToBackStack(f.getClass().getName());
            fragmentTransaction.commitAllowingStateLoss();
            return true;
        } else {

            return false;
        }
    }

    /**
     * Only the shared content container is cleared; the workout and equipment containers are left
     * as they are.
     */
    private void removeFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_content) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(R.id.fragment_content))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Sets only the top margin of the given container and zeroes the other three; the cast
     * requires the container's layout params to be MarginLayoutParams.
     */
    private void setFragmentMargins(int layoutId, int marginTop) {
        FrameLayout btn = findViewById(layoutId);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btn.getLayoutParams();
        params.setMargins(0, marginTop, 0, 0);
        btn.setLayoutParams(params);
    }

    public void toWorkoutFragment() {
        fragment_workout = WorkoutMainFragment.newInstance();
        setFragment(fragment_workout, 0, R.id.fragment_workout);

    }

    public void toNotificationFragment() {
        fragment_notification = NotificationFragment.newInstance();
        setFragment(fragment_notification, 0, R.id.fragment_content);

    }

    public void toMyEquipmentFragment() {
        fragment_my_equipment = MyEquipmentFragment.newInstance();
        setFragment(fragment_my_equipment, 0, R.id.fragment_equipment);
        // The commit in setFragment is asynchronous, so this lookup finds a fragment that was
        // already in the container, for example on a return to the tab; on the first visit it
        // finds none and no refresh happens.
        MyEquipmentFragment fragment=(MyEquipmentFragment )getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
        if(fragment!=null) {
            fragment.refresh();
        }

    }

    public void toProfileFragment() {
        fragment_profile = ProfileFragment.newInstance();
        setFragment(fragment_profile, 0, R.id.fragment_content);

    }

    /**
     * finish() removes this activity, so the login screen replaces the main page.
     */
    public void toLoginPage() {
        Intent intent = new Intent(MainPageActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    public void toAddMyEquipment() {
        Intent intent = new Intent(MainPageActivity.this, AddMyEquipmentActivity.class);
        startActivity(intent);
    }

    public void toSpring8() {
        Intent intent = new Intent(MainPageActivity.this, Sprint8Activity.class);
        startActivity(intent);
    }

    public void toTargetHeartRate() {
        Intent intent = new Intent(MainPageActivity.this, TargetHeartRateActivity.class);
        startActivity(intent);
    }

    public void toPace() {
        Intent intent = new Intent(MainPageActivity.this, PaceActivity.class);
        startActivity(intent);
    }

    public void toSummary() {
        Intent intent = new Intent(MainPageActivity.this, SummarySprint8Activity.class);
        startActivity(intent);
    }

    /**
     * This method and toSummaryLeaderPace both open SummaryChartActivity with no extras.
     */
    public void toSummaryLeader()
    {Intent intent = new Intent(MainPageActivity.this, SummaryChartActivity.class);
        startActivity(intent);
    }

    public void toSummaryLeaderPace() {
        Intent intent = new Intent(MainPageActivity.this, SummaryChartActivity.class);
        startActivity(intent);
    }

    public void toWorkoutSetup() {
        Intent intent = new Intent(MainPageActivity.this, Sprint8WorkoutSetupActivity.class);
        startActivity(intent);
    }

    public void toSprint8WorkoutLevel() {
        Intent intent = new Intent(MainPageActivity.this, Sprint8WorkoutLevelActivity.class);
        startActivity(intent);
    }

    public void toFeatureWorkoutDistanceSetup() {
        Intent intent = new Intent(MainPageActivity.this, FeatureGoalWorkoutSetupActivity.class);
        startActivity(intent);
    }


    // Back navigation is disabled on the main page.
    @Override
    public void onBackPressed() {
    }

    /**
     * Like the other setup launchers, this keeps the main page beneath the new activity.
     */
    public void toFeatureWorkoutTargetHeartRateSetup() {
        Intent intent = new Intent(MainPageActivity.this, FeatureWorkoutTargetHeartSetupActivity.class);
        startActivity(intent);
    }



}
