/*
 * Runs the sign-in screen, where a user signs in with account and password or through QQ or WeChat
 * authorization. Every sign-in path first passes checkPrivacy, so nothing is sent until the
 * privacy box is ticked. Password and QQ sign-ins both report to mResponseListener. On success it
 * stores the access token, returns RESULT_OK with a "login" extra and finishes. A status 108 error
 * locks the sign-in button: countDown and resetSignInButton run on the shared handler and read
 * lockedTime, lockedDuring and isCountingDown, and checkSendBtnEnable reads isCountingDown so it
 * cannot re-enable the button mid-lockout.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.LoginData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.view.BottomDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    public static final String TAG = "LoginActivity";
    /**
     * Read only by loginDataComparison; the account/password button goes through ApiHelper and
     * never reads these two fields.
     */
    private static String rightEmail = "user@mail.example";
    private static String rightPassword = "1234";
    /**
     * Marks the forgot-password activity's result so onActivityResult can tell it apart from
     * results sent to the Tencent SDK.
     */
    private static final int FORGET_PWD_REQUEST_CODE = 1001;
    private EditText account;
    private EditText password;
    private Button sign_in_btn;
    private View sign_in_view;
    private View account_group;
    private View password_group;
    private TextView software_version;
    private View sign_up_btn;
    private View forgot_pwd_btn;
    private ImageView mWechatLogin, mQQLogin, mPwdShow;
    private CheckBox mPrivcayCheck;
    private TextView mPrivacyError;
    /**
     * Flipped by the eye icon and applied by updatePwdStatus; starts false, so the password begins
     * masked.
     */
    private boolean mIsPwdShow = false;
    /**
     * Filled in onCreate from the package info and used only to build the version label.
     */
    private int verCode;

    // Sign-in lockout: start time and duration in milliseconds
    private long lockedTime = 0;
    private long lockedDuring = 0;
    /**
     * While true, checkSendBtnEnable may still disable the button but never enables it. Set by the
     * 108 branch of onError and cleared by resetSignInButton.
     */
    private boolean isCountingDown = false;

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so the
     * posted runnables run on the main looper and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Shows the remaining lockout seconds and re-posts itself every 100 ms. Example: lockedDuring
     * 60000 and 1500 ms elapsed gives (60000 - 1500) / 1000 = 58.
     */
    private final Runnable countDown = () -> {
        long tmpTime = (lockedDuring - System.currentTimeMillis() + lockedTime) / 1000;
        // Integer division truncates toward zero, so tmpTime stays 0 until 999 ms past the
        // deadline. By then resetSignInButton has normally removed this callback and restored the
        // label.
        if (tmpTime >= 0) {
            sign_in_btn.setText(BaseUtils.coventLongTimeToStr(tmpTime));
            handler.postDelayed(this.countDown, 100);
        }
    };

    /**
     * Posted lockedDuring ms after a lockout starts. It enables the button even if a field is
     * empty, until the next checkSendBtnEnable call.
     */
    private final Runnable resetSignInButton = () -> {
        isCountingDown = false;
        handler.removeCallbacks(countDown);
        sign_in_btn.setText(R.string.common_signin_button_text);
        sign_in_btn.setEnabled(true);
    };

    private Tencent mTencentApi;
    private BaseUiListener mUiListener;

    @Override
    protected void onDestroy() {
        // Drops pending lockout callbacks so they cannot change views after the activity is gone.
        handler.removeCallbacks(countDown);
        handler.removeCallbacks(resetSignInButton);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        account = findViewById(R.id.account);
        password = findViewById(R.id.password);
        account_group = findViewById(R.id.account_group);
        password_group = findViewById(R.id.password_group);
        software_version = findViewById(R.id.software_version);
        mWechatLogin = findViewById(R.id.img_wechat);
        mQQLogin = findViewById(R.id.img_qq);
        // With a valid SDK session it reuses the stored token and open id for the backend call.
        // Otherwise it starts the SDK login, whose answer comes back through onActivityResult into
        // BaseUiListener.
        mQQLogin.setOnClickListener(v -> {
            if (mTencentApi == null) {
                mTencentApi = ((AppApplication) getApplication()).getTencentApi();
            }
            // checkPrivacy is evaluated first, so the privacy error is shown even when no Tencent
            // API instance is available.
            if (checkPrivacy() && mTencentApi != null) {
                if (!mTencentApi.isSessionValid()) {
                    mUiListener = new BaseUiListener();
                    mTencentApi.login(this, "all", mUiListener);
                } else {
                    ApiHelper.getInstance().qqLogin(LoginActivity.this, mTencentApi.getAccessToken(), mTencentApi.getOpenId(), mResponseListener);
                }
            }
        });
        mWechatLogin.setOnClickListener(v -> {
            IWXAPI api = ((AppApplication) getApplication()).getWxApi();
            // The install check comes before the privacy check, so a missing app shows only the
            // toast.
            if (!api.isWXAppInstalled()) {
                Toast.makeText(this, R.string.WechatTip, Toast.LENGTH_LONG).show();
                return;
            }
            if (checkPrivacy()) {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "atZoneZHS";
                // sendReq only hands the request to the WeChat app; nothing in this class receives
                // its reply.
                api.sendReq(req);
            }
        });
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            verCode = pi.versionCode;
            String versionName = pi.versionName;
            // The label is filled but then hidden, so the version text is not shown on this
            // screen.
            software_version.setText(versionName + "(" + verCode + ")");
            software_version.setVisibility(View.GONE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sign_in_view = findViewById(R.id.sign_in_view);
        // A tap outside whichever field has focus clears that focus, hides the keyboard and
        // rechecks the sign-in button.
        sign_in_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (account.isFocused()) {
                        Rect outRect = new Rect();
                        account.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                            account.clearFocus();
                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            checkSendBtnEnable();
                            Helper.log(TAG, "=================================Text size=" + account.getText().length());


                        }
                    }
                    if (password.isFocused()) {
                        Rect outRect = new Rect();
                        password.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                            password.clearFocus();
                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            // Clears the password status icon's background but keeps it visible,
                            // matching afterTextChanged.
                            View view2 = password_group.findViewById(R.id.ic_status);
                            view2.setBackground(null);
                            view2.setVisibility(View.VISIBLE);
                            checkSendBtnEnable();
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so child views still get their own
                // events.
                return false;
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                View view = password_group.findViewById(R.id.ic_status);
                view.setBackground(null);
                view.setVisibility(View.VISIBLE);
                checkSendBtnEnable();
            }
        });
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Rechecks on every touch event and returns false, so normal cursor and keyboard
                // handling go on.
                checkSendBtnEnable();
                return false;
            }
        });
        forgot_pwd_btn = findViewById(R.id.forgot_pwd_btn);
        forgot_pwd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppApplication.getContext(), ForgotPasswordActivity.class);
                // Started for a result so a successful reset can clear both fields in
                // onActivityResult.
                startActivityForResult(intent, FORGET_PWD_REQUEST_CODE);
            }
        });
        sign_up_btn = findViewById(R.id.sign_up_btn);
        sign_up_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppApplication.getContext(), PrivacyPolicyActivity.class);
                // The "showUnderstand" extra is passed to the privacy-policy screen this button
                // opens.
                intent.putExtra("showUnderstand", true);
                startActivity(intent);
            }
        });
        sign_in_btn = findViewById(R.id.sign_in_btn);
        sign_in_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Borders are reset first so a red border from an earlier failed try does not
                // stay.
                resetBackground(account, password);
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                // Fields are checked in order and the first empty one gets the error, a red border
                // and focus; the click then ends with no request sent.
                if (isUserNameEmpty(account.getText().toString())) {
                    account.setError("account is empty");
                    // setBackground exists only from API 16, so older devices use the deprecated
                    // setBackgroundDrawable.
                    if (currentapiVersion < 16) {
                        account.setBackgroundDrawable(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    } else {
                        account.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    }
                    account.requestFocus();
                    return;
                }
                if (isPasswordEmpty(password.getText().toString())) {
                    password.setError("password is empty");
                    if (currentapiVersion < 16) {
                        password.setBackgroundDrawable(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    } else {
                        password.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    }
                    password.requestFocus();
                    return;
                }
                // Only when both fields are filled and privacy is accepted is the request sent.
                if (checkPrivacy()) {
                    ApiHelper.getInstance().login(LoginActivity.this, String.valueOf(account.getText()), String.valueOf(password.getText()), mResponseListener);
                }
            }
        });
        mPwdShow = findViewById(R.id.show_password_btn);
        mPwdShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPwdShow = !mIsPwdShow;
                updatePwdStatus();
            }
        });
        mPrivcayCheck = findViewById(R.id.check_privacy);
        mPrivcayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrivcayCheck.setButtonDrawable(R.drawable.custom_checkbox_circle);
                mPrivacyError.setVisibility(View.INVISIBLE);
                checkSendBtnEnable();
            }
        });
        mPrivacyError = findViewById(R.id.text_privacy_error);

        TextView textView = findViewById(R.id.text_privacy);
        textView.setText(Helper.formatPrivacyString(this, R.string.LoginPrivacy));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        checkSendBtnEnable();
    }

    /**
     * Switches the field between plain text and masked input to match mIsPwdShow.
     */
    private void updatePwdStatus() {
        if (mIsPwdShow) {
            mPwdShow.setImageResource(R.mipmap.ic_pwd_on);
            password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mPwdShow.setImageResource(R.mipmap.ic_pwd_off);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        password.setSelection(password.length());
    }

    /**
     * Enables sign-in only when both fields are non-empty and no lockout is counting down. Either
     * field being empty disables it, even during a lockout.
     */
    public void checkSendBtnEnable() {
        if (password.getText().toString().length() > 0 && account.length() > 0) {
            if (!isCountingDown) {
                sign_in_btn.setEnabled(true);
            }
        } else {
            sign_in_btn.setEnabled(false);
        }
    }

    /**
     * On failure it also shows the error icon and message. The checkbox listener hides them again
     * on the next toggle.
     */
    public boolean checkPrivacy() {
        if (!mPrivcayCheck.isChecked()) {
            mPrivcayCheck.setButtonDrawable(R.drawable.uncheck_circle_error);
            mPrivacyError.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Puts the normal border back on each given field, with the same API-level split as the click
     * handler.
     */
    private void resetBackground(EditText... editTexts) {
        final int sdk = android.os.Build.VERSION.SDK_INT;
        for (EditText editText : editTexts) {
            if (sdk < 16) {
                editText.setBackgroundDrawable(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border));
            } else {
                editText.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border));
            }
        }
    }

    private void showLoginMsgDialog(String aMsg) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BottomDialog dialogSet = new BottomDialog(LoginActivity.this);
        // Outside taps do not close it, so the user must press its button.
        dialogSet.setCanceledOnTouchOutside(false);
        // Inflated with a null parent, so the layout params come from setContentView below.
        View viewSet = inflater.inflate(R.layout.login_msg_dialog, null);
        View bottomButton = viewSet.findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(v -> dialogSet.dismiss());
        TextView msgTv = viewSet.findViewById(R.id.bottom_summary);
        msgTv.setText(aMsg);
        dialogSet.setContentView(viewSet, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogSet.show();
    }

    /**
     * Shared by the password and QQ paths, so both get the same lockout and success handling.
     */
    private DataProxy.ResponseRawListener mResponseListener = new DataProxy.ResponseRawListener() {
        @Override
        public void onError(int status, String msg) {
            Helper.log(TAG, "============error================+++" + status + "==msg" + msg);
            // Status 108 is handled as a lockout: the button is disabled, the countdown starts and
            // a dialog explains it. Every other status just shows msg in the dialog.
            if (status == 108) {
                isCountingDown = true;
                sign_in_btn.setEnabled(false);
                showLoginMsgDialog(getResources().getString(R.string.LoginLockSummary));
                // The seconds count is taken from msg with its "error: " prefix removed. Example:
                // "error: 30" gives 30, so lockedDuring is 30000 ms.
                int tmpDuring = Helper.numberFormatInt(msg.replace("error: ", ""));
                lockedTime = System.currentTimeMillis();
                lockedDuring = tmpDuring * 1000L;
                // Run at once so the label shows the time right away, not 100 ms later.
                countDown.run();
                // Reset is timed from the same lockout length, so it fires when tmpTime would
                // first go below zero.
                handler.postDelayed(resetSignInButton, lockedDuring);
            } else {
                showLoginMsgDialog(msg);
            }
        }

        @Override
        public boolean onDataResponse(String s) {
            Gson gson = new Gson();
            LoginData readValue = null;
            try {
                // A malformed body is logged and leaves readValue null, which the next checks
                // reject.
                readValue = gson.fromJson(s, LoginData.class);
            } catch (JsonParseException e) {
                Helper.log(TAG, "JsonParseException" + e);
            }
            Helper.log(TAG, "LoginDataRaw length=" + (s == null ? 0 : s.length()));
            if (readValue == null) {
                return false;
            }
            if (readValue.isSuccess() == false) {
                return false;
            }
            Helper.log(TAG, "LoginData=" + readValue.getMessage());
            // The token is stored before the result is set, so the calling screen can read it once
            // this activity finishes.
            Helper.setToken(AppApplication.getContext(), readValue.getData().getAccessToken());
            String accessToken = readValue.getData().getAccessToken();
            Helper.log(TAG, "size=" + (accessToken == null ? 0 : accessToken.length()));
            Intent intent = new Intent();
            // The caller gets RESULT_OK with "login" set to true. No other path in this class sets
            // a result.
            intent.putExtra("login", true);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }
    };

    public boolean isUserNameEmpty(String username) {
        return username.length() == 0;
    }

    public boolean isPasswordEmpty(String password) {
        return password.length() == 0;
    }

    public boolean loginDataComparison(String username, String password) {
        // compareTo == 0 means an exact, case-sensitive match of both values.
        return username.compareTo(rightEmail) == 0 && password.compareTo(rightPassword) == 0;
    }

    public boolean isValidLogin(String username, String password) {
        // Empty input is rejected before any comparison.
        if (isUserNameEmpty(username) || isPasswordEmpty(password))
            return false;
        if (loginDataComparison(username, password)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful password reset clears both fields. Every other result, including a
        // cancelled reset, goes to the Tencent SDK with mUiListener.
        if (resultCode == RESULT_OK && requestCode == FORGET_PWD_REQUEST_CODE) {
            account.setText("");
            password.setText("");
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        }
    }

    /**
     * Receives the QQ SDK login outcome. Only onComplete goes on to a backend sign-in; the other
     * callbacks only log.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            try {
                // A wrong result type or a missing key throws. It is caught below, so no backend
                // request is made.
                JSONObject result = (JSONObject) o;
                String openId = result.getString("openid");
                String accessToken = result.getString("access_token");
                String expires = result.getString("expires_in");
                // The id and token are stored on the SDK object, so a later QQ tap can take the
                // isSessionValid branch and skip the SDK login.
                mTencentApi.setOpenId(openId);
                mTencentApi.setAccessToken(accessToken, expires);
                ApiHelper.getInstance().qqLogin(LoginActivity.this, accessToken, openId, mResponseListener);
                Log.d(TAG, "loginWithQQ result openid=" + openId);
            } catch (Exception e) {
                Log.d(TAG, "loginWithQQ: fail " + e.toString());
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Errors, cancels and warnings are only logged; the user sees no message.
            Log.d(TAG, "loginWithQQ error" + uiError.toString());
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "loginWithQQ cancel");
        }

        @Override
        public void onWarning(int i) {
            Log.d(TAG, "loginWithQQ warning");
        }
    }

}
