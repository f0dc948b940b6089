/*
 * Helpers shared by the screen tests in this package. await advances the main looper's clock while
 * also sleeping real time, so both posted tasks and work finishing on other threads get a chance
 * to complete. call wraps an ApiHelper request in a listener and waits on it through await. signIn
 * builds on call to create an account, log in and store the profile, and texts collects displayed
 * strings from a view tree.
 */
package com.pelvira.fitdisplay2.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.host.BackendStandIn;
import com.pelvira.fitdisplay2.http.response.LoginData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Shared by the screen tests: runs the main looper (and its clock) until a condition holds; server calls; signs in. */
final class ScreenTests {
    /**
     * Every account that signIn creates uses this one password.
     */
    static final String PASSWORD = "Secret123";
    /**
     * Counts signIn calls over the whole test run and is never reset, so each nick name is new
     * even after a new BackendStandIn is started.
     */
    private static int accounts;

    private ScreenTests() {
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each sleeping 10 ms of real time and then advancing the looper 20
        // ms. The condition therefore gets about 10 s of looper time (500 × 20 ms) before the
        // final assert fails with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Makes an ApiHelper call and returns the raw answer. */
    static String call(Consumer<DataProxy.ResponseRawListener> request) throws InterruptedException {
        // A one-slot array because the anonymous listener can capture only effectively final
        // locals.
        String[] reply = new String[1];
        request.accept(new DataProxy.ResponseRawListener() {
            @Override
            public boolean onDataResponse(String result) {
                reply[0] = result;
                return false;
            }

            @Override
            public void onError(int errorCode, String msg) {
                // An error is turned into a non-null string too, so await also ends on failure and
                // the caller gets the code and message instead of a timeout.
                reply[0] = "error " + errorCode + " " + msg;
            }
        });
        // Waits on await's budget, so a request unanswered after about 10 s of looper time fails
        // the test.
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** A new account with a complete profile, signed in as LoginActivity and MainActivity leave it. */
    static String signIn(BackendStandIn server) throws InterruptedException {
        String nickName = "Runner" + (++accounts);
        String email = nickName.toLowerCase() + "@example.com";
        server.addUser(email, PASSWORD, nickName);
        Helper.setLocale(AppApplication.getContext(), "en");
        String login = call(l -> ApiHelper.getInstance().login(AppApplication.getContext(), email, PASSWORD, l));
        // The token is taken from the login answer and stored before the profile request that
        // follows. The profile's raw answer is then saved encrypted under userData.
        Helper.setToken(AppApplication.getContext(), new Gson().fromJson(login, LoginData.class).getData().getAccessToken());
        SPUtils.getInstance().encryptString("userData", call(l -> ApiHelper.getInstance().getProfile(AppApplication.getContext(), l)));
        return nickName;
    }

    /** The texts of the TextViews with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        // A match is added before its children are walked, which gives pre-order (layout) order. A
        // matching view is still descended into if it is also a ViewGroup.
        if (root.getId() == id && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
