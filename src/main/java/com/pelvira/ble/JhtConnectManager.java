/*
 * Keeps one shared connection to a fitness-machine (FTMS) device and one to a heart-rate device,
 * each handled by its own manager that initialize creates. A connect request is routed by
 * FtmsType. If that manager is already connected, it is disconnected first; the stored data
 * callbacks are then handed to it again and a connection observer is installed that tracks the
 * current BleEntity and forwards events to the caller's ConnectionCallback. An FTMS connection
 * also installs feature and supported-range callbacks, and the ranges they store are later used to
 * clamp target values written to the control point. The scan-based auto-connect helpers find
 * devices through JhtBleScanner and feed the results into the same connect path, so initialize
 * must run before any connect call.
 */
package com.pelvira.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.device.ModelNumberDataCallback;
import com.pelvira.ble.exception.NotSupportedException;
import com.pelvira.ble.exception.OutOfSupportRangeException;
import com.pelvira.ble.ftms.FtmsManager;
import com.pelvira.ble.ftms.data.BleEntity;
import com.pelvira.ble.ftms.data.FTMSControlPointData;
import com.pelvira.ble.ftms.data.FTMSFeatureResponse;
import com.pelvira.ble.ftms.data.impl.ControlPointDataCallback;
import com.pelvira.ble.ftms.data.impl.CrossTrainerDataCallback;
import com.pelvira.ble.ftms.data.impl.FTMSFeatureDataCallback;
import com.pelvira.ble.ftms.data.impl.IndoorBikeDataCallback;
import com.pelvira.ble.ftms.data.impl.MachineStatusDataCallback;
import com.pelvira.ble.ftms.data.impl.RowerDataCallback;
import com.pelvira.ble.ftms.data.impl.StairClimberDataCallback;
import com.pelvira.ble.ftms.data.impl.StepClimberDataCallback;
import com.pelvira.ble.ftms.data.impl.TrainingStatusDataCallback;
import com.pelvira.ble.ftms.data.impl.TreadmillDataCallback;
import com.pelvira.ble.ftms.data.range.RangeHeartRateDataCallback;
import com.pelvira.ble.ftms.data.range.RangeInclinationDataCallback;
import com.pelvira.ble.ftms.data.range.RangePowerDataCallback;
import com.pelvira.ble.ftms.data.range.RangeResistanceDataCallback;
import com.pelvira.ble.ftms.data.range.RangeSpeedDataCallback;
import com.pelvira.ble.hr.HRManager;
import com.pelvira.ble.hr.data.HeartRateDataCallback;
import com.pelvira.ble.profile.ftms.FTMSFeatureTypes;
import com.pelvira.ble.profile.ftms.support.TargetSettingDataType;
import com.pelvira.ble.util.FtmsUtil;
import com.pelvira.ble_library.observer.ConnectionObserver;
import com.pelvira.scanner.ScanCallback;
import com.pelvira.scanner.ScanFilter;
import com.pelvira.scanner.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class JhtConnectManager {

    private static final String TAG = "JhtConnectManager";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance, never a partly built one.
     */
    private static volatile JhtConnectManager INSTANCE;

    private Context context;

    /**
     * Created by initialize and null before it; the null checks in the callback setters,
     * disconnect methods and isFtmsConnected guard that window.
     */
    private FtmsManager ftmsManager;

    private HRManager hrManager;

    /**
     * Current FTMS entity: a new one is built on each connected event, and it is set to null on
     * disconnect or when an existing connection is dropped to reconnect.
     */
    private BleEntity ftmsDevice;

    private BleEntity hrDevice;

    /**
     * Filled by the feature callback installed in initSupportRangeCallback and cleared on FTMS
     * disconnect; every isSupport* query returns false while it is null.
     */
    FTMSFeatureResponse ftmsFeatureResponse;

    /**
     * Set only by the range callbacks in initSupportRangeCallback; while null, the matching
     * setTarget* method returns without writing anything.
     */
    private TargetSettingDataType.RangeSpeed rangeSpeed;

    private TargetSettingDataType.RangeInclination rangeInclination;

    private TargetSettingDataType.RangeResistance rangeResistance;

    private TargetSettingDataType.RangePower rangePower;

    private TargetSettingDataType.RangeHeartRate rangeHeartRate;

    /**
     * The data callbacks are kept here so they can be registered before initialize and handed to
     * the manager again on each new connection.
     */
    TreadmillDataCallback treadmillDataCallback;

    CrossTrainerDataCallback crossTrainerDataCallback;

    StepClimberDataCallback stepClimberDataCallback;

    StairClimberDataCallback stairClimberDataCallback;

    RowerDataCallback rowerDataCallback;

    IndoorBikeDataCallback indoorBikeDataCallback;

    ControlPointDataCallback controlPointDataCallback;

    TrainingStatusDataCallback trainingStatusDataCallback;

    MachineStatusDataCallback machineStatusDataCallback;

    HeartRateDataCallback heartRateDataCallback;

    ModelNumberDataCallback modelNumberDataCallback;

    /**
     * Replaced by whatever callback is passed to the connect path, including null, which silences
     * event forwarding for that connection.
     */
    private ConnectionCallback ftmsConnectionCallback;

    private ConnectionCallback hrConnectionCallback;

    private JhtConnectManager() {
    }

    /**
     * The first check skips locking once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static JhtConnectManager getInstance() {
        if (INSTANCE == null) {
            synchronized (JhtConnectManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JhtConnectManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Calling this again replaces both managers. Callbacks set before this call are only stored
     * until connectFtms or connectHr passes them on.
     */
    public void initialize(Context context) {
        setContext(context);
        this.ftmsManager = new FtmsManager(context);
        this.hrManager = new HRManager(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void setFtmsDevice(BleEntity ftmsDevice) {
        this.ftmsDevice = ftmsDevice;
    }

    public BleEntity getFtmsDevice() {
        return ftmsDevice;
    }

    /**
     * Does nothing while no FTMS device is current, so the type set here is lost if it is called
     * before the connected event.
     */
    public void setFtmsType(FtmsType type) {
        if (ftmsDevice != null) {
            ftmsDevice.setType(type);
        }
    }

    public void setHrDevice(BleEntity hrDevice) {
        this.hrDevice = hrDevice;
    }

    public BleEntity getHrDevice() {
        return hrDevice;
    }

    /**
     * Stores the callback for later connections and passes it to the live manager if one exists.
     * It returns this so that setters can be chained.
     */
    public JhtConnectManager setTreadmillDataCallback(TreadmillDataCallback treadmillDataCallback) {
        this.treadmillDataCallback = treadmillDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setTreadmillDataCallback(treadmillDataCallback);
        }
        return this;
    }

    public JhtConnectManager setCrossTrainerDataCallback(CrossTrainerDataCallback crossTrainerDataCallback) {
        this.crossTrainerDataCallback = crossTrainerDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setCrossTrainerDataCallback(crossTrainerDataCallback);
        }
        return this;
    }

    public JhtConnectManager setStepClimberDataCallback(StepClimberDataCallback stepClimberDataCallback) {
        this.stepClimberDataCallback = stepClimberDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setStepClimberDataCallback(stepClimberDataCallback);
        }
        return this;
    }

    public JhtConnectManager setStairClimberDataCallback(StairClimberDataCallback stairClimberDataCallback) {
        this.stairClimberDataCallback = stairClimberDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setStairClimberDataCallback(stairClimberDataCallback);
        }
        return this;
    }

    public JhtConnectManager setRowerDataCallback(RowerDataCallback rowerDataCallback) {
        this.rowerDataCallback = rowerDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setRowerDataCallback(rowerDataCallback);
        }
        return this;
    }

    public JhtConnectManager setIndoorBikeDataCallback(IndoorBikeDataCallback indoorBikeDataCallback) {
        this.indoorBikeDataCallback = indoorBikeDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setIndoorBikeDataCallback(indoorBikeDataCallback);
        }
        return this;
    }

    public JhtConnectManager setControlPointDataCallback(ControlPointDataCallback controlPointDataCallback) {
        this.controlPointDataCallback = controlPointDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setControlPointDataCallback(controlPointDataCallback);
        }
        return this;
    }

    public JhtConnectManager setTrainingStatusDataCallback(TrainingStatusDataCallback trainingStatusDataCallback) {
        this.trainingStatusDataCallback = trainingStatusDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setTrainingStatusDataCallback(trainingStatusDataCallback);
        }
        return this;
    }

    public JhtConnectManager setMachineStatusDataCallback(MachineStatusDataCallback machineStatusDataCallback) {
        this.machineStatusDataCallback = machineStatusDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setMachineStatusDataCallback(machineStatusDataCallback);
        }
        return this;
    }

    public JhtConnectManager setHeartRateDataCallback(HeartRateDataCallback heartRateDataCallback) {
        this.heartRateDataCallback = heartRateDataCallback;
        if (hrManager != null) {
            hrManager.setHeartRateDataCallback(heartRateDataCallback);
        }
        return this;
    }

    /**
     * Forwarded to the manager as its device-information callback.
     */
    public JhtConnectManager setModelNumberDataCallback(ModelNumberDataCallback modelNumberDataCallback) {
        this.modelNumberDataCallback = modelNumberDataCallback;
        if (ftmsManager != null) {
            ftmsManager.setDeviceInfoDataCallback(modelNumberDataCallback);
        }
        return this;
    }

    /**
     * Overwritten by the callback argument of the next FTMS connect call.
     */
    public void setFtmsConnectionCallback(ConnectionCallback ftmsConnectionCallback) {
        this.ftmsConnectionCallback = ftmsConnectionCallback;
    }

    public void setHrConnectionCallback(ConnectionCallback hrConnectionCallback) {
        this.hrConnectionCallback = hrConnectionCallback;
    }

    public void connect(BleEntity device) {
        connect(device, null);
    }

    /**
     * Uses the entity's Bluetooth device and its type to choose the FTMS or heart-rate path, so
     * the entity must not be null.
     */
    public void connect(BleEntity device, ConnectionCallback callback) {
        connect(device.getDevice(), device.getType(), callback);
    }

    /**
     * connect ftms ble device
     *
     * @param device bluetooth device of ft machine
     */
    public void connectFtmsDevice(BluetoothDevice device, FtmsType ftmsType, ConnectionCallback callback) {
        // When a device is already connected, the new connection is started from the disconnect
        // request's done handler. The old entity is therefore cleared and the link closed before
        // the observer and callbacks are replaced.
        if (ftmsManager != null && ftmsManager.isConnected()) {
            ftmsManager.disconnect()
                    .done(disconnectedDevice -> {
                        setFtmsDevice(null);
                        connectFtms(device, ftmsType, callback);
                    })
                    .enqueue();
        } else {
            connectFtms(device, ftmsType, callback);
        }
    }

    private void connectFtms(BluetoothDevice device, FtmsType ftmsType, ConnectionCallback callback) {
        if (ftmsManager != null) {
            // Removes the old observer before the callbacks are refreshed. The feature callback
            // cleared here is installed again by initSupportRangeCallback below.
            ftmsManager.setConnectionObserver(null);
            ftmsManager.setControlPointDataCallback(controlPointDataCallback);
            ftmsManager.setFtmsFeatureDataCallback(null);
            ftmsManager.setMachineStatusDataCallback(machineStatusDataCallback);

            ftmsManager.setCrossTrainerDataCallback(crossTrainerDataCallback);
            ftmsManager.setTreadmillDataCallback(treadmillDataCallback);
            ftmsManager.setIndoorBikeDataCallback(indoorBikeDataCallback);
            ftmsManager.setStairClimberDataCallback(stairClimberDataCallback);
            ftmsManager.setStepClimberDataCallback(stepClimberDataCallback);
        }

        // Kept in a field rather than captured directly, so the observer forwards to whichever
        // callback is current when each event fires.
        ftmsConnectionCallback = callback;
        ftmsManager.setConnectionObserver(new ConnectionObserver() {
            @Override
            public void onDeviceConnecting(@NonNull BluetoothDevice device) {
                Log.i(TAG, "connecting...");
                if (ftmsConnectionCallback != null) {
                    ftmsConnectionCallback.onDeviceConnecting(device);
                }
            }

            @Override
            public void onDeviceConnected(@NonNull BluetoothDevice device) {
                Log.i(TAG, "connected");
                // Builds a fresh entity tagged with the type requested at connect time, so the
                // feature callback can later read the type.
                setFtmsDevice(new BleEntity(device));
                ftmsDevice.setType(ftmsType);

                if (ftmsConnectionCallback != null) {
                    ftmsConnectionCallback.onDeviceConnected(device);
                }
            }

            @Override
            public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {

            }

            @Override
            public void onDeviceReady(@NonNull BluetoothDevice device) {

            }

            @Override
            public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
                Log.i(TAG, "disconnecting...");
                if (ftmsConnectionCallback != null) {
                    ftmsConnectionCallback.onDeviceDisconnecting(device);
                }
            }

            @Override
            public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
                Log.i(TAG, "disconnected for reason:" + reason);
                // Clearing the feature response makes every isSupport* query return false. Until
                // features are reported again, setTargetSpeed, setTargetInclination and
                // setTargetResistance write nothing.
                setFtmsDevice(null);
                ftmsFeatureResponse = null;
                if (ftmsConnectionCallback != null) {
                    ftmsConnectionCallback.onDeviceDisconnected(device, reason);
                }
            }
        });

        // Installs the feature and range callbacks before the connect request is enqueued, so
        // values reported during connection setup are captured.
        initSupportRangeCallback();
        // Up to 3 retries 100 ms apart, a 30000 ms overall timeout, and a direct connection rather
        // than a background auto-connect.
        ftmsManager.connect(device)
                .retry(3, 100)
                .timeout(30000)
                .useAutoConnect(false)
                .enqueue();
    }

    /**
     * connect heart rate ble device
     *
     * @param device bluetooth device of heart rate
     */
    public void connectHeartRateDevice(BluetoothDevice device, ConnectionCallback callback) {
        // Same disconnect-then-connect order as the FTMS path: the new connection starts only
        // after the old one has closed.
        if (hrManager != null && hrManager.isConnected()) {
            hrManager.disconnect()
                    .done(disconnectedDevice -> {
                        setHrDevice(null);
                        connectHr(device, callback);
                    })
                    .enqueue();
        } else {
            connectHr(device, callback);
        }
    }

    private void connectHr(BluetoothDevice device, ConnectionCallback callback) {
        if (hrManager != null) {
            // Hands the stored heart-rate callback to the manager again, because it may have been
            // registered before initialize, when hrManager was still null.
            hrManager.setHeartRateDataCallback(heartRateDataCallback);
        }
        hrConnectionCallback = callback;
        hrManager.setConnectionObserver(new ConnectionObserver() {
            @Override
            public void onDeviceConnecting(@NonNull BluetoothDevice device) {
                if (hrConnectionCallback != null) {
                    hrConnectionCallback.onDeviceConnecting(device);
                }
            }

            @Override
            public void onDeviceConnected(@NonNull BluetoothDevice device) {
                setHrDevice(new BleEntity(device));
                // The heart-rate entity always carries the HearRate type, whatever the caller
                // passed.
                hrDevice.setType(FtmsType.HearRate);
                if (hrConnectionCallback != null) {
                    hrConnectionCallback.onDeviceConnected(device);
                }
            }

            @Override
            public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {

            }

            @Override
            public void onDeviceReady(@NonNull BluetoothDevice device) {

            }

            @Override
            public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
                if (hrConnectionCallback != null) {
                    hrConnectionCallback.onDeviceDisconnecting(device);
                }
            }

            @Override
            public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
                // This observer event is what clears hrDevice, including after
                // disconnectHeartRate.
                setHrDevice(null);
                if (hrConnectionCallback != null) {
                    hrConnectionCallback.onDeviceDisconnected(device, reason);
                }
            }
        });
        hrManager.connect(device)
                .retry(3, 100)
                .timeout(30000)
                .useAutoConnect(false)
                .enqueue();
    }

    /**
     * connect ble device
     *
     * @param device bluetooth device
     */
    public void connect(BluetoothDevice device, FtmsType type, ConnectionCallback callback) {
        // Switching on a null type throws NullPointerException, and any type not listed here
        // connects nothing.
        switch (type) {
            case Treadmill:
            case CrossTrainer:
            case StepClimber:
            case StairClimber:
            case Rower:
            case IndoorBike:
            case AscentTrainer:
                connectFtmsDevice(device, type, callback);
                break;
            case HearRate:
                connectHeartRateDevice(device, callback);
                break;
        }
    }

    /**
     * auto connect ftms ble device
     */
    public void autoConnectFtms(String deviceAddress, ConnectionCallback callback) {
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onBatchScanResults(@NonNull List<ScanResult> results) {
                super.onBatchScanResults(results);
                // Connects only when a batch holds exactly one result; batches with none or
                // several are ignored and the scan keeps running.
                if (results.size() == 1) {
                    JhtBleScanner.getInstance().stopScan();
                    // The type comes from the BleEntity built from the scan result, which decides
                    // whether connect takes the FTMS or the heart-rate path.
                    connect(new BleEntity(results.get(0)), callback);
                }
            }
        };
        JhtBleScanner.getInstance().scanFtmsBleDevice(scanCallback, deviceAddress);
    }

    /**
     * auto connect heart rate ble device
     */
    public void autoConnectHr(String deviceAddress, ConnectionCallback callback) {
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onBatchScanResults(@NonNull List<ScanResult> results) {
                super.onBatchScanResults(results);
                if (results.size() == 1) {
                    JhtBleScanner.getInstance().stopScan();
                    connect(new BleEntity(results.get(0)), callback);
                }
            }
        };
        JhtBleScanner.getInstance().scanHeartRateDevice(scanCallback, deviceAddress);
    }

    /**
     * auto scan and connect device
     */
    public void autoConnect(String ftmsAddress, ConnectionCallback ftmsCallback, String hrAddress, ConnectionCallback hrCallback) {
        List<ScanFilter> scanFilters = new ArrayList<>();
        // Both filters go into one scan, so a single callback receives FTMS and heart-rate results
        // together.
        scanFilters.add(JhtBleScanner.getInstance().getFtmsFilter(ftmsAddress));
        scanFilters.add(JhtBleScanner.getInstance().getHeartRateFilter(hrAddress));
        ScanCallback scanCallback = new ScanCallback() {
            // These flags belong to this one callback, so each kind of device is connected at most
            // once per autoConnect call, even if it shows up in later batches.
            private boolean hrFound;
            private boolean ftmsFound;

            @Override
            public void onBatchScanResults(@NonNull List<ScanResult> results) {
                super.onBatchScanResults(results);
                for (ScanResult result : results) {
                    BleEntity device = new BleEntity(result);
                    // The heart-rate check runs first, so a result matching both checks is treated
                    // as a heart-rate device.
                    if (FtmsUtil.isHeartRateDevice(device)) {
                        if (!hrFound) {
                            hrFound = true;
                            connectHeartRateDevice(result.getDevice(), hrCallback);
                        }
                    } else if (FtmsUtil.isFtmsDevice(device)) {
                        if (!ftmsFound) {
                            ftmsFound = true;
                            // Unlike autoConnectFtms, this calls connectFtmsDevice directly, with
                            // the FTMS type derived from the scan result.
                            connectFtmsDevice(result.getDevice(), FtmsUtil.getFtmsType(result), ftmsCallback);
                        }
                    }
                }
                // The scan is stopped only after both kinds have been found; if one never appears,
                // this callback leaves the scan running.
                if (hrFound && ftmsFound) {
                    JhtBleScanner.getInstance().stopScan();
                }
            }
        };

        JhtBleScanner.getInstance().scanBleDevice(scanFilters, scanCallback);
    }

    /**
     * disconnect all the devices connected
     */
    public void disconnectAll() {
        // Both disconnects are only enqueued, so neither device is necessarily disconnected when
        // this returns.
        disconnectFtms();
        disconnectHeartRate();
    }

    /**
     * disconnect connected ftms device
     */
    public void disconnectFtms() {
        if (ftmsManager != null) {
            // The current FTMS entity is cleared once the disconnect completes; the observer's
            // disconnected event also clears it, together with the feature response.
            ftmsManager.disconnect()
                    .done(device -> ftmsDevice = null)
                    .enqueue();
        }
    }

    /**
     * disconnect connected heart rate device
     */
    public void disconnectHeartRate() {
        if (hrManager != null) {
            // hrDevice is not cleared here; the observer installed by connectHr clears it on the
            // disconnected event.
            hrManager.disconnect().enqueue();
        }
    }

    /**
     * check if ftms device is connected
     *
     * @return true -- connected
     */
    public boolean isFtmsConnected() {
        return ftmsManager != null && ftmsManager.isConnected();
    }

    /**
     * check if heart rate device is connected
     *
     * @return true -- connected
     */
    public boolean isHrConnected() {
        return hrManager != null && hrManager.isConnected();
    }

    /**
     * Like the other workout commands, the request is written only while the FTMS device is
     * connected and is dropped without notice otherwise.
     */
    public void requestControlPermission() {
        if (isFtmsConnected()) {
            ftmsManager.writeControlPoint(FTMSControlPointData.requestControl());
        }
    }

    public void startOrResumeWorkout() {
        if (isFtmsConnected()) {
            ftmsManager.writeControlPoint(FTMSControlPointData.startOrResume());
        }
    }

    public void pauseWorkout() {
        if (isFtmsConnected()) {
            ftmsManager.writeControlPoint(FTMSControlPointData.pause());
        }
    }

    public void stopWorkout() {
        if (isFtmsConnected()) {
            ftmsManager.writeControlPoint(FTMSControlPointData.stop());
        }
    }

    /**
     * Clamps the value into the reported range. For example, with a range of 10 to 200, a request
     * of 250 writes 200 and a request of 5 writes 10. Nothing is written if the device is
     * disconnected, no speed range has arrived, or the feature response lacks speed-setting
     * support.
     */
    public void setTargetSpeed(int speed) throws OutOfSupportRangeException, NotSupportedException {
        if (!isFtmsConnected() || rangeSpeed == null) return;
        if (isSupportSpeedSetting()) {
            if (speed >= rangeSpeed.minSpeed && speed <= rangeSpeed.maxSpeed) {
                ftmsManager.writeControlPoint(FTMSControlPointData.setTargetSpeed(speed));
            } else {
                if (speed < rangeSpeed.minSpeed) {
                    ftmsManager.writeControlPoint(FTMSControlPointData.setTargetSpeed(rangeSpeed.minSpeed));
                } else {
                    ftmsManager.writeControlPoint(FTMSControlPointData.setTargetSpeed(rangeSpeed.maxSpeed));
                }
            }
        }
    }

    /**
     * Same clamping as setTargetSpeed, using the inclination range and the inclination-setting
     * flag. For example, with a range of -30 to 150, a request of 200 writes 150.
     */
    public void setTargetInclination(int inclination) throws OutOfSupportRangeException, NotSupportedException {
        if (!isFtmsConnected() || rangeInclination == null) return;
        if (isSupportInclinationSetting()) {
            if (inclination >= rangeInclination.minInclination && inclination <= rangeInclination.maxInclination) {
                ftmsManager.writeControlPoint(FTMSControlPointData.setTargetInclination(inclination));
            } else {
                if (inclination < rangeInclination.minInclination) {
                    ftmsManager.writeControlPoint(FTMSControlPointData.setTargetInclination(rangeInclination.minInclination));
                } else {
                    ftmsManager.writeControlPoint(FTMSControlPointData.setTargetInclination(rangeInclination.maxInclination));
                }
            }
        }
    }

    /**
     * @param resistance level
     */
    public void setTargetResistance(int resistance) throws OutOfSupportRangeException, NotSupportedException {
        // Same clamping as setTargetSpeed, using the resistance range and the resistance-setting
        // flag.
        if (!isFtmsConnected() || rangeResistance == null) return;
        if (isSupportResistanceSetting()) {
            if (resistance >= rangeResistance.minResistance && resistance <= rangeResistance.maxResistance) {
                ftmsManager.writeControlPoint(FTMSControlPointData.setTargetResistance(resistance));
            } else {
                if (resistance < rangeResistance.minResistance) {
                    ftmsManager.writeControlPoint(FTMSControlPointData.setTargetResistance(rangeResistance.minResistance));
                } else {
                    ftmsManager.writeControlPoint(FTMSControlPointData.setTargetResistance(rangeResistance.maxResistance));
                }
            }
        }
    }

    /**
     * Checks only the connection and that a power range has arrived, not the power-setting flag,
     * and then clamps the value. For example, with a range of 50 to 400, a request of 20 writes
     * 50.
     */
    public void setTargetPower(int power) throws OutOfSupportRangeException, NotSupportedException {
        if (!isFtmsConnected() || rangePower == null) return;
        if (power >= rangePower.minPower && power <= rangePower.maxPower) {
            ftmsManager.writeControlPoint(FTMSControlPointData.setTargetPower(power));
        } else {
            if (power < rangePower.minPower) {
                ftmsManager.writeControlPoint(FTMSControlPointData.setTargetPower(rangePower.minPower));
            } else {
                ftmsManager.writeControlPoint(FTMSControlPointData.setTargetPower(rangePower.maxPower));
            }
        }
    }

    /**
     * @param bpm heart rate value
     */
    public void setTargetHeartRate(int bpm) throws OutOfSupportRangeException, NotSupportedException {
        // Checks only the connection and that a heart-rate range has arrived, then clamps the
        // value. For example, with a range of 60 to 180 bpm, a request of 200 writes 180.
        if (!isFtmsConnected() || rangeHeartRate == null) return;
        if (bpm >= rangeHeartRate.minBpm && bpm <= rangeHeartRate.maxBpm) {
            ftmsManager.writeControlPoint(FTMSControlPointData.setTargetHeartRate(bpm));
        } else {
            if (bpm < rangeHeartRate.minBpm) {
                ftmsManager.writeControlPoint(FTMSControlPointData.setTargetHeartRate(rangeHeartRate.minBpm));
            } else {
                ftmsManager.writeControlPoint(FTMSControlPointData.setTargetHeartRate(rangeHeartRate.maxBpm));
            }
        }
    }

    /**
     * Replaces the object the feature callback would otherwise create; later feature reports
     * update this same object in place.
     */
    public void setFtmsFeatureResponse(FTMSFeatureResponse ftmsFeatureResponse) {
        this.ftmsFeatureResponse = ftmsFeatureResponse;
    }

    /**
     * Setting flags such as this one decide whether a target can be written; the measurement flags
     * queried by isSupportInclination and similar methods only say whether the value is reported.
     */
    public boolean isSupportSpeedSetting() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getSettingFeatures().speedSettingSupported;
        } else {
            return false;
        }
    }

    public boolean isSupportInclination() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getFeatures().inclinationSupported;
        } else {
            return false;
        }
    }

    public boolean isSupportInclinationSetting() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getSettingFeatures().inclinationSettingSupported;
        } else {
            return false;
        }
    }

    public boolean isSupportResistance() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getFeatures().resistanceLevelSupported;
        } else {
            return false;
        }
    }

    public boolean isSupportResistanceSetting() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getSettingFeatures().resistanceSettingSupported;
        } else {
            return false;
        }
    }

    public boolean isSupportPower() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getFeatures().powerMeasurementSupported;
        } else {
            return false;
        }
    }

    public boolean isSupportPowerSetting() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getSettingFeatures().powerSettingSupported;
        } else {
            return false;
        }
    }

    public boolean isSupportHeartRate() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getFeatures().heartRateMeasurementSupported;
        } else {
            return false;
        }
    }

    public boolean isSupportHeartRateSetting() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getSettingFeatures().heartRateSettingSupported;
        } else {
            return false;
        }
    }

    public boolean isSupportTargetDistance() {
        if (ftmsFeatureResponse != null) {
            return ftmsFeatureResponse.getSettingFeatures().targetedDistanceSupported;
        } else {
            return false;
        }
    }

    /**
     * supported range callbacks
     */
    private void initSupportRangeCallback() {
        ftmsManager.setFtmsFeatureDataCallback(new FTMSFeatureDataCallback() {
            @Override
            public void onFTMSFeaturesReceived(@NonNull BluetoothDevice device, FTMSFeatureTypes.FTMSFeatures features, FTMSFeatureTypes.TargetSettingFeature targetSettingFeature) {
                // Created lazily and then reused, so repeated feature reports update one object,
                // and one set through setFtmsFeatureResponse is updated rather than replaced.
                if (ftmsFeatureResponse == null) {
                    ftmsFeatureResponse = new FTMSFeatureResponse();
                }
                ftmsFeatureResponse.setFeatures(features);
                ftmsFeatureResponse.setSettingFeatures(targetSettingFeature);

                // A CrossTrainer that reports inclination support gets AscentTrainer as its
                // secondary type. This relies on the connected event having already set
                // ftmsDevice, and is skipped if it has not.
                if (ftmsDevice != null && ftmsDevice.getType() == FtmsType.CrossTrainer && ftmsFeatureResponse.getFeatures().inclinationSupported) {
                    ftmsDevice.setSecondaryType(FtmsType.AscentTrainer);
                }
            }
        });
        ftmsManager.setRangeSpeedDataCallback(new RangeSpeedDataCallback() {
            @Override
            public void onReceiveRangeSpeed(TargetSettingDataType.RangeSpeed rangeSpeed) {
                // JhtConnectManager.this is needed because the parameter has the same name as the
                // field.
                JhtConnectManager.this.rangeSpeed = rangeSpeed;
                Log.i(TAG, rangeSpeed.toString());
            }
        });
        ftmsManager.setRangeInclinationDataCallback(new RangeInclinationDataCallback() {
            @Override
            public void onReceiveRangeInclination(TargetSettingDataType.RangeInclination rangeInclination) {
                JhtConnectManager.this.rangeInclination = rangeInclination;
                Log.i(TAG, rangeInclination.toString());
            }
        });
        ftmsManager.setRangeResistanceDataCallback(new RangeResistanceDataCallback() {
            @Override
            public void onReceiveRangeResistance(TargetSettingDataType.RangeResistance rangeResistance) {
                JhtConnectManager.this.rangeResistance = rangeResistance;
                Log.i(TAG, rangeResistance.toString());
            }
        });
        ftmsManager.setRangePowerDataCallback(new RangePowerDataCallback() {
            @Override
            public void onReceiveRangePower(TargetSettingDataType.RangePower rangePower) {
                JhtConnectManager.this.rangePower = rangePower;
                Log.i(TAG, rangePower.toString());
            }
        });
        ftmsManager.setRangeHeartRateDataCallback(new RangeHeartRateDataCallback() {
            @Override
            public void onReceiveRangeHeartRate(@NonNull BluetoothDevice device, TargetSettingDataType.RangeHeartRate rangeHeartRate) {
                JhtConnectManager.this.rangeHeartRate = rangeHeartRate;
                Log.i(TAG, rangeHeartRate.toString());
            }
        });
    }

    /**
     * Each range getter returns null until the device reports that range after an FTMS connection.
     */
    public TargetSettingDataType.RangeSpeed getRangeSpeed() {
        return rangeSpeed;
    }

    public TargetSettingDataType.RangeResistance getRangeResistance() {
        return rangeResistance;
    }

    public TargetSettingDataType.RangeInclination getRangeInclination() {
        return rangeInclination;
    }
}
