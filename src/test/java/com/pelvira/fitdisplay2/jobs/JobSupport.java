package com.pelvira.fitdisplay2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.Screens;
import com.pelvira.fitdisplay2.controller.LoginActivity;
import com.pelvira.fitdisplay2.controller.SummaryChartActivity;
import com.pelvira.fitdisplay2.controller.SummarySprint8Activity;
import com.pelvira.fitdisplay2.controller.WelcomeActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.FeatureGoalWorkoutSetupActivity;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.standin.ble.BleStandIn;
import com.pelvira.standin.ble.FitnessMachine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Shared by the job tests: the app as MainActivity leaves it, typing, waiting for the server's answers. */
final class JobSupport {
    static final String PASSWORD = "Secret123";
    private static int accounts;

    static {
        // spinners select as Android does (Robolectric's default fires a selection on an empty list)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private JobSupport() {
    }

    /** Starts the back-end stand-in; sets the locale and language MainActivity.init stores at launch. */
    static BackendStandIn launched() {
        BackendStandIn server = BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // as on a phone, a screen not in the manifest can't be started; the phone's own apps ask for permissions and
        // pick images
        shadowOf(app).checkActivities(true);
        // Permission requests go to the platform's permission-controller package, which is
        // registered here so they resolve.
        phoneApp(new ComponentName(app.getPackageManager().getPermissionControllerPackageName(), "GrantPermissionsActivity"),
                new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS));
        IntentFilter pickImage = new IntentFilter(Intent.ACTION_GET_CONTENT);
        try {
            // A fixed, well-formed type does not throw. The checked exception is only rethrown
            // unchecked.
            pickImage.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        phoneApp(new ComponentName("com.android.gallery3d", "PickImage"), pickImage);
        Helper.setLocale(app, "en");
        Helper.setLanguageObj(app, "{\"language\":\"en\",\"country\":\"US\"}");
        // a fresh app process knows no device yet (the BLE manager is a singleton the tests share)
        JhtConnectManager.getInstance().setFtmsDevice(null);
        JhtConnectManager.getInstance().setHrDevice(null);
        // nor a lost connection that an earlier test's workout left for the next screen to report
        SummaryChartActivity.setConnectFail(false);
        SummarySprint8Activity.setConnectFail(false);
        VaWorkoutSetupActivity.setConnectFail(false);
        FeatureGoalWorkoutSetupActivity.setConnectFail(false);
        return server;
    }

    private static void phoneApp(ComponentName activity, IntentFilter filter) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(activity);
        // startActivity resolves implicit intents only to filters with CATEGORY_DEFAULT, so every
        // filter gets it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(activity, filter);
    }

    static String newUser(BackendStandIn server) {
        String email = "user" + (++accounts) + "-" + System.nanoTime() + "@example.com";
        server.addUser(email, PASSWORD, "Tester");
        return email;
    }

    /** Volley answers on the main looper: lets it run until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Up to 500 rounds of 10 ms looper time plus 10 ms real sleep: about 5 s of each before
        // failing. The sleep gives network threads time to post their answers. A condition that
        // already holds returns without idling.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more, so a condition that became true in the last round passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Drags the list up, as a finger does, until the row at this position is laid out and wholly in the list. */
    static View dragTo(RecyclerView list, int position) {
        await(() -> {
            // Scrolls half a list height per round until the row has a view holder. A list that
            // can scroll no further ends in a timeout.
            if (list.findViewHolderForAdapterPosition(position) == null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Then scrolls by how far the row hangs below the list: bottom 950 in an 800-high list
        // scrolls 150. The max with 0 never scrolls back up.
        list.scrollBy(0, Math.max(0, row.getBottom() - list.getHeight()));
        return row;
    }

    /** Taps a summary's leaderboard tab, again until it opens (once the run is stored), and waits for its rows. */
    static void openLeaderboard(TabLayout tabs, RecyclerView rows, BooleanSupplier loaded) {
        await(() -> {
            if (!rows.isShown()) {
                // Selecting the tab already selected fires no selection, so tab 0 is selected
                // first. Each round does both while the rows stay hidden.
                tabs.getTabAt(0).select();
                tabs.getTabAt(1).select();
            }
            return loaded.getAsBoolean();
        });
    }

    /** Lets the main looper run for this many seconds of the app's time (BLE stand-ins tick on it). */
    static void run(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A powered stand-in treadmill the app's BLE manager is connected to, as after pairing. */
    static FitnessMachine connectedTreadmill(String address) {
        return connected(FitnessMachine.Type.TREADMILL, "JFTMRunner", address);
    }

    /** A powered stand-in machine of this type the app's BLE manager is connected to, as after pairing. */
    static FitnessMachine connected(FitnessMachine.Type type, String name, String address) {
        BleStandIn.bluetoothOn();
        JhtConnectManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        FitnessMachine machine = new FitnessMachine(type, name, address);
        machine.powerOn();
        // Two seconds of looper time let the connection complete before the machine is returned.
        JhtConnectManager.getInstance().autoConnectFtms(address, null);
        run(2);
        return machine;
    }

    /** The raw answer of one ApiHelper call (or "error CODE MESSAGE"), once the main looper delivered it. */
    static String answer(Consumer<DataProxy.ResponseRawListener> call) {
        // One-element holder, since the anonymous listener cannot assign a local. A null data
        // answer counts as none and ends in a timeout.
        String[] raw = new String[1];
        call.accept(new DataProxy.ResponseRawListener() {
            @Override
            public boolean onDataResponse(String data) {
                raw[0] = data;
                return false;
            }

            @Override
            public void onError(int errorCode, String msg) {
                raw[0] = "error " + errorCode + " " + msg;
            }
        });
        await(() -> raw[0] != null);
        return raw[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The log-in screen after the user typed, ticked the privacy box and tapped "sign in". */
    static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, email);
        type(login, R.id.password, password);
        // The privacy box is ticked before sign-in is tapped.
        login.findViewById(R.id.check_privacy).performClick();
        login.findViewById(R.id.sign_in_btn).performClick();
        return login;
    }

    /** A new account, logged in through the log-in screen; the welcome screen then keeps its profile. */
    static String signedIn(BackendStandIn server) {
        String email = newUser(server);
        // The log-in screen finishes once signed in. The welcome screen then finishes and starts
        // the main page, checked by class-name suffix.
        await(logIn(email, PASSWORD)::isFinishing);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("isComeBack", true)).setup().get();
        await(welcome::isFinishing);
        Intent mainPage = shadowOf(welcome).getNextStartedActivity();
        assertTrue(mainPage.getComponent().getClassName().endsWith(".MainPageActivity"));
        return email;
    }

    /**
     * Shows the activity's window as the phone does once it is on screen: Robolectric leaves windows hidden from the app
     * (window visibility GONE), and views that load only while seen, as Fresco's images do, would wait for ever.
     */
    static void onScreen(Activity activity) {
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
    }

    /** Android destroys a screen that finished itself (Robolectric leaves it to the test). */
    static void destroyed(Activity finished) {
        // Only a screen that finished itself is destroyed here.
        assertTrue(finished.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(finished);
    }

    /** The screen the activity started last, started as Android would with the intent it passed. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen opened", intent != null);
        // On a mismatch, the failure message is the class actually started.
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        // Built from the started intent, so the new screen gets the extras the app passed.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A person sees and can tap each of these views, once a frame laid them out (run under @GraphicsMode NATIVE). */
    static void assertSeen(View... views) {
        // 100 ms of looper time lets a frame lay the views out before Screens.faults checks them.
        // An empty fault list passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Collections.emptyList(), Screens.faults(views));
    }

    static void assertSeen(Activity activity, int... ids) {
        assertSeen(views(activity.getWindow().getDecorView(), ids));
    }

    /** The views with these ids under root. */
    static View[] views(View root, int... ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // An id not found under root leaves a null entry.
            views[i] = root.findViewById(ids[i]);
        }
        return views;
    }
}
