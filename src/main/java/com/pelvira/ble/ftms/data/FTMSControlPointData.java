/*
 * Builds the byte payloads written to the fitness machine control point: each public method
 * returns one command, an op code byte that may be followed by a parameter. Commands without a
 * value go through Data.opCode, while commands with a numeric value are packed by the
 * three-argument create, which sizes the buffer from the value's format.
 */
package com.pelvira.ble.ftms.data;

import com.pelvira.ble.profile.ftms.ControlPointDataType;
import com.pelvira.ble_library.data.Data;
import com.pelvira.ble_library.data.MutableData;

/**
 * @Description: 控制点
 */

final public class FTMSControlPointData implements ControlPointDataType {

    public static Data requestControl() {
        return create((byte) 0x00);
    }

    public static Data reset() {
        return create((byte) 0x01);
    }

    public static Data setTargetSpeed(int targetSpeed) {
        return create(0x02, Data.FORMAT_UINT16,targetSpeed);
    }

    public static Data setTargetInclination(int targetInclination) {
        return create(0x03, Data.FORMAT_SINT16,targetInclination);
    }

    public static Data setTargetResistance(int resistance) {
        return create(0x04, Data.FORMAT_SINT16,resistance);
    }

    public static Data setTargetPower(int power) {
        return create(0x05, Data.FORMAT_SINT16,power);
    }

    public static Data setTargetHeartRate(int targetHeartRate) {
        return create(0x06, Data.FORMAT_UINT8,targetHeartRate);
    }

    public static Data startOrResume() {
        return create((byte) 0x07);
    }

    /**
     * Pause and stop share op code 0x08 and differ only in the parameter byte, 0x02 versus 0x01.
     */
    public static Data pause() {
        return create(0x08,(byte) 0x02);
    }

    public static Data stop() {
        return create(0x08,(byte)0x01);
    }

    private static Data create(final byte opCode) {
        return Data.opCode(opCode);
    }

    private static Data create(final int opCode, final byte bytes) {
        return  Data.opCode((byte) opCode,bytes);
    }

    /**
     * The buffer holds one op-code byte plus the format's length, with the value written at offset
     * 1; e.g. setTargetSpeed(500) gives 3 bytes: 0x02, then 500 as a UINT16. Values outside the
     * format's range are not checked here.
     */
    private static Data create(final int opCode, final int typeOfInt, final int value) {
        final int typeLen = Data.getTypeLen(typeOfInt);
        final MutableData mutableData = new MutableData(new byte[typeLen + 1]);
        mutableData.setByte(opCode, 0);
        mutableData.setValue(value, typeOfInt,1);
        return mutableData;
    }

}
