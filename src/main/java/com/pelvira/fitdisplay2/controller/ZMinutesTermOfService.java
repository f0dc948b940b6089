/*
 * Shows the terms of service in a screen built from the privacy-policy layout. onCreate sets the
 * title from the "title" intent extra and hides the acknowledgement view. It then stretches the
 * scroll view to fill the space below the top bar, makes the back button finish the activity and
 * requests the terms through ApiHelper. If the response parses as a successful PrivacyData, its
 * body is rendered as HTML with clickable links. If the request fails, the error description is
 * shown as a toast.
 */
package com.pelvira.fitdisplay2.controller;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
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

public class ZMinutesTermOfService extends BaseActivity {
    public static final String TAG = ZMinutesTermOfService.class.getSimpleName();
    private TextView title;
    private View understand_view;
    private View scroll_view;
    private TextView privacy_text;
    private Sprint8Manager sprint8Manager;
    private SeekBar seekbar;
    private BluetoothGatt gatt;
    private int input=0;
    private Handler handler;
    private boolean firstRun;
    private Sprint8Manager.SegmentResponseListener Sprint8Managerlistener;
    private List<WriteCommand> commandList = new ArrayList<>();
    private int count = 0;
    private View privacy_back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        title = findViewById(R.id.title);

        Intent i = getIntent();
        String t = i.getStringExtra("title");

        title.setText(t);
        // Sets the title size in scaled pixels, so it still follows the user's font-size setting.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        understand_view = findViewById(R.id.understand_view);
        // GONE removes the view from layout as well as hiding it, which frees the space the new
        // scroll view parameters then fill.
        understand_view.setVisibility(View.GONE);
        scroll_view = findViewById(R.id.scroll_view);
        // Replaces the scroll view's layout parameters with new ones that fill the parent, sit
        // below privacy_top_view and have no margins. Any rules or margins the layout file gave it
        // are dropped. These RelativeLayout parameters only take effect if the scroll view's
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW,R.id.privacy_top_view);
        layoutParams.setMargins(0,0,0,0);
        scroll_view.setLayoutParams(layoutParams);
        privacy_text = findViewById(R.id.privacy_text);

        privacy_back_btn = findViewById(R.id.privacy_back_btn);
        privacy_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Passes this activity to ApiHelper. The listener's callbacks run later, when the request
        // completes, and either fill privacy_text or show a toast.
        ApiHelper.getInstance().getZminutesTermOfService(this, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int statusCode, String desc) {
                Helper.toast(ZMinutesTermOfService.this,desc);
            }

            @Override
            public boolean onDataResponse(String msg) {
                PrivacyData  data = new Gson().fromJson(msg, PrivacyData.class);
                Helper.log(TAG,"LoginData="+data);
                // An unsuccessful response leaves privacy_text as the layout set it. The success
                // path returns false as well.
                if(!data.isSuccess()){
                    return false;
                }

                // Html.fromHtml parses the body into styled text. LinkMovementMethod makes its
                // links respond to taps, which setText alone would not do.
                privacy_text.setText(Html.fromHtml(data.getData().getBody()));
                privacy_text.setMovementMethod(LinkMovementMethod.getInstance());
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
    protected void onDestroy(){
        // disconnectAll runs before the superclass teardown. Its body is empty, so the call has no
        // effect.
        disconnectAll();
        super.onDestroy();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Neither orientation branch does anything, so a configuration change only goes through
        // the superclass handling.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

    }


    private void disconnectAll(){
    }

}
