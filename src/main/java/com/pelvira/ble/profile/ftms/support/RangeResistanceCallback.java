package com.pelvira.ble.profile.ftms.support;

/**
 * Extends TargetSettingDataType so RangeResistance resolves unqualified; no device argument is
 * passed.
 */
public interface RangeResistanceCallback extends TargetSettingDataType{

    /**
     * Returns the target resistance allowed by the FTMS capability. Status is the computer's response*
     *
     * @param status status
     */
    void onReceiveRangeResistance(RangeResistance status);
}
