/*
 * Displays the privacy policy text fetched from the server as HTML with clickable links. An
 * "understand" button opens the terms-of-use screen, while the disagree and back buttons close
 * this screen. When the launching intent does not set "showUnderstand" to true, the understand
 * area is hidden and the scroll view is re-anchored directly below the top bar with no margins.
 * The understand button is enabled only after a successful response has filled in the text.
 */
package com.pelvira.fitdisplay2.controller;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.PrivacyData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.model.WriteCommand;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.workout.Sprint8Manager;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyActivity extends BaseActivity {

    public final static String TAG = "PrivacyPolicyActivity";


    private View understand_btn;
    private boolean firstRun;
    private View understand_view;
    private View scroll_view;

    private Handler handler;
    private View privacy_back_btn;
    private TextView privacy_text;


    private BluetoothGatt gatt;

    private SeekBar seekbar;
    private int input = 0;
    private List<WriteCommand> commandList = new ArrayList<>();

    private Sprint8Manager.SegmentResponseListener Sprint8Managerlistener;
    private Sprint8Manager sprint8Manager;
    private int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        understand_view = findViewById(R.id.understand_view);
        scroll_view = findViewById(R.id.scroll_view);

        privacy_text = findViewById(R.id.privacy_text);

        understand_btn = findViewById(R.id.understand_btn);
        understand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays on the back stack under the terms screen; it is not finished
                // here.
                Intent intent = new Intent(PrivacyPolicyActivity.this, TermsOfUseActivity.class);
                startActivity(intent);
            }
        });

        View disagree_btn = findViewById(R.id.disagree_btn);
        disagree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Defaults to false, so callers must opt in to show the accept controls.
        boolean showUnderstand = getIntent().getBooleanExtra("showUnderstand",false);
        if (!showUnderstand) {
            understand_view.setVisibility(View.GONE);
            // Replaces the scroll view's layout params entirely, so any rules from the layout file
            // are dropped. Only BELOW the top view and zero margins remain.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.privacy_top_view);
            layoutParams.setMargins(0, 0, 0, 0);
            scroll_view.setLayoutParams(layoutParams);
        }



        privacy_back_btn = findViewById(R.id.privacy_back_btn);
        privacy_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request runs through the shared ApiHelper; errors are shown to the user as a toast
        // with the server message.
        ApiHelper.getInstance().getPrivacy(this, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String msg) {
                Helper.toast(PrivacyPolicyActivity.this,msg);
            }
            @Override
            public boolean onDataResponse(String response) {
                // The raw JSON is parsed into PrivacyData; a response whose success flag is false
                // leaves the text empty and the button untouched.
                PrivacyData data = new Gson().fromJson(response,PrivacyData.class);
                Helper.log(TAG, "LoginData="+data);
                if(!data.isSuccess()) return false;
                String privacy_content = data.getData().getBody();
                // Html.fromHtml renders the body's markup, and LinkMovementMethod makes its links
                // tappable.
                privacy_text.setText(Html.fromHtml(privacy_content));
                privacy_text.setMovementMethod(LinkMovementMethod.getInstance());
                understand_btn.setEnabled(true);
                // Returns false on both the success and the failure path.
                return false;
            }
        });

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
        // Called before super.onDestroy.
        disconnectAll();
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // LANDSCAPE
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // PORTRAIT
        }
    }


    private void disconnectAll(){
    }


}
