/*
 * Connects to a heart rate service over GATT and forwards each notification from its heart rate
 * characteristic to an optional HeartRateDataCallback. isRequiredServiceSupported finds and caches
 * the characteristic, initialize subscribes to it, and onServicesInvalidated drops the cached
 * reference.
 */
package com.pelvira.ble.hr;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.pelvira.ble.constant.ServCharsUUID;
import com.pelvira.ble.hr.data.HeartRateDataCallback;
import com.pelvira.ble_library.BleManager;

public class HRManager extends BleManager {

    private HeartRateDataCallback heartRateDataCallback;

    public void setHeartRateDataCallback(HeartRateDataCallback heartRateDataCallback) {
        this.heartRateDataCallback = heartRateDataCallback;
    }

    public HRManager(Context context) {
        super(context);
    }

    private static final String TAG = "HRManager";
    private BluetoothGattCharacteristic heartRateCharacteristic;


    @Override
    protected void initialize() {
        super.initialize();
        // Every notification is logged. It reaches the callback only when one is set and reports
        // isValid(); otherwise it is dropped.
        setNotificationCallback(heartRateCharacteristic).with((device, data) -> {
            Log.e(TAG, "Heart Rate data:" + data.toString());
            if (heartRateDataCallback != null && heartRateDataCallback.isValid()) {
                heartRateDataCallback.onDataReceived(device, data);
            }

        });
        enableNotifications(heartRateCharacteristic).enqueue();
    }

    @Override
    protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        BluetoothGattService heartRateService = gatt.getService(ServCharsUUID.getHeartRateServ());
        if (heartRateService != null) {
            for (BluetoothGattCharacteristic characteristic : heartRateService.getCharacteristics()) {
                Log.i(TAG, characteristic.toString());
            }
            // Cached for initialize. When the service is present but lacks the characteristic, the
            // field becomes null and the method returns false.
            heartRateCharacteristic = heartRateService.getCharacteristic(ServCharsUUID.getHeartRateChars());
        }

        return heartRateCharacteristic != null;
    }

    @Override
    protected void onServicesInvalidated() {
        // Clearing the reference keeps a characteristic from an earlier service discovery from
        // being reused after the services change.
        heartRateCharacteristic = null;
    }


}
