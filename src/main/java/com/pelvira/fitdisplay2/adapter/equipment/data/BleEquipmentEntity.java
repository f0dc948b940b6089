/*
 * Holds one piece of Bluetooth LE fitness equipment: its name, address, image url and FTMS type,
 * plus the BleEntity it was built from. As a Parcelable it can be passed between Android
 * components. The Parcel constructor reads fields in the same order that writeToParcel writes
 * them.
 */
package com.pelvira.fitdisplay2.adapter.equipment.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.ftms.data.BleEntity;
import com.pelvira.scanner.ScanResult;

public class BleEquipmentEntity implements Parcelable {
    /**
     * Starts at -1; the equipment screen sets it to 1 once the equipment info lookup ends, whether
     * the lookup succeeds or fails.
     */
    private int state = -1;

    @Expose
    private String name;    //设备名称
    @Expose
    private String address;//设备地址
    @Expose
    private String url;  //图片url
    @Expose
    private FtmsType type;   //设备类型

    private BleEntity bleEntity;


    /**
     * Reads state, name, address, url, type and bleEntity in exactly the order writeToParcel
     * writes them; changing the order on one side only shifts every later field.
     */
    protected BleEquipmentEntity(Parcel in) {
        state = in.readInt();
        name = in.readString();
        address = in.readString();
        url = in.readString();
        type = in.readParcelable(FtmsType.class.getClassLoader());
        bleEntity = in.readParcelable(BleEntity.class.getClassLoader());
    }

    public BleEquipmentEntity() {
    }

    /**
     * Wraps the scan result in a BleEntity and copies its name, address and type, so url stays
     * null and state stays -1.
     */
    public BleEquipmentEntity(ScanResult scanResult) {
        bleEntity = new BleEntity(scanResult);
        name = bleEntity.getName();
        address = bleEntity.getAddress();
        type = bleEntity.getType();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(url);
        // Writing type with writeParcelable needs FtmsType to be Parcelable, and it must match the
        // readParcelable call in the constructor.
        dest.writeParcelable(type, flags);
        dest.writeParcelable(bleEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild an entity from a Parcel and to size arrays; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<BleEquipmentEntity> CREATOR = new Creator<BleEquipmentEntity>() {
        @Override
        public BleEquipmentEntity createFromParcel(Parcel in) {
            return new BleEquipmentEntity(in);
        }

        @Override
        public BleEquipmentEntity[] newArray(int size) {
            return new BleEquipmentEntity[size];
        }
    };

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FtmsType getType() {
        return type;
    }

    public void setType(FtmsType type) {
        this.type = type;
    }

    public BleEntity getBleEntity() {
        return bleEntity;
    }

    public void setBleEntity(BleEntity bleEntity) {
        this.bleEntity = bleEntity;
    }
}
