/*
 * Value holders for readings from a stair climber. Each one wraps a single raw integer together
 * with a unit label, a Bluetooth GATT format constant and a resolution. Every class except Floors
 * computes its real value by passing value, resolution and 1 to FtmsUtil.mcl, and its toString is
 * built from that result. Every class is a Parcelable that writes and reads exactly one int, so
 * the write order and the read order must stay matched. Because the interface extends
 * TrainDataType, the shared training types can also be reached through this interface, for example
 * StairClimberDataType.HeartRate.
 */
package com.pelvira.ble.profile.ftms;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pelvira.ble.util.FtmsUtil;

/**
 * Classes nested in an interface are implicitly public and static, so each one can be created
 * without an outer instance, for example new StairClimberDataType.StrideCount(12).
 */
public interface StairClimberDataType extends TrainDataType {

        /**
         * Stores the stride reading exactly as received. The constructor does no range check, so a
         * negative or out-of-range int is kept as given.
         */
        class StrideCount implements Parcelable {
            public static final String unit = "metre";
            /**
             * FORMAT_UINT16 marks a two-byte unsigned field, so a valid raw value lies between 0
             * and 65535, which an int holds without losing the sign.
             */
            public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
            public static final double resolution = 1.0D;
            /**
             * The field is final, so an instance never changes after construction. Parceling
             * round-trips it through writeInt and readInt.
             */
            public final int value;//m

            public StrideCount(int value) {
                this.value = value;
            }

            /**
             * Only CREATOR calls this constructor. It must read the same single int that
             * writeToParcel writes, or a restored object gets the wrong number.
             */
            protected StrideCount(Parcel in) {
                value = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The flags are ignored because the object holds one primitive and no nested
                // Parcelables.
                dest.writeInt(value);
            }

            @Override
            public int describeContents() {
                // Returning zero means the parcel carries no file descriptors.
                return 0;
            }

            public double getRealValue() {
                // Passes the resolution and the literal 1 unchanged to FtmsUtil.mcl and returns
                // its result as is. toString depends on this method.
                return FtmsUtil.mcl(value, resolution, 1);
            }

            @NonNull
            @Override
            public String toString() {
                // The real value and the unit are joined with no separator, so the text reads as
                // the number followed directly by "metre" inside braces.
                return "StrideCount{" +
                        getRealValue() +
                        unit +
                        '}';
            }

            /**
             * Android looks up this public static final field by the exact name CREATOR when
             * unparceling, so renaming it stops StrideCount from being restored from a Parcel.
             */
            public static final Creator<StrideCount> CREATOR = new Creator<StrideCount>() {
                @Override
                public StrideCount createFromParcel(Parcel in) {
                    return new StrideCount(in);
                }

                @Override
                public StrideCount[] newArray(int size) {
                    // Returns an array of the requested size with every slot null.
                    return new StrideCount[size];
                }
            };
        }

        /**
         * Has the same layout and parceling as StrideCount. It is a separate class from
         * StepClimberDataType.PositiveElevationGain, so the two are not assignable to each other
         * and each has its own CREATOR.
         */
        class PositiveElevationGain implements Parcelable {
            public static final String unit = "metre";
            public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
            public static final double resolution = 1.0D;
            public final int value;

            public PositiveElevationGain(int value) {
                this.value = value;
            }

            /**
             * Reads the one int that writeToParcel below writes.
             */
            protected PositiveElevationGain(Parcel in) {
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
                // Same conversion as StrideCount: value, a resolution of 1.0 and the literal 1 go
                // to FtmsUtil.mcl.
                return FtmsUtil.mcl(value, resolution, 1);
            }

            @NonNull
            @Override
            public String toString() {
                return "PositiveElevationGain{" +
                        getRealValue() +
                        unit +
                        '}';
            }

            public static final Creator<PositiveElevationGain> CREATOR = new Creator<PositiveElevationGain>() {
                @Override
                public PositiveElevationGain createFromParcel(Parcel in) {
                    return new PositiveElevationGain(in);
                }

                @Override
                public PositiveElevationGain[] newArray(int size) {
                    return new PositiveElevationGain[size];
                }
            };
        }

        /**
         * spm step per minute
         */
        class AverageStepRate implements Parcelable {
            /**
             * AverageStepRate and StepPerMinute share this unit label, so their toString outputs
             * differ only by the class name prefix.
             */
            public static final String unit = "spm";
            public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
            public static final double resolution = 1.0D;
            public final int value;

            public AverageStepRate(int value) {
                this.value = value;
            }

            protected AverageStepRate(Parcel in) {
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
                return "AverageStepRate{" +
                        getRealValue() +
                        unit +
                        '}';
            }

            /**
             * Each nested class needs its own CREATOR because Android resolves it per concrete
             * class.
             */
            public static final Creator<AverageStepRate> CREATOR = new Creator<AverageStepRate>() {
                @Override
                public AverageStepRate createFromParcel(Parcel in) {
                    return new AverageStepRate(in);
                }

                @Override
                public AverageStepRate[] newArray(int size) {
                    return new AverageStepRate[size];
                }
            };
        }

        /**
         * spm step per minute
         */
        class StepPerMinute implements Parcelable {
            /**
             * Has the same format and resolution as AverageStepRate, but it is a different class,
             * so a Parcel written by one cannot be read with the other's CREATOR.
             */
            public static final String unit = "spm";
            public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
            public static final double resolution = 1.0D;
            public final int value;

            public StepPerMinute(int value) {
                this.value = value;
            }

            protected StepPerMinute(Parcel in) {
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
                return "StepPerMinute{" +
                        getRealValue() +
                        unit +
                        '}';
            }

            public static final Creator<StepPerMinute> CREATOR = new Creator<StepPerMinute>() {
                @Override
                public StepPerMinute createFromParcel(Parcel in) {
                    return new StepPerMinute(in);
                }

                @Override
                public StepPerMinute[] newArray(int size) {
                    return new StepPerMinute[size];
                }
            };
        }

        /**
         * level
         */
        class Floors implements Parcelable {
            /**
             * The empty unit label adds no text to anything built from it.
             */
            public static final String unit = "";
            public static final int formatType = BluetoothGattCharacteristic.FORMAT_UINT16;
            public static final double resolution = 1.0D;
            /**
             * Holds the floor reading as a plain count with no conversion applied.
             */
            public final int value;

            public Floors(int value) {
                this.value = value;
            }

            protected Floors(Parcel in) {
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

            /**
             * Floors overrides neither getRealValue nor toString, so printing it gives Object's
             * default class-name-and-hash form, and callers must read value directly.
             */
            public static final Creator<Floors> CREATOR = new Creator<Floors>() {
                @Override
                public Floors createFromParcel(Parcel in) {
                    return new Floors(in);
                }

                @Override
                public Floors[] newArray(int size) {
                    return new Floors[size];
                }
            };
        }
    }
