/*
 * Stand-in BLE peripheral (tests and the start only): advertises to the phone's scans and serves one GATT link, both
 * through Robolectric's Bluetooth shadows. FitnessMachine and HeartRateStrap say what it advertises and serves.
 * Everything runs on the main looper: let it run (e.g. shadowOf(getMainLooper()).idleFor(...)) to move things on.
 */
package com.pelvira.standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class BleStandIn {
    public static final UUID CCCD = uuid16(0x2902);
    private static final long ADVERTISING_INTERVAL = 200;
    private static final long DATA_INTERVAL = 1000;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private final String address;
    private final BluetoothDevice device;
    private final Map<UUID, List<byte[]>> writes = new HashMap<>();
    private final Set<UUID> subscribed = new HashSet<>();
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private boolean poweredOn;
    /**
     * Holds only the newest link that reached STATE_CONNECTED; an older link's disconnect leaves
     * connected untouched.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private boolean connected;

    private final Runnable advertiser = this::advertise;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
            handler.postDelayed(this, DATA_INTERVAL);
        }
    };

    protected BleStandIn(String name, String address) {
        this.name = name;
        this.address = address;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    /** Turns the phone's Bluetooth on, as the app expects it to be. */
    public static void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
    }

    public static UUID uuid16(int shortUuid) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    /** The advertising data: service UUIDs, service data and the name. */
    protected abstract byte[] advertisingData();

    /** Fresh GATT services for a new link; characteristics that can be read hold their value. */
    protected abstract List<BluetoothGattService> services();

    /** The phone wrote value to the characteristic. */
    protected void onWrite(UUID characteristic, byte[] value) {
    }

    /** Called every second while connected. */
    protected void tick() {
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** Starts advertising; the device then accepts a connection. */
    public void powerOn() {
        if (!poweredOn) {
            poweredOn = true;
            handler.post(advertiser);
        }
    }

    /** Stops advertising and drops the link. */
    public void powerOff() {
        poweredOn = false;
        handler.removeCallbacks(advertiser);
        disconnect();
    }

    public boolean isConnected() {
        return connected;
    }

    /** The device ends the link. */
    public void disconnect() {
        if (connected) {
            // Only a connected device can end the link here; when not connected, the call does
            // nothing.
            shadowOf(gatt).notifyDisconnection(address);
        }
    }

    /** Everything the phone wrote to this characteristic, oldest first. */
    public List<byte[]> getWrites(UUID characteristic) {
        List<byte[]> list = writes.get(characteristic);
        return list == null ? new ArrayList<>() : list;
    }

    /** Whether the phone enabled notifications or indications of this characteristic. */
    public boolean isSubscribed(UUID characteristic) {
        return connected && subscribed.contains(characteristic);
    }

    /** Sends a notification (or indication); false when the phone has not subscribed to it. */
    public boolean notify(UUID characteristic, byte[] value) {
        if (!isSubscribed(characteristic)) {
            return false;
        }
        BluetoothGattCharacteristic c = characteristics.get(characteristic);
        c.setValue(value);
        phone.onCharacteristicChanged(gatt, c, value.clone());
        return true;
    }

    protected static BluetoothGattCharacteristic characteristic(BluetoothGattService service, int shortUuid, int properties,
                                                                byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid16(shortUuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        if (value != null) {
            c.setValue(value);
        }
        service.addCharacteristic(c);
        return c;
    }

    /** Advertising data: flags, the complete list of one 16-bit service, its service data (if any) and the name. */
    protected byte[] advertisingData(int service, byte[] serviceData) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) service, (byte) (service >> 8)}, 0, 7);
        if (serviceData != null) {
            out.write(3 + serviceData.length);
            out.write(0x16);
            out.write(service);
            out.write(service >> 8);
            out.write(serviceData, 0, serviceData.length);
        }
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    private void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            // Every scan result reports a fixed RSSI of -60, where a real peripheral's signal
            // strength varies with distance.
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), -60,
                    SystemClock.elapsedRealtimeNanos());
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
                if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        handler.postDelayed(advertiser, ADVERTISING_INTERVAL);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        Link link = new Link(newGatt, shadow.getGattCallback());
        shadow.setGattCallback(link);
        if (!poweredOn) {
            return;
        }
        for (BluetoothGattService service : services()) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                shadow.allowCharacteristicNotification(c);
                link.characteristics.put(c.getUuid(), c);
            }
        }
        handler.post(() -> shadow.notifyConnection(address));
    }

    /** The link as the device sees it: passes everything on to the phone's callback and takes note of writes. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGatt linkGatt;
        private final BluetoothGattCallback phoneCallback;
        private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();

        Link(BluetoothGatt linkGatt, BluetoothGattCallback phoneCallback) {
            this.linkGatt = linkGatt;
            this.phoneCallback = phoneCallback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                gatt = linkGatt;
                phone = phoneCallback;
                connected = true;
                subscribed.clear();
                BleStandIn.this.characteristics.clear();
                BleStandIn.this.characteristics.putAll(characteristics);
                handler.postDelayed(ticker, DATA_INTERVAL);
            } else if (linkGatt == gatt) {
                connected = false;
                handler.removeCallbacks(ticker);
            }
            phoneCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phoneCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            phoneCallback.onCharacteristicRead(g, c, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            phoneCallback.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            List<byte[]> list = writes.get(c.getUuid());
            if (list == null) {
                writes.put(c.getUuid(), list = new ArrayList<>());
            }
            list.add(value);
            phoneCallback.onCharacteristicWrite(g, c, status);
            handler.post(() -> onWrite(c.getUuid(), value));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CCCD.equals(d.getUuid())) {
                // Any nonzero first byte counts as subscribed, without telling notify (0x0001)
                // from indicate (0x0002) as a real server does.
                if (d.getValue() != null && d.getValue().length > 0 && d.getValue()[0] != 0) {
                    subscribed.add(d.getCharacteristic().getUuid());
                } else {
                    subscribed.remove(d.getCharacteristic().getUuid());
                }
            }
            phoneCallback.onDescriptorWrite(g, d, status);
        }
    }
}
