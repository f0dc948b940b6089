package com.pelvira.fitdisplay2.jobs;

import static com.pelvira.fitdisplay2.jobs.JobSupport.await;
import static com.pelvira.fitdisplay2.jobs.JobSupport.next;
import static com.pelvira.fitdisplay2.jobs.JobSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.NumberPicker;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelvira.ble.JhtBleScanner;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.AddMyEquipmentActivity;
import com.pelvira.fitdisplay2.controller.AddMyHeartRateStrapActivity;
import com.pelvira.fitdisplay2.controller.HeartRateStrapEditActivity;
import com.pelvira.fitdisplay2.controller.MainPageActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.util.SPUtils;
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
    private static final String TREADMILL = "00:11:22:33:66:01";
    private static final String STRAP = "00:11:22:33:66:03";

    private BackendStandIn server;

    @Before
    public void setUp() {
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
        JhtBleScanner.getInstance().stopScan();
        JhtConnectManager.getInstance().disconnectAll();
        run(1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the image
    public void pairedTreadmillIsSavedAndShownWithTheImageOfItsModel() {
        FitnessMachine treadmill = new FitnessMachine(FitnessMachine.Type.TREADMILL, "JFTMRunner", TREADMILL);
        treadmill.setModelNumber("T-700");
        treadmill.powerOn();
        // after sign-up the app opens on the equipment tab
        ActivityController<MainPageActivity> mainPage = Robolectric.buildActivity(MainPageActivity.class,
                new Intent().putExtra("isComeBack", false)).setup();
        mainPage.get().findViewById(R.id.tv_add_equipment).performClick();
        mainPage.pause().stop();
        Activity add = next(mainPage.get(), AddMyEquipmentActivity.class);
        add.findViewById(R.id.tv_search).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(add.isFinishing());

        mainPage.restart().start().resume();
        await(() -> String.valueOf(SPUtils.getInstance().decryptString("ftms_devices")).contains("/files/equipment/t700.png"));
        assertEquals(TREADMILL, JhtConnectManager.getInstance().getFtmsDevice().getAddress());
        // the equipment tab shows the connected machine with the image the server has for its model
        JobSupport.onScreen(mainPage.get());
        Uri image = Uri.parse(server.baseUrl() + "/files/equipment/t700.png");
        await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(image));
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
        await(() -> Arrays.asList(picker.getDisplayedValues()).contains("Polar H10"));
        add.findViewById(R.id.add_btn).performClick();
        assertTrue(add.isFinishing());
        assertEquals(STRAP, SPUtils.getInstance().decryptString("heart_rate_auto_address"));

        edit.restart().start().resume();
        await(() -> JhtConnectManager.getInstance().isHrConnected());
        assertEquals(STRAP, JhtConnectManager.getInstance().getHrDevice().getAddress());
    }
}
