/*
 * Plain public holder for a workout time in seconds and a target heart rate in bpm.
 */
package com.pelvira.fitdisplay2.model;

public class HeartRateSettingData {
    /**
     * 在RUN界面的运动时间选择，以秒为单位
     */
    public int workoutTime;
    /**
     * 在RUN界面的目标心率设置，以bpm为单位
     */
    public int targetHeartRate;
}
