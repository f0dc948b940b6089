/*
 * Runs two equipment journeys through real activities under Robolectric. setUp provides a
 * signed-in user, Bluetooth on, an initialized manager, and a powered treadmill already stored as
 * paired. The saved-device list and the auto-connect address are written through
 * SPUtils.encryptString under the same keys that the forgetting test later reads back. One test
 * starts a workout with no machine connected and follows it into the scan screen until the
 * treadmill connects. The other lets the main page connect the paired machine, then forgets it
 * through the equipment menu and its confirmation sheet.
 */
package com.pelvira.fitdisplay2.controller;

import static com.pelvira.fitdisplay2.controller.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvira.ble.JhtBleScanner;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.BaseBottomSheetDialog;
import com.pelvira.standin.ble.BleStandIn;
import com.pelvira.standin.ble.FitnessMachine;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A paired treadmill: a workout without a machine opens the scan, which connects it; it can be forgotten. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentScreensTest {
    private static final String TREADMILL = "00:11:22:33:55:01";
    private final JhtConnectManager manager = JhtConnectManager.getInstance();
    private FitnessMachine treadmill;

    @Before
    public void setUp() throws Exception {
        ScreenTests.signIn(BackendStandIn.start());
        BleStandIn.bluetoothOn();
        manager.initialize(AppApplication.getContext());
        treadmill = new FitnessMachine(FitnessMachine.Type.TREADMILL, "JFTMRunner", TREADMILL);
        treadmill.powerOn();
        // paired before, as AddMyEquipmentActivity saves it
        BleEquipmentEntity saved = new BleEquipmentEntity();
        saved.setName("JFTMRunner");
        saved.setAddress(TREADMILL);
        saved.setType(FtmsType.Treadmill);
        // The list is stored as a JSON array of BleEquipmentEntity. After forgetting, it must be
        // the empty array "[]".
        SPUtils.getInstance().encryptString("ftms_devices", new Gson().toJson(Collections.singletonList(saved)));
        // This is stored separately from the list, and forgetting must remove it so that
        // decryptString returns null.
        SPUtils.getInstance().encryptString("ftms_auto_address", TREADMILL);
    }

    @After
    public void tearDown() {
        JhtBleScanner.getInstance().stopScan();
        // Disconnects only when a machine is still connected, so the next test does not start with
        // this one's connection.
        if (manager.getFtmsDevice() != null) manager.disconnectFtms();
    }

    @Test
    public void workoutWithoutMachineOpensScanThatConnectsIt() throws Exception {
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        page.findViewById(R.id.sprint8_workout_btn).performClick();
        // Runs the work posted by the first click, so that the setup button's click below has
        // something to act on.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.workout_setup_btn).performClick();
        Intent toScan = shadowOf(page).getNextStartedActivity();
        assertEquals(EquipmentScanActivity.class.getName(), toScan.getComponent().getClassName());

        Robolectric.buildActivity(EquipmentScanActivity.class, toScan).setup();
        // Creating the scan activity is enough to start the connection. The test waits until both
        // the treadmill and the manager report it.
        await(() -> treadmill.isConnected() && manager.getFtmsDevice() != null);
        assertEquals(TREADMILL, manager.getFtmsDevice().getAddress());
    }

    @Test
    public void forgettingTheConnectedMachine() throws Exception {
        // after sign-up the main page opens on My Equipment, which connects the paired machine
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class,
                new Intent(AppApplication.getContext(), MainPageActivity.class).putExtra("isComeBack", false)).setup().get();
        await(() -> treadmill.isConnected());
        page.findViewById(R.id.cl_equipment_connected).performClick();

        EquipmentMoreActivity more = Robolectric.buildActivity(EquipmentMoreActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView actions = more.findViewById(R.id.rvBleActions);
        // The test relies on the first row being the forget action. Its confirmation is the bottom
        // sheet registered under the tag "tag".
        actions.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseBottomSheetDialog confirm = (BaseBottomSheetDialog) more.getSupportFragmentManager().findFragmentByTag("tag");
        confirm.requireView().findViewById(R.id.btnAction).performClick();

        await(() -> !treadmill.isConnected());
        assertNull(manager.getFtmsDevice());
        assertEquals("[]", SPUtils.getInstance().decryptString("ftms_devices"));
        assertNull(SPUtils.getInstance().decryptString("ftms_auto_address"));
        // Forgetting also closes the equipment menu.
        assertTrue(more.isFinishing());
    }
}
