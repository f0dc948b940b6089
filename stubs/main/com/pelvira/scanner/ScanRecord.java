// Stand-in for com.pelvira.scanner.ScanRecord (the maker's scanner library, not served): wraps android.bluetooth.le.ScanRecord.
package com.pelvira.scanner;

import android.os.ParcelUuid;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class ScanRecord {
    private final android.bluetooth.le.ScanRecord record;

    ScanRecord(android.bluetooth.le.ScanRecord record) {
        this.record = record;
    }

    @Nullable
    public byte[] getServiceData(ParcelUuid serviceDataUuid) {
        return record.getServiceData(serviceDataUuid);
    }

    @Nullable
    public Map<ParcelUuid, byte[]> getServiceData() {
        return record.getServiceData();
    }

    @Nullable
    public List<ParcelUuid> getServiceUuids() {
        return record.getServiceUuids();
    }

    public byte[] getBytes() {
        return record.getBytes();
    }

    @Nullable
    public String getDeviceName() {
        return record.getDeviceName();
    }
}
