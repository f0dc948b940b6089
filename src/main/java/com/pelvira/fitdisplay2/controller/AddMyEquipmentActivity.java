/*
 * Lets the user find Bluetooth fitness equipment and add it to a saved, encrypted device list.
 * onCreate loads the saved list into map. The search button starts a looping progress animation
 * and, one second later, a permission request followed by a scan. Each batch of scan results is
 * filtered against map and shown in a reusable picker dialog, and confirming a choice saves it and
 * closes the screen. A separate chain runs from connectBleEquipment to readModelNumber to
 * getEquipmentByModelNumber: it connects, reads the model number, fetches an image URL, then saves
 * the entity and closes the screen.
 */
package com.pelvira.fitdisplay2.controller;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.pelvira.ble.ConnectionCallback;
import com.pelvira.ble.JhtBleScanner;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.device.ModelNumberDataCallback;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.databinding.ActivityAddMyEquipmentBinding;
import com.pelvira.fitdisplay2.http.response.EquipmentInfoData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.BottomPickerDialog;
import com.pelvira.scanner.ScanCallback;
import com.pelvira.scanner.ScanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备添加界面
 * 刷新按钮在指定时间内只能点击一次
 */
public class AddMyEquipmentActivity extends BaseActivity {

    /**
     * Keyed by the address string exactly as stored. It is filled once in onCreate and only read
     * afterwards, so a device saved during this visit is not added to it.
     */
    private Map<String, BleEquipmentEntity> map = new HashMap<>();//已保存,已存在的蓝牙ftms设备
    ActivityAddMyEquipmentBinding binding;
    BottomPickerDialog bottomPickerDialog;
    /**
     * Milliseconds of the last accepted refresh tap; starting at 0 lets the first tap always pass
     * the five-second throttle.
     */
    private long lastRefreshClickTime = 0;
    private boolean fromWorkout;
    /**
     * Created anew on each search tap, so it is null until the first search, which is why onPause
     * checks it.
     */
    private ValueAnimator animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddMyEquipmentBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Saved devices are loaded before any scan can start, so the filter sees them from the
        // first batch.
        getLocalBle();
        fromWorkout = getIntent().getBooleanExtra("fromWorkout", false);
        binding.tvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the four visibility changes made by the search button.
                JhtBleScanner.getInstance().stopScan();
                animator.cancel();
                binding.clSearching.setVisibility(View.INVISIBLE);
                binding.tvCancelSearch.setVisibility(View.INVISIBLE);
                binding.clToSearch.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.VISIBLE);
            }
        });
        binding.tvSearch.setOnClickListener(view -> {
            //进入搜索阶段
            binding.clSearching.setVisibility(View.VISIBLE);
            binding.tvCancelSearch.setVisibility(View.VISIBLE);
            binding.clToSearch.setVisibility(View.INVISIBLE);
            binding.tvTitle.setVisibility(View.INVISIBLE);
            // Three values split each cycle in half: the bar goes from 0 to 100 over the first
            // half of the interpolated fraction and holds at 100 over the second. With the
            // decelerate curve, 1-(1-t)^2 reaches 0.5 at t ≈ 0.29, so of the 1500 ms cycle about
            // 440 ms is the fill and about 1060 ms is the bar sitting full.
            animator = ValueAnimator.ofInt(0, 100, 100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    binding.progress.setProgress(value);
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }

            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(1500);
            // 99999 repeats of a 1.5 s cycle come to roughly 41 hours, so in practice the
            // animation runs until cancel is called.
            animator.setRepeatCount(99999);
            animator.setRepeatMode(ValueAnimator.INFINITE);
            animator.start();
            // The Handler is created on the main thread, so the scan request starts there one
            // second after the tap, while the animation plays.
            new Handler().postDelayed(() -> {
                //开始刷新设备
                loadBleDeviceData();
            }, 1000);
        });
        // 稍后按钮点击关闭页面
        binding.tvLater.setOnClickListener(view -> {
         finish();
        });
    }

    //获取本地保存的可用的设备列表
    private void getLocalBle() {
        // When nothing parsable is stored, Gson yields null, so the check below leaves map empty.
        String ftmsDevices = SPUtils.getInstance().decryptString("ftms_devices");
        List<BleEquipmentEntity> bleList = new Gson().fromJson(ftmsDevices, new TypeToken<List<BleEquipmentEntity>>() {
        }.getType());
        if (bleList != null && bleList.size() > 0) {
            if (map == null) {
                map = new HashMap<>();
            }
            for (BleEquipmentEntity entity : bleList) {
                // A later entry with the same address overwrites an earlier one.
                map.put(entity.getAddress(), entity);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // leaving the page ends its search
        if (isFinishing()) {
            JhtBleScanner.getInstance().stopScan();
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    /**
     * 加载ble设备数据
     */
    private void loadBleDeviceData() {
        // The scan starts only when every listed permission is granted; a partial grant reaches
        // onGranted with all false and does nothing.
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_CONNECT",
                        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            //开始搜索
                            JhtBleScanner.getInstance().scanFtmsBleDevice(new ScanCallback() {
                                @Override
                                public void onBatchScanResults(List<ScanResult> results) {
                                    super.onBatchScanResults(results);
                                    //解析扫描到的设备，获取到我们需要的
                                    List<BleEquipmentEntity> bleList = new ArrayList<>();
                                    if (map != null && map.size() > 0) {
                                        for (ScanResult result : results) {
                                            // Drops saved addresses and unnamed devices. From a
                                            // batch of a saved device, an unnamed device and a new
                                            // named one, only the last is kept.
                                            if (!map.containsKey(result.getDevice().getAddress()) && !TextUtils.isEmpty(result.getDevice().getName())) {
                                                //过滤名字为空的
                                                bleList.add(new BleEquipmentEntity(result));
                                            }
                                        }
                                    } else {
                                        for (ScanResult result : results) {
                                            if (!TextUtils.isEmpty(result.getDevice().getName())) {
                                                //过滤名字为空的
                                                bleList.add(new BleEquipmentEntity(result));
                                            }
                                        }
                                    }


                                    //只要扫到我们设备就停止
                                    if (bleList.size() > 0) {
                                        JhtBleScanner.getInstance().stopScan();
                                        // Index i here matches index i in bleList, with a null
                                        // name shown as an empty string.
                                        String[] name = new String[bleList.size()];
                                        for (int i = 0; i < bleList.size(); i++) {
                                            if (bleList.get(i).getName() == null) {
                                                name[i] = "";
                                            } else {
                                                name[i] = bleList.get(i).getName();
                                            }
                                        }
                                        // Built once and reused, so later batches, such as those
                                        // after a refresh, only replace its data through setData.
                                        if (bottomPickerDialog == null) {
                                            bottomPickerDialog = new BottomPickerDialog(AddMyEquipmentActivity.this);
                                            bottomPickerDialog.setTitle(getString(R.string.SelectEquipment));
                                            bottomPickerDialog.setConfirmTitle(getString(R.string.Ok));
                                            bottomPickerDialog.setOnClickListener(new BottomPickerDialog.OnClickListener() {
                                                @Override
                                                public void onCloseClick(View view) {
                                                    JhtBleScanner.getInstance().stopScan();
                                                    bottomPickerDialog.dismiss();
                                                    finish();
                                                }

                                                @Override
                                                public void onConfirmClick(View view, int position, Object data) {
                                                    JhtBleScanner.getInstance().stopScan();
                                                    // The picked item comes back as Object and is cast
                                                    // to one of the entities passed to setData.
                                                    BleEquipmentEntity bleEquipmentEntity = (BleEquipmentEntity) data;
                                                    // Saved directly, without connecting to the device.
                                                    saveBleEquipmentEntity(bleEquipmentEntity);
                                                    if (bottomPickerDialog != null && bottomPickerDialog.isShowing()) {
                                                        bottomPickerDialog.dismiss();
                                                    }
                                                    finish();
                                                }

                                                @Override
                                                public void onRefreshClick(View view) {
                                                    // Taps within five seconds of the last accepted one
                                                    // are ignored: a tap at 0 ms is accepted, at 3000 ms
                                                    // ignored, at 5001 ms accepted. The timestamp is
                                                    // taken after loadBleDeviceData returns, and that
                                                    // call only starts the asynchronous permission
                                                    // request.
                                                    if (System.currentTimeMillis() - lastRefreshClickTime > 5000) {
                                                        // 进行点击处理和其他操作
                                                        loadBleDeviceData();
                                                        lastRefreshClickTime = System.currentTimeMillis();
                                                    }
                                                }
                                            });
                                        }
                                        if (!bottomPickerDialog.isShowing()) {
                                            bottomPickerDialog.show();
                                        }
                                        bottomPickerDialog.setData(bleList, name);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    //连接设备
    private void connectBleEquipment(BleEquipmentEntity bleEquipmentEntity) {
        JhtConnectManager.getInstance().connect(bleEquipmentEntity.getBleEntity(), new ConnectionCallback() {
            @Override
            public void onDeviceConnecting(BluetoothDevice device) {

            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                //连接成功后读取这个modelName的信息
                if (TextUtils.isEmpty(bleEquipmentEntity.getUrl())) {
                    readModelNumber(bleEquipmentEntity);
                }
            }

            @Override
            public void onDeviceDisconnecting(BluetoothDevice device) {

            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device, int reason) {

            }
        });
    }

    //读取modelNumber
    private void readModelNumber(BleEquipmentEntity bleEquipmentEntity) {
        // Registers a listener on the shared connection manager; the string it delivers is used as
        // the model number in the API lookup.
        JhtConnectManager.getInstance().setModelNumberDataCallback(new ModelNumberDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, String data) {
                //接口请求
                getEquipmentByModelNumber(bleEquipmentEntity, data);
            }
        });
    }

    //查询设备信息
    private void getEquipmentByModelNumber(BleEquipmentEntity bleEquipmentEntity, String model) {
        // The query sends the enum constant name of the entity type plus the model number.
        ApiHelper.getInstance().getEquipmentInfo(AppApplication.getContext(), bleEquipmentEntity.getType().name(), model, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int code, String error) {
                // On failure the state and URL are set, but the entity is not saved before the
                // screen closes.
                Helper.toast(AppApplication.getContext(), error);
                bleEquipmentEntity.setState(1);//获取失败也要进来
                bleEquipmentEntity.setUrl(null);
                if (bottomPickerDialog != null && bottomPickerDialog.isShowing()) {
                    bottomPickerDialog.dismiss();
                }
                finish();
            }

            @Override
            public boolean onDataResponse(String raw) {
                // A missing level anywhere in the response (object, data, equipment or image)
                // leaves url null; only a complete chain sets it.
                EquipmentInfoData equipmentInfoData = new Gson().fromJson(raw, EquipmentInfoData.class);
                if (equipmentInfoData == null) {
                    bleEquipmentEntity.setUrl(null);
                } else {
                    if (equipmentInfoData.getData() == null) {
                        bleEquipmentEntity.setUrl(null);
                    } else {
                        if (equipmentInfoData.getData().getEquipment() == null) {
                            bleEquipmentEntity.setUrl(null);
                        } else {
                            if (equipmentInfoData.getData().getEquipment().getImage() == null) {
                                bleEquipmentEntity.setUrl(null);
                            } else {
                                //请求到实体数据
                                bleEquipmentEntity.setUrl(equipmentInfoData.getData().getEquipment().getImage());
                            }
                        }
                    }
                }
                // The entity is saved with state 1 whether or not an image was found.
                bleEquipmentEntity.setState(1);
                saveBleEquipmentEntity(bleEquipmentEntity);
                if (bottomPickerDialog != null && bottomPickerDialog.isShowing()) {
                    bottomPickerDialog.dismiss();
                }
                finish();
                return false;
            }
        });

    }

    //保存设备实体
    private void saveBleEquipmentEntity(BleEquipmentEntity bleEquipmentEntity) {
        String ftmsDevices = SPUtils.getInstance().decryptString("ftms_devices");
        Gson gson = new Gson();
        List<BleEquipmentEntity> bleList = gson.fromJson(ftmsDevices, new TypeToken<List<BleEquipmentEntity>>() {
        }.getType());
        if (bleList == null) {
            bleList = new ArrayList<>();
            bleList.add(bleEquipmentEntity);
        } else {
            List<BleEquipmentEntity> temp = new ArrayList<>();
            if (bleList.size() > 0) {
                Map<String, BleEquipmentEntity> tempMap = new HashMap<>();
                for (BleEquipmentEntity bleEntity : bleList) {
                    // Addresses are compared in lower case, so "AA:BB" and "aa:bb" count as one
                    // device. Every stored address and the new one must be non-null, or
                    // toLowerCase throws NullPointerException.
                    tempMap.put(bleEntity.getAddress().toLowerCase(), bleEntity);
                }
                // A new address is appended. For an existing one the stored entry is kept, so
                // fields of the passed entity, such as a new URL, are not written over it.
                if (!tempMap.containsKey(bleEquipmentEntity.getAddress().toLowerCase())) {
                    //添加到末尾
                    temp.addAll(bleList);
                    temp.add(bleEquipmentEntity);
                } else {
                    //已存在则保持原数据
                    temp.addAll(bleList);
                }
                // Copied back into bleList so the same list is serialized below: the old list with
                // at most one item appended.
                bleList.clear();
                bleList.addAll(temp);
            } else {
                bleList.add(bleEquipmentEntity);
            }
        }
        SPUtils.getInstance().encryptString("ftms_devices", gson.toJson(bleList));
        // Written on every call, even when the device was already listed, so the last device
        // passed in always becomes the ftms_auto_address value.
        SPUtils.getInstance().encryptString("ftms_auto_address", bleEquipmentEntity.getAddress());
    }

}
