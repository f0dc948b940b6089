/*
 * Stand-in heart-rate strap (tests and the start only): a BLE Heart Rate server. It advertises service 0x180D and,
 * once the phone subscribes, notifies Heart Rate Measurement (0x2A37) every second (or on sendHeartRate).
 */
package com.pelvira.standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class HeartRateStrap extends BleStandIn {
    public static final UUID HEART_RATE_SERVICE = uuid16(0x180D);
    public static final UUID HEART_RATE_MEASUREMENT = uuid16(0x2A37);

    private int heartRate = 70;

    public HeartRateStrap(String name, String address) {
        super(name, address);
    }

    /** The heart rate (bpm) sent every second from now on. */
    public void setHeartRate(int bpm) {
        heartRate = bpm;
    }

    /** Sends one measurement now (flags: 8-bit value, sensor contact detected); false when the phone has not subscribed. */
    public boolean sendHeartRate(int bpm) {
        heartRate = bpm;
        return notify(HEART_RATE_MEASUREMENT, new byte[]{0x06, (byte) bpm});
    }

    @Override
    protected void tick() {
        sendHeartRate(heartRate);
    }

    @Override
    protected byte[] advertisingData() {
        return advertisingData(0x180D, null);
    }

    @Override
    protected List<BluetoothGattService> services() {
        BluetoothGattService service = new BluetoothGattService(HEART_RATE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(service, 0x2A37, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null);
        characteristic(service, 0x2A38, BluetoothGattCharacteristic.PROPERTY_READ, new byte[]{0x01});
        return Collections.singletonList(service);
    }
}
