/*
 * Helpers shared by the Bluetooth tests. run advances Robolectric's main looper clock so that
 * posted callbacks fire. Batches keeps the latest non-empty scan batch and lists its device
 * addresses. Events logs each connection callback as a short string for tests to compare.
 */
package com.pelvira.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.pelvira.scanner.ScanCallback;
import com.pelvira.scanner.ScanResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared by the Bluetooth tests: lets the main looper run, gathers scan batches and connection events. */
final class BleTestSupport {

    /**
     * Only static helpers and nested callbacks live here, so no instance is ever made.
     */
    private BleTestSupport() {
    }

    static void run(long millis) {
        // idleFor moves the main looper's clock forward and runs every task due within that span,
        // so delayed Bluetooth work finishes inside the test thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scan callback that keeps the last non-empty batch. */
    static class Batches extends ScanCallback {
        final List<ScanResult> last = new ArrayList<>();

        @Override
        public void onBatchScanResults(@NonNull List<ScanResult> results) {
            super.onBatchScanResults(results);
            // Empty batches are ignored so that a quiet scan period keeps the earlier results. A
            // non-empty batch replaces the stored list rather than extending it.
            if (!results.isEmpty()) {
                last.clear();
                last.addAll(results);
            }
        }

        /**
         * Addresses come out in the order of the stored batch.
         */
        List<String> addresses() {
            List<String> list = new ArrayList<>();
            for (ScanResult result : last) {
                list.add(result.getDevice().getAddress());
            }
            return list;
        }
    }

    /** Connection callback that records what it was told, e.g. "connected 00:11:22:33:44:55". */
    static class Events implements ConnectionCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onDeviceConnecting(@NonNull BluetoothDevice device) {
            events.add("connecting " + device.getAddress());
        }

        @Override
        public void onDeviceConnected(@NonNull BluetoothDevice device) {
            events.add("connected " + device.getAddress());
        }

        @Override
        public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
            events.add("disconnecting " + device.getAddress());
        }

        @Override
        public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
            // The reason code is dropped, so the recorded event is the same whatever reason
            // arrives.
            events.add("disconnected " + device.getAddress());
        }
    }
}
