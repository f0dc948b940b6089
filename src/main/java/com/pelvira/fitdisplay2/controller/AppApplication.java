/*
 * Keeps app-wide state: itself and its application Context as statics, the WeChat and QQ SDK
 * handles, and a count of started activities. onCreate sets the statics first and registers the
 * activity start and stop counting. It then sets up Fresco image loading. Only if the privacy
 * policy was accepted earlier does it start UmInitConfig, MMKV, WeChat, QQ and JhtConnectManager.
 */
package com.pelvira.fitdisplay2.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.UmInitConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.Tencent;

public class AppApplication extends Application {

    public static final String TAG = "AppApplication";
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Both are set in onCreate; until then getInstance and getContext return null.
     */
    private static AppApplication sInstance;
    private static Context sContext;

    private IWXAPI mWxApi;
    private Tencent mTencentApi;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, both called on the main
     * thread; above zero means at least one activity is started.
     */
    private int mStartedActivities;

    public static Context getContext() {
        return sContext;
    }

    public static AppApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so everything started below can already call
        // getContext or getInstance.
        sInstance = this;
        sContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        // image loading for every screen; Java heap buffers, so no native memory chunks are needed
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());
        // a user who accepted the privacy policy before: MainActivity only starts these on the first consent
        if (!Helper.getShowPrivacyPolicy(this)) {
            Helper.log(TAG, "privacy policy accepted before, starting the SDKs");
            new UmInitConfig().UMinit(this);
            MMKV.initialize(this);
            regToWX();
            initTencent();
            JhtConnectManager.getInstance().initialize(this);
        }
    }

    public boolean isForeground() {
        return mStartedActivities > 0;
    }

    // the user disconnected the machine: the app no longer has a current FTMS device
    public void clearFtmsDevice() {
        JhtConnectManager.getInstance().setFtmsDevice(null);
    }

    public void regToWX() {
        // getWxApi returns null until this has run; the app id is registered right after the API
        // is created, before any WeChat call.
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
    }

    public void initTencent() {
        // Reported to the SDK as granted; from onCreate this runs only when the privacy policy was
        // accepted before.
        Tencent.setIsPermissionGranted(true);
        mTencentApi = Tencent.createInstance(QQ_APP_ID, this);
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public Tencent getTencentApi() {
        return mTencentApi;
    }

    private class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
