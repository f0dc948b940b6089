/*
 * Lets the user remove one saved heart-rate strap. The strap to forget arrives as JSON in the
 * "device" intent extra, and a one-row action list opens a confirmation bottom sheet. On confirm,
 * the entry is dropped from the map loaded from "hr_devices" and the strap is disconnected if it
 * is the connected one. The auto-connect address is cleared if it matches, the map is written
 * back, and the activity finishes with RESULT_OK.
 */
package com.pelvira.fitdisplay2.controller

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvira.ble.JhtConnectManager
import com.pelvira.fitdisplay2.R
import com.pelvira.fitdisplay2.adapter.HeartRateStrapActionAdapter
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity
import com.pelvira.fitdisplay2.databinding.ActivityHeartRateStrapForgetBinding
import com.pelvira.fitdisplay2.util.Helper
import com.pelvira.fitdisplay2.util.SPUtils
import com.pelvira.fitdisplay2.view.BaseBottomSheetDialog

class HeartRateStrapForgetActivity : BaseActivity() {
    private lateinit var binding: ActivityHeartRateStrapForgetBinding
    private var mDevice: BleEquipmentEntity? = null
    /**
     * Stored straps keyed by address. The whole map is written back on confirm, so it must be
     * filled before then or other saved straps would be lost.
     */
    private var localHrDeviceMap: HashMap<String, BleEquipmentEntity> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeartRateStrapForgetBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Loaded first, so the map written back on confirm holds every other stored strap.
        getLocalHrDevice()

        if (intent.hasExtra("device")) {
            val deviceStr = intent.getStringExtra("device")
            // Without the extra, mDevice stays null and confirming does nothing.
            mDevice = Gson().fromJson(deviceStr, BleEquipmentEntity::class.java)
            binding.tvDeviceName.text = mDevice!!.name

        }

        binding.clBack.setOnClickListener {
            finish()
        }

        var mBleActionAdapter = HeartRateStrapActionAdapter(getData())
        mBleActionAdapter.setOnClickListener(object : HeartRateStrapActionAdapter.OnClickListener {
            override fun onClick(position: Int, tag: String) {
                // Every row opens the same confirmation, whatever the position or tag.
                forgetDevice()
            }
        })
        binding.rvBleActions.adapter = mBleActionAdapter
        binding.rvBleActions.layoutManager = LinearLayoutManager(this)


    }

    private fun getLocalHrDevice() {
        var hrDeviceStr = SPUtils.getInstance().decryptString("hr_devices")
        val typeToken = object : TypeToken<Map<String, BleEquipmentEntity>>() {}.type
        val deviceMap: Map<String, BleEquipmentEntity>? =
            Gson().fromJson(hrDeviceStr, typeToken)
        if (deviceMap != null && deviceMap.isNotEmpty()) {
            for (bleEquipmentEntity in deviceMap.values) {
                // Re-keyed by address from the values, whatever the stored keys were; two entries
                // with the same address keep the last one read.
                localHrDeviceMap[bleEquipmentEntity.address] = bleEquipmentEntity
            }

        }

    }

    private fun forgetDevice() {
        val message1 = getString(R.string.ForgetEquipment)
        val message2 = getString(R.string.ForgetEquipmentSummary)
        val positive = getString(R.string.Forget)
        val bottomSheetDialog =
            BaseBottomSheetDialog(
                message1,
                message2,
                positive
            )
        bottomSheetDialog.show(supportFragmentManager, "tag")
        bottomSheetDialog.setListener(object : BaseBottomSheetDialog.IListener {
            override fun onClose() {

            }

            override fun onAction() {
                Helper.log(TAG, "getLocalHrDevice=====${mDevice.toString()}")
                if (mDevice == null) return

                var bleEquipmentEntity = mDevice
                localHrDeviceMap.remove(bleEquipmentEntity!!.address)

                if (JhtConnectManager.getInstance().getHrDevice() != null) {
                    // Only the strap being forgotten is disconnected; a different connected strap
                    // is left alone.
                    if (bleEquipmentEntity.address == JhtConnectManager.getInstance().getHrDevice().address) {
                        JhtConnectManager.getInstance().disconnectHeartRate()
                    }
                }


                var hrDeviceStr = SPUtils.getInstance().decryptString("heart_rate_auto_address")
                // Clearing the address stops HeartRateStrapViewModel's scan callback from
                // reconnecting to the forgotten strap.
                if (hrDeviceStr == bleEquipmentEntity.address) {
                    SPUtils.getInstance().encryptString("heart_rate_auto_address", null)
                }

                val jsonStr = Gson().toJson(localHrDeviceMap)
                SPUtils.getInstance().encryptString("hr_devices", jsonStr)

                // RESULT_OK tells the caller the stored list changed, so it can reload.
                setResult(RESULT_OK)
                finish()


            }
        })
    }

    /**
     * Labels for the action list; its single entry is the only action this screen offers.
     */
    private fun getData(): ArrayList<String> {
        val actionData = ArrayList<String>()
        actionData.add("Forget this device")
        return actionData
    }


}
