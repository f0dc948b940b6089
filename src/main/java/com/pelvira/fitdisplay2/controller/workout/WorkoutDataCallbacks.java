/*
 * Keeps one training-data callback field per machine family and installs the chosen callback on
 * the JhtConnectManager singleton. register picks the callback class from the FtmsType. Each
 * callback reposts the parsed data to the activity's UI thread before handing it to the consumer,
 * so the consumer may update views. setHasCountTime forwards a flag only to callbacks already
 * created, so it has no effect before register.
 */
package com.pelvira.fitdisplay2.controller.workout;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import androidx.core.util.Consumer;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.ftms.data.impl.CrossTrainerDataCallback;
import com.pelvira.ble.ftms.data.impl.IndoorBikeDataCallback;
import com.pelvira.ble.ftms.data.impl.TreadmillDataCallback;
import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.ftms.data.train.TrainData;
import com.pelvira.ble.ftms.data.train.TreadmillData;

/**
 * The training-data callbacks of the goal, Sprint 8 and target heart rate workouts: one for the connected machine's
 * type, handing its data to the screen on the UI thread.
 */
class WorkoutDataCallbacks {
    private TreadmillDataCallback treadmillDataCallback;
    private CrossTrainerDataCallback crossTrainerDataCallback;
    private IndoorBikeDataCallback indoorBikeDataCallback;

    /**
     * A second call replaces the field for that family and installs the new callback; fields set
     * by earlier calls for other types stay set.
     */
    void register(FtmsType type, Activity activity, Consumer<TrainData> onTrainData) {
        switch (type) {
            case Treadmill:
                treadmillDataCallback = new TreadmillDataCallback() {
                    @Override
                    public void onReceiveData(BluetoothDevice device, TreadmillData data) {
                        activity.runOnUiThread(() -> onTrainData.accept(data));
                    }
                };
                JhtConnectManager.getInstance().setTreadmillDataCallback(treadmillDataCallback);
                break;
            case AscentTrainer:
            // AscentTrainer falls through to share the cross trainer callback and data type.
            case CrossTrainer:
                crossTrainerDataCallback = new CrossTrainerDataCallback() {
                    @Override
                    public void onReceiveData(BluetoothDevice device, CrossTrainerData data) {
                        activity.runOnUiThread(() -> onTrainData.accept(data));
                    }
                };
                JhtConnectManager.getInstance().setCrossTrainerDataCallback(crossTrainerDataCallback);
                break;
            case IndoorBike:
                indoorBikeDataCallback = new IndoorBikeDataCallback() {
                    @Override
                    public void onReceiveData(BluetoothDevice device, IndoorBikeData data) {
                        activity.runOnUiThread(() -> onTrainData.accept(data));
                    }
                };
                JhtConnectManager.getInstance().setIndoorBikeDataCallback(indoorBikeDataCallback);
                break;
            // Any other type registers nothing, so no data reaches the consumer and
            // setHasCountTime finds no callback.
            default:
                break;
        }
    }

    // the machine counts elapsed time once it runs (training status 13)
    void setHasCountTime(boolean hasCountTime) {
        // The null checks skip the families that were never registered.
        if (treadmillDataCallback != null) treadmillDataCallback.setHasCountTime(hasCountTime);
        if (crossTrainerDataCallback != null) crossTrainerDataCallback.setHasCountTime(hasCountTime);
        if (indoorBikeDataCallback != null) indoorBikeDataCallback.setHasCountTime(hasCountTime);
    }
}
