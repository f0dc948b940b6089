/*
 * Runs a three-stage forgot-password flow on one screen: the user enters an email, then a
 * verification code, then a new password. Each stage is a view group switched by visibility, and
 * send_btn's visibility also marks which stage is showing, which the back and resend handlers rely
 * on. Server calls go through ApiHelper, and the raw JSON replies are parsed with Gson. A verified
 * code stores an access token with Helper.setToken, and a successful reset clears it before
 * returning RESULT_OK. Password rules are checked as the user types, and save is enabled only when
 * all three checks pass.
 */
package com.pelvira.fitdisplay2.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.ForgotPasswordData;
import com.pelvira.fitdisplay2.http.response.ForgotPasswordVerifyData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;

public class ForgotPasswordActivity extends BaseActivity {
    public static final String TAG = ForgotPasswordActivity.class.getSimpleName();

    public EditText password;
    public EditText password2;
    public EditText email;
    public EditText auth_code;

    private View save_btn;
    private View back_btn;
    private View send_btn;
    private View resend_btn;
    private View re_send_email_btn;
    private View continue_btn;
    private View verify_mail_send_btn;

    private View reset_password_view;
    private View input_email_view;
    private View verify_email_view;
    private View msg_windows_view;
    private View msg_windows_back_btn;
    private View done_btn;
    private View checkEmailView;

    private View button_view;
    private View error_message_view;
    private View message_view;

    private TextView error_msg_txt;
    private TextView success_message_txt;
    private TextView verify_email_txt;
    private TextView check_email_txt;
    private TextView pwd_hint1;
    private TextView pwd_hint2;
    private TextView pwd_hint3;
    private TextView mReEnterPwdError;
    private TextView password_title;

    private ImageView mPwdShow;
    private ImageView mPwdSecondShow;

    /**
     * Visibility flags for the two eye icons, flipped by their click handlers and read by
     * updatePwdStatus.
     */
    private boolean mIsPwdShow = false;
    private boolean mIsPwdSecondShow = false;
    /**
     * Set by the resend handler and read and cleared by the send success callback, so a resend
     * does not reopen the message popup.
     */
    private boolean isResend;

    /**
     * Selectors passed to updatePwdStatus to choose which password field to toggle.
     */
    private static final int UPDATE_PWD = 1;
    private static final int UPDATE_PWD_SECOND = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Several listeners below use fields assigned further down, such as send_btn and save_btn.
        // This works because they only run on user input after onCreate returns. A listener fired
        // earlier inside onCreate, for example by performClick or setText, would find those fields
        // still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);

        reset_password_view = findViewById(R.id.reset_password_view);
        verify_email_view = findViewById(R.id.verify_email_view);
        input_email_view = findViewById(R.id.input_email_view);
        password_title = findViewById(R.id.password_title);

        re_send_email_btn = findViewById(R.id.re_send_email_btn);

        check_email_txt = findViewById(R.id.check_email_txt);
        checkEmailView = findViewById(R.id.checkEmailView);
        // Tapping the check-email banner dismisses it. The resend handler shows it again.
        checkEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEmailView.setVisibility(View.GONE);
            }
        });

        pwd_hint1 = findViewById(R.id.pwd_hint1);
        pwd_hint2 = findViewById(R.id.pwd_hint2);
        pwd_hint3 = findViewById(R.id.pwd_hint3);

        mReEnterPwdError = findViewById(R.id.re_enter_password_error);
        auth_code = findViewById(R.id.auth_code);
        error_message_view = findViewById(R.id.error_message_view);
        continue_btn = findViewById(R.id.continue_btn);
        // Continue, the popup's back button and done all do the same thing: they close the message
        // popup without changing the stage.
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msg_windows_view.setVisibility(View.GONE);
            }
        });

        error_msg_txt = findViewById(R.id.error_msg_txt);
        success_message_txt = findViewById(R.id.success_message_txt);
        message_view = findViewById(R.id.message_view);
        button_view = findViewById(R.id.button_view);
        msg_windows_view = findViewById(R.id.msg_windows_view);
        // Looked up inside msg_windows_view so this is the popup's own back button, not the
        // screen-level back_btn handled further down.
        msg_windows_back_btn = msg_windows_view.findViewById(R.id.back_btn);

        msg_windows_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msg_windows_view.setVisibility(View.GONE);

            }
        });

        done_btn = findViewById(R.id.done_btn);
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msg_windows_view.setVisibility(View.GONE);
            }
        });

        resend_btn = findViewById(R.id.resent_btn);
        // Shared by both resend buttons. send_btn is hidden at the verify stage, so it is made
        // visible, clicked, and hidden again. This reuses the send request while leaving send_btn
        // hidden, and the back handler treats a hidden send_btn as the later stages. isResend is
        // set first so the later success callback skips the popup.
        View.OnClickListener resendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isResend = true;
                check_email_txt.setText(email.getText());
                send_btn.setVisibility(View.VISIBLE);
                send_btn.performClick();
                send_btn.setVisibility(View.GONE);

                checkEmailView.setVisibility(View.VISIBLE);
            }
        };
        resend_btn.setOnClickListener(resendClickListener);
        re_send_email_btn.setOnClickListener(resendClickListener);

        verify_mail_send_btn = findViewById(R.id.verify_mail_send_btn);
        verify_email_txt = findViewById(R.id.verify_email_txt);
        auth_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty code disables verify and flags the field. Four or more characters
                // enable it. Lengths 1 to 3 leave the button as it was, so deleting from "1234" to
                // "123" keeps it enabled.
                if (auth_code.getText().length() == 0) {
                    auth_code.setError("Password is empty!");
                    verify_mail_send_btn.setEnabled(false);
                } else {
                    if (auth_code.getText().length() >= 4) {
                        verify_mail_send_btn.setEnabled(true);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verify_mail_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the entered email and code. Errors are only logged and toasted, and the
                // screen stays on the verify stage.
                ApiHelper.getInstance().verifyForgotPassword(ForgotPasswordActivity.this, String.valueOf(email.getText()), String.valueOf(auth_code.getText()), new DataProxy.ResponseRawListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        Helper.log(TAG, "-=-=-=-=-=msg=-=-=-" + msg);
                        Helper.toast(ForgotPasswordActivity.this, msg);
                    }

                    @Override
                    public boolean onDataResponse(String rawString) {
                        ForgotPasswordVerifyData data;
                        Gson gson = new Gson();
                        data = gson.fromJson(rawString, ForgotPasswordVerifyData.class);
                        Helper.log(TAG,"LoginData=" + data);

                        // On success the returned access token is stored, and the screen switches
                        // to the reset stage with the title changed and save shown. A failed reply
                        // changes nothing on screen.
                        if(data.isSuccess()){
                            Helper.setToken(ForgotPasswordActivity.this,data.getData().getAccessToken());

                            input_email_view.setVisibility(View.GONE);
                            verify_email_view.setVisibility(View.GONE);
                            send_btn.setVisibility(View.GONE);
                            reset_password_view.setVisibility(View.VISIBLE);
                            password_title.setText(R.string.ResetPassword);
                            save_btn.setVisibility(View.VISIBLE);

                        }else{
                            return false;
                        }
                        return false;
                    }
                });
            }
        });
        password = findViewById(R.id.password);
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Spaces are stripped as they are typed. setText fires this watcher again with the
                // cleaned text, which equals itself, so the second pass skips this block. For
                // example, "ab c" becomes "abc", and the cursor is moved to the end.
                String string = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(string)) {
                    password.setText(string);
                    password.setSelection(string.length());
                }

                boolean checked_length = false;
                boolean checked_num = false;
                boolean checked_lower_upper = false;

                // The checks read the field, not s, so after a strip they see the cleaned text.
                checked_length = Helper.isValidPasswordSize(ForgotPasswordActivity.this.password.getText().toString());
                checked_num = Helper.isValidPasswordCotainNumber(ForgotPasswordActivity.this.password.getText().toString());
                checked_lower_upper = Helper.isValidPasswordCotainLowerAndUpper(ForgotPasswordActivity.this.password.getText().toString());

                if (!checked_length) {
                    setHintError(pwd_hint1, true);
                }else{
                    setHintError(pwd_hint1, false);
                }

                if (!checked_num) {
                    setHintError(pwd_hint2, true);
                }else{
                    setHintError(pwd_hint2, false);
                }

                if (!checked_lower_upper) {
                    setHintError(pwd_hint3, true);
                }else{
                    setHintError(pwd_hint3, false);
                }

                // Save is enabled only when all three rules pass. Whether the two entries match is
                // checked only when save is clicked.
                if (!checked_length || !checked_num || !checked_lower_upper) {
                    save_btn.setEnabled(false);
                }else{
                    save_btn.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password2 = findViewById(R.id.password2);
        password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the mismatch error as soon as the confirmation is edited again.
                if (mReEnterPwdError.getVisibility() == View.VISIBLE) {
                    mReEnterPwdError.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible send_btn means the email stage, so back leaves the activity. Otherwise
                // back closes the popup, shows the email input again, hides the verify view and
                // restores send_btn.
                if (send_btn.getVisibility() != View.VISIBLE) {
                    msg_windows_view.setVisibility(View.GONE);
                    input_email_view.setVisibility(View.VISIBLE);
                    verify_email_view.setVisibility(View.GONE);
                    send_btn.setVisibility(View.VISIBLE);
                } else {
                    finish();

                }
            }
        });
        email = findViewById(R.id.email);
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence aInput, int aStart, int aBefore, int aCount) {
                Helper.log(TAG, "=================================Text size=" + email.getText().length());
                // Send is enabled only when the whole input matches Android's EMAIL_ADDRESS
                // pattern. Any partial or invalid address disables it.
                if (ForgotPasswordActivity.isValidEmail(aInput)) {
                    send_btn.setEnabled(true);
                } else {
                    send_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        send_btn = findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save is disabled while the request is pending and re-enabled only on error.
                email.clearFocus();
                save_btn.setEnabled(false);
                ApiHelper.getInstance().forgotPassword(ForgotPasswordActivity.this, String.valueOf(email.getText()), new DataProxy.ResponseRawListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // On failure the popup opens in error mode: the error panel is shown, and
                        // the success text and buttons are hidden.
                        error_message_view.setVisibility(View.VISIBLE);
                        message_view.setVisibility(View.GONE);
                        msg_windows_view.setVisibility(View.VISIBLE);
                        button_view.setVisibility(View.GONE);

                        // The resource text holds a literal "%1" token, which is replaced with the
                        // typed email rather than formatted.
                        String message = getResources().getString(R.string.EmailAddressIncorrectSummary).replace("%1", email.getText());
                        error_msg_txt.setText(message);
                        save_btn.setEnabled(true);
                    }

                    @Override
                    public boolean onDataResponse(String rawString) {
                        ForgotPasswordData data;
                        Gson gson = new Gson();
                        data = gson.fromJson(rawString, ForgotPasswordData.class);
                        Helper.log(TAG,"LoginData=" + data);
                        if(data.isSuccess()){
                            // The first send opens the success popup. A resend skips it and clears
                            // the flag, so the next send opens the popup again.
                            if (!isResend) {
                                error_message_view.setVisibility(View.GONE);
                                message_view.setVisibility(View.VISIBLE);
                                msg_windows_view.setVisibility(View.VISIBLE);
                            }else
                                isResend = false;
                            // The success text is the resource message followed by the email on a
                            // new line.
                            String message = getResources().getString(R.string.SentPasswordLink);
                            success_message_txt.setText(message + "\n" + email.getText());

                            button_view.setVisibility(View.VISIBLE);
                            String str = getResources().getString(R.string.SentPasswordLink);
                            // Moves to the verify stage. The email input and reset views are
                            // hidden, and send_btn is hidden as the back handler's stage marker.
                            input_email_view.setVisibility(View.GONE);
                            verify_email_txt.setText(String.valueOf(email.getText()));
                            verify_email_view.setVisibility(View.VISIBLE);
                            send_btn.setVisibility(View.GONE);
                            reset_password_view.setVisibility(View.GONE);


                            // A zero-delay post queues this on the current thread's looper. The
                            // keyboard hide and focus change therefore run after this callback has
                            // finished its visibility changes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Helper.log(TAG,"Hide======");
                                    Helper.hideSoftKeyBoard(ForgotPasswordActivity.this);
                                    auth_code.requestFocus();
                                }
                            },0);

                        }else{
                            return false;
                        }
                        return false;
                    }
                });
            }
        });
        save_btn = findViewById(R.id.save_btn);
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // compareTo returning non-zero means the two strings differ in any character,
                // including case. A mismatch shows the error and sends no request.
                if(password.getText().toString().compareTo(password2.getText().toString()) != 0) {
                    mReEnterPwdError.setVisibility(View.VISIBLE);
                }else {
                    mReEnterPwdError.setVisibility(View.INVISIBLE);
                    // Both entries are sent, and they are known to be equal at this point.
                    ApiHelper.getInstance().resetPassword(ForgotPasswordActivity.this,
                            String.valueOf(password.getText()),
                            String.valueOf(password2.getText()), new DataProxy.ResponseRawListener() {
                                @Override
                                public void onError(int errorCode, String msg) {
                                    Helper.toast(ForgotPasswordActivity.this,msg);
                                }

                                @Override
                                public boolean onDataResponse(String rawString) {
                                    ForgotPasswordData data;
                                    Gson gson = new Gson();
                                    data = gson.fromJson(rawString, ForgotPasswordData.class);
                                    Helper.log(TAG,"LoginData=" + data);
                                    // A failed reply leaves the screen as it is. On success the
                                    // stored token is cleared, RESULT_OK is returned to the caller
                                    // and the activity closes.
                                    if(data.isSuccess()){

                                    }else{
                                        return false;
                                    }
                                    Helper.setToken(ForgotPasswordActivity.this,"");
                                    setResult(Activity.RESULT_OK);
                                    finish();

                                    return false;
                                }
                            });
                }
            }
        });

        mPwdShow = findViewById(R.id.show_password_btn);
        mPwdShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first so updatePwdStatus applies the new state.
                mIsPwdShow = !mIsPwdShow;
                updatePwdStatus(UPDATE_PWD);
            }
        });

        mPwdSecondShow = findViewById(R.id.show_password_second_btn);
        mPwdSecondShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPwdSecondShow = !mIsPwdSecondShow;
                updatePwdStatus(UPDATE_PWD_SECOND);
            }
        });
    }

    /**
     * Swaps the eye icon and the field's input type between visible and masked text. setSelection
     * then puts the cursor back at the end of the text after the type change. Values other than
     * the two selectors do nothing.
     */
    private void updatePwdStatus(int updateView) {
        switch (updateView) {
            case UPDATE_PWD:
                if (mIsPwdShow) {
                    mPwdShow.setImageResource(R.mipmap.ic_pwd_on);
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    mPwdShow.setImageResource(R.mipmap.ic_pwd_off);
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                password.setSelection(password.length());
                break;
            case UPDATE_PWD_SECOND:
                if (mIsPwdSecondShow) {
                    mPwdSecondShow.setImageResource(R.mipmap.ic_pwd_on);
                    password2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    mPwdSecondShow.setImageResource(R.mipmap.ic_pwd_off);
                    password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                password2.setSelection(password2.length());
                break;
            default:
                break;
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    /**
     * An error shows the hint in dark red with a cross icon. A passing rule shows it in blue with
     * a check icon. Both use 6 pixels between the icon and the text.
     */
    private void setHintError(TextView targetTxt, boolean isError) {
        if(!isError)
        {
            targetTxt.setTextColor(getResources().getColor(R.color.base_blue));
            targetTxt.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_checked, 0, 0, 0);
            targetTxt.setCompoundDrawablePadding(6);
        }else {

            targetTxt.setTextColor(getResources().getColor(R.color.darkRed));
            targetTxt.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_error_cross, 0, 0, 0);
            targetTxt.setCompoundDrawablePadding(6);
        }
    }

    /**
     * Returns true only for length 0, so a string of spaces counts as not empty. Passing null
     * throws.
     */
    public boolean isUserNameEmpty(String userName) {
        if (userName.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as isUserNameEmpty: only length 0 is empty, and null throws.
     */
    public boolean isPasswordEmpty(String password) {
        if (password.length() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
