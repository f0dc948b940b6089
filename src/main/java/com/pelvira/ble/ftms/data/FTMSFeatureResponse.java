/*
 * Stores the machine's feature and target-setting bit fields as they arrive through the feature
 * callback, and carries them across components as a Parcelable. The parent parses the raw
 * characteristic and calls onFTMSFeaturesReceived, which fills both fields, while the setters let
 * callers fill them directly. The parcel layout is the parent's data followed by a presence byte
 * for each of the two fields, plus its int value when present.
 */
package com.pelvira.ble.ftms.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvira.ble.ftms.data.impl.FTMSFeatureDataCallback;
import com.pelvira.ble.profile.ftms.FTMSFeatureTypes;

/**
 * @Description: FTMS 特征信息
 */
public class FTMSFeatureResponse extends FTMSFeatureDataCallback implements Parcelable {
    private FTMSFeatureTypes.FTMSFeatures features;
    private FTMSFeatureTypes.TargetSettingFeature settingFeatures;

    public FTMSFeatureResponse() {
        super();
    }

    @Override
    public void onFTMSFeaturesReceived(BluetoothDevice device, FTMSFeatureTypes.FTMSFeatures features, FTMSFeatureTypes.TargetSettingFeature featuresStatus) {
        this.features = features;
        this.settingFeatures = featuresStatus;
    }

    public void setFeatures(FTMSFeatureTypes.FTMSFeatures features) {
        this.features = features;
    }

    public void setSettingFeatures(FTMSFeatureTypes.TargetSettingFeature settingFeatures) {
        this.settingFeatures = settingFeatures;
    }

    public FTMSFeatureTypes.FTMSFeatures getFeatures() {
        return features;
    }

    public FTMSFeatureTypes.TargetSettingFeature getSettingFeatures() {
        return settingFeatures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data must come first because the private Parcel constructor calls super(in)
        // before reading these fields.
        super.writeToParcel(dest, flags);
        // A 0 byte marks null, and a 1 byte is followed by the raw int value, so a null field
        // takes one byte and a set field five.
        if (this.features == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(this.features.value);
        }
        if (this.settingFeatures == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(this.settingFeatures.value);
        }
    }


    /**
     * Mirrors writeToParcel: any non-zero presence byte counts as present, and the wrapper is
     * rebuilt from the stored int.
     */
    private FTMSFeatureResponse(final Parcel in) {
        super(in);

        if (in.readByte() == 0) {
            this.features = null;
        } else {
            this.features = new FTMSFeatureTypes.FTMSFeatures(in.readInt());
        }

        if (in.readByte() == 0) {
            this.settingFeatures = null;
        } else {
            this.settingFeatures = new FTMSFeatureTypes.TargetSettingFeature(in.readInt());
        }
    }


    public static final Creator<FTMSFeatureResponse> CREATOR = new Creator<FTMSFeatureResponse>() {
        @Override
        public FTMSFeatureResponse createFromParcel(Parcel source) {
            return new FTMSFeatureResponse(source);
        }

        @Override
        public FTMSFeatureResponse[] newArray(int size) {
            return new FTMSFeatureResponse[size];
        }
    };
}
