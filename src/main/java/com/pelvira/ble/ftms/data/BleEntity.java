/*
 * Wraps a discovered or known Bluetooth device as a Parcelable record of its address, display name
 * and fitness-machine type, so it can be passed between Android components. Three constructors
 * take a scan result, a bare device, or a device plus a caller-supplied secondary type, and each
 * fills the name and type in its own way. getJhtType prefers the secondary type over the primary
 * one. The parcel constructor and writeToParcel must keep the same field order: device, address,
 * name, type, secondaryType.
 */
package com.pelvira.ble.ftms.data;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.util.FtmsUtil;
import com.pelvira.scanner.ScanResult;

/**
 * @Description: 蓝牙实体类
 */
public class BleEntity implements Parcelable {

    private static final String TAG = "BleEntity";

    /**
     * transient only affects Java serialization; the Parcel methods below still write and read
     * this device explicitly.
     */
    private transient BluetoothDevice device;
    private String address;
    private String name;
    private FtmsType type;
    private FtmsType secondaryType;

    /**
     * Name comes from the device name if present, else from the scan record's advertised name, and
     * in both cases passes through getDisplayName; if both are empty, name stays null. Type is
     * derived from the whole scan result by FtmsUtil.
     */
    public BleEntity(ScanResult scanResult) {
        this.device = scanResult.getDevice();
        this.address = scanResult.getDevice().getAddress();
        if (!TextUtils.isEmpty(scanResult.getDevice().getName())) {
            this.name = getDisplayName(scanResult.getDevice().getName());
        } else if (scanResult.getScanRecord() != null && !TextUtils.isEmpty(scanResult.getScanRecord().getDeviceName())) {
            this.name = getDisplayName(scanResult.getScanRecord().getDeviceName());
        }
        this.type = FtmsUtil.getFtmsType(scanResult);
    }

    /**
     * Name falls back from device name to alias to MAC address, and the alias step runs only on
     * API 30 and up, where BluetoothDevice.getAlias exists; no prefix stripping is applied here.
     * Type is set to UNKNOWN only when the device reports no UUIDs; otherwise the UUIDs are just
     * logged and type stays null.
     */
    public BleEntity(BluetoothDevice device) {
        this.device = device;
        this.address = device.getAddress();
        if (!TextUtils.isEmpty(device.getName())) {
            this.name = device.getName();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!TextUtils.isEmpty(device.getAlias())) {
                    this.name = device.getAlias();
                } else {
                    this.name = device.getAddress();
                }
            } else {
                this.name = device.getAddress();
            }
        }
        if (device.getUuids() != null) {
            StringBuilder builder = new StringBuilder();
            for (ParcelUuid uuid: device.getUuids()) {
                builder.append(uuid.toString());
            }
            Log.e(TAG, builder.toString());
        } else {
            this.type = FtmsType.UNKNOWN;
        }
    }

    /**
     * Uses the same name and type rules as the single-argument constructor; a non-null ftmsType is
     * kept as secondaryType, which getJhtType then returns ahead of type.
     */
    public BleEntity(BluetoothDevice device,FtmsType ftmsType) {
        this.device = device;
        this.address = device.getAddress();
        if (!TextUtils.isEmpty(device.getName())) {
            this.name = device.getName();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!TextUtils.isEmpty(device.getAlias())) {
                    this.name = device.getAlias();
                } else {
                    this.name = device.getAddress();
                }
            } else {
                this.name = device.getAddress();
            }
        }
        if (device.getUuids() != null) {
            StringBuilder builder = new StringBuilder();
            for (ParcelUuid uuid: device.getUuids()) {
                builder.append(uuid.toString());
            }
            Log.e(TAG, builder.toString());
        } else {
            this.type = FtmsType.UNKNOWN;
        }
        if (ftmsType != null) {
            this.secondaryType = ftmsType;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later field.
     */
    protected BleEntity(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        address = in.readString();
        name = in.readString();
        type = in.readParcelable(FtmsType.class.getClassLoader());
        secondaryType = in.readParcelable(FtmsType.class.getClassLoader());
    }

    public static final Creator<BleEntity> CREATOR = new Creator<BleEntity>() {
        @Override
        public BleEntity createFromParcel(Parcel in) {
            return new BleEntity(in);
        }

        @Override
        public BleEntity[] newArray(int size) {
            return new BleEntity[size];
        }
    };

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setType(FtmsType type) {
        this.type = type;
    }

    public FtmsType getType() {
        return type;
    }

    public void setSecondaryType(FtmsType secondaryType) {
        this.secondaryType = secondaryType;
    }

    /**
     * Returns secondaryType when set, otherwise type, which may itself be null.
     */
    public FtmsType getJhtType() {
        if (secondaryType != null)
            return secondaryType;
        else
            return getType();
    }

    /**
     * Strips the first key from the list that the name starts with, e.g. "JFTM1234" becomes
     * "1234". String.replace removes every occurrence of that key, not only the leading one. A
     * null name is returned unchanged.
     */
    private String getDisplayName(String name) {
        String[] keyList = new String[] { "JFIC", "JFTM", "JFEP", "JFBK" };
        if (name != null) {
            for (int i = 0; i < 4; i++) {
                String key = keyList[i];
                if (name.startsWith(key)) {
                    name = name.replace(key, "");
                    break;
                }
            }
        }
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(address);
        dest.writeString(name);
        // writeParcelable writes null as a marker, so an unset type or secondaryType comes back as
        // null on reading.
        dest.writeParcelable(type, flags);
        dest.writeParcelable(secondaryType, flags);
    }
}
