// Stand-in for com.pelvira.scanner.ScanResult (the maker's scanner library, not served): wraps android.bluetooth.le.ScanResult.
package com.pelvira.scanner;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScanResult {
    private final android.bluetooth.le.ScanResult result;

    ScanResult(android.bluetooth.le.ScanResult result) {
        this.result = result;
    }

    @NonNull
    public BluetoothDevice getDevice() {
        return result.getDevice();
    }

    @Nullable
    public ScanRecord getScanRecord() {
        return result.getScanRecord() == null ? null : new ScanRecord(result.getScanRecord());
    }

    @NonNull
    @Override
    public String toString() {
        return result.toString();
    }
}
