/*
 * Shows a greeting screen that loads the user profile, displays name and avatar, then moves on to
 * MainPageActivity after 2000 ms. onCreate reads the isComeBack extra and binds views; onResume
 * calls getUserPorifle, so the profile is requested again on every resume. A successful response
 * is stored through SPUtils under "userData" before the views are filled, and isComeBack is passed
 * on to the next screen.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

public class WelcomeActivity extends BaseActivity{

    public static final String TAG = WelcomeActivity.class.getSimpleName();
    private TextView title;
    private TextView name;
    private View send_btn;
    private SimpleDraweeView img_thumb_avatar;
    /**
     * Read from the launching Intent, false when the extra is absent; it selects the WelcomeBack
     * string and is forwarded to MainPageActivity.
     */
    private boolean isComeBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isComeBack=getIntent().getBooleanExtra("isComeBack",false);
        setContentView(R.layout.activity_welcome);
        title=findViewById(R.id.title);
        img_thumb_avatar=findViewById(R.id.img_thumb_avatar);
    }

    /**
     * Called from onResume, after onCreate has bound title and img_thumb_avatar.
     */
    private void getUserPorifle() {
        img_thumb_avatar.setVisibility(View.VISIBLE);
        String text=getResources().getString(R.string.Welcome);
        if(isComeBack){
            text=getResources().getString(R.string.WelcomeBack);
        }
        title.setText(text);

        name=findViewById(R.id.name);

        // On error only a toast with the reason is shown; the screen stays and no navigation
        // happens.
        ApiHelper.getInstance().getProfile(this, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int responseCode, String failedReason) {
                Helper.toast(WelcomeActivity.this,failedReason);
            }

            @Override
            public boolean onDataResponse(String response) {
                ProfileData profileData = new Gson().fromJson(response, ProfileData.class);
                Helper.log(TAG, "LoginData=" +profileData);

                // An unsuccessful profile returns before anything is stored or shown, so the
                // screen stays without navigating.
                if(!profileData.isSuccess())
                    return false;

                SPUtils.getInstance().encryptString("userData",response);

                name.setText(profileData.getData().getUser().getNickName());
                Helper.log(TAG,"avatar=="+profileData.getData().getUser().getAvatar());
                img_thumb_avatar.setImageURI(profileData.getData().getUser().getAvatar());

                // After 2000 ms opens MainPageActivity and finishes this activity, removing it
                // from the back stack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(WelcomeActivity.this,MainPageActivity.class);
                        intent.putExtra("isComeBack",isComeBack);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);

                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        getUserPorifle();
    }
}
