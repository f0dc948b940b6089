/*
 * Reacts to fitness machine control point responses for a goal workout activity and drives its
 * start sequence. When control is granted, a deferred start command may be sent. When a start or
 * resume is accepted, the workout runs. A start refused for lack of control sets needRestart and
 * requests control again, so the start is retried once control is granted. An operation failure
 * schedules the abort.
 */
package com.pelvira.fitdisplay2.controller.workout;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.ftms.data.impl.ControlPointDataCallback;
import com.pelvira.ble.profile.ftms.ControlPointDataType;

class GoalWorkoutControlPointCallback extends ControlPointDataCallback {
    final GoalWorkoutActivity activity;

    GoalWorkoutControlPointCallback(final GoalWorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(BluetoothDevice device, int requestedOpCode) {
        switch (requestedOpCode) {
            case ControlPointDataType.REQUEST_CONTROL: // request control granted
                // needRestart is set only after a refused start, so an ordinary control grant
                // sends no start command. Clearing the flag stops later grants from starting the
                // workout again.
                if (activity.needRestart) {
                    activity.startWorkoutCommand();
                    activity.needRestart = false;
                }
                break;
            case ControlPointDataType.START_OR_RESUME: // start or resume accepted
                activity.runWorkout();
                break;
        }
    }

    @Override
    public void onFTMSRequestError(BluetoothDevice device, int resultCode, int requestOpCode) {
        switch (resultCode) {
            case ControlPointDataType.RESULT_CONTROL_NOT_PERMITTED: // control not permitted: request control again
                if (requestOpCode == ControlPointDataType.START_OR_RESUME) {
                    activity.needRestart = true;
                }
                JhtConnectManager.getInstance().requestControlPermission();

                break;
            case ControlPointDataType.RESULT_OPERATION_FAILED: // operation failed: abort the workout shortly after
                activity.runOnUiThread(() -> {
                    // A new main-looper handler replaces the activity's handler, and the abort
                    // runs on the main thread about 100 ms later.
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
