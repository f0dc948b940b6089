/*
 * Binds Bluetooth fitness devices to RecyclerView rows, each showing a name, address, signal
 * strength, thumbnail and a connect toggle. The device list is held in a static field, so every
 * adapter instance reads and replaces the same list. Tapping a row stores the chosen device in the
 * equipment fragment and then opens the detail screen. During binding, the row whose address
 * matches the fragment's pending auto-connect value has its connect toggle fired once.
 */
package com.pelvira.fitdisplay2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.EquipmentMoreActivity;
import com.pelvira.fitdisplay2.controller.MainPageActivity;
import com.pelvira.fitdisplay2.controller.MyEquipmentFragment;
import com.pelvira.fitdisplay2.model.BleDevice;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.view.ToggleButtonConnect;

import java.util.List;

public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.ViewHolder> {

    public static final String TAG = EquipmentAdapter.class.getSimpleName();
    /**
     * Static, so the newest constructor or setData call decides what every instance of this
     * adapter shows.
     */
    public static List<BleDevice> mData;

    private Context mContext;


    public EquipmentAdapter(Context context, List<BleDevice> data) {

        mContext = context;
        mData = data;
    }

    public void setData(List<BleDevice> data){
        mData = data;

        notifyDataSetChanged();
    }

    public List<BleDevice> getData() {

        return mData;
    }

    /**
     * Removes the first element equal to device, and sends no change notification here.
     */
    public void removeData(BleDevice device){
        mData.remove(device);
    }

    /**
     * Appends after the last element and redraws every row.
     */
    public void addData(int position, BleDevice data) {
        mData.add(mData.size(), data);

        notifyDataSetChanged();
    }

    /**
     * The fields are filled in onCreateViewHolder, not in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView address;
        public TextView rssi;

        public SimpleDraweeView img_thumb;
        public ToggleButtonConnect connect_btn;

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }

    @Override
    public EquipmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.li_ble_equipment, parent, false);

        final ViewHolder qvh = new ViewHolder(v);
        qvh.name = v.findViewById(R.id.txt_title);
        qvh.address = v.findViewById(R.id.txt_status);
        qvh.rssi = v.findViewById(R.id.txt_rssi);
        qvh.img_thumb = v.findViewById(R.id.img_thumb);
        qvh.connect_btn = v.findViewById(R.id.connect_btn);

        return qvh;

    }

    @Override
    public void onBindViewHolder(final EquipmentAdapter.ViewHolder holder, final int position) {

        final BleDevice data = mData.get(position);

        holder.name.setText(data.getDisplayName());
        // Address and signal strength are set only when both the scan result and its device exist.
        if(data.getScanResult() != null){
            if(data.getScanResult().getDevice() != null){
                holder.address.setText(data.getScanResult().getDevice().getAddress());
                holder.rssi.setText(String.valueOf("Rssi:" + data.getScanResult().getRssi()));
            }
        }

        // init receives the device, and the thumbnail below reads connect_btn.device only after
        // this call.
        holder.connect_btn.init(mContext, data, position, false);


        Helper.log(TAG, "init list connect_btn" + holder.connect_btn.device.getModelNumberPic());

        if(holder.connect_btn.device.getModelNumberPic() != null) {
            holder.img_thumb.setImageURI( holder.connect_btn.device.getModelNumberPic());
        } else {
            holder.img_thumb.setActualImageResource(R.drawable.ic_atzone_default_image);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(mContext instanceof MainPageActivity) {

                    // position was captured when the row was bound, and the list may have changed
                    // since. The click is ignored when the index is past the end or the device has
                    // no address.
                    if(position >= getData().size() || getData().get(position).getDeviceAddress() == null){
                        return;
                    }

                    MyEquipmentFragment fragment = (MyEquipmentFragment)((MainPageActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                    // The detail screen gets an empty intent, so the selected device reaches it
                    // through the fragment's clickTemp field.
                    fragment.clickTemp = getData().get(position);

                    Intent intent = new Intent(mContext, EquipmentMoreActivity.class);

                    mContext.startActivity(intent);

                    ((Activity) mContext).overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                }
            }
        });

        // On a match, the toggle is clicked during this bind. The stored address is then cleared
        // so later binds of the row do not click again.
        if(data.getDeviceAddress() != null && data.getDeviceAddress().compareTo(MyEquipmentFragment.autoConnectUUID) == 0){

            holder.connect_btn.performClick();

            MyEquipmentFragment.autoConnectUUID = "";
        }

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

}
