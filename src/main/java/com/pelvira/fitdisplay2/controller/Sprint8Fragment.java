/*
 * Shows the Sprint 8 entry page and decides where its setup button leads from the current
 * equipment connection: with no FTMS device it opens the scan screen, for a treadmill without
 * inclination support it opens NotSupportDialog, and otherwise it opens
 * Sprint8WorkoutSetupActivity.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workoutSetup.Sprint8WorkoutSetupActivity;

public class Sprint8Fragment extends Fragment{
    public static final String TAG = "Sprint8Fragment";
    /**
     * Static, so the most recently inflated layout is shared by every instance of this fragment.
     */
    private static View mView;
    private View mWorkoutSetupBtn;

    public static Sprint8Fragment newInstance() {
        Sprint8Fragment fragment = new Sprint8Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_sprint8, container, false);
        mWorkoutSetupBtn = mView.findViewById(R.id.workout_setup_btn);
        mWorkoutSetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check must come first, because the next branch calls getJhtType on the
                // device.
                if (JhtConnectManager.getInstance().getFtmsDevice() == null){
                    Intent intent2 = new Intent(getContext(), EquipmentScanActivity.class);
                    startActivity(intent2);
                } else if (JhtConnectManager.getInstance().getFtmsDevice().getJhtType() == FtmsType.Treadmill && !JhtConnectManager.getInstance().isSupportInclination()){
                    Intent intent2 = new Intent(getContext(), NotSupportDialog.class);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(getActivity(), Sprint8WorkoutSetupActivity.class);
                    startActivity(intent);
                }
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
