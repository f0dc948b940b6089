/*
 * Confirms and carries out the removal of a saved device, in one of two modes chosen by the
 * boolean extra forget_heartRate. In heart-rate mode it deletes the strap picked in
 * HeartRateStrapEditActivity from the heart-rate map and saves the map as JSON. It also clears the
 * current strap if that strap is the one removed. Otherwise it deletes the fitness machine picked
 * in MyEquipmentFragment, disconnecting first if connected, then saves the remaining devices as
 * JSON, refreshes the equipment fragment and returns RESULT_OK. Both modes read the selection from
 * static fields and then close this screen.
 */
package com.pelvira.fitdisplay2.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.model.BleDevice;
import com.pelvira.fitdisplay2.util.BleManager;
import com.pelvira.fitdisplay2.util.ConnectManager;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.HashMap;
import java.util.Map;

public class ForgetEquipmentActivity extends BaseActivity {

    public static final String TAG = ForgetEquipmentActivity.class.getSimpleName();

    private View close_btn;
    private View forget_btn;
    private View transBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_forget);

        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        forget_btn = findViewById(R.id.forget_btn);

        Intent intent = getIntent();
        // Read once here, and the click listener keeps this value for the life of the screen.
        final boolean forget_heartRate = intent.getBooleanExtra("forget_heartRate",false);


        forget_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(forget_heartRate){

                    Helper.log(TAG, "clickTemp=====1" + HeartRateStrapEditActivity.clickTemp);

                    // With no selected strap the tap does nothing and the screen stays open.
                    if(HeartRateStrapEditActivity.clickTemp == null){
                        return;
                    }

                    Helper.log(TAG, "BleManager.bleAddedDeviceListMap=====" + BleManager.bleAddedDeviceListHeartRateMap);

                    BleManager.bleAddedDeviceListHeartRateMap.remove(HeartRateStrapEditActivity.clickTemp.getDeviceAddress());

                    Helper.log(TAG, "BleManager.bleAddedDeviceListMap=====" + BleManager.bleAddedDeviceListHeartRateMap);

                    Gson gson = new Gson();
                    String json = gson.toJson(BleManager.bleAddedDeviceListHeartRateMap);

                    Helper.setBleDeviceHeartRate(AppApplication.getContext(), json);

                    // Compares by address, so the current strap is cleared only when it is the one
                    // just forgotten.
                    if(ConnectManager.currentHeartRateDevice != null && ConnectManager.currentHeartRateDevice.getDeviceAddress().equals(HeartRateStrapEditActivity.clickTemp.getDeviceAddress())){

                        ConnectManager.currentHeartRateDevice = null;
                    }

                    ForgetEquipmentActivity.this.finish();

                }else {

                    if (MyEquipmentFragment.clickTemp == null) {
                        return;
                    }

                    // A connected selection drops every connection through disconnectAll, not only
                    // this device's.
                    if (MyEquipmentFragment.clickTemp.getConnectType() == BleDevice.ConnectType.CONNECT) {

                        ConnectManager.getInstance().disconnectAll();
                    }

                    BleManager.bleAddedDeviceListMap.remove(MyEquipmentFragment.clickTemp.getDeviceAddress());

                    // Reaches the equipment fragment through the static MainPageActivity.ct, cast
                    // to MainPageActivity.
                    MyEquipmentFragment fragment = (MyEquipmentFragment) ((MainPageActivity) MainPageActivity.ct).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                    fragment.showConnectedTopView(false, null, 0);

                    Gson gson = new Gson();
                    // putAll copies only references, so clearing scan results below also changes
                    // the live devices in BleManager.bleAddedDeviceListMap. As a result, the scan
                    // results are not written into the saved JSON.
                    Map<String, BleDevice> map = new HashMap<>();
                    map.putAll(BleManager.bleAddedDeviceListMap);

                    for (HashMap.Entry<String, BleDevice> c : map.entrySet()) {
                        c.getValue().setScanResult(null);
                    }

                    String json = gson.toJson(map);

                    Helper.setBleDevice(ForgetEquipmentActivity.this, json);

                    fragment.loadBleDeviceData(55);

                    Intent intent = new Intent();
                    ForgetEquipmentActivity.this.setResult(RESULT_OK, intent);
                    ForgetEquipmentActivity.this.finish();
                }
            }
        });

        transBg = findViewById(R.id.transBg);
        // Starts transparent and fades the background in over 200 ms.
        transBg.setAlpha(0);
        transBg.animate().alpha(1).setDuration(200).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
