// Stand-in for com.pelvira.ble_library.data.MutableData (the maker's BLE library, not served): a value built byte by byte.
package com.pelvira.ble_library.data;

public class MutableData extends Data {

    public MutableData(byte[] value) {
        super(value);
    }

    public boolean setByte(int value, int offset) {
        if (offset < 0 || offset >= size()) {
            return false;
        }
        this.value[offset] = (byte) value;
        return true;
    }

    /** Writes value little-endian in the given format at offset. */
    public boolean setValue(int value, int formatType, int offset) {
        int len = getTypeLen(formatType);
        if (offset < 0 || offset + len > size()) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            this.value[offset + i] = (byte) (value >> (8 * i));
        }
        return true;
    }
}
