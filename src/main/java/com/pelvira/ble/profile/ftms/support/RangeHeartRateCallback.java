package com.pelvira.ble.profile.ftms.support;

import android.bluetooth.BluetoothDevice;

/**
 * Extends TargetSettingDataType so RangeHeartRate resolves unqualified; unlike the other range
 * callbacks, this one also passes the device.
 */
public interface RangeHeartRateCallback extends TargetSettingDataType{

    /**
     * Returns the target heart rate allowed by the FTMS capability.Status is the computer's response
     *
     * @param device device
     * @param status status
     */
    void onReceiveRangeHeartRate(BluetoothDevice device, RangeHeartRate status);
}
