/*
 * Feeds hand-built FTMS and heart-rate notification payloads to the library's data callbacks and
 * checks the fields they parse. Each test subclasses a callback so that onReceiveData stores the
 * parsed object in the shared received field, calls onDataReceived with bytes made by bytes(), and
 * casts received back to check its values. Payloads are little-endian: two flag bytes (three for
 * the cross trainer), then the fields those flags switch on. Further tests check that parsed
 * machine data survives a Parcel round trip, that a speed-range record is not changed by a later
 * one, and that elapsed time is filled in when a machine stops sending it.
 */
package com.pelvira.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvira.ble.ftms.data.impl.CrossTrainerDataCallback;
import com.pelvira.ble.ftms.data.impl.IndoorBikeDataCallback;
import com.pelvira.ble.ftms.data.impl.RowerDataCallback;
import com.pelvira.ble.ftms.data.impl.StairClimberDataCallback;
import com.pelvira.ble.ftms.data.impl.StepClimberDataCallback;
import com.pelvira.ble.ftms.data.impl.TreadmillDataCallback;
import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.ftms.data.train.RowerData;
import com.pelvira.ble.ftms.data.train.StairClimberData;
import com.pelvira.ble.ftms.data.train.StepClimberData;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.ble.hr.data.HeartRateData;
import com.pelvira.ble.hr.data.HeartRateDataCallback;
import com.pelvira.ble_library.data.Data;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordSupportedSpeedRange;
import com.pelvira.fitdisplay2.model.BleDeviceModel.SupportedSpeedRangeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** Training and heart-rate data, parsed from the bytes a machine sends, through the library's own callbacks. */
@RunWith(RobolectricTestRunner.class)
public class TrainingDataParsingTest {
    /**
     * Robolectric's default adapter supplies a device object for this address, which serves as the
     * sender of every payload.
     */
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    /**
     * Last parsed object, written by whichever callback a test created; each test reads it right
     * after its onDataReceived call, so the test relies on that call delivering the data before it
     * returns.
     */
    private Object received;

    /**
     * Takes ints so that values above 0x7F need no casts; each is cut to its low 8 bits, so 0xD2
     * becomes the byte -46.
     */
    private static Data bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return new Data(b);
    }

    /**
     * The payload carries an elapsed time of 0x012C (300), but with count time off the callback
     * reports none; it still has to step over those two bytes, or remaining time would read 300
     * instead of 600. Speed 0xD2,0x04 gives 1234, distance 0x88,0x13,0x00 gives 5000, and force
     * 0xFB,0xFF is signed, so it reads -5.
     */
    @Test
    public void treadmillFieldsAfterElapsedTimeStayInPlace() {
        // flags 0x1C04: speed, total distance, elapsed time, remaining time, force on belt + power
        new TreadmillDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, TreadmillData data) {
                received = data;
            }
        }.onDataReceived(device, bytes(0x04, 0x1C, 0xD2, 0x04, 0x88, 0x13, 0x00, 0x2C, 0x01, 0x58, 0x02, 0xFB, 0xFF, 0x96, 0x00));
        TreadmillData t = (TreadmillData) received;
        assertEquals(1234, t.getInstantaneousSpeed().value);
        assertEquals(5000, t.getTotalDistance().value);
        assertNull(t.getElapsedTime());
        assertEquals(600, t.getRemainingTime().value);
        assertEquals(-5, t.getForceBelt().value);
        assertEquals(150, t.getPowerOutput().value);
    }

    /**
     * With setHasCountTime on, the callback supplies an elapsed time when a payload lacks one.
     */
    @Test
    public void elapsedTimeCountsOnOncePerSecondWhenTheMachineStopsSendingIt() throws Exception {
        List<Integer> elapsed = new ArrayList<>();
        TreadmillDataCallback callback = new TreadmillDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, TreadmillData data) {
                if (data.getElapsedTime() != null) {
                    elapsed.add(data.getElapsedTime().value);
                }
            }
        };
        callback.setHasCountTime(true);
        // flags 0x0400: speed, elapsed time 10 s; then speed only, three times in the next second
        callback.onDataReceived(device, bytes(0x00, 0x04, 0xE8, 0x03, 0x0A, 0x00));
        // The three speed-only payloads arrive 0.6 s after the first; the test expects exactly one
        // more count among them, 11, not one per payload.
        Thread.sleep(600);
        for (int i = 0; i < 3; i++) {
            callback.onDataReceived(device, bytes(0x00, 0x00, 0xE8, 0x03));
        }
        assertEquals(Arrays.asList(10, 11), elapsed);
    }

    /**
     * Speed 1000, resistance 50, elapsed 60 (0x3C) and remaining 3600 (0x0E10). The same payload
     * is parsed twice: with count time off, elapsed is null; with it on, the payload's own 60 is
     * reported. Remaining stays 3600 both times.
     */
    @Test
    public void crossTrainerFieldsAfterElapsedTimeStayInPlace() {
        // flags 0x006080 (24 bits): speed, resistance, elapsed time, remaining time
        CrossTrainerDataCallback callback = new CrossTrainerDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, CrossTrainerData data) {
                received = data;
            }
        };
        callback.onDataReceived(device, bytes(0x80, 0x60, 0x00, 0xE8, 0x03, 0x32, 0x00, 0x3C, 0x00, 0x10, 0x0E));
        CrossTrainerData c = (CrossTrainerData) received;
        assertEquals(1000, c.getInstantaneousSpeed().value);
        assertEquals(50, c.getResistanceLevel().value);
        assertNull(c.getElapsedTime());
        assertEquals(3600, c.getRemainingTime().value);

        callback.setHasCountTime(true);
        callback.onDataReceived(device, bytes(0x80, 0x60, 0x00, 0xE8, 0x03, 0x32, 0x00, 0x3C, 0x00, 0x10, 0x0E));
        assertEquals(60, ((CrossTrainerData) received).getElapsedTime().value);
        assertEquals(3600, ((CrossTrainerData) received).getRemainingTime().value);
    }

    /**
     * Elapsed time 120 (0x78) sits between step rate and remaining time and is not asserted;
     * remaining reading 1200 shows it was skipped. Floors and step count take two bytes each: 3
     * and 400.
     */
    @Test
    public void stepClimberFieldsAfterElapsedTimeStayInPlace() {
        // flags 0x0182: floors + step count, step rate, elapsed time, remaining time
        new StepClimberDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, StepClimberData data) {
                received = data;
            }
        }.onDataReceived(device, bytes(0x82, 0x01, 0x03, 0x00, 0x90, 0x01, 0x3C, 0x00, 0x78, 0x00, 0xB0, 0x04));
        StepClimberData s = (StepClimberData) received;
        assertEquals(3, s.getFloors().value);
        assertEquals(400, s.getStepCount().value);
        assertEquals(60, s.getStepPerMinute().value);
        assertEquals(1200, s.getRemainingTime().value);
    }

    /**
     * Heart rate is a single byte here (0x82 = 130), so elapsed time starts right after it;
     * remaining reads 600 only if that width is right.
     */
    @Test
    public void stairClimberData() {
        // flags 0x0342: floors, step rate, heart rate, elapsed time, remaining time
        new StairClimberDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, StairClimberData data) {
                received = data;
            }
        }.onDataReceived(device, bytes(0x42, 0x03, 0x07, 0x00, 0x48, 0x00, 0x82, 0x2C, 0x01, 0x58, 0x02));
        StairClimberData s = (StairClimberData) received;
        assertEquals(7, s.getFloors().value);
        assertEquals(72, s.getStepPerMinute().value);
        assertEquals(130, s.getHeartRate().value);
        assertEquals(600, s.getRemainingTime().value);
    }

    /**
     * First payload: stroke rate is one byte, read raw as 48, then stroke count 100, a three-byte
     * total distance of 500, power 200, total energy 45, energy per hour 600, energy per minute 10
     * and elapsed 300.
     */
    @Test
    public void rowerData() {
        // flags 0x0924: stroke rate + count, total distance, power, expended energy, elapsed time
        new RowerDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, RowerData data) {
                received = data;
            }
        }.onDataReceived(device, bytes(0x24, 0x09, 0x30, 0x64, 0x00, 0xF4, 0x01, 0x00, 0xC8, 0x00,
                0x2D, 0x00, 0x58, 0x02, 0x0A, 0x2C, 0x01));
        RowerData r = (RowerData) received;
        assertEquals(48, r.getStrokeRate().value);
        assertEquals(100, r.getStrokeCount().value);
        assertEquals(500, r.getTotalDistance().value);
        assertEquals(200, r.getInstantaneousPower().value);
        assertEquals(45, r.getTotalEnergy().value);
        assertEquals(10, r.getEnergyPerMinute().value);

        // flags 0x01A1: power, resistance level (16 bits), expended energy
        new RowerDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, RowerData data) {
                received = data;
            }
        }.onDataReceived(device, bytes(0xA1, 0x01, 0xC8, 0x00, 0x0A, 0x00, 0x2D, 0x00, 0x58, 0x02, 0x0A));
        // The second payload has bit 0 set, and its fields start straight at power (200) with no
        // stroke fields. Resistance is read as two bytes, 0x000A = 10; read as one byte, total
        // energy would become 0x2D00 = 11520 instead of 45.
        r = (RowerData) received;
        assertEquals(10, r.getResistanceLevel().value);
        assertEquals(45, r.getTotalEnergy().value);
    }

    /**
     * Speed 0x07D0 = 2000, cadence 160, resistance 40, power 250 and remaining time 0x0384 = 900,
     * each two bytes, in the order the flags list them.
     */
    @Test
    public void indoorBikeData() {
        // flags 0x1064: speed, cadence, resistance, power, remaining time
        new IndoorBikeDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, IndoorBikeData data) {
                received = data;
            }
        }.onDataReceived(device, bytes(0x64, 0x10, 0xD0, 0x07, 0xA0, 0x00, 0x28, 0x00, 0xFA, 0x00, 0x84, 0x03));
        IndoorBikeData b = (IndoorBikeData) received;
        assertEquals(2000, b.getInstantaneousSpeed().value);
        assertEquals(160, b.getInstantaneousCadence().value);
        assertEquals(40, b.getResistanceLevel().value);
        assertEquals(250, b.getInstantaneousPower().value);
        assertEquals(900, b.getRemainingTime().value);
    }

    // as an intent or bundle extra carries them
    private static Object throughAParcel(Parcelable data) {
        // Writes the object with its class name, rewinds to the start, and reads it back with this
        // class's loader. Without setDataPosition(0), the read would begin past the written data.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(data, 0);
        parcel.setDataPosition(0);
        return parcel.readParcelable(TrainingDataParsingTest.class.getClassLoader());
    }

    /**
     * Runs the same treadmill and bike payloads as the parsing tests and checks them again after a
     * Parcel round trip, so any field on which the write and read halves disagree shows up here.
     */
    @Test
    public void machineDataComesBackWholeFromAParcel() {
        new TreadmillDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, TreadmillData data) {
                received = data;
            }
        }.onDataReceived(device, bytes(0x04, 0x1C, 0xD2, 0x04, 0x88, 0x13, 0x00, 0x2C, 0x01, 0x58, 0x02, 0xFB, 0xFF, 0x96, 0x00));
        TreadmillData t = (TreadmillData) throughAParcel((TreadmillData) received);
        assertEquals(1234, t.getInstantaneousSpeed().value);
        assertEquals(5000, t.getTotalDistance().value);
        assertEquals(600, t.getRemainingTime().value);
        assertEquals(150, t.getPowerOutput().value);

        new IndoorBikeDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, IndoorBikeData data) {
                received = data;
            }
        }.onDataReceived(device, bytes(0x64, 0x10, 0xD0, 0x07, 0xA0, 0x00, 0x28, 0x00, 0xFA, 0x00, 0x84, 0x03));
        IndoorBikeData b = (IndoorBikeData) throughAParcel((IndoorBikeData) received);
        assertEquals(160, b.getInstantaneousCadence().value);
        assertEquals(40, b.getResistanceLevel().value);
        assertEquals(900, b.getRemainingTime().value);
    }

    /**
     * Values are hundredths of km/h: 0x0050 = 80 is 0.8, 0x07D0 = 2000 is 20 and 0x000A = 10 is
     * 0.1. The same characteristic is then reused with a second range, and the first record's data
     * must still read 0.8 to 20 afterwards.
     */
    @Test
    public void aSpeedRangeKeepsItsValuesWhenAnotherMachineReportsOne() {
        BluetoothGattCharacteristic range = new BluetoothGattCharacteristic(UUID.fromString("00002ad4-0000-1000-8000-00805f9b34fb"), 0, 0);
        // 0.8 to 20 km/h in steps of 0.1
        range.setValue(new byte[]{0x50, 0x00, (byte) 0xD0, 0x07, 0x0A, 0x00});
        SupportedSpeedRangeData first = new DataRecordSupportedSpeedRange(range).data;
        // 1 to 16 km/h
        range.setValue(new byte[]{0x64, 0x00, 0x40, 0x06, 0x0A, 0x00});
        new DataRecordSupportedSpeedRange(range);
        assertEquals(20, first.getMaximumSpeed().getValue(), 0.001);
        assertEquals(0.8, first.getMinimumSpeed().getValue(), 0.001);
    }

    /**
     * Flags 0x06: bit 0 is clear, so the value is 8-bit (0x48 = 72), and the contact bits make
     * isDetected true. Flags 0x19 turn on the 16-bit value (0x012C = 300), energy expended and RR
     * intervals; the two energy bytes are stepped over, and the RR values 0x0400 and 0x0200 are
     * kept raw as 1024 and 512.
     */
    @Test
    public void heartRateIn8And16BitsWithRrIntervals() {
        HeartRateDataCallback callback = new HeartRateDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, HeartRateData data) {
                received = data;
            }
        };
        callback.onDataReceived(device, bytes(0x06, 0x48));
        HeartRateData hr = (HeartRateData) received;
        assertEquals(72, hr.getHeartRate().value);
        assertTrue(hr.isDetected());

        // 16-bit value, energy expended (skipped), two RR intervals
        callback.onDataReceived(device, bytes(0x19, 0x2C, 0x01, 0x10, 0x00, 0x00, 0x04, 0x00, 0x02));
        hr = (HeartRateData) received;
        assertEquals(300, hr.getHeartRate().value);
        assertEquals(2, hr.getRrIntervals().size());
        assertEquals(1024, hr.getRrIntervals().get(0).value);
        assertEquals(512, hr.getRrIntervals().get(1).value);
    }
}
