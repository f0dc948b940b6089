/*
 * Defines one small immutable holder per indoor-bike measurement. Each holder pairs a raw integer
 * reading with static constants for its GATT integer format, its scale step and its unit label.
 * The format constant tells a parser how many bytes to take and whether they are signed. The
 * resolution ties the raw count to a real quantity, so a raw 2550 at 0.01 stands for 25.50 km/h.
 * Every holder is Parcelable and crosses processes as a single int, written by writeToParcel and
 * read back by the protected constructor that CREATOR calls.
 */
package com.pelvira.ble.profile.ftms;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvira.ble.util.FtmsUtil;

/**
 * Nested classes in an interface are implicitly static members, so they are created as
 * IndoorBikeDataType.InstantaneousSpeed without any enclosing instance.
 */
public interface IndoorBikeDataType extends TrainDataType{
  class InstantaneousSpeed implements Parcelable {
    /**
     * Unsigned 16-bit, so the raw speed spans 0 to 65535 counts, which at 0.01 per count caps at
     * 655.35 km/h; the int field holds that range without loss.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final static double resolution = 0.01;
    public final static String unit = "Km/h";

    /**
     * Raw count as received, not yet scaled; it is the only state and the only thing that crosses
     * a Parcel.
     */
    public final int value;

    /**
     * Reads exactly one int, matching the single writeInt in writeToParcel; adding a field means
     * changing both sides in the same order, or unparcelled objects get wrong values.
     */
    protected InstantaneousSpeed(Parcel in) {
      value = in.readInt();
    }

    public InstantaneousSpeed(int value) {
      this.value = value;
    }

    /**
     * Android locates this through reflection by the exact name CREATOR, so it must stay public
     * static final and keep that name.
     */
    public static final Creator<InstantaneousSpeed> CREATOR = new Creator<InstantaneousSpeed>() {
      @Override
      public InstantaneousSpeed createFromParcel(Parcel in) {
        return new InstantaneousSpeed(in);
      }

      @Override
      public InstantaneousSpeed[] newArray(int size) {
        return new InstantaneousSpeed[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
      // Zero declares that the parcel carries no file descriptors, which holds since only an int
      // is written.
      return 0;
    }

    public double getRealValue() {
      // Hands the raw value, the resolution and a third argument to FtmsUtil.mcl; that argument is
      // 2 for both speed holders but 1 for cadence, distance and resistance.
      return FtmsUtil.mcl(value, resolution, 2);
    }

    @Override
    public String toString() {
      // Builds the text from getRealValue rather than the raw count, followed directly by the unit
      // label.
      return "InstantaneousSpeed{" + getRealValue() + unit + "}";
    }
  }

  class AverageSpeed implements Parcelable {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final static double resolution = 0.01;
    public final static String unit = "Km/h";

    public final int value;

    protected AverageSpeed(Parcel in) {
      value = in.readInt();
    }

    public AverageSpeed(int value) {
      this.value = value;
    }

    public static final Creator<AverageSpeed> CREATOR = new Creator<AverageSpeed>() {
      @Override
      public AverageSpeed createFromParcel(Parcel in) {
        return new AverageSpeed(in);
      }

      @Override
      public AverageSpeed[] newArray(int size) {
        return new AverageSpeed[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public double getRealValue() {
      return FtmsUtil.mcl(value, resolution, 2);
    }

    @Override
    public String toString() {
      return "AverageSpeed{" + getRealValue() + unit + "}";
    }
  }

  class InstantaneousCadence implements Parcelable {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    /**
     * A 0.5 step means the raw count is twice the rpm: raw 181 stands for 90.5 rpm.
     */
    public final static double resolution = 0.5;
    public final static String unit = "rpm";

    public final int value;

    protected InstantaneousCadence(Parcel in) {
      value = in.readInt();
    }

    public InstantaneousCadence(int value) {
      this.value = value;
    }

    public static final Creator<InstantaneousCadence> CREATOR = new Creator<InstantaneousCadence>() {
      @Override
      public InstantaneousCadence createFromParcel(Parcel in) {
        return new InstantaneousCadence(in);
      }

      @Override
      public InstantaneousCadence[] newArray(int size) {
        return new InstantaneousCadence[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public double getRealValue() {
      return FtmsUtil.mcl(value, resolution, 1);
    }

    @Override
    public String toString() {
      return "InstantaneousCadence{" + getRealValue() + unit + "}";
    }
  }

  class AverageCadence implements Parcelable {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final static double resolution = 0.5;
    public final static String unit = "rpm";

    public final int value;

    protected AverageCadence(Parcel in) {
      value = in.readInt();
    }

    public AverageCadence(int value) {
      this.value = value;
    }

    public static final Creator<AverageCadence> CREATOR = new Creator<AverageCadence>() {
      @Override
      public AverageCadence createFromParcel(Parcel in) {
        return new AverageCadence(in);
      }

      @Override
      public AverageCadence[] newArray(int size) {
        return new AverageCadence[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public double getRealValue() {
      return FtmsUtil.mcl(value, resolution, 1);
    }

    @Override
    public String toString() {
      return "AverageCadence{" + getRealValue() + unit + "}";
    }
  }

  class TotalDistance implements Parcelable {
    /**
     * Android's BluetoothGattCharacteristic defines no 24-bit format constant, hence the bare
     * literal; a 24-bit unsigned count reaches 16777215 metres and still fits the int field.
     */
    public final static int formatType = 19; // unsigned 24-bit
    public final static double resolution = 1.0;
    public final static String unit = "metre";
    public final int value;

    protected TotalDistance(Parcel in) {
      value = in.readInt();
    }

    public TotalDistance(int value) {
      this.value = value;
    }

    public static final Creator<TotalDistance> CREATOR = new Creator<TotalDistance>() {
      @Override
      public TotalDistance createFromParcel(Parcel in) {
        return new TotalDistance(in);
      }

      @Override
      public TotalDistance[] newArray(int size) {
        return new TotalDistance[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public double getRealValue() {
      return FtmsUtil.mcl(value, resolution, 1);
    }

    @Override
    public String toString() {
      return "TotalDistance{" + getRealValue() + unit + "}";
    }
  }

  class ResistanceLevel implements Parcelable {
    /**
     * Signed 16-bit, unlike the speed and cadence holders, so value may be negative, from -32768
     * to 32767.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_SINT16;
    public final static double resolution = 1.0;
    public final static String unit = "";
    public final int value;

    protected ResistanceLevel(Parcel in) {
      value = in.readInt();
    }

    public ResistanceLevel(int value) {
      this.value = value;
    }

    public static final Creator<ResistanceLevel> CREATOR = new Creator<ResistanceLevel>() {
      @Override
      public ResistanceLevel createFromParcel(Parcel in) {
        return new ResistanceLevel(in);
      }

      @Override
      public ResistanceLevel[] newArray(int size) {
        return new ResistanceLevel[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public double getRealValue() {
      return FtmsUtil.mcl(value, resolution, 1);
    }
  }

  class InstantaneousPower implements Parcelable {
    /**
     * Signed, so a negative wattage can be carried in value.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_SINT16;
    public final static double resolution = 1.0;
    public final static String unit = "watt";
    public final int value;

    protected InstantaneousPower(Parcel in) {
      value = in.readInt();
    }

    public InstantaneousPower(int value) {
      this.value = value;
    }

    public static final Creator<InstantaneousPower> CREATOR = new Creator<InstantaneousPower>() {
      @Override
      public InstantaneousPower createFromParcel(Parcel in) {
        return new InstantaneousPower(in);
      }

      @Override
      public InstantaneousPower[] newArray(int size) {
        return new InstantaneousPower[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
      return 0;
    }
  }

  class AveragePower implements Parcelable {
    /**
     * Same signed 16-bit format and 1-watt step as InstantaneousPower, so a raw count already
     * equals watts.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_SINT16;
    public final static double resolution = 1.0;
    public final static String unit = "watt";
    public final int value;

    protected AveragePower(Parcel in) {
      value = in.readInt();
    }

    public AveragePower(int value) {
      this.value = value;
    }

    public static final Creator<AveragePower> CREATOR = new Creator<AveragePower>() {
      @Override
      public AveragePower createFromParcel(Parcel in) {
        return new AveragePower(in);
      }

      @Override
      public AveragePower[] newArray(int size) {
        return new AveragePower[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
      return 0;
    }
  }
}
