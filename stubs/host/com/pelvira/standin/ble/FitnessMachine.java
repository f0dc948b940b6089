/*
 * Stand-in fitness machine (tests and the start only): a BLE FTMS server of one machine type. It advertises service
 * 0x1826 with its machine type, serves the FTMS and device-information services, answers control-point writes with
 * indications as a machine does ("control not permitted" until control is requested), and sends training data of
 * its type every second (or on sendTrainingData), from what it was told to do.
 */
package com.pelvira.standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FitnessMachine extends BleStandIn {
    public static final UUID FITNESS_MACHINE_SERVICE = uuid16(0x1826);
    public static final UUID FEATURES = uuid16(0x2ACC);
    public static final UUID TRAINING_STATUS = uuid16(0x2AD3);
    public static final UUID CONTROL_POINT = uuid16(0x2AD9);
    public static final UUID MACHINE_STATUS = uuid16(0x2ADA);
    public static final UUID MODEL_NUMBER = uuid16(0x2A24);

    private static final int READ = BluetoothGattCharacteristic.PROPERTY_READ;
    private static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
    private static final int SPEED_TARGET = 0x01, INCLINE_TARGET = 0x02, RESISTANCE_TARGET = 0x04, POWER_TARGET = 0x08,
            HEART_RATE_TARGET = 0x10;
    private static final int SUCCESS = 0x01, NOT_SUPPORTED = 0x02, INVALID_PARAMETER = 0x03, NOT_PERMITTED = 0x05;

    /** Machine types with their training-data characteristic, feature bits and target settings. */
    public enum Type {
        TREADMILL(0x2ACD, 0x120C, SPEED_TARGET | INCLINE_TARGET | HEART_RATE_TARGET),
        CROSS_TRAINER(0x2ACE, 0x52C4, RESISTANCE_TARGET | POWER_TARGET),
        STEP_CLIMBER(0x2ACF, 0x1240, RESISTANCE_TARGET),
        STAIR_CLIMBER(0x2AD0, 0x1240, RESISTANCE_TARGET),
        ROWER(0x2AD1, 0x5206, RESISTANCE_TARGET | POWER_TARGET),
        INDOOR_BIKE(0x2AD2, 0x5286, RESISTANCE_TARGET | POWER_TARGET);

        public final UUID trainingData;
        final int shortUuid;
        final int features;
        final int targets;

        Type(int trainingData, int features, int targets) {
            this.trainingData = uuid16(trainingData);
            this.shortUuid = trainingData;
            this.features = features;
            this.targets = targets;
        }
    }

    // Supported ranges {minimum, maximum, increment} in FTMS units (0.01 km/h, 0.1 %, 0.1, W, bpm)
    private static final int[] SPEED_RANGE = {80, 2000, 10}, INCLINE_RANGE = {-30, 150, 5}, RESISTANCE_RANGE = {10, 200, 10},
            POWER_RANGE = {25, 500, 5}, HEART_RATE_RANGE = {60, 190, 1};

    private final Type type;
    private String modelNumber;
    private int features;
    private int targets;
    private boolean control;
    private boolean running;
    private boolean paused;
    private int targetSpeed;
    private int incline;
    private int resistance = RESISTANCE_RANGE[0];
    private int targetPower;
    private int targetHeartRate;
    private int elapsedTime;
    private double distance;

    public FitnessMachine(Type type, String name, String address) {
        super(name, address);
        this.type = type;
        modelNumber = name + "-" + type.ordinal();
        features = type.features;
        targets = type.targets;
    }

    public Type getType() {
        return type;
    }

    /** The model number the device-information service reports (set before connecting). */
    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    /** Fitness Machine Features and Target Setting Features bits (set before connecting); ranges follow the targets. */
    public void setFeatures(int machineFeatures, int targetSettings) {
        features = machineFeatures;
        targets = targetSettings;
    }

    public boolean hasControl() {
        return control;
    }

    public boolean isRunning() {
        return running;
    }

    /** Current speed in 0.01 km/h. */
    public int getSpeed() {
        if (!running) {
            return 0;
        }
        return type == Type.TREADMILL ? Math.max(targetSpeed, SPEED_RANGE[0]) : 2000;
    }

    public int getIncline() {
        return incline;
    }

    public int getResistance() {
        return resistance;
    }

    public int getPower() {
        return running ? (targetPower > 0 ? targetPower : 100) : 0;
    }

    public int getTargetHeartRate() {
        return targetHeartRate;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public List<byte[]> getControlPointWrites() {
        return getWrites(CONTROL_POINT);
    }

    /** Sends one training-data frame of the current state now; false when the phone has not subscribed. */
    public boolean sendTrainingData() {
        return notify(type.trainingData, trainingData());
    }

    /** Sends the given training-data frame. */
    public boolean sendTrainingData(byte[] frame) {
        return notify(type.trainingData, frame);
    }

    @Override
    protected byte[] advertisingData() {
        // Flags: machine available; Fitness Machine Type: the type's bit
        return advertisingData(0x1826, new byte[]{0x01, (byte) (1 << type.ordinal()), 0x00});
    }

    @Override
    protected List<BluetoothGattService> services() {
        BluetoothGattService ftms = new BluetoothGattService(FITNESS_MACHINE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(ftms, 0x2ACC, READ, new Frame().u32(features).u32(targets).bytes());
        characteristic(ftms, 0x2AD3, READ | NOTIFY, new byte[]{0x00, 0x01});
        characteristic(ftms, 0x2AD9, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE, null);
        characteristic(ftms, 0x2ADA, NOTIFY, null);
        characteristic(ftms, type.shortUuid, NOTIFY, null);
        range(ftms, SPEED_TARGET, 0x2AD4, SPEED_RANGE);
        range(ftms, INCLINE_TARGET, 0x2AD5, INCLINE_RANGE);
        range(ftms, RESISTANCE_TARGET, 0x2AD6, RESISTANCE_RANGE);
        range(ftms, POWER_TARGET, 0x2AD8, POWER_RANGE);
        if ((targets & HEART_RATE_TARGET) != 0) {
            characteristic(ftms, 0x2AD7, READ, new byte[]{(byte) HEART_RATE_RANGE[0], (byte) HEART_RATE_RANGE[1],
                    (byte) HEART_RATE_RANGE[2]});
        }
        BluetoothGattService info = new BluetoothGattService(uuid16(0x180A), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(info, 0x2A24, READ, modelNumber.getBytes(StandardCharsets.UTF_8));
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(ftms);
        services.add(info);
        return services;
    }

    private void range(BluetoothGattService ftms, int target, int uuid, int[] range) {
        if ((targets & target) != 0) {
            characteristic(ftms, uuid, READ, new Frame().u16(range[0]).u16(range[1]).u16(range[2]).bytes());
        }
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (!CONTROL_POINT.equals(characteristic) || value.length == 0) {
            return;
        }
        int op = value[0] & 0xFF;
        int parameter = parameter(value);
        int result = SUCCESS;
        byte[] status = null;
        if (op != 0x00 && !control) {
            result = NOT_PERMITTED;
        } else if (op == 0x00) {
            control = true;
        } else if (op == 0x01) {
            control = false;
            running = false;
            paused = false;
            elapsedTime = 0;
            distance = 0;
            status = new byte[]{0x01};
        } else if (op >= 0x02 && op <= 0x06) {
            int[][] ranges = {SPEED_RANGE, INCLINE_RANGE, RESISTANCE_RANGE, POWER_RANGE, HEART_RATE_RANGE};
            int[] range = ranges[op - 2];
            if ((targets & (1 << (op - 2))) == 0) {
                result = NOT_SUPPORTED;
            } else if (value.length < 2 || parameter < range[0] || parameter > range[1]) {
                result = INVALID_PARAMETER;
            } else {
                setTarget(op, parameter);
                // Machine status 0x05..0x09: target changed, with the new target (resistance as UINT8)
                status = op == 0x04 ? new byte[]{0x07, (byte) parameter}
                        : op == 0x06 ? new byte[]{0x09, (byte) parameter}
                        : new byte[]{(byte) (op + 3), (byte) parameter, (byte) (parameter >> 8)};
            }
        } else if (op == 0x07) {
            if (!paused) {
                elapsedTime = 0;
                distance = 0;
            }
            running = true;
            paused = false;
            status = new byte[]{0x04};
        } else if (op == 0x08 && (parameter == 1 || parameter == 2)) {
            running = false;
            paused = parameter == 2;
            status = new byte[]{0x02, (byte) parameter};
        } else {
            result = op == 0x08 ? INVALID_PARAMETER : NOT_SUPPORTED;
        }
        notify(CONTROL_POINT, new byte[]{(byte) 0x80, (byte) op, (byte) result});
        if (status != null) {
            notify(MACHINE_STATUS, status);
        }
        if (result == SUCCESS && (op == 0x07 || op == 0x08)) {
            // Training status: manual mode (quick start) while running, else idle
            notify(TRAINING_STATUS, new byte[]{0x00, (byte) (running ? 0x0D : 0x01)});
        }
    }

    private static int parameter(byte[] value) {
        if (value.length == 2) {
            return value[1] & 0xFF;
        }
        return value.length >= 3 ? (short) ((value[1] & 0xFF) | (value[2] << 8)) : 0;
    }

    private void setTarget(int op, int value) {
        switch (op) {
            case 0x02:
                targetSpeed = value;
                break;
            case 0x03:
                incline = value;
                break;
            case 0x04:
                resistance = value;
                break;
            case 0x05:
                targetPower = value;
                break;
            default:
                targetHeartRate = value;
        }
    }

    @Override
    protected void tick() {
        if (running) {
            elapsedTime++;
            distance += getSpeed() / 360.0;
        }
        sendTrainingData();
    }

    /** A training-data frame as the FTMS specification lays it out for this machine type. */
    private byte[] trainingData() {
        int d = (int) distance;
        int cadence = running ? 80 : 0;
        Frame f = new Frame();
        switch (type) {
            case TREADMILL:
                // speed, total distance, inclination + ramp angle, expended energy, elapsed time
                f.u16(0x048C).u16(getSpeed()).u24(d).u16(incline).u16(0);
                break;
            case CROSS_TRAINER:
                // speed, total distance, step rate, resistance, power, expended energy, elapsed time
                f.u24(0x258C).u16(getSpeed()).u24(d).u16(cadence).u16(cadence).u16(resistance).u16(getPower());
                break;
            case STEP_CLIMBER:
                // floors + step count, step rate, expended energy, elapsed time
                f.u16(0x0092).u16(elapsedTime / 30).u16(elapsedTime).u16(cadence);
                break;
            case STAIR_CLIMBER:
                // floors, step rate, expended energy, elapsed time
                f.u16(0x0122).u16(elapsedTime / 30).u16(cadence);
                break;
            case ROWER:
                // stroke rate + count, total distance, power, expended energy, elapsed time
                f.u16(0x0924).u8(running ? 48 : 0).u16(elapsedTime * 24 / 60).u24(d).u16(getPower());
                break;
            default:
                // speed, cadence, total distance, resistance (an indoor bike's in whole levels), power, expended energy, elapsed time
                f.u16(0x0974).u16(getSpeed()).u16(cadence * 2).u24(d).u16(resistance / 10).u16(getPower());
        }
        return f.u16(elapsedTime / 6).u16(running ? 600 : 0).u8(running ? 10 : 0).u16(elapsedTime).bytes();
    }

    /** Little-endian frame builder. */
    static class Frame {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Frame u8(int v) {
            out.write(v);
            return this;
        }

        Frame u16(int v) {
            return u8(v).u8(v >> 8);
        }

        Frame u24(int v) {
            return u16(v).u8(v >> 16);
        }

        Frame u32(int v) {
            return u16(v).u16(v >> 16);
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
