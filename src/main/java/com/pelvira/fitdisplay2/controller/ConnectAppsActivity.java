/*
 * Lets the user connect or disconnect a Fitbit account through an OAuth authorization-code flow
 * shown in an embedded WebView. When no access token is stored, a tap opens the login page; the
 * WebView client catches the redirect, takes the code query parameter and exchanges it for tokens,
 * which are stored through SPUtils. When a token is already stored, the same tap revokes it
 * instead, refreshing tokens and retrying if revocation reports failure. toggleChecker shows in
 * the Fitbit toggle whether a token is stored, and each request's subscription is added to the
 * inherited composite disposable.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workout.VaActivity;
import com.pelvira.fitdisplay2.http.Injection;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.util.rx.RxThreadUtils;
import com.pelvira.fitdisplay2.view.ToggleButtonConnectThirdPartyApp;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

public class ConnectAppsActivity extends BaseActivity {

    public static final String TAG = VaActivity.class.getSimpleName();
    private View mBackBtn, google_fit_btn, fitbit_btn;
    private WebView webview;
    private ToggleButtonConnectThirdPartyApp connect_btn_fitbit;
    private ToggleButtonConnectThirdPartyApp connect_btn_fit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_app);

        connect_btn_fitbit = findViewById(R.id.connect_btn_fitbit);
        connect_btn_fitbit.init(this);

        connect_btn_fit = findViewById(R.id.connect_btn_fit);
        connect_btn_fit.init(this);

        webview = findViewById(R.id.webview);

        try {
            // Builds an HTTP Basic credential by Base64-encoding clientId:clientSecret as UTF-8,
            // with NO_WRAP so no line break is appended. It is stored only when no usable value
            // exists: an empty value or one ending in the text null is replaced, and any other
            // value is kept.
            String encrypt = ApiHelper.clientId + ":" + ApiHelper.clientSecret;
            String basicToken = Base64.encodeToString(encrypt.getBytes("UTF-8"), Base64.NO_WRAP);

            if (TextUtils.isEmpty(SPUtils.getInstance().getFitBitBasicToken())
                    || SPUtils.getInstance().getFitBitBasicToken().endsWith("null")) {
                SPUtils.getInstance().setFitBitBasicToken(basicToken);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mBackBtn = findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectAppsActivity.this.finish();
            }
        });

        google_fit_btn = findViewById(R.id.app_google_fit);
        google_fit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Sets the Fitbit toggle from the stored token at startup.
        toggleChecker();

        fitbit_btn = findViewById(R.id.app_fitbit);
        fitbit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stored access token means the account is connected, so this tap disconnects it
                // instead of opening the login page.
                if (!TextUtils.isEmpty(SPUtils.getInstance().getFitBitToken())) {
                    revokeFitbit();
                    return;
                }


                webview.setVisibility(View.VISIBLE);

                // JavaScript is enabled for the login page.
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                        // Only URLs with the app's redirect prefix are handled here. Any other URL
                        // is loaded in this same WebView, and true is returned so the WebView
                        // never navigates on its own.
                        if (urlString != null && urlString.startsWith("atzone://fitbit/auth")) {
                            Context context =  view.getContext();
                            Intent intent = null;
                            try {
                                // The redirect is parsed as an intent URI, and the token exchange
                                // runs only when some activity resolves for it and a code
                                // parameter is present. Otherwise, or when parsing throws, the
                                // method still returns true and nothing further happens.
                                intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                                if (intent != null) {
                                    view.stopLoading();

                                    PackageManager packageManager = context.getPackageManager();
                                    ResolveInfo info = packageManager.resolveActivity(intent,
                                            PackageManager.MATCH_DEFAULT_ONLY);

                                    Uri uri = Uri.parse(urlString);
                                    String oauthVerifier = uri.getQueryParameter("code");
                                    Helper.log(TAG,"getFitBitFirstInit="+ Helper.getFitBitFirstInit(ConnectAppsActivity.this,false));

                                    if (info != null && oauthVerifier != null) {
                                        Helper.log("ConnectAppsActivity", "oauthVerifier received");

                                        getFitbitAuthToken(oauthVerifier,false);

                                        return true;
                                    }
                                }
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            view.loadUrl(urlString);
                        }
                        return true;
                    }


                });
                // Clears web storage and the WebView cache, including disk files, before loading
                // the authorization page.
                WebStorage.getInstance().deleteAllData();
                webview.clearCache(true);
                //Load url to 1st  Authorization screen

                webview.loadUrl("https://www.fitbit.com/oauth2/authorize?response_type=code&client_id=YOUR_FITBIT_CLIENT_ID&redirect_url=atzone://fitbit/auth&scope=activity%20heartrate%20profile&expires_in=300&prompt=");

            }
        });
    }

    private void revokeFitbit() {
        // Revokes using the refresh token read from the default MMKV store. On success the stored
        // access token is emptied and the toggle updated. On a false result refreshFitbitToken
        // runs, which stores new tokens and calls this method again. Errors are only logged.
        Disposable loginFinished = Injection.provideFitbitRepository().revokeFitbit("YOUR_FITBIT_CLIENT_ID",MMKV.defaultMMKV().decodeString("fitbit_refresh_token"))
                .compose(RxThreadUtils.singleToMain())
                .subscribe(isSuccess -> {
                    if (isSuccess) {
                        SPUtils.getInstance().setFitBitToken("");
                        toggleChecker();
                    } else {
                        refreshFitbitToken();
                    }
                }, throwable -> Helper.log(TAG, "revokeFitbit error: " + throwable.getMessage()));
        mCompositeDisposable.add(loginFinished);
    }

    private void refreshFitbitToken() {
        // Requests new tokens with grant type refresh_token. A non-null result stores both tokens
        // through SPUtils and retries revokeFitbit; a null result leaves state unchanged.
        Disposable refreshFinished = Injection.provideFitbitRepository().refreshFitbitToken("YOUR_FITBIT_CLIENT_ID","refresh_token",MMKV.defaultMMKV().decodeString("fitbit_refresh_token"))
                .compose(RxThreadUtils.singleToMain())
                .subscribe(access -> {
                    if (access != null) {
                        SPUtils.getInstance().setFitBitRefreshToken(access.getRefreshToken());
                        SPUtils.getInstance().setFitBitToken(access.getAccessToken());
                        revokeFitbit();
                    }
                }, throwable -> Helper.log(TAG, "refreshFitbitToken error: " + throwable.getMessage()));
        mCompositeDisposable.add(refreshFinished);
    }

    /**
     * Exchanges the authorization code for tokens with grant type authorization_code and the same
     * redirect value used by the login page. Any error hides the WebView before being logged. With
     * isRevoke false, the WebView is hidden, both tokens are stored and the toggle is refreshed;
     * with true, the new tokens are not stored and revokeFitbit is called.
     */
    private void getFitbitAuthToken(String oAuthVerifier, boolean isRevoke) {
        Disposable authFinished = Injection.provideFitbitRepository().getFitbitToken(ApiHelper.clientId,
                "authorization_code",
                "atzone://fitbit/auth",
                oAuthVerifier)
                .compose(RxThreadUtils.observableToMain())
                .doOnError(t -> {
                    webview.setVisibility(View.GONE);
                })
                .subscribe(access -> {
                    {
                        if (access != null) {
                            if (isRevoke == false) {
                                // login success
                                webview.setVisibility(View.GONE);

                                SPUtils.getInstance().setFitBitToken(access.getAccessToken());

                                SPUtils.getInstance().setFitBitRefreshToken(access.getRefreshToken());
                                toggleChecker();
                            } else {
                                revokeFitbit();
                            }

                        }

                    }
                }, throwable -> Helper.log(TAG, "getFitbitAuthToken error: " + throwable.getMessage()));
        mCompositeDisposable.add(authFinished);
    }

    /**
     * Enables the toggle when a non-empty access token is stored, else disables it; called at
     * startup, after login, after a successful revoke and on back from the WebView.
     */
    private void toggleChecker() {
        if (!TextUtils.isEmpty(SPUtils.getInstance().getFitBitToken())) {
            connect_btn_fitbit.enableView();
        } else {
            connect_btn_fitbit.disableView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open login WebView and refreshes the toggle; only when the WebView
        // is hidden or absent does back finish the activity.
        if(webview !=null && webview.getVisibility() == View.VISIBLE){
            webview.setVisibility(View.GONE);
            toggleChecker();
        }
        else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
        }
    }
}
