/*
 * Shows the user's saved fitness machines, scans for them over Bluetooth, and connects to one,
 * either when the user taps it or automatically to the address saved under "ftms_auto_address".
 * The saved list is read from SPUtils under "ftms_devices" and copied into bleEquipmentEntityList,
 * which backs the adapter, while its addresses go into addressList to filter the scan. Scan
 * results attach a BleEntity to matching entries. The connection callback moves the connected
 * entry out of the list into the top card. When that entry has no image URL, a model-number read
 * leads to a server lookup whose image URL is written back into the stored list. isScanning and
 * isConnecting are shared by the lifecycle methods and both callbacks to avoid starting a second
 * scan or a second auto-connect.
 */
package com.pelvira.fitdisplay2.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.pelvira.ble.ConnectionCallback;
import com.pelvira.ble.JhtBleScanner;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.device.ModelNumberDataCallback;
import com.pelvira.ble.ftms.data.BleEntity;
import com.pelvira.ble.util.FtmsUtil;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.equipment.BleEquipmentAdapter;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.databinding.FragmentMyEquipmentBinding;
import com.pelvira.fitdisplay2.http.response.EquipmentInfoData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.ToggleButton;
import com.pelvira.scanner.ScanCallback;
import com.pelvira.scanner.ScanResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyEquipmentFragment extends Fragment {
    public static final String TAG = MyEquipmentFragment.class.getSimpleName();
    BleEquipmentAdapter adapter;
    FragmentMyEquipmentBinding binding;
    /**
     * Holds the saved devices except the connected one. loadBleDeviceData clears and refills it,
     * onDeviceConnected removes entries, and the scan callback changes entries in place, so call
     * notifyDataSetChanged after each change.
     */
    List<BleEquipmentEntity> bleEquipmentEntityList = new ArrayList<>();
    private ScanCallback scanCallback;
    private ConnectionCallback connectionCallback;
    /**
     * Saved addresses passed to the scanner as its filter. Rebuilt only when the saved list is
     * non-empty.
     */
    List<String> addressList = new ArrayList<>();
    /**
     * Stops loadBleDeviceData from starting a second scan. Every path that stops scanning, or sees
     * it fail, resets it to false.
     */
    private boolean isScanning = false;
    /**
     * True between the connecting and connected/disconnected callbacks. It only blocks the first
     * auto-connect branch in the scan handler.
     */
    private boolean isConnecting = false;
    /**
     * Entry currently shown in the connected card, read by the card's click listener.
     */
    private BleEquipmentEntity bleEquipmentEntity;

    public static MyEquipmentFragment newInstance() {
        return new MyEquipmentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any view exists. Both onGranted bodies are empty, so loading and
        // scanning go ahead whatever the result.
        checkBluetoothPermission();
        // Created once per fragment instance, so the scanner and connection manager get the same
        // objects on every resume.
        if (scanCallback == null) {
            scanCallback = new ScanCallback() {
                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                    // A batch arriving is what ends the pull-to-refresh spinner started by
                    // refresh().
                    binding.swipeRefreshLayout.setRefreshing(false);
                    // Set when the user taps connect on a list item and set to null when the user
                    // taps the connected toggle.
                    String address = SPUtils.getInstance().decryptString("ftms_auto_address");
                    // Checks every list entry against every result. The auto-connect check sits
                    // inside both loops, so if the list is empty, for example when the connected
                    // device was the only saved one, no auto-connect runs.
                    for (BleEquipmentEntity bleEquipment : bleEquipmentEntityList) {
                        for (ScanResult scanResult : results) {
                            Log.e(TAG, scanResult.toString());
                            // Results without a scan record or service data are skipped before
                            // FtmsUtil.isFtmsDevice is asked.
                            if (scanResult.getScanRecord() != null && scanResult.getScanRecord().getServiceData() != null) {
                                if (FtmsUtil.isFtmsDevice(scanResult)) {
                                    if (scanResult.getDevice().getAddress().equals(bleEquipment.getAddress())) {
                                        bleEquipment.setBleEntity(new BleEntity(scanResult));
                                        bleEquipment.setState(0);
                                    }
                                    // First case: nothing is connected, a saved address exists and
                                    // no connection is in progress, so connect to the result
                                    // matching that address, ignoring case. Second case: a
                                    // different device is connected, so connect to the saved one;
                                    // isConnecting does not block this case.
                                    if (JhtConnectManager.getInstance().getFtmsDevice() == null && !TextUtils.isEmpty(address) && !isConnecting) {
                                        if (scanResult.getDevice().getAddress().equalsIgnoreCase(address)) {
                                            JhtConnectManager.getInstance()
                                                    .connect(new BleEntity(scanResult), connectionCallback);
                                        }
                                    } else if (JhtConnectManager.getInstance().getFtmsDevice() != null && !JhtConnectManager.getInstance().getFtmsDevice().getAddress()
                                            .equalsIgnoreCase(address)) {
                                        if (scanResult.getDevice().getAddress().equalsIgnoreCase(address)) {
                                            JhtConnectManager.getInstance()
                                                    .connect(new BleEntity(scanResult), connectionCallback);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // One refresh after the whole batch, not per result.
                    if (adapter != null) adapter.notifyDataSetChanged();
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    // Clearing the flag lets the next loadBleDeviceData start a fresh scan.
                    isScanning = false;
                }
            };
        }
        if (connectionCallback == null) {
            connectionCallback = new ConnectionCallback() {
                @Override
                public void onDeviceConnecting(BluetoothDevice device) {
                    Log.e(TAG, "connecting...");
                    isConnecting = true;
                }

                @Override
                public void onDeviceConnected(BluetoothDevice device) {
                    isConnecting = false;
                    // The loop does not break, so if there are duplicate addresses the last match
                    // wins. The index stays -1 when the connected device is not in the list, for
                    // example when it is already on the top card.
                    int index = -1;
                    for (int i = 0; i < bleEquipmentEntityList.size(); i++) {
                        if (bleEquipmentEntityList.get(i).getAddress().equalsIgnoreCase(device.getAddress())) {
                            index = i;
                        }
                    }
                    // The card is filled before the entry is removed, so it keeps the object that
                    // the later model lookup updates.
                    if (index > -1 && bleEquipmentEntityList != null && bleEquipmentEntityList.size() > 0) {
                        showConnectedTopView(bleEquipmentEntityList.get(index));
                        // A model-number lookup is made only for entries that have no image URL
                        // yet.
                        if (TextUtils.isEmpty(bleEquipmentEntityList.get(index).getUrl())) {
                            readModelNumber(bleEquipmentEntityList.get(index));
                        }
                        bleEquipmentEntityList.remove(index);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onDeviceDisconnecting(BluetoothDevice device) {
                    Log.e(TAG, "disconnecting...");
                }

                @Override
                public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                    // Resetting lets the scan handler auto-connect again.
                    isConnecting = false;
                    Log.e(TAG, "disconnected");
                    // Rebuilds the list and the top card only while the app is in the foreground.
                    // loadBleDeviceData also restarts scanning if no scan is running.
                    if (AppApplication.getInstance().isForeground()) {
                        loadBleDeviceData();
                    }
                }
            };
        }
    }

    /**
     * Registers a listener on the connection manager instead of reading directly. Each model
     * number it delivers starts a server lookup for this entry, until another listener replaces
     * it.
     */
    private void readModelNumber(BleEquipmentEntity bleEquipmentEntity) {
        JhtConnectManager.getInstance()
                .setModelNumberDataCallback(new ModelNumberDataCallback() {
                    @Override
                    public void onReceiveData(BluetoothDevice device, String modelNumber) {
                        getEquipmentByModelNumber(bleEquipmentEntity, modelNumber);
                    }
                });
    }

    /**
     * Queries the server with the entry's type name and the model number. On error, a toast is
     * shown and the entry is saved with state 1 and no URL, so it is not retried until its URL is
     * non-empty.
     */
    private void getEquipmentByModelNumber(BleEquipmentEntity bleEquipmentEntity, String modelNumber) {
        ApiHelper.getInstance()
                .getEquipmentInfo(AppApplication.getContext(), bleEquipmentEntity.getType()
                        .name(), modelNumber, new DataProxy.ResponseRawListener() {
                    @Override
                    public void onError(int code, String error) {
                        Helper.toast(AppApplication.getContext(), error);
                        bleEquipmentEntity.setState(1);
                        bleEquipmentEntity.setUrl(null);
                        saveBleEquipmentEntity(bleEquipmentEntity);
                    }

                    @Override
                    public boolean onDataResponse(String data) {
                        // The response is dropped when no device is connected or its address is
                        // empty. Both paths return false.
                        if (JhtConnectManager.getInstance()
                                .getFtmsDevice() == null || TextUtils.isEmpty(JhtConnectManager.getInstance()
                                .getFtmsDevice()
                                .getAddress())) {
                            return false;
                        }
                        // Any missing level of the response, from the object down to the image,
                        // leaves the URL null. Only a present image string is kept.
                        EquipmentInfoData equipmentInfoData = new Gson().fromJson(data, EquipmentInfoData.class);
                        if (equipmentInfoData == null) {
                            bleEquipmentEntity.setUrl(null);
                        } else if (equipmentInfoData.getData() == null) {
                            bleEquipmentEntity.setUrl(null);
                        } else if (equipmentInfoData.getData().getEquipment() == null) {
                            bleEquipmentEntity.setUrl(null);
                        } else if (equipmentInfoData.getData().getEquipment().getImage() == null) {
                            bleEquipmentEntity.setUrl(null);
                        } else {
                            bleEquipmentEntity.setUrl(equipmentInfoData.getData().getEquipment().getImage());
                        }
                        // State becomes 1 whatever the lookup returned.
                        bleEquipmentEntity.setState(1);

                        // Compared case-sensitively. If another device is now connected, the entry
                        // is updated in memory but neither shown nor saved.
                        if (JhtConnectManager.getInstance()
                                .getFtmsDevice()
                                .getAddress()
                                .equals(bleEquipmentEntity.getAddress())) {
                            binding.sdvEquipmentConnected.setImageURI(bleEquipmentEntity.getUrl());
                            saveBleEquipmentEntity(bleEquipmentEntity);
                        }
                        return false;
                    }


                });
    }

    private void checkBluetoothPermission() {
        // Android 12 and later need the runtime Bluetooth permissions plus fine location. Older
        // versions request only location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            XXPermissions.with(this)
                    .permission("android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.BLUETOOTH_SCAN",
                            "android.permission.BLUETOOTH_ADVERTISE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {


                        }
                    });
        } else {
            XXPermissions.with(this)
                    .permission("android.permission.ACCESS_FINE_LOCATION")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {


                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // Denial falls through to the interface default; nothing here reacts
                            // to it.
                            OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        }
                    });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both callbacks write to binding, so they rely on the view having been created after
        // onCreate.
        binding = FragmentMyEquipmentBinding.inflate(getLayoutInflater(), container, false);
        // The empty-state layout has its own add button, which is wired whenever that state is
        // built. Returning null gives the state view no extra value.
        binding.state.onEmpty((view, param) -> {
            View viewEquipment = view.findViewById(R.id.tv_add_equipment);
            viewEquipment.setOnClickListener(v -> toAddEquipment());
            return null;
        });

        binding.tvAddEquipment.setOnClickListener(v -> toAddEquipment());

        binding.rvEquipment.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BleEquipmentAdapter(bleEquipmentEntityList);
        // Fragment中绑定子控件ID
        adapter.addOnItemChildClickListener(R.id.btn_connect, (adapter, view, position) -> {
            if (bleEquipmentEntityList.get(position).getBleEntity() != null) {
                ((ToggleButton) view).setState(0);
                SPUtils.getInstance()
                        .encryptString("ftms_auto_address", (bleEquipmentEntityList.get(position)
                                .getAddress()));
                Log.e(TAG, "开始连接");
                JhtConnectManager.getInstance()
                        .connect(bleEquipmentEntityList.get(position).getBleEntity(),
                                connectionCallback);
            }
        });
        // Opens the detail screen for the tapped list entry.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            toEquipmentMore(bleEquipmentEntityList.get(position));
        });
        binding.rvEquipment.setAdapter(adapter);

        // Opens the detail screen for the entry in the connected card.
        binding.clEquipmentConnected.setOnClickListener(v -> {
            toEquipmentMore(bleEquipmentEntity);
        });
        binding.swipeRefreshLayout.setOnRefreshListener(this::refresh);
        return binding.getRoot();
    }

    /**
     * After 100 ms it clears isScanning before stopping, so loadBleDeviceData starts a new scan.
     * The spinner stops on the next batch, or at once if the saved list is empty.
     */
    public void refresh() {
        // 下拉刷新要做的操作
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isScanning = false;
                JhtBleScanner.getInstance().stopScan();
                loadBleDeviceData();
            }
        }, 100);
    }

    /**
     * Fills the connected card. The card becomes visible 200 ms later while the image fades in
     * over 300 ms. topAni is shown and hidden within this same call. A placeholder image is used
     * when the URL is null.
     */
    public void showConnectedTopView(BleEquipmentEntity bleEquipmentEntity) {
        this.bleEquipmentEntity = bleEquipmentEntity;
        binding.topAni.setVisibility(View.VISIBLE);
        binding.tvNoEquipment.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.clEquipmentConnected.setVisibility(View.VISIBLE);
            }
        }, 200);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setRepeatMode(Animation.INFINITE);
        binding.sdvEquipmentConnected.startAnimation(alphaAnimation);

        if (bleEquipmentEntity.getUrl() != null) {
            binding.sdvEquipmentConnected.setImageURI(bleEquipmentEntity.getUrl());
        } else {
            binding.sdvEquipmentConnected.setActualImageResource((R.drawable.ic_atzone_default_image));
        }


        binding.tvEquipmentNameConnected.setText(bleEquipmentEntity.getName());
        binding.topAni.setVisibility(View.GONE);
        binding.tbEquipmentConnected.setState(1);

        // The auto-connect address is cleared first, so the scan handler does not reconnect. The
        // disconnected callback then reloads the list, and this device returns to it.
        binding.tbEquipmentConnected.setOnClickListener(view -> {
            SPUtils.getInstance().encryptString("ftms_auto_address", null);
            binding.tbEquipmentConnected.setState(0);
            AppApplication.getInstance().clearFtmsDevice();
            JhtConnectManager.getInstance().disconnectFtms();
        });
    }

    /**
     * Shows the no-equipment text and hides the connected card.
     */
    private void hideTopView() {
        binding.topAni.setVisibility(View.GONE);
        binding.tvNoEquipment.setVisibility(View.VISIBLE);
        binding.clEquipmentConnected.setVisibility(View.GONE);
    }

    /**
     * Only devices whose addresses are in addressList are reported back to scanCallback.
     */
    private void scanFtmsDevice() {
        isScanning = true;
        JhtBleScanner.getInstance().scanFtmsBleDevice(scanCallback, addressList);
    }

    /**
     * Gson returns null for a missing or empty string, which leads to the empty state. Example:
     * stored [A, B] with A connected puts A on the top card with state 1, leaves [B] listed with
     * state -1, and sets addressList to [A, B]. With nothing connected, the card is hidden and
     * both are listed with state -1.
     */
    public void loadBleDeviceData() {
        String json = SPUtils.getInstance().decryptString("ftms_devices");
        Gson gson = new Gson();
        Type type = new TypeToken<List<BleEquipmentEntity>>() {
        }.getType();
        bleEquipmentEntityList.clear();
        List<BleEquipmentEntity> ftmsDevices = gson.fromJson(json, type);
        if (ftmsDevices != null && ftmsDevices.size() > 0) {
            binding.state.showContent("equipment");
            binding.ivAdd.setVisibility(View.VISIBLE);
            addressList.clear();
            // The connected device is matched by address, ignoring case, and gets the manager's
            // BleEntity instead of a scanned one.
            if (JhtConnectManager.getInstance().getFtmsDevice() != null) {
                for (BleEquipmentEntity bleEquipment : ftmsDevices) {
                    addressList.add(bleEquipment.getAddress());
                    if (JhtConnectManager.getInstance()
                            .getFtmsDevice()
                            .getAddress()
                            .equalsIgnoreCase(bleEquipment.getAddress())) {
                        bleEquipment.setBleEntity(JhtConnectManager.getInstance().getFtmsDevice());
                        bleEquipment.setState(1);
                        showConnectedTopView(bleEquipment);
                    } else {
                        bleEquipment.setState(-1);
                        bleEquipment.setBleEntity(null);
                        bleEquipmentEntityList.add(bleEquipment);
                    }
                }
            } else {
                hideTopView();
                for (BleEquipmentEntity bleEquipment : ftmsDevices) {
                    bleEquipment.setState(-1);
                    bleEquipment.setBleEntity(null);
                    bleEquipmentEntityList.add(bleEquipment);
                    addressList.add(bleEquipment.getAddress());
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Scanning restarts only when no scan is marked as running.
            if (!isScanning) scanFtmsDevice();

        } else {
            // In the empty branch addressList is left as it was, no scan starts, and the top
            // card's visibility is not changed.
            binding.ivAdd.setVisibility(View.GONE);
            binding.state.showEmpty("to add");
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void toAddEquipment() {
        startActivity(new Intent(getActivity(), AddMyEquipmentActivity.class));
    }

    private void toEquipmentMore(BleEquipmentEntity bleEquipmentEntity) {
        Intent intent = new Intent(getActivity(), EquipmentMoreActivity.class);
        // An object extra needs BleEquipmentEntity to be Serializable or Parcelable.
        intent.putExtra("ble_device", bleEquipmentEntity);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stops any scan and clears the flag, so loadBleDeviceData starts a new scan. The connection
     * callback is registered after that.
     */
    @Override
    public void onResume() {
        super.onResume();
        isScanning = false;
        JhtBleScanner.getInstance().stopScan();
        loadBleDeviceData();
        JhtConnectManager.getInstance().setFtmsConnectionCallback(connectionCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scanning stops whenever the fragment leaves the foreground, and onResume starts it
        // again.
        JhtBleScanner.getInstance().stopScan();
        isScanning = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * True only when an adapter exists, is enabled and reports STATE_ON.
     */
    public static boolean isBluetoothAvailable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled() && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
    }


    /**
     * Merges one entry into the stored list by address, ignoring case. A match is replaced in
     * place; otherwise the entry is appended. Example: stored [A, B], saving B' gives [A, B'], and
     * saving C gives [A, B, C]. The local list shadows the field, so the adapter's list is not
     * touched.
     */
    private void saveBleEquipmentEntity(BleEquipmentEntity bleEquipmentEntity) {
        String json = SPUtils.getInstance().decryptString("ftms_devices");
        Gson gson = new Gson();
        Type type = new TypeToken<List<BleEquipmentEntity>>() {
        }.getType();
        List<BleEquipmentEntity> bleEquipmentEntityList = gson.fromJson(json, type);
        if (bleEquipmentEntityList == null) {
            bleEquipmentEntityList = new ArrayList<>();
            bleEquipmentEntityList.add(bleEquipmentEntity);
        } else {
            List<BleEquipmentEntity> newList = new ArrayList<>();
            if (bleEquipmentEntityList.size() > 0) {
                Boolean isHaveAddress = false;
                for (BleEquipmentEntity bleEquipmentEntityOld : bleEquipmentEntityList) {
                    if (bleEquipmentEntityOld.getAddress()
                            .equalsIgnoreCase(bleEquipmentEntity.getAddress())) {
                        newList.add(bleEquipmentEntity);
                        isHaveAddress = true;
                    } else {
                        newList.add(bleEquipmentEntityOld);
                    }
                }
                if (!isHaveAddress) {
                    newList.add(bleEquipmentEntity);
                }
                bleEquipmentEntityList.clear();
                bleEquipmentEntityList.addAll(newList);
            } else {
                bleEquipmentEntityList.add(bleEquipmentEntity);
            }
        }
        // The whole merged list overwrites the stored value.
        SPUtils.getInstance().encryptString("ftms_devices", gson.toJson(bleEquipmentEntityList));

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped again on stop, so no scan outlives the visible fragment.
        JhtBleScanner.getInstance().stopScan();
        isScanning = false;
    }
}
