/*
 * Wraps one Bluetooth LE scan result as a device entry. It holds the device address, a display
 * name, a connect state and two separate type fields: one a DeviceType, the other a
 * BleManager.Type. The constructor fills only the scan result, the address and the display name.
 * The id, the connect state, both type fields and the model picture stay at their defaults until
 * their setters run.
 */
package com.pelvira.fitdisplay2.model;

import android.bluetooth.le.ScanResult;

import com.pelvira.fitdisplay2.util.BleManager;

public class BleDevice {
    /**
     * connectType starts as null, and nothing in this class gives it one of these values except
     * setConnectType.
     */
    public enum ConnectType {
        CONNECT,      //可以連接
        DISCONNECT,   //配對中 或 已連接
        NOT_FOUND       //還沒掃描到
    }

    private int id;//vms相關的編號
    private DeviceType deviceTypeByBle;//通过蓝牙名称识别的设备类型（除了自定义跑步机id没有）
    private BleManager.Type deviceTypeByFTMS;
    private String displayName;
    private boolean visible;
    private ConnectType connectType;
    private int imgResource;
    private String imgUrl;
    private String modelNumberPic;
    private ScanResult scanResult;
    private String deviceAddress;

    public BleManager.Type getDeviceTypeFtms() {
        return deviceTypeByFTMS;
    }

    public void setDeviceTypeFtms(BleManager.Type deviceTypeByFTMS) {
        this.deviceTypeByFTMS = deviceTypeByFTMS;
    }

    /**
     * The deviceName argument is not read; the display name comes from the name and address inside
     * the scan result. A null result, or one with no device, makes this constructor throw a
     * NullPointerException.
     */
    public BleDevice(ScanResult result, String deviceName) {
        this.scanResult = result;
        this.displayName = getDisplayName(result.getDevice().getName(), result.getDevice().getAddress());
        this.deviceAddress = result.getDevice().getAddress();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public ConnectType getConnectType() {
        return this.connectType;
    }

    public DeviceType getDeviceTypeByBle() {
        return deviceTypeByBle;
    }

    public void setDeviceTypeByBle(DeviceType deviceType) {
        this.deviceTypeByBle = deviceType;
    }

    public void setConnectType(ConnectType connectType) {
        this.connectType = connectType;
    }

    public int getImgResource() {
        return imgResource;
    }

    public String getImgURL() {
        return imgUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getModelNumberPic() {
        return modelNumberPic;
    }

    public void setModelNumberPic(String id) {
        this.modelNumberPic = id;
    }

    /**
     * For names longer than four characters, characters 2 and 3 form the key: IC gives IDC and TM
     * gives TM, so JFIC01 gives key IC and returns IDC. A name containing Elite or WLT2541 also
     * gives TM. A null name, a name of four characters or fewer, or a name that matches no branch
     * yields TM.
     */
    private static DeviceType getDeviceType(String name) {
        if (name != null && name.length() > 4) {
            String key = name.substring(2, 4);

            if (key.equals("IC")) {
                return DeviceType.IDC;
            } else if (key.equals("TM")) {
                return DeviceType.TM;
            } else if (name.equals("EP")) {
                return DeviceType.EP;
            } else if (name.equals("BK")) {
                return DeviceType.BK;
            } else if (name.indexOf("Elite") >= 0) {
                return DeviceType.TM;
            } else if (name.indexOf("WLT2541") >= 0) {
                return DeviceType.TM;
            }
        }
        return DeviceType.TM;
    }

    /**
     * Strips the first matching JF prefix, so JFTM500 becomes 500. Because replace removes every
     * occurrence, a later copy of the prefix inside the name is removed too. A null name falls
     * back to the address, and a non-null name with no prefix is returned unchanged. If both are
     * null, the result is null.
     */
    private static String getDisplayName(String deviceName, String deviceAddress) {
        String[] prefixNames = new String[]{"JFIC", "JFTM", "JFEP", "JFBK"};
        if (deviceName != null) {
            for (int i = 0; i < prefixNames.length; i++) {
                if (deviceName.startsWith(prefixNames[i])) {
                    return deviceName.replace(prefixNames[i], "");
                }
            }
        } else if (deviceAddress != null) {
            return deviceAddress;
        }
        return deviceName;
    }
}
