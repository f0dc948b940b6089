/*
 * Holds Bluetooth GATT service, characteristic and descriptor UUIDs as strings, plus static
 * getters that parse some of them on each call into java.util.UUID or Android ParcelUuid form.
 * Most strings follow the Bluetooth SIG base UUID, with a 16-bit assigned number in the last four
 * digits of the first group. UUID.fromString ignores hex letter case, so the mixed upper and lower
 * case across constants matters only if a caller compares the raw strings.
 */
package com.pelvira.ble.constant;

import android.os.ParcelUuid;

import java.util.UUID;

public class ServCharsUUID {
    //服务
    public static final String SERVICE_FITNESS_MACHINE="00001826-0000-1000-8000-00805F9B34FB";
    public static final String SERVICE_HEART_RATE="0000180D-0000-1000-8000-00805F9B34FB";
    public static final String SERVICE_DEVICE_INFORMATION="0000180a-0000-1000-8000-00805F9B34FB";
    /**
     * No getter parses the battery service or battery level strings, so callers pass them to
     * UUID.fromString themselves.
     */
    public static final String SERVICE_BATTERY="0000180f-0000-1000-8000-00805F9B34FB";

    /**
     * Written in lowercase, unlike the fitness machine and heart rate services; parsing hides the
     * difference, but plain string equality would not.
     */
    public static final String SERVICE_RENAME = "0000fff0-0000-1000-8000-00805f9b34fb";//重命名的服务
    /**
     * A full 128-bit UUID outside the SIG base pattern; CHARACTERISTIC_THINGY_MOTION differs from
     * it only in the last two digits of the first group.
     */
    public static final String SERVICE_THINGY_MOTION = "EF680400-9B35-4933-9B10-52FFA9740042";

    //特征
    public static final String CHANGE_DEVICE_NAME = "0000fff3-0000-1000-8000-00805F9B34FB";//设置修改 改动设备 新名字
    public static final String CHARACTERISTIC_THINGY_MOTION = "EF680406-9B35-4933-9B10-52FFA9740042";

    public static final String MODEL_NUMBER_CHARACTERISTIC = "00002a24-0000-1000-8000-00805F9B34FB";//modelnumber/铭牌  型号
    public static final String DEVICE_NAME_CHARACTERISTIC = "00002a00-0000-1000-8000-00805F9B34FB";//获取蓝牙设备的名称
    public static final String CHARACTERISTIC_BATTERY ="00002a19-0000-1000-8000-00805F9B34FB";
    /**
     * The feature characteristic comes first, then one data characteristic per machine kind: 2acd
     * to 2ad2 run in the same order as Treadmill through IndoorBike in FtmsType, and AscentTrainer
     * has none here.
     */
    public static final String CHARACTERISTIC_FITNESS_MACHINE_FEATURE = "00002acc-0000-1000-8000-00805F9B34FB";
    public static final String CHARACTERISTIC_TREADMILL = "00002acd-0000-1000-8000-00805F9B34FB";
    public static final String CHARACTERISTIC_CROSS_TRAINER = "00002ace-0000-1000-8000-00805F9B34FB";
    public static final String CHARACTERISTIC_STEP_CLIMBER = "00002acf-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_STAIR_CLIMBER = "00002ad0-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_ROWER = "00002ad1-0000-1000-8000-00805F9B34FB";
    public static final String CHARACTERISTIC_INDOOR_BIKE = "00002ad2-0000-1000-8000-00805F9B34FB";
    /**
     * Training status and the five supported-range characteristics that follow each have a UUID
     * getter and a ParcelUuid getter.
     */
    public static final String CHARACTERISTIC_TRAINING_STATUS = "00002ad3-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_SUPPORTED_SPEED_RANGE = "00002ad4-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_SUPPORTED_INCLINATION_RANGE = "00002ad5-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_SUPPORTED_RESISTANCE_LEVEL_RANGE = "00002ad6-0000-1000-8000-00805F9B34FB";
    public static final String CHARACTERISTIC_SUPPORTED_HEART_RATE_RANGE = "00002ad7-0000-1000-8000-00805f9b34fb";
    public static final String CHARACTERISTIC_SUPPORTED_POWER_RANGE = "00002ad8-0000-1000-8000-00805f9b34fb";
    /**
     * These pair with getControlPointChar and getFitMachStatusChar, which are named in the
     * singular, unlike the other getters.
     */
    public static final String CHARACTERISTIC_FITNESS_MACHINE_CONTROL_POINT = "00002ad9-0000-1000-8000-00805F9B34FB";
    public static final String CHARACTERISTIC_FITNESS_MACHINE_STATUS = "00002ada-0000-1000-8000-00805F9B34FB";
    public static final String CHARACTERISTIC_HEART_RATE_MEASURE = "00002A37-0000-1000-8000-00805F9B34FB";
    /**
     * Written in lowercase and not parsed by any getter, so callers convert it with
     * UUID.fromString.
     */
    public static final String DESCRIPTION_CHARACTERISTIC = "00002902-0000-1000-8000-00805f9b34fb";



    /**
     * Returns the UUID form, which BluetoothGatt.getService takes; a malformed string would throw
     * IllegalArgumentException here at call time, not at class load.
     */
    public static UUID getFitMachServ(){
        return UUID.fromString(SERVICE_FITNESS_MACHINE);
    }
    /**
     * ParcelUuid form of the same service, for Android APIs that take ParcelUuid, such as
     * ScanFilter.Builder.setServiceUuid when scanning for machines.
     */
    public static ParcelUuid getFitMachParcelServ(){
        return ParcelUuid.fromString(SERVICE_FITNESS_MACHINE);
    }
    public static UUID getHeartRateServ(){
        return UUID.fromString(SERVICE_HEART_RATE);
    }
    public static ParcelUuid getHeartRateParcelServ(){
        return ParcelUuid.fromString(SERVICE_HEART_RATE);
    }
    /**
     * The heart rate measurement characteristic, separate from the heart rate service above; it is
     * offered in both UUID and ParcelUuid forms.
     */
    public static UUID getHeartRateChars(){
        return UUID.fromString(CHARACTERISTIC_HEART_RATE_MEASURE);
    }
    public static ParcelUuid getHeartRateParcelChars(){
        return ParcelUuid.fromString(CHARACTERISTIC_HEART_RATE_MEASURE);
    }
    /**
     * The device information service has only a UUID getter; getModelNumberChar at the end of the
     * class gives its model number characteristic.
     */
    public static UUID getDeviceInfoServ(){
        return UUID.fromString(SERVICE_DEVICE_INFORMATION);
    }


    /**
     * From here on, each characteristic has a UUID getter and a ParcelUuid getter built from the
     * same constant, so both forms are equal by value.
     */
    public static UUID getMachineFeatureChars() {
        return UUID.fromString(CHARACTERISTIC_FITNESS_MACHINE_FEATURE);
    }
    public static ParcelUuid getMachineFeatureParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_FITNESS_MACHINE_FEATURE);
    }

    public static UUID getTreadmillChars() {
        return UUID.fromString(CHARACTERISTIC_TREADMILL);
    }
    public static ParcelUuid getTreadmillParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_TREADMILL);
    }
    public static UUID getCrossTrainerChars() {
        return UUID.fromString(CHARACTERISTIC_CROSS_TRAINER);
    }
    public static ParcelUuid getCrossTrainerParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_CROSS_TRAINER);
    }
    public static UUID getStepClimberChars() {
        return UUID.fromString(CHARACTERISTIC_STEP_CLIMBER);
    }
    public static ParcelUuid getStepClimberParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_STEP_CLIMBER);
    }
    public static UUID getStairClimberChars() {
        return UUID.fromString(CHARACTERISTIC_STAIR_CLIMBER);
    }
    public static ParcelUuid getStairClimberParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_STAIR_CLIMBER);
    }
    public static UUID getRowerChars() {
        return UUID.fromString(CHARACTERISTIC_ROWER);
    }
    public static ParcelUuid getRowerParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_ROWER);
    }
    public static UUID getIndoorBikeChars() {
        return UUID.fromString(CHARACTERISTIC_INDOOR_BIKE);
    }
    public static ParcelUuid getIndoorBikeParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_INDOOR_BIKE);
    }
    public static UUID getTrainingStatusChars() {
        return UUID.fromString(CHARACTERISTIC_TRAINING_STATUS);
    }
    public static ParcelUuid getTrainingStatusParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_TRAINING_STATUS);
    }
    public static UUID getSupportedSpeedChars() {
        return UUID.fromString(CHARACTERISTIC_SUPPORTED_SPEED_RANGE);
    }
    public static ParcelUuid getSupportedSpeedParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_SUPPORTED_SPEED_RANGE);
    }
    public static UUID getSupportedInclinationChars() {
        return UUID.fromString(CHARACTERISTIC_SUPPORTED_INCLINATION_RANGE);
    }
    public static ParcelUuid getSupportedInclinationParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_SUPPORTED_INCLINATION_RANGE);
    }
    public static UUID getSupportedResistanceLevelChars() {
        return UUID.fromString(CHARACTERISTIC_SUPPORTED_RESISTANCE_LEVEL_RANGE);
    }
    public static ParcelUuid getSupportedResistanceLevelParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_SUPPORTED_RESISTANCE_LEVEL_RANGE);
    }
    public static UUID getSupportedHeartRateChars() {
        return UUID.fromString(CHARACTERISTIC_SUPPORTED_HEART_RATE_RANGE);
    }
    public static ParcelUuid getSupportedHeartRateParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_SUPPORTED_HEART_RATE_RANGE);
    }
    public static UUID getSupportedPowerChars() {
        return UUID.fromString(CHARACTERISTIC_SUPPORTED_POWER_RANGE);
    }
    public static ParcelUuid getSupportedPowerParcelChars() {
        return ParcelUuid.fromString(CHARACTERISTIC_SUPPORTED_POWER_RANGE);
    }
    public static UUID getControlPointChar() {
        return UUID.fromString(CHARACTERISTIC_FITNESS_MACHINE_CONTROL_POINT);
    }
    public static ParcelUuid getControlPointParcelChar() {
        return ParcelUuid.fromString(CHARACTERISTIC_FITNESS_MACHINE_CONTROL_POINT);
    }
    public static UUID getFitMachStatusChar() {
        return UUID.fromString(CHARACTERISTIC_FITNESS_MACHINE_STATUS);
    }
    public static ParcelUuid getFitMachStatusParcelChar() {
        return ParcelUuid.fromString(CHARACTERISTIC_FITNESS_MACHINE_STATUS);
    }
    /**
     * Model number characteristic in UUID form only, parsed fresh on each call like every other
     * getter.
     */
    public static UUID getModelNumberChar(){
        return UUID.fromString(MODEL_NUMBER_CHARACTERISTIC);
    }


}
