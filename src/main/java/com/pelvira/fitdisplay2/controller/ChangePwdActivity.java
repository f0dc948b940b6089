/*
 * Builds a change-password form whose first field (account) is sent as the first value, with a new
 * password and its re-entry, and submits them through ApiHelper.changePwd. Text watchers on the
 * account and password fields recompute on each edit whether the submit button is enabled: it
 * needs a non-empty first field and a new password that passes three Helper checks, whose results
 * are also painted onto three hint labels. mIsPwdValid is the state shared between the two
 * watchers, so the account watcher relies on the last password check. On submit, local emptiness
 * checks run first, the activity finishes only when the server reply parses as success, and
 * request errors are shown in login_msg.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.ChangePwdData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.EmailValidator;
import com.pelvira.fitdisplay2.util.Helper;

public class ChangePwdActivity extends BaseActivity {

    /**
     * Selector values passed to updatePwdStatus to pick which field's visibility toggle is
     * applied: 1 the first (account) field, 2 the new password, 3 its re-entry.
     */
    private static final int UPDATE_OLD_PWD = 1;
    private static final int UPDATE_NEW_PWD = 2;
    private static final int UPDATE_NEW_PWD_SECOND = 3;

    public static final String TAG = ChangePwdActivity.class.getSimpleName();

    private EditText account;
    private EditText password, re_enter_password;
    private Button sign_in_btn;
    private TextView login_msg;
    private View account_group, password_group, re_enter_password_group;
    private View back_btn;
    private EmailValidator mEmailValidator;
    /**
     * Visibility flags for the three fields, all starting hidden; each is flipped by its eye icon
     * before updatePwdStatus reads it.
     */
    private boolean mIsOldPwdShow = false;
    private boolean mIsNewPwdShow = false;
    private boolean mIsNewPwdSecondShow = false;
    /**
     * True only when the new password passed all three Helper checks on its last edit; read by
     * both text watchers to decide the button state.
     */
    private boolean mIsPwdValid = false;
    private TextView pwd_hint1, pwd_hint2, pwd_hint3;
    private ImageView mOldPwdShow, mNewPwdShow, mNewPwdSecondShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);

        account = findViewById(R.id.account);
        password = findViewById(R.id.password);
        re_enter_password = findViewById(R.id.re_enter_password);
        account_group = findViewById(R.id.account_group);
        password_group = findViewById(R.id.password_group);
        re_enter_password_group = findViewById(R.id.re_enter_password_group);
        login_msg = findViewById(R.id.login_msg);

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePwdActivity.this.finish();
            }
        });

        pwd_hint1 = findViewById(R.id.pwd_hint1);
        pwd_hint2 = findViewById(R.id.pwd_hint2);
        pwd_hint3 = findViewById(R.id.pwd_hint3);

        // The validator is created already marked valid; the submit handler reads isValid() from
        // it.
        mEmailValidator = new EmailValidator();
        mEmailValidator.setIsValid(true);


        final View loadingView = findViewById(R.id.sign_in_view);
        // Touches anywhere on the container are inspected on ACTION_DOWN: if a focused field does
        // not contain the touch point, its focus is cleared and the soft keyboard hidden.
        // Returning false leaves the event unconsumed, so normal handling of the touch continues.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (account.isFocused()) {
                        Rect outRect = new Rect();
                        account.getGlobalVisibleRect(outRect);
                        // Compares the raw touch coordinates with the field's global visible
                        // rectangle; a tap inside the field keeps focus and the keyboard.
                        if (!outRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                            account.clearFocus();
                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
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
                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            checkSendBtnEnable();
                        }
                    }
                }
                return false;
            }
        });

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rule as the password watcher, using the mIsPwdValid left by the last
                // password edit; e.g. typing an account after entering a valid password enables
                // the button at once.
                if (account.length() > 0 && mIsPwdValid) {
                    sign_in_btn.setEnabled(true);
                } else {
                    sign_in_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every space. setText re-enters this callback, but the second pass finds
                // no spaces and skips setText, so the recursion stops after one level; e.g. typing
                // "ab c" becomes "abc" with the cursor moved to position 3.
                String afterChanged = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(afterChanged)) {
                    password.setText(afterChanged);
                    password.setSelection(afterChanged.length());
                }
                // The checks read the text back from the field rather than from s, so they see the
                // space-free text.
                boolean isSizeValid = Helper.isValidPasswordSize(password.getText().toString());
                boolean isHasNumber = Helper.isValidPasswordCotainNumber(password.getText().toString());
                boolean isUpperAndLower = Helper.isValidPasswordCotainLowerAndUpper(password.getText().toString());

                // Each failed check turns its hint red with a cross; a passing one turns it blue
                // with a check mark.
                if (!isSizeValid) setHintError(pwd_hint1, true);
                else setHintError(pwd_hint1, false);

                if (!isHasNumber) setHintError(pwd_hint2, true);
                else setHintError(pwd_hint2, false);

                if (!isUpperAndLower) setHintError(pwd_hint3, true);
                else setHintError(pwd_hint3, false);

                if (isSizeValid && isHasNumber && isUpperAndLower) mIsPwdValid = true;
                else mIsPwdValid = false;

                // The button is enabled only with a non-empty first field and a password passing
                // all three checks; if either is missing, it is disabled.
                if (account.length() > 0 && mIsPwdValid) {
                    sign_in_btn.setEnabled(true);
                } else {
                    sign_in_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendBtnEnable();
            }
        });

        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                checkSendBtnEnable();
                Helper.log(TAG, "=================================Text size=" + account.getText().length());
                return false;
            }
        });


        sign_in_btn = findViewById(R.id.sign_in_btn);
        // Starts disabled; only the text watchers enable it.
        sign_in_btn.setEnabled(false);
        sign_in_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears red borders from a previous attempt before re-validating, so only the
                // current failure is marked.
                resetBackground(account, password);

                int sdk = Build.VERSION.SDK_INT;

                // Validation stops at the first failure, in this order: empty first field, email
                // validator, empty password. Each failure sets the error text, a red border and
                // focus on that field, then returns without calling the server.
                if (isUserNameEmpty(account.getText().toString())) {
                    account.setError("account is empty");
                    // setBackground exists only from API 16 (Jelly Bean), so older devices use the
                    // deprecated setBackgroundDrawable.
                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                        account.setBackgroundDrawable(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    } else {
                        account.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    }
                    account.requestFocus();
                    return;
                }

                if(!mEmailValidator.isValid()) {
                    account.setError("Invalid email");
                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                        account.setBackgroundDrawable(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    } else {
                        account.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    }
                    account.requestFocus();
                    Log.d("Login", "Invalid email");
                    return;
                }

                if (isPasswordEmpty(password.getText().toString())) {
                    password.setError("password is empty");
                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                        password.setBackgroundDrawable(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    } else {
                        password.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    }
                    password.requestFocus();
                    return;
                }

                // Sends the first field, the new password and the re-entered password as strings,
                // with a listener that receives the raw response text.
                ApiHelper.getInstance().changePwd(ChangePwdActivity.this, String.valueOf(account.getText()), String.valueOf(password.getText()), String.valueOf(re_enter_password.getText()),new DataProxy.ResponseRawListener() {
                    @Override
                    public boolean onDataResponse(String data) {
                        Gson gson = new Gson();
                        // The raw response is parsed with Gson into ChangePwdData. The activity
                        // closes only when isSuccess() is true; otherwise the form stays open with
                        // no message.
                        ChangePwdData changePwdData = gson.fromJson(data, ChangePwdData.class);
                        Helper.log(TAG, "changePwdData=" + changePwdData);

                        if (!changePwdData.isSuccess()) return false;
                        finish();
                        return false;
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Errors reported by the request are shown as text in the login message
                        // view, which is made visible here.
                        login_msg.setVisibility(View.VISIBLE);
                        login_msg.setText(errorMsg);
                    }
                });
            }
        });

        mOldPwdShow = findViewById(R.id.show_old_password_btn);
        mOldPwdShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, since updatePwdStatus reads it to choose the icon and
                // input type.
                mIsOldPwdShow = !mIsOldPwdShow;
                updatePwdStatus(UPDATE_OLD_PWD);
            }
        });

        mNewPwdShow = findViewById(R.id.show_new_password_btn);
        mNewPwdShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsNewPwdShow = !mIsNewPwdShow;
                updatePwdStatus(UPDATE_NEW_PWD);
            }
        });

        mNewPwdSecondShow = findViewById(R.id.show_new_password_second_btn);
        mNewPwdSecondShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsNewPwdSecondShow = !mIsNewPwdSecondShow;
                updatePwdStatus(UPDATE_NEW_PWD_SECOND);
            }
        });
    }

    /**
     * Applies the current visibility flag to the chosen field. Shown uses the visible-password
     * variation with the on icon; hidden uses class text with the password variation and the off
     * icon. The cursor is then put at the end of the text after the input type changes. Unknown
     * selectors do nothing.
     */
    private void updatePwdStatus(int updateView) {

        switch (updateView) {
            case UPDATE_OLD_PWD:
                if (mIsOldPwdShow) {
                    mOldPwdShow.setImageResource(R.mipmap.ic_pwd_on);
                    // Toggled by the old-password icon, this switches the account field's input
                    // type.
                    account.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mOldPwdShow.setImageResource(R.mipmap.ic_pwd_off);
                    account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                account.setSelection(account.length());
                break;
            case UPDATE_NEW_PWD:
                if (mIsNewPwdShow) {
                    mNewPwdShow.setImageResource(R.mipmap.ic_pwd_on);
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mNewPwdShow.setImageResource(R.mipmap.ic_pwd_off);
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                password.setSelection(password.length());
                break;
            case UPDATE_NEW_PWD_SECOND:
                if (mIsNewPwdSecondShow) {
                    mNewPwdSecondShow.setImageResource(R.mipmap.ic_pwd_on);
                    re_enter_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mNewPwdSecondShow.setImageResource(R.mipmap.ic_pwd_off);
                    re_enter_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                re_enter_password.setSelection(re_enter_password.length());
                break;
            default:
        }
    }

    /**
     * Restores the normal border on each given field, with the same API-level split as the submit
     * handler; an empty argument list does nothing.
     */
    private void resetBackground(EditText... views) {
        int sdk = Build.VERSION.SDK_INT;
        for (EditText editText :views) {
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                editText.setBackgroundDrawable(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border));
            } else {
                editText.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border));
            }
        }
    }

    /**
     * Only an empty string counts, so input made only of spaces passes this check.
     */
    public boolean isUserNameEmpty(String username) {
        return username.length() == 0;
    }

    /**
     * Spaces cannot reach this check for the new password, since its watcher strips them.
     */
    public boolean isPasswordEmpty(String password) {
        return password.length() == 0;
    }

    public void checkSendBtnEnable(){}

    /**
     * Colors a requirement hint: base_blue with a check icon when met, darkRed with a cross when
     * not. The icon sits left of the text with 6 px padding.
     */
    private void setHintError(TextView textView, boolean isError) {
        if (!isError) {
            textView.setTextColor(getResources().getColor(R.color.base_blue));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_checked, 0, 0, 0);
            textView.setCompoundDrawablePadding(6);
        } else {
            textView.setTextColor(getResources().getColor(R.color.darkRed));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_error_cross, 0, 0, 0);
            textView.setCompoundDrawablePadding(6);
        }
    }
}
