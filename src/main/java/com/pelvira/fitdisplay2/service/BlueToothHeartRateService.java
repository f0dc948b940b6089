/*
 * Android Service that keeps Bluetooth LE state: the adapter, manager and scanner, legacy and
 * newer scan callbacks, a timer with its task, GATT connections keyed by string, and a status that
 * starts at NONE. Its lifecycle methods store the Application on creation, leave start handling to
 * the base Service, and return null from onBind, so it can be started but not bound.
 */
package com.pelvira.fitdisplay2.service;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BlueToothHeartRateService extends Service {

    private static final String TAG = "BLE_SERVICE_心率";

    private Application mApp;

    //蓝牙适配器
    private BluetoothAdapter mBluetoothAdapter;
    //蓝牙管理器
    private BluetoothManager mBluetoothManager;
    //扫描成功监听
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    //新API扫描成功监听
    private ScanCallback mScanCallback;
    //扫描仪
    private BluetoothLeScanner mScanner;
    //定时器
    private Timer mTimer;
    private TimerTask mTimerTask;

    //正在连接的设备、已连接的设备
    private Map<String, BluetoothGatt> mGattMap = new HashMap<>();

    private Status mStatus = Status.NONE;


    @Override
    public void onCreate() {
        super.onCreate();
        mApp = getApplication();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives bindService callers no binder, so the service can only be reached
        // through startService.
        return null;
    }

    /**
     * Connection stages, covering scanning, connecting and connected.
     */
    private enum Status {
        NONE,
        SCANNING,
        CONNECTING,
        CONNECTED,
    }
}
