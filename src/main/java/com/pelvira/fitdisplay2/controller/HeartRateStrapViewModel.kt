/*
 * Holds the saved heart-rate straps for a screen and keeps each entry's state in step with scan
 * and connection events: -1 not seen, 0 seen in a scan, 1 connected. loadBleDeviceData reads the
 * stored map, marks the connected strap 1 and the rest -1, then starts a scan over the stored
 * addresses and publishes the list. The scan callback sets found straps to 0 and auto-connects the
 * last used address when nothing is connected; the connection callback sets 1 on connect and -1 on
 * disconnect, then rescans. Both init methods must run before loadBleDeviceData, because the scan
 * dereferences scanCallback with !! and auto-connect passes hrConnectionCallback.
 */
package com.pelvira.fitdisplay2.controller

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvira.ble.ConnectionCallback
import com.pelvira.ble.JhtBleScanner
import com.pelvira.ble.JhtConnectManager
import com.pelvira.ble.ftms.data.BleEntity
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity
import com.pelvira.fitdisplay2.util.SPUtils
import com.pelvira.scanner.ScanCallback
import com.pelvira.scanner.ScanResult

class HeartRateStrapViewModel : ViewModel() {
    /**
     * Starts as an empty list, so the callbacks' value!! reads never see null.
     */
    private val _hrDeviceList: MutableLiveData<ArrayList<BleEquipmentEntity>> =
        MutableLiveData(arrayListOf())
    val hrDeviceList: LiveData<ArrayList<BleEquipmentEntity>> = _hrDeviceList
    private var scanCallback: ScanCallback? = null
    private var hrConnectionCallback: ConnectionCallback? = null
    /**
     * Addresses of the stored straps, rebuilt on every load and handed to the scanner.
     */
    private var addressList: ArrayList<String> = ArrayList()
    /**
     * Stops loadBleDeviceData from starting a second scan; cleared by stopScanHeartRateDevice and
     * by a failed scan.
     */
    private var isScanning = false
    /**
     * True between the connecting and the connected or disconnected events; while set, the scan
     * callback does not start an auto-connect.
     */
    private var isConnecting = false


    //初始化回调
    fun initHeartRateScanCallback() {
        if (scanCallback == null) {
            // Created once; later calls keep the first callback.
            scanCallback = object : ScanCallback() {
                override fun onBatchScanResults(results: MutableList<ScanResult>) {
                    super.onBatchScanResults(results)
                    val hrLastAddress =
                        SPUtils.getInstance().decryptString("heart_rate_auto_address")

                    var devicesMap: ArrayList<BleEquipmentEntity> = ArrayList()
                    var isChange = false;
                    // Every stored entry is copied into a new list, and matched entries are
                    // changed in place. Publishing a new list instance makes LiveData notify
                    // observers even though the elements are the same objects.
                    for (bleDevice in hrDeviceList.value!!) {
                        for (result in results) {
                            Log.e("HeartRateStrapViewModel", result.toString())
                            // Results for the strap already connected are skipped, so its entry
                            // keeps state 1 instead of being reset to 0.
                            if (JhtConnectManager.getInstance().getHrDevice() != null) {
                                if (JhtConnectManager.getInstance()
                                        .getHrDevice().address == result.device.address
                                )
                                    continue
                            }
                            if (result.device.address == bleDevice.address) {
                                bleDevice.bleEntity = BleEntity(result)
                                bleDevice.state = 0
                                isChange = true
                            }

                            //如果上次有连接成功的device，则自动连接
                            if (JhtConnectManager.getInstance().getHrDevice() == null && !TextUtils.isEmpty(
                                    hrLastAddress
                                )
                            ) {
                                // Auto-connect needs no strap connected, a saved last address and
                                // no connection in progress; the address match ignores case.
                                if (!isConnecting) {
                                    if (result.device.address.equals(
                                            hrLastAddress,
                                            ignoreCase = true
                                        )
                                    ) {
                                        JhtConnectManager.getInstance()
                                            .connect(BleEntity(result), hrConnectionCallback)
                                    }
                                }
                            }

                        }
                        devicesMap.add(bleDevice)
                    }
                    // Nothing is published when no result matched a stored strap.
                    if (isChange) {
                        _hrDeviceList.value = devicesMap
                    }

                }

                override fun onScanFailed(errorCode: Int) {
                    super.onScanFailed(errorCode)
                    // Clearing the flag lets the next loadBleDeviceData start a new scan.
                    isScanning = false
                }
            }
        }
    }

    fun initHeartRateConnectCallback() {
        if (hrConnectionCallback == null) {
            hrConnectionCallback = object : ConnectionCallback {
                override fun onDeviceConnecting(device: BluetoothDevice) {
                    Log.e("HeartRateStrapViewModel", "connecting...")
                    isConnecting = true
                }

                override fun onDeviceConnected(device: BluetoothDevice) {
                    Log.e("HeartRateStrapViewModel", "connected...$device")
                    isConnecting = false
                    var isChange = false;
                    var devicesMap: ArrayList<BleEquipmentEntity> = ArrayList()

                    for (bleDevice in hrDeviceList.value!!) {
                        if (bleDevice.address.equals(device.address, ignoreCase = true)) {
                            bleDevice.state = 1
                            // The entity comes from the manager's current heart-rate device, not
                            // from the callback's BluetoothDevice.
                            bleDevice.bleEntity = JhtConnectManager.getInstance().getHrDevice()
                            isChange = true
                        }
                        devicesMap.add(bleDevice)
                    }
                    if (isChange) {
                        _hrDeviceList.value = devicesMap
                    }
                }

                override fun onDeviceDisconnecting(device: BluetoothDevice) {
                    Log.e("HeartRateStrapViewModel", "disconnecting...")

                }

                override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
                    Log.e("HeartRateStrapViewModel", "disconnected")
                    isConnecting = false

                    var isChange = false;
                    var devicesMap: ArrayList<BleEquipmentEntity> = ArrayList()

                    for (bleDevice in hrDeviceList.value!!) {
                        if (bleDevice.address.equals(device.address, ignoreCase = true)) {
                            // A listed strap that drops goes back to -1. The rescan below can find
                            // it again, and it can auto-connect if it is still the saved address.
                            bleDevice.state = -1
                            isChange = true
                        }
                        devicesMap.add(bleDevice)
                    }

                    if (isChange) {
                        _hrDeviceList.value = devicesMap
                        scanHeartRateDevice()

                    }

                }

            }
        }
        // Registers the callback with the manager on every call, even when it already existed.
        setConnectionCallback()

    }


    //开启扫描
    private fun scanHeartRateDevice() {
        isScanning = true;
        // Needs initHeartRateScanCallback to have run, since scanCallback is dereferenced with !!.
        JhtBleScanner.getInstance().scanHeartRateDevice(scanCallback!!, addressList)
    }

    //停止扫描
    fun stopScanHeartRateDevice() {
        isScanning = false;
        JhtBleScanner.getInstance().stopScan()
    }


    //设置连接回调
    fun setConnectionCallback() {
        JhtConnectManager.getInstance().setHrConnectionCallback(hrConnectionCallback)
    }

    // 连接设备
    fun connectHrDevice(device: BleEquipmentEntity) {
        // Saved before connecting, so later scans auto-connect to this strap if it drops.
        SPUtils.getInstance().encryptString("heart_rate_auto_address", device.address)

        JhtConnectManager.getInstance().connect(device.bleEntity, hrConnectionCallback)
    }

    // 断开设备
    fun disconnectHrDevice() {
        // Clearing the saved address keeps the scan callback from reconnecting after a manual
        // disconnect.
        SPUtils.getInstance().encryptString("heart_rate_auto_address", null)

        JhtConnectManager.getInstance().disconnectHeartRate()
    }

    //加载缓存的设备
    fun loadBleDeviceData() {
        var hrDeviceStr = SPUtils.getInstance().decryptString("hr_devices")
        val typeToken = object : TypeToken<Map<String, BleEquipmentEntity>>() {}.type
        val tempHrDeviceMap: Map<String, BleEquipmentEntity>? =
            Gson().fromJson(hrDeviceStr, typeToken)
        val devicesMap: ArrayList<BleEquipmentEntity> = ArrayList()
        addressList.clear()

        if (tempHrDeviceMap != null && tempHrDeviceMap.isNotEmpty()) {
            for (bleEquipmentEntity in tempHrDeviceMap.values) {
                // Only the entry whose address equals the connected strap's gets state 1; with no
                // connection, every entry starts at -1 with no entity until a scan finds it.
                if (JhtConnectManager.getInstance().isHrConnected) {
                    val bleHrDevice: BleEntity? = JhtConnectManager.getInstance().hrDevice
                    if (bleHrDevice?.address == bleEquipmentEntity.address) {
                        Log.e("HeartRateStrapViewModel", "connected bleHrDevice:" + bleEquipmentEntity.address)
                        bleEquipmentEntity.state = 1
                        bleEquipmentEntity.bleEntity = JhtConnectManager.getInstance().hrDevice
                    } else {
                        Log.e("HeartRateStrapViewModel", "unknown bleHrDevice:" + bleEquipmentEntity.address)
                        bleEquipmentEntity.state = -1
                        bleEquipmentEntity.bleEntity = null
                    }
                } else {
                    Log.e("HeartRateStrapViewModel", "unknown bleHrDevice:" + bleEquipmentEntity.address)

                    bleEquipmentEntity.state = -1;
                    bleEquipmentEntity.bleEntity = null
                }
                devicesMap.add(bleEquipmentEntity)
                addressList.add(bleEquipmentEntity.address)
            }

            // A scan starts only when at least one strap is stored.
            if (!isScanning) {
                scanHeartRateDevice()
            }


        }
        // Descending state puts the connected strap first: states [-1, 1, -1] become [1, -1, -1].
        // The sort is stable, so ties keep the map's order.
        devicesMap.sortByDescending {
            it.state
        }
        // Published even when nothing is stored, which replaces any earlier list with an empty
        // one.
        _hrDeviceList.value = devicesMap
    }

}
