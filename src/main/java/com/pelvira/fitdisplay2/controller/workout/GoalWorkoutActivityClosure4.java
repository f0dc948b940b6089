package com.pelvira.fitdisplay2.controller.workout;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.ftms.data.impl.ControlPointDataCallback;
import com.pelvira.ble.profile.ftms.ControlPointDataType;

class GoalWorkoutActivityClosure4 extends ControlPointDataCallback {
    final GoalWorkoutActivity activity;

    GoalWorkoutActivityClosure4(final GoalWorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(BluetoothDevice device, int requestedOpCode) {
        switch (requestedOpCode) {
            case 0: // request control granted
                if (activity.needRestart) {
                    activity.startWorkoutCommand();
                    activity.needRestart = false;
                }
                break;
            case 7: // start or resume accepted
                activity.runWorkout();
                break;
        }
    }

    @Override
    public void onFTMSRequestError(BluetoothDevice device, int resultCode, int requestOpCode) {
        switch (resultCode) {
            case 5: // control not permitted: request control again
                if (requestOpCode == 7) {
                    activity.needRestart = true;
                }
                JhtConnectManager.getInstance().requestControlPermission();

                break;
            case 4: // operation failed: abort the workout shortly after
                activity.runOnUiThread(() -> {
                    activity.handler = new Handler(Looper.getMainLooper());
                    activity.handler.postDelayed(new ConnectFailRunnable(this), 100);
                });
                break;
        }
    }

    @Override
    public void onSpinDownControlSuccessResponse(BluetoothDevice device, ControlPointDataType.SpinDownResponse response){

    }
}
