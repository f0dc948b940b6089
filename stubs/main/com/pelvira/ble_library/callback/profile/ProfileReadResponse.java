// Stand-in for com.pelvira.ble_library.callback.profile.ProfileReadResponse (the maker's BLE library, not served):
// a parcelable data callback that remembers whether the last value it got was valid.
package com.pelvira.ble_library.callback.profile;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvira.ble_library.callback.DataReceivedCallback;
import com.pelvira.ble_library.data.Data;

public class ProfileReadResponse implements DataReceivedCallback, Parcelable {
    private boolean valid = true;

    public ProfileReadResponse() {
    }

    protected ProfileReadResponse(Parcel in) {
        valid = in.readByte() != 0;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        valid = true;
    }

    public void onInvalidDataReceived(BluetoothDevice device, Data data) {
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (valid ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
