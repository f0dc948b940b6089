/*
 * Runs one Bluetooth LE scan at a time for fitness machines or heart rate straps, through a single
 * shared instance. Each scan method builds ScanFilters that match a service UUID from
 * ServCharsUUID and, optionally, one device address. It passes them to scanBleDevice, which stops
 * any running scan and then starts the new one with a one-second report delay. The callback of the
 * running scan is the only state kept, and stopScan needs it to stop that scan.
 */
package com.pelvira.ble;

import android.util.Log;

import com.pelvira.ble.constant.ServCharsUUID;
import com.pelvira.scanner.BluetoothLeScannerCompat;
import com.pelvira.scanner.ScanCallback;
import com.pelvira.scanner.ScanFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scans for fitness machines (FTMS) and heart rate straps; results arrive in batches until stopScan
 */
public class JhtBleScanner {

    private static final String TAG = "JhtBleScanner";

    /**
     * Report delay in milliseconds passed to startScan, so results come grouped about once a
     * second rather than one by one.
     */
    private static final long REPORT_DELAY = 1000;

    /**
     * volatile so that the double-checked locking in getInstance sees a fully built instance from
     * any thread.
     */
    private static volatile JhtBleScanner INSTANCE;

    /**
     * Callback of the running scan, or null when none runs; stopScan uses it to identify the scan
     * it stops.
     */
    private ScanCallback scanCallback;

    private JhtBleScanner() {
    }

    public static JhtBleScanner getInstance() {
        if (INSTANCE == null) {
            synchronized (JhtBleScanner.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JhtBleScanner();
                }
            }
        }
        return INSTANCE;
    }

    public void scanFtmsBleDevice(ScanCallback callback) {
        scanFtmsBleDevice(callback, (String) null);
    }

    /**
     * @param deviceAddress only this machine, or any when null
     */
    public void scanFtmsBleDevice(ScanCallback callback, String deviceAddress) {
        scanBleDevice(Collections.singletonList(getFtmsFilter(deviceAddress)), callback);
    }

    /**
     * One filter per address. An empty list falls back to a single filter with no address, which
     * matches any device advertising the FTMS service, so an empty list never means no filter at
     * all.
     */
    public void scanFtmsBleDevice(ScanCallback callback, List<String> deviceAddresses) {
        List<ScanFilter> filters = new ArrayList<>();
        for (String address : deviceAddresses) {
            filters.add(getFtmsFilter(address));
        }
        if (filters.isEmpty()) {
            filters.add(getFtmsFilter(null));
        }
        scanBleDevice(filters, callback);
    }

    public void scanHeartRateDevice(ScanCallback callback) {
        scanHeartRateDevice(callback, (String) null);
    }

    /**
     * @param deviceAddress only this strap, or any when null
     */
    public void scanHeartRateDevice(ScanCallback callback, String deviceAddress) {
        scanBleDevice(Collections.singletonList(getHeartRateFilter(deviceAddress)), callback);
    }

    public void scanHeartRateDevice(ScanCallback callback, List<String> deviceAddresses) {
        List<ScanFilter> filters = new ArrayList<>();
        for (String address : deviceAddresses) {
            filters.add(getHeartRateFilter(address));
        }
        if (filters.isEmpty()) {
            filters.add(getHeartRateFilter(null));
        }
        scanBleDevice(filters, callback);
    }

    public ScanFilter getFtmsFilter(String deviceAddress) {
        return new ScanFilter.Builder()
                .setServiceUuid(ServCharsUUID.getFitMachParcelServ())
                .setDeviceAddress(deviceAddress)
                .build();
    }

    public ScanFilter getHeartRateFilter(String deviceAddress) {
        return new ScanFilter.Builder()
                .setServiceUuid(ServCharsUUID.getHeartRateParcelServ())
                .setDeviceAddress(deviceAddress)
                .build();
    }

    /**
     * Starts a scan with these filters, replacing the running one
     */
    public void scanBleDevice(List<ScanFilter> scanFilters, ScanCallback callback) {
        // Stopping first keeps only one scan running; otherwise overwriting scanCallback would
        // lose the only handle to the old scan.
        stopScan();
        Log.i(TAG, "start scan");
        scanCallback = callback;
        BluetoothLeScannerCompat.getScanner().startScan(scanFilters, REPORT_DELAY, callback);
    }

    public void stopScan() {
        if (scanCallback != null) {
            Log.i(TAG, "stop scan");
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            scanCallback = null;
        }
    }
}
