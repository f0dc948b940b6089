/*
 * Defines three Parcelable value types for heart rate readings: beats per minute, energy expended
 * in kilojoules, and RR interval in 1/1024-second units. Each one holds a single immutable int.
 * writeToParcel writes it as one int, and the protected Parcel constructor reads it back, so the
 * values can be passed between Android components. Android rebuilds each type through its CREATOR
 * field.
 */
package com.pelvira.ble.profile.hr;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public interface HeartRateDataType {

    /**
     * Nested in an interface, so it is implicitly public and static; create it with new
     * HeartRateDataType.HeartRate(value).
     */
    class HeartRate implements Parcelable {
        public static final String unit = "bpm";
        public final int value;

        public HeartRate(int value) {
            this.value = value;
        }

        /**
         * Reads exactly the one int that writeToParcel wrote; a field added later must be written
         * and read in the same order in both methods.
         */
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

        @NonNull
        @Override
        public String toString() {
            // Prints the value followed directly by the unit, e.g. 72 gives HeartRate{72bpm}.
            return "HeartRate{" +
                    value +
                    unit +
                    '}';
        }

        /**
         * Parcelable needs a public static field named CREATOR; newArray lets Android unparcel
         * arrays of this type.
         */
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

    class EnergyExpended implements Parcelable {
        public static final String unit = "kJ";
        public final int value;

        public EnergyExpended(int value) {
            this.value = value;
        }

        protected EnergyExpended(Parcel in) {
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

        @NonNull
        @Override
        public String toString() {
            return "EnergyExpended{" +
                    value +
                    unit +
                    '}';
        }

        public static final Creator<EnergyExpended> CREATOR = new Creator<EnergyExpended>() {
            @Override
            public EnergyExpended createFromParcel(Parcel in) {
                return new EnergyExpended(in);
            }

            @Override
            public EnergyExpended[] newArray(int size) {
                return new EnergyExpended[size];
            }
        };
    }

    class RRInterval implements Parcelable {
        /**
         * The interval is counted in units of 1/1024 second, e.g. 1024 is one second and 800 is
         * 0.78125 s.
         */
        public static final String unit = "/1024s";
        public final int value;

        public RRInterval(int value) {
            this.value = value;
        }

        protected RRInterval(Parcel in) {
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

        @NonNull
        @Override
        public String toString() {
            return "RRInterval{" +
                    value +
                    unit +
                    '}';
        }

        public static final Creator<RRInterval> CREATOR = new Creator<RRInterval>() {
            @Override
            public RRInterval createFromParcel(Parcel in) {
                return new RRInterval(in);
            }

            @Override
            public RRInterval[] newArray(int size) {
                return new RRInterval[size];
            }
        };
    }
}
