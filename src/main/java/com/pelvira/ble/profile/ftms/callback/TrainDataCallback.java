/*
 * Generic listener that receives one data object of type T with its device.
 */
package com.pelvira.ble.profile.ftms.callback;

import android.bluetooth.BluetoothDevice;

/*** 训练数据回调接口 */
public interface TrainDataCallback<T> {
    void onReceiveData(final BluetoothDevice device, final T data);
}
