/*
 * Parses indications from the fitness machine control point and turns each packet into one
 * callback: success, spin-down success with its extra values, request error, or invalid data.
 * Every response starts with three UINT8 fields read in order: the response op code, the op code
 * of the request it answers, and the result code. Subclasses implement the ControlPointCallback
 * methods, and every path through onDataReceived ends in exactly one of them.
 */
package com.pelvira.ble.ftms.data.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.util.Log;

import com.pelvira.ble.profile.ftms.ControlPointDataType;
import com.pelvira.ble.profile.ftms.callback.ControlPointCallback;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

/**
 * @Description: 请求control point callback
 */
public abstract class ControlPointDataCallback extends ProfileReadResponse
        implements ControlPointCallback {

    private static final String TAG = "ControlPointCallback";

    public ControlPointDataCallback() {
        super();
    }

    public ControlPointDataCallback(final Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        Log.e(TAG, data.toString());
        BluetoothDevice bluetoothDevice = device;
        Data receivedData = data;
        // Anything shorter than the three header bytes cannot be decoded and is reported as
        // invalid.
        if (receivedData.size() < 3) {
            onInvalidDataReceived(bluetoothDevice,receivedData);
            return;
        }
        int offset = 0;
        final int opCode = receivedData.getIntValue(Data.FORMAT_UINT8, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT8);
        final int requestOpCode = receivedData.getIntValue(Data.FORMAT_UINT8, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT8);
        final int resultCode = receivedData.getIntValue(Data.FORMAT_UINT8, offset);
        offset += Data.getTypeLen(Data.FORMAT_UINT8);
        // 0x80: response code
        if (opCode != 0x80) {
            onInvalidDataReceived(bluetoothDevice,receivedData);
            return;
        }
        // result 1: success; 2..5: error codes
        if (resultCode == 1) {
            // 19: spin down control
            if (requestOpCode == 19){
                // A spin-down success carries two UINT16 values after the header, so it needs 3 +
                // 2 + 2 = 7 bytes.
                if (receivedData.size() < 7) {
                    onInvalidDataReceived(bluetoothDevice, receivedData);
                    return;
                }
                final int status = receivedData.getIntValue(Data.FORMAT_UINT16, offset);
                offset += Data.getTypeLen(Data.FORMAT_UINT16);
                final int targetSpeed = receivedData.getIntValue(Data.FORMAT_UINT16, offset);
                offset += Data.getTypeLen(Data.FORMAT_UINT16);
                onSpinDownControlSuccessResponse(bluetoothDevice,new ControlPointDataType.SpinDownResponse(status,targetSpeed));
            } else {
                // A success for any other request is reported with just that op code; e.g. bytes
                // 80 07 01 call onSuccessResponse(device, 7).
                onSuccessResponse(bluetoothDevice,requestOpCode);
            }
        } else if (resultCode == 2 ||
                resultCode == 3 ||
                resultCode == 4  ||
                resultCode == 5) {
            // Result codes 2 to 5 pass the code and the request op code to the error callback; any
            // other result code takes the invalid branch.
            onFTMSRequestError(bluetoothDevice,resultCode, requestOpCode);
        } else {
            onInvalidDataReceived(bluetoothDevice, receivedData);
        }
    }

}
