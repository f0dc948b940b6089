// Stand-in for com.pelvira.ble_library.BleManager (the maker's BLE library, not served): one GATT connection over LE,
// its requests queued and run one at a time, every callback on the main thread.
package com.pelvira.ble_library;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelvira.ble_library.data.Data;
import com.pelvira.ble_library.observer.ConnectionObserver;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BleManager {
    private static final String TAG = "BleManager";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int GATT_CONN_TIMEOUT = 8;
    private static final int GATT_CONN_TERMINATE_PEER_USER = 19;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Deque<Request> initQueue = new ArrayDeque<>();
    private final Deque<Request> taskQueue = new ArrayDeque<>();
    private final Map<BluetoothGattCharacteristic, ValueChangedCallback> valueChangedCallbacks = new HashMap<>();
    private ConnectionObserver connectionObserver;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private boolean connected;
    private boolean inInitialize;
    private boolean initializing;
    private boolean userDisconnected;
    private boolean notSupported;
    private int attempts;
    private Request current;
    private ConnectRequest connectRequest;
    private final Runnable connectTimeout = () -> {
        Log.w(TAG, "connection timed out");
        if (gatt != null) {
            gatt.disconnect();
        }
        linkClosed(ConnectionObserver.REASON_TIMEOUT);
    };

    public BleManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Enqueue the requests that set the device up; it is ready when they have run. */
    protected void initialize() {
    }

    protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

    protected abstract void onServicesInvalidated();

    public void setConnectionObserver(ConnectionObserver observer) {
        connectionObserver = observer;
    }

    public boolean isConnected() {
        return connected;
    }

    public ConnectRequest connect(BluetoothDevice device) {
        return new ConnectRequest(this, device);
    }

    public Request disconnect() {
        return new Request(this, Request.Type.DISCONNECT, null);
    }

    protected ReadRequest readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return new ReadRequest(this, characteristic);
    }

    protected Request writeCharacteristic(BluetoothGattCharacteristic characteristic, Data data, int writeType) {
        Request request = new Request(this, Request.Type.WRITE, characteristic);
        request.value = data.getValue();
        request.writeType = writeType;
        return request;
    }

    protected Request enableNotifications(BluetoothGattCharacteristic characteristic) {
        return new Request(this, Request.Type.ENABLE_NOTIFICATIONS, characteristic);
    }

    protected Request enableIndications(BluetoothGattCharacteristic characteristic) {
        return new Request(this, Request.Type.ENABLE_INDICATIONS, characteristic);
    }

    protected ValueChangedCallback setNotificationCallback(BluetoothGattCharacteristic characteristic) {
        ValueChangedCallback callback = new ValueChangedCallback();
        if (characteristic != null) {
            valueChangedCallbacks.put(characteristic, callback);
        }
        return callback;
    }

    protected ValueChangedCallback setIndicationCallback(BluetoothGattCharacteristic characteristic) {
        return setNotificationCallback(characteristic);
    }

    void enqueue(Request request) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> enqueue(request));
            return;
        }
        (inInitialize ? initQueue : taskQueue).add(request);
        handler.post(this::nextRequest);
    }

    private void nextRequest() {
        if (current != null) {
            return;
        }
        Request request = initializing ? initQueue.poll() : taskQueue.poll();
        if (request == null) {
            if (initializing) {
                initializing = false;
                onReady();
            }
            return;
        }
        current = request;
        execute(request);
    }

    private void execute(Request request) {
        BluetoothGattCharacteristic c = request.characteristic;
        switch (request.type) {
            case CONNECT:
                if (connected) {
                    if (device.equals(((ConnectRequest) request).device)) {
                        complete(request);
                    } else {
                        fail(request);
                    }
                    return;
                }
                connectRequest = (ConnectRequest) request;
                device = connectRequest.device;
                attempts = 0;
                userDisconnected = false;
                notSupported = false;
                if (connectRequest.timeout > 0) {
                    handler.postDelayed(connectTimeout, connectRequest.timeout);
                }
                if (connectionObserver != null) {
                    connectionObserver.onDeviceConnecting(device);
                }
                connectGatt();
                return;
            case DISCONNECT:
                if (gatt == null) {
                    complete(request);
                    return;
                }
                userDisconnected = true;
                if (connectionObserver != null) {
                    connectionObserver.onDeviceDisconnecting(device);
                }
                if (connected) {
                    gatt.disconnect();
                } else {
                    linkClosed(ConnectionObserver.REASON_SUCCESS);
                }
                return;
            case READ:
                if (c == null || gatt == null || !gatt.readCharacteristic(c)) {
                    fail(request);
                }
                return;
            case WRITE:
                if (c == null || gatt == null || !write(c, request.value, request.writeType)) {
                    fail(request);
                }
                return;
            default:
                BluetoothGattDescriptor cccd = c == null ? null : c.getDescriptor(CCCD);
                if (cccd == null || gatt == null || !gatt.setCharacteristicNotification(c, true)
                        || !write(cccd, request.type == Request.Type.ENABLE_NOTIFICATIONS
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
                    fail(request);
                }
        }
    }

    @SuppressWarnings("deprecation")
    private boolean write(BluetoothGattCharacteristic c, byte[] value, int writeType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return gatt.writeCharacteristic(c, value, writeType) == BluetoothGatt.GATT_SUCCESS;
        }
        c.setWriteType(writeType);
        c.setValue(value);
        return gatt.writeCharacteristic(c);
    }

    @SuppressWarnings("deprecation")
    private boolean write(BluetoothGattDescriptor descriptor, byte[] value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return gatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    private void connectGatt() {
        if (connectRequest != null) {
            gatt = device.connectGatt(context, connectRequest.autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        }
    }

    private void complete(Request request) {
        if (current == request) {
            current = null;
        }
        if (request.successCallback != null) {
            request.successCallback.onRequestCompleted(device);
        }
        nextRequest();
    }

    private void fail(Request request) {
        Log.w(TAG, "request failed: " + request.type);
        if (current == request) {
            current = null;
        }
        nextRequest();
    }

    private void onReady() {
        handler.removeCallbacks(connectTimeout);
        ConnectRequest request = connectRequest;
        connectRequest = null;
        if (connectionObserver != null) {
            connectionObserver.onDeviceReady(device);
        }
        if (request != null) {
            complete(request);
        }
    }

    private void linkClosed(int reason) {
        handler.removeCallbacks(connectTimeout);
        boolean wasConnected = connected;
        connected = false;
        inInitialize = false;
        initializing = false;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        initQueue.clear();
        valueChangedCallbacks.clear();
        if (wasConnected) {
            onServicesInvalidated();
        }
        ConnectRequest pendingConnect = connectRequest;
        connectRequest = null;
        if (connectionObserver != null) {
            if (wasConnected) {
                connectionObserver.onDeviceDisconnected(device, reason);
            } else if (pendingConnect != null) {
                connectionObserver.onDeviceFailedToConnect(device, reason);
            }
        }
        Request request = current;
        current = null;
        if (request != null && request.type == Request.Type.DISCONNECT) {
            complete(request);
        } else {
            nextRequest();
        }
    }

    private void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            connected = true;
            if (connectionObserver != null) {
                connectionObserver.onDeviceConnected(device);
            }
            if (!gatt.discoverServices()) {
                gatt.disconnect();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (connectRequest != null && !connected && !userDisconnected && attempts < connectRequest.retries) {
                attempts++;
                gatt.close();
                gatt = null;
                handler.postDelayed(this::connectGatt, connectRequest.retryDelay);
                return;
            }
            int reason;
            if (userDisconnected) {
                reason = ConnectionObserver.REASON_SUCCESS;
            } else if (notSupported) {
                reason = ConnectionObserver.REASON_NOT_SUPPORTED;
            } else if (status == GATT_CONN_TIMEOUT) {
                reason = ConnectionObserver.REASON_LINK_LOSS;
            } else if (status == GATT_CONN_TERMINATE_PEER_USER || status == BluetoothGatt.GATT_SUCCESS) {
                reason = ConnectionObserver.REASON_TERMINATE_PEER_USER;
            } else {
                reason = ConnectionObserver.REASON_UNKNOWN;
            }
            linkClosed(reason);
        }
    }

    private void onServicesDiscovered(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS && isRequiredServiceSupported(gatt)) {
            current = null;
            inInitialize = true;
            initialize();
            inInitialize = false;
            initializing = true;
            nextRequest();
        } else {
            Log.w(TAG, "required service not supported");
            notSupported = true;
            gatt.disconnect();
        }
    }

    private void onRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
        if (g != gatt || current == null || current.type != Request.Type.READ || current.characteristic != c) {
            return;
        }
        ReadRequest request = (ReadRequest) current;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(request);
            return;
        }
        if (request.callback != null) {
            request.callback.onDataReceived(device, new Data(value));
        }
        complete(request);
    }

    private void onWritten(BluetoothGatt g, BluetoothGattCharacteristic c, boolean descriptor, int status) {
        Request request = current;
        if (g != gatt || request == null || request.characteristic != c
                || (request.type == Request.Type.WRITE) == descriptor || request.type == Request.Type.READ) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            complete(request);
        } else {
            fail(request);
        }
    }

    private void onChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        ValueChangedCallback callback = g == gatt ? valueChangedCallbacks.get(c) : null;
        if (callback != null && callback.callback != null) {
            callback.callback.onDataReceived(device, new Data(value));
        }
    }

    private static byte[] copy(byte[] value) {
        return value == null ? new byte[0] : value.clone();
    }

    // The stack calls these on its own threads: each hands on to the main thread.
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> BleManager.this.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> BleManager.this.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            byte[] v = copy(value);
            handler.post(() -> onRead(g, c, v, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            onCharacteristicRead(g, c, c.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            handler.post(() -> onWritten(g, c, false, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            handler.post(() -> onWritten(g, d.getCharacteristic(), true, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            byte[] v = copy(value);
            handler.post(() -> onChanged(g, c, v));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onCharacteristicChanged(g, c, c.getValue());
        }
    };
}
