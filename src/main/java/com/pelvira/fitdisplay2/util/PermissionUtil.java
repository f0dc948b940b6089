package com.pelvira.fitdisplay2.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    // what scanning and connecting Bluetooth LE devices needs from Android 12 (S) on
    public static final String[] BLE_PERMISSION = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    // true when one of BLE_PERMISSION is not granted yet (so it must be requested)
    public static boolean checkBLEPermissionForS(Context context) {
        for (String permission : BLE_PERMISSION) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
