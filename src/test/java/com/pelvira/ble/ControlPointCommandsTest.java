/*
 * Drives JhtConnectManager against FitnessMachine objects under Robolectric and checks the exact
 * control-point bytes each command writes. Every helper lets the main looper run so that queued
 * Bluetooth work finishes before the newest write is read.
 */
package com.pelvira.ble;

import static com.pelvira.ble.BleTestSupport.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.pelvira.ble.constant.FtmsType;
import com.pelvira.standin.ble.BleStandIn;
import com.pelvira.standin.ble.FitnessMachine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The control-point commands JhtConnectManager writes to a machine, as bytes, and the clamps to its supported ranges. */
@RunWith(RobolectricTestRunner.class)
public class ControlPointCommandsTest {
    private final JhtConnectManager manager = JhtConnectManager.getInstance();

    @Before
    public void setUp() {
        BleStandIn.bluetoothOn();
        manager.initialize(RuntimeEnvironment.getApplication());
    }

    private FitnessMachine connect(FitnessMachine.Type type, FtmsType ftmsType) {
        // The last address byte is 10 plus the type's ordinal, in decimal, so each machine type
        // gets its own address.
        FitnessMachine machine = new FitnessMachine(type, "Machine", "00:11:22:33:44:" + (10 + type.ordinal()));
        machine.powerOn();
        manager.connect(machine.getDevice(), ftmsType, null);
        run(500);
        return machine;
    }

    private static byte[] last(FitnessMachine machine) {
        // Ten milliseconds of looper time let the write just issued arrive before the newest one
        // is taken.
        run(10);
        List<byte[]> writes = machine.getControlPointWrites();
        return writes.get(writes.size() - 1);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low eight bits, so 0xE2, which is 226, yields the same byte
            // the manager sends.
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void commandsAsBytes() throws Exception {
        FitnessMachine treadmill = connect(FitnessMachine.Type.TREADMILL, FtmsType.Treadmill);
        manager.requestControlPermission();
        // Requesting control is the bare opcode 0x00, and start or resume is 0x07, with no
        // parameter.
        assertArrayEquals(bytes(0x00), last(treadmill));
        manager.startOrResumeWorkout();
        assertArrayEquals(bytes(0x07), last(treadmill));
        manager.setTargetSpeed(1250);
        // 1250 is 0x04E2, which is sent low byte first after opcode 0x02.
        assertArrayEquals(bytes(0x02, 0xE2, 0x04), last(treadmill));
        manager.setTargetInclination(-15);
        // As 16-bit two's complement, -15 is 0xFFF1, so 0xF1 comes first.
        assertArrayEquals(bytes(0x03, 0xF1, 0xFF), last(treadmill));
        manager.setTargetHeartRate(140);
        assertArrayEquals(bytes(0x06, 0x8C), last(treadmill));
        manager.pauseWorkout();
        // Pause and stop share opcode 0x08 and differ only in the parameter: 0x02 for pause, 0x01
        // for stop.
        assertArrayEquals(bytes(0x08, 0x02), last(treadmill));
        manager.stopWorkout();
        assertArrayEquals(bytes(0x08, 0x01), last(treadmill));

        FitnessMachine bike = connect(FitnessMachine.Type.INDOOR_BIKE, FtmsType.IndoorBike);
        manager.setTargetResistance(50);
        // 50 is 0x32 and 150 is 0x96, each sent as a 16-bit little-endian value.
        assertArrayEquals(bytes(0x04, 0x32, 0x00), last(bike));
        manager.setTargetPower(150);
        assertArrayEquals(bytes(0x05, 0x96, 0x00), last(bike));
    }

    @Test
    public void targetsAreClampedToTheSupportedRanges() throws Exception {
        // A treadmill that sets but does not measure inclination
        FitnessMachine treadmill = new FitnessMachine(FitnessMachine.Type.TREADMILL, "Treadmill", "00:11:22:33:44:20");
        treadmill.setFeatures(0x1204, 0x13);
        treadmill.powerOn();
        manager.connect(treadmill.getDevice(), FtmsType.Treadmill, null);
        run(500);
        manager.setTargetSpeed(5000);
        // 5000 comes out as 0x07D0, which is 2000, and the next call raises 10 to 0x0050, which is
        // 80.
        assertArrayEquals(bytes(0x02, 0xD0, 0x07), last(treadmill));
        manager.setTargetSpeed(10);
        assertArrayEquals(bytes(0x02, 0x50, 0x00), last(treadmill));
        manager.setTargetInclination(-100);
        // -100 is raised to 0xFFE2, which is -30, and a heart rate of 250 is lowered to 0xBE,
        // which is 190.
        assertArrayEquals(bytes(0x03, 0xE2, 0xFF), last(treadmill));
        manager.setTargetHeartRate(250);
        assertArrayEquals(bytes(0x06, 0xBE), last(treadmill));
        // The write count is taken first so the test can show that the resistance call adds
        // nothing.
        int written = treadmill.getControlPointWrites().size();
        manager.setTargetResistance(50);
        run(10);
        assertEquals("no resistance setting on a treadmill", written, treadmill.getControlPointWrites().size());

        // A step climber sets resistance without measuring it
        FitnessMachine climber = connect(FitnessMachine.Type.STEP_CLIMBER, FtmsType.StepClimber);
        manager.setTargetResistance(500);
        // 500 is cut to 0xC8, which is 200, and a power target of 1 is raised to 0x19, which is
        // 25.
        assertArrayEquals(bytes(0x04, 0xC8, 0x00), last(climber));
        FitnessMachine bike = connect(FitnessMachine.Type.INDOOR_BIKE, FtmsType.IndoorBike);
        manager.setTargetPower(1);
        assertArrayEquals(bytes(0x05, 0x19, 0x00), last(bike));
    }
}
