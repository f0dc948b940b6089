// Stand-in for com.pelvira.scanner.ScanFilter (the maker's scanner library, not served): wraps android.bluetooth.le.ScanFilter.
package com.pelvira.scanner;

import android.os.ParcelUuid;

public final class ScanFilter {
    final android.bluetooth.le.ScanFilter filter;

    private ScanFilter(android.bluetooth.le.ScanFilter filter) {
        this.filter = filter;
    }

    public static final class Builder {
        private final android.bluetooth.le.ScanFilter.Builder builder = new android.bluetooth.le.ScanFilter.Builder();

        public Builder setServiceUuid(ParcelUuid serviceUuid) {
            builder.setServiceUuid(serviceUuid);
            return this;
        }

        /** A null address matches every device. */
        public Builder setDeviceAddress(String address) {
            if (address != null) {
                builder.setDeviceAddress(address);
            }
            return this;
        }

        public ScanFilter build() {
            return new ScanFilter(builder.build());
        }
    }
}
