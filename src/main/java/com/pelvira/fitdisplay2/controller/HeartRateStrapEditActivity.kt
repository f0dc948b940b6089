/*
 * Shows a list of heart-rate straps that the view model fills and scans for, and lets the user
 * refresh, connect, disconnect or forget each one. The view model's hrDeviceList LiveData drives
 * the adapter, and every emission schedules the loading spinner to be swapped back for the refresh
 * icon. Scanning is stopped in onPause and restarted in onResume, but only once all requested
 * Bluetooth and location permissions are granted. Two launchers open the add and forget screens,
 * and only a successful forget triggers a reload here.
 */
package com.pelvira.fitdisplay2.controller

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import com.pelvira.ble.JhtConnectManager
import com.pelvira.fitdisplay2.R
import com.pelvira.fitdisplay2.adapter.HeartRateDeviceListAdapter
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity
import com.pelvira.fitdisplay2.databinding.ActivityHeartRateScannerEditBinding
import com.pelvira.fitdisplay2.view.ToggleButton

class HeartRateStrapEditActivity : BaseActivity() {

    private lateinit var heartRateStrapViewModel: HeartRateStrapViewModel
    private lateinit var binding: ActivityHeartRateScannerEditBinding
    private lateinit var heartRateDeviceListAdapter: HeartRateDeviceListAdapter

    /**
     * The result is ignored; returning here runs onResume, which reloads the list anyway.
     */
    private val addHeartRateStrapActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Reloads only when the forget screen reports RESULT_OK, so a cancelled forget leaves the list
     * as it is.
     */
    private val forgetHeartRateStrapActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data
                heartRateStrapViewModel.loadBleDeviceData()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeartRateScannerEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        heartRateStrapViewModel = ViewModelProvider(this)[HeartRateStrapViewModel::class.java]

        // Both callbacks are set up before the list is observed or any scan is started.
        heartRateStrapViewModel.initHeartRateScanCallback()
        heartRateStrapViewModel.initHeartRateConnectCallback()

        // LiveData delivers only once the activity is started, which is after onCreate has
        // assigned the adapter at the end of this method, so the lateinit adapter is ready by
        // then.
        heartRateStrapViewModel.hrDeviceList.observe(this) {
            heartRateDeviceListAdapter.items = it
            heartRateDeviceListAdapter.notifyDataSetChanged()

            //5秒后再次显示
            Handler(Looper.myLooper()!!).postDelayed(Runnable {
                binding.lavLoading.visibility = View.GONE
                binding.ivRefresh.visibility = View.VISIBLE
            }, 5000)
        }

        binding.editBtn.setOnClickListener {
            val intent = Intent(AppApplication.getContext(), AddMyHeartRateStrapActivity::class.java)
            addHeartRateStrapActivityLauncher.launch(intent)
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Shows the spinner and stops any running scan before reloading; the observer above hides
        // the spinner 5 seconds after the next list update.
        binding.ivRefresh.setOnClickListener {
            binding.lavLoading.visibility=View.VISIBLE
            binding.ivRefresh.visibility = View.GONE
            heartRateStrapViewModel.stopScanHeartRateDevice()
            heartRateStrapViewModel.loadBleDeviceData()
        }


        binding.rvDevices.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty until the first hrDeviceList emission replaces its items.
        heartRateDeviceListAdapter = HeartRateDeviceListAdapter(ArrayList())

        // 定义子项点击事件
        heartRateDeviceListAdapter.addOnItemChildClickListener(R.id.btn_connect) { _, view, i ->
            if (heartRateStrapViewModel.hrDeviceList.value!![i].state == 1) {
                //断开连接
                val hrDevice = JhtConnectManager.getInstance().hrDevice
                if (hrDevice != null && heartRateStrapViewModel.hrDeviceList.value!![i].address == hrDevice.address) {
                    heartRateStrapViewModel.disconnectHrDevice()
                }
            } else if (heartRateStrapViewModel.hrDeviceList.value!![i].state == 0) {
                val btn = view as ToggleButton
                btn.setState(0)
                heartRateStrapViewModel.connectHrDevice(heartRateStrapViewModel.hrDeviceList.value!![i])
            }
        }

        // 定义子项点击事件
        heartRateDeviceListAdapter.setOnItemClickListener { adapter, view, position ->
            //跳转到忘记设备页面
            this@HeartRateStrapEditActivity.toDeviceForget(heartRateStrapViewModel.hrDeviceList.value!![position])
        }

        binding.rvDevices.adapter = heartRateDeviceListAdapter
    }

    /**
     * Stops scanning whenever the screen leaves the foreground; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        heartRateStrapViewModel.stopScanHeartRateDevice()
    }

    override fun onResume() {
        super.onResume()
        // Permissions are requested on every resume; if any is denied, the connect callback is not
        // re-initialised and no reload happens.
        XXPermissions.with(this).permission(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE
        ).request { permissions, all ->
            if (all) {
                heartRateStrapViewModel.initHeartRateConnectCallback()
                heartRateStrapViewModel.stopScanHeartRateDevice()
                heartRateStrapViewModel.loadBleDeviceData()
            }
        }

    }

    /**
     * Passes the entity to the forget screen as a Gson JSON string under the "device" extra.
     */
    private fun toDeviceForget(device: BleEquipmentEntity) {
        val intent = Intent(AppApplication.getContext(), HeartRateStrapForgetActivity::class.java)
        val gson = Gson()
        val scanString = gson.toJson(device)
        intent.putExtra("device", scanString)

        forgetHeartRateStrapActivityLauncher.launch(intent)

    }
}
