/*
 * Integer codes for training status, running consecutively from 0x00 through 0x0F. Interface
 * fields are implicitly public, static and final, so these work as compile-time constants in
 * switch cases.
 */
package com.pelvira.ble.profile.ftms;

public interface TrainingStatusDataType {
    /**
     * The codes are plain ints with no enum type, so nothing stops a caller from passing a value
     * outside 0x00 to 0x0F.
     */
    int OTHER = 0x00;
    int IDLE = 0x01;
    int WARMING_UP = 0x02;
    int LOW_INTENSITY_INTERVAL = 0x03;//low performance interval
    int HIGH_INTENSITY_INTERVAL = 0x04;//high performance interval
    int RECOVERY_INTERVAL = 0x05;
    int ISOMETRIC = 0x06;
    int HEART_RATE_CONTROL = 0x07;
    int FITNESS_TEST = 0x08;
    int SPEED_OUTSIDE_OF_CONTROL_REGION_LOW = 0x09;
    int SPEED_OUTSIDE_OF_CONTROL_REGION_HIGH = 0x0A;
    int COOL_DOWN = 0x0B;
    int WATT_CONTROL = 0x0C;
    int MANUAL_MODE = 0x0D;
    int PRE_WORKOUT = 0x0E;
    int POST_WORKOUT = 0x0F;
}
