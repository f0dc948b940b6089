/*
 * Listener for training-status updates. Its single abstract method receives the device and an int
 * status code marked with TrainingStatusCode.
 */
package com.pelvira.ble.profile.ftms.callback;

import android.bluetooth.BluetoothDevice;

import com.pelvira.ble.profile.ftms.TrainingStatusDataType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 训练设备状态回调
 */
public interface TrainingStatusCallback extends TrainingStatusDataType {
    /**
     * 训练状态
     *
     * @param device             操作的设备
     * @param trainingStatusCode 训练状态码
     */
    void onReceiveTrainingStatus(final BluetoothDevice device, @TrainingStatusCode final int trainingStatusCode);

    /**
     * Source retention only: the marker is dropped at compile time and does not restrict the int
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TrainingStatusCode {
    }

}
