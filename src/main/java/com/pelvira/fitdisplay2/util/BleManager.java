/*
 * Finds nearby Bluetooth LE fitness machines and heart-rate sensors, and keeps the shared device
 * lists that a list adapter displays. A caller gets the singleton and calls init, which runs
 * checkpermissions. When permissions are already held, startbt checks that Bluetooth is on, and
 * blueToothScan then fetches the adapter and calls startScanning. Otherwise checkpermissions only
 * asks for the permissions and goes no further. Each advertisement then reaches
 * ScanCallback.onScanResult, which reads the machine type from the service data, refreshes entries
 * already in the lists or maps, and appends new matching devices on the UI thread. The static
 * adapter, scanner, lists and maps are shared by every user of the class.
 */
package com.pelvira.fitdisplay2.util;

import static com.pelvira.fitdisplay2.util.ConnectManager.FITNESS_MACHINE_SERVICE;
import static com.pelvira.fitdisplay2.util.ConnectManager.UUID_BLE_SERVICE_HEART_RATE;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvira.fitdisplay2.adapter.BleDeviceAdapter;
import com.pelvira.fitdisplay2.model.BleDevice;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {


    public static final String TAG = BleManager.class.getSimpleName();

    /**
     * Shared Bluetooth adapter, set by startbt and again by blueToothScan. startScanning and
     * stopScanning use it without a null check, so one of those must have run first.
     */
    public static BluetoothAdapter bluetoothManagerAdapter;

    /**
     * Cached on the first startScanning call and reused by every later scan and by stopScanning,
     * since the field is static.
     */
    private static BluetoothLeScanner mScanner;
    /**
     * Set by init. It must be an Activity for the permission request, the enable dialog and the
     * UI-thread list updates; each of these is skipped for any other context.
     */
    private Context context;
    /**
     * Static list adapter kept across init calls; a null argument to init leaves the previous one
     * in place.
     */
    public static BleDeviceAdapter bleDeviceAdapter;
    /**
     * Cleared when a scan starts, and set once an advertisement with a fitness machine or
     * heart-rate service UUID gets past the filter checks in onScanResult.
     */
    private boolean isFoundDevice;
    /**
     * One callback instance, created lazily, so stopScanning can pass the same object that
     * startScan received.
     */
    private ScanCallback mScanCallback;
    /**
     * Request code for the enable-Bluetooth dialog; its answer arrives in the Activity's
     * onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Set by init and called from onScanResult without a null check, so init must run before the
     * first result arrives.
     */
    private ScanResultListener listener;

    /**
     * Request code for the location permission dialog used on versions before S.
     */
    public static final int REQUEST_ACCESS_COURSE_LOCATION = 1;


    /**
     * Machine kinds produced by getMachineType. The first six follow the bit order that method
     * checks, and that method never returns Other.
     */
    public enum Type {
        Treadmill,
        CrossTrainer,
        StepClimber,
        StairClimber,
        Rower,
        IndoorBike,
        Other;
    }


    /**
     * Devices already added for fitness-machine use, keyed by device address. onScanResult
     * refreshes their scan result and type, and under FITNESS_MACHINE_SERVICE keeps them out of
     * the scan list.
     */
    public static Map<String, BleDevice> bleAddedDeviceListMap = new HashMap<>();

    /**
     * Heart-rate counterpart of the map above. Only the scan result is refreshed, and under
     * SERVICE_HEART_RATE these devices are kept out of the scan list.
     */
    public static Map<String, BleDevice> bleAddedDeviceListHeartRateMap = new HashMap<>();


    /**
     * Devices found in the current scan. startScanning clears it, onScanResult appends to it or
     * updates it on the UI thread, and the list adapter receives it.
     */
    public static List<BleDevice> bleScanDeviceListData = new ArrayList<>();

    /**
     * Chosen in init; decides whether heart-rate or fitness-machine advertisements are dropped in
     * onScanResult.
     */
    private FilterType filterType;


    /**
     * Only logs the bond state the broadcast reports for the device; it changes no state.
     */
    private BroadcastReceiver bondChangedReceived = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 当接收到绑定状态更改的广播时
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                Log.d("bond", "Changed bond state");

                // 获取有关连接设备的信息
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // 设备正在配对
                if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                    Log.d("bond", "if BOND_BONDING");
                }

                // 设备未配对
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    Log.d("bond", "if BOND_NONE");
                }

                if (device.getBondState() == BluetoothDevice.ERROR) {
                    Log.d("bond", "if ERROR");
                }

                // 设备是否已与移动设备配对
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    Log.d("bond", "if BOND");
                }
            }
        }
    };


    /**
     * Only logs the end of classic discovery.
     */
    private BroadcastReceiver discoveryFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // 当发现结束时
                Log.d("333", "Discovery finished");
            }
        }
    };


    /**
     * Returns the single instance held by SingletonHolder, logging on each call.
     */
    public static final BleManager getInstance() {
        Helper.log(TAG, "getInstance================================");
        return SingletonHolder.INSTANCE;
    }


    /**
     * The JVM initialises this holder class on first use, so the instance is built lazily and only
     * once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final BleManager INSTANCE = new BleManager();
    }

    /**
     * Because the instance is shared, this replaces the context, filter and listener of any
     * earlier init. It then starts the permission check, which may go on to scan.
     */
    public void init(Context context, BleDeviceAdapter _bleDeviceAdapter, ScanResultListener listener, FilterType type) {
        this.context = context;
        filterType = type;
        if (_bleDeviceAdapter != null) {
            bleDeviceAdapter = _bleDeviceAdapter;
        }
        this.listener = listener;
        checkpermissions();
    }


    /**
     * Scans only when the default adapter exists and is already on. When Bluetooth is off, it
     * shows the system enable dialog (Activity contexts only) and returns without scanning; with
     * no adapter it only logs.
     */
    public void startbt() {
        bluetoothManagerAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothManagerAdapter != null) {
            if (!bluetoothManagerAdapter.isEnabled()) {
                // 蓝牙存在，但已关闭
                Helper.log(TAG, "There is bluetooth, but turned off");
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // 检查是否上下文是 Activity 类型
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    // 上下文不是 Activity 类型
                    Helper.log(TAG, "mContext should be an instanceof Activity.");
                }


            } else {
                // 蓝牙存在且已打开
                Helper.log(TAG, "The bluetooth is ready to use.");
                Helper.log(TAG, "xxxxxxx==getBondedDevices==xxxxxx" + bluetoothManagerAdapter.getBondedDevices());
                blueToothScan();
            }
        } else {
            // 此设备不提供蓝牙功能
            Helper.log(TAG, "This device does not support bluetooth");
        }


    }


    /**
     * Refreshes the adapter from the system BluetoothManager, keeping the earlier one if the
     * service is missing, then starts the scan.
     */
    public void blueToothScan() {

        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager == null) {
            Helper.log(TAG, "no bluetooth, shouldn't be here");
        } else {
            bluetoothManagerAdapter = bluetoothManager.getAdapter();
        }
        startScanning();


    }

    /**
     * Posts stopScanning to run 10000 ms later on a Handler bound to the calling thread, which
     * must have a Looper.
     */
    private void stopBtScanCycle() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScanning();
            }
        }, 10000);
    }


    /**
     * Resets isFoundDevice and the shared list, then starts a low-latency scan that reuses the
     * cached scanner and callback.
     */
    public void startScanning() {
        Helper.log(TAG, "startScanning========");
        isFoundDevice = false;

        // Clearing first makes each scan rebuild the list from nothing, and the adapter is
        // notified at once so it drops the old rows.
        bleScanDeviceListData.clear();
        if (bleDeviceAdapter != null) {
            bleDeviceAdapter.notifyDataSetChanged();
        }

        if (mScanner == null) {
            mScanner = bluetoothManagerAdapter.getBluetoothLeScanner();
        }

        ScanSettings settings =
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build();


        List<ScanFilter> filters;
        // A single empty ScanFilter matches every advertisement, so all filtering by service
        // happens in onScanResult.
        filters = Arrays.asList(new ScanFilter.Builder().build());

        if (mScanCallback == null) {
            mScanCallback = new BleManager.ScanCallback();
        }
        mScanner.startScan(filters, settings, mScanCallback);
        Helper.log(TAG, "startScanning========3333");

    }

    /**
     * Stops only when a scanner exists and the adapter is on. Passing the same cached callback is
     * how the platform identifies which scan to stop.
     */
    public void stopScanning() {
        if (mScanner != null && bluetoothManagerAdapter.getState() == BluetoothAdapter.STATE_ON) {
            Helper.log(TAG, "Stooooooooooop!!!");
            mScanner.stopScan(mScanCallback);
        }
    }

    /**
     * True until a permission request has been made once; the flag is kept in MMKV, so it persists
     * across app restarts.
     */
    private boolean isFirstRequest() {
        return MMKV.defaultMMKV().decodeBool("FIRST_REQUEST_PERMISSION", true);
    }

    /**
     * On S and later it defers to PermissionUtil: a true result from checkBLEPermissionForS leads
     * to a request, and false goes straight to startbt. Below S, both location permissions must be
     * granted to go on. When a request is needed but the system offers no rationale after an
     * earlier request, the app details settings page opens instead of the dialog.
     */
    public void checkpermissions() {
        Helper.log(TAG, "XXXXXXXXXXXXX=aa====" + ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionUtil.checkBLEPermissionForS(context)) {
                // With a non-Activity context nothing is requested and no scan starts.
                if (context instanceof Activity) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            && !isFirstRequest()) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    } else {
                        //申请蓝牙所需权限
                        ActivityCompat.requestPermissions((Activity) context, PermissionUtil.BLE_PERMISSION, 1001);
                        // The flag is cleared right after the first request, so a later check with
                        // no rationale routes to settings. The answer goes to the Activity under
                        // request code 1001, and no scan starts here.
                        MMKV.defaultMMKV().encode("FIRST_REQUEST_PERMISSION", false);
                    }
                }
            } else {
                startbt();
            }
        } else {
            // Coarse and fine location must both be granted; if either is missing, the request
            // branch runs.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Helper.log(TAG, "We have permission to course location");
                startbt();
            } else {
                Helper.log(TAG, "asking for permissions");

                if (context instanceof Activity) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            && !isFirstRequest()) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    } else {
                        // Asks for both location permissions under REQUEST_ACCESS_COURSE_LOCATION;
                        // as in the branch above, no scan starts from here.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ACCESS_COURSE_LOCATION);
                        MMKV.defaultMMKV().encode("FIRST_REQUEST_PERMISSION", false);
                        Helper.log(TAG, "We don't have permission to course location");
                    }
                }


            }
        }
    }

    /**
     * Reads the fitness machine service data from the advertisement and returns null when there is
     * none, or Treadmill when its length is not 3. Otherwise it returns the type of the lowest set
     * bit among six flags in the int read from offset 1. A value of 0x22 has bit 0x02 as the first
     * set bit checked, giving CrossTrainer; a value with none of the six bits set, such as 0x40,
     * falls back to Treadmill.
     */
    private Type getMachineType(ScanResult result) {
        byte[] data = result.getScanRecord().getServiceData(ParcelUuid.
                fromString(FITNESS_MACHINE_SERVICE.toString()));
        Helper.log(TAG, "getServiceData=====" + BaseUtils.bytesToHexString(data));
        Helper.log(TAG, "getServiceData=====Udid" + result.getDevice().getAddress());
        Type deviceType = null;
        if (data != null) {
            Helper.log(TAG, "getServiceData=====size" + data.length);
            // 数据长度不是3时默认为跑步机
            if (data.length != 3) return Type.Treadmill;
            // The flags are read starting at index 1, past the first byte of the three.
            int intOrThrowThrow = BaseUtils.bytes2int2(data, 1);
            Helper.log(TAG, "=========intOrintOrThrowThrow===MachineType============" + intOrThrowThrow + "uuid" + result.getDevice().getAddress());
            Helper.log(TAG, "0==================================" + ((intOrThrowThrow & 0x01) != 0));
            Helper.log(TAG, "1==================================" + ((intOrThrowThrow & 0x02) != 0));
            Helper.log(TAG, "2==================================" + ((intOrThrowThrow & 0x04) != 0));
            Helper.log(TAG, "3==================================" + ((intOrThrowThrow & 0x08) != 0));
            Helper.log(TAG, "4==================================" + ((intOrThrowThrow & 0x10) != 0));
            Helper.log(TAG, "5==================================" + ((intOrThrowThrow & 0x20) != 0));

            // The six flags are kept in the same order as the Type constants they map to.
            List<Boolean> array = new ArrayList<>();

            array.add((intOrThrowThrow & 0x01) != 0);
            array.add((intOrThrowThrow & 0x02) != 0);
            array.add((intOrThrowThrow & 0x04) != 0);
            array.add((intOrThrowThrow & 0x08) != 0);
            array.add((intOrThrowThrow & 0x10) != 0);
            array.add((intOrThrowThrow & 0x20) != 0);

            if (array.get(0)) deviceType = Type.Treadmill;
            else if (array.get(1)) deviceType = Type.CrossTrainer;
            else if (array.get(2)) deviceType = Type.StepClimber;
            else if (array.get(3)) deviceType = Type.StairClimber;
            else if (array.get(4)) deviceType = Type.Rower;
            else if (array.get(5)) deviceType = Type.IndoorBike;
            if (deviceType == null) deviceType = Type.Treadmill;
            Helper.log(TAG, "getServiceData=====Type" + deviceType);
        }
        return deviceType;
    }


    /**
     * Runs on the scanner's callback thread and uses the outer instance's context, filter and
     * listener. List changes are posted to the UI thread so the adapter sees them there.
     */
    public class ScanCallback extends android.bluetooth.le.ScanCallback {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Helper.log(TAG, "Error=====" + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            // A BluetoothDevice for the same address, used to match entries already in the list by
            // equals.
            BluetoothDevice deviceNodePClone = bluetoothManagerAdapter.getRemoteDevice(result.getDevice().getAddress());
            Helper.log(TAG, "scan result" + result.toString());

            // Computed before the duplicate check so both updated and new entries get the latest
            // type.
            Type currentMachineType = getMachineType(result);

            boolean havedAdd = false;
            // Any existing entry for this device gets the new result and type, applied on the UI
            // thread. An entry without a scan result ends the callback at this point.
            for (int i = 0; i < bleScanDeviceListData.size(); i++) {
                if (bleScanDeviceListData.get(i).getScanResult() == null) return;
                if (bleScanDeviceListData.get(i).getScanResult().getDevice().equals(deviceNodePClone)) {
                    if (context instanceof Activity) {
                        // The index is captured for the posted Runnable, which reads the list
                        // later on the UI thread.
                        final int finalI = i;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bleScanDeviceListData.get(finalI).setScanResult(result);
                                bleScanDeviceListData.get(finalI).setDeviceTypeFtms(currentMachineType);
                                if (bleDeviceAdapter != null) bleDeviceAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    havedAdd = true;
                }
            }
            // Only devices not yet in the list go on to the service checks.
            if (!havedAdd || bleScanDeviceListData.size() == 0) {
                List<ParcelUuid> uuidList = result.getScanRecord().getServiceUuids();
                // Advertisements without service UUIDs skip straight to the final listener call.
                if (uuidList != null) {

                    for (int j = 0; j < uuidList.size(); j++) {
                        Helper.log(TAG, "aaaaaa======" + result.getScanRecord().getServiceUuids().get(j).toString() + "bbbbbbbb====" + FITNESS_MACHINE_SERVICE.toString());


                        // A device advertising the service of the other kind is dropped by a
                        // return that ends the whole callback, so UUID order matters. With
                        // FITNESS_MACHINE_SERVICE and UUIDs listed as fitness machine then heart
                        // rate, the first pass already posts the add and sets isFoundDevice, and
                        // the second pass returns before the listener calls below.
                        if (filterType == FilterType.FITNESS_MACHINE_SERVICE &&
                                (result.getScanRecord().getServiceUuids().get(j).toString().compareTo(UUID_BLE_SERVICE_HEART_RATE.toString()) == 0)) {
                            return;
                        }

                        if (filterType == FilterType.SERVICE_HEART_RATE &&
                                (result.getScanRecord().getServiceUuids().get(j).toString().compareTo(FITNESS_MACHINE_SERVICE.toString()) == 0)) {
                            return;
                        }


                        // UUIDs are compared by their string form; either service qualifies here
                        // because the filter was applied just above.
                        if (result.getScanRecord().getServiceUuids().get(j).toString().compareTo(FITNESS_MACHINE_SERVICE.toString()) == 0 ||
                                result.getScanRecord().getServiceUuids().get(j).toString().compareTo(UUID_BLE_SERVICE_HEART_RATE.toString()) == 0
                        ) {
                            BleDevice scanResult = new BleDevice(result, result.getDevice().getName());
                            scanResult.setDeviceTypeFtms(currentMachineType);
                            Helper.log(TAG, "Result=====1111=====" + scanResult.getDeviceAddress() + "    " + bleAddedDeviceListMap);


                            // Devices already in the added maps get their stored entries refreshed
                            // with this result on the scan thread. The UI-thread check below then
                            // keeps them out of the list.
                            if (bleAddedDeviceListMap != null && bleAddedDeviceListMap.get(scanResult.getDeviceAddress()) != null) {
                                Helper.log(TAG, "Result=====222=====" + scanResult.getDeviceAddress() + "    " + bleAddedDeviceListMap);
                                bleAddedDeviceListMap.get(scanResult.getDeviceAddress()).setScanResult(result);
                                bleAddedDeviceListMap.get(scanResult.getDeviceAddress()).setDeviceTypeFtms(currentMachineType);
                            }

                            if (bleAddedDeviceListHeartRateMap != null && bleAddedDeviceListHeartRateMap.get(scanResult.getDeviceAddress()) != null) {
                                bleAddedDeviceListHeartRateMap.get(scanResult.getDeviceAddress()).setScanResult(result);
                            }
                            Helper.log(TAG, "bleAddedDeviceListMap====" + bleAddedDeviceListMap);
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Checked again on the UI thread: a device already in the
                                        // map for the current filter is not listed.
                                        if (filterType == FilterType.FITNESS_MACHINE_SERVICE) {
                                            if (bleAddedDeviceListMap.get(scanResult.getDeviceAddress()) != null)
                                                return;
                                        }

                                        if (filterType == FilterType.SERVICE_HEART_RATE) {
                                            if (bleAddedDeviceListHeartRateMap.get(scanResult.getDeviceAddress()) != null)
                                                return;
                                        }

                                        // Adds the device, tells the listener, and hands the whole
                                        // list to the adapter; the calls after the loop pass this
                                        // same result to the listener as well.
                                        bleScanDeviceListData.add(scanResult);
                                        listener.onScanResultResponse(result);
                                        if (bleDeviceAdapter != null) {
                                            bleDeviceAdapter.setData(bleScanDeviceListData);
                                            bleDeviceAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }

                            isFoundDevice = true;
                        }

                    }


                    listener.onScanResultResponse(result);
                }
            }


            // Reached for every result that is not dropped by a return above, whether or not it
            // was listed; the boolean the listener returns is ignored.
            listener.onScanResultResponse(result);

        }
    }


    /**
     * Receives raw scan results from onScanResult, possibly more than once per advertisement;
     * every call in this class ignores the returned boolean.
     */
    public interface ScanResultListener {
        boolean onScanResultResponse(ScanResult scanResult);
    }


    /**
     * Selects which of the two services onScanResult accepts; a device advertising the other
     * service is dropped.
     */
    public enum FilterType {
        SERVICE_HEART_RATE, FITNESS_MACHINE_SERVICE
    }


}
