/*
 * Training readings common to several machine types, inherited by StairClimberDataType and
 * StepClimberDataType. Each class wraps one raw integer with a unit label, a Bluetooth GATT format
 * constant and a resolution. getRealValue passes the raw value, the resolution and 1 to
 * FtmsUtil.mcl. toString prints that result followed directly by the unit. Every class parcels its
 * single int through writeInt and readInt in matching order, and Android rebuilds it through a
 * public static CREATOR.
 */
package com.pelvira.ble.profile.ftms;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pelvira.ble.util.FtmsUtil;

/**
 * Subinterfaces inherit these member classes, so StairClimberDataType.HeartRate and
 * TrainDataType.HeartRate name the same class.
 */
public interface TrainDataType {

    /**
     * This is the only class here whose resolution is not 1.0. Its 0.1 is passed to FtmsUtil.mcl,
     * so the real value can differ from the stored integer.
     */
    class MetabolicEquivalent implements Parcelable {
        public static final String unit = "meta";
        /**
         * FORMAT_UINT8 is a one-byte unsigned field, so a valid raw value is 0 to 255.
         */
        public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT8;
        public static final double resolution = 0.1D;
        /**
         * Stores the raw integer before any resolution is applied. getRealValue does the
         * conversion on each call and caches nothing.
         */
        public final int value;

        public MetabolicEquivalent(int value) {
            this.value = value;
        }

        /**
         * Must read back exactly the one int that writeToParcel writes.
         */
        protected MetabolicEquivalent(Parcel in) {
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getRealValue() {
            // Because this class's resolution differs, its result is the only one that depends on
            // a resolution other than 1.0.
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @NonNull
        @Override
        public String toString() {
            return "MetabolicEquivalent{" +
                    getRealValue() +
                    unit +
                    '}';
        }

        public static final Creator<MetabolicEquivalent> CREATOR = new Creator<MetabolicEquivalent>() {
            @Override
            public MetabolicEquivalent createFromParcel(Parcel in) {
                return new MetabolicEquivalent(in);
            }

            @Override
            public MetabolicEquivalent[] newArray(int size) {
                return new MetabolicEquivalent[size];
            }
        };
    }

    class HeartRate implements Parcelable {
        public static final String unit = "bpm";
        /**
         * Heart rate uses the one-byte format, so raw readings fit in 0 to 255.
         */
        public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT8;
        public static final double resolution = 1.0D;
        /**
         * No range check is applied, so an int outside the one-byte range is stored as given.
         */
        public final int value;

        public HeartRate(int value) {
            this.value = value;
        }

        protected HeartRate(Parcel in) {
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @NonNull
        @Override
        public String toString() {
            return "HeartRate{" +
                    getRealValue() +
                    unit +
                    '}';
        }

        public static final Creator<HeartRate> CREATOR = new Creator<HeartRate>() {
            @Override
            public HeartRate createFromParcel(Parcel in) {
                return new HeartRate(in);
            }

            @Override
            public HeartRate[] newArray(int size) {
                return new HeartRate[size];
            }
        };
    }

    /**
     * EnergyPerMinute, EnergyPerHour and TotalEnergy all print "kcal", so the class name prefix in
     * toString is what distinguishes them.
     */
    class EnergyPerMinute implements Parcelable {
        public static final String unit = "kcal";
        /**
         * Unlike EnergyPerHour and TotalEnergy, this reading uses the one-byte format, which caps
         * the raw value at 255.
         */
        public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT8;
        public static final double resolution = 1.0D;
        public final int value;

        public EnergyPerMinute(int value) {
            this.value = value;
        }

        protected EnergyPerMinute(Parcel in) {
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @NonNull
        @Override
        public String toString() {
            return "EnergyPerMinute{" +
                    getRealValue() +
                    unit +
                    '}';
        }

        public static final Creator<EnergyPerMinute> CREATOR = new Creator<EnergyPerMinute>() {
            @Override
            public EnergyPerMinute createFromParcel(Parcel in) {
                return new EnergyPerMinute(in);
            }

            @Override
            public EnergyPerMinute[] newArray(int size) {
                return new EnergyPerMinute[size];
            }
        };
    }

    class EnergyPerHour implements Parcelable {
        public static final String unit = "kcal";
        /**
         * Uses the two-byte format, so the raw range is 0 to 65535, wider than EnergyPerMinute's.
         */
        public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
        public static final double resolution = 1.0D;
        public final int value;

        public EnergyPerHour(int value) {
            this.value = value;
        }

        protected EnergyPerHour(Parcel in) {
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @NonNull
        @Override
        public String toString() {
            return "EnergyPerHour{" +
                    getRealValue() +
                    unit +
                    '}';
        }

        public static final Creator<EnergyPerHour> CREATOR = new Creator<EnergyPerHour>() {
            @Override
            public EnergyPerHour createFromParcel(Parcel in) {
                return new EnergyPerHour(in);
            }

            @Override
            public EnergyPerHour[] newArray(int size) {
                return new EnergyPerHour[size];
            }
        };
    }

    class TotalEnergy implements Parcelable {
        public static final String unit = "kcal";
        public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
        public static final double resolution = 1.0D;
        /**
         * The total is kept as a plain int. Parceling writes it as a 32-bit int, so any two-byte
         * reading round-trips unchanged.
         */
        public final int value;

        public TotalEnergy(int value) {
            this.value = value;
        }

        protected TotalEnergy(Parcel in) {
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @NonNull
        @Override
        public String toString() {
            return "TotalEnergy{" +
                    getRealValue() +
                    unit +
                    '}';
        }

        public static final Creator<TotalEnergy> CREATOR = new Creator<TotalEnergy>() {
            @Override
            public TotalEnergy createFromParcel(Parcel in) {
                return new TotalEnergy(in);
            }

            @Override
            public TotalEnergy[] newArray(int size) {
                return new TotalEnergy[size];
            }
        };
    }

    /**
     * ElapsedTime and RemainingTime share the "second" label and the two-byte format, so raw
     * readings range from 0 to 65535.
     */
    class ElapsedTime implements Parcelable {
        public static final String unit = "second";
        public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
        public static final double resolution = 1.0D;
        public final int value;

        public ElapsedTime(int value) {
            this.value = value;
        }

        protected ElapsedTime(Parcel in) {
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getRealValue() {
            // Resolution 1.0 and the literal 1 go to FtmsUtil.mcl, and its result is returned
            // unchanged.
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @NonNull
        @Override
        public String toString() {
            return "ElapsedTime{" +
                    getRealValue() +
                    unit +
                    '}';
        }

        /**
         * The exact name CREATOR is required for Android to restore this class from a Parcel.
         */
        public static final Creator<ElapsedTime> CREATOR = new Creator<ElapsedTime>() {
            @Override
            public ElapsedTime createFromParcel(Parcel in) {
                return new ElapsedTime(in);
            }

            @Override
            public ElapsedTime[] newArray(int size) {
                return new ElapsedTime[size];
            }
        };
    }

    /**
     * Has the same layout as ElapsedTime, but it is a separate Parcelable, so each has its own
     * CREATOR.
     */
    class RemainingTime implements Parcelable {
        public static final String unit = "second";
        public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
        public static final double resolution = 1.0D;
        public final int value;

        public RemainingTime(int value) {
            this.value = value;
        }

        protected RemainingTime(Parcel in) {
            value = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @NonNull
        @Override
        public String toString() {
            return "RemainingTime{" +
                    getRealValue() +
                    unit +
                    '}';
        }

        public static final Creator<RemainingTime> CREATOR = new Creator<RemainingTime>() {
            @Override
            public RemainingTime createFromParcel(Parcel in) {
                return new RemainingTime(in);
            }

            @Override
            public RemainingTime[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new RemainingTime[size];
            }
        };
    }
}
