package com.pelvira.ble.profile.ftms.callback;

import android.bluetooth.BluetoothDevice;

import com.pelvira.ble.profile.ftms.FTMSFeatureTypes;

/**
 * Extends FTMSFeatureTypes so implementers can name FTMSFeatures and TargetSettingFeature without
 * qualifying them.
 */
public interface FTMSFeatureCallback extends FTMSFeatureTypes {
    /**
     * 获取从设备发送的FTMS特性
     *
     * @param device                从设备
     * @param ftmsFeatures          FTMS特性
     * @param targetSettingFeatures 目标设置特性
     */
    void onFTMSFeaturesReceived(BluetoothDevice device
            , FTMSFeatures ftmsFeatures
            , TargetSettingFeature targetSettingFeatures);
}
