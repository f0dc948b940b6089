/*
 * Terms of use screen that loads its body as raw JSON into PrivacyData and shows it as HTML with
 * tappable links, or shows an error as a toast. Opened with the default "showAcceptView" true, it
 * also offers an accept area. There the accept button is enabled only while the years box is
 * checked, and it opens SignUpActivity and closes this screen. Back and cancel just close it.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.databinding.ActivityTermsOfUseBinding;
import com.pelvira.fitdisplay2.http.response.PrivacyData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;

public class TermsOfUseActivity extends BaseActivity {

    public static final String TAG = "TermsOfUseActivity";

    private ActivityTermsOfUseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTermsOfUseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra counts as true, so a caller must pass false to get the read-only view.
        boolean showAcceptView = getIntent().getBooleanExtra("showAcceptView", true);
        if (!showAcceptView) {
            binding.acceptView.setVisibility(View.GONE);
        }

        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The user may only go on to sign up once old enough
        binding.acceptBtn.setEnabled(binding.yearsCheck.isChecked());
        // Each later toggle of the box enables or disables accept to match.
        binding.yearsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.acceptBtn.setEnabled(isChecked);
            }
        });
        binding.acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TermsOfUseActivity.this, SignUpActivity.class);
                startActivity(intent);
                // Finishing after starting sign-up removes this screen from the back stack, so
                // back from sign-up does not return here.
                finish();
            }
        });

        ApiHelper.getInstance().getTermsOfUse(this, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String msg) {
                Helper.toast(TermsOfUseActivity.this, msg);
            }

            @Override
            public boolean onDataResponse(String response) {
                PrivacyData data = new Gson().fromJson(response, PrivacyData.class);
                Helper.log(TAG, "TermsData=" + data);
                // An unsuccessful reply leaves the content empty and shows no toast.
                if (!data.isSuccess()) return false;
                binding.contentText.setText(Html.fromHtml(data.getData().getBody()));
                binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                return false;
            }
        });
    }
}
