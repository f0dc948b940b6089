/*
 * Immutable, parcelable value holders for treadmill readings, one class per measurement, each
 * wrapping a raw integer reading. Every class has the same shape: three static constants
 * (formatType, unit, resolution), one final int, and a Parcel round trip that writes and reads
 * exactly that int. getRealValue hands the raw int, the class resolution and a digit count to
 * FtmsUtil.mcl. toString prints that result followed by the unit. The classes differ only in those
 * constants and the digit count. They are separate types, so a reading of one kind cannot be
 * passed where another is expected.
 */
package com.pelvira.ble.profile.ftms;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvira.ble.util.FtmsUtil;

/**
 * Classes nested in an interface are implicitly public and static, so each one is created as
 * TreadmillDataType.X without an enclosing instance. Extending TrainDataType gives implementers of
 * this interface whatever that type declares as well.
 */
public interface TreadmillDataType extends TrainDataType {

    /**
     * Holds the raw speed reading. It and AverageSpeed are the only classes here whose
     * getRealValue passes 2 digits to mcl; every other class passes 1.
     */
    class InstantaneousSpeed implements Parcelable {
        /**
         * Android rebuilds a Parcelable through a public static final field named CREATOR.
         * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
         * array of the requested size whose slots are all null.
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
        /**
         * The static fields belong to the type, not to each reading, so instances differ only in
         * value.
         */
        public final static int formatType = 18;
        public final static String unit = "Km/h";
        public final static double resolution = 0.01;
        /**
         * The only per-instance state, and the only thing written to the parcel. It is final, so a
         * reading cannot change after construction.
         */
        public final int value;

        /**
         * No range or sign check is made: any int is accepted and kept as given.
         */
        public InstantaneousSpeed(int value) {
            this.value = value;
        }

        /**
         * Reads exactly one int, mirroring writeToParcel. A field added later must be written and
         * read in the same order on both sides, or the values that follow would be misread.
         */
        protected InstantaneousSpeed(Parcel in) {
            value = in.readInt();
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcelled contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        /**
         * Passes value, the resolution 0.01 and the digit count 2 to FtmsUtil.mcl, and returns its
         * double result unchanged.
         */
        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 2);
        }

        @Override
        public String toString() {
            // The number is followed directly by the unit with no space, in the form
            // InstantaneousSpeed{<number>Km/h}.
            return "InstantaneousSpeed{" + getRealValue() + unit + '}';
        }
    }

    /**
     * Same formatType, unit, resolution and digit count as InstantaneousSpeed. Only the class and
     * the toString prefix differ, so the two are told apart by type alone.
     */
    class AverageSpeed implements Parcelable {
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
        public final static int formatType = 18;
        public final static String unit = "Km/h";
        public final static double resolution = 0.01;
        public final int value;

        public AverageSpeed(int value) {
            this.value = value;
        }

        protected AverageSpeed(Parcel in) {
            value = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 2);
        }

        @Override
        public String toString() {
            return "AverageSpeed{" + getRealValue() + unit + '}';
        }
    }

    /**
     * Resolution 1 with 1 digit. The formatType 19 appears in no other class here.
     */
    class TotalDistance implements Parcelable {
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
        public final static int formatType = 19;
        public final static String unit = "metre";
        public final static double resolution = 1;
        public final int value;

        public TotalDistance(int value) {
            this.value = value;
        }

        protected TotalDistance(Parcel in) {
            value = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        /**
         * Even with resolution 1 the value goes through mcl rather than being returned as value,
         * so its formatting follows the same path as the fractional readings.
         */
        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            return "TotalDistance{" + getRealValue() + unit + '}';
        }
    }

    /**
     * Resolution 0.1 with 1 digit, printed with the unit "percent".
     */
    class Inclination implements Parcelable {
        public static final Creator<Inclination> CREATOR = new Creator<Inclination>() {
            @Override
            public Inclination createFromParcel(Parcel in) {
                return new Inclination(in);
            }

            @Override
            public Inclination[] newArray(int size) {
                return new Inclination[size];
            }
        };
        public final static int formatType = 34;
        public final static String unit = "percent";
        public final static double resolution = 0.1;
        public final int value;

        public Inclination(int value) {
            this.value = value;
        }

        protected Inclination(Parcel in) {
            value = in.readInt();
        }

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
            return "Inclination{" + getRealValue() + unit + '}';
        }
    }

    /**
     * Same formatType 34, resolution 0.1 and digit count as Inclination. Only the unit string
     * ("degree") and the type differ.
     */
    class RampAngleSetting implements Parcelable {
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
        public final static int formatType = 34;
        public final static String unit = "degree";
        public final static double resolution = 0.1;
        public final int value;

        public RampAngleSetting(int value) {
            this.value = value;
        }

        protected RampAngleSetting(Parcel in) {
            value = in.readInt();
        }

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
            return "RampAngleSetting{" + getRealValue() + unit + '}';
        }
    }

    /**
     * Shares formatType 18 with the two speed classes but uses resolution 0.1 and 1 digit. A
     * shared formatType does not imply the same scaling.
     */
    class PositiveElevationGain implements Parcelable {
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
        public final static int formatType = 18;
        public final static String unit = "metre";
        public final static double resolution = 0.1;
        public final int value;

        public PositiveElevationGain(int value) {
            this.value = value;
        }

        protected PositiveElevationGain(Parcel in) {
            value = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        /**
         * Here the digit count is 1 where the speeds, also formatType 18, pass 2.
         */
        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            return "PositiveElevationGain{" + getRealValue() + unit + '}';
        }
    }

    /**
     * Identical constants to PositiveElevationGain. Because value is a plain int with no check,
     * its sign is whatever the caller supplies.
     */
    class NegativeElevationGain implements Parcelable {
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
        public final static int formatType = 18;
        public final static String unit = "metre";
        public final static double resolution = 0.1;
        public final int value;

        public NegativeElevationGain(int value) {
            this.value = value;
        }

        protected NegativeElevationGain(Parcel in) {
            value = in.readInt();
        }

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
            return "NegativeElevationGain{" + getRealValue() + unit + '}';
        }
    }

    /**
     * formatType 17 with resolution 0.1 and 1 digit, printed with the unit "Km/min".
     */
    class InstantaneousPace implements Parcelable {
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
        public final static int formatType = 17;
        public final static String unit = "Km/min";
        public final static double resolution = 0.1;
        public final int value;

        /**
         * Like every constructor here, it stores the raw int untouched. Scaling happens only when
         * getRealValue is called.
         */
        public InstantaneousPace(int value) {
            this.value = value;
        }

        protected InstantaneousPace(Parcel in) {
            value = in.readInt();
        }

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
            return "InstantaneousPace{" + getRealValue() + unit + '}';
        }
    }

    /**
     * Mirrors InstantaneousPace in every constant. Only the type and the toString prefix differ.
     */
    class AveragePace implements Parcelable {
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
        public final static int formatType = 17;
        public final static String unit = "Km/min";
        public final static double resolution = 0.1;
        public final int value;

        public AveragePace(int value) {
            this.value = value;
        }

        protected AveragePace(Parcel in) {
            value = in.readInt();
        }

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
            return "AveragePace{" + getRealValue() + unit + '}';
        }
    }

    /**
     * formatType 34 like Inclination but resolution 1, so the same formatType is paired with
     * different scales across classes.
     */
    class ForceBelt implements Parcelable {
        public static final Creator<ForceBelt> CREATOR = new Creator<ForceBelt>() {
            @Override
            public ForceBelt createFromParcel(Parcel in) {
                return new ForceBelt(in);
            }

            @Override
            public ForceBelt[] newArray(int size) {
                return new ForceBelt[size];
            }
        };
        public final static int formatType = 34;
        public final static String unit = "newton";
        public final static double resolution = 1;
        public final int value;

        public ForceBelt(int value) {
            this.value = value;
        }

        protected ForceBelt(Parcel in) {
            value = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(value);
        }

        /**
         * Resolution 1 and 1 digit go to mcl, as in TotalDistance and PowerOutput.
         */
        public double getRealValue() {
            return FtmsUtil.mcl(value, resolution, 1);
        }

        @Override
        public String toString() {
            return "ForceBelt{" + getRealValue() + unit + '}';
        }
    }

    /**
     * Same formatType, resolution and digit count as ForceBelt. Only the unit ("watt") and the
     * type differ.
     */
    class PowerOutput implements Parcelable {
        public static final Creator<PowerOutput> CREATOR = new Creator<PowerOutput>() {
            @Override
            public PowerOutput createFromParcel(Parcel in) {
                return new PowerOutput(in);
            }

            @Override
            public PowerOutput[] newArray(int size) {
                return new PowerOutput[size];
            }
        };
        public final static int formatType = 34;
        public final static String unit = "watt";
        public final static double resolution = 1;
        public final int value;

        public PowerOutput(int value) {
            this.value = value;
        }

        protected PowerOutput(Parcel in) {
            value = in.readInt();
        }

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
            // Produces PowerOutput{<number>watt}, with no space before the unit, like every
            // toString in this interface.
            return "PowerOutput{" + getRealValue() + unit + '}';
        }
    }
}
