package com.pelvira.ble.profile.ftms.support;

/**
 * Extends TargetSettingDataType so RangeInclination resolves unqualified; no device argument is
 * passed.
 */
public interface RangeInclinationCallback extends TargetSettingDataType{
    /**
     * Returns the target slope allowed by the FTMS capability. The state is the exerciser's response*
     *
     * @param status status
     */
    void onReceiveRangeInclination(RangeInclination status);
}
