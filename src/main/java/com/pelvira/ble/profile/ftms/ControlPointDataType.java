/*
 * Opcode, result-code and parameter constants for a Fitness Machine control point, plus a holder
 * for the speed range a spin-down response carries.
 */
package com.pelvira.ble.profile.ftms;

public interface ControlPointDataType {
    int REQUEST_CONTROL = 0x00;
    int RESET = 0x01;
    int SET_TARGET_SPEED = 0x02;
    int SET_TARGET_INCLINATION = 0x03;
    int SET_TARGET_RESISTANCE_LEVEL = 0x04;
    int SET_TARGET_POWER = 0x05;
    int SET_TARGET_HEART_RATE = 0x06;
    int START_OR_RESUME = 0x07;
    int STOP_OR_PAUSE = 0x08;
    int SET_TARGETED_EXPENDED_ENERGY = 0x09;
    int SET_TARGETED_NUMBER_OF_STEPS = 0x0A;
    int SET_TARGETED_NUMBER_OF_STRIDES = 0x0B;
    int SET_TARGETED_DISTANCE = 0x0C;
    int SET_TARGETED_TRAINING_TIME = 0x0D;
    int SET_TARGETED_TIME_IN_TWO_HEART_RATE_ZONES = 0x0E;
    int SET_TARGETED_TIME_IN_THREE_HEART_RATE_ZONES = 0x0F;
    int SET_TARGETED_TIME_IN_FIVE_HEART_RATE_ZONES = 0x10;
    int SET_INDOOR_BIKE_SIMULATION_PARAMETERS = 0x11;
    int SET_WHEEL_CIRCUMFERENCE = 0x12;
    int SPIN_DOWN_CONTROL = 0x13;
    int SET_TARGETED_CADENCE = 0x14;
    /**
     * Opcode of a response; the result codes below are reported inside it and share numbers with
     * request opcodes such as RESET, so they only make sense in that context.
     */
    int RESPONSE_CODE = 0x80;
    int RESULT_SUCCESS = 0x01;
    int RESULT_OP_NOT_SUPPORTED = 0x02;
    int RESULT_INVALID_PARAMETER = 0x03;
    int RESULT_OPERATION_FAILED = 0x04;
    int RESULT_CONTROL_NOT_PERMITTED = 0x05;
    /**
     * Parameter values sent with STOP_OR_PAUSE: 0x01 stops and 0x02 pauses.
     */
    int PARAMETER_STOP = 0x01;
    int PARAMETER_PAUSE = 0x02;

    /**
     * Target speed bounds in raw units of 0.01 km/h, so a targetSpeedLow of 1500 means 15 km/h;
     * formatType 18 is the code the other classes label uint16.
     */
    class SpinDownResponse {
        public final static int formatType = 18;
        public final int targetSpeedLow;
        public final int targetSpeedHigh;
        public final double resolution = 0.01;
        public final String unit = "Km/h";

        public SpinDownResponse(int targetSpeedLow, int targetSpeedHigh) {
            this.targetSpeedLow = targetSpeedLow;
            this.targetSpeedHigh = targetSpeedHigh;
        }
    }
}
