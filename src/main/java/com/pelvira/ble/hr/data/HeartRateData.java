/*
 * Holds one parsed heart rate measurement and carries it across Android Parcels.
 * HeartRateDataCallback fills it from a notification: flag bit 0 chooses a one- or two-byte heart
 * rate, and bits 1 and 2 set detected and supported. Bit 4, with at least two trailing bytes,
 * yields the RR interval list. That parser skips energy expended, so it leaves that field null.
 */
package com.pelvira.ble.hr.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvira.ble.profile.hr.HeartRateDataType;

import java.util.List;

public class HeartRateData implements HeartRateDataType, Parcelable {

    private HeartRate heartRate;

    private boolean detected;

    private boolean supported;

    private EnergyExpended energyExpended;

    /**
     * Stays null unless RR intervals were present. For example, an eight-byte packet with flag
     * 0x10 and a one-byte rate leaves six bytes after offset 2, which gives three intervals.
     */
    private List<RRInterval> rrIntervals;

    public HeartRateData() {
    }

    protected HeartRateData(Parcel in) {
        heartRate = in.readParcelable(HeartRate.class.getClassLoader());
        // Booleans travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
        // back as true. The read order must mirror writeToParcel.
        detected = in.readByte() != 0;
        supported = in.readByte() != 0;
        energyExpended = in.readParcelable(EnergyExpended.class.getClassLoader());
        rrIntervals = in.createTypedArrayList(RRInterval.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(heartRate, flags);
        dest.writeByte((byte) (detected ? 1 : 0));
        dest.writeByte((byte) (supported ? 1 : 0));
        dest.writeParcelable(energyExpended, flags);
        dest.writeTypedList(rrIntervals);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeartRateData> CREATOR = new Creator<HeartRateData>() {
        @Override
        public HeartRateData createFromParcel(Parcel in) {
            return new HeartRateData(in);
        }

        @Override
        public HeartRateData[] newArray(int size) {
            return new HeartRateData[size];
        }
    };

    public HeartRate getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(HeartRate heartRate) {
        this.heartRate = heartRate;
    }

    public boolean isDetected() {
        return detected;
    }

    public void setDetected(boolean detected) {
        this.detected = detected;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public EnergyExpended getEnergyExpended() {
        return energyExpended;
    }

    public void setEnergyExpended(EnergyExpended energyExpended) {
        this.energyExpended = energyExpended;
    }

    public List<RRInterval> getRrIntervals() {
        return rrIntervals;
    }

    public void setRrIntervals(List<RRInterval> rrIntervals) {
        this.rrIntervals = rrIntervals;
    }
}
