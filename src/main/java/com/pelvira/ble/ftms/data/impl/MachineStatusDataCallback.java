/*
 * Decodes a machine-status notification whose first byte is an op code. onDataReceived picks a
 * MachineStatusCallback method by that code, reads the parameter from offset 1 and wraps it in a
 * MachineStatusDataType value. Op codes 1, 3, 4 and 255 carry no parameter, 2 carries one raw
 * byte, and 18 carries four packed fields. Codes 15 to 17 and any code not listed are read but
 * passed to no callback. Apart from the log tag the class declares no fields, so each notification
 * is decoded on its own.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.util.Log;

import com.pelvira.ble.profile.ftms.MachineStatusDataType;
import com.pelvira.ble.profile.ftms.callback.MachineStatusCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

public abstract class MachineStatusDataCallback extends ProfileReadResponse implements MachineStatusCallback {
    private static final String TAG = "MachineStatusCallback";


    public MachineStatusDataCallback() {
    }

    public MachineStatusDataCallback(Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // Each payload is logged at error level before any decoding takes place.
        Log.e(TAG, data.toString());
        int index = 0;
        int opCode = data.getIntValue(Data.FORMAT_UINT8, index);//获取operator code标识
        //Op code 长度
        index += Data.getTypeLen(Data.FORMAT_UINT8);
        // The op codes without a parameter share one callback that receives the raw code, so the
        // subclass has to tell them apart.
        if (opCode == 1) {
            onReceiveStatusWithoutParameter(device, opCode);
        } else if (opCode == 255) {
            onReceiveStatusWithoutParameter(device, opCode);
        } else if (opCode == 3) {
            onReceiveStatusWithoutParameter(device, opCode);
        } else if (opCode == 2) {
            // The byte after op code 2 is passed on as a plain int, not wrapped in a value type.
            onReceiveStopOrPause(device,opCode, data.getIntValue(Data.FORMAT_UINT8, index));
        } else if (opCode == 4) {
            onReceiveStatusWithoutParameter(device, opCode);
        } else if (opCode == 5) {
            // Each single-parameter op code reads at offset 1 and leaves index where it is,
            // because nothing follows the parameter. The widths differ: unsigned 16-bit for speed,
            // energy, steps, strides, time and cadence; signed 16-bit for incline and power; one
            // byte for resistance and heart rate.
            int targetSpeed = data.getIntValue(Data.FORMAT_UINT16, index);
            onReceiveTargetSpeedChanged(device, new MachineStatusDataType.TargetSpeed(targetSpeed));
        } else if (opCode == 6) {
            int inclineChanged = data.getIntValue(Data.FORMAT_SINT16, index);
            onReceiveTargetInclineChanged(device, new MachineStatusDataType.TargetIncline(inclineChanged));
        } else if (opCode == 7) {
            int resistanceLevel = data.getIntValue(Data.FORMAT_UINT8, index);
            onReceiveTargetResistanceLevelChanged(device, new MachineStatusDataType.TargetResistanceLevel(resistanceLevel));
        } else if (opCode == 8) {
            int powerChanged = data.getIntValue(Data.FORMAT_SINT16, index);
            onReceiveTargetPowerChanged(device, new MachineStatusDataType.TargetPower(powerChanged));
        } else if (opCode == 9) {
            int targetHeartRate = data.getIntValue(Data.FORMAT_UINT8, index);
            onReceiveTargetHeartRateChanged(device, new MachineStatusDataType.TargetHeartRate(targetHeartRate));
        } else if (opCode == 10) {
            int targetExpendedEnergy = data.getIntValue(Data.FORMAT_UINT16, index);
            onReceiveTargetExpendedEnergyChanged(device, new MachineStatusDataType.TargetExpendedEnergy(targetExpendedEnergy));
        } else if (opCode == 11) {
            int targetStepNumber = data.getIntValue(Data.FORMAT_UINT16, index);
            onReceiveTargetStepNumbersChanged(device, new MachineStatusDataType.TargetStepNumbers(targetStepNumber));
        } else if (opCode == 12) {
            int targetStrideNumber = data.getIntValue(Data.FORMAT_UINT16, index);
            onReceiveTargetStrideNumbersChanged(device, new MachineStatusDataType.TargetStrideNumbers(targetStrideNumber));
        } else if (opCode == 13) {
            // The distance parameter is 24 bits, so it takes bytes 1 to 3.
            int targetDistance = data.getIntValue(Data.FORMAT_UINT24, index);
            onReceiveTargetDistanceChanged(device, new MachineStatusDataType.TargetDistance(targetDistance));
        } else if (opCode == 14) {
            int targetTrainingTime = data.getIntValue(Data.FORMAT_UINT16, index);
            onReceiveTargetTrainingTimeChanged(device, new MachineStatusDataType.TargetTrainingTime(targetTrainingTime));
        } else if (opCode == 15) {
        } else if (opCode == 16) {
        } else if (opCode == 17) {
        } else if (opCode == 18) {

            // Op code 18 packs wind at bytes 1–2, grade at 3–4, then one byte each at 5 and 6. The
            // fields are read in sequence, so index must move past each one.
            int windChanged = data.getIntValue(Data.FORMAT_SINT16, index);
            index += Data.getTypeLen(Data.FORMAT_SINT16);

            int gradeChanged = data.getIntValue(Data.FORMAT_SINT16, index);
            index += Data.getTypeLen(Data.FORMAT_SINT16);

            int crr = data.getIntValue(Data.FORMAT_UINT8, index);
            index += Data.getTypeLen(Data.FORMAT_UINT8);

            // This is the last packed field, so index is not advanced after it.
            int crw = data.getIntValue(Data.FORMAT_UINT8, index);

            onReceiveIndoorBikeSimulationParametersChanged(device, new MachineStatusDataType.IndoorBikeSimulationParameters(windChanged, gradeChanged, crr, crw));
        } else if (opCode == 19) {
            int wheelCircumference = data.getIntValue(Data.FORMAT_UINT16, index);
            onReceiveWheelCircumferenceChanged(device, new MachineStatusDataType.WheelCircumference(wheelCircumference));

        } else if (opCode == 20) {
            // The spin-down status byte is passed on as a raw int, with no value type.
            int spinDownStatus = data.getIntValue(Data.FORMAT_UINT8, index);
            onReceiveSpinDownStatus(device, spinDownStatus);

        } else if (opCode == 21) {
            // Target cadence is an unsigned 16-bit value read at offset 1.
            int targetCadence = data.getIntValue(Data.FORMAT_UINT16, index);
            onReceiveTargetCadenceChanged(device, new MachineStatusDataType.TargetCadence(targetCadence));
        }

    }
}
