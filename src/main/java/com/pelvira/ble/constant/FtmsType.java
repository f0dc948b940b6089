/*
 * Lists the fitness machine kinds, plus heart-rate, unknown and unsupported cases, and makes each
 * constant Parcelable by writing just its ordinal.
 */
package com.pelvira.ble.constant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 健身器材类型
 *
 */
public enum FtmsType implements Parcelable {
    Treadmill,
    CrossTrainer,
    StepClimber,
    StairClimber,
    Rower,
    IndoorBike,
    AscentTrainer,
    HearRate,
    UNKNOWN,
    UNSUPPORTED
    ;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(ordinal());
    }

    public static final Creator<FtmsType> CREATOR = new Creator<FtmsType>() {
        @Override
        public FtmsType createFromParcel(Parcel in) {
            // Reverses writeToParcel by indexing values() with the stored ordinal, so reordering
            // the constants changes what existing parcels decode to.
            return FtmsType.values()[in.readInt()];
        }

        @Override
        public FtmsType[] newArray(int size) {
            return new FtmsType[size];
        }
    };
}
