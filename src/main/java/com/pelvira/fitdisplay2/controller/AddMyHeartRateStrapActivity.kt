/*
 * Lets the user pick a nearby heart-rate strap from a BLE scan and save it. onCreate loads the
 * straps already saved under "hr_devices", builds the scan callback and starts a scan after 1.7 s.
 * Batch results that have a device name and are not already saved are gathered by address and
 * listed by name in the NumberPicker. The add button saves the selected entry and closes the
 * screen. isActivityLived gates the delayed UI work, and isScanning stops a second scan request
 * while one is marked running.
 */
package com.pelvira.fitdisplay2.controller

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.pelvira.ble.JhtBleScanner
import com.pelvira.fitdisplay2.R
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity
import com.pelvira.fitdisplay2.databinding.ActivityAddMyHeartRateStrapBinding
import com.pelvira.fitdisplay2.util.Helper
import com.pelvira.fitdisplay2.util.SPUtils
import com.pelvira.scanner.ScanCallback
import com.pelvira.scanner.ScanResult

class AddMyHeartRateStrapActivity : BaseActivity() {

    private lateinit var binding: ActivityAddMyHeartRateStrapBinding

    /**
     * Set true in onCreate and onResume and false in onPause and onDestroy. Delayed Handler
     * callbacks check it before starting a scan or touching views.
     */
    private var isActivityLived: Boolean = false

    /**
     * Time of the last refresh that actually rescanned. Starting at 0 lets the first tap through.
     */
    private var lastRefreshClickTime: Long = 0L

    /**
     * Keyed by address, so repeated advertisements from one strap make one entry. Nothing here
     * clears it, so entries stay across refreshes.
     */
    private var scanResultsMap = HashMap<String, BleEquipmentEntity>()
    /**
     * Straps already saved, keyed by address, and used to keep them out of the scan results.
     */
    private var localHrDeviceMap = HashMap<String, BleEquipmentEntity>()
    /**
     * Holds the entries in the order the picker shows them, so a picker value is an index into
     * this list.
     */
    private var scanResultList = mutableListOf<BleEquipmentEntity>()

    private var isScanning: Boolean = false
    private var scanCallback: ScanCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddMyHeartRateStrapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getLocalHrDevice()
        initHeartRateScanCallback()
        binding.closeBtn.setOnClickListener {
            JhtBleScanner.getInstance().stopScan()
            finish()
        }

        binding.reloadBtn.setOnClickListener {
            binding.lavLoading.visibility = View.VISIBLE
            binding.reloadBtn.visibility = View.GONE
            // Taps within 5000 ms of the last real refresh only show the loading view. For
            // example, a last refresh at t=10000 and a tap at t=14000 give 4000, which is not
            // above 5000, so no rescan happens.
            if ((System.currentTimeMillis() - lastRefreshClickTime) > 5000) {
                // Cleared first so that loadBleDeviceData asks for a new scan even while the
                // previous one is still marked running.
                isScanning = false
                loadBleDeviceData()
                lastRefreshClickTime = System.currentTimeMillis()
            }
        }

        // The picker starts with a single placeholder entry and a range of 0..0 until scan results
        // replace it.
        val arrayString = arrayOf<String>(
            resources.getString(R.string.NoEquipment)
        )

        binding.picker.minValue = 0
        binding.picker.maxValue = 0
        binding.picker.displayedValues = arrayString
        binding.picker.value = 3
        binding.picker.wrapSelectorWheel = false
        binding.picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        binding.picker.setOnValueChangedListener { picker, oldVal, newVal -> }

        binding.addBtn.setOnClickListener {
            JhtBleScanner.getInstance().stopScan()
            Helper.log(TAG, "numberPicker.getValue==${binding.picker.value}")
            val index = binding.picker.value
            // With no scan results the screen returns RESULT_CANCELED. Otherwise the picker value,
            // which runs 0..size-1 once results arrive, picks the entry to save.
            if (scanResultList.isNotEmpty()) {
                storeHrDevice(scanResultList[index])
                finish()
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        }

        binding.lavLoading.visibility = View.VISIBLE
        binding.reloadBtn.visibility = View.GONE
        isActivityLived = true
        // Waits 1700 ms before the first scan, and skips it if the activity was paused or
        // destroyed in the meantime.
        Handler(Looper.myLooper()!!).postDelayed({
            if (isActivityLived) {
                loadBleDeviceData()
            }
        }, 1700)
    }

    private fun getLocalHrDevice() {
        // The stored value is JSON for a map of entities. A null or empty parse leaves
        // localHrDeviceMap empty.
        val deviceString = SPUtils.getInstance().decryptString("hr_devices")
        val deviceMap = Gson().fromJson<Map<String, BleEquipmentEntity>>(
            deviceString,
            object : TypeToken<Map<String, BleEquipmentEntity>>() {}.type
        )
        if (deviceMap != null && deviceMap.isNotEmpty()) {
            for (ble in deviceMap.values.iterator()) {
                // Keys are rebuilt from each entity's address rather than taken from the stored
                // map keys.
                localHrDeviceMap[ble.address] = ble
            }
        }
    }

    private fun initHeartRateScanCallback() {
        // Built only once, so every scan request reuses the same callback object.
        if (scanCallback == null) {
            scanCallback = object : ScanCallback() {
                override fun onBatchScanResults(results: List<ScanResult>) {
                    super.onBatchScanResults(results)
                    if (results.isEmpty()) {
                        return
                    }
                    for (scanResult in results) {
                        // Only advertisements that carry a device name are kept.
                        if (scanResult.scanRecord!!.deviceName != null) {
                            // Devices already stored locally are not offered again
                            if (localHrDeviceMap.size > 0) {
                                if (!localHrDeviceMap.containsKey(scanResult.device.address)) {
                                    scanResultsMap[scanResult.device.address] = BleEquipmentEntity(scanResult)
                                }
                            } else {
                                scanResultsMap[scanResult.device.address] = BleEquipmentEntity(scanResult)
                            }
                        }
                    }
                    // The picker is rebuilt from the whole accumulated map, so straps from earlier
                    // batches stay listed. displayedValues is set before maxValue so the array
                    // always covers the new range. For example, three straps give three names and
                    // a range of 0..2.
                    if (scanResultsMap.isNotEmpty()) {
                        scanResultList = scanResultsMap.values.toMutableList()
                        val arrayString = mutableListOf<String>().apply { scanResultList.forEach { add(it.name) } }.toTypedArray<String>()
                        Helper.log(TAG, "arrayString======$arrayString")
                        binding.picker.displayedValues = arrayString
                        binding.picker.minValue = 0
                        binding.picker.maxValue = arrayString.size - 1
                    }
                }

                override fun onScanFailed(errorCode: Int) {
                    super.onScanFailed(errorCode)
                    isScanning = false
                }
            }
        }
    }


    /**
     * Replaces any saved entry with the same address and writes the whole map back as JSON. It
     * also records this strap's address under "heart_rate_auto_address".
     */
    private fun storeHrDevice(connectedBleEquipmentEntity: BleEquipmentEntity) {
        localHrDeviceMap[connectedBleEquipmentEntity.address] = connectedBleEquipmentEntity
        val deviceJson = Gson().toJson(localHrDeviceMap)
        SPUtils.getInstance().encryptString("hr_devices", deviceJson)
        SPUtils.getInstance().encryptString("heart_rate_auto_address", connectedBleEquipmentEntity.address)
    }


    override fun onResume() {
        super.onResume()
        isActivityLived = true
    }

    override fun onPause() {
        super.onPause()
        // Stops the scan when the screen leaves the foreground. Marking it not scanning lets the
        // next refresh start a fresh scan.
        JhtBleScanner.getInstance().stopScan()
        isScanning = false
        isActivityLived = false
    }

    override fun onDestroy() {
        super.onDestroy()
        isActivityLived = false
    }


    private fun scanHeartRateDevice() {
        // The scan starts only if every listed location and Bluetooth permission is granted.
        // Otherwise isScanning stays false.
        XXPermissions.with(this)
            .permission(Permission.ACCESS_FINE_LOCATION, Permission.BLUETOOTH_CONNECT, Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_ADVERTISE)
            .request { permissions, all ->
                if (all) {
                    isScanning = true
                    JhtBleScanner.getInstance()
                        .scanHeartRateDevice(scanCallback!!)
                }
            }
    }

    private fun loadBleDeviceData() {
        if (!isScanning) {
            scanHeartRateDevice()
        }
        // After 5000 ms the loading animation is hidden and the reload button shown, whether or
        // not any strap was found, as long as the activity is still live.
        Handler(Looper.myLooper()!!).postDelayed({
                                   if(isActivityLived) {
                                       binding.lavLoading.visibility = View.GONE
                                       binding.reloadBtn.visibility = View.VISIBLE
                                   }
        }, 5000)
    }
}
