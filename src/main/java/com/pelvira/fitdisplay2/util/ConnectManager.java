/*
 * Connects to one fitness machine and one heart rate strap over Bluetooth LE and passes their GATT
 * callbacks on to a ConnectManagerListener. For the machine, the connection callback leads to
 * service discovery. Discovery starts a chain of characteristic reads that fills static speed,
 * incline and resistance limits and feature flags, and that looks up a model image. A queue of
 * notification subscriptions follows, and then a control handshake of op codes written to the
 * control point. Connection handles, current devices and machine limits live in static fields, and
 * the callbacks reach listeners through getInstance(), so everything runs around one shared
 * instance. Android's GATT client runs one request at a time, so each read and descriptor write is
 * issued from the callback of the one before it.
 */
package com.pelvira.fitdisplay2.util;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.http.response.EquipmentInfoData;
import com.pelvira.fitdisplay2.http.response.course.VaMachineType;
import com.pelvira.fitdisplay2.model.BleDevice;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordSupportedHeartRateRange;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordSupportedInclinationRange;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordSupportedPowerRange;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordSupportedResistanceRange;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordSupportedSpeedRange;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.model.WriteCommand;
import com.pelvira.fitdisplay2.model.WriteDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Used as a singleton through getInstance(). The connection callbacks report state changes to the
 * singleton's listener fields, so any other instance would still route those events to whatever
 * listener the singleton holds.
 */
public class ConnectManager {
	public static final String TAG = "ConnectManager";
	private List<WriteCommand> commandList = new ArrayList<>();
	/**
	 * Queue of pending notification subscriptions. It is built once all supported-range reads
	 * finish and drained one entry per descriptor-write callback. Only uuid and isIndication are
	 * used when draining, because enabled is always passed as true.
	 */
	private List<WriteDescriptor> notifyList = new ArrayList<>();
	/**
	 * Queue of characteristics still to be read. startConnect resets it to empty, discovery
	 * appends the matching characteristics, and each successful read removes the head and reads
	 * it.
	 */
	private List<BluetoothGattCharacteristic> characteristicSupportedArray;

	private ScanResult scanResult;
	private ScanResult scanResultHeartRate;

	/**
	 * Set only when the machine reports connected. Cleared on any other state or by disconnectAll,
	 * and the model lookup may later replace it with a fresh copy built from the scan result.
	 */
	public static BleDevice currentDevice;
	/**
	 * Must be assigned by the caller before startConnectHeartRateStrap, because the strap's state
	 * callback only updates the connect type when this is non-null.
	 */
	public static BleDevice currentHeartRateDevice;

	/**
	 * Becomes true once the subscription queue runs out with no descriptor write pending.
	 */
	private static boolean notifySubscriptionSuccess;

	/**
	 * Static, so at most one machine connection is kept at a time; startConnect closes the
	 * previous one. Every control write and subscription goes through this handle.
	 */
	private static BluetoothGatt gatt;
	private static BluetoothGatt gattHeartRate;

	/**
	 * Last newState reported by the machine's connection callback, using Android's
	 * BluetoothProfile values: 2 means connected, 0 means disconnected.
	 */
	public static int connectStatus;
	public static int connectStatusHeartRate;
	private Context context;
	/**
	 * When true, the model-image lookup updates the devices in memory but skips saving the device
	 * list and keeps the existing currentDevice object.
	 */
	public static boolean isQuickConnectMenu;
	/**
	 * Set after the delayed start command that follows a granted control request. While it is
	 * true, neither a not-permitted reply nor the end of subscriptions sends another control
	 * command.
	 */
	private boolean runCmd;
	private boolean isPlaying;
	private boolean finishedWorkout;
	private float speedMinimumIncrement;
	private float inclineMinimumIncrement;
	private float resistanceMinimumIncrement;
	private boolean isStatusPause;
	private boolean isStatusPlay;

	public void setScanResult(ScanResult scanResult) {
		this.scanResult = scanResult;

		Helper.log(TAG, "Device ===" + this.scanResult);
	}

	public ScanResult getScanResult() {
		return scanResult;
	}

	/**
	 * The context must be an Activity, because the control handshake casts it to post to its UI
	 * thread and logthis only prints for an Activity. startConsole decides whether op code 7 is
	 * written once subscriptions finish.
	 */
	public void startConnect(Context context, ScanResult scanResult, final BleDevice device, final boolean startConsole, final ConnectManagerListener listener) {
		this.listener = listener;
		this.context = context;
		this.scanResult = scanResult;
		// Reset so the control handshake runs again for the new connection.
		runCmd = false;
		isSummary = false;
		// A fresh queue, so characteristics left over from an earlier connection are not read on
		// this one.
		characteristicSupportedArray = new ArrayList<>();
		Helper.log(TAG, "==-=-=-=-=-startConnect=-=-=-==-=listener" + listener);

		// An older machine connection is disconnected and closed before the static handle is
		// overwritten by the new one.
		if (gatt != null) {
			disconnectAll();
		}
		// autoConnect false asks Android for a direct connection attempt instead of waiting in the
		// background for the device to appear.
		gatt = this.scanResult.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				super.onConnectionStateChange(gatt, status, newState);
				Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=Y11111onConnectionStateChange===" + newState);
				logthis("==-=-=-=-=-=-=-=-==-=Y11111onConnectionStateChange===+++++" + listener);
				// 连接状态改变
				connectStatus = newState;

				Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=YcurrentDevice===" + currentDevice);

				Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=YcurrentHeartRateDevice===" + currentHeartRateDevice);

				// 2 is BluetoothProfile.STATE_CONNECTED. The device passed to startConnect becomes
				// currentDevice only here, and later callbacks such as service discovery depend on
				// that.
				if (newState == 2) {
					currentDevice = device;

					Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=ScanResult======= 2222" + String.valueOf(scanResult));
					currentDevice.setConnectType(BleDevice.ConnectType.CONNECT);

					listener.onFinishedConnect(gatt, connectStatus);

				} else if (newState == 0) {
					// 0 is STATE_DISCONNECTED. The device is marked disconnected, the listener is
					// told, and the callback's handle is closed.
					Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=ScanResult======= 0000" + String.valueOf(scanResult));

					if (currentDevice != null) {
						currentDevice.setConnectType(BleDevice.ConnectType.DISCONNECT);

					}
					currentDevice = null;
					listener.onFinishedConnect(gatt, connectStatus);

					gatt.close();
				} else {
					// Intermediate states, connecting or disconnecting, also clear currentDevice
					// and report a disconnect type, but the handle is left open.
					Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=ScanResult======= 11111" + String.valueOf(scanResult));

					if (currentDevice != null) {
						currentDevice.setConnectType(BleDevice.ConnectType.DISCONNECT);

					}
					currentDevice = null;
					listener.onFinishedConnect(gatt, connectStatus);


				}
				// The listener is read from the singleton, so this reaches whatever listener the
				// last startConnect on getInstance() stored, not necessarily the one captured by
				// this callback.
				getInstance().listener.onConnectionStateChange(gatt, status, newState);

				// 去搜索蓝牙服务
				gatt.discoverServices();
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				super.onServicesDiscovered(gatt, status);

				logthis("OnserviceDiscovered");

				// Needs currentDevice to have been set by the connected branch. The same machine
				// type later decides which data characteristic gets subscribed.
				workoutDeviceType = currentDevice.getDeviceTypeFtms();
				Log.w("ttttt", "!!!!!!!currentDevice.getDeviceType =  " + workoutDeviceType.name());

				for (BluetoothGattService service : gatt.getServices()) {
					logthis("UUID IS " + service.getUuid().toString());

					for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {

						// 判断属性
						int charaProp = characteristic.getProperties();
						if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0x00) {
							logthis("no Notify==== ");
						} else {
							logthis("hasNotify==== ");
						}
						logthis("char name is==== " + characteristic.getUuid().toString());
						logthis("char value is==== " + characteristic.getValue());

						// Matching characteristics are appended in discovery order across all
						// services. The read chain therefore follows the device's own service and
						// characteristic order, including MODEL_NUMBER from another service.
						if (characteristic.getUuid().equals(SUPPORTED_SPEED_RANGE)) {
							characteristicSupportedArray.add(characteristic);
						}
						if (characteristic.getUuid().equals(SUPPORTED_INCLINATION_RANGE)) {
							characteristicSupportedArray.add(characteristic);
						}
						if (characteristic.getUuid().equals(SUPPORTED_RESISTANCE_LEVEL_RANGE)) {
							characteristicSupportedArray.add(characteristic);
						}
						if (characteristic.getUuid().equals(SUPPORTED_HEART_RATE_RANGE)) {
							characteristicSupportedArray.add(characteristic);
						}
						if (characteristic.getUuid().equals(SUPPORTED_POWER_RANGE)) {
							characteristicSupportedArray.add(characteristic);
						}
						if (characteristic.getUuid().equals(FINESS_MACHINE_FEATURE)) {
							characteristicSupportedArray.add(characteristic);
						}
						if (characteristic.getUuid().equals(MODEL_NUMBER)) {
							characteristicSupportedArray.add(characteristic);
						}


					}

					// When the fitness machine service is reached, the first collected
					// characteristic is read and dequeued. Characteristics from services listed
					// after it are still appended, and the chain reads them later.
					if (service.getUuid().equals(FITNESS_MACHINE_SERVICE)) {
						gatt.readCharacteristic(characteristicSupportedArray.get(0));
						characteristicSupportedArray.remove(0);
					}

				}
				// Forwarded after the read chain has been started, so the listener may see read
				// callbacks begin soon after this.
				listener.onServicesDiscovered(gatt, status);
			}

			@Override
			public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				super.onCharacteristicRead(gatt, characteristic, status);
				if (currentDevice != null) {

					Helper.log(TAG, "ScanResult======= zzz0" + currentDevice.getScanResult());
				}
				logthis("OnCharacteristicRead===================");
				// Only a successful read advances the chain below. With any other status, this
				// callback issues no further read and no subscription.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					// 针对数据进行操作
					String result = new String(characteristic.getValue());
					logthis("char is " + result);

					// The next read is queued before the current value is parsed. Parsing only
					// uses this callback's characteristic value, so the order is harmless.
					if (characteristicSupportedArray.size() > 0) {
						boolean success = gatt.readCharacteristic(characteristicSupportedArray.get(0));
						characteristicSupportedArray.remove(0);
						logthis("Read characteristic " + success);
					} else {


						// An empty queue means every collected characteristic has been read, so
						// the subscription list is built. Entry order is subscription order:
						// status, training status, the machine-type data characteristic, then the
						// control point.
						WriteDescriptor data2 = new WriteDescriptor();
						data2.isIndication = false;
						data2.uuid = FITNESS_MACHINE_STATUS;
						data2.enabled = true;

						notifyList.add(data2);

						WriteDescriptor data3 = new WriteDescriptor();
						data3.isIndication = false;
						data3.uuid = TRAINING_STATUS;
						data3.enabled = true;

						notifyList.add(data3);

						// Only indoor bikes, cross trainers and treadmills get a data
						// subscription. Any other machine type gets only status, training status
						// and control point.
						if (currentDevice.getDeviceTypeFtms() == BleManager.Type.IndoorBike) {
							WriteDescriptor data = new WriteDescriptor();
							data.isIndication = false;
							data.uuid = INDOOR_BIKE_DATA;
							data.enabled = true;

							notifyList.add(data);
						} else if (currentDevice.getDeviceTypeFtms() == BleManager.Type.CrossTrainer) {
							WriteDescriptor data = new WriteDescriptor();
							data.isIndication = false;
							data.uuid = CROSS_TRAINER_DATA;
							data.enabled = true;

							notifyList.add(data);
						} else if (currentDevice.getDeviceTypeFtms() == BleManager.Type.Treadmill) {
							WriteDescriptor data = new WriteDescriptor();
							data.isIndication = false;
							data.uuid = TREADMILL_DATA;
							data.enabled = true;

							notifyList.add(data);
						}

						// The control point uses indication, so the device's replies to written op
						// codes arrive in onCharacteristicChanged and drive the handshake there.
						WriteDescriptor data4 = new WriteDescriptor();
						data4.isIndication = true;
						data4.uuid = FITNESS_MACHINE_CONTROL_POINT;

						notifyList.add(data4);

						// Starts the subscription chain with the status characteristic. Its
						// onDescriptorWrite then dequeues the list, whose first entry is that same
						// status characteristic, so it is written once more before the rest.
						setCharacteristicNotification(FITNESS_MACHINE_STATUS, false, true);


					}

					if (characteristic.getUuid().equals(SUPPORTED_SPEED_RANGE)) {
						Helper.log(TAG, "=================SUPPORTED_SPEED_RANGE=================" + Arrays.toString(characteristic.getValue()));
						Helper.log(TAG, "=================SUPPORTED_SPEED_RANGE=================" + BaseUtils.bytesToHexString(characteristic.getValue()));

						// The range bytes are parsed by the DataRecordSupportedSpeedRange
						// constructor. Minimum, maximum and increment are then copied into fields
						// that the rest of the app reads.
						DataRecordSupportedSpeedRange data = new DataRecordSupportedSpeedRange(characteristic);

						if (data.data.getMaximumSpeed().getEnabled()) {
							Helper.log(TAG, "11111111" + data.data.getMaximumSpeed().getValue());
						}

						// These static limits are not reset by startConnect. A machine that lacks
						// this characteristic therefore leaves the values from the previous
						// machine in place.
						speedMinimumIncrement = data.data.getMinimumIncrement().getValue();
						speedMaximum = data.data.getMaximumSpeed().getValue();
						speedMinimum = data.data.getMinimumSpeed().getValue();
					} else if (characteristic.getUuid().equals(SUPPORTED_INCLINATION_RANGE)) {
						Helper.log(TAG, "=================SUPPORTED_INCLINATION_RANGE=================" + Arrays.toString(characteristic.getValue()));
						Helper.log(TAG, "=================SUPPORTED_INCLINATION_RANGE=================" + BaseUtils.bytesToHexString(characteristic.getValue()));

						// Same pattern as speed: the parsed incline range is stored in the static
						// incline fields and the increment field.
						DataRecordSupportedInclinationRange data = new DataRecordSupportedInclinationRange(characteristic);

						if (data.data.getMaximumInclination().getEnabled()) {
							Helper.log(TAG, "11111111" + data.data.getMaximumInclination().getValue());
						}
						inclineMinimumIncrement = data.data.getMinimumIncrement().getValue();
						inclineMaximum = data.data.getMaximumInclination().getValue();
						inclineMinimum = data.data.getMinimumInclination().getValue();
					} else if (characteristic.getUuid().equals(SUPPORTED_RESISTANCE_LEVEL_RANGE)) {
						Helper.log(TAG, "=================SUPPORTED_RESISTANCE_LEVEL_RANGE=================" + Arrays.toString(characteristic.getValue()));
						Helper.log(TAG, "=================SUPPORTED_RESISTANCE_LEVEL_RANGE=================" + BaseUtils.bytesToHexString(characteristic.getValue()));

						// Same pattern again for resistance; the minimum increment goes to an
						// instance field, the bounds to static ones.
						DataRecordSupportedResistanceRange data = new DataRecordSupportedResistanceRange(characteristic);

						if (data.data.getMaximumResistance().getEnabled()) {
							Helper.log(TAG, "11111111" + data.data.getMaximumResistance().getValue());
						}

						resistanceMinimumIncrement = data.data.getMinimumIncrement().getValue();
						resistanceMaximum = data.data.getMaximumResistance().getValue();
						resistanceMinimum = data.data.getMinimumResistance().getValue();

					} else if (characteristic.getUuid().equals(SUPPORTED_HEART_RATE_RANGE)) {
						Helper.log(TAG, "=================SUPPORTED_HEART_RATE_RANGE=================" + Arrays.toString(characteristic.getValue()));
						Helper.log(TAG, "=================SUPPORTED_HEART_RATE_RANGE=================" + BaseUtils.bytesToHexString(characteristic.getValue()));

						// Heart rate and power ranges are parsed and logged only; no field keeps
						// them.
						DataRecordSupportedHeartRateRange data = new DataRecordSupportedHeartRateRange(characteristic);

						if (data.data.getMaximumHeartRate().getEnabled()) {
							Helper.log(TAG, "11111111" + data.data.getMaximumHeartRate().getValue());
						}
					} else if (characteristic.getUuid().equals(SUPPORTED_POWER_RANGE)) {
						Helper.log(TAG, "=================SUPPORTED_POWER_RANGE=================" + Arrays.toString(characteristic.getValue()));
						Helper.log(TAG, "=================SUPPORTED_POWER_RANGE=================" + BaseUtils.bytesToHexString(characteristic.getValue()));

						DataRecordSupportedPowerRange data = new DataRecordSupportedPowerRange(characteristic);

						if (data.data.getMaximumPowerRange().getEnabled()) {
							Helper.log(TAG, "11111111" + data.data.getMaximumPowerRange().getValue());
						}
					} else if (characteristic.getUuid().equals(FINESS_MACHINE_FEATURE)) {
						Helper.log(TAG, "=================FINESS_MACHINE_FEATURE=================" + Arrays.toString(characteristic.getValue()));

						// The feature characteristic is read as two little-endian unsigned 32-bit
						// fields: machine features at offset 0 and target-setting features at
						// offset 4.
						int intOrThrow = BaseUtils.intOrThrow(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0));
						Helper.log(TAG, "=========intOrThrow===============" + intOrThrow);
						// bit 0
						Helper.log(TAG, "0========Average Speed Supported==========================" + ((intOrThrow & 0x00000001) != 0));
						// bit 1
						Helper.log(TAG, "1========Cadence Supported==========================" + ((intOrThrow & 0x00000002) != 0));
						// bit 2
						Helper.log(TAG, "2========Total Distance Supported==========================" + ((intOrThrow & 0x00000004) != 0));
						// bit 3
						Helper.log(TAG, "3========Inclination Supported==========================" + ((intOrThrow & 0x00000008) != 0));
						// bit 4
						Helper.log(TAG, "4========Elevation Gain Supported==========================" + ((intOrThrow & 0x00000010) != 0));
						// bit 5
						Helper.log(TAG, "5========Pace Supported==========================" + ((intOrThrow & 0x00000020) != 0));
						// bit 6
						Helper.log(TAG, "6========Step Count Supported==========================" + ((intOrThrow & 0x00000040) != 0));
						// bit 7
						Helper.log(TAG, "7========Resistance Level Supported==========================" + ((intOrThrow & 0x00000080) != 0));
						// bit 8
						Helper.log(TAG, "8========Stride Count Supported==========================" + ((intOrThrow & 0x00000100) != 0));
						// bit 9
						Helper.log(TAG, "9========Expended Energy Supported==========================" + ((intOrThrow & 0x00000200) != 0));
						// bit 10
						Helper.log(TAG, "10=======Heart Rate Measurement Supported==========================" + ((intOrThrow & 0x00000400) != 0));
						// bit 11
						Helper.log(TAG, "11=======Metabolic Equivalent Supported==========================" + ((intOrThrow & 0x00000800) != 0));
						// bit 12
						Helper.log(TAG, "12=======Elapsed Time Supported==========================" + ((intOrThrow & 0x00001000) != 0));
						// bit 13
						Helper.log(TAG, "13=======Remaining Time Supported==========================" + ((intOrThrow & 0x00002000) != 0));
						// bit 14
						Helper.log(TAG, "14=======Power Measurement Supported==========================" + ((intOrThrow & 0x00004000) != 0));
						// bit 15
						Helper.log(TAG, "15=======Force on Belt and Power Output Supported==========================" + ((intOrThrow & 0x00008000) != 0));
						// bit 16
						Helper.log(TAG, "16=======User Data Retention Supported==========================" + ((intOrThrow & 0x00010000) != 0));


						int targetSetting = BaseUtils.intOrThrow(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 4));
						Helper.log(TAG, "=========intOrThrow===============" + intOrThrow);
						// bit 0
						Helper.log(TAG, "0========Speed Target Setting Supported==========================" + ((targetSetting & 0x00000001) != 0));
						// bit 1
						Helper.log(TAG, "1========Inclination Target Setting Supported====================" + ((targetSetting & 0x00000002) != 0));
						// bit 2
						Helper.log(TAG, "2========Resistance Target Setting Supported=====================" + ((targetSetting & 0x00000004) != 0));
						// bit 3
						Helper.log(TAG, "3========Power Target Setting Supported==========================" + ((targetSetting & 0x00000008) != 0));
						// bit 4
						Helper.log(TAG, "4========Heart Rate Target Setting Supported=====================" + ((targetSetting & 0x00000010) != 0));
						// bit 5
						Helper.log(TAG, "5========Targeted Expended Energy Configuration Supported========" + ((targetSetting & 0x00000020) != 0));
						// bit 6
						Helper.log(TAG, "6========Targeted Step Number Configuration Supported============" + ((targetSetting & 0x00000040) != 0));
						// bit 7
						Helper.log(TAG, "7========Targeted Stride Number Configuration Supported==========" + ((targetSetting & 0x00000080) != 0));
						// bit 8
						Helper.log(TAG, "8========Targeted Distance Configuration Supported===============" + ((targetSetting & 0x00000100) != 0));
						// bit 9
						Helper.log(TAG, "9========Targeted Training Time Configuration Supported==========" + ((targetSetting & 0x00000200) != 0));
						// bit 10
						Helper.log(TAG, "10=======Targeted Time in Two Heart Rate Zones Configuration Supported==" + ((targetSetting & 0x00000400) != 0));
						// bit 11
						Helper.log(TAG, "11=======Targeted Time in Three Heart Rate Zones Configuration Supported==" + ((targetSetting & 0x00000800) != 0));
						// bit 12
						Helper.log(TAG, "12=======Targeted Time in Five Heart Rate Zones Configuration Supported==" + ((targetSetting & 0x00001000) != 0));
						// bit 13
						Helper.log(TAG, "13=======Indoor Bike Simulation Parameters Supported=============" + ((targetSetting & 0x00002000) != 0));
						// bit 14
						Helper.log(TAG, "14=======Wheel Circumference Configuration Supported=============" + ((targetSetting & 0x00004000) != 0));
						// bit 15
						Helper.log(TAG, "15=======Spin Down Control Supported=============================" + ((targetSetting & 0x00008000) != 0));
						// bit 16
						Helper.log(TAG, "16=======Targeted Cadence Configuration Supported================" + ((targetSetting & 0x00010000) != 0));

						// List index equals bit number. For a feature value of 0x8C, bits 2, 3 and
						// 7 are set, so indices 2, 3 and 7 are true and isSupportIncline and
						// isSupportResistance both answer true.
						fitnessMachineFeatures = new ArrayList<Boolean>();
						// bit 0
						fitnessMachineFeatures.add((intOrThrow & 0x00000001) != 0);
						// bit 1
						fitnessMachineFeatures.add((intOrThrow & 0x00000002) != 0);
						// bit 2
						fitnessMachineFeatures.add((intOrThrow & 0x00000004) != 0);
						// bit 3
						fitnessMachineFeatures.add((intOrThrow & 0x00000008) != 0);
						// bit 4
						fitnessMachineFeatures.add((intOrThrow & 0x00000010) != 0);
						// bit 5
						fitnessMachineFeatures.add((intOrThrow & 0x00000020) != 0);
						// bit 6
						fitnessMachineFeatures.add((intOrThrow & 0x00000040) != 0);
						// bit 7
						fitnessMachineFeatures.add((intOrThrow & 0x00000080) != 0);
						// bit 8
						fitnessMachineFeatures.add((intOrThrow & 0x00000100) != 0);
						// bit 9
						fitnessMachineFeatures.add((intOrThrow & 0x00000200) != 0);
						// bit 10
						fitnessMachineFeatures.add((intOrThrow & 0x00000400) != 0);
						// bit 11
						fitnessMachineFeatures.add((intOrThrow & 0x00000800) != 0);
						// bit 12
						fitnessMachineFeatures.add((intOrThrow & 0x00001000) != 0);
						// bit 13
						fitnessMachineFeatures.add((intOrThrow & 0x00002000) != 0);
						// bit 14
						fitnessMachineFeatures.add((intOrThrow & 0x00004000) != 0);
						// bit 15
						fitnessMachineFeatures.add((intOrThrow & 0x00008000) != 0);
						// bit 16
						fitnessMachineFeatures.add((intOrThrow & 0x00010000) != 0);
						Helper.log(TAG, "fitnessMachineFeatures===" + fitnessMachineFeatures);

						// Same bit-to-index mapping for target settings:
						// isSupportInclineTargetSetting reads index 1 and
						// isSupportResistanceTargetSetting reads index 2.
						fitnessMachineFeaturesTargetSetting = new ArrayList<Boolean>();
						// bit 0
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000001) != 0);
						// bit 1
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000002) != 0);
						// bit 2
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000004) != 0);
						// bit 3
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000008) != 0);
						// bit 4
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000010) != 0);
						// bit 5
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000020) != 0);
						// bit 6
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000040) != 0);
						// bit 7
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000080) != 0);
						// bit 8
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000100) != 0);
						// bit 9
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000200) != 0);
						// bit 10
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000400) != 0);
						// bit 11
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00000800) != 0);
						// bit 12
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00001000) != 0);
						// bit 13
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00002000) != 0);
						// bit 14
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00004000) != 0);
						// bit 15
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00008000) != 0);
						// bit 16
						fitnessMachineFeaturesTargetSetting.add((targetSetting & 0x00010000) != 0);
						Helper.log(TAG, "fitnessMachineFeaturesTargetSetting===" + fitnessMachineFeaturesTargetSetting);
					} else if (characteristic.getUuid().equals(MODEL_NUMBER)) {
						Helper.log(TAG, "++++DEVICE_INFORMATION_SERVICE is " + result);
						Helper.log(TAG, "-=-=-=-=-=-zzzz=-=-=-=-==-==" + device.getDeviceTypeFtms());
						// The model text and the machine type name are sent to the equipment
						// lookup. The reply arrives later, and by then currentDevice may have been
						// replaced or cleared.
						ApiHelper.getInstance().getEquipmentInfo(AppApplication.getContext(), device.getDeviceTypeFtms().name(), result,
								new DataProxy.ResponseRawListener() {
									@Override
									public void onError(int code, String message) {
										Helper.toast(AppApplication.getContext(), message);
									}

									@Override
									public boolean onDataResponse(String result) {
										// Each level of the reply is checked in turn, so a missing
										// data, equipment or image value leaves every device
										// unchanged and returns early.
										EquipmentInfoData data = new Gson().fromJson(result, EquipmentInfoData.class);
										// A disconnect before the reply clears currentDevice, and
										// the result is then dropped.
										if (currentDevice == null) {
											return false;
										}

										if (data == null) {
											return false;
										}
										if (data.getData() == null) {
											return false;
										}
										if (data.getData().getEquipment() == null) {
											return false;
										}
										if (data.getData().getEquipment().getImage() == null) {
											return false;
										}
										currentDevice.setModelNumberPic(data.getData().getEquipment().getImage());

										Helper.log(TAG, "-=-=-=-=Pic-=-=-=-=" + currentDevice.getModelNumberPic());
										// The listener receives only the image path; the device
										// objects are updated separately below.
										listener.onGetModel(data.getData().getEquipment().getImage());
										// The saved device with the same address gets the image
										// too, so lists built from that shared map show it.
										BleDevice device = BleManager.bleAddedDeviceListMap.get(currentDevice.getDeviceAddress());
										if (device != null) {
											device.setModelNumberPic(data.getData().getEquipment().getImage());
										}
										if (isQuickConnectMenu) {
											return false;
										}
										// Copying the map copies only references, so these
										// BleDevice objects are the same ones the shared
										// saved-device map holds.
										HashMap<String, BleDevice> mDeviceHashMap = new HashMap<>();

										mDeviceHashMap.putAll(BleManager.bleAddedDeviceListMap);
										// A new record for this connection's scan result carries
										// over connect type, image and machine type. It becomes
										// currentDevice at the end and is not put into the saved
										// map.
										BleDevice temp = new BleDevice(scanResult, scanResult.getDevice().getName());
										temp.setConnectType(currentDevice.getConnectType());
										temp.setModelNumberPic(data.getData().getEquipment().getImage());
										temp.setDeviceTypeFtms(currentDevice.getDeviceTypeFtms());
										Helper.log(TAG, "==========Temp=======1" + temp.getConnectType());
										Helper.log(TAG, "==========Temp=======2" + currentDevice.getConnectType());

										// Scan results are set aside and cleared on the shared
										// device objects before Gson serializes the map, which
										// keeps the platform ScanResult objects out of the JSON.
										HashMap<String, ScanResult> savedScanResults = new HashMap<>();
										for (Map.Entry<String, BleDevice> stringBleDeviceEntry : mDeviceHashMap.entrySet()) {
											if (currentDevice != null) {

												Helper.log(TAG, "ScanResult======= zzz1==" + currentDevice.getScanResult());
											}
											savedScanResults.put(stringBleDeviceEntry.getKey(), stringBleDeviceEntry.getValue().getScanResult());
											stringBleDeviceEntry.getValue().setScanResult(null);

											if (currentDevice != null) {

												Helper.log(TAG, "ScanResult======= zzz2==" + currentDevice.getScanResult());
											}
										}

										String json = new Gson().toJson(mDeviceHashMap);

										// Puts each scan result back on the same objects. Without
										// this step the shared in-memory devices would be left
										// with no scan result after saving.
										for (Map.Entry<String, BleDevice> stringBleDeviceEntry : mDeviceHashMap.entrySet()) {
											stringBleDeviceEntry.getValue().setScanResult(savedScanResults.get(stringBleDeviceEntry.getKey()));
										}

										// Stores the JSON of the saved device list, which now
										// includes the image set above.
										Helper.setBleDevice(context, json);

										currentDevice = temp;
										return false;
									}

								});
					}
				} else if (status == BluetoothGatt.GATT_READ_NOT_PERMITTED) {
					logthis("No permitted to read a characteristic");
				} else if (status == BluetoothGatt.GATT_FAILURE) {
					logthis("failed to read a characteristic");
				}

				listener.onCharacteristicRead(gatt, characteristic, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {


				// A failed write is only logged; nothing here resends it.
				if (status != BluetoothGatt.GATT_SUCCESS) {
					Log.d(("onCharacteristicWrite"), "Failed write, retrying: " + status);
					Helper.log(TAG,"onCharacteristicWrite========Failed write, retrying:====="+BaseUtils.bytesToHexString(characteristic.getValue()));
				}
				Log.d(("onCharacteristicWrite="), BaseUtils.bytesToHexString(characteristic.getValue()));
				Helper.log(TAG, "onCharacteristicWrite uuid==========" + characteristic.getUuid().toString());

				byte[] data = characteristic.getValue();
				Helper.log(TAG, "onCharacteristicWrite=============" + BaseUtils.bytesToHexString(characteristic.getValue()));
				if (data != null && data.length > 0) {
					final StringBuilder stringBuilder = new StringBuilder(data.length);
					for (byte byteChar : data)
						stringBuilder.append(String.format("%02X ", byteChar));

					Helper.log(TAG, "Response Data=:" + stringBuilder.toString() + " status=" + status);
				} else {
					Helper.log(TAG, "Response Data=:" + "0000");
				}

				super.onCharacteristicWrite(gatt, characteristic, status);
				// Forwarded after logging for both success and failure, so the listener must check
				// status itself.
				listener.onCharacteristicWrite(gatt, characteristic, status);
			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
				Helper.log(TAG, "onCharacteristicChanged");
				byte[] data = characteristic.getValue();
				String value = BaseUtils.bytesToHexString(characteristic.getValue());

				if (data != null && data.length > 0) {
					final StringBuilder stringBuilder = new StringBuilder(data.length);
					for (byte byteChar : data)
						stringBuilder.append(String.format("%02X ", byteChar));
					Helper.log(TAG, "接收到的數據:" + stringBuilder.toString());
					Helper.log(TAG, "接收到的數據長度:" + data.length);
				}


				// Control point replies need at least three bytes: data[0] is the response code,
				// data[1] the op code being answered, and data[2] the result.
				if (characteristic.getUuid().equals(FITNESS_MACHINE_CONTROL_POINT) && data != null && data.length >= 3) {
					Helper.log(TAG, "xx00All FITNESS_MACHINE_CONTROL_POINT" + "data0=" + data[0] + "data1=" + data[1] + "data2=" + data[2]);

					Helper.log(TAG, "=-=-=-=-=-=-=22222" + (String.format("%02X ", data[0]).compareTo("80") == 1));

					// The first byte is formatted with a trailing space and compared as text. 0x80
					// becomes "80 ", which differs from "80" only by that space, so compareTo
					// returns 1 and the reply is handled.
					if(String.format("%02X ", data[0]).compareTo("80") == 1){
						if (data[1] == 0x08) {
							Helper.log(TAG, "xx08" + " FITNESS_MACHINE_CONTROL_POINT" + "data0=" + data[0] + "data1=" + data[1] + "data2=" + data[2]);

						} else if (data[1] == 0x07) {
							Helper.log(TAG, "xx07" + " FITNESS_MACHINE_CONTROL_POINT" + "data0=" + data[0] + "data1=" + data[1] + "data2=" + data[2]);
							switch (data[2]) {
							case 0x04:
								// operation fail
								Helper.log(TAG, "Operation Failed!!!");
								break;
							// A result of 5 to op code 7 leads to writing op code 0, unless the
							// start command already ran. The success reply to op code 0 is handled
							// in the branch below.
							case 0x05:
								if (!runCmd) {
									WriteCommand command = new WriteCommand();
									command.op_code = new byte[] {0};
									writeCharacteristic(command);
								}
								break;
							}

						} else if (data[1] == 0) {
							// command 00 response
							Helper.log(TAG, "xx00" + " FITNESS_MACHINE_CONTROL_POINT" + "data0=" + data[0] + "data1=" + data[1] + "data2=" + data[2]);
							// When op code 0 succeeds, op code 7 is written one second later
							// through a main-looper handler, and runCmd is set so that no later
							// path sends it again. The cast requires the context to be an
							// Activity.
							if (data[2] == 1) {

								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										handler = new Handler(Looper.getMainLooper());
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												WriteCommand command = new WriteCommand();
												command.op_code = new byte[] {7};
												writeCharacteristic(command);
												runCmd = true;
											}
										}, 1000);
									}
								});
							}
						}
					}


				} else if (characteristic.getUuid().equals(FITNESS_MACHINE_STATUS) && data != null && data.length >= 1) {
					Helper.log(TAG, "02xxxx=xx=x=x=x==x=xx=x=x" + ((data[0] == 2) && (data[1] == 2)));
					Helper.log(TAG, "04xxxx=xx=x=x=x==x=xx=x=x" + (data[0] == 4));

					// The first status byte selects the event. Codes with no matching case fall
					// out of the switch, and the message is still forwarded below.
					switch (data[0]) {

					case 0:
						break;

					case (byte) 255:
						// control permission lost
						Helper.log(TAG, "Fitness Machine Status | Op Code: Control Permission Lost");
						break;

					case (byte) 0x01:
						// reset
						Helper.log(TAG, "Fitness Machine Status | Op Code: Reset");
						// A reset also tells the listener to move to the summary.
						goToSummary(false);
						listener.onGoToSummary();
						break;
					case (byte) 0x02:
						// stopped or paused
						Helper.log(TAG, "Fitness Machine Status | Op Code: Fitness Machine Stopped or Paused by the User");
						// The stop-or-pause parameter sits in the second byte. A one-byte message
						// is treated as 0 and matches neither case.
						switch (data.length > 1 ? data[1] : 0) {
						case (byte) 0x01:
							// stopped
							Helper.log(TAG, " parameter = Stop");
							goToSummary(false);
							break;
						case (byte) 0x02:
							// paused
							Helper.log(TAG, " parameter = Pause");
							listener.onWorkoutPause();
							break;
						}
						break;
					case (byte) 0x03:
						// stopped by safety key
						Helper.log(TAG, "Fitness Machine Status | Op Code: Fitness Machine Stopped by Safety Key");
						break;
					case (byte) 0x04:
						// started or resumed by user
						Helper.log(TAG, "Fitness Machine Status | Op Code: Fitness Machine Started or Resumed by the User");
						// Start or resume reports through onWorkoutPause as well, so the listener
						// has to track its own paused state to tell the two apart.
						listener.onWorkoutPause();
						break;
					case (byte) 0x05:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Target Speed Changed");
						break;
					case (byte) 0x06:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Target Incline Changed");
						break;
					case (byte) 0x07:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Target Resistance Level Changed");
						break;
					case (byte) 0x08:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Target Power Changed");
						break;
					case (byte) 0x09:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Target Heart Rate Changed");
						break;
					case (byte) 0x0A:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Targeted Expended Energy Changed");
						break;
					case (byte) 0x0B:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Targeted Number of Steps Changed");
						break;
					case (byte) 0x0C:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Targeted Number of Strides Changed");
						break;
					case (byte) 0x0D:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Targeted Distance Changed");
						break;
					case (byte) 0x0E:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Targeted Training Time Changed");
						break;
					case (byte) 0x0F:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Targeted Time in Two Heart Rate Zones Changed");
						break;
					case (byte) 0x10:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Targeted Time in Three Heart Rate Zones Changed");
						break;
					case (byte) 0x11:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Targeted Time in Five Heart Rate Zones Changed");
						break;
					case (byte) 0x12:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Indoor Bike Simulation Parameters Changed");
						break;
					case (byte) 0x13:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Wheel Circumference Changed");
						break;
					case (byte) 0x14:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Spin Down Status");
						break;
					case (byte) 0x15:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Targeted Cadence Changed");
						break;
					case (byte) 0x16:
						Helper.log(TAG, "Fitness Machine Status | Op Code: Reserved for Future Use");
						break;
					}
				} else if (characteristic.getUuid().equals(TRAINING_STATUS) && data != null && data.length >= 2) {
					// Training status is only logged here; listeners get the raw bytes through
					// onCharacteristicChanged.
					Helper.log(TAG, "xx00" + " TRAINING_STATUS" + "data0=" + (int) data[0] + "data1=" + (int) data[1]);
				}
				Helper.log(TAG, "=-=-=-=Array-=-=-=-=-=-=-=-" + Arrays.toString(data));
				// Every notification is forwarded after the local handling, whether or not it
				// matched a branch above.
				listener.onCharacteristicChanged(gatt, characteristic);
			}


			@Override
			public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
				super.onDescriptorRead(gatt, descriptor, status);
				logthis("onDescriptorRead");
				if (status == BluetoothGatt.GATT_SUCCESS) {

					byte[] data = descriptor.getValue();
					logthis("Descriptor: " + data.toString());
				} else if (status == BluetoothGatt.GATT_READ_NOT_PERMITTED) {

					logthis("No permitted to read a descriptor");
				} else if (status == BluetoothGatt.GATT_FAILURE) {

					logthis("failed to read a descriptor");
				}
				listener.onDescriptorRead(gatt, descriptor, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
				super.onDescriptorWrite(gatt, descriptor, status);
				Helper.log(TAG, "onDescriptorWrite:" + descriptor.getCharacteristic().getUuid() + " status:" + status);
				boolean subscribing = false;
				// Pops entries until one actually starts a descriptor write. A false return means
				// no callback will follow to continue the chain, so entries with a missing
				// characteristic or descriptor are dropped and the next one is tried.
				while (!subscribing && notifyList != null && notifyList.size() > 0) {
					//订阅完成，就不管成败了，继续遍历订阅
					subscribing = setCharacteristicNotification(notifyList.get(0).uuid, notifyList.get(0).isIndication, true);
					notifyList.remove(0);
				}
				// Reached when the queue is empty or every remaining entry failed. Subscriptions
				// count as finished, and if startConsole was set and the start command has not run
				// yet, the control handshake begins.
				if (!subscribing) {
					notifySubscriptionSuccess = true;
					Helper.log(TAG, "onDescriptorWrite: finished!!!");
					if (!runCmd && startConsole) {
						consoleConnect();

					}
				}
			}

		});
	}

	/**
	 * Set by startConnect and startConnectHeartRateStrap. The callbacks call these without null
	 * checks, so each connect method must receive a listener.
	 */
	public ConnectManagerListener listener;
	public ConnectManagerListener listenerHeartRate;

	/**
	 * Implemented by the screens that follow a connection. onFinishedConnect and
	 * onConnectionStateChange both fire on each state change, and onGetModel receives the image
	 * path from the equipment lookup.
	 */
	public interface ConnectManagerListener {
		void onOperationFailed();

		void onWorkoutPause();

		void onGoToSummary();

		void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

		void onServicesDiscovered(BluetoothGatt gatt, int status);

		void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

		void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

		void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic);

		void onDescriptorRead(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status);

		void onFinishedConnect(BluetoothGatt gatt, int connectStatus);
		
		void onGetModel(String path);
	}

	/**
	 * Opens a second, separate connection for a heart rate strap, with its own handle and
	 * listener. Unlike startConnect, this does not close an earlier strap handle;
	 * heartRateDisconnectAll does that.
	 */
	public void startConnectHeartRateStrap(final Context context, ScanResult scanResult, final BleDevice device, final ConnectManagerListener listener) {
		listenerHeartRate = listener;
		this.context = context;
		this.scanResultHeartRate = scanResult;
		Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=listener__heartrate" + listener);

		gattHeartRate = scanResultHeartRate.getDevice().connectGatt(context, false, new BluetoothGattCallback() {


			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				super.onConnectionStateChange(gatt, status, newState);
				Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=Y11111onConnectionStateChange===" + newState);
				logthis("==-=-=-=-=-=-=-=-==-=Y11111onConnectionStateChange===+++++" + listener);
				// 连接状态改变
				connectStatusHeartRate = newState;
				Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=YcurrentDevice===" + currentDevice);
				Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=YcurrentHeartRateDevice===" + currentHeartRateDevice);

				// The connect type is updated only when the caller assigned currentHeartRateDevice
				// beforehand; otherwise only the listeners hear about the change.
				if (currentHeartRateDevice != null) {
					if (newState == 2) {

						Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=ScanResult======= 2222" + String.valueOf(scanResult));
						currentHeartRateDevice.setConnectType(BleDevice.ConnectType.CONNECT);

						listener.onFinishedConnect(gatt, connectStatusHeartRate);

					} else if (newState == 0) {
						Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=ScanResult======= 0000" + String.valueOf(scanResult));

						currentHeartRateDevice.setConnectType(BleDevice.ConnectType.DISCONNECT);

						currentHeartRateDevice = null;
						listener.onFinishedConnect(gatt, connectStatusHeartRate);

						gattHeartRate.close();
					} else {
						Helper.log(TAG, "==-=-=-=-=-=-=-=-==-=ScanResult======= 11111" + String.valueOf(scanResult));


						currentHeartRateDevice.setConnectType(BleDevice.ConnectType.DISCONNECT);

						currentHeartRateDevice = null;
						listener.onFinishedConnect(gatt, connectStatusHeartRate);

					}
				}
				// Reached through the singleton's listenerHeartRate, which matches this callback's
				// listener only when the strap was connected through getInstance().
				getInstance().listenerHeartRate.onConnectionStateChange(gatt, status, newState);

				// 去搜索蓝牙服务
				gatt.discoverServices();
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				super.onServicesDiscovered(gatt, status);

				logthis("OnserviceDiscovered");
				// For the strap, discovery only logs services and starts no reads. Subscribing to
				// heart rate is left to setCharacteristicHeartRate.
				for (BluetoothGattService service : gatt.getServices()) {
					logthis("UUID IS " + service.getUuid().toString());

					for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {

						// 判断属性
						int charaProp = characteristic.getProperties();
						if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0x00) {
							logthis("no Notify==== ");
						} else {
							logthis("hasNotify==== ");
						}
						logthis("char name is==== " + characteristic.getUuid().toString());
						logthis("char value is==== " + characteristic.getValue());


					}
				}
				listener.onServicesDiscovered(gatt, status);
			}

			@Override
			public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				super.onCharacteristicRead(gatt, characteristic, status);
				if (currentHeartRateDevice != null) {

					Helper.log(TAG, "ScanResult======= zzz0" + currentHeartRateDevice.getScanResult());
				}
				logthis("OnCharacteristicRead===================");
				if (status == BluetoothGatt.GATT_SUCCESS) {
					// 针对数据进行操作
					String result = new String(characteristic.getValue());
					logthis("char is " + result);

				} else if (status == BluetoothGatt.GATT_READ_NOT_PERMITTED) {
					logthis("No permitted to read a characteristic");
				} else if (status == BluetoothGatt.GATT_FAILURE) {
					logthis("failed to read a characteristic");
				}

				// Forwarded for every status; unlike the machine path, no further read is chained
				// from here.
				listener.onCharacteristicRead(gatt, characteristic, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {


				if (status != BluetoothGatt.GATT_SUCCESS) {
					Log.d(("onCharacteristicWrite"), "Failed write, retrying: " + status);

					Helper.log(TAG,"onCharacteristicWrite========Failed write, retrying:====="+BaseUtils.bytesToHexString(characteristic.getValue()));
				}
				Log.d(("onCharacteristicWrite="), BaseUtils.bytesToHexString(characteristic.getValue()));
				Helper.log(TAG, "onCharacteristicWrite uuid==========" + characteristic.getUuid().toString());

				byte[] data = characteristic.getValue();
				Helper.log(TAG, "onCharacteristicWrite=============" + BaseUtils.bytesToHexString(characteristic.getValue()));
				if (data != null && data.length > 0) {
					final StringBuilder stringBuilder = new StringBuilder(data.length);
					for (byte byteChar : data)
						stringBuilder.append(String.format("%02X ", byteChar));
					Helper.log(TAG, "Response Data=:" + stringBuilder.toString() + " status=" + status);
				} else {
					Helper.log(TAG, "Response Data=:" + "0000");
				}

				super.onCharacteristicWrite(gatt, characteristic, status);
				listener.onCharacteristicWrite(gatt, characteristic, status);
			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
				Helper.log(TAG, "onCharacteristicChanged");
				byte[] data = characteristic.getValue();
				String value = BaseUtils.bytesToHexString(characteristic.getValue());

				if (data != null && data.length > 0) {
					final StringBuilder stringBuilder = new StringBuilder(data.length);
					for (byte byteChar : data)
						stringBuilder.append(String.format("%02X ", byteChar));
					Helper.log(TAG, "接收到的數據:" + stringBuilder.toString());
					Helper.log(TAG, "接收到的數據長度:" + data.length);
				}

				// Strap notifications are passed straight to the listener with no parsing here.
				listener.onCharacteristicChanged(gatt, characteristic);

			}

			@Override
			public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
				super.onDescriptorRead(gatt, descriptor, status);
				logthis("onDescriptorRead");
				if (status == BluetoothGatt.GATT_SUCCESS) {

					byte[] data = descriptor.getValue();
					logthis("Descriptor: " + data.toString());
				} else if (status == BluetoothGatt.GATT_READ_NOT_PERMITTED) {

					logthis("No permitted to read a descriptor");
				} else if (status == BluetoothGatt.GATT_FAILURE) {

					logthis("failed to read a descriptor");
				}
				listener.onDescriptorRead(gatt, descriptor, status);
			}
		});
	}


	/**
	 * Works only on characteristics of the fitness machine service. It returns true only when a
	 * descriptor write was queued, which tells onDescriptorWrite that another callback will
	 * follow. The descriptor always gets an enable value, whatever enabled is.
	 */
	public boolean setCharacteristicNotification(UUID char_name, boolean indication, boolean enabled) {
		if (gatt == null) {
			Helper.log(TAG, "mBluetoothGatt is null");
			return false;
		}
		BluetoothGattService service = gatt.getService(FITNESS_MACHINE_SERVICE);
		if (service == null) {
			Helper.log(TAG, "FITNESS_MACHINE_SERVICE  is null");
			return false;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(char_name);
		if (characteristic == null) {
			Helper.log(TAG, "characteristic is null");
			return false;
		}
		// Turns on local delivery to onCharacteristicChanged. The device itself starts sending
		// only after the DESCR descriptor is written below.
		gatt.setCharacteristicNotification(characteristic, enabled);

		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCR);
		if (descriptor == null) {
			Helper.log(TAG, "descriptor is null");
			return false;
		}
		// The indication value asks the device for acknowledged updates; the notification value
		// asks for unacknowledged ones.
		if (indication) {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		} else {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		}

		// Returns false if Android cannot queue the write, for example while another GATT request
		// is still pending.
		boolean ret = gatt.writeDescriptor(descriptor);

		if (ret) {
			Helper.log(TAG, "setCharacteristicNotification success");
		}
		return ret;
	}

	/**
	 * Same steps on the strap connection's heart rate service, always enabling local delivery. The
	 * strap callback has no onDescriptorWrite handler, so nothing is chained after this write.
	 */
	public boolean setCharacteristicHeartRate(UUID char_name, boolean indication) {
		if (gattHeartRate == null) {
			Helper.log(TAG, "mBluetoothGatt is null");
			return false;
		}
		BluetoothGattService service = gattHeartRate.getService(UUID_BLE_SERVICE_HEART_RATE);
		if (service == null) {
			Helper.log(TAG, "HeartRate   Service is null");
			return false;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(char_name);
		if (characteristic == null) {
			Helper.log(TAG, "characteristic is null");
			return false;
		}
		gattHeartRate.setCharacteristicNotification(characteristic, true);

		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCR);
		if (descriptor == null) {
			Helper.log(TAG, "descriptor is null");
			return false;
		}
		if (indication) {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		} else {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		}

		boolean ret = gattHeartRate.writeDescriptor(descriptor);

		if (ret) {
			Helper.log(TAG, "setCharacteristicNotification success");
		}
		return ret;
	}


	// FITNESS_MACHINE_CONTROL_POINT
	public boolean writeCharacteristic(final WriteCommand writeCommand) {
		// Writes one command to the machine's control point. Returns false when there is no
		// connection, service or characteristic, when the write cannot be queued, or when anything
		// throws.
		boolean write = false;
		try {
			Log.e(TAG, "value:" + Arrays.toString(writeCommand.op_code));
			if (gatt == null) {
				Log.e(TAG, "lost connection===================");
				return false;
			}

			BluetoothGattService characteristicService = gatt.getService(FITNESS_MACHINE_SERVICE);


			if (characteristicService == null) {
				Log.e(TAG, "service not found!================");
				return false;
			}

			BluetoothGattCharacteristic characteristic = characteristicService.getCharacteristic(FITNESS_MACHINE_CONTROL_POINT);

			if (characteristic == null) {
				Log.e(TAG, "char not found!");
				return false;
			}

			// With a value, the payload is the op code byte followed by the value as a
			// little-endian unsigned 16-bit number. Op code 2 with value 500 (0x01F4) becomes 02
			// F4 01 in a buffer of writeCommand.length plus one bytes.
			if (writeCommand.value != null) {
				byte[] byte01 = new byte[writeCommand.length + 1];

				characteristic.setValue(byte01);

				characteristic.setValue(writeCommand.op_code[0], BluetoothGattCharacteristic.FORMAT_UINT8, 0);
				characteristic.setValue(Integer.valueOf(writeCommand.value), BluetoothGattCharacteristic.FORMAT_UINT16, 1);
	
			} else {
				// Without a value, the op code array is sent as it is, for example {7} or {0} from
				// the handshake.
				characteristic.setValue(writeCommand.op_code);
				Helper.log(TAG,"xx00  ConnectManager============op=="+writeCommand.op_code[0]);
			}

			// The default write type waits for the device's response, and onCharacteristicWrite
			// then reports the outcome.
			characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
			
			write = gatt.writeCharacteristic(characteristic);




		} catch (Exception e) {
			e.printStackTrace();
		}


		return write;
	}


	/**
	 * Clears currentDevice, then disconnects, closes and nulls the machine handle, so later writes
	 * and subscriptions return false. Does nothing when no handle exists.
	 */
	public void disconnectAll() {


		if (gatt != null) {

			currentDevice = null;

			gatt.disconnect();
			gatt.close();

			Helper.log(TAG, "00x disconnectAll ConnectManger");
			gatt = null;

		}

	}

	/**
	 * Static counterpart for the strap: clears currentHeartRateDevice and disconnects, closes and
	 * nulls the strap handle.
	 */
	public static void heartRateDisconnectAll() {


		if (gattHeartRate != null) {

			currentHeartRateDevice = null;

			gattHeartRate.disconnect();
			gattHeartRate.close();

			Helper.log(TAG, "00x disconnectAll ConnectManger HeartRate");
			gattHeartRate = null;

		}

	}

	/**
	 * The holder class is loaded on the first getInstance call, and JVM class initialization
	 * creates INSTANCE exactly once.
	 */
	private static final class SingletonHolder {
		private static final ConnectManager INSTANCE = new ConnectManager();

	}

	public static final ConnectManager getInstance() {
		Helper.log(TAG, "getInstance================================");
		return SingletonHolder.INSTANCE;
	}


	/**
	 * Prints only when context is an Activity, by posting to its UI thread, so these lines can
	 * appear after Helper.log lines written later.
	 */
	public void logthis(final String s) {
		if (context instanceof Activity) {
			((Activity)context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Log.d(TAG, s);
				}

			});
		}
	}

	/**
	 * Machine feature flags indexed by bit number, 17 entries for bits 0 to 16. They stay null
	 * until the feature characteristic is read, which the isSupport checks allow for.
	 */
	public static List<Boolean> fitnessMachineFeatures;
	public static List<VaMachineType> connectFilter;
	public static List<Boolean> fitnessMachineFeaturesTargetSetting;
	
	/**
	 * Limits copied from the supported-range reads, in whatever units the DataRecord parsers
	 * produce; they are shared app-wide.
	 */
	public static float speedMaximum;
	public static float inclineMaximum;
	public static float resistanceMaximum;
	public static float speedMinimum;
	public static float inclineMinimum;
	public static float resistanceMinimum;

	/**
	 * UUID.fromString ignores letter case, so the upper-case and lower-case forms here compare
	 * equal with the UUIDs a device reports.
	 */
	public static UUID FITNESS_MACHINE_SERVICE = UUID.fromString("00001826-0000-1000-8000-00805F9B34FB");
	public static UUID DEVICE_INFORMATION_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805F9B34FB");


	public static final UUID FINESS_MACHINE_FEATURE = UUID.fromString("00002acc-0000-1000-8000-00805F9B34FB");
	public static final UUID INDOOR_BIKE_DATA = UUID.fromString("00002ad2-0000-1000-8000-00805F9B34FB");
	public static final UUID CROSS_TRAINER_DATA = UUID.fromString("00002ace-0000-1000-8000-00805F9B34FB");
	public static final UUID TREADMILL_DATA = UUID.fromString("00002acd-0000-1000-8000-00805F9B34FB");
	
	/**
	 * Holds the same UUID string as SUPPORTED_RESISTANCE_LEVEL_RANGE, so the two are
	 * interchangeable in comparisons.
	 */
	public static final UUID SUPPORT_RESISTANCE_LEVEL_RANGE = UUID.fromString(
			"00002ad6-0000-1000-8000-00805F9B34FB");
	
	public static final UUID FITNESS_MACHINE_CONTROL_POINT = UUID.fromString(
			"00002ad9-0000-1000-8000-00805F9B34FB");
	public static final UUID FITNESS_MACHINE_STATUS = UUID.fromString(
			"00002ada-0000-1000-8000-00805F9B34FB");
	public static final UUID TRAINING_STATUS = UUID.fromString(
			"00002ad3-0000-1000-8000-00805f9b34fb");
	public static final UUID UUID_BLE_SERVICE_HEART_RATE = UUID
			.fromString("0000180d-0000-1000-8000-00805f9b34fb");
	public static final UUID UUID_BLE_CHARACTERISTIC_HEART_RATE = UUID
			.fromString("00002a37-0000-1000-8000-00805f9b34fb");
	/**
	 * The descriptor that receives the enable-notification or enable-indication value to start
	 * updates from a characteristic.
	 */
	public static final UUID DESCR = UUID.fromString(
			"00002902-0000-1000-8000-00805f9b34fb");
	
	//for bls usable speed,resistance...
	
	public static final UUID SUPPORTED_SPEED_RANGE = UUID.fromString(
			"00002ad4-0000-1000-8000-00805f9b34fb");
	public static final UUID SUPPORTED_INCLINATION_RANGE = UUID.fromString(
			"00002ad5-0000-1000-8000-00805f9b34fb");
	public static final UUID SUPPORTED_RESISTANCE_LEVEL_RANGE = UUID.fromString(
			"00002ad6-0000-1000-8000-00805f9b34fb");
	public static final UUID SUPPORTED_HEART_RATE_RANGE = UUID.fromString(
			"00002ad7-0000-1000-8000-00805f9b34fb");
	public static final UUID SUPPORTED_POWER_RANGE = UUID.fromString(
			"00002ad8-0000-1000-8000-00805f9b34fb");

	public static final UUID MODEL_NUMBER = UUID.fromString(
			"00002a24-0000-1000-8000-00805F9B34FB");
	
	/**
	 * Conversion factors: kilometres per mile, centimetres per inch, pounds per kilogram and
	 * kilograms per pound.
	 */
	public static float mileUnitConvert = 1.609344f;
	public static float inchUnitConvert = 2.54f;
	public static float lbsUnitConvert = 2.2046f;
	public static float kgUnitConvert = 0.45359f;
	public static Map<String, String> devicePic = new HashMap<>();

	private Handler handler;
	/**
	 * Taken from currentDevice during service discovery; null before the first discovery.
	 */
	public static BleManager.Type workoutDeviceType = null;
	
	private boolean isSummary;

	private void goToSummary(boolean cancel) {
	}
	
	private boolean connectFalse;
	
	/**
	 * Reads feature bit 3. The null and size checks make a missing or short list answer false
	 * instead of throwing.
	 */
	public boolean isSupportIncline() {
		if (fitnessMachineFeatures != null && fitnessMachineFeatures.size() > 3 && fitnessMachineFeatures.get(3))
			return true;
		return false;
	}
	
	/**
	 * Reads feature bit 7 with the same guards.
	 */
	public boolean isSupportResistance() {
		if (fitnessMachineFeatures != null && fitnessMachineFeatures.size() > 7 && fitnessMachineFeatures.get(7))
			return true;
		return false;
	}

	/**
	 * Reads target-setting bit 1 with the same guards.
	 */
	public boolean isSupportInclineTargetSetting() {
		if (fitnessMachineFeaturesTargetSetting != null && fitnessMachineFeaturesTargetSetting.size() > 1 && fitnessMachineFeaturesTargetSetting.get(1))
			return true;
		return false;
	}

	/**
	 * Reads target-setting bit 2 with the same guards.
	 */
	public boolean isSupportResistanceTargetSetting() {
		if (fitnessMachineFeaturesTargetSetting != null && fitnessMachineFeaturesTargetSetting.size() > 2 && fitnessMachineFeaturesTargetSetting.get(2))
			return true;
		return false;
	}

	/**
	 * Writes op code 7. If the device replies with result 5, onCharacteristicChanged writes op
	 * code 0 and, once that succeeds, writes op code 7 again after one second.
	 */
	public void consoleConnect() {

		WriteCommand command2 = new WriteCommand();
		command2.op_code = new byte[] {7};
		writeCharacteristic(command2);

	}
}
