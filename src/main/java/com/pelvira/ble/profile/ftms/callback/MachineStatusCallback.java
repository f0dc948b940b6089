package com.pelvira.ble.profile.ftms.callback;

import android.bluetooth.BluetoothDevice;

import com.pelvira.ble.profile.ftms.MachineStatusDataType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Extends MachineStatusDataType so TargetSpeed and the other parameter types resolve without
 * imports. Only onReceiveStopOrPause and onReceiveStatusWithoutParameter must be implemented.
 * Every other method defaults to an empty body, so a notification that is not overridden is
 * dropped without error.
 */
public interface MachineStatusCallback extends MachineStatusDataType {
    /**
     * 锻炼暂停或停止
     *
     * @param device   操作的设备
     * @param opCode   停止或暂停的操作码
     * @param reserved 保留参数
     */
    void onReceiveStopOrPause(final BluetoothDevice device,
                              @StopPauseCode final int opCode, final int reserved);

    /**
     * 不带参数的机器状态
     *
     * @param device         操作的设备
     * @param machineStatus  机器状态码
     */
    void onReceiveStatusWithoutParameter(final BluetoothDevice device,
                                         @MachineStatusCode int machineStatus);

    /**
     * 减速状态
     *
     * @param device     操作的设备
     * @param statusCode 减速状态码
     */
    default void onReceiveSpinDownStatus(final BluetoothDevice device,
                                         @SpinDownStatus final int statusCode) {
    }

    /**
     * 目标速度更改
     *
     * @param device      操作的设备
     * @param targetSpeed 目标设定速度
     */
    default void onReceiveTargetSpeedChanged(final BluetoothDevice device, TargetSpeed targetSpeed) {
    }

    /**
     * 目标倾斜度更改
     *
     * @param device         操作的设备
     * @param targetIncline 目标倾斜度
     */
    default void onReceiveTargetInclineChanged(final BluetoothDevice device, TargetIncline targetIncline) {
    }

    /**
     * 目标踏频更改
     *
     * @param device        操作的设备
     * @param targetCadence 目标踏频
     */
    default void onReceiveTargetCadenceChanged(final BluetoothDevice device, TargetCadence targetCadence) {
    }


    /**
     * 目标阻力级别更改
     *
     * @param device                 操作的设备
     * @param targetResistanceLevel 阻力级别
     */
    default void onReceiveTargetResistanceLevelChanged(final BluetoothDevice device,
                                                       TargetResistanceLevel targetResistanceLevel) {
    }


    /**
     * 目标功率更改
     *
     * @param device      操作的设备
     * @param targetPower 目标功率
     */
    default void onReceiveTargetPowerChanged(final BluetoothDevice device, TargetPower targetPower) {
    }


    /**
     * 目标心率更改
     *
     * @param device          操作的设备
     * @param targetHeartRate 目标心率
     */
    default void onReceiveTargetHeartRateChanged(final BluetoothDevice device, TargetHeartRate targetHeartRate) {
    }


    /**
     * 目标总能量消耗
     *
     * @param device                操作的设备
     * @param targetExpendedEnergy 目标总能量消耗
     */
    default void onReceiveTargetExpendedEnergyChanged(final BluetoothDevice device,
                                                      TargetExpendedEnergy targetExpendedEnergy) {
    }


    /**
     * 目标步数更改
     *
     * @param device           操作的设备
     * @param targetStepNumbers 目标步数
     */
    default void onReceiveTargetStepNumbersChanged(final BluetoothDevice device,
                                                   TargetStepNumbers targetStepNumbers) {
    }


    /**
     * 目标步幅数更改
     *
     * @param device             操作的设备
     * @param targetStrideNumbers 目标步幅数
     */
    default void onReceiveTargetStrideNumbersChanged(final BluetoothDevice device,
                                                     TargetStrideNumbers targetStrideNumbers) {
    }


    /**
     * 目标距离更改
     *
     * @param device         操作的设备
     * @param targetDistance 目标距离
     */
    default void onReceiveTargetDistanceChanged(final BluetoothDevice device,
                                                TargetDistance targetDistance) {
    }


    /**
     * 目标训练时间变更
     *
     * @param device             操作的设备
     * @param targetTrainingTime 目标训练时间
     */
    default void onReceiveTargetTrainingTimeChanged(final BluetoothDevice device,
                                                    TargetTrainingTime targetTrainingTime) {
    }


    /**
     * 车轮周长更改
     *
     * @param device             操作的设备
     * @param wheelCircumference 车轮周长
     */
    default void onReceiveWheelCircumferenceChanged(final BluetoothDevice device,
                                                    WheelCircumference wheelCircumference) {
    }


    /**
     * 室内单车模拟参数变化
     *
     * @param device                         操作的设备
     * @param indoorBikeSimulationParameters 模拟参数
     */
    default void onReceiveIndoorBikeSimulationParametersChanged(final BluetoothDevice device,
                                                                IndoorBikeSimulationParameters indoorBikeSimulationParameters) {
    }

    /**
     * Declared separately from ControlPointCallback.StopPauseCode, so the two are distinct
     * annotation types even though the names match. A class implementing both interfaces has to
     * qualify which one it means, since the simple name is ambiguous there.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StopPauseCode {
    }

    /**
     * SOURCE retention means these annotations vanish after compilation. They document which codes
     * a parameter carries, but nothing checks the int at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MachineStatusCode {
    }

    /**
     * Marks the int given to onReceiveSpinDownStatus, which does nothing unless overridden.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SpinDownStatus {
    }
}
