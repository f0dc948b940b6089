/*
 * Decodes the machine's feature characteristic, two UINT32 bit fields, into feature and
 * target-setting objects and passes them to onFTMSFeaturesReceived. A packet of any other length
 * goes to onInvalidDataReceived instead.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.util.Log;

import com.pelvira.ble.profile.ftms.FTMSFeatureTypes;
import com.pelvira.ble.profile.ftms.callback.FTMSFeatureCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

/**
 * @Description: FTMS 特征功能数据回调
 */
public abstract class FTMSFeatureDataCallback extends ProfileReadResponse
        implements FTMSFeatureCallback {

    private static final String TAG = "FTMSFeatureDataCallback";

    public FTMSFeatureDataCallback() {
        super();
    }

    protected FTMSFeatureDataCallback(final Parcel in) {
        super(in);
    }


    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        Log.e(TAG, data.toString());
        BluetoothDevice bluetoothDevice = device;
        Data receivedData = data;
        // Exactly 8 bytes are required, 4 per field, so a longer or shorter packet is rejected
        // rather than partly read.
        if (receivedData.size() != 8) {
            onInvalidDataReceived(bluetoothDevice,receivedData);
            return;
        }
        int offset = 0;
        final int features = receivedData.getIntValue(Data.FORMAT_UINT32, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT32);
        // The target-setting field starts at offset 4, right after the machine features.
        final int settingFeatures = receivedData.getIntValue(Data.FORMAT_UINT32, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT32);
        FTMSFeatureTypes.FTMSFeatures ftmsFeatures = new FTMSFeatureTypes.FTMSFeatures(features);
        FTMSFeatureTypes.TargetSettingFeature targetSettingFeature = new FTMSFeatureTypes.TargetSettingFeature(settingFeatures);
        onFTMSFeaturesReceived(bluetoothDevice,ftmsFeatures,targetSettingFeature);
    }
}
