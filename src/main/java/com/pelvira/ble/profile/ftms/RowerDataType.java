/*
 * Defines one immutable holder per rowing-machine measurement. Each holder keeps a raw integer
 * reading alongside static constants for its GATT integer format, its scale step and its unit. A
 * parser uses formatType to know how many bytes to take and whether they are signed, then wraps
 * the result. Resolution maps the raw count to a real amount, so a raw stroke rate of 45 at 0.5
 * stands for 22.5 strokes per minute. Holders expose only the raw value and cross a process
 * boundary as a single int; applying resolution is left to the caller.
 */
package com.pelvira.ble.profile.ftms;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested classes are implicitly static, and TotalDistance, InstantaneousPower, AveragePower and
 * ResistanceLevel share simple names with IndoorBikeDataType members, so code using both must
 * qualify them by interface.
 */
public interface RowerDataType extends TrainDataType{
  class StrokeRate implements Parcelable {
    /**
     * Unsigned 8-bit: raw 0 to 255, so at 0.5 per count the rate tops out at 127.5 spm.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT8;
    public final static double resolution = 0.5;
    public final static String unit = "spm";

    /**
     * Raw count as received; the only state, and the only value carried through a Parcel.
     */
    public final int value;

    /**
     * Reads one int to mirror the single writeInt in writeToParcel; both sides must change
     * together, in the same order, if a field is added.
     */
    protected StrokeRate(Parcel in) {
      value = in.readInt();
    }

    public StrokeRate(int value) {
      this.value = value;
    }

    /**
     * Android finds this by reflection under the exact name CREATOR, so the name and its public
     * static final modifiers must stay.
     */
    public static final Creator<StrokeRate> CREATOR = new Creator<StrokeRate>() {
      @Override
      public StrokeRate createFromParcel(Parcel in) {
        return new StrokeRate(in);
      }

      @Override
      public StrokeRate[] newArray(int size) {
        return new StrokeRate[size];
      }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
      // Zero because only an int is written and no file descriptor.
      return 0;
    }
  }

  class StrokeCount implements Parcelable {
    /**
     * Two bytes unsigned, so counts run 0 to 65535; resolution 1 makes the raw count the number of
     * strokes.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final static double resolution = 1.0;
    public final static String unit = "stroke";
    public final int value;

    protected StrokeCount(Parcel in) {
      value = in.readInt();
    }

    public StrokeCount(int value) {
      this.value = value;
    }

    public static final Creator<StrokeCount> CREATOR = new Creator<StrokeCount>() {
      @Override
      public StrokeCount createFromParcel(Parcel in) {
        return new StrokeCount(in);
      }

      @Override
      public StrokeCount[] newArray(int size) {
        return new StrokeCount[size];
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

  class AverageStrokeRate implements Parcelable {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT8;
    public final static double resolution = 0.5;
    public final static String unit = "spm";
    public final int value;

    protected AverageStrokeRate(Parcel in) {
      value = in.readInt();
    }

    public AverageStrokeRate(int value) {
      this.value = value;
    }

    public static final Creator<AverageStrokeRate> CREATOR = new Creator<AverageStrokeRate>() {
      @Override
      public AverageStrokeRate createFromParcel(Parcel in) {
    	  return new AverageStrokeRate(in);
      }

      @Override
      public AverageStrokeRate[] newArray(int size) {
        return new AverageStrokeRate[size];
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

  class TotalDistance implements Parcelable {
    /**
     * BluetoothGattCharacteristic has no 24-bit constant, hence the literal; values up to 16777215
     * metres fit the int field.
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
  }

  class InstantaneousPace implements Parcelable {
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    /**
     * Pace is time per 500 metres at one second per count, so raw 120 means two minutes per 500 m,
     * and a larger value means slower rowing.
     */
    public final static double resolution = 1.0;
    public final static String unit = "second/500 metre";
    public final int value;

    protected InstantaneousPace(Parcel in) {
      value = in.readInt();
    }

    public InstantaneousPace(int value) {
      this.value = value;
    }

    public static final Creator<InstantaneousPace> CREATOR = new Creator<InstantaneousPace>() {
      @Override
      public InstantaneousPace createFromParcel(Parcel in) {
    	  return new InstantaneousPace(in);
      }

      @Override
      public InstantaneousPace[] newArray(int size) {
        return new InstantaneousPace[size];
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

  class AveragePace implements Parcelable {
    /**
     * Encoded like InstantaneousPace: unsigned 16-bit seconds per 500 metres, so up to 65535
     * seconds.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
    public final static double resolution = 1.0;
    public final static String unit = "second/500 metre";
    public final int value;

    protected AveragePace(Parcel in) {
      value = in.readInt();
    }

    public AveragePace(int value) {
      this.value = value;
    }

    public static final Creator<AveragePace> CREATOR = new Creator<AveragePace>() {
      @Override
      public AveragePace createFromParcel(Parcel in) {
    	  return new AveragePace(in);
      }

      @Override
      public AveragePace[] newArray(int size) {
        return new AveragePace[size];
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

  class InstantaneousPower implements Parcelable {
    /**
     * Signed 16-bit, so value may be negative, from -32768 to 32767 watts.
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
     * Same signed format and 1-watt step as InstantaneousPower here, so raw equals watts.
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

  class ResistanceLevel implements Parcelable {
    /**
     * Unlike the indoor-bike ResistanceLevel, which is signed 16-bit, the rower level is unsigned
     * 8-bit, so it runs 0 to 255.
     */
    public final static int formatType = BluetoothGattCharacteristic.FORMAT_UINT8;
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
  }
}
