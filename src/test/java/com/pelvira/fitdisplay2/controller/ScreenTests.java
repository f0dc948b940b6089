package com.pelvira.fitdisplay2.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.http.response.LoginData;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the screen tests: lets the main looper (and its clock) run until a condition holds; signs a user in. */
final class ScreenTests {
    static final String PASSWORD = "Secret123";
    private static int accounts;

    private ScreenTests() {
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A new account with a complete profile, signed in as LoginActivity and MainActivity leave it. */
    static String signIn(BackendStandIn server) throws InterruptedException {
        String email = "screens" + (++accounts) + "@example.com";
        server.addUser(email, PASSWORD, "Runner" + accounts);
        String[] reply = new String[2];
        ApiHelper.getInstance().login(AppApplication.getContext(), email, PASSWORD, new Reply(reply, 0));
        await(() -> reply[0] != null);
        Helper.setToken(AppApplication.getContext(), new Gson().fromJson(reply[0], LoginData.class).getData().getAccessToken());
        ApiHelper.getInstance().getProfile(AppApplication.getContext(), new Reply(reply, 1));
        await(() -> reply[1] != null);
        SPUtils.getInstance().encryptString("userData", reply[1]);
        return email;
    }

    static ProfileData profile() throws InterruptedException {
        String[] reply = new String[1];
        ApiHelper.getInstance().getProfile(AppApplication.getContext(), new Reply(reply, 0));
        await(() -> reply[0] != null);
        return new Gson().fromJson(reply[0], ProfileData.class);
    }

    private static class Reply implements DataProxy.ResponseRawListener {
        private final String[] into;
        private final int index;

        Reply(String[] into, int index) {
            this.into = into;
            this.index = index;
        }

        @Override
        public boolean onDataResponse(String result) {
            into[index] = result;
            return false;
        }

        @Override
        public void onError(int errorCode, String msg) {
            into[index] = "error " + errorCode + " " + msg;
        }
    }
}
