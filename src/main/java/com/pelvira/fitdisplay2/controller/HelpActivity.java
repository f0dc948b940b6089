/*
 * Help screen that reuses the privacy policy layout: it retitles it "Help", hides its accept area
 * and closes on back. The body is fetched through ApiHelper as raw JSON, parsed into PrivacyData
 * and shown as HTML with tappable links; an error shows as a toast.
 */
package com.pelvira.fitdisplay2.controller;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.PrivacyData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;

public class HelpActivity extends BaseActivity {
    public static final String TAG = HelpActivity.class.getSimpleName();
    private TextView help_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        TextView title = findViewById(R.id.title);
        title.setText("Help");
        findViewById(R.id.understand_view).setVisibility(View.GONE);
        help_text = findViewById(R.id.privacy_text);

        findViewById(R.id.privacy_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ApiHelper.getInstance().getHelp(this, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int statusCode, String desc) {
                Helper.toast(HelpActivity.this, desc);
            }

            @Override
            public boolean onDataResponse(String msg) {
                PrivacyData data = new Gson().fromJson(msg, PrivacyData.class);
                Helper.log(TAG, "HelpData=" + data);
                // An unsuccessful reply leaves the text empty and shows no message.
                if (!data.isSuccess()) {
                    return false;
                }
                help_text.setText(Html.fromHtml(data.getData().getBody()));
                // LinkMovementMethod makes the links in the HTML respond to taps.
                help_text.setMovementMethod(LinkMovementMethod.getInstance());
                return false;
            }
        });
    }
}
