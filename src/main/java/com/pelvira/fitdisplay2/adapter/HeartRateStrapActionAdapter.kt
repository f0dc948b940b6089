/*
 * Shows a list of strings as tappable rows and reports each tap to one optional listener, passing
 * the row's position and text. The list given to the constructor is used as is, so the row count
 * follows its current size.
 */
package com.pelvira.fitdisplay2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvira.fitdisplay2.databinding.LiHeartRateDeviceActionBinding

class HeartRateStrapActionAdapter(private val actionList: ArrayList<String>)
    : RecyclerView.Adapter<HeartRateStrapActionAdapter.ViewHolder>() {
    /**
     * Null until setOnClickListener is called, and taps made before then do nothing.
     */
    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: LiHeartRateDeviceActionBinding = LiHeartRateDeviceActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tvTitle.text = actionList[position]
        // A new click handler is set on every bind, replacing the one a recycled view held for its
        // earlier row.
        holder.binding.root.setOnClickListener {
            if (onClickListener != null) {
                onClickListener!!.onClick(position, actionList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return actionList.size
    }

    interface OnClickListener {
        fun onClick(position: Int, model: String)
    }

    inner class ViewHolder(val binding: LiHeartRateDeviceActionBinding) : RecyclerView.ViewHolder(binding.root)
}
