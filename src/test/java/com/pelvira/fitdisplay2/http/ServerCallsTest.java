/*
 * Checks the token and error handling behind the app's server calls: ApiHelper's Volley requests
 * and the course repository's Retrofit call, both against a BackendStandIn started before each
 * test. Every test first signs in a fresh account with signIn. It then has the server expire or
 * end the token, reject a request, or be unreachable, and checks what the listener received, which
 * token is stored, or which activity started. Volley replies land on the main looper, so every
 * wait goes through await.
 */
package com.pelvira.fitdisplay2.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.controller.MainActivity;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.http.response.LoginData;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.course.VaHomeBean;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The token and error paths every server call rests on, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private static final String PASSWORD = "Secret123";
    private static int accounts;

    private BackendStandIn server;
    private Application app;

    /** Collects what a ResponseRawListener receives. */
    private static class Reply implements DataProxy.ResponseRawListener {
        /**
         * Body of the last successful reply; stays null when only errors arrive.
         */
        String data;
        /**
         * Each error as its code and message joined by a space, so tests can search for the
         * message text.
         */
        final List<String> errors = new ArrayList<>();

        @Override
        public boolean onDataResponse(String result) {
            data = result;
            return false;
        }

        @Override
        public void onError(int errorCode, String msg) {
            errors.add(errorCode + " " + msg);
        }
    }

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        Helper.setLocale(app, "en"); // as MainActivity.init does before any call
    }

    // Volley delivers on the main looper: run it until the condition holds
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds, and runs queued main-thread work
        // each round; the final check fails with "timed out" if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    // signs in through ApiHelper.login and keeps the token as LoginActivity does
    private String signIn() throws InterruptedException {
        String email = "user" + (++accounts) + "@example.com";
        server.addUser(email, PASSWORD, "Tester");
        Reply login = new Reply();
        ApiHelper.getInstance().login(app, email, PASSWORD, login);
        await(() -> login.data != null);
        // The access token sits under data in the login reply's JSON.
        String token = new Gson().fromJson(login.data, LoginData.class).getData().getAccessToken();
        Helper.setToken(app, token);
        return token;
    }

    /**
     * Expects the call made with the expired token to still succeed with no error reported, and
     * the stored token to have changed: the token was refreshed and the call sent again.
     */
    @Test
    public void volleyCallWithExpiredTokenIsRefreshedAndReplayed() throws Exception {
        String token = signIn();
        server.expireToken(token);

        Reply profile = new Reply();
        ApiHelper.getInstance().getProfile(app, profile);
        await(() -> profile.data != null);

        assertTrue(new Gson().fromJson(profile.data, ProfileData.class).isSuccess());
        assertTrue(profile.errors.isEmpty());
        assertNotEquals(token, Helper.getToken(app));
    }

    @Test
    public void retrofitCallWithExpiredTokenIsRefreshedAndReplayed() throws Exception {
        String token = signIn();
        server.expireToken(token);

        // blockingGet waits on the test thread for the Retrofit result; three courses and a
        // changed token mean the refresh ran on this path too.
        VaHomeBean home = Injection.provideCourseRepository().getVaHomeList().blockingGet();

        assertEquals(3, home.getCourses().size());
        assertNotEquals(token, SPUtils.getInstance().getAtZoneToken());
    }

    @Test
    public void unrefreshableTokenLogsTheUserOut() throws Exception {
        String token = signIn();
        // After endSession the test expects no refresh: the stored token is cleared and
        // MainActivity is started.
        server.endSession(token);

        ApiHelper.getInstance().getProfile(app, new Reply());
        await(() -> Helper.getToken(app) == null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void serverErrorReachesOnErrorWithItsMessage() throws Exception {
        signIn();

        Reply change = new Reply();
        // With a wrong old password, the server's message text must reach onError, and
        // onDataResponse must never run.
        ApiHelper.getInstance().changePwd(app, "not-my-password", "NewSecret1", "NewSecret1", change);
        await(() -> !change.errors.isEmpty());

        assertTrue(change.errors.toString(), change.errors.get(0).contains("The old password is incorrect."));
        assertNull(change.data);
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        signIn();
        // nothing listens on this machine's port 9
        System.setProperty("fitdisplay.server", "http://127.0.0.1:9");

        Reply profile = new Reply();
        ApiHelper.getInstance().getProfile(app, profile);
        await(() -> !profile.errors.isEmpty());
        BackendStandIn.start(); // the setting points back at the stand-in

        assertNull(profile.data);
    }

    @Test
    public void tokenSetAfterLoginIsSentByVolleyAndRetrofit() throws Exception {
        String token = signIn();
        // The token stored with Helper.setToken must also be the one SPUtils returns.
        assertEquals(token, SPUtils.getInstance().getAtZoneToken());

        Reply profile = new Reply();
        ApiHelper.getInstance().getProfile(app, profile);
        // Waits for either outcome, so that an error fails on the assert below, with the errors as
        // its message, rather than as a timeout.
        await(() -> profile.data != null || !profile.errors.isEmpty());
        VaHomeBean home = Injection.provideCourseRepository().getVaHomeList().blockingGet();

        assertTrue(profile.errors.toString(), profile.errors.isEmpty());
        assertEquals(3, home.getCourses().size());
    }
}
