/*
 * Holds the op codes a fitness machine reports in its status notifications, plus one value class
 * per kind of changed target. Each target class keeps the raw integer together with a GATT format
 * constant, a resolution and a unit. Its toString passes the raw value and resolution to
 * FtmsUtil.mcl to build a readable message. The numbers overlap: 0x01 serves as RESET,
 * SPIN_DOWN_REQUESTED and PARAMETER_STOP. A code's meaning therefore depends on whether it is the
 * op code itself or a parameter byte that follows one.
 */
package com.pelvira.ble.profile.ftms;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.ble.util.FtmsUtil;

public interface MachineStatusDataType {
  /**
   * Fields of an interface are implicitly public static final, so these ints are compile-time
   * constants usable as switch case labels.
   */
  int RESET = 0x01;
  /**
   * The spin-down values 0x01 to 0x04 are parameter values that follow SPIN_DOWN_STATUS rather
   * than op codes, which is why they reuse numbers taken by other names.
   */
  int SPIN_DOWN_REQUESTED = 0x01;
  int SPIN_DOWN_SUCCESS = 0x02;
  int SPIN_DOWN_ERROR = 0x03;
  int SPIN_DOWN_STOP_PEDALING = 0x04;
  /**
   * PARAMETER_STOP and PARAMETER_PAUSE share values with RESET and STOPPED_OR_PAUSED_BY_THE_USER,
   * so they only make sense as the byte following STOPPED_OR_PAUSED_BY_THE_USER.
   */
  int PARAMETER_STOP = 0x01;
  int PARAMETER_PAUSE = 0x02;
  int STOPPED_OR_PAUSED_BY_THE_USER = 0x02;
  int STOPPED_BY_SAFETY_KEY = 0x03;
  int STARTED_OR_RESUMED_BY_THE_USER = 0x04;
  /**
   * 0xff sits far outside the sequential run 0x01 to 0x15 of the other op codes, so a range check
   * over that run would not cover it.
   */
  int CONTROL_PERMISSION_LOST = 0xff;
  int TARGET_SPEED_CHANGED = 0x05;
  int TARGET_INCLINE_CHANGED = 0x06;
  int TARGET_RESISTANCE_LEVEL_CHANGED = 0x07;
  int TARGET_POWER_CHANGED = 0x08;
  int TARGET_HEART_RATE_CHANGED = 0x09;
  int TARGETED_EXPENDED_ENERGY_CHANGED = 0x0a;
  int TARGETED_NUMBER_OF_STEPS_CHANGED = 0x0b;
  int TARGETED_NUMBER_OF_STRIDES_CHANGED = 0x0c;
  int TARGETED_DISTANCE_CHANGED = 0x0d;
  int TARGETED_TRAINING_TIME_CHANGED = 0x0e;
  int TARGETED_TIME_IN_TWO_HEART_RATE_ZONES_CHANGED = 0x0f;
  int TARGETED_TIME_IN_THREE_HEART_RATE_ZONES_CHANGED = 0x10;
  int TARGETED_TIME_IN_FIVE_HEART_RATE_ZONES_CHANGED = 0x11;
  int INDOOR_BIKE_SIMULATION_PARAMETERS_CHANGED = 0x12;
  int WHEEL_CIRCUMFERENCE_CHANGED = 0x13;
  int SPIN_DOWN_STATUS = 0x14;
  int TARGETED_CADENCE_CHANGED = 0x15;

  class SpinDown {
  }

  class TargetSpeed {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final static double resolution = 0.01;
    /**
     * formatType and resolution are static, but unit is an instance field, so code that needs only
     * the unit must still hold an instance.
     */
    public final String unit = "Km/h";
    public final int value;

    public TargetSpeed(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      // Raw 2550 at resolution 0.01 stands for 25.50 km/h; this message passes 1 as the third
      // argument to FtmsUtil.mcl, where the indoor-bike speed holders pass 2.
      return "Target Speed has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + " " + unit;
    }
  }

  class TargetCadence {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    /**
     * Unlike TargetSpeed, resolution here is an instance field, so TargetCadence.resolution cannot
     * be read without an object.
     */
    public final double resolution = 0.5;
    public final String unit = "1/minute";
    public final int value;

    public TargetCadence(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Cadence has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + unit;
    }
  }


  class TargetIncline {
    /**
     * Signed, so incline can be negative: raw -25 at 0.1 per count stands for -2.5 percent.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_SINT16;
    public final static double resolution = 0.1;
    public final String unit = "percent";
    public final int value;

    public TargetIncline(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Incline has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + " " + unit;
    }
  }

  class TargetResistanceLevel {
    /**
     * Unsigned 8-bit, so the raw level runs 0 to 255, which at 0.1 per count spans 0.0 to 25.5.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT8;
    public final static double resolution = 0.1;
    public final String unit = "";
    public final int value;

    public TargetResistanceLevel(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Resistance Level has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + " " + unit;
    }
  }

  class TargetPower {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_SINT16;
    public final double resolution = 1.0;
    public final String unit = "watt";
    public final int value;

    public TargetPower(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Power has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + unit;
    }
  }

  class TargetHeartRate {
    /**
     * One unsigned byte, so heart rates reach 255 bpm; with resolution 1 the raw count equals bpm.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT8;
    public final double resolution = 1.0;
    public final String unit = "bpm";
    public final int value;

    public TargetHeartRate(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Heart Rate has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + unit;
    }
  }

  class TargetExpendedEnergy {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final double resolution = 1.0;
    public final String unit = "kcal";
    public final int value;

    public TargetExpendedEnergy(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Expended Energy has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + unit;
    }
  }

  class TargetStepNumbers {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final double resolution = 1.0;
    public final String unit = "step";
    public final int value;

    public TargetStepNumbers(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Number of Steps has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + unit;
    }
  }

  class TargetStrideNumbers {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final double resolution = 1.0;
    public final String unit = "stride";
    public final int value;

    public TargetStrideNumbers(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Number of Strides has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + unit;
    }
  }

  class TargetDistance {
    /**
     * BluetoothGattCharacteristic has no 24-bit constant, so the width is given as a literal; the
     * unsigned range up to 16777215 metres fits in int.
     */
    public final static int formatType = 19; // unsigned 24-bit
    public final double resolution = 1.0;
    public final String unit = "metre";
    public final int value;

    public TargetDistance(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Distance has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + unit;
    }
  }

  class TargetTrainingTime {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final double resolution = 1;
    public final String unit = "second";
    public final int value;

    public TargetTrainingTime(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Training Time has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + unit;
    }
  }

  class TargetTimeTwoHeartRateZones {
  }

  class TargetTimeThreeHeartRateZones {
  }

  class TargetTimeFiveHeartRateZones {
  }

  class IndoorBikeSimulationParameters {
    /**
     * Wind speed and grade are signed 16-bit, and crr and cw are unsigned 8-bit, so one parameter
     * set takes 2+2+1+1 = 6 bytes to decode.
     */
    public final static int windSpeedFormat = BluetoothGattCharacteristic.FORMAT_SINT16;
    public final static int gradeFormat = BluetoothGattCharacteristic.FORMAT_SINT16;
    public final static int crrFormat = BluetoothGattCharacteristic.FORMAT_UINT8;
    public final static int cwFormat = BluetoothGattCharacteristic.FORMAT_UINT8;

    public final String windSpeedUnit = "mps";
    public final double windSpeedResolution = 0.001;
    public final String gradeUnit = "percentage";
    public final double gradeResolution = 0.01;
    public final String crrUnit = "";
    /**
     * At 0.0001 per count, raw 40 stands for a rolling coefficient of 0.0040.
     */
    public final double crrResolution = 0.0001;
    public final String cwUnit = "Kg/m";
    public final double cwResolution = 0.01;

    public final int windSpeed;
    public final int grade;
    public final int crr;
    public final int cw;

    /**
     * All four parameters are plain ints, so passing them in the wrong order still compiles but
     * attaches each value to the wrong label and scale.
     */
    public IndoorBikeSimulationParameters(int windSpeed, int grade, int crr, int cw) {
      this.windSpeed = windSpeed;
      this.grade = grade;
      this.crr = crr;
      this.cw = cw;
    }

    @Override
    public String toString() {
      // Each field's third argument to FtmsUtil.mcl matches the decimals of its resolution: 3 for
      // 0.001, 2 for 0.01, 4 for 0.0001 and 2 for 0.01; the embedded newlines make the text span
      // four lines.
      return "{Wind Speed:" + FtmsUtil.mcl(this.windSpeed, windSpeedResolution, 3) + " " + windSpeedUnit + ",\n"
          + " Grade:" + FtmsUtil.mcl(this.grade, gradeResolution, 2) + " " + gradeUnit + ",\n"
          + " crr(Coefficient of Rolling Resistance):" + FtmsUtil.mcl(this.crr, crrResolution, 4) + crrUnit + " ,\n"
          + " cw(Wind Resistance Coefficient):" + FtmsUtil.mcl(this.cw, cwResolution, 2) + " " + cwUnit + "}";

    }
  }

  class WheelCircumference {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;

    /**
     * Raw 21050 at 0.1 mm per count stands for 2105.0 mm; the uint16 limit caps this at 6553.5 mm.
     */
    public final double resolution = 0.1;
    public final String unit = "mm";
    public final int value;

    public WheelCircumference(int value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return "Target Wheel Circumference has been changed to :" + FtmsUtil.mcl(this.value, resolution, 1) + unit;
    }
  }


}
