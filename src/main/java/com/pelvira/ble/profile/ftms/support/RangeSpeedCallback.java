package com.pelvira.ble.profile.ftms.support;

/**
 * Extends TargetSettingDataType so RangeSpeed resolves unqualified; no device argument is passed.
 */
public interface RangeSpeedCallback extends TargetSettingDataType{
    /**
     * Returns the target speed range allowed by the FTMS capability. Status is the computer's response
     *
     * @param status status
     */
    void onReceiveRangeSpeed(RangeSpeed status);
}
