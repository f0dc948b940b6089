/*
 * Models the values a cross trainer reports as small immutable wrappers around one raw integer.
 * Each wrapper keeps the raw field in value and declares, as static constants, a wire format code,
 * the resolution that one raw unit is worth, and a unit name. Most wrappers derive a real number
 * by passing value, the resolution and a third argument of 1 or 2 to FtmsUtil.mcl, and most
 * toString methods append the unit to that number. Every wrapper is Parcelable by writing and
 * reading exactly one int, so only value travels in a Parcel.
 */
package com.pelvira.ble.profile.ftms;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvira.ble.util.FtmsUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CrossTrainerDataType extends TrainDataType {

    /**
     * Plain int direction codes; nothing in this interface restricts a field to these two values.
     */
    int MOVE_FORWARD = 0;
    int MOVE_BACKWARD = 1;

    /**
     * Source retention makes the compiler discard this annotation, and with no members it has no
     * effect on compiled code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MovementDirection {

    }

    /**
     * 处理后的值可以直接使用
     */
    class Inclination implements android.os.Parcelable {
        /**
         * Code 34 is the one labelled sint16 here, so value may be negative; with a 0.1 resolution
         * a raw 125 stands for 12.5 percent and a raw -20 for -2.0 percent.
         */
        public final static int formatType = 34;//sint16
        public final int value;
        public final static double resolution = 0.1;
        public final static String unit = "percent";

        /**
         * Stores the raw reading unchanged; no range check or scaling happens here.
         */
        public Inclination(int value) {
            this.value = value;
        }

        /**
         * The read must mirror writeToParcel exactly, one int and nothing else, or later data in
         * the same parcel is read out of place.
         */
        protected Inclination(Parcel in) {
            value = in.readInt();
        }

        /**
         * Android's Parcelable contract needs this static CREATOR to rebuild instances; it only
         * delegates to the Parcel constructor.
         */
        public static final Creator<Inclination> CREATOR = new Creator<Inclination>() {
            @Override
            public Inclination createFromParcel(Parcel in) {
                return new Inclination(in);
            }

            @Override
            public Inclination[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the Parcelable contract
                // expects.
                return new Inclination[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero declares that the flattened form holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only value; the static format, resolution and unit are shared by every
            // instance and are not part of the parcel.
            dest.writeInt(value);
        }

        public double getRealValue() {
            // Delegates to FtmsUtil.mcl with the raw value, the 0.1 resolution and a third
            // argument of 1; the two speed classes pass 2 instead.
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            // Concatenates the real value and the unit with no space between them, so the unit
            // text follows the number directly.
            return "Inclination{" +
                    getRealValue() +
                    unit +
                    '}';
        }
    }

    /**
     * 阻力水平
     */
    class ResistanceLevel implements android.os.Parcelable {
        /**
         * Signed like Inclination with the same 0.1 step, so a raw 57 stands for level 5.7; the
         * unit is empty, so no unit text accompanies the number.
         */
        public final static int formatType = 34;//sint16
        public final int value;
        public final static double resolution = 0.1;
        public final static String unit = "";

        public ResistanceLevel(int value) {
            this.value = value;
        }

        /**
         * Reads back the single int that writeToParcel below writes.
         */
        protected ResistanceLevel(Parcel in) {
            value = in.readInt();
        }

        /**
         * Paired with the protected Parcel constructor, as in every other wrapper here.
         */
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the raw int is flattened; the protected constructor is the reading side.
            dest.writeInt(value);
        }

        public double getRealValue() {
            // Same scaling call as Inclination; this class has no toString override, so printing
            // it gives Object's default text.
            return FtmsUtil.mcl(value, resolution, 1);
        }
    }

    /**
     * 当前功率
     */
    class InstantaneousPower implements android.os.Parcelable {
        /**
         * Signed watts at one watt per raw unit, so value is already the power and a negative raw
         * value is kept as it is.
         */
        public final static int formatType = 34;//sint16
        public final int value;
        public final static double resolution = 1;
        public final static String unit = "watt";

        /**
         * This class has no getRealValue, so callers read value directly as watts.
         */
        public InstantaneousPower(int value) {
            this.value = value;
        }

        protected InstantaneousPower(Parcel in) {
            value = in.readInt();
        }

        /**
         * Creator that rebuilds the wrapper through the protected Parcel constructor.
         */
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }
    }

    /**
     * 平均功率
     */
    class AveragePower implements android.os.Parcelable {
        /**
         * Same layout as InstantaneousPower: signed, one watt per raw unit, and no getRealValue,
         * so value is the reading in watts.
         */
        public final static int formatType = 34;//sint16
        public final int value;
        public final static double resolution = 1;
        public final static String unit = "watt";

        public AveragePower(int value) {
            this.value = value;
        }

        /**
         * Reads back the single int written by writeToParcel.
         */
        protected AveragePower(Parcel in) {
            value = in.readInt();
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }
    }

    /**
     * 总上升
     */
    class PositiveElevationGain implements Parcelable {
        /**
         * Unsigned 16-bit metres at one metre per unit; a uint16 reading lies between 0 and 65535,
         * which an int holds without sign loss.
         */
        public final static int formatType = 18;//uint16
        public final int value;
        public final static double resolution = 1.0;
        public final static String unit = "metre";

        public PositiveElevationGain(int value) {
            this.value = value;
        }

        protected PositiveElevationGain(Parcel in) {
            // The read order must match writeToParcel: one int holding the raw metres.
            value = in.readInt();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        public double getRealValue() {
            // Routed through FtmsUtil.mcl like the other wrappers even though the resolution is
            // 1.0, keeping one conversion path for all of them.
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            // Text takes the form PositiveElevationGain{ followed by the real value, then metre
            // and a closing brace.
            return "PositiveElevationGain{" +
                    getRealValue() +
                    unit +
                    '}';
        }
    }

    /**
     * 总下降
     */
    class NegativeElevationGain implements Parcelable {
        /**
         * Total descent in the same unsigned metre format as PositiveElevationGain, so the descent
         * is held as a non-negative count rather than a signed change.
         */
        public final static int formatType = 18;//uint16
        public final int value;
        public final static double resolution = 1.0;
        public final static String unit = "metre";

        public NegativeElevationGain(int value) {
            this.value = value;
        }

        protected NegativeElevationGain(Parcel in) {
            // This read must stay in step with writeToParcel below, one int each way.
            value = in.readInt();
        }

        public static final Creator<NegativeElevationGain> CREATOR = new Creator<NegativeElevationGain>() {
            @Override
            public NegativeElevationGain createFromParcel(Parcel in) {
                return new NegativeElevationGain(in);
            }

            @Override
            public NegativeElevationGain[] newArray(int size) {
                return new NegativeElevationGain[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }


        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            return "NegativeElevationGain{" +
                    getRealValue() +
                    unit +
                    '}';
        }
    }

    /**
     * 坡道角度
     */
    class RampAngleSetting implements Parcelable {
        /**
         * Signed angle in tenths of a degree: a raw -35 means -3.5 degrees and a raw 50 means 5.0
         * degrees.
         */
        public final static int formatType = 34;//sint16
        public final int value;
        public final static double resolution = 0.1;
        public final static String unit = "degree";

        public RampAngleSetting(int value) {
            this.value = value;
        }

        protected RampAngleSetting(Parcel in) {
            value = in.readInt();
        }

        public static final Creator<RampAngleSetting> CREATOR = new Creator<RampAngleSetting>() {
            @Override
            public RampAngleSetting createFromParcel(Parcel in) {
                return new RampAngleSetting(in);
            }

            @Override
            public RampAngleSetting[] newArray(int size) {
                return new RampAngleSetting[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the raw tenths rather than the scaled angle, so a parcel round trip
            // reproduces value exactly.
            dest.writeInt(value);
        }

        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            return "RampAngleSetting{" +
                    getRealValue() +
                    unit +
                    '}';
        }
    }

    /**
     * Unsigned stride counter at a 0.1 resolution, so a raw 240 stands for 24.0; its toString
     * prints no unit, and the unit field is empty anyway.
     */
    class StrideCount implements Parcelable {
        public final static int formatType = 18;//uint16
        public final int value;
        public final static double resolution = 0.1;
        public final static String unit = "";

        public StrideCount(int value) {
            this.value = value;
        }

        protected StrideCount(Parcel in) {
            value = in.readInt();
        }

        public static final Creator<StrideCount> CREATOR = new Creator<StrideCount>() {
            @Override
            public StrideCount createFromParcel(Parcel in) {
                return new StrideCount(in);
            }

            @Override
            public StrideCount[] newArray(int size) {
                return new StrideCount[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Flattens only the raw counter; resolution and unit stay static.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            return "StrideCount{" +
                    getRealValue() +
                    '}';
        }
    }

    /**
     * Unsigned 16-bit step rate in spm, one spm per raw unit, so a raw 72 reads 72 spm.
     */
    class StepPerMinute implements Parcelable {
        public final static int formatType = 18;//uint16
        public final int value;
        public final static double resolution = 1;
        public final static String unit = "spm";

        public StepPerMinute(int value) {
            this.value = value;
        }

        protected StepPerMinute(Parcel in) {
            value = in.readInt();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }


        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            return "StepPerMinute{" +
                    getRealValue() +
                    unit +
                    '}';
        }
    }

    /**
     * Same format, resolution and unit as StepPerMinute; only the wrapper type tells the two
     * readings apart.
     */
    class AverageStepRate implements Parcelable {
        public final static int formatType = 18;//uint16
        public final int value;
        public final static double resolution = 1;
        public final static String unit = "spm";

        public AverageStepRate(int value) {
            this.value = value;
        }

        protected AverageStepRate(Parcel in) {
            value = in.readInt();
        }

        public static final Parcelable.Creator<AverageStepRate> CREATOR = new Parcelable.Creator<AverageStepRate>() {
            @Override
            public AverageStepRate createFromParcel(Parcel in) {
                return new AverageStepRate(in);
            }

            @Override
            public AverageStepRate[] newArray(int size) {
                return new AverageStepRate[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }


        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            return "AverageStepRate{" +
                    getRealValue() +
                    unit +
                    '}';
        }
    }

    /**
     * Format 19 is labelled uint24, a three-byte field whose largest value, 16777215 metres, fits
     * easily in an int; the Parcel carries it as a full int.
     */
    class TotalDistance implements Parcelable {
        public final static int formatType = 19;//uint24
        public final int value;
        public final static double resolution = 1;
        public final static String unit = "metre";

        public TotalDistance(int value) {
            this.value = value;
        }

        protected TotalDistance(Parcel in) {
            value = in.readInt();
        }

        public static final Parcelable.Creator<TotalDistance> CREATOR = new Parcelable.Creator<TotalDistance>() {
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }


        /**
         * Resolution is 1, so the result differs from the raw metres only by whatever FtmsUtil.mcl
         * does with its third argument of 1.
         */
        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            return "TotalDistance{" +
                    getRealValue() +
                    unit +
                    '}';
        }
    }

    /**
     * Unsigned speed in hundredths of km/h: a raw 1234 means 12.34 km/h, and the uint16 maximum
     * 65535 means 655.35 km/h.
     */
    class InstantaneousSpeed implements Parcelable {
        public final static int formatType = 18;//uint16
        public final int value;
        public final static double resolution = 0.01;
        public final static String unit = "Km/h";

        public InstantaneousSpeed(int value) {
            this.value = value;
        }

        protected InstantaneousSpeed(Parcel in) {
            // Parcel read that mirrors writeToParcel, one raw int.
            value = in.readInt();
        }

        public static final Parcelable.Creator<InstantaneousSpeed> CREATOR = new Parcelable.Creator<InstantaneousSpeed>() {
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }


        public double getRealValue() {
            // The third argument is 2 here, where the wrappers with a 0.1 or 1 resolution pass 1.
            return FtmsUtil.mcl(value, resolution, 2);
        }

        @Override
        public String toString() {
            return "InstantaneousSpeed{" +
                    getRealValue() +
                    unit +
                    '}';
        }
    }

    /**
     * Same hundredths-of-km/h format as InstantaneousSpeed, so a raw 850 stands for 8.5 km/h.
     */
    class AverageSpeed implements Parcelable {
        public final static int formatType = 18;//uint16
        public final int value;
        public final static double resolution = 0.01;
        public final static String unit = "Km/h";

        public AverageSpeed(int value) {
            this.value = value;
        }

        protected AverageSpeed(Parcel in) {
            value = in.readInt();
        }

        public static final Parcelable.Creator<AverageSpeed> CREATOR = new Parcelable.Creator<AverageSpeed>() {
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        public double getRealValue() {
            // Uses the same third argument of 2 as InstantaneousSpeed, in line with its matching
            // 0.01 resolution.
            return FtmsUtil.mcl(value, resolution, 2);
        }

        @Override
        public String toString() {
            return "AverageSpeed{" +
                    getRealValue() +
                    unit +
                    '}';
        }
    }
}
