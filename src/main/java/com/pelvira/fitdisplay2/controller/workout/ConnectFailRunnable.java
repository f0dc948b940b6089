/*
 * Aborts a goal workout after an operation failure: it marks the activity's connection as failed,
 * disconnects everything, records failure type 0 and a failure flag on the setup screen's static
 * state, then closes the activity.
 */
package com.pelvira.fitdisplay2.controller.workout;

import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureGoalWorkoutSetupActivity;

class ConnectFailRunnable implements Runnable {
    final GoalWorkoutControlPointCallback callback;

    ConnectFailRunnable(final GoalWorkoutControlPointCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.connectFalse = true;
        callback.activity.disconnectAll();
        FeatureGoalWorkoutSetupActivity.setConnectFailType(0);
        FeatureGoalWorkoutSetupActivity.setConnectFail(true);
        callback.activity.finish();
    }
}
