/*
 * Feature menu whose five buttons open the workout setup screens. The three goal buttons open the
 * goal setup with a "type" extra, while pace and target heart rate open their own setups. The
 * layout is kept in mView, which setGoalButton reads, so the buttons can only be wired after the
 * inflate.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureGoalWorkoutSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutPaceSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutTargetHeartSetupActivity;

public class FeatureFragment extends Fragment {
    public static final String TAG = "FeatureFragment";
    private View mView;

    public static FeatureFragment newInstance() {
        FeatureFragment fragment = new FeatureFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_feature, container, false);
        // distance is the goal setup's default type
        setGoalButton(R.id.distance_goal_btn, null);
        // Time and calories pass their own names as the "type" extra, which the goal setup reads.
        setGoalButton(R.id.time_goal_btn, "time");
        setGoalButton(R.id.calories_goal_btn, "calories");
        mView.findViewById(R.id.pace_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FeatureWorkoutPaceSetupActivity.class));
            }
        });
        mView.findViewById(R.id.target_heart_rate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FeatureWorkoutTargetHeartSetupActivity.class));
            }
        });
        return mView;
    }

    /**
     * The listener captures type, so each button keeps its own value on every click.
     */
    private void setGoalButton(int id, final String type) {
        mView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FeatureGoalWorkoutSetupActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }
}
