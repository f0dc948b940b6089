/*
 * Shows one saved fitness machine, passed in the "ble_device" extra, with a one-row action list
 * whose "Forget this device" opens a confirm sheet. On confirm the machine is removed by address
 * from the stored "ftms_devices" JSON list. It is also cleared as the auto address if it was that
 * one, and disconnected if it is the machine now connected. The screen then finishes with
 * RESULT_OK.
 */
package com.pelvira.fitdisplay2.controller;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.HeartRateStrapActionAdapter;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.databinding.ActivityHeartRateStrapForgetBinding;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.BaseBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved fitness machine: its name and the action to forget it.
 */
public class EquipmentMoreActivity extends BaseActivity {
    /**
     * Static, with the same value as the inherited TAG; it hides the BaseActivity field of the
     * same name.
     */
    public static final String TAG = EquipmentMoreActivity.class.getSimpleName();
    private BleEquipmentEntity mDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHeartRateStrapForgetBinding binding = ActivityHeartRateStrapForgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Null when the extra is missing; the name then stays as the layout sets it, and
        // confirming a forget changes nothing.
        mDevice = getIntent().getParcelableExtra("ble_device");
        if (mDevice != null) {
            binding.tvDeviceName.setText(mDevice.getName());
        }
        binding.clBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArrayList<String> actions = new ArrayList<>();
        actions.add("Forget this device");
        HeartRateStrapActionAdapter adapter = new HeartRateStrapActionAdapter(actions);
        adapter.setOnClickListener(new HeartRateStrapActionAdapter.OnClickListener() {
            @Override
            public void onClick(int position, String model) {
                // Any row leads here, since the list holds only the one action.
                forgetDevice();
            }
        });
        binding.rvBleActions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvBleActions.setAdapter(adapter);
    }

    private void forgetDevice() {
        BaseBottomSheetDialog bottomSheetDialog = new BaseBottomSheetDialog(getString(R.string.ForgetEquipment),
                getString(R.string.ForgetEquipmentSummary), getString(R.string.Forget));
        bottomSheetDialog.show(getSupportFragmentManager(), "tag");
        bottomSheetDialog.setListener(new BaseBottomSheetDialog.IListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onAction() {
                Helper.log(TAG, "forget=====" + mDevice);
                // Without a device there is no address to match, so nothing stored is touched and
                // the screen stays open.
                if (mDevice == null) return;
                String address = mDevice.getAddress();

                Gson gson = new Gson();
                // Gson returns null for a null stored value, which leaves newList empty.
                List<BleEquipmentEntity> ftmsDevices = gson.fromJson(SPUtils.getInstance().decryptString("ftms_devices"),
                        new TypeToken<List<BleEquipmentEntity>>() {
                        }.getType());
                List<BleEquipmentEntity> newList = new ArrayList<>();
                if (ftmsDevices != null) {
                    for (BleEquipmentEntity entity : ftmsDevices) {
                        // Addresses match ignoring case, so "AA:BB" and "aa:bb" count as one
                        // machine; every other entry is kept in its order.
                        if (!entity.getAddress().equalsIgnoreCase(address)) {
                            newList.add(entity);
                        }
                    }
                }
                // The whole list is written back even when nothing matched; with no stored list
                // this saves the empty JSON array "[]".
                SPUtils.getInstance().encryptString("ftms_devices", gson.toJson(newList));

                if (address.equalsIgnoreCase(SPUtils.getInstance().decryptString("ftms_auto_address"))) {
                    // Stored as null, so the forgotten machine is no longer the saved auto
                    // address.
                    SPUtils.getInstance().encryptString("ftms_auto_address", null);
                }
                if (JhtConnectManager.getInstance().getFtmsDevice() != null
                        && address.equalsIgnoreCase(JhtConnectManager.getInstance().getFtmsDevice().getAddress())) {
                    // The app's record of the connected machine is cleared before the link is
                    // closed.
                    AppApplication.getInstance().clearFtmsDevice();
                    JhtConnectManager.getInstance().disconnectFtms();
                }

                // RESULT_OK tells the opener that the machine was forgotten.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
