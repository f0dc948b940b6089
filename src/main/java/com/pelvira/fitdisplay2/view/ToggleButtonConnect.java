/*
 * A connect/disconnect button for one Bluetooth LE device row, bound by init to a BleDevice and
 * registered in one of two static device-to-view maps, one for equipment and one for heart-rate
 * straps. init also builds a ConnectManager listener whose callbacks repaint the label and ask the
 * host activity's MyEquipmentFragment to remove, refresh or re-picture rows. A click goes through
 * the onClick field: it locks the button, disconnects every other registered button of the same
 * kind, then setToggle reads the current label to choose between starting a connection and tearing
 * it down. The label text doubles as state, so enableView, disableView and setNotfound must stay
 * in step with the string checks in setToggle and onClick. Attach and detach keep the maps in step
 * with the view lifecycle, and init must run before any click because the child views and device
 * are unset until then.
 */
package com.pelvira.fitdisplay2.view;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.EquipmentAdapter;
import com.pelvira.fitdisplay2.controller.EquipmentScanActivity;
import com.pelvira.fitdisplay2.controller.MainPageActivity;
import com.pelvira.fitdisplay2.controller.MyEquipmentFragment;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureWorkoutTargetHeartSetupActivity;
import com.pelvira.fitdisplay2.model.BleDevice;
import com.pelvira.fitdisplay2.util.BleManager;
import com.pelvira.fitdisplay2.util.ConnectManager;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.HashMap;
import java.util.Map;

public class ToggleButtonConnect extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = ToggleButtonConnect.class.getSimpleName();
    private Context context;
    private View loading_mv;
    private TextView connect_btn_txt;
    /**
     * Adapter position of this row; passed to fragment.removeContent and skipped when onClick
     * clears CONNECT on the other EquipmentAdapter.mData entries.
     */
    private int currentPos;
    /**
     * Set when a click starts work and cleared by setDisable, by the no-scan-result path of
     * setEnable and by every onConnectionStateChange, so taps during a pending attempt are
     * ignored.
     */
    private boolean lockBtn;
    private boolean isHeartRateStrap;
    /**
     * Last newState and status seen in onConnectionStateChange.
     */
    private int currentConnectNewStatus;
    private int currentConnectStatus;

    /**
     * Static registries of live buttons, used by onClick to reach every other button of the same
     * kind; lookups follow BleDevice's equals and hashCode, so equal devices share one entry.
     */
    public static Map<BleDevice, ToggleButtonConnect> txtViewsMap = new HashMap<>();
    public static Map<BleDevice, ToggleButtonConnect> txtViewsMapHeart = new HashMap<>();

    public ToggleButtonConnect(Context context) {
        super(context);
    }

    public ToggleButtonConnect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButtonConnect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until init; onAttachedToWindow and removeFromMap do nothing while it is null.
     */
    public BleDevice device;

    public void init(Context context, BleDevice dv, int pos, boolean isHeartRateStrap) {
        // Runs first, while device and isHeartRateStrap still hold the previous binding, so a
        // reused view drops its old map entry before the fields are overwritten.
        removeFromMap();
        this.context = context;

        if (!isHeartRateStrap) {
            txtViewsMap.put(dv, this);
        } else {
            txtViewsMapHeart.put(dv, this);
        }
        this.device = dv;
        this.currentPos = pos;
        this.isHeartRateStrap = isHeartRateStrap;

        // Both children must exist in this layout; the label is found here, so enableView,
        // disableView and setNotfound do nothing until init has run.
        loading_mv = findViewById(R.id.loading_mv);
        connect_btn_txt = findViewById(R.id.connect_btn_txt);
        loading_mv.setVisibility(View.GONE);

        // Calls the superclass directly so the overridden setOnClickListener does not replace the
        // onClick field with this view itself.
        super.setOnClickListener(this);

        // Paints the initial label from the device's stored connect type.
        checkToggle(device);

        Helper.log(TAG, "===============================status===init==" + this);
        // Handed to ConnectManager in setEnable; fragment updates are posted through the host
        // activity's runOnUiThread.
        connectManagerListener = new ConnectManager.ConnectManagerListener() {
            @Override
            public void onOperationFailed() {
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            }

            // status is compared with BluetoothProfile state constants: connected records the
            // device as the current equipment or heart-rate device, and other outcomes reset the
            // label.
            @Override
            public void onFinishedConnect(BluetoothGatt gatt, int status) {
                Helper.log(TAG, "hasTopView============   ScanResult======= 111 finish=" + status);
                if (status == BluetoothProfile.STATE_CONNECTED) {
                    Helper.log(TAG, "-=-=-=-=-=-=-=-=-=-=-=-=STATE_CONNECTED");
                    enableView();
                    device.setConnectType(BleDevice.ConnectType.CONNECT);
                    if (isHeartRateStrap) {
                        ConnectManager.currentHeartRateDevice = device;
                        loading_mv.setVisibility(View.GONE);
                        // Only the target-heart setup screen has a continue button to unlock once
                        // a strap is connected.
                        if (context instanceof FeatureWorkoutTargetHeartSetupActivity) {
                            ((FeatureWorkoutTargetHeartSetupActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((FeatureWorkoutTargetHeartSetupActivity) context).enableContinueBtn();
                                }
                            });
                        }
                    } else {
                        ConnectManager.currentDevice = device;
                    }

                    // Equipment rows are removed from the fragment list at currentPos once
                    // connected; any host that is not EquipmentScanActivity is cast to
                    // MainPageActivity, so the context must be one of the two.
                    if (!isHeartRateStrap) {
                        if (context instanceof EquipmentScanActivity) {
                            ((EquipmentScanActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loading_mv.setVisibility(View.GONE);
                                    MyEquipmentFragment fragment = (MyEquipmentFragment) ((EquipmentScanActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                                    if (fragment != null) {
                                        fragment.removeContent(currentPos);
                                    }
                                }
                            });
                        } else {
                            ((MainPageActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyEquipmentFragment fragment = (MyEquipmentFragment) ((MainPageActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                                    if (fragment != null) {
                                        fragment.removeContent(currentPos);
                                    }
                                }
                            });
                        }
                    }
                } else if (status == BluetoothProfile.STATE_DISCONNECTED && device.getScanResult().getDevice() != null) {
                    Helper.log(TAG, "disableView=========");
                    if (!isHeartRateStrap) {
                        if (context instanceof EquipmentScanActivity) {
                            ((EquipmentScanActivity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loading_mv.setVisibility(View.GONE);
                                    MyEquipmentFragment fragment = (MyEquipmentFragment) ((EquipmentScanActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);

                                    if (fragment != null) {
                                        fragment.reFresh();
                                    }

                                }
                            });
                        } else {
                            ((MainPageActivity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loading_mv.setVisibility(View.GONE);
                                    MyEquipmentFragment fragment = (MyEquipmentFragment) ((MainPageActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                                    if (fragment != null) {
                                        fragment.reFresh();
                                    }
                                }
                            });
                        }
                    } else {
                        disableView();
                        loading_mv.setVisibility(View.GONE);
                    }
                } else {
                    // Any other status is treated as a failed attempt: label back to Connect and
                    // spinner hidden.
                    disableView();
                    loading_mv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGoToSummary() {

            }

            @Override
            public void onWorkoutPause() {

            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Unlocks the button on every state change, whether connected or not.
                currentConnectNewStatus = newState;
                currentConnectStatus = status;
                lockBtn = false;
                Helper.log(TAG, "onConnectionStateChange==================================status111=" + status + "newState=" + newState + "This====" + ToggleButtonConnect.this);
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        enableView();
                        break;

                    case BluetoothProfile.STATE_DISCONNECTED:
                        // 133 and 8 (connection timeout) are treated as failed connection attempts
                        if (status == 133 || status == 8) {

                            disableView();
                            loading_mv.setVisibility(View.GONE);
                        } else {
                            // A plain disconnect repaints only this equipment button, but for
                            // straps every registered strap with a scanned device is reset.
                            if (!isHeartRateStrap)
                                disableView();
                            else {
                                // Each setDisable also calls heartRateDisconnectAll and marks its
                                // device DISCONNECT; with three strap rows of which two have
                                // scanned devices, it runs twice.
                                for (Map.Entry<BleDevice, ToggleButtonConnect> entry : txtViewsMapHeart.entrySet()) {
                                    BleDevice dv = entry.getKey();
                                    ToggleButtonConnect v = entry.getValue();
                                    if (v.device.getScanResult() != null && v.device.getScanResult().getDevice() != null) {
                                        v.setDisable(v);
                                    }
                                }
                            }
                            loading_mv.setVisibility(View.GONE);
                        }

                        break;
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

            }

            // Stores the model string on the device, then asks the fragment to reload equipment
            // pictures; the spinner is hidden only on the EquipmentScanActivity path.
            @Override
            public void onGetModel(String mode) {
                device.setModelNumberPic(mode);
                Helper.log(TAG, "onGetModel========" + mode);
                if (context instanceof EquipmentScanActivity) {
                    ((EquipmentScanActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading_mv.setVisibility(View.GONE);
                            MyEquipmentFragment fragment = (MyEquipmentFragment) ((EquipmentScanActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                            if (fragment != null) {
                                fragment.logdEauipmentPic();
                            }
                        }
                    });
                } else {
                    ((MainPageActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyEquipmentFragment fragment = (MyEquipmentFragment) ((MainPageActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                            if (fragment != null) {
                                fragment.logdEauipmentPic();
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public ConnectManager.ConnectManagerListener connectManagerListener;

    /**
     * If the global current equipment device has the same address as dv and is connected, dv takes
     * over its scan result and FTMS type and the row is marked connected after a delay. The top
     * button, id connect_btn_top, is excluded from this.
     */
    public void checkToggle(BleDevice dv) {

        Helper.log(TAG, "hasTopView=============-=-=-=checkToggle-=-=");

        if (ConnectManager.currentDevice != null) {
            if (getId() != R.id.connect_btn_top &&
                    dv.getDeviceAddress().compareTo(ConnectManager.currentDevice.getDeviceAddress()) == 0 &&
                    ConnectManager.currentDevice.getConnectType() == BleDevice.ConnectType.CONNECT) {
                dv.setConnectType(BleDevice.ConnectType.CONNECT);
                dv.setScanResult(ConnectManager.currentDevice.getScanResult());
                dv.setDeviceTypeFtms(ConnectManager.currentDevice.getDeviceTypeFtms());

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 100 ms later, after the synchronous repaint below, so the
                        // Disconnect label and row removal win over it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enableView();

                                if (!isHeartRateStrap) {
                                    if (context instanceof EquipmentScanActivity) {
                                        ((EquipmentScanActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyEquipmentFragment fragment = (MyEquipmentFragment) ((EquipmentScanActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                                                if (fragment != null) {
                                                    fragment.removeContent(currentPos);
                                                }
                                            }
                                        });
                                    } else {
                                        ((MainPageActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyEquipmentFragment fragment = (MyEquipmentFragment) ((MainPageActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                                                if (fragment != null) {
                                                    fragment.removeContent(currentPos);
                                                }
                                            }
                                        });

                                    }
                                }
                            }
                        }, 100);
                    }
                });

            }
        }
        Helper.log(TAG, "-=-=-=-=-=-=-=CheckToggle=-=-=-=" + dv.getConnectType() + "pos==" + currentPos);
        // CONNECT shows Disconnect, NOT_FOUND shows Not found, and DISCONNECT or any other value,
        // null included, shows Connect.
        if (dv.getConnectType() == BleDevice.ConnectType.CONNECT) {
            enableView();
        } else if (dv.getConnectType() == BleDevice.ConnectType.NOT_FOUND) {
            setNotfound();
        } else if (dv.getConnectType() == BleDevice.ConnectType.DISCONNECT) {
            disableView();
        } else {
            disableView();
        }
    }

    /**
     * The direction depends on the label text: Connect means currently disconnected, so a click
     * connects, and any other text disconnects.
     */
    public void setToggle(ToggleButtonConnect view) {
        if (MyEquipmentFragment.isBluetoothAvailable()) {
            // Scanning is stopped before any connect or disconnect starts.
            BleManager.getInstance().stopScanning();
        }


        Helper.log(TAG, "Click+++???+++enable" + (connect_btn_txt.getText()).toString());
        String connect = getResources().getString(R.string.Connect);
        if ((connect_btn_txt.getText()).toString().compareTo(connect) == 0) {
            // The label is blanked while the spinner shows and is repainted later by the listener
            // callbacks or by setDisable.
            connect_btn_txt.setText("");
            setEnable(view);
        } else {
            connect_btn_txt.setText("");
            setDisable(view);

            // After a manual equipment disconnect the fragment list is refreshed so the row
            // reappears among available devices.
            if (!isHeartRateStrap) {
                if (context instanceof EquipmentScanActivity) {
                    ((EquipmentScanActivity) view.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyEquipmentFragment fragment = (MyEquipmentFragment) ((EquipmentScanActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                            if (fragment != null) {
                                fragment.reFresh();
                            }

                        }
                    });
                } else {
                    ((MainPageActivity) view.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyEquipmentFragment fragment = (MyEquipmentFragment) ((MainPageActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_equipment);
                            if (fragment != null) {
                                fragment.reFresh();
                            }
                        }
                    });
                }
            }

        }

    }

    /**
     * With no scan result at all the button is unlocked and reset to Connect. With a scan result
     * whose device is null it returns without unlocking, a case onClick already filters out.
     */
    public void setEnable(View v) {
        if (device.getScanResult() == null) {
            lockBtn = false;
            disableView();
            loading_mv.setVisibility(View.GONE);
            return;
        }
        if (device.getScanResult().getDevice() == null)
            return;

        Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=" + device.getScanResult().getDevice() + "         ????" + (device.getScanResult().getDevice() != null));
        if (device.getScanResult().getDevice() != null) {
            Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=Connect!!!!");
            // Quick-connect mode is chosen when the device already has a model picture, e.g. one
            // set earlier by onGetModel.
            if (device.getModelNumberPic() == null) {
                ConnectManager.isQuickConnectMenu = false;
            } else {
                ConnectManager.isQuickConnectMenu = true;
            }
            // Straps and equipment use separate ConnectManager entry points; both report back
            // through connectManagerListener.
            if (isHeartRateStrap) {
                ConnectManager.getInstance().startConnectHeartRateStrap(context, device.getScanResult(), device, connectManagerListener);
            } else {
                ConnectManager.getInstance().startConnect(context, device.getScanResult(), device, false, connectManagerListener);
            }
        }

    }

    /**
     * view is used only for its context on the heart-rate path. The disconnect calls affect every
     * connection of that kind, not just this row's device.
     */
    public void setDisable(View view) {
        lockBtn = false;
        disableView();

        Helper.log(TAG, "===============================status=" + isHeartRateStrap + "-=-=-=-=-=--=-" + this);

        if (isHeartRateStrap) {
            Helper.log(TAG, "===============================status=" + isHeartRateStrap + "-=-=-=-=-=--=Remove");

            ConnectManager.getInstance();
            ConnectManager.heartRateDisconnectAll();

            if (context instanceof FeatureWorkoutTargetHeartSetupActivity) {
                ((FeatureWorkoutTargetHeartSetupActivity) view.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((FeatureWorkoutTargetHeartSetupActivity) view.getContext()).disableContinueBtn();
                    }
                });
            }

        } else
            ConnectManager.getInstance().disconnectAll();


        // Marked DISCONNECT after disconnecting, so a later checkToggle on this device shows
        // Connect.
        device.setConnectType(BleDevice.ConnectType.DISCONNECT);
        loading_mv.setVisibility(View.GONE);
    }

    /**
     * The Not found label has no background, and onClick compares against this same string to
     * ignore taps on such rows.
     */
    public void setNotfound() {
        if (connect_btn_txt == null)
            return;
        connect_btn_txt.setText(getResources().getText(R.string.NotFound));
        connect_btn_txt.setBackgroundResource(0);
        connect_btn_txt.setTextColor(context.getResources().getColor(R.color.lightGray5));
    }

    public void enableView() {
        if (connect_btn_txt == null)
            return;
        // The Disconnect label marks the connected state that setToggle reads back.
        connect_btn_txt.setText(R.string.Disconnect);
        connect_btn_txt.setBackgroundResource(R.drawable.bg_btn_border);
        connect_btn_txt.setTextColor(context.getResources().getColor(R.color.lightGray5));
    }

    public void disableView() {
        if (connect_btn_txt == null)
            return;
        // The Connect label is the exact string setToggle compares against to decide that a tap
        // should connect.
        connect_btn_txt.setText(R.string.Connect);
        connect_btn_txt.setBackgroundResource(R.drawable.bg_btn_normal_blue_border);
        connect_btn_txt.setTextColor(context.getResources().getColor(R.color.base_blue));
    }

    /**
     * Public and replaceable through setOnClickListener; this default flow runs only while it is
     * the registered listener.
     */
    public View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (lockBtn) {
                return;
            }
            if (device != null) {
                String connect = getResources().getString(R.string.Connect);
                // Rows labelled Not found ignore taps.
                if ((connect_btn_txt.getText()).toString().compareTo(getResources().getString(R.string.NotFound)) == 0) {
                    return;
                }
                // A scan result without a device is ignored, but a missing scan result goes on so
                // setEnable can reset the button.
                if (device.getScanResult() != null && device.getScanResult().getDevice() == null)
                    return;
                // The lock and spinner are set before the other buttons are disconnected.
                lockBtn = true;
                loading_mv.setVisibility(View.VISIBLE);

                // v must be a ToggleButtonConnect, which holds when the click is dispatched
                // through this view's own listener.
                ToggleButtonConnect view = (ToggleButtonConnect) v;

                if (isHeartRateStrap) {
                    for (Map.Entry<BleDevice, ToggleButtonConnect> entry : txtViewsMapHeart.entrySet()) {
                        BleDevice dv = entry.getKey();
                        ToggleButtonConnect v1 = entry.getValue();
                        // v1 != view is an identity check, so only this exact button is spared
                        // even if another view is bound to an equal device.
                        if (v1 != view && v1.device.getScanResult() != null && v1.device.getScanResult().getDevice() != null) {
                            v1.setDisable(v1);
                        }
                    }
                } else {
                    for (Map.Entry<BleDevice, ToggleButtonConnect> entry : txtViewsMap.entrySet()) {
                        BleDevice dv = entry.getKey();
                        ToggleButtonConnect v1 = entry.getValue();
                        if (v1 != view && v1.device.getScanResult() != null && v1.device.getScanResult().getDevice() != null) {
                            v1.setDisable(v1);
                        }
                    }
                    Helper.log(TAG, "Current Pos" + currentPos);
                    // Clears CONNECT on every other adapter entry by index; with currentPos 2 and
                    // four entries, only entries 0, 1 and 3 can change.
                    for (int i = 0; i < EquipmentAdapter.mData.size(); i++) {
                        Helper.log(TAG, "Current Pos chk" + i + "====ConnectType==" + EquipmentAdapter.mData.get(i).getConnectType());
                        if (i == currentPos)
                            continue;
                        if (EquipmentAdapter.mData.get(i).getConnectType() == BleDevice.ConnectType.CONNECT) {
                            EquipmentAdapter.mData.get(i).setConnectType(BleDevice.ConnectType.DISCONNECT);
                            Helper.log(TAG, "Current Pos set" + i);
                        }
                    }
                }

                // By now the other buttons are reset, so setToggle acts only on this one.
                setToggle(view);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // onClick can be null after setOnClickListener(null), in which case the tap does nothing.
        if (onClick != null) {
            onClick.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClick) {
        // The new listener is also registered directly with the superclass, so from then on the
        // view calls it without going through onClick(View) here.
        this.onClick = onClick;
        super.setOnClickListener(onClick);
    }

    @Override
    protected void onAttachedToWindow() {
        // Restores registration after a view that keeps its binding is reattached, for example a
        // recycled list row.
        super.onAttachedToWindow();
        if (device != null) {
            if (!isHeartRateStrap) {
                txtViewsMap.put(device, this);
            } else {
                txtViewsMapHeart.put(device, this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before detaching so the maps do not hand detached views to onClick loops.
        removeFromMap();
        super.onDetachedFromWindow();
    }

    private void removeFromMap() {
        // The map is picked by the current isHeartRateStrap, so this must run before that flag
        // changes, as init does.
        Map<BleDevice, ToggleButtonConnect> map = isHeartRateStrap ? txtViewsMapHeart : txtViewsMap;
        // Removes the entry only if it still points to this view, so detaching an old view does
        // not drop a newer view bound to an equal device.
        if (device != null && map.get(device) == this) {
            map.remove(device);
        }
    }
}
