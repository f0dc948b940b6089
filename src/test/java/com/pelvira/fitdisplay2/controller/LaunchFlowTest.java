/*
 * Starts whichever activity the manifest names as launcher and follows the screens it opens, with
 * BackendStandIn answering the app's requests. setUp resets the stored consent flag, token and
 * sign-up account. tearDown puts the server's force-update version back to the installed
 * versionName, so the raised version does not reach other tests. The helpers wait with runUntil,
 * which alternates a short sleep with advancing the main looper, and then inspect the latest
 * dialog or the next started activity.
 */
package com.pelvira.fitdisplay2.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.http.response.LoginData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.view.BottomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** MainActivity's launch flow, started from the manifest's launcher as Android starts it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private BackendStandIn server;
    private Application app;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // a fresh install: the app's store outlives the test's Application in this JVM
        Helper.setShowPrivacyPolicy(app, true);
        Helper.setToken(app, null);
        Helper.setSignUpAccount(app, null);
    }

    @After
    public void tearDown() throws Exception {
        // Resets the version to the installed one, because
        // newerServerVersionShowsTheForceUpdateDialog raises it to 99.0.
        server.setForceUpdateVersion(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
    }

    private Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is read from the launch intent, so the test follows whatever the manifest
        // declares instead of naming an activity.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcherClass, launcher).setup().get();
    }

    // lets the main looper run (the stand-in answers on its own threads) until the condition holds
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of a 10 ms sleep plus 100 ms of looper time, which is about 3 s of
        // real time and 30 s of looper time. A final check then fails with "timed out".
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static Dialog consentDialog() throws InterruptedException {
        // Waits for any showing dialog and then requires privacy_summary in it, so a different
        // dialog fails here.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.privacy_summary));
        return dialog;
    }

    private static Intent nextScreen(Activity activity, Class<?> expected) throws InterruptedException {
        // peekNextStartedActivity waits without consuming the intent, and getNextStartedActivity
        // then takes it for the class check.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstStartShowsConsentAndAcceptedGoesToLogin() throws Exception {
        Activity main = launch();
        consentDialog().findViewById(R.id.button_agree).performClick();

        Intent login = nextScreen(main, LoginActivity.class);
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertTrue(loginScreen.findViewById(R.id.sign_in_btn).isShown());
        // Agreeing clears the flag that shows the consent dialog.
        assertFalse(Helper.getShowPrivacyPolicy(app));
    }

    @Test
    public void declinedConsentClosesTheApp() throws Exception {
        Activity main = launch();
        consentDialog().findViewById(R.id.button_disagree).performClick();

        assertTrue(main.isFinishing());
        // Declining finishes the launcher activity and leaves the flag set.
        assertTrue(Helper.getShowPrivacyPolicy(app));
    }

    @Test
    public void storedTokenWithCompleteProfileIsWelcomedByNicknameThenMainPage() throws Exception {
        server.addUser("runner@example.com", "Secret123", "Runner");
        String[] login = new String[1];
        // Logs in against the server to get a valid access token. onDataResponse keeps the raw
        // JSON and returns false.
        ApiHelper.getInstance().login(app, "runner@example.com", "Secret123", new DataProxy.ResponseRawListener() {
            @Override
            public boolean onDataResponse(String raw) {
                login[0] = raw;
                return false;
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
        runUntil(() -> login[0] != null);
        // The token is taken from the LoginData JSON and stored with consent already accepted, so
        // the launch below goes straight to WelcomeActivity.
        Helper.setToken(app, new Gson().fromJson(login[0], LoginData.class).getData().getAccessToken());
        Helper.setShowPrivacyPolicy(app, false);

        Intent welcome = nextScreen(launch(), WelcomeActivity.class);
        Activity welcomeScreen = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        TextView name = welcomeScreen.findViewById(R.id.name);
        // The nickname appears only after the server answers, so the test waits for it before
        // expecting MainPageActivity.
        runUntil(() -> "Runner".contentEquals(name.getText()));

        Intent mainPage = nextScreen(welcomeScreen, MainPageActivity.class);
        Robolectric.buildActivity(MainPageActivity.class, mainPage).setup();
    }

    @Test
    public void newerServerVersionShowsTheForceUpdateDialog() throws Exception {
        server.setForceUpdateVersion("99.0");
        Activity main = launch();
        consentDialog().findViewById(R.id.button_agree).performClick();

        runUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_button));
        // While the update dialog is showing, no next screen has been started.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
