/*
 * Stand-in for the Tencent QQ SDK's Tencent (not served): keeps the QQ session (open id, access token and its expiry);
 * the QQ app is never there, so a login attempt reports QQ unavailable through the listener's onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class Tencent {

    private static final int ERROR_QQ_NOT_INSTALLED = -1;

    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    private long mExpiresAt;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        // The context is ignored in this stub, unlike the QQ SDK, which uses it.
        return new Tencent(appId);
    }

    /** The user's consent to the SDK collecting device data: nothing is collected here. */
    public static void setIsPermissionGranted(boolean granted) {
    }

    /** Hands a QQ login's activity result to listener; no QQ activity is ever started here, so nothing is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "app id " + mAppId));
        return -1;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && SystemClock.elapsedRealtime() < mExpiresAt;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    /** expiresIn: seconds from now, as the QQ login answers. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresAt = SystemClock.elapsedRealtime() + Long.parseLong(expiresIn) * 1000L;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
