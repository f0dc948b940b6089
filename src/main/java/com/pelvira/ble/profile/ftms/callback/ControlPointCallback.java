/*
 * Listener contract for replies to control-point requests, with three abstract methods, so every
 * implementer must supply all of them. One reports a plain success for a request op code, one
 * reports a spin-down success carrying a SpinDownResponse, and one reports an error with the
 * request op code and an error code.
 */
package com.pelvira.ble.profile.ftms.callback;

import android.bluetooth.BluetoothDevice;

import com.pelvira.ble.profile.ftms.ControlPointDataType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ControlPointCallback extends ControlPointDataType {
    /**
     * 成功的响应
     *
     * @param device        操作机器的蓝牙设备
     * @param requestOpCode 对哪个指令进行的响应
     */
    void onSuccessResponse(BluetoothDevice device, @RequestOpCode final int requestOpCode);

    void onSpinDownControlSuccessResponse(BluetoothDevice device, SpinDownResponse spinDownResponse);

    /**
     * FTMS错误响应
     *
     * @param device            操作机器的蓝牙设备
     * @param requestOpCode     对哪个指令进行的操作
     * @param responseErrorCode 错误响应码
     */
    void onFTMSRequestError(BluetoothDevice device,
                            @RequestOpCode final int requestOpCode,
                            @ResponseErrorCode int responseErrorCode);

    /**
     * Source-retention marker with no members. It is discarded at compile time, so it documents
     * which ints a parameter expects without any runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RequestOpCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ResponseErrorCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface StopPauseCode {
    }
}
