/*
 * Binds BLE equipment entities into rows through the quick-adapter base class, using view binding
 * for the row layout. Each row shows the name, falling back to the device address, a thumbnail
 * from the entity's URL, and a connect button whose state depends on whether a BLE entity is
 * present and on the entity's state value.
 */
package com.pelvira.fitdisplay2.adapter.equipment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.databinding.ItemBleEquipmentBinding;

import java.util.List;

public class BleEquipmentAdapter extends BaseQuickAdapter<BleEquipmentEntity, BleEquipmentAdapter.BleEquipmentViewHolder> {

    public BleEquipmentAdapter(List<? extends BleEquipmentEntity> mData) {
        super(mData);
    }

    @Override
    protected void onBindViewHolder(BleEquipmentViewHolder holder, int position, BleEquipmentEntity item) {
        holder.binding.txtTitle.setText(item.getName() != null ? item.getName() : item.getAddress());
        holder.binding.imgThumb.setImageURI(item.getUrl());
        // Button state -1 marks an entity with no BLE object; otherwise an entity state of 1 gives
        // button state 1 and any other value gives 2.
        if (item.getBleEntity() == null) {
            holder.binding.btnConnect.setState(-1);
        } else {
            //连接是否成功
            if (item.getState() == 1) {
                holder.binding.btnConnect.setState(1);
            } else {
                holder.binding.btnConnect.setState(2);
            }
        }
    }

    @Override
    protected BleEquipmentViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        ItemBleEquipmentBinding binding = ItemBleEquipmentBinding.inflate(LayoutInflater.from(context), parent, false);
        return new BleEquipmentViewHolder(binding);
    }

    class BleEquipmentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder can reach the row's views directly without lookups.
         */
        ItemBleEquipmentBinding binding;

        public BleEquipmentViewHolder(ItemBleEquipmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
