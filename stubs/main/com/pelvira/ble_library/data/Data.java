// Stand-in for com.pelvira.ble_library.data.Data (the maker's BLE library, not served): a received or written value.
package com.pelvira.ble_library.data;

import androidx.annotation.NonNull;

public class Data {
    public static final int FORMAT_UINT8 = 0x11;
    public static final int FORMAT_UINT16 = 0x12;
    public static final int FORMAT_UINT24 = 0x13;
    public static final int FORMAT_UINT32 = 0x14;
    public static final int FORMAT_SINT16 = 0x22;
    public static final int FORMAT_UINT16_LE = 0x112;
    public static final int FORMAT_UINT24_LE = 0x113;

    protected byte[] value;

    public Data(byte[] value) {
        this.value = value;
    }

    public static Data opCode(byte opCode) {
        return new Data(new byte[]{opCode});
    }

    public static Data opCode(byte opCode, byte parameter) {
        return new Data(new byte[]{opCode, parameter});
    }

    /** Number of bytes a value of the given format takes. */
    public static int getTypeLen(int formatType) {
        return formatType & 0xF;
    }

    public byte[] getValue() {
        return value;
    }

    public int size() {
        return value == null ? 0 : value.length;
    }

    /** Little-endian integer at offset, or null when the value is too short. */
    public Integer getIntValue(int formatType, int offset) {
        int len = getTypeLen(formatType);
        if (offset < 0 || offset + len > size()) {
            return null;
        }
        int result = 0;
        for (int i = len - 1; i >= 0; i--) {
            result = (result << 8) | (value[offset + i] & 0xFF);
        }
        if ((formatType & 0xF0) == 0x20) {
            int shift = 32 - 8 * len;
            result = (result << shift) >> shift;
        }
        return result;
    }

    public String getStringValue(int offset) {
        if (offset < 0 || offset > size()) {
            return null;
        }
        return new String(value, offset, value.length - offset, java.nio.charset.StandardCharsets.UTF_8);
    }

    @NonNull
    @Override
    public String toString() {
        if (size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder("(0x) ");
        for (int i = 0; i < value.length; i++) {
            sb.append(i == 0 ? "" : "-").append(String.format("%02X", value[i]));
        }
        return sb.toString();
    }
}
