// Stand-in for com.pelvira.scanner.BluetoothLeScannerCompat (the maker's scanner library, not served): scans through
// BluetoothAdapter.getBluetoothLeScanner() and hands the results on in batches, once per report delay, on the main thread.
package com.pelvira.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BluetoothLeScannerCompat {
    private static BluetoothLeScannerCompat instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ScanCallback, Batcher> scans = new HashMap<>();

    public static synchronized BluetoothLeScannerCompat getScanner() {
        if (instance == null) {
            instance = new BluetoothLeScannerCompat();
        }
        return instance;
    }

    public void startScan(List<ScanFilter> filters, long reportDelayMillis, ScanCallback callback) {
        BluetoothLeScanner scanner = leScanner();
        if (scanner == null) {
            handler.post(() -> callback.onScanFailed(android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR));
            return;
        }
        List<android.bluetooth.le.ScanFilter> androidFilters = new ArrayList<>();
        for (ScanFilter filter : filters) {
            androidFilters.add(filter.filter);
        }
        Batcher batcher = new Batcher(callback, reportDelayMillis);
        scans.put(callback, batcher);
        // Results are gathered here and not by the controller, which not every phone can do.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(androidFilters, settings, batcher);
        handler.postDelayed(batcher, reportDelayMillis);
    }

    public void stopScan(ScanCallback callback) {
        Batcher batcher = scans.remove(callback);
        if (batcher == null) {
            return;
        }
        handler.removeCallbacks(batcher);
        BluetoothLeScanner scanner = leScanner();
        if (scanner != null) {
            scanner.stopScan(batcher);
        }
    }

    @SuppressWarnings("deprecation")
    private static BluetoothLeScanner leScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    private class Batcher extends android.bluetooth.le.ScanCallback implements Runnable {
        private final ScanCallback callback;
        private final long reportDelay;
        private final Map<String, android.bluetooth.le.ScanResult> seen = new LinkedHashMap<>();

        Batcher(ScanCallback callback, long reportDelay) {
            this.callback = callback;
            this.reportDelay = reportDelay;
        }

        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            handler.post(() -> seen.put(result.getDevice().getAddress(), result));
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
            for (android.bluetooth.le.ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.post(() -> {
                if (scans.get(callback) == this) {
                    stopScan(callback);
                    callback.onScanFailed(errorCode);
                }
            });
        }

        @Override
        public void run() {
            List<ScanResult> batch = new ArrayList<>();
            for (android.bluetooth.le.ScanResult result : seen.values()) {
                batch.add(new ScanResult(result));
            }
            seen.clear();
            callback.onBatchScanResults(batch);
            if (scans.get(callback) == this) {
                handler.postDelayed(this, reportDelay);
            }
        }
    }
}
