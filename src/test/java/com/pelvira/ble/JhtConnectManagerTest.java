/*
 * Drives JhtConnectManager and JhtBleScanner end to end against a FitnessMachine treadmill and a
 * HeartRateStrap, both powered on in setUp after Bluetooth is switched on and the manager is
 * initialized. Most tests scan for one address with scanFor, wrap the single result in a BleEntity
 * and pass it to connect, then call run before asserting. Connection events go to the shared
 * Events recorder, and data and control-point replies go to callbacks registered on the manager.
 * What the machine saw is read back from the FitnessMachine object, and tearDown stops any scan
 * left running.
 */
package com.pelvira.ble;

import static com.pelvira.ble.BleTestSupport.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.device.ModelNumberDataCallback;
import com.pelvira.ble.ftms.data.BleEntity;
import com.pelvira.ble.ftms.data.impl.ControlPointDataCallback;
import com.pelvira.ble.ftms.data.impl.TreadmillDataCallback;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.ble.hr.data.HeartRateData;
import com.pelvira.ble.hr.data.HeartRateDataCallback;
import com.pelvira.ble.profile.ftms.ControlPointDataType;
import com.pelvira.standin.ble.BleStandIn;
import com.pelvira.standin.ble.FitnessMachine;
import com.pelvira.standin.ble.HeartRateStrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Bluetooth jobs through JhtConnectManager, as the app calls it, against the stand-in machine and strap. */
@RunWith(RobolectricTestRunner.class)
public class JhtConnectManagerTest {
    private static final String TREADMILL = "00:11:22:33:44:01";
    private static final String BIKE = "00:11:22:33:44:02";
    private static final String STRAP = "00:11:22:33:44:03";

    /**
     * Obtained from getInstance rather than constructed, and setUp calls initialize on it before
     * each test.
     */
    private final JhtConnectManager manager = JhtConnectManager.getInstance();
    /**
     * Records connection changes as strings such as "connecting <address>" and "connected
     * <address>", which the tests compare as whole ordered lists.
     */
    private final BleTestSupport.Events events = new BleTestSupport.Events();
    private FitnessMachine treadmill;
    private HeartRateStrap strap;

    @Before
    public void setUp() {
        // The adapter is turned on first, and the devices are powered on only after the manager
        // has been initialized.
        BleStandIn.bluetoothOn();
        manager.initialize(RuntimeEnvironment.getApplication());
        treadmill = new FitnessMachine(FitnessMachine.Type.TREADMILL, "JFTMRunner", TREADMILL);
        strap = new HeartRateStrap("Polar H10", STRAP);
        treadmill.powerOn();
        strap.powerOn();
    }

    @After
    public void tearDown() {
        JhtBleScanner.getInstance().stopScan();
    }

    /**
     * Scans with the heart-rate filter when strap is true and the machine filter otherwise, and
     * asserts that the batches saw exactly this one address. The first entry of the last batch is
     * wrapped in a BleEntity, the form connect takes.
     */
    private BleEntity scanFor(String address, boolean strap) {
        BleTestSupport.Batches batches = new BleTestSupport.Batches();
        if (strap) {
            JhtBleScanner.getInstance().scanHeartRateDevice(batches, address);
        } else {
            JhtBleScanner.getInstance().scanFtmsBleDevice(batches, address);
        }
        // Gives the scan a little over a second before stopping it, so the assertion below fails
        // if the address never showed up or another one did.
        run(1100);
        JhtBleScanner.getInstance().stopScan();
        assertEquals(Collections.singletonList(address), batches.addresses());
        return new BleEntity(batches.last.get(0));
    }

    /**
     * Scan, then connect, then run(500) so that the connection has settled before callers assert
     * on it.
     */
    private void connectTreadmill() {
        manager.connect(scanFor(TREADMILL, false), events);
        run(500);
    }

    @Test
    public void scanFindsMachinesOrStrapsOnly() {
        // A second machine is powered on, so the machine scan must return both machines and leave
        // out the strap.
        new FitnessMachine(FitnessMachine.Type.INDOOR_BIKE, "JFBKBike", BIKE).powerOn();
        BleTestSupport.Batches machines = new BleTestSupport.Batches();
        JhtBleScanner.getInstance().scanFtmsBleDevice(machines);
        run(1100);
        // The addresses are sorted because the test does not fix the order in which the two
        // machines are found.
        assertEquals(Arrays.asList(TREADMILL, BIKE), sorted(machines.addresses()));
        BleEntity bike = new BleEntity(machines.last.get(machines.addresses().indexOf(BIKE)));
        assertEquals(FtmsType.IndoorBike, bike.getType());
        // The advertised name is "JFBKBike" but the expected name is "Bike", so the name BleEntity
        // reports is not simply the advertised one.
        assertEquals("Bike", bike.getName());

        BleTestSupport.Batches straps = new BleTestSupport.Batches();
        JhtBleScanner.getInstance().scanHeartRateDevice(straps);
        run(1100);
        assertEquals(Collections.singletonList(STRAP), straps.addresses());
        assertEquals(FtmsType.HearRate, new BleEntity(straps.last.get(0)).getType());

        // Only the given address: autoConnectFtms finds and connects that machine
        manager.autoConnectFtms(BIKE, events);
        // The wait is longer than in connectTreadmill because autoConnectFtms has to both scan and
        // connect.
        run(1500);
        assertEquals(BIKE, manager.getFtmsDevice().getAddress());
        assertEquals(FtmsType.IndoorBike, manager.getFtmsDevice().getType());
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void connectReachesReadyWithFeaturesRangesAndModelNumber() {
        // The model number is set, and the callback registered, before connecting, because the
        // value is delivered during connection setup.
        treadmill.setModelNumber("T5-XR");
        List<String> model = new ArrayList<>();
        manager.setModelNumberDataCallback(new ModelNumberDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, String des) {
                model.add(des);
            }
        });
        connectTreadmill();

        // Exactly two events in this order: connecting and then connected, with nothing else in
        // between.
        assertEquals(Arrays.asList("connecting " + TREADMILL, "connected " + TREADMILL), events.events);
        assertTrue(manager.isFtmsConnected());
        assertEquals(FtmsType.Treadmill, manager.getFtmsDevice().getType());
        assertTrue(manager.isSupportSpeedSetting());
        assertTrue(manager.isSupportInclinationSetting());
        assertFalse(manager.isSupportResistanceSetting());
        // The features and ranges checked here are already available right after connecting, and
        // no extra request is made for them.
        assertEquals(2000, manager.getRangeSpeed().maxSpeed);
        assertEquals(-30, manager.getRangeInclination().minInclination);
        assertEquals(Collections.singletonList("T5-XR"), model);
    }

    @Test
    public void treadmillDataArrivesAfterSubscribing() {
        connectTreadmill();
        List<TreadmillData> received = new ArrayList<>();
        manager.setTreadmillDataCallback(new TreadmillDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, TreadmillData data) {
                received.add(data);
            }
        });
        // Permission is requested before starting. Without it the machine refuses the start, as
        // controlNotPermittedArrivesAsError shows.
        manager.requestControlPermission();
        manager.startOrResumeWorkout();
        run(2100);

        // About two seconds of running yield exactly two treadmill records, and the second one
        // carries the reported speed of 80 with inclination 0.
        assertEquals(2, received.size());
        TreadmillData last = received.get(1);
        assertEquals(80, last.getInstantaneousSpeed().value);
        assertEquals(0, last.getInclination().value);
    }

    @Test
    public void callbacksSetBeforeConnectingStillGetTheData() {
        List<TreadmillData> received = new ArrayList<>();
        manager.setTreadmillDataCallback(new TreadmillDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, TreadmillData data) {
                received.add(data);
            }
        });
        List<Integer> bpm = new ArrayList<>();
        manager.setHeartRateDataCallback(new HeartRateDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, HeartRateData data) {
                bpm.add(data.getHeartRate().value);
            }
        });
        connectTreadmill();
        manager.connect(scanFor(STRAP, true), events);
        run(500);
        manager.requestControlPermission();
        manager.startOrResumeWorkout();
        strap.sendHeartRate(123);
        run(1100);

        assertFalse(received.isEmpty());
        // contains rather than equality, so other readings that arrive during run(1100) do not
        // fail the test.
        assertTrue(bpm.contains(123));
    }

    /**
     * Turns control-point replies into strings: "ok <op>" for success and "error <code> for <op>"
     * for a refusal, so a test can compare the whole sequence. Spin-down responses are ignored.
     */
    private static class Replies extends ControlPointDataCallback {
        final List<String> replies = new ArrayList<>();

        @Override
        public void onSuccessResponse(BluetoothDevice device, int op) {
            replies.add("ok " + op);
        }

        @Override
        public void onFTMSRequestError(BluetoothDevice device, int errorCode, int op) {
            replies.add("error " + errorCode + " for " + op);
        }

        @Override
        public void onSpinDownControlSuccessResponse(BluetoothDevice device, ControlPointDataType.SpinDownResponse response) {
        }
    }

    @Test
    public void speedCommandReachesMachineAndItsReplyArrives() throws Exception {
        connectTreadmill();
        Replies replies = new Replies();
        manager.setControlPointDataCallback(replies);
        manager.requestControlPermission();
        // 1250 is 0x04E2, so the machine should receive opcode 0x02 followed by 0xE2 and then
        // 0x04, low byte first.
        manager.setTargetSpeed(1250);
        run(100);

        List<byte[]> writes = treadmill.getControlPointWrites();
        assertArrayEquals(new byte[]{0x02, (byte) 0xE2, 0x04}, writes.get(writes.size() - 1));
        // Two successes in order: op 0 answers the permission request and op 2 answers the speed
        // setting.
        assertEquals(Arrays.asList("ok 0", "ok 2"), replies.replies);
    }

    @Test
    public void controlNotPermittedArrivesAsError() {
        connectTreadmill();
        Replies replies = new Replies();
        manager.setControlPointDataCallback(replies);
        manager.startOrResumeWorkout();
        run(100);

        // Without requestControlPermission, the start (op 7) is answered with error code 5, and
        // the treadmill does not start running.
        assertEquals(Collections.singletonList("error 5 for 7"), replies.replies);
        assertFalse(treadmill.isRunning());
    }

    @Test
    public void heartRateArrivesFromStrap() {
        manager.connect(scanFor(STRAP, true), events);
        run(500);
        List<Integer> bpm = new ArrayList<>();
        manager.setHeartRateDataCallback(new HeartRateDataCallback() {
            @Override
            public void onReceiveData(BluetoothDevice device, HeartRateData data) {
                bpm.add(data.getHeartRate().value);
            }
        });
        strap.sendHeartRate(123);
        run(10);

        assertTrue(manager.isHrConnected());
        // A single sendHeartRate produces exactly one callback value.
        assertEquals(Collections.singletonList(123), bpm);
    }

    @Test
    public void strapReconnectsFromTheEntityTheManagerHandedOut() {
        manager.connect(scanFor(STRAP, true), events);
        run(500);
        // The entity the manager hands out for the connected strap is reused after disconnecting,
        // so connect must work from it without a new scan.
        BleEntity connected = manager.getHrDevice();
        manager.disconnectHeartRate();
        run(100);
        manager.connect(connected, events);
        run(500);

        assertTrue(manager.isHrConnected());
        assertTrue(strap.isConnected());
    }

    @Test
    public void disconnectReachesConnectionCallback() {
        connectTreadmill();
        manager.disconnectFtms();
        run(100);

        // The disconnecting and disconnected events follow the two connection events, and
        // afterwards the manager reports no device and not connected.
        assertEquals(Arrays.asList("connecting " + TREADMILL, "connected " + TREADMILL,
                "disconnecting " + TREADMILL, "disconnected " + TREADMILL), events.events);
        assertFalse(treadmill.isConnected());
        assertFalse(manager.isFtmsConnected());
        assertNull(manager.getFtmsDevice());
    }
}
