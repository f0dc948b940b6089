/*
 * Binds a list of BleEquipmentEntity rows into heart-rate device rows. Each row's title shows the
 * entity's name, and the entity's state picks both the connect button state and the title color.
 * BaseQuickAdapter supplies the item for each position to onBindViewHolder.
 */
package com.pelvira.fitdisplay2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelvira.fitdisplay2.R
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity
import com.pelvira.fitdisplay2.databinding.LiHeartRateDeviceConnectBinding
import androidx.recyclerview.widget.RecyclerView

class HeartRateDeviceListAdapter(items: List<BleEquipmentEntity>) : BaseQuickAdapter<BleEquipmentEntity, HeartRateDeviceListAdapter.ViewHolder>(
    items
) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot leaves adding the row view to the parent to RecyclerView.
        val removeBinding = LiHeartRateDeviceConnectBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(
            removeBinding
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: BleEquipmentEntity?) {
        holder.binding.txtTitle.text = item!!.name
        // State 0 gives button state 1 and a black title. State 1 gives button state 2 and a
        // base_blue title. Any other value gives button state -1 and a black title. Every branch
        // sets the color, so a recycled row never keeps an earlier item's blue.
        return when (item.state) {
            0 -> {
                holder.binding.btnConnect.setState(1)
                holder.binding.txtTitle.setTextColor(holder.binding.root.context.getColor(R.color.black))
            }

            1 -> {
                holder.binding.btnConnect.setState(2)
                holder.binding.txtTitle.setTextColor(holder.binding.root.context.getColor(R.color.base_blue))
            }
            else ->  {
                holder.binding.btnConnect.setState(-1)
                holder.binding.txtTitle.setTextColor(holder.binding.root.context.getColor(R.color.black))
            }
        }
    }

    inner class ViewHolder(val binding: LiHeartRateDeviceConnectBinding) : RecyclerView.ViewHolder(binding.root)
}
