package com.pelvira.ble.profile.ftms.support;

/**
 * Extends TargetSettingDataType so RangePower resolves unqualified; no device argument is passed.
 */
public interface RangePowerCallback extends TargetSettingDataType{

    /**
     * Returns the target power allowed by the FTMS capability. Status is the computer's response*
     *
     * @param status status
     */
    void onReceiveRangePower(RangePower status);
}
