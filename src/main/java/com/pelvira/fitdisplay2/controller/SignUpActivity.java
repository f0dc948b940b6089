/*
 * Runs a three-stage account sign-up on one screen: a registration form, a step that checks an
 * emailed code, and a profile form. Each stage is a view whose visibility is switched as server
 * replies arrive. onCreate wires every widget, and the field listeners recolour inputs and call
 * checkSendBtnEnable, so the send button follows the email and password checks in Helper.
 * Registration, code verification, code resend, avatar upload and profile saving each go through
 * ApiHelper with a listener that parses the JSON reply using Gson. The height and weight pickers
 * switch between metric and imperial ranges, and an intent flag can open the screen directly at
 * the verification or profile stage.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.ApiHelper.ImageData;
import com.pelvira.fitdisplay2.ProfilePreset;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.EmailVerification;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.RegisterData;
import com.pelvira.fitdisplay2.http.response.UploadAvatarData;
import com.pelvira.fitdisplay2.model.CountryContinentData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.util.URLSpanNoUnderline;
import com.pelvira.fitdisplay2.view.IBottomBarBtnOnClick;
import com.pelvira.fitdisplay2.view.PrivacySettingView;
import com.pelvira.fitdisplay2.view.ToggleButtonEditProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity for the whole sign-up flow. Most of its state is view fields assigned once in onCreate
 * and read later by the listeners created there.
 */
public class SignUpActivity extends BaseActivity {
    public static final String TAG = "SignUpActivity";
    private SimpleDraweeView img_thumb;
    private TextView pwd_hint1,pwd_hint2,pwd_hint3;
    private TextView birthday_edit_text;
    public EditText account,password,re_enter_password,auth_code;
    private EditText first_name_text,last_name_text,nick_name_text;
    private TextView mAccountTextview,mPasswordTextview,mReEnterPwdTextview,mNicknameTextview;
    private View create_account_btn,birthday_btn,verify_mail_send_btn,birthday_save_btn,back_btn,profile,re_send_email_btn,close_btn,checkEmailView;
    private View register_view,verify_email_view,edit_profile_view,unit_metric,unit_imperial,gender_male,gender_female,gender_notprovided;
    private View birthday_view;
    private View age_view,height_view,weight_view;
    private View age_save_btn,weight_save_btn,height_save_btn;
    private View age_close_btn,height_close_btn,weight_close_btn;
    private TextView age_text,age_title,height_text,height_title,weight_text,weight_title;
    /**
     * Values last saved from the age, height and weight pickers. Height and weight are kept in
     * whatever unit unitOfMeasurement selects, so the unit toggle refreshes them from the pickers
     * after converting.
     */
    private int currentAge,currentHeight,currentWeight;
    /**
     * 0 selects the metric ranges and labels and 1 the imperial ones. It starts at 0 and only
     * measurement0 and measurement1 change it.
     */
    private int unitOfMeasurement;
    private int height,weight;
    private String[] heightList,weightList_kg,weightList_lbs;
    private String[] arrayStringDate,arrayStringMonth,arrayStringYear;
    private SwipeRefreshLayout swipe_refresh_layout;
    private Button send_btn;
    private TextView agree_text,verify_email_txt,check_email_txt;
    private CheckBox aagree_checkbox;
    private Spinner spinner_continent,spinner_region,spinner_language;
    private String[] continentList;
    /**
     * Never filled. It backs the region spinner while the continent placeholder is selected.
     */
    private List<String> tempList;
    /**
     * Texts of the last selected continent and region, sent unchanged with the profile. continent
     * can hold the placeholder text from index 0 of continentList.
     */
    private String continent,region;
    /**
     * Index of the chosen gender button, from 0 to 2 in the order male, female, not provided. It
     * is sent as is with the profile.
     */
    private int gender;
    private TextView mAccoutError, mReEnterPwdError,mVerifyEmailError;
    private View account_group,password_group,re_enter_password_group;
    /**
     * Plain avatar URL from the upload reply in onActivityResult, passed to setProfile. It stays
     * null if no upload reply arrived.
     */
    private String avatar;
    private boolean isPrivaty;
    /**
     * Taken from the launching intent. When true, the end of onCreate skips the registration form.
     */
    private boolean notFinishedSigned;
    private PrivacySettingView mPrivacySettingView;
    private ImageView mPwdShow, mPwdSecondShow;
    /**
     * Whether each password field currently shows its text. An eye button flips its flag before
     * updatePwdStatus applies it.
     */
    private boolean mIsPwdShow = false, mIsPwdSecondShow = false;
    /**
     * Selectors for updatePwdStatus: 1 picks the password field, 2 the repeated one.
     */
    private static final int UPDATE_PWD = 1, UPDATE_PWD_SECOND = 2;
    /**
     * Binds every view, fills the pickers and spinners, and sets up the listeners that move the
     * user from registration to verification and then to the profile form. The intent flag is
     * checked last, so the stage it picks overrides the visibility the layout gives the three
     * forms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read first but acted on only at the end of onCreate, once every view it touches has been
        // looked up.
        notFinishedSigned = intent.getBooleanExtra("notFinishedSigned", false);
        setContentView(R.layout.activity_sign_up);
        img_thumb = findViewById(R.id.img_thumb);
        back_btn= findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button just closes the activity, and input entered so far is not kept.
                finish();
            }
        });
        pwd_hint1=findViewById(R.id.pwd_hint1);
        pwd_hint2=findViewById(R.id.pwd_hint2);
        pwd_hint3=findViewById(R.id.pwd_hint3);
        age_picker = findViewById(R.id.age_picker);
        age_save_btn = findViewById(R.id.age_save_btn);
        weight_picker = findViewById(R.id.weight_picker);
        height_picker = findViewById(R.id.height_picker);
        weight_save_btn = findViewById(R.id.weight_save_btn);
        height_save_btn = findViewById(R.id.height_save_btn);
        age_view = findViewById(R.id.age_view);
        age_text = findViewById(R.id.age_text);
        age_title = findViewById(R.id.age_title);
        height_view = findViewById(R.id.height_view);
        weight_view = findViewById(R.id.weight_view);
        height_text = findViewById(R.id.height_text);
        height_title = findViewById(R.id.height_title);
        weight_text = findViewById(R.id.weight_text);
        weight_title = findViewById(R.id.weight_title);

        // Opens the weight popup, titles it with kg or lbs for the current unit, and moves the
        // picker to the last saved weight. Nothing changes until weight_save_btn is tapped.
        weight_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String weight = getResources().getString(R.string.Weight);
                if (unitOfMeasurement == 0){
                    weight_title.setText(weight + "(kg)");
                } else {
                    weight_title.setText(weight + "(lbs)");
                }
                weight_view.setVisibility(View.VISIBLE);
                weight_picker.setValue(currentWeight);
            }
        });
        // Each popup has its own close_btn, so the lookup is scoped to that popup's view instead
        // of the whole layout.
        weight_close_btn = weight_view.findViewById(R.id.close_btn);
        weight_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weight_view.setVisibility(View.GONE);
            }
        });
        // Works like the weight popup, with cm or ft in the title and the picker set to
        // currentHeight.
        height_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String height = getResources().getString(R.string.Height);
                if (unitOfMeasurement == 0){
                    height_title.setText(height + "(cm)");
                } else {
                    height_title.setText(height + "(ft)");
                }
                height_view.setVisibility(View.VISIBLE);
                height_picker.setValue(currentHeight);
            }
        });
        height_close_btn = height_view.findViewById(R.id.close_btn);
        height_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                height_view.setVisibility(View.GONE);
            }
        });
        age_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                age_title.setText(getString(R.string.Age));
                // The picker is positioned by parsing the label, so the label must hold a plain
                // integer. The initial setup and the age save button both write String.valueOf of
                // an int there.
                age_picker.setValue(Integer.parseInt(age_text.getText().toString()));
                age_view.setVisibility(View.VISIBLE);
            }
        });
        age_close_btn = age_view.findViewById(R.id.close_btn);
        age_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                age_view.setVisibility(View.GONE);
            }
        });
        mAccoutError =findViewById(R.id.account_error);
        mReEnterPwdError = findViewById(R.id.re_enter_password_error);
        mVerifyEmailError = findViewById(R.id.verify_email_error);
        verify_email_txt = findViewById(R.id.verify_email_txt);
        account_group = findViewById(R.id.account_group);
        password_group = findViewById(R.id.password_group);
        re_enter_password_group = findViewById(R.id.re_enter_password_group);
        spinner_continent = findViewById(R.id.spinner_continent);
        spinner_region = findViewById(R.id.spinner_city);
        spinner_language = findViewById(R.id.spinner_language);
        gender_male = findViewById(R.id.gender_male);
        gender_female = findViewById(R.id.gender_female);
        gender_notprovided = findViewById(R.id.gender_notprovided);
        unit_imperial = findViewById(R.id.unit_imperial);
        unit_metric = findViewById(R.id.unit_metric);
        check_email_txt = findViewById(R.id.check_email_txt);
        re_send_email_btn = findViewById(R.id.re_send_email_btn);
        re_send_email_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks the server to send a new code to the address in the account field. A parsed
                // reply shows the check-email notice, and an error is shown as a toast.
                ApiHelper.getInstance().verifyEmailResend(SignUpActivity.this,String.valueOf(account.getText()), new DataProxy.ResponseRawListener() {
                    @Override
                    public void onError(int errorCode, String responseSrring) {
                        Helper.toast(SignUpActivity.this,responseSrring);
                    }

                    @Override
                    public boolean onDataResponse(String responseString) {
                        Gson gson = new Gson();
                        EmailVerification verification = gson.fromJson(responseString, EmailVerification.class);
                        Helper.log(TAG, "LoginData=" + verification);
                        // The notice is shown before isSuccess is checked, so an unsuccessful but
                        // parsable reply also shows it.
                        checkEmailView.setVisibility(View.VISIBLE);
                        if (!verification.isSuccess()) {
                            return false;
                        }

                        return false;
                    }
                });
            }
        });
        checkEmailView = findViewById(R.id.checkEmailView);
        // A tap anywhere on the notice hides it again.
        checkEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEmailView.setVisibility(View.GONE);
            }
        });

        // This lookup runs over the whole layout, unlike the popup-scoped close buttons. It only
        // hides birthday_view when that field is non-null.
        close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (birthday_view != null) {
                    birthday_view.setVisibility(View.GONE);
                }
            }
        });
        first_name_text = findViewById(R.id.first_name_text);
        last_name_text = findViewById(R.id.last_name_text);
        nick_name_text = findViewById(R.id.nick_name_text);
        mNicknameTextview = findViewById(R.id.nick_name_title);
        //添加特殊文字颜色
        String necessary =  "*";
        // Builds the required-field label from the nickname text with "*" appended. For a label of
        // n characters, the span below covers positions n-1 to n, so only the star turns dark red.
        SpannableString accountSpanble = new SpannableString(getResources().getString(R.string.Nickname) + necessary);

        String accountString = accountSpanble.toString();
        ForegroundColorSpan spanNecessary = new ForegroundColorSpan(getResources().getColor(R.color.darkRed));
        SpannableString spannableInfoRed= new SpannableString(accountSpanble);
        spannableInfoRed.setSpan(spanNecessary,accountString.length()-1,accountString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
        mNicknameTextview.setText(spannableInfoRed);
        // Reads the profile that a successful profile save stores under the same "userData" key.
        // If it has a nickname, the field is prefilled and the create button enabled; if it has
        // none, the button is disabled until text is typed.
        String userData = SPUtils.getInstance().decryptString("userData");
        Gson gson = new Gson();
        ProfileData user = gson.fromJson(userData, ProfileData.class);
        if(user !=null && user.getData()!=null && user.getData().getUser()!=null){
            // Looked up here because the button's own binding and click listener come later in
            // onCreate.
            if (create_account_btn == null){
                create_account_btn = findViewById(R.id.create_account_btn);
            }
            if (!TextUtils.isEmpty(user.getData().getUser().getNickName())) {
                nick_name_text.setText(user.getData().getUser().getNickName());
                create_account_btn.setEnabled(true);
            }else{
                create_account_btn.setEnabled(false);
            }
        }
        nick_name_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The create button tracks only whether the nickname is empty. None of the other
                // profile fields affect it.
                if (TextUtils.isEmpty(s)){
                    create_account_btn.setEnabled(false);
                } else{
                    create_account_btn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        account = findViewById(R.id.account);
        password = findViewById(R.id.password);
        re_enter_password = findViewById(R.id.re_enter_password);
        auth_code =  findViewById(R.id.auth_code);

        register_view =  findViewById(R.id.register_view);
        verify_email_view =  findViewById(R.id.verify_email_view);
        edit_profile_view =  findViewById(R.id.edit_profile_view);
        profile =  findViewById(R.id.profile);
        profile.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpActivity.this,
                        TakeCameraPhotoActivity.class);
                // Request code 33 is the value onActivityResult matches to start the avatar
                // upload.
                startActivityForResult(intent, 33);
            }
        });
        mPrivacySettingView = findViewById(R.id.privacy_setting_view);
        // The privacy switch starts on. Its mIsPrivacy flag is sent as 1 or 0 when the profile is
        // created.
        mPrivacySettingView.init();
        mPrivacySettingView.setPrivacyClicked(true);
        final LinearLayout loginView  = register_view.findViewById(R.id.login_view);
        // Touching an empty part of the form makes its container focusable and gives it focus.
        // That pulls focus off the text fields and fires their focus-lost checks. Returning false
        // lets the touch continue to other handlers.
        loginView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    loginView.setFocusable(true);
                    loginView.setFocusableInTouchMode(true);
                    loginView.requestFocus();
                }
                return false;
            }
        });

        // The email check runs when the field loses focus, not on each keystroke. The status icon
        // is cleared and shown before one of the two states is applied.
        account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                CharSequence stringAccount = account.getText();

                if(!hasFocus){
                    View  account_ic_status = account_group.findViewById(R.id.ic_status);
                    account_ic_status.setBackground(null);
                    account_ic_status.setVisibility(View.VISIBLE);

                    if(Helper.isValidEmail(stringAccount) && stringAccount.length()>6){


                        account.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_blue));
                        account_ic_status.setBackgroundResource(R.mipmap.ic_checked);
                        mAccountTextview.setTextColor(getResources().getColor(R.color.black));
                        account.setTextColor(getResources().getColor(R.color.black));
                        mAccoutError.setVisibility(View.INVISIBLE);

                    }else {

                        account.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                        account_ic_status.setBackgroundResource(R.mipmap.ic_unchecked);
                        mAccountTextview.setTextColor(getResources().getColor(R.color.red));
                        account.setTextColor(getResources().getColor(R.color.red));
                        mAccoutError.setVisibility(View.VISIBLE);
                    }
                    Helper.log(TAG,"=================================Text size="+account.getText().length());

                    // Rechecked here so the send button follows the new email state.
                    checkSendBtnEnable();
                }
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Spaces are removed as they are typed. setText fires this watcher again with the
                // cleaned text, which then equals itself and stops the loop, and the caret goes
                // back to the end. For example, "ab c" becomes "abc" with the caret after "c".
                String pwd = s.toString().replaceAll(" ","");
                if(!s.toString().equals(pwd)){
                    password.setText(pwd);
                    password.setSelection(pwd.length());
                }
                // Every ic_status lookup is scoped to its field's group, because each group has a
                // view with that id.
                View  password_ic_status = password_group.findViewById(R.id.ic_status);
                password_ic_status.setBackground(null);
                password_ic_status.setVisibility(View.VISIBLE);

                // Each of the three hint lines tracks one Helper rule on the cleaned text. A hint
                // turns blue with a tick when its rule is met and red with a cross when it is not.
                if(Helper.isValidPasswordSize(password.getText().toString())){
                    setHintError(pwd_hint1,false);
                }else{
                    setHintError(pwd_hint1,true);
                }

                if(Helper.isValidPasswordCotainNumber(password.getText().toString())){
                    setHintError(pwd_hint2,false);
                }else{
                    setHintError(pwd_hint2,true);
                }

                if(Helper.isValidPasswordCotainLowerAndUpper(password.getText().toString())){
                    setHintError(pwd_hint3,false);
                }else{
                    setHintError(pwd_hint3,true);
                }

                // Overall validity by Helper.isValidPassword sets the field border, icon and
                // colours, separately from the three hint lines above.
                if(Helper.isValidPassword(password.getText().toString())){
                    password.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_blue));
                    password_ic_status.setBackgroundResource(R.mipmap.ic_checked);
                    password.setTextColor(getResources().getColor(R.color.black));
                    mPasswordTextview.setTextColor(getResources().getColor(R.color.black));
                }else{
                    password.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    password_ic_status.setBackgroundResource(R.mipmap.ic_unchecked);
                    password.setTextColor(getResources().getColor(R.color.red));
                    mPasswordTextview.setTextColor(getResources().getColor(R.color.red));
                }
                checkSendBtnEnable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //如果确认密码栏录入的文字与上一个密码栏文字不一样，系统提示
        re_enter_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The mismatch message is updated only when the field loses focus. The icon and
                // border below follow each keystroke.
                if(!hasFocus){
                    if(re_enter_password.getText().toString().equals(password.getText().toString())){
                        mReEnterPwdError.setVisibility(View.INVISIBLE);
                    }else{
                        mReEnterPwdError.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        re_enter_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                View repassword_ic_status = re_enter_password_group.findViewById(R.id.ic_status);
                repassword_ic_status.setBackground(null);
                repassword_ic_status.setVisibility(View.VISIBLE);

                // Only the password rules are checked here. Whether this field equals the first
                // one is checked in checkSendBtnEnable and on focus loss.
                if(Helper.isValidPassword(re_enter_password.getText().toString())){
                    re_enter_password.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_blue));
                    repassword_ic_status.setBackgroundResource(R.mipmap.ic_checked);
                    mReEnterPwdTextview.setTextColor(getResources().getColor(R.color.black));
                    re_enter_password.setTextColor(getResources().getColor(R.color.black));
                }else{
                    re_enter_password.setBackground(ContextCompat.getDrawable(AppApplication.getContext(), R.drawable.bg_btn_border_red));
                    repassword_ic_status.setBackgroundResource(R.mipmap.ic_unchecked);
                    mReEnterPwdTextview.setTextColor(getResources().getColor(R.color.red));
                    re_enter_password.setTextColor(getResources().getColor(R.color.red));
                }
                checkSendBtnEnable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        auth_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The verify button is enabled once the code has at least 6 characters and
                // disabled below that. Because this runs only on changes, the button's first state
                // comes from the layout.
                if(s.length()>=6){
                    verify_mail_send_btn.setEnabled(true);
                }else{
                    verify_mail_send_btn.setEnabled(false);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The default age is 30, within 18 to 99. NumberPicker needs at least max - min + 1
        // labels, so getAgeRange must supply 82 or more.
        currentAge = 30;
        age_picker.setMinValue(18);
        age_picker.setMaxValue(99);
        age_picker.setDisplayedValues(ProfilePreset.Companion.getAgeRange());
        age_picker.setValue(currentAge);
        // Wrapping is off, so scrolling stops at the ends of the range. Blocking descendant focus
        // keeps the picker's inner text field from taking focus and opening the keyboard.
        age_picker.setWrapSelectorWheel(false);
        age_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        age_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
            }
        });

        age_text.setText(String.valueOf(currentAge));

        // Starting metric values: 170 for height and, below, 68 for weight. These match
        // unitOfMeasurement starting at 0.
        currentHeight = 170;


        // The metric height range is 150 to 220, which is 71 values, so getHeightRange must supply
        // at least 71 labels.
        height_picker.setMinValue(150);
        height_picker.setMaxValue(220);
        height_picker.setDisplayedValues(ProfilePreset.Companion.getHeightRange());
        height_picker.setValue(currentHeight);
        height_picker.setWrapSelectorWheel(false);
        height_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        height_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
            }
        });
        // The label starts in cm because the unit starts as metric.
        height_text.setText(currentHeight + " cm");
        Helper.log(TAG,"speed_num_txt=="+height_text.getText());

        currentWeight = 68;

        // The metric weight range is 23 to 227, which is 205 values, matching what getWeightRange
        // must supply.
        weight_picker.setMinValue(23);
        weight_picker.setMaxValue(227);
        weight_picker.setDisplayedValues(ProfilePreset.Companion.getWeightRange());
        weight_picker.setValue(currentWeight);
        weight_picker.setWrapSelectorWheel(false);
        weight_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        weight_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
            }
        });
        weight_text.setText(currentWeight + " kg");
        Helper.log(TAG,"speed_num_txt=="+weight_text.getText());

        age_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the save buttons copy a picker value into the current fields and labels.
                // Closing a popup throws away any scroll made in it.
                currentAge = age_picker.getValue();
                age_text.setText(String.valueOf(currentAge));
                age_view.setVisibility(View.GONE);
            }
        });
        weight_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weight label shows the raw picker value followed by the current unit suffix.
                currentWeight = weight_picker.getValue();
                String weightUnit;
                if(unitOfMeasurement == 0){
                    weightUnit =" kg";

                } else {
                    weightUnit =" lbs";

                }
                weight_text.setText(currentWeight+weightUnit);
                weight_view.setVisibility(View.GONE);

            }
        });
        height_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In metric mode the label shows the raw picker value. In imperial mode it shows
                // ProfilePreset.toFoot of that value, while currentHeight keeps the raw picker
                // value.
                currentHeight = height_picker.getValue();
                String heightUnit;
                if(unitOfMeasurement == 0){
                    heightUnit =" cm";

                } else {
                    heightUnit =" ft";

                }
                String height;
                if(unitOfMeasurement == 0){
                    height = currentHeight + heightUnit;

                } else {
                    height = ProfilePreset.toFoot(height_picker.getValue()) +heightUnit;

                }
                height_text.setText(height);
                height_view.setVisibility(View.GONE);
            }
        });


        // One list per continent named in continentList, filled from the bundled asset below.
        List<String> list_Asia = new ArrayList<String>();
        List<String> list_Africa = new ArrayList<String>();
        List<String> list_Oceania = new ArrayList<String>();
        List<String> list_North_America = new ArrayList<String>();
        List<String> list_South_America = new ArrayList<String>();
        List<String> list_Antarctica = new ArrayList<String>();
        List<String> list_Europe = new ArrayList<String>();


        // Index 0 is a placeholder. Indices 1 to 7 must stay in step with the continent names in
        // the JSON and with the cases of the spinner switch below.
        continentList = new String[]{"Choose Continent","Asia", "Africa", "Oceania", "North America", "South America", "Antarctica", "Europe"};

        String jsonString = Helper.loadJSONFromAsset(this,"country-by-continent.json");
        CountryContinentData[] countryList = gson.fromJson(jsonString, CountryContinentData[].class);
        // Each country goes to the list whose name exactly equals its continent, meaning compareTo
        // returns 0. A country with any other continent value ends up in no list.
        for(int i = 0; i < countryList.length; i++)
        {
            if(countryList[i].getContinent().compareTo(continentList[1])==0){
                list_Asia.add(countryList[i].getCountry());
            }else if(countryList[i].getContinent().compareTo(continentList[2])==0){
                list_Africa.add(countryList[i].getCountry());
            }else if(countryList[i].getContinent().compareTo(continentList[3])==0){
                list_Oceania.add(countryList[i].getCountry());
            }else if(countryList[i].getContinent().compareTo(continentList[4])==0){
                list_North_America.add(countryList[i].getCountry());
            }else if(countryList[i].getContinent().compareTo(continentList[5])==0){
                list_South_America.add(countryList[i].getCountry());
            }else if(countryList[i].getContinent().compareTo(continentList[6])==0){
                list_Antarctica.add(countryList[i].getCountry());
            }else if(countryList[i].getContinent().compareTo(continentList[7])==0){
                list_Europe.add(countryList[i].getCountry());
            }

        }

        tempList = new ArrayList<String>();


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, continentList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_continent.setAdapter(adapter);
        // Starting at the placeholder makes the region spinner begin with the empty tempList.
        spinner_continent.setSelection(0);
        spinner_continent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long arg3) {

                Helper.log(TAG,"++++"+ adapterView.getSelectedItem().toString());
                // The selected text is stored as is, so picking index 0 stores the placeholder
                // string itself.
                continent = adapterView.getSelectedItem().toString();
                ((TextView) spinner_continent.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
                ((TextView) spinner_continent.getSelectedView()).setTextSize(16);

                // Each position installs a new adapter over the matching country list and resets
                // the region spinner to its first row. Position 0 gets the empty tempList.
                switch (position) {
                    case 0:
                        ArrayAdapter<String> arrayAdapter0 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, tempList);
                        arrayAdapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_region.setAdapter(arrayAdapter0);
                        spinner_region.setSelection(0);
                        break;
                    case 1:
                        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, list_Asia);
                        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_region.setAdapter(arrayAdapter1);
                        spinner_region.setSelection(0);
                        break;
                    case 2:
                        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, list_Africa);
                        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_region.setAdapter(arrayAdapter2);
                        spinner_region.setSelection(0);
                        break;
                    case 3:
                        ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, list_Oceania);
                        arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_region.setAdapter(arrayAdapter3);
                        spinner_region.setSelection(0);
                        break;
                    case 4:
                        ArrayAdapter<String> arrayAdapter4 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, list_North_America);
                        arrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_region.setAdapter(arrayAdapter4);
                        spinner_region.setSelection(0);
                        break;
                    case 5:
                        ArrayAdapter<String> arrayAdapter5 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, list_South_America);
                        arrayAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_region.setAdapter(arrayAdapter5);
                        spinner_region.setSelection(0);
                        break;
                    case 6:
                        ArrayAdapter<String> arrayAdapter6 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, list_Antarctica);
                        arrayAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_region.setAdapter(arrayAdapter6);
                        spinner_region.setSelection(0);
                        break;
                    case 7:
                        ArrayAdapter<String> arrayAdapter7 = new ArrayAdapter<String>(AppApplication.getContext(), R.layout.spinner_style, list_Europe);
                        arrayAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_region.setAdapter(arrayAdapter7);
                        spinner_region.setSelection(0);
                        break;
                    default:
                        break;
                }
                //  hide the keypad
                Helper.hideSoftKeyBoard(SignUpActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                ((TextView) spinner_continent.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
                ((TextView) spinner_continent.getSelectedView()).setTextSize(16);
            }
        });
        spinner_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long arg3) {

                Helper.log(TAG,"++++"+ adapterView.getSelectedItem().toString());
                // region is set only here, so it changes only when the region spinner reports a
                // selection.
                region = adapterView.getSelectedItem().toString();
                ((TextView) spinner_region.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
                ((TextView) spinner_region.getSelectedView()).setTextSize(16);
                //  hide the keypad
                Helper.hideSoftKeyBoard(SignUpActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                ((TextView) spinner_region.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
                ((TextView) spinner_region.getSelectedView()).setTextSize(16);
            }
        });

        ArrayList<View> gender_buttons = new ArrayList<>();
        gender_buttons.add(gender_male);
        gender_buttons.add(gender_female);
        gender_buttons.add(gender_notprovided);
        // The clicked button index is stored directly as the gender code.
        IBottomBarBtnOnClick bottomBarBtnOnClick1 = new IBottomBarBtnOnClick() {
            @Override
            public void btnOnClick(int currentBtnIndex, boolean isFirstEnter) {
                switch (currentBtnIndex){
                    case 0:
                        gender = 0;
                        break;
                    case 1:
                        gender = 1;
                        break;
                    case 2:
                        gender = 2;
                        break;
                }
            }
        };
        ToggleButtonEditProfile toggleButtonHeader1 = new ToggleButtonEditProfile(SignUpActivity.this,gender_buttons,bottomBarBtnOnClick1){

        };
        // Index 0, the first gender button, is requested as the starting choice.
        toggleButtonHeader1.setClick(0,false);


        ArrayList<View> unit_buttons = new ArrayList<>();
        unit_buttons.add(unit_metric);
        unit_buttons.add(unit_imperial);
        // A unit switch only acts when the unit actually changes. Tapping the unit already active
        // returns before the picker values are read back.
        IBottomBarBtnOnClick bottomBarBtnOnClick2 = new IBottomBarBtnOnClick() {
            @Override
            public void btnOnClick(int currentBtnIndex, boolean isFirstEnter) {
                Helper.hideSoftKeyBoard(SignUpActivity.this);
                switch (currentBtnIndex){
                    case 0:

                        // measurement0 converts from the imperial values still held in
                        // currentHeight and currentWeight, so those fields are refreshed only
                        // after it, in the lines below.
                        if (unitOfMeasurement != 0){
                            //Metric
                            measurement0();

                        }else{
                            return;
                        }

                        break;
                    case 1:
                        if (unitOfMeasurement != 1){
                            measurement1();

                        }else{
                            return;
                        }
                        break;
                }
                // After conversion the pickers hold values in the new unit. Copying them here
                // keeps the current fields in the unit named by unitOfMeasurement, ready for the
                // next switch.
                currentHeight = height_picker.getValue();
                currentWeight = weight_picker.getValue();


            }
        };
        ToggleButtonEditProfile toggleButtonHeader2 = new ToggleButtonEditProfile(SignUpActivity.this,unit_buttons,bottomBarBtnOnClick2){

        };
        // Metric, index 0, is requested as the starting unit, in line with unitOfMeasurement
        // starting at 0.
        toggleButtonHeader2.setClick(0,false);
        send_btn = findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked once more before the network call. On failure the field gets an inline
                // error and focus, and nothing is sent.
                if (!Helper.isValidEmail(account.getText())) {
                    account.setError("Invalid email");
                    account.requestFocus();
                    Log.d("Login","Invalid email");
                    return;
                }

                // The address, the password and its repeat are all sent. On error, the server's
                // message replaces the account error text and is shown.
                ApiHelper.getInstance().register(SignUpActivity.this,String.valueOf(account.getText()),String.valueOf(password.getText()),String.valueOf(re_enter_password.getText()), new DataProxy.ResponseRawListener() {
                    @Override
                    public void onError(int errorCode, String responseSrring) {
                        mAccoutError.setVisibility(View.VISIBLE);
                        mAccoutError.setText(responseSrring);
                    }

                    @Override
                    public boolean onDataResponse(String responseString) {
                        mAccoutError.setVisibility(View.INVISIBLE);
                        Gson gson = new Gson();
                        RegisterData loginData = gson.fromJson(responseString, RegisterData.class);
                        Helper.log(TAG, "LoginData=" + loginData);
                        if (!loginData.isSuccess()) {
                            return false;
                        }
                        Helper.log(TAG, "size=" + loginData.getData().getUser().getId());
                        // Only a 201 status moves the flow on: the notice shows the address, the
                        // registration form is hidden, and the verification form appears with the
                        // address and a trailing dot.
                        if(loginData.getStatusCode() == 201){
                            checkEmailView.setVisibility(View.VISIBLE);
                            check_email_txt.setText(String.valueOf(account.getText()));
                            register_view.setVisibility(View.GONE);
                            verify_email_txt.setText(account.getText()+".");
                            verify_email_view.setVisibility(View.VISIBLE);
                        }


                        return false;
                    }
                });

            }
        });


        verify_mail_send_btn =  findViewById(R.id.verify_mail_send_btn);
        verify_mail_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed code for the address in the account field. On error, the server
                // message goes to the verification error line.
                ApiHelper.getInstance().verifyEmail(SignUpActivity.this, String.valueOf(account.getText()), String.valueOf(auth_code.getText()), new DataProxy.ResponseRawListener() {
                    @Override
                    public void onError(int errorCode, String responseSrring) {
                        mVerifyEmailError.setText(responseSrring);
                    }

                    @Override
                    public boolean onDataResponse(String responseString) {
                        Gson gson = new Gson();
                        EmailVerification verification = gson.fromJson(responseString, EmailVerification.class);
                        Helper.log(TAG, "LoginData=" + verification);
                        if (!verification.isSuccess()) {
                            return false;
                        }

                        // After a successful reply, the stored sign-up account is cleared and the
                        // access token saved, and only then does the profile form replace the
                        // verification form.
                        Helper.setSignUpAccount(SignUpActivity.this, null);
                        Helper.setToken(AppApplication.getContext(), verification.getData().getAccessToken());
                        verify_email_view.setVisibility(View.GONE);
                        edit_profile_view.setVisibility(View.VISIBLE);

                        return false;
                    }
                });
            }
        });
        create_account_btn = findViewById(R.id.create_account_btn);
        create_account_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Metric picker values are sent unchanged. Imperial ones pass through
                // ProfilePreset.toCm and toKg first, so both modes send values on the metric
                // pickers' scale.
                int height = 0, weight = 0;
                if (unitOfMeasurement == 0){
                    //Metric
                    height = height_picker.getValue();
                    weight = weight_picker.getValue();

                }else{
                    height = ProfilePreset.toCm(height_picker.getValue());
                    weight = ProfilePreset.toKg(weight_picker.getValue());
                }
                // The language is fixed at "en", the age label is turned into a birth date by
                // ageToBirthDay, and the privacy flag is sent as 1 or 0.
                ApiHelper.getInstance().setProfile(SignUpActivity.this,String.valueOf(first_name_text.getText()),String.valueOf(last_name_text.getText()), String.valueOf(nick_name_text.getText()), continent,region,"en",avatar,true,gender,ageToBirthDay(String.valueOf(age_text.getText())),height,weight,unitOfMeasurement,mPrivacySettingView.mIsPrivacy ? 1 : 0,new DataProxy.ResponseRawListener() {
                    @Override
                    public void onError(int errorCode, String responseSrring) {
                        Helper.toast(SignUpActivity.this,responseSrring);
                    }

                    @Override
                    public boolean onDataResponse(String responseString) {
                        Gson gson = new Gson();
                        ProfileData loginData = gson.fromJson(responseString, ProfileData.class);
                        Helper.log(TAG, "LoginData=" + loginData);
                        if (!loginData.isSuccess()) {
                            return false;
                        }
                        // Stored encrypted under "userData", the key onCreate reads to prefill the
                        // nickname.
                        SPUtils.getInstance().encryptString("userData",responseString);

                        finish();
                        Intent intent = new Intent(SignUpActivity.this,
                                WelcomeActivity.class);
                        // The new-task and clear-task flags empty the back stack, so the welcome
                        // screen becomes the only activity. The isComeBack extra is false for this
                        // path.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("isComeBack", false);
                        startActivity(intent);
                        return false;
                    }
                });

            }
        });

        mAccountTextview =  findViewById(R.id.account_textview);
        mPasswordTextview =  findViewById(R.id.password_textview);
        mReEnterPwdTextview =  findViewById(R.id.re_enter_password_textview);
        mPwdShow = findViewById(R.id.show_password_btn);
        // Each eye button flips its own flag and then reapplies the input type to its field alone.
        mPwdShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // A pending sign-up with a verifyAccount extra resumes at the verification form with the
        // address filled in. Without that extra it jumps straight to the profile form.
        if(notFinishedSigned == true){
            String customerId = intent.getStringExtra("verifyAccount");
            if (customerId != null) {
                account.setText(customerId);
                verify_email_txt.setText(customerId);
                register_view.setVisibility(View.GONE);
                verify_email_view.setVisibility(View.VISIBLE);
            }else{
                register_view.setVisibility(View.GONE);
                verify_email_view.setVisibility(View.GONE);
                edit_profile_view.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Applies the show or hide flag to the field chosen by type. Shown text uses the
     * visible-password variation, and hidden text uses the text class with the password variation.
     * The caret is then moved to the end, because changing the input type can move it.
     */
    private void updatePwdStatus(int type){
        switch (type) {
            case UPDATE_PWD:
                if(mIsPwdShow == true){
                    mPwdShow.setImageResource(R.mipmap.ic_pwd_on);
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);            // 显示际密码
                }else{
                    mPwdShow.setImageResource(R.mipmap.ic_pwd_off);
                    password.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);  //设置不可见密码
                }
                password.setSelection(password.length());
                break;
            case UPDATE_PWD_SECOND:
                if(mIsPwdSecondShow == true){
                    mPwdSecondShow.setImageResource(R.mipmap.ic_pwd_on);
                    re_enter_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);            // 显示际密码
                }else{
                    mPwdSecondShow.setImageResource(R.mipmap.ic_pwd_off);
                    re_enter_password.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);  //设置不可见密码
                }
                re_enter_password.setSelection(re_enter_password.length());
                break;
        }
    }
    /**
     * Pickers for the age, weight and height popups. The height and weight ones have their ranges
     * and labels replaced when the unit changes.
     */
    private NumberPicker age_picker,weight_picker,height_picker;

    /**
     * Returns true only for length 0. A null argument throws NullPointerException.
     */
    public boolean isUserNameEmpty(String userName) {

        if (userName.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isUserNameEmpty: true only for length 0, and a null argument throws.
     */
    public boolean isPasswordEmpty(String password) {

        if (password.length() == 0) {
            return true;
        }
        return false;
    }


    /**
     * Shared by the three password hints. A met rule shows blue with a tick, an unmet one dark red
     * with a cross, with 6 pixels between icon and text either way.
     */
    private void setHintError(TextView tv ,boolean isError){
        if(isError==false){
            tv.setTextColor(getResources().getColor(R.color.base_blue));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_checked,0, 0, 0);
            tv.setCompoundDrawablePadding(6);
        }else{
            tv.setTextColor(getResources().getColor(R.color.darkRed));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_error_cross,0, 0, 0);
            tv.setCompoundDrawablePadding(6);
        }
    }

    /**
     * Called by the account, password and repeat listeners. The send button enables only when both
     * password fields pass Helper.isValidPassword, they are identical, and the account passes
     * Helper.isValidEmail.
     */
    private void checkSendBtnEnable(){

        if(Helper.isValidPassword(re_enter_password.getText().toString())
                && Helper.isValidPassword(password.getText().toString())
                && re_enter_password.getText().toString().compareTo(password.getText().toString()) == 0
                && Helper.isValidEmail(account.getText().toString())
        ){
            send_btn.setEnabled(true);
            send_btn.setBackgroundResource(R.drawable.bg_btn_normal_blue);
        } else{
            // In the disabled state the background and the text colour both turn gray. The enabled
            // branch changes only the background.
            send_btn.setEnabled(false);
            send_btn.setBackgroundResource(R.drawable.bg_btn_normal_gray);
            send_btn.setTextColor(getResources().getColor(R.color.gray_progress_view_bg));

        }
    }

    /**
     * Handles only request 33 with result code 34 from the photo screen. The images come from a
     * static list on that activity, not from the returned intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Helper.log(TAG, "requestCode====" + requestCode + "    " + resultCode);

        switch (requestCode) {

            case 33:
                if (resultCode == 34) {
                    Helper.log(TAG, "FINISH_CAMERA_PHOTO");
                    List<ImageData> images = TakeCameraPhotoActivity.images;
                    // Uploads the images as the avatar. Errors are shown as a toast and leave
                    // avatar unchanged.
                    ApiHelper.getInstance().setAvatarPhoto(SignUpActivity.this, images, new DataProxy.ResponseRawListener() {
                        @Override
                        public void onError(int errorCode, String responseSrring) {
                            Helper.toast(AppApplication.getContext(),responseSrring);
                        }

                        @Override
                        public boolean onDataResponse(String responseString) {
                            Helper.log(TAG, "takePhoto=====" + responseString);
                            Gson gson = new Gson();
                            UploadAvatarData uploadAvatarData = gson.fromJson(responseString, UploadAvatarData.class);
                            // The static list is cleared after a reply, so a later result cannot
                            // send the same images again.
                            TakeCameraPhotoActivity.images = null;
                            // The signed URL is shown in the thumbnail, and the plain URL is kept
                            // in avatar for setProfile.
                            img_thumb.setImageURI(uploadAvatarData.getData().signedUrl);
                            avatar = uploadAvatarData.getData().getUrl();

                            return false;
                        }
                    });
                }
                break;

        }

    }

    /**
     * Replaces every URLSpan with a URLSpanNoUnderline for the same URL and range, using flags 0.
     * The given Spannable is changed in place and also returned.
     */
    public Spannable removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }

        return p_Text;
    }
    /**
     * Switches to metric: height returns to 150–220 and weight to 23–227, then both are converted
     * from the imperial values still in currentHeight and currentWeight.
     */
    private void measurement0() {
        unitOfMeasurement = 0;
        String[] heightRange = ProfilePreset.Companion.getHeightRange();
        // The labels are cleared before the bounds change, so the old label array is never checked
        // against the new range. NumberPicker requires at least max - min + 1 labels.
        height_picker.setDisplayedValues(null);
        height_picker.setMinValue(150);
        height_picker.setMaxValue(220);
        height_picker.setDisplayedValues(heightRange);
        convertToCm();

        String[] weightRange = ProfilePreset.Companion.getWeightRange();
        weight_picker.setDisplayedValues(null);
        weight_picker.setMinValue(23);
        weight_picker.setMaxValue(227);
        weight_picker.setDisplayedValues(weightRange);
        convertToKg();
    }
    /**
     * Switches to imperial: height becomes 59 to 87, which is 29 values, and weight 50 to 500,
     * which is 451 values. Each gets its own label array before the metric values are converted.
     */
    private void measurement1() {
        unitOfMeasurement = 1;

        String[] heightRange_imperial = ProfilePreset.Companion.getHeightRange_imperial();
        height_picker.setDisplayedValues(null);
        height_picker.setMinValue(59);
        height_picker.setMaxValue(87);
        height_picker.setDisplayedValues(heightRange_imperial);

        convertToFeet();

        String[] weightRange_imperial = ProfilePreset.Companion.getWeightRange_imperial();
        weight_picker.setDisplayedValues(null);
        weight_picker.setMinValue(50);
        weight_picker.setMaxValue(500);
        weight_picker.setDisplayedValues(weightRange_imperial);
        convertToLbs();
    }
    //对身高进行单位转换
    private void convertToFeet() {
        // currentHeight still holds the metric picker value here. The toInch result becomes the
        // picker value, and toFoot of it becomes the label.
        int heightInInches = ProfilePreset.toInch(currentHeight);
        String hightInFeet = ProfilePreset.toFoot(heightInInches);
        height_picker.setValue(heightInInches);
        height_text.setText(hightInFeet + " ft");
    }

    private void convertToCm() {
        // currentHeight holds the imperial picker value here, and toCm turns it back into the
        // metric picker value and label.
        int hightInCm = ProfilePreset.toCm(currentHeight);
        height_text.setText(hightInCm + " cm");
        height_picker.setValue(hightInCm);
    }

    //对体重进行单位转换
    private void convertToLbs() {
        // Same pattern for weight: the metric value is turned into the imperial picker value and
        // the lbs label.
        int weigntInLbs = ProfilePreset.toLb(currentWeight);
        weight_text.setText(weigntInLbs + " lbs");
        weight_picker.setValue(weigntInLbs);
    }
    private void convertToKg() {
        // currentWeight holds the imperial picker value here, and toKg turns it back into the
        // metric value and label.
        int weigntInKg = ProfilePreset.toKg(currentWeight);
        weight_text.setText(weigntInKg + " kg");
        weight_picker.setValue(weigntInKg);

    }

    /**
     * Turns an age into an MM/dd/yyyy date string by going back that many years from now and
     * setting the day to 1. An age of 30 gives the first day of the current month, 30 years back.
     * Only the month and year depend on the age.
     */
    private String ageToBirthDay(String strAge){
        int age = Helper.numberFormatInt(strAge);
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        Calendar calendar = Calendar.getInstance();
        Date myDate = new Date();
        calendar.setTime(myDate);
        calendar.add(Calendar.YEAR, -age);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        return formatter.format(calendar.getTime());
    }
}
