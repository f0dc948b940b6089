package com.pelvira.fitdisplay2.controller;

import android.os.Bundle;

import com.pelvira.fitdisplay2.R;

/**
 * Opened by the workout setups when no machine is connected: the equipment list finds the saved
 * machines, connects them and adds new ones.
 */
public class EquipmentScanActivity extends BaseActivity {
    public static final String TAG = EquipmentScanActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_scan);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_equipment, MyEquipmentFragment.newInstance())
                    .commit();
        }
    }
}
