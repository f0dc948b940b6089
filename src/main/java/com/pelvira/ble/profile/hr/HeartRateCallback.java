package com.pelvira.ble.profile.hr;

import android.bluetooth.BluetoothDevice;

import com.pelvira.ble.hr.data.HeartRateData;

/**
 * Extends HeartRateDataType so implementers reach its members unqualified. The data arrives
 * already parsed.
 */
public interface HeartRateCallback extends HeartRateDataType {

    /**
     * Returns the parsed data
     *
     * @param device
     * @param data
     */
    void onReceiveData(BluetoothDevice device, HeartRateData data);
}
