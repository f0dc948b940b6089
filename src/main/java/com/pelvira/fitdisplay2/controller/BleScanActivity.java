/*
 * Lists fitness-machine devices found by a Bluetooth LE scan and opens a sprint workout for the
 * one tapped. The list adapter and BleManager share the static BleManager.bleScanDeviceListData
 * list, so the manager's scan fills the rows this screen shows. The reload button starts a new
 * scan, and scanning stops whenever the screen pauses.
 */
package com.pelvira.fitdisplay2.controller;

import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.BleDeviceAdapter;
import com.pelvira.fitdisplay2.controller.workout.Sprint8Activity;
import com.pelvira.fitdisplay2.model.BleDevice;
import com.pelvira.fitdisplay2.util.BleManager;
import com.pelvira.fitdisplay2.util.ConnectManager;
import com.pelvira.fitdisplay2.util.Helper;

public class BleScanActivity extends BaseActivity {
    public static final String TAG = BleScanActivity.class.getSimpleName();


    private ListView list;

    private View reload_btn;
    private BleDeviceAdapter bleDeviceAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_scanner);

        list = findViewById(R.id.list);

        bleDeviceAdapter = new BleDeviceAdapter(this, BleManager.bleScanDeviceListData, BleManager.FilterType.FITNESS_MACHINE_SERVICE, false);

        // The adapter is handed to the manager along with the same filter, and the listener
        // answers false for every result.
        BleManager.getInstance().init(BleScanActivity.this, bleDeviceAdapter, new BleManager.ScanResultListener() {

            @Override
            public boolean onScanResultResponse(ScanResult scanResult) {
                return false;
            }
        }, BleManager.FilterType.FITNESS_MACHINE_SERVICE);


        reload_btn = findViewById(R.id.reload_btn);
        reload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BleManager.getInstance().blueToothScan();

            }
        });

        list.setAdapter(bleDeviceAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            //listview的的點選監聽事件
            @Override
            public void onItemClick(AdapterView<?> Parent, View v, int position, long id)
            {

                // position indexes the shared static list directly, which is the list the adapter
                // was built on.
                toBleConnectActivity(BleManager.bleScanDeviceListData.get(position));

            }
        });
    }

    /**
     * The device is passed to the workout screen through the static ConnectManager.currentDevice,
     * not through the intent.
     */
    private void toBleConnectActivity(BleDevice currentDevice){

        ConnectManager.currentDevice = currentDevice;

        Intent devicePickerIntent = new Intent(this, Sprint8Activity.class);
        startActivity(devicePickerIntent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Helper.log(TAG, "permission get!!!" + requestCode);
        // Only request code 1 starts Bluetooth; other codes go straight to the superclass.
        if(requestCode == 1){
            BleManager.getInstance().startbt();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the scan so it does not keep running while the screen is not in front.
        BleManager.getInstance().stopScanning();
    }

}
