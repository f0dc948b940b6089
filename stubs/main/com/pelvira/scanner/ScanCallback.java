// Stand-in for com.pelvira.scanner.ScanCallback (the maker's scanner library, not served): receives scan results in batches.
package com.pelvira.scanner;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class ScanCallback {

    public ScanCallback() {
    }

    /** Called on the main thread once per report delay with the devices seen in it (possibly none). */
    public void onBatchScanResults(@NonNull List<ScanResult> results) {
    }

    public void onScanFailed(int errorCode) {
    }
}
