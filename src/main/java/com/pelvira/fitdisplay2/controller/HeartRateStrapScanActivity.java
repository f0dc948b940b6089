/*
 * Shows two lists of heart-rate BLE straps: saved straps read as JSON from Helper storage, and
 * straps found by a BleManager scan. loadBleDeviceData rebuilds the saved map in
 * BleManager.bleAddedDeviceListHeartRateMap and starts the scan. The scan callback refreshes the
 * found list on every 30th result and then calls setContent, which rebuilds the saved list with a
 * connect state per strap. A tap on either list goes to toBleConnectActivity, which sets or clears
 * the shared ConnectManager.currentHeartRateDevice. Scanning stops on pause and destroy, and
 * onResume reloads only once a scan result has set fistLoad.
 */
package com.pelvira.fitdisplay2.controller;

import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.BleDeviceAdapter;
import com.pelvira.fitdisplay2.model.BleDevice;
import com.pelvira.fitdisplay2.util.BleManager;
import com.pelvira.fitdisplay2.util.ConnectManager;
import com.pelvira.fitdisplay2.util.Helper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeartRateStrapScanActivity extends BaseActivity {
    public static final String TAG = HeartRateStrapScanActivity.class.getSimpleName();
    private ListView list_my_device;
    private ListView list_other_device;

    private List<BleDevice> bleDevicesList; // 存放所有的Ble
    private BleDeviceAdapter bleDeviceAdapter; // 添加的listview
    private BleDeviceAdapter bleDeviceOtherAdapter; // 搜索的listview
    /**
     * Counts scan results since the last list refresh; it resets to zero on every load and after
     * every refresh at 30.
     */
    private int reloadCount = 0;
    private View back_btn;
    private View reload_btn;
    private TextView title;
    private View edit_btn;
    /**
     * Set from the "edit" intent extra; when true, the edit button is shown.
     */
    private boolean editable;
    /**
     * Set from the "accessories" intent extra; it changes the title and keeps the screen open
     * after a strap is chosen.
     */
    private boolean accessories;
    /**
     * Static, so it stays true across later instances of this screen; it is set by the first scan
     * result and lets onResume reload the data.
     */
    public static boolean fistLoad = false;
    /**
     * Holds the found list's scroll state across the adapter reset, so a refresh does not jump
     * back to the top.
     */
    private Parcelable recyclerViewState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_scanner);
        list_my_device = findViewById(R.id.list_my_device);
        list_other_device = findViewById(R.id.list_other_device);
        title = findViewById(R.id.title);
        edit_btn = findViewById(R.id.edit_btn);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        editable = intent.getBooleanExtra("edit", false);
        accessories = intent.getBooleanExtra("accessories", false);
        String string = getResources().getString(R.string.Accessories);
        if (accessories) {
            title.setText(string);
        }
        if (editable) {
            edit_btn.setVisibility(View.VISIBLE);
        }
        // The edit button always gets this listener, but the user can reach it only when editable
        // made it visible.
        edit_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppApplication.getContext(), HeartRateStrapEditActivity.class);
                startActivity(intent);
            }
        });
        reload_btn = findViewById(R.id.reload_btn);
        // Stops the scan, then reloads after 2000 ms; setContent later replaces this listener with
        // one that only restarts the scan.
        reload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BleManager.getInstance().stopScanning();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBleDeviceData();
                    }
                }, 2000);
            }
        });
        loadBleDeviceData();
    }

    public void loadBleDeviceData() {
        String rowBleDeviceList = "";
        // Reads the saved JSON object, keyed by device, and removes each entry's "scanResult"
        // field before rebuilding it as a Map of BleDevice, so stored scan data is never restored.
        // If nothing is saved, rowBleDeviceList stays empty, Gson returns null for it, and the map
        // becomes a new empty HashMap.
        final Gson gson = new GsonBuilder().create();
        String bleDeviceHeartRate = Helper.getBleDeviceHeartRate(AppApplication.getContext());
        if (!TextUtils.isEmpty(bleDeviceHeartRate)) {
            JsonObject rootjsonObject = JsonParser.parseString(bleDeviceHeartRate).getAsJsonObject();

            Map<String, JsonObject> bleDeviceHeartMap = new HashMap<>();
            for (String key : rootjsonObject.keySet()) {
                JsonObject asJsonObject = rootjsonObject.getAsJsonObject(key);
                asJsonObject.remove("scanResult");
                bleDeviceHeartMap.put(key, asJsonObject);
            }

            rowBleDeviceList = gson.toJson(bleDeviceHeartMap);
            Log.e(TAG, rowBleDeviceList);
        }
        Type typeMap = new TypeToken<Map<String, BleDevice>>() {
        }.getType();
        try {
            if (gson.fromJson(rowBleDeviceList, typeMap) != null) {
                BleManager.bleAddedDeviceListHeartRateMap = (Map) gson.fromJson(rowBleDeviceList, typeMap);
            } else {
                BleManager.bleAddedDeviceListHeartRateMap = new HashMap<>();
            }
        } catch (JsonSyntaxException e) {
            throw new RuntimeException(e);
        }
        // This adapter wraps BleManager.bleScanDeviceListData itself, so the item click below
        // reads the same list by position that the adapter shows.
        bleDeviceOtherAdapter = new BleDeviceAdapter(this, BleManager.bleScanDeviceListData, BleManager.FilterType.SERVICE_HEART_RATE, false);
        reloadCount = 0;
        // 初始化BleManager，扫描蓝牙设备
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().init(HeartRateStrapScanActivity.this, bleDeviceOtherAdapter, new BleManager.ScanResultListener() {

                    @Override
                    public boolean onScanResultResponse(ScanResult scanResult) {
                        Helper.log(TAG, "Size=" + BleManager.bleAddedDeviceListMap.size());
                        reloadCount++;
                        Helper.log(TAG, "Stop Scan!!!" + reloadCount);
                        fistLoad = true;
                        if (reloadCount >= 30) {
                            Helper.log(TAG, "Stop Scan!!!" + reloadCount);
                            reloadCount = 0;
                            recyclerViewState = list_other_device.onSaveInstanceState();
                            list_other_device.setAdapter(bleDeviceOtherAdapter);
                            updateListViewHeight(list_other_device);
                            bleDeviceOtherAdapter.notifyDataSetChanged();
                            list_other_device.onRestoreInstanceState(recyclerViewState);
                            setContent();
                        }
                        return false;
                    }

                }, BleManager.FilterType.SERVICE_HEART_RATE);
            }
        }, 1200);
        list_other_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BleDevice bleDevice = BleManager.bleScanDeviceListData.get(position);
                toBleConnectActivity(bleDevice);
            }
        });

    }

    /**
     * 整理，最终上面加载的数据
     */
    public void setContent() {
        // Ids are given in the order the map iterates, starting at 0. A strap without a ScanResult
        // or device is NOT_FOUND, and entries freshly loaded from storage have none because
        // loadBleDeviceData strips that field. A strap whose address matches the current device,
        // ignoring case, is CONNECT. Any other strap is DISCONNECT.
        bleDevicesList = new ArrayList<>();
        int idd = 0;
        for (Map.Entry<String, BleDevice> entry : BleManager.bleAddedDeviceListHeartRateMap.entrySet()) {
            entry.getValue().setId(idd);
            if (entry.getValue().getScanResult() == null || entry.getValue().getScanResult().getDevice() == null) {
                entry.getValue().setConnectType(BleDevice.ConnectType.NOT_FOUND);
            } else if (ConnectManager.currentHeartRateDevice != null && ConnectManager.currentHeartRateDevice.getDeviceAddress().equalsIgnoreCase(entry.getValue().getDeviceAddress())) {
                entry.getValue().setConnectType(BleDevice.ConnectType.CONNECT);
            } else {
                entry.getValue().setConnectType(BleDevice.ConnectType.DISCONNECT);
            }
            bleDevicesList.add(entry.getValue());
            idd++;
            Helper.log(TAG, entry.getKey() + "-----" + entry.getValue());

            // These lines only log the image resource and device type of each strap.
            Helper.log(TAG, "1++++++++++++++++deviceType" + (entry.getValue().getImgResource() == R.mipmap.ble_dummy1));
            Helper.log(TAG, "2++++++++++++++++deviceType" + (entry.getValue().getImgResource() == R.mipmap.ble_dummy2));
            Helper.log(TAG, "3++++++++++++++++deviceType" + (entry.getValue().getImgResource() == R.mipmap.ble_dummy3));
            Helper.log(TAG, "3++++++++++++++++deviceType" + entry.getValue().getImgResource());
            Helper.log(TAG, "4++++++++++++++++deviceType" + entry.getValue().getDeviceTypeByBle());
        }
        Helper.log(TAG, "=-=-=-=-=-=-=-=-=-=-=-?????=" + bleDevicesList.size());
        bleDeviceAdapter = new BleDeviceAdapter(this, bleDevicesList, BleManager.FilterType.SERVICE_HEART_RATE, false);
        // 刷新
        reload_btn = findViewById(R.id.reload_btn);
        reload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BleManager.getInstance().blueToothScan();
            }
        });
        // 上面加载的列表，整理的数据
        list_my_device.setAdapter(bleDeviceAdapter);
        updateListViewHeight(list_my_device);
        list_my_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on NOT_FOUND straps are ignored, because there is no scanned device to
                // connect to.
                if (bleDevicesList.get(position).getConnectType() != BleDevice.ConnectType.NOT_FOUND) {
                    BleDevice bleDevice = bleDevicesList.get(position);
                    toBleConnectActivity(bleDevice);
                }
            }
        });
        bleDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the ListView to the full height of its rows. Each row is measured with a zero spec,
     * which is the UNSPECIFIED mode, and one divider is added per row. For example, three rows of
     * 60 px with 2 px dividers give 180 + 6 = 186 px. The adapter must be a BleDeviceAdapter or
     * null; null leaves the layout unchanged.
     */
    public static void updateListViewHeight(ListView lv) {
        BleDeviceAdapter listAdapter = (BleDeviceAdapter) lv.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, lv);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight + (lv.getDividerHeight() * (count));
        lv.setLayoutParams(params);
    }

    /**
     * Compares by object identity, not by address. Tapping the device that is already current
     * clears the selection and leaves its connect type as it was. Saved straps are rebuilt as new
     * objects on each load, so after a reload a strap with the same address counts as a new
     * choice. Outside accessories mode, choosing a strap closes the screen.
     */
    private void toBleConnectActivity(BleDevice bleDevice) {
        if (ConnectManager.currentHeartRateDevice == bleDevice) {
            ConnectManager.currentHeartRateDevice = null;
        } else {
            bleDevice.setConnectType(BleDevice.ConnectType.CONNECT);
            ConnectManager.currentHeartRateDevice = bleDevice;
            if (!accessories) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Helper.log(TAG, "permission get!!!" + requestCode);
        // Request code 1 starts Bluetooth through BleManager whatever the grant results are; other
        // codes go only to the superclass.
        switch (requestCode) {
            case 1:
                BleManager.getInstance().startbt();
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here and in onPause ensures no scan outlives a visible screen; onResume
        // restarts one through loadBleDeviceData.
        BleManager.getInstance().stopScanning();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BleManager.getInstance().stopScanning();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate skips this, because onCreate has already loaded, unless
        // an earlier instance left fistLoad true.
        if (fistLoad) {
            loadBleDeviceData();
        }
    }
}
