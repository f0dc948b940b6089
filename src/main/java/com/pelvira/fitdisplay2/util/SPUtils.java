/*
 * Wraps the default MMKV store as a process-wide key-value store for settings and tokens, and
 * migrates older saved data into newer keys. The first getInstance call initialises MMKV with the
 * application context. init then copies the default SharedPreferences into MMKV and converts the
 * old saved-device map under BleAddedDevice into the FTMS_DEVICES array. The encrypt and decrypt
 * methods pass values to and from MMKV unchanged, and the token getters add a Bearer or Basic
 * scheme prefix.
 */
package com.pelvira.fitdisplay2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {

    public static final String ATZONE_TOKEN = "atzone_token";
    public static final String APPLE_TOKEN = "apple_token";
    public static final String SPOTIFY_TOKEN = "spotify_token";
    public static final String FITBIT_BASIC_TOKEN = "fitbit_basic_token";
    public static final String FITBIT_TOKEN = "fitbit_token";
    public static final String FITBIT_REFRESH_TOKEN = "fitbit_refresh_token";
    public static final String LOCAL = "local_language";
    public static final String BleAddedDevice = "bleAddedDevice";
    public static final String ftmsBleAutoConnection = "ftmsBLEAutoConnection"; // 老用户 之前数据需要回写
    /**
     * Newer key for the auto-connect device address, filled from the ftmsBleAutoConnection record
     * by restoreAutoConnection.
     */
    public static final String FTMS_AUTO_ADDRESS = "ftms_auto_address";
    /**
     * Newer key holding the saved devices as the JSON array built by transferBleDevice.
     */
    public static final String FTMS_DEVICES = "ftms_devices";


    private static SPUtils INSTANCE;
    /**
     * Static so the store is opened only once; the constructor sets it on first use.
     */
    private static MMKV mmkv;

    private SPUtils() {
        if (mmkv == null) {
            String rootDir = MMKV.initialize(AppApplication.getContext());
            System.out.println("MMKV root Dir:" + rootDir);
            mmkv = MMKV.defaultMMKV();
        }
    }

    /**
     * Creates the instance on the first call, and that first call also initialises MMKV.
     */
    public static SPUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SPUtils();
        }
        return INSTANCE;
    }

    /**
     * Preferences are imported first, so any old device entry they hold is already in MMKV when
     * restoreEquipment reads it.
     */
    public void init(Context context) {
        importFromHelper(context);
        restoreEquipment();
    }

    private static void importFromHelper(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mmkv.importFromSharedPreferences(defaultSharedPreferences);
    }


    /**
     * Moves the address from the old JSON record under ftmsBleAutoConnection to FTMS_AUTO_ADDRESS,
     * then writes null to the old key. A record without mDeviceAddress, or with malformed JSON,
     * throws a RuntimeException wrapping the JSONException.
     */
    private static void restoreAutoConnection() {
        String connectData = SPUtils.getInstance().decryptString(ftmsBleAutoConnection);
        if (!TextUtils.isEmpty(connectData)) {
            String deviceAddress = null;
            try {
                deviceAddress = new JSONObject(connectData).getString("mDeviceAddress");
                SPUtils.getInstance().encryptString(FTMS_AUTO_ADDRESS, deviceAddress);
                SPUtils.getInstance().encryptString(ftmsBleAutoConnection, null);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * Does nothing when the old key is empty or the parsed map has no entries. Otherwise it stores
     * the converted array under FTMS_DEVICES and writes null to the old key.
     */
    private static void restoreEquipment() {
        String equipments = SPUtils.getInstance().decryptString(BleAddedDevice);
        if (!TextUtils.isEmpty(equipments)) {
            Map<String, Map<String, String>> maps = new Gson().fromJson(equipments, new TypeToken<Map<String, Map<String, String>>>() {
            }.getType());
            if (maps != null && maps.size() > 0) {
                String ftms_device = transferBleDevice(maps);
                SPUtils.getInstance().encryptString(FTMS_DEVICES, ftms_device);
                SPUtils.getInstance().encryptString(BleAddedDevice, null);
            }
        }

    }


    /**
     * Stores the value under the key through MMKV as given.
     */
    public void encryptString(String key, String value) {
        mmkv.encode(key, value);
    }

    public String decryptString(String key) {
        return mmkv.decodeString(key);
    }

    /**
     * Returns defaultValue when no string is stored under the key.
     */
    public String decryptString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public void encryptBoolean(String key, boolean value) {
        mmkv.encode(key, value);
    }

    public boolean decryptBoolean(String key) {
        return mmkv.decodeBool(key);
    }

    public String getAtZoneToken() {
        return mmkv.decodeString(ATZONE_TOKEN);
    }

    public void setAtZoneToken(String atZoneToken) {
        mmkv.encode(ATZONE_TOKEN, atZoneToken);
    }

    /**
     * Adds the Bearer prefix without checking that a token is stored, unlike the getters below
     * that return null.
     */
    public String getAppleToken() {
        return "Bearer " + mmkv.decodeString(APPLE_TOKEN);
    }

    public String getSpotifyToken() {
        return "Bearer " + mmkv.decodeString(SPOTIFY_TOKEN);
    }


    /**
     * Returns null when nothing or an empty string is stored, otherwise the value with a Basic
     * prefix; the key is read twice.
     */
    public String getFitBitBasicToken() {
        if (TextUtils.isEmpty(mmkv.decodeString(FITBIT_BASIC_TOKEN))) {
            return null;
        } else {
            return "Basic " + mmkv.decodeString(FITBIT_BASIC_TOKEN);
        }
    }

    public void setFitBitBasicToken(String fitBitBasicToken) {
        mmkv.encode(FITBIT_BASIC_TOKEN, fitBitBasicToken);
    }

    /**
     * Follows the same rule as the getter above, with a Bearer prefix.
     */
    public String getFitBitToken() {
        if (TextUtils.isEmpty(mmkv.decodeString(FITBIT_TOKEN))) {
            return null;
        } else {
            return "Bearer " + mmkv.decodeString(FITBIT_TOKEN);
        }
    }

    public void setFitBitToken(String fibBitToken) {
        mmkv.encode(FITBIT_TOKEN, fibBitToken);
    }

    public String getFitBitRefreshToken() {
        return mmkv.decodeString(FITBIT_REFRESH_TOKEN);
    }

    public void setFitBitRefreshToken(String fitBitRefreshToken) {
        mmkv.encode(FITBIT_REFRESH_TOKEN, fitBitRefreshToken);
    }

    public String getLocal() {
        return mmkv.decodeString(LOCAL);
    }

    /**
     * Flattens the old map of address to property map into a JSON array. It renames displayName,
     * deviceTypeByFTMS and modelNumberPic to name, type and url, and moves the outer key into
     * address. For example,
     * {"k1":{"displayName":"Bike","deviceTypeByFTMS":"Rower","modelNumberPic":"p.png"}} becomes
     * [{"name":"Bike","type":"Rower","url":"p.png","address":"k1"}], with entries in the map's
     * iteration order.
     */
    private static String transferBleDevice(Map<String, Map<String, String>> maps) {
        JsonArray jsonArray = new JsonArray();
        Set<Map.Entry<String, Map<String, String>>> entries = maps.entrySet();
        for (Map.Entry<String, Map<String, String>> entry : entries) {
            Map<String, String> scannedObj = entry.getValue();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", scannedObj.get("displayName"));
            jsonObject.addProperty("type", scannedObj.get("deviceTypeByFTMS"));
            jsonObject.addProperty("url", scannedObj.get("modelNumberPic"));
            jsonObject.addProperty("address", entry.getKey());
            jsonArray.add(jsonObject);
        }
        return jsonArray.toString();
    }


}
