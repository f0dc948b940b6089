/*
 * Base screen that keeps the activity as mContext, collects the screen's Rx subscriptions and
 * disposes them in onDestroy, and gates work on the network. A subclass calls networkTest() and
 * overrides onNetworkResume(): the hook runs at once when a network is up, or else after the error
 * popup is dismissed while a network is present.
 */
package com.pelvira.fitdisplay2.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvira.fitdisplay2.R;

import io.reactivex.disposables.CompositeDisposable;

public class BaseActivity extends AppCompatActivity {

    /**
     * Read from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    // the screen's Rx subscriptions, disposed with the screen
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        // A disposed CompositeDisposable also disposes anything added to it later, so a
        // subscription added after this point is ended at once.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Goes on with onNetworkResume() when there is a network; otherwise shows the connecting error popup,
     * whose "try again" goes on once the network is back.
     */
    protected void networkTest() {
        if (isNetworkAvailable()) {
            onNetworkResume();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.connecting_error_popup, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both buttons end in the dismiss listener: close always dismisses, try again dismisses
        // only once a network is found, and the listener checks again so onNetworkResume() runs
        // only with a network.
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.try_btn).setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (isNetworkAvailable()) {
                onNetworkResume();
            }
        });
        dialog.show();
        // Set after show(), so the popup layout fills the whole screen over a transparent
        // background.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.setPadding(0, 0, 0, 0);
    }

    protected void onNetworkResume() {
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null info means there is no active network, which counts as unavailable.
        return info != null && info.isAvailable();
    }
}
