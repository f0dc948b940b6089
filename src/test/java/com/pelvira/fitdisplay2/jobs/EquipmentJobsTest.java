/*
 * Tests that pair a fitness machine and a heart-rate strap by clicking through the app's screens
 * under Robolectric. Each test powers on a FitnessMachine or HeartRateStrap, builds the first
 * screen with an ActivityController, and clicks through to the next activity. It then uses await
 * to wait for scan, connect and download results that arrive asynchronously. setUp prepares
 * Bluetooth, permissions and a signed-in server before every test, and tearDown stops scanning and
 * disconnects. The JhtBleScanner and JhtConnectManager singletons outlive each test's activities,
 * so without tearDown a scan or connection would carry into the next test. Outcomes are checked
 * through values stored in SPUtils, the connection manager's devices and the views on screen.
 */
package com.pelvira.fitdisplay2.jobs;

import static com.pelvira.fitdisplay2.jobs.JobSupport.assertSeen;
import static com.pelvira.fitdisplay2.jobs.JobSupport.await;
import static com.pelvira.fitdisplay2.jobs.JobSupport.next;
import static com.pelvira.fitdisplay2.jobs.JobSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelvira.ble.JhtBleScanner;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.AddMyEquipmentActivity;
import com.pelvira.fitdisplay2.controller.AddMyHeartRateStrapActivity;
import com.pelvira.fitdisplay2.controller.EquipmentMoreActivity;
import com.pelvira.fitdisplay2.controller.HeartRateStrapForgetActivity;
import com.pelvira.fitdisplay2.controller.HeartRateStrapEditActivity;
import com.pelvira.fitdisplay2.controller.MainPageActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.BaseBottomSheetDialog;
import com.pelvira.standin.ble.BleStandIn;
import com.pelvira.standin.ble.FitnessMachine;
import com.pelvira.standin.ble.HeartRateStrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Pairing a fitness machine and a heart-rate strap, through the app's screens, against the BLE and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentJobsTest {
    /**
     * Bluetooth addresses the test devices use. Assertions compare stored or connected addresses
     * with these, so each device has its own address and a match shows which device the app
     * picked.
     */
    private static final String TREADMILL = "00:11:22:33:66:01";
    private static final String STRAP = "00:11:22:33:66:03";
    private static final String ROWER = "00:11:22:33:66:04";
    private static final String CHEST_STRAP = "00:11:22:33:66:05";

    /**
     * Comes from JobSupport.launched in setUp. The treadmill test builds the expected image URI
     * from its baseUrl.
     */
    private BackendStandIn server;

    @Before
    public void setUp() {
        // The server has to exist before signedIn at the end of setUp, which takes it as its
        // argument.
        server = JobSupport.launched();
        // frames come with the looper's clock: AddMyEquipment's endless search animation would otherwise run to its end at once
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        BleStandIn.bluetoothOn();
        JhtConnectManager.getInstance().initialize(app);
        // the user allowed Bluetooth when asked
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        JobSupport.signedIn(server);
    }

    @After
    public void tearDown() {
        // Scanning and connections live in singletons rather than in the destroyed activities, so
        // they are ended here explicitly.
        JhtBleScanner.getInstance().stopScan();
        JhtConnectManager.getInstance().disconnectAll();
        run(1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the image
    public void pairedTreadmillIsSavedAndShownWithTheImageOfItsModel() {
        // The saved-device check below expects the image path the server has for this model
        // number, so the model number is set before the machine powers on.
        FitnessMachine treadmill = new FitnessMachine(FitnessMachine.Type.TREADMILL, "JFTMRunner", TREADMILL);
        treadmill.setModelNumber("T-700");
        treadmill.powerOn();
        // after sign-up the app opens on the equipment tab
        ActivityController<MainPageActivity> mainPage = Robolectric.buildActivity(MainPageActivity.class,
                new Intent().putExtra("isComeBack", false)).setup();
        mainPage.get().findViewById(R.id.tv_add_equipment).performClick();
        // Robolectric does not move the launching activity through its lifecycle, so the main page
        // is paused and stopped by hand, as if the new screen covered it.
        mainPage.pause().stop();
        Activity add = next(mainPage.get(), AddMyEquipmentActivity.class);
        add.findViewById(R.id.tv_search).performClick();
        // The search shows a dialog once the powered-on treadmill is found. Confirming with tv_ok
        // picks the machine and finishes the add screen.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(add.isFinishing());

        // Restarting and resuming brings the main page back as if the user returned to it.
        // String.valueOf keeps contains from throwing while nothing is stored yet: a null result
        // becomes the text "null", which lacks the image path, so await keeps polling.
        mainPage.restart().start().resume();
        await(() -> String.valueOf(SPUtils.getInstance().decryptString("ftms_devices")).contains("/files/equipment/t700.png"));
        assertEquals(TREADMILL, JhtConnectManager.getInstance().getFtmsDevice().getAddress());
        // the equipment tab shows the connected machine with the image the server has for its model
        JobSupport.onScreen(mainPage.get());
        Uri image = Uri.parse(server.baseUrl() + "/files/equipment/t700.png");
        // The bitmap only reaches Fresco's memory cache once it has been fetched and decoded,
        // which is why this test runs in native graphics mode.
        await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(image));
    }

    @Test
    public void leavingASearchEndsIt() {
        ActivityController<AddMyEquipmentActivity> add = Robolectric.buildActivity(AddMyEquipmentActivity.class).setup();
        add.get().findViewById(R.id.tv_search).performClick();
        // Lets the search get under way before it is left with tv_later and the activity is
        // destroyed.
        run(2);
        add.get().findViewById(R.id.tv_later).performClick();
        add.pause().stop().destroy();

        // The rower powers on only after the screen is gone. If the search had kept running,
        // finding it would raise the picker dialog, so no dialog may exist after the five steps.
        new FitnessMachine(FitnessMachine.Type.ROWER, "JRower", ROWER).powerOn();
        run(5);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void addedStrapIsStoredAndConnected() {
        HeartRateStrap strap = new HeartRateStrap("Polar H10", STRAP);
        strap.powerOn();
        ActivityController<HeartRateStrapEditActivity> edit = Robolectric.buildActivity(HeartRateStrapEditActivity.class,
                new Intent().putExtra("edit", true).putExtra("accessories", true)).setup();
        edit.get().findViewById(R.id.edit_btn).performClick();
        edit.pause().stop();
        Activity add = next(edit.get(), AddMyHeartRateStrapActivity.class);
        NumberPicker picker = add.findViewById(R.id.picker);
        // The picker's values are filled in only as straps are found, so the test waits until the
        // powered-on strap's name is listed before adding.
        await(() -> Arrays.asList(picker.getDisplayedValues()).contains("Polar H10"));
        add.findViewById(R.id.add_btn).performClick();
        assertTrue(add.isFinishing());
        // The address is already stored when the add screen finishes, before the edit screen comes
        // back.
        assertEquals(STRAP, SPUtils.getInstance().decryptString("heart_rate_auto_address"));

        edit.restart().start().resume();
        // The test expects the resumed edit screen to connect to the stored strap without any
        // further click.
        await(() -> JhtConnectManager.getInstance().isHrConnected());
        assertEquals(STRAP, JhtConnectManager.getInstance().getHrDevice().getAddress());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void machineScreensCanBeSeenAndTapped() {
        new FitnessMachine(FitnessMachine.Type.ROWER, "JRower", ROWER).powerOn();
        ActivityController<MainPageActivity> mainPage = Robolectric.buildActivity(MainPageActivity.class,
                new Intent().putExtra("isComeBack", false)).setup();
        MainPageActivity page = mainPage.get();
        // Before anything is added, the main page shows the empty equipment tab.
        assertSeen(page, R.id.add_equipment_title, R.id.tv_add_equipment, R.id.tv_no_equipment, R.id.btn_equipment_view);
        page.findViewById(R.id.tv_add_equipment).performClick();
        mainPage.pause().stop();
        Activity add = next(page, AddMyEquipmentActivity.class);
        assertSeen(add, R.id.title, R.id.tv_later, R.id.tv_title, R.id.tv_step1, R.id.tv_step2, R.id.tv_search);
        add.findViewById(R.id.tv_search).performClick();
        // After tv_search, the same activity shows its searching state.
        assertSeen(add, R.id.tv_search_title, R.id.progress, R.id.txt_status, R.id.tv_cancel_search);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertSeen(picker.findViewById(R.id.iv_close), picker.findViewById(R.id.tv_title), picker.findViewById(R.id.picker),
                picker.findViewById(R.id.tv_ok));
        picker.findViewById(R.id.tv_ok).performClick();

        // the added machine connects: Disconnect drops it to the list, where Connect takes it back
        mainPage.restart().start().resume();
        // Connecting takes time, so the test waits for the connected card and for its toggle to
        // read Disconnect.
        await(() -> page.findViewById(R.id.cl_equipment_connected).isShown()
                && "Disconnect".equals(title(page.findViewById(R.id.tb_equipment_connected))));
        assertSeen(page, R.id.sdv_equipment_connected, R.id.tv_equipment_name_connected, R.id.tb_equipment_connected);
        // Disconnecting moves the machine out of the connected card into rv_equipment. There it
        // must appear as exactly one row offering Connect.
        page.findViewById(R.id.tb_equipment_connected).performClick();
        RecyclerView machines = page.findViewById(R.id.rv_equipment);
        await(() -> machines.getChildCount() == 1 && "Connect".equals(title(machines.getChildAt(0).findViewById(R.id.btn_connect))));
        assertSeen(machines.getChildAt(0).findViewById(R.id.txt_title), machines.getChildAt(0).findViewById(R.id.btn_connect));
        machines.getChildAt(0).findViewById(R.id.btn_connect).performClick();
        await(() -> page.findViewById(R.id.cl_equipment_connected).isShown());

        // Tapping the connected card opens the machine's detail screen, which is checked like the
        // strap's forget screen.
        page.findViewById(R.id.cl_equipment_connected).performClick();
        assertForgetScreens(next(page, EquipmentMoreActivity.class));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strapScreensCanBeSeenAndTapped() {
        new HeartRateStrap("Chest Strap", CHEST_STRAP).powerOn();
        ActivityController<HeartRateStrapEditActivity> edit = Robolectric.buildActivity(HeartRateStrapEditActivity.class,
                new Intent().putExtra("edit", true).putExtra("accessories", true)).setup();
        assertSeen(edit.get(), R.id.iv_back, R.id.edit_btn, R.id.lav_loading);
        edit.get().findViewById(R.id.edit_btn).performClick();
        edit.pause().stop();
        Activity add = next(edit.get(), AddMyHeartRateStrapActivity.class);
        NumberPicker picker = add.findViewById(R.id.picker);
        await(() -> Arrays.asList(picker.getDisplayedValues()).contains("Chest Strap"));
        assertSeen(add, R.id.close_btn, R.id.title, R.id.picker, R.id.add_btn);
        add.findViewById(R.id.add_btn).performClick();

        // the added strap connects: Disconnect, then Connect in its row
        edit.restart().start().resume();
        RecyclerView straps = edit.get().findViewById(R.id.rv_devices);
        // The count stays 1 through the Disconnect, Connect, Disconnect round: the same row only
        // changes its label each time, and no second entry appears.
        await(() -> straps.getChildCount() == 1 && "Disconnect".equals(title(straps.getChildAt(0).findViewById(R.id.btn_connect))));
        assertSeen(straps.getChildAt(0).findViewById(R.id.txt_title), straps.getChildAt(0).findViewById(R.id.btn_connect));
        straps.getChildAt(0).findViewById(R.id.btn_connect).performClick();
        await(() -> straps.getChildCount() == 1 && "Connect".equals(title(straps.getChildAt(0).findViewById(R.id.btn_connect))));
        assertSeen(straps.getChildAt(0).findViewById(R.id.txt_title), straps.getChildAt(0).findViewById(R.id.btn_connect));
        straps.getChildAt(0).findViewById(R.id.btn_connect).performClick();
        await(() -> straps.getChildCount() == 1 && "Disconnect".equals(title(straps.getChildAt(0).findViewById(R.id.btn_connect))));

        // Tapping the row itself, not its button, opens the strap's forget screen.
        straps.getChildAt(0).performClick();
        assertForgetScreens(next(edit.get(), HeartRateStrapForgetActivity.class));
    }

    // a saved device's screen and its forget action's confirmation sheet
    private static void assertForgetScreens(FragmentActivity forget) {
        // Gives the action list a step to lay out its rows; before that, getChildAt(0) can return
        // null.
        run(1);
        View action = ((RecyclerView) forget.findViewById(R.id.rvBleActions)).getChildAt(0);
        assertSeen(forget.findViewById(R.id.clBack), forget.findViewById(R.id.tvDeviceName), action);
        action.performClick();
        // The sheet is shown as a fragment, which is attached in a later step. requireView throws
        // IllegalStateException if the fragment has no view yet.
        run(1);
        View sheet = ((BaseBottomSheetDialog) forget.getSupportFragmentManager().findFragmentByTag("tag")).requireView();
        assertSeen(sheet.findViewById(R.id.tvTitle), sheet.findViewById(R.id.btnClose), sheet.findViewById(R.id.tvContent),
                sheet.findViewById(R.id.btnAction));

        // the screen turns: Android rebuilds it, and the sheet with it, from the saved state
        Bundle state = new Bundle();
        // Saves state the way Android does before a configuration change. The new activity of the
        // same class and intent is then set up from that Bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(forget, state);
        FragmentActivity turned = Robolectric.buildActivity(forget.getClass(), forget.getIntent()).setup(state).get();
        run(1);
        sheet = ((BaseBottomSheetDialog) turned.getSupportFragmentManager().findFragmentByTag("tag")).requireView();
        // The rebuilt sheet must still show the forget title, so it is restored from saved state
        // rather than lost or built empty.
        assertEquals(forget.getString(R.string.ForgetEquipment), ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
    }

    // the label a view.ToggleButton shows
    private static String title(View toggle) {
        // Reads tv_title inside the toggle; the tests compare it with Disconnect or Connect to
        // tell the connection state.
        return ((TextView) toggle.findViewById(R.id.tv_title)).getText().toString();
    }
}
