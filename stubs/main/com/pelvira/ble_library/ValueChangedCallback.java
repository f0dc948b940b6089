// Stand-in for com.pelvira.ble_library.ValueChangedCallback (the maker's BLE library, not served):
// the lasting handler of a characteristic's notifications or indications.
package com.pelvira.ble_library;

import com.pelvira.ble_library.callback.DataReceivedCallback;

public class ValueChangedCallback {
    DataReceivedCallback callback;

    public ValueChangedCallback with(DataReceivedCallback callback) {
        this.callback = callback;
        return this;
    }
}
