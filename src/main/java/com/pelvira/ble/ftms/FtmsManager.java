/*
 * Connects to a fitness machine over Bluetooth LE and routes each machine characteristic to its
 * own listener. During service discovery, isRequiredServiceSupported caches the characteristics of
 * the fitness machine service and the device information service. It then accepts the device only
 * if the feature characteristic exists. After that, initialize queues reads, enables notifications
 * and indications on whatever was found, and forwards incoming payloads to the registered listener
 * for each characteristic. onServicesInvalidated clears the cache, and writeControlPoint sends
 * commands through the cached control point.
 */
package com.pelvira.ble.ftms;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.constant.ServCharsUUID;
import com.pelvira.ble.device.ModelNumberDataCallback;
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
import com.pelvira.ble.profile.ftms.FTMSFeatureTypes;
import com.pelvira.ble_library.BleManager;
import com.pelvira.ble_library.data.Data;

/**
 * Keeps one cached characteristic per machine data stream and one listener per stream. Listener
 * fields are read when each packet arrives, not when the subscription is made. So a setter called
 * after initialize still takes effect for later packets.
 */
public class FtmsManager extends BleManager {
    private final static String TAG = "FtmsManager";

    /**
     * Filled by isRequiredServiceSupported and cleared by onServicesInvalidated. Any of these
     * stays null when the device lacks that characteristic, and initialize skips each null stream.
     */
    private BluetoothGattCharacteristic ftmsFeatureChars;
    private BluetoothGattCharacteristic treadmillChars;
    private BluetoothGattCharacteristic crossTrainerChars;
    private BluetoothGattCharacteristic stepClimberChars;
    private BluetoothGattCharacteristic stairClimberChars;
    private BluetoothGattCharacteristic rowerChars;
    private BluetoothGattCharacteristic indoorBikeChars;
    private BluetoothGattCharacteristic trainingStatusChars;
    /**
     * The five range characteristics are read, never subscribed, through the readSupport helpers
     * at the bottom of the class.
     */
    private BluetoothGattCharacteristic supportedSpeedChars;
    private BluetoothGattCharacteristic supportedInclinationChars;
    private BluetoothGattCharacteristic supportedResistanceLevelChars;
    private BluetoothGattCharacteristic supportedHeartRateChars;
    private BluetoothGattCharacteristic supportedPowerChars;
    private BluetoothGattCharacteristic controlPointChars;
    private BluetoothGattCharacteristic machineStatusChars;
    /**
     * Taken from the device information service, not the fitness machine service. So it can be
     * present even when every field above is null.
     */
    private BluetoothGattCharacteristic modelNumberChars;

    /**
     * Set only by the two-argument constructor and not read by any method here.
     */
    private FtmsType ftmsType;
    private FtmsType secondaryFtmsType;

    /**
     * Each listener is optional. Stream packets are dropped, apart from logging, when the matching
     * listener is null or its isValid() returns false.
     */
    private FTMSFeatureDataCallback ftmsFeatureDataCallback;
    private TrainingStatusDataCallback trainingStatusDataCallback;

    private TreadmillDataCallback treadmillDataCallback;
    private CrossTrainerDataCallback crossTrainerDataCallback;
    private StepClimberDataCallback stepClimberDataCallback;
    private StairClimberDataCallback stairClimberDataCallback;
    private RowerDataCallback rowerDataCallback;
    private IndoorBikeDataCallback indoorBikeDataCallback;

    private RangeSpeedDataCallback rangeSpeedDataCallback;
    private RangeInclinationDataCallback rangeInclinationDataCallback;
    private RangeResistanceDataCallback rangeResistanceDataCallback;
    private RangePowerDataCallback rangePowerDataCallback;
    private RangeHeartRateDataCallback rangeHeartRateDataCallback;

    private MachineStatusDataCallback machineStatusDataCallback;
    private ControlPointDataCallback controlPointDataCallback;

    private ModelNumberDataCallback modelNumberDataCallback;

    /**
     * Stores the machine type alongside the base manager setup; the shown connection flow does not
     * depend on it.
     */
    public FtmsManager(Context context, FtmsType ftmsType) {
        super(context);
        this.ftmsType = ftmsType;
    }

    /**
     * Leaves ftmsType null.
     */
    public FtmsManager(Context context) {
        super(context);
    }

    /**
     * Replaces the feature listener. A non-null value also replaces the built-in handler in
     * initialize, which reads the supported ranges its flags mark as settable. It only affects
     * reads queued after the call.
     */
    public void setFtmsFeatureDataCallback(FTMSFeatureDataCallback ftmsFeatureDataCallback) {
        this.ftmsFeatureDataCallback = ftmsFeatureDataCallback;
    }

    public void setTrainingStatusDataCallback(TrainingStatusDataCallback trainingStatusDataCallback) {
        this.trainingStatusDataCallback = trainingStatusDataCallback;
    }

    public void setTreadmillDataCallback(TreadmillDataCallback treadmillDataCallback) {
        this.treadmillDataCallback = treadmillDataCallback;
    }

    public void setCrossTrainerDataCallback(CrossTrainerDataCallback crossTrainerDataCallback) {
        this.crossTrainerDataCallback = crossTrainerDataCallback;
    }

    public void setStepClimberDataCallback(StepClimberDataCallback stepClimberDataCallback) {
        this.stepClimberDataCallback = stepClimberDataCallback;
    }

    public void setStairClimberDataCallback(StairClimberDataCallback stairClimberDataCallback) {
        this.stairClimberDataCallback = stairClimberDataCallback;
    }

    public void setRowerDataCallback(RowerDataCallback rowerDataCallback) {
        this.rowerDataCallback = rowerDataCallback;
    }

    public void setIndoorBikeDataCallback(IndoorBikeDataCallback indoorBikeDataCallback) {
        this.indoorBikeDataCallback = indoorBikeDataCallback;
    }

    public void setControlPointDataCallback(ControlPointDataCallback controlPointDataCallback) {
        this.controlPointDataCallback = controlPointDataCallback;
    }

    public void setRangeSpeedDataCallback(RangeSpeedDataCallback rangeSpeedDataCallback) {
        this.rangeSpeedDataCallback = rangeSpeedDataCallback;
    }

    public void setRangeInclinationDataCallback(RangeInclinationDataCallback rangeInclinationDataCallback) {
        this.rangeInclinationDataCallback = rangeInclinationDataCallback;
    }

    public void setRangeResistanceDataCallback(RangeResistanceDataCallback rangeResistanceDataCallback) {
        this.rangeResistanceDataCallback = rangeResistanceDataCallback;
    }

    public void setRangePowerDataCallback(RangePowerDataCallback rangePowerDataCallback) {
        this.rangePowerDataCallback = rangePowerDataCallback;
    }

    public void setRangeHeartRateDataCallback(RangeHeartRateDataCallback rangeHeartRateDataCallback) {
        this.rangeHeartRateDataCallback = rangeHeartRateDataCallback;
    }

    public void setMachineStatusDataCallback(MachineStatusDataCallback machineStatusDataCallback) {
        this.machineStatusDataCallback = machineStatusDataCallback;
    }

    /**
     * Despite the setter's name, the listener receives the model number read, which is the only
     * device information value fetched.
     */
    public void setDeviceInfoDataCallback(ModelNumberDataCallback modelNumberDataCallback) {
        this.modelNumberDataCallback = modelNumberDataCallback;
    }

    /**
     * Runs after isRequiredServiceSupported has returned true, so at least ftmsFeatureChars is
     * non-null. super.initialize() is called first so the base class setup runs before these
     * requests are queued. Each request is built and then handed to enqueue; a request that is
     * built but never enqueued is not sent.
     */
    @Override
    protected void initialize() {
        super.initialize();

        // The range reads depend on the feature characteristic being present. A device without it
        // never reaches this method, because discovery returns false.
        if (ftmsFeatureChars != null) {
            // With no feature listener set, an anonymous handler is used. It inspects the
            // target-setting flags and reads only the range characteristics the machine says it
            // can set. Once a caller supplies its own listener, that selective reading is the
            // caller's job.
            readCharacteristic(ftmsFeatureChars).with(ftmsFeatureDataCallback == null ? new FTMSFeatureDataCallback() {
                @Override
                public void onFTMSFeaturesReceived(BluetoothDevice device, FTMSFeatureTypes.FTMSFeatures ftmsFeatures, FTMSFeatureTypes.TargetSettingFeature targetSettingFeatures) {
                    // Example: flags with only speed and power settable trigger two extra range
                    // reads, for speed and power, and skip inclination, resistance and heart rate.
                    if (targetSettingFeatures.speedSettingSupported) {
                        readSupportSpeedChars();
                    }
                    if (targetSettingFeatures.inclinationSettingSupported) {
                        readSupportInclinationChars();
                    }

                    if (targetSettingFeatures.resistanceSettingSupported) {
                        readSupportResistanceChars();
                    }

                    if (targetSettingFeatures.powerSettingSupported) {
                        readSupportPowerChars();
                    }

                    if (targetSettingFeatures.heartRateSettingSupported) {
                        readSupportHeartRateChars();
                    }
                }
            } : ftmsFeatureDataCallback).enqueue();

            // These five reads are queued whatever the feature flags say. With the built-in
            // handler, some ranges can therefore be requested a second time when the feature
            // response arrives.
            readSupportSpeedChars();
            readSupportInclinationChars();
            readSupportResistanceChars();
            readSupportPowerChars();
            readSupportHeartRateChars();
        }

        // Each data stream follows the same two steps: register the callback, then enqueue the
        // enable request. The callback is registered before notifications start, so packets that
        // arrive right after enabling have a handler.
        if (treadmillChars != null) {
            setNotificationCallback(treadmillChars).with((device, data) -> {
                Log.e(TAG, "Treadmill data:" + data.toString());
                // Checked on every packet rather than once at setup, so clearing or replacing the
                // listener later stops or redirects delivery without touching the subscription.
                if (treadmillDataCallback != null && treadmillDataCallback.isValid()) {
                    treadmillDataCallback.onDataReceived(device, data);
                }
            });

            // Enabling notifications writes to the device and goes through the request queue like
            // the reads above.
            enableNotifications(treadmillChars).enqueue();
        }

        if (crossTrainerChars != null) {
            setNotificationCallback(crossTrainerChars).with((device, data) -> {
                Log.e(TAG, "Cross Trainer data:" + data.toString());
                if (crossTrainerDataCallback != null && crossTrainerDataCallback.isValid()) {
                    crossTrainerDataCallback.onDataReceived(device, data);
                }
            });

            enableNotifications(crossTrainerChars).enqueue();
        }

        if (stepClimberChars != null) {
            setNotificationCallback(stepClimberChars).with((device, data) -> {
                Log.e(TAG, "Step Climber data:" + data.toString());
                if (stepClimberDataCallback != null && stepClimberDataCallback.isValid()) {
                    stepClimberDataCallback.onDataReceived(device, data);
                }
            });

            enableNotifications(stepClimberChars).enqueue();
        }

        if (stairClimberChars != null) {
            setNotificationCallback(stairClimberChars).with((device, data) -> {
                Log.e(TAG, "Stair Climber data:" + data.toString());
                if (stairClimberDataCallback != null && stairClimberDataCallback.isValid()) {
                    stairClimberDataCallback.onDataReceived(device, data);
                }
            });

            enableNotifications(stairClimberChars).enqueue();
        }

        if (rowerChars != null) {
            setNotificationCallback(rowerChars).with((device, data) -> {
                Log.e(TAG, "Rower data:" + data.toString());
                if (rowerDataCallback != null && rowerDataCallback.isValid()) {
                    rowerDataCallback.onDataReceived(device, data);
                }
            });

            enableNotifications(rowerChars).enqueue();
        }

        if (indoorBikeChars != null) {
            setNotificationCallback(indoorBikeChars).with((device, data) -> {
                Log.e(TAG, "Indoor Bike data:" + data.toString());
                if (indoorBikeDataCallback != null && indoorBikeDataCallback.isValid()) {
                    indoorBikeDataCallback.onDataReceived(device, data);
                }
            });

            enableNotifications(indoorBikeChars).enqueue();
        }

        // Training status and machine status use the same notification pattern as the data
        // streams. They are set up whatever the machine type, as long as the characteristic was
        // found.
        if (trainingStatusChars != null) {
            setNotificationCallback(trainingStatusChars).with((device, data) -> {
                Log.e(TAG, "Training Status data:" + data.toString());
                if (trainingStatusDataCallback != null && trainingStatusDataCallback.isValid()) {
                    trainingStatusDataCallback.onDataReceived(device, data);
                }
            });

            enableNotifications(trainingStatusChars).enqueue();
        }

        if (machineStatusChars != null) {
            setNotificationCallback(machineStatusChars).with((device, data) -> {
                Log.e(TAG, "Machine Status data:" + data.toString());
                if (machineStatusDataCallback != null && machineStatusDataCallback.isValid()) {
                    machineStatusDataCallback.onDataReceived(device, data);
                }
            });

            enableNotifications(machineStatusChars).enqueue();
        }

        // The control point uses indications rather than notifications, and its callback receives
        // the machine's replies to commands sent by writeControlPoint.
        if (controlPointChars != null) {
            setIndicationCallback(controlPointChars).with((device, data) -> {
                Log.e(TAG, "Control Point data:" + data.toString());
                if (controlPointDataCallback != null && controlPointDataCallback.isValid()) {
                    controlPointDataCallback.onDataReceived(device, data);
                }
            });

            // Indications should be enabled before any command is written, or the reply to that
            // command has no subscriber.
            enableIndications(controlPointChars).enqueue();
        }

        // Read once per connection; unlike the streams above, there is no subscription, so later
        // changes on the device are not seen.
        if (modelNumberChars != null) {
            readCharacteristic(modelNumberChars).with((device, data) -> {
                Log.e(TAG, "Model Number data:" + data.toString());
                if (modelNumberDataCallback != null && modelNumberDataCallback.isValid()) {
                    modelNumberDataCallback.onDataReceived(device, data);
                }
            }).enqueue();
        }
    }

    /**
     * Drops every cached characteristic so nothing from an old connection is reused. Listeners and
     * ftmsType are kept and apply again after the next discovery and initialize.
     */
    @Override
    protected void onServicesInvalidated() {
        // Without this reset, writeControlPoint could return true against a characteristic from a
        // previous connection.
        ftmsFeatureChars = null;
        treadmillChars = null;
        crossTrainerChars = null;
        stepClimberChars = null;
        stairClimberChars = null;
        rowerChars = null;
        indoorBikeChars = null;
        trainingStatusChars = null;
        supportedSpeedChars = null;
        supportedInclinationChars = null;
        supportedResistanceLevelChars = null;
        supportedHeartRateChars = null;
        supportedPowerChars = null;
        controlPointChars = null;
        machineStatusChars = null;
        modelNumberChars = null;
    }

    /**
     * Called during discovery, before initialize. It fills the characteristic fields and decides
     * whether the device is accepted.
     */
    @Override
    protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        // A missing fitness machine service leaves every field below null and makes the method
        // return false, even if the model number is found.
        BluetoothGattService ftmsService = gatt.getService(ServCharsUUID.getFitMachServ());

        if (ftmsService != null) {
            // Diagnostic logging only; changes no state.
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : ftmsService.getCharacteristics()) {
                    Log.e(TAG, "service:" + service.getUuid().toString() + ",characteristic:" + characteristic.getUuid().toString() + "\n");
                }
            }
        }

        // Each lookup may return null on its own; a machine usually exposes only the data
        // characteristic for its own type, such as the rower one.
        if (ftmsService != null) {
            ftmsFeatureChars = ftmsService.getCharacteristic(ServCharsUUID.getMachineFeatureChars());
            treadmillChars = ftmsService.getCharacteristic(ServCharsUUID.getTreadmillChars());
            crossTrainerChars = ftmsService.getCharacteristic(ServCharsUUID.getCrossTrainerChars());
            stepClimberChars = ftmsService.getCharacteristic(ServCharsUUID.getStepClimberChars());
            stairClimberChars = ftmsService.getCharacteristic(ServCharsUUID.getStairClimberChars());
            rowerChars = ftmsService.getCharacteristic(ServCharsUUID.getRowerChars());
            indoorBikeChars = ftmsService.getCharacteristic(ServCharsUUID.getIndoorBikeChars());
            trainingStatusChars = ftmsService.getCharacteristic(ServCharsUUID.getTrainingStatusChars());

            supportedSpeedChars = ftmsService.getCharacteristic(ServCharsUUID.getSupportedSpeedChars());
            supportedInclinationChars = ftmsService.getCharacteristic(ServCharsUUID.getSupportedInclinationChars());
            supportedResistanceLevelChars = ftmsService.getCharacteristic(ServCharsUUID.getSupportedResistanceLevelChars());
            supportedHeartRateChars = ftmsService.getCharacteristic(ServCharsUUID.getSupportedHeartRateChars());
            supportedPowerChars = ftmsService.getCharacteristic(ServCharsUUID.getSupportedPowerChars());
            controlPointChars = ftmsService.getCharacteristic(ServCharsUUID.getControlPointChar());
            machineStatusChars = ftmsService.getCharacteristic(ServCharsUUID.getFitMachStatusChar());
        }

        // Looked up independently of the fitness service, so the model number field is set
        // whenever this service and characteristic exist.
        BluetoothGattService deviceService = gatt.getService(ServCharsUUID.getDeviceInfoServ());
        if (deviceService != null) {
            modelNumberChars = deviceService.getCharacteristic(ServCharsUUID.getModelNumberChar());
        }

        // Only the feature characteristic decides acceptance. Example: a device with the treadmill
        // and control point characteristics but no feature characteristic returns false, and
        // initialize never runs for it.
        return ftmsFeatureChars != null;
    }

    /**
     * Returns true as soon as the write is queued, not when the device acknowledges it. The
     * outcome of the command arrives later through the control point indication callback. It
     * returns false without sending when discovery did not find the control point or the cache was
     * cleared.
     */
    public boolean writeControlPoint(Data data) {
        if (controlPointChars != null) {
            // Uses the default write type, which asks the device for a write response rather than
            // writing without one.
            writeCharacteristic(controlPointChars, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT).enqueue();
            return true;
        }
        return false;
    }

    /**
     * Each range helper queues a single read of its cached characteristic. It uses the registered
     * range listener when one is set, otherwise a handler that only logs the payload.
     */
    private void readSupportSpeedChars() {
        // The listener is picked when the read is queued. A range listener set after this point
        // does not receive the result of a read that is already queued.
        readCharacteristic(supportedSpeedChars).with(rangeSpeedDataCallback == null ? (device, data) -> {
            Log.e(TAG, "Supported Speed Range data:" + data.toString());
        } : rangeSpeedDataCallback).enqueue();
    }

    private void readSupportInclinationChars() {
        readCharacteristic(supportedInclinationChars).with(rangeInclinationDataCallback == null ? (device, data) -> {
            Log.e(TAG, "Supported Inclination Range data:" + data.toString());
        } : rangeInclinationDataCallback).enqueue();
    }

    private void readSupportResistanceChars() {
        readCharacteristic(supportedResistanceLevelChars).with(rangeResistanceDataCallback == null ? (device, data) -> {
            Log.e(TAG, "Supported Resistance Level Range data:" + data.toString());
        } : rangeResistanceDataCallback).enqueue();
    }

    private void readSupportPowerChars() {
        readCharacteristic(supportedPowerChars).with(rangePowerDataCallback == null ? (device, data) -> {
            Log.e(TAG, "Supported Power Range data:" + data.toString());
        } : rangePowerDataCallback).enqueue();
    }

    /**
     * Called both from initialize and from the built-in feature handler, so it can run twice in
     * one connection.
     */
    private void readSupportHeartRateChars() {
        readCharacteristic(supportedHeartRateChars).with(rangeHeartRateDataCallback == null ? (device, data) -> {
            Log.e(TAG, "Supported Heart Rate Range data:" + data.toString());
        } : rangeHeartRateDataCallback).enqueue();
    }
}
