/*
 * Sets up a target-heart-rate workout in two steps. It also works out the user's maximum heart
 * rate from the stored birth date, which caps the heart-rate picker. Step one needs a connected
 * heart-rate strap. Continue then needs fitness equipment, picks which adjustment types to offer
 * from the equipment type, and moves to step two. Start passes the chosen minutes, bpm and
 * adjustment type to the workout screen. Picker popups save time and heart rate into a persisted
 * settings object, and onResume resyncs the strap state and shows failure popups driven by the
 * static flags.
 */
package com.pelvira.fitdisplay2.controller.workoutSetup;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvira.ble.ConnectionCallback;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.controller.BaseActivity;
import com.pelvira.fitdisplay2.controller.EquipmentScanActivity;
import com.pelvira.fitdisplay2.controller.HeartRateStrapEditActivity;
import com.pelvira.fitdisplay2.controller.workout.TargetHeartRateActivity;
import com.pelvira.fitdisplay2.databinding.ActivityFeaturedWorkoutTargetHeartSetupBinding;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.model.HeartRateSettingData;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shown views are swapped in place: heart_setup_1_view with continue_btn_view is step one,
 * heart_setup_2_view with start_btn_view is step two, and back, continue and onResume toggle
 * between them.
 */
public class FeatureWorkoutTargetHeartSetupActivity extends BaseActivity {

    /**
     * Static flags are read in onResume and cleared there once their popup is shown;
     * connectFailType 0 means a start failure that can be retried, and any other value only shows
     * a message.
     */
    public static boolean connectFail = false;
    public static boolean connectFailHeartRate = false;
    public static int connectFailType = 0;
    public static String TAG;
    /**
     * Static, so it keeps the last computed value across instances; when the birth date has
     * neither "/" nor "-" it is not recomputed and keeps 220 or the previous result.
     */
    public static int heart_rate_max = 220;

    private View heart_rate_btn;
    private View continue_btn_view;
    private View time_btn;
    private View start_btn_view;

    private View heart_setup_1_view;
    private View heart_setup_2_view;

    private View workout_time_view;

    private View workout_heart_rate_view;


    private NumberPicker time_picker;
    private NumberPicker heart_rate_picker;
    private View back_btn;
    private TextView try_again_btn;
    private TextView description_fail;
    private TextView tvFailTitle;
    private TextView continue_btn;
    private View start_btn;
    private TextView time;
    private TextView heart_rate_title;
    private TextView heart_rate;
    private SwipeRefreshLayout swipe_refresh_layout;
    private RadioGroup adjustment_radio_group;
    private AppCompatRadioButton radio_incline;
    private AppCompatRadioButton radio_speed;
    private AppCompatRadioButton radio_resistance;
    private View connect_fail_popup;
    private View heart_lost_popup;
    private TextView connect_heart_rate_btn;


    private TextView connected_msg;
    private View connect_btn_mask;
    private View close_btn;

    /**
     * time_total / time_spacer gives 18 picker entries of 10 to 180 minutes.
     */
    private int time_total = 180;
    private int time_spacer = 10;
    /**
     * Lowest bpm on the heart-rate picker; picker index = bpm - heart_rate_min.
     */
    private int heart_rate_min = 50;

    /**
     * Overwritten in onCreate from the saved settings or the 30 min / 80 bpm defaults, and sent as
     * the "time" and "heart_rate" extras on start.
     */
    private int current_time = 30;
    private int current_heart_rate = 50;
    private String[] age;
    private int ageCount;
    private HeartRateSettingData heartRateSettingData;
    private ProfileData profileData;
    /**
     * Keyed by Bluetooth address, so the connected equipment's address finds its stored entry,
     * used here only for the failure popup image.
     */
    private Map<String, BleEquipmentEntity> map = new HashMap<>();

    ActivityFeaturedWorkoutTargetHeartSetupBinding binding;

    /**
     * Reads the decrypted "ftms_devices" JSON as a list and indexes it by address; a later entry
     * with the same address replaces an earlier one, and a null or empty list leaves the map
     * empty.
     */
    private void getLocalBle() {
        String string = SPUtils.getInstance().decryptString("ftms_devices");
        List<BleEquipmentEntity> equipmentList = new Gson().fromJson(string, new TypeToken<List<BleEquipmentEntity>>() {
        }.getType());
        if (equipmentList != null && equipmentList.size() > 0) {
            if (map == null) {
                map = new HashMap<>();
            }
            for (BleEquipmentEntity entity : equipmentList) {
                map.put(entity.getAddress(), entity);
            }
        }
    }


    /**
     * Order matters here: heart_rate_max must be computed from the profile before the heart-rate
     * picker array is sized from it further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeaturedWorkoutTargetHeartSetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getLocalBle();

        TAG = FeatureWorkoutTargetHeartSetupActivity.class.getSimpleName();
        // Assumes a stored "userData" profile with a user setting holding a birth date string.
        profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        Helper.log(TAG, "birth===" + profileData.getData().getUser().getSetting().getDateOfBirth());
        String birth = profileData.getData().getUser().getSetting().getDateOfBirth();
        // With "/" the parts are read as month/day/year, so age[2] is the year, age[0] the month
        // and age[1] the day.
        if (birth.contains("/")) {
            age = birth.split("/");
            Helper.log(TAG, "birth===age==/" + getAgeInYears(Helper.numberFormatInt(age[2]), Integer.parseInt(age[0]), Helper.numberFormatInt(age[1])));
            // Max heart rate = 211 - 0.64 × age, truncated to int: age 40 gives 211 - 25.6 =
            // 185.4, so 185.
            heart_rate_max = (int) (211 -
                    getAgeInYears(Helper.numberFormatInt(age[2]), Helper.numberFormatInt(age[0]), Helper.numberFormatInt(age[1])) * 0.64);
        } else if (birth.contains("-")) {
            age = birth.split("-");
            Helper.log(TAG, "birth===age=-" + getAgeInYears(Helper.numberFormatInt(age[0]), Integer.parseInt(age[1]), Helper.numberFormatInt(age[2])));
            heart_rate_max = (int) (211 -
                    getAgeInYears(Helper.numberFormatInt(age[0]), Helper.numberFormatInt(age[1]), Helper.numberFormatInt(age[2])) * 0.64);
        }

        Helper.log(TAG, "heart_rate_max======" + heart_rate_max);

        adjustment_radio_group = findViewById(R.id.adjustment_radio_group);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setEnabled(false);
        connected_msg = findViewById(R.id.connected_msg);
        radio_incline = findViewById(R.id.radio_incline);
        radio_speed = findViewById(R.id.radio_speed);
        radio_resistance = findViewById(R.id.radio_resistance);

        // The header toggle works both ways: with no strap connected it opens the strap screen,
        // otherwise it disconnects the strap and restyles continue as inactive.
        binding.tbHrConnect.setOnClickListener(v -> {
            if (JhtConnectManager.getInstance().getHrDevice() == null) {
                startActivity(new Intent(this, HeartRateStrapEditActivity.class));
            } else {
                JhtConnectManager.getInstance().disconnectHeartRate();
                disableContinueBtn();
            }
        });


        back_btn = findViewById(R.id.iv_back);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In step two, back returns to step one instead of closing the screen.
                if (heart_setup_2_view.getVisibility() == View.VISIBLE) {
                    heart_setup_1_view.setVisibility(View.VISIBLE);
                    heart_setup_2_view.setVisibility(View.GONE);

                    continue_btn_view.setVisibility(View.VISIBLE);
                    start_btn_view.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });

        heart_lost_popup = findViewById(R.id.heart_lost_popup);
        View heart_close_btn = heart_lost_popup.findViewById(R.id.try_again_btn);
        heart_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heart_lost_popup.setVisibility(View.GONE);
            }
        });

        workout_time_view = findViewById(R.id.workout_time_view);
        View time_close_btn = workout_time_view.findViewById(R.id.close_btn);

        workout_heart_rate_view = findViewById(R.id.workout_heart_rate_view);

        heart_rate_title = findViewById(R.id.heart_rate_title);
        continue_btn = findViewById(R.id.continue_btn);
        start_btn = findViewById(R.id.start_btn);
        time = findViewById(R.id.time);
        heart_rate = findViewById(R.id.heart_rate);

        heart_setup_1_view = findViewById(R.id.heart_setup_1_view);
        heart_setup_2_view = findViewById(R.id.heart_setup_2_view);


        continue_btn_view = findViewById(R.id.continue_btn_view);
        start_btn_view = findViewById(R.id.start_btn_view);
        continue_btn = findViewById(R.id.continue_btn);
        // Does nothing unless a strap is connected. Without equipment it opens the scanner and
        // stays on step one. Otherwise it hides the adjustment options the equipment type can't
        // use, binds the failure popup and shows step two.
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JhtConnectManager.getInstance().getHrDevice() != null) {
                    if (JhtConnectManager.getInstance().getFtmsDevice() == null) {
                        Intent intent = new Intent(FeatureWorkoutTargetHeartSetupActivity.this, EquipmentScanActivity.class);
                        startActivity(intent);
                        return;
                    }else {
                        // Rower, bike and cross trainer keep only resistance; the ascent trainer
                        // drops speed and defaults to incline. The treadmill drops resistance and
                        // also incline when inclination isn't supported; it sets no default check
                        // here.
                        switch (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()) {
                            case Rower:
                            case IndoorBike:
                            case CrossTrainer:
                                radio_incline.setVisibility(View.GONE);
                                radio_speed.setVisibility(View.GONE);
                                radio_resistance.setChecked(true);
                                break;
                            case AscentTrainer:
                                radio_speed.setVisibility(View.GONE);
                                radio_incline.setChecked(true);
                                break;
                            case Treadmill:
                                if (!JhtConnectManager.getInstance().isSupportInclination()) {
                                    radio_incline.setVisibility(View.GONE);
                                }
                                radio_resistance.setVisibility(View.GONE);
                                break;
                        }
                    }

                    // The failure popup views are bound only here, so onResume's failure handling
                    // waits until continue has run at least once.
                    connect_fail_popup = findViewById(R.id.connect_fail_popup);
                    SimpleDraweeView iv= connect_fail_popup.findViewById(R.id.equipment_img);
                    if (JhtConnectManager.getInstance().getFtmsDevice() != null) {//防止爆炸捕获的异常
                        BleEquipmentEntity model = map.get(JhtConnectManager.getInstance().getFtmsDevice().getAddress());
                        if (model != null) {
                            iv.setImageURI(model.getUrl());
                        }
                    }
                    View fail_close_btn = connect_fail_popup.findViewById(R.id.close_btn);

                    try_again_btn = connect_fail_popup.findViewById(R.id.try_again_btn);
                    description_fail = connect_fail_popup.findViewById(R.id.description);
                    tvFailTitle = connect_fail_popup.findViewById(R.id.title);
                    try_again_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connect_fail_popup.setVisibility(View.GONE);
                            // For a start failure (type 0), try again closes the popup and re-runs
                            // the start button; for other types it only closes it.
                            if (FeatureWorkoutTargetHeartSetupActivity.connectFailType == 0) {
                                FeatureWorkoutTargetHeartSetupActivity.this.start_btn.performClick();
                            }
                        }
                    });
                    fail_close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connect_fail_popup.setVisibility(View.GONE);
                        }
                    });

                    heart_setup_1_view.setVisibility(View.GONE);
                    heart_setup_2_view.setVisibility(View.VISIBLE);

                    continue_btn_view.setVisibility(View.GONE);
                    start_btn_view.setVisibility(View.VISIBLE);
                }

            }
        });

        // Opens the scanner if equipment isn't connected; otherwise launches the target heart rate
        // workout with the chosen values.
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JhtConnectManager.getInstance().getFtmsDevice() == null) {
                    Intent intent = new Intent(FeatureWorkoutTargetHeartSetupActivity.this, EquipmentScanActivity.class);
                    startActivity(intent);
                } else {
                    //目标心率 Target heart rate
                    Intent intent = new Intent(FeatureWorkoutTargetHeartSetupActivity.this, TargetHeartRateActivity.class);
                    intent.putExtra("time", current_time);
                    intent.putExtra("heart_rate", current_heart_rate);

                    // Maps the checked option to the "type" extra: incline 1, speed 0, resistance
                    // 2; with nothing checked no "type" extra is added.
                    switch (adjustment_radio_group.getCheckedRadioButtonId()) {
                        case R.id.radio_incline:
                            intent.putExtra("type", 1);
                            break;
                        case R.id.radio_speed:
                            intent.putExtra("type", 0);
                            break;
                        case R.id.radio_resistance:
                            intent.putExtra("type", 2);
                            break;
                        default:
                            break;
                    }

                    FeatureWorkoutTargetHeartSetupActivity.this.startActivity(intent);

                }
            }
        });

        binding.ivCloseTime.setOnClickListener(v ->
                workout_time_view.setVisibility(View.GONE)
        );
        binding.ivCloseHeartRate.setOnClickListener(v ->
                workout_heart_rate_view.setVisibility(View.GONE)
        );

        time_picker = findViewById(R.id.time_picker);
        heart_rate_picker = findViewById(R.id.heart_rate_picker);

        // Entry i holds (i + 1) × 10, so index 0 is "10" and index 17 is "180"; index 2 is the
        // 30-minute default.
        String[] string_time = new String[time_total / time_spacer];
        for (int i = 1; i <= time_total / time_spacer; i++) {
            string_time[i - 1] = String.valueOf(i * 10);
        }
        time_picker.setMinValue(0);
        time_picker.setMaxValue(string_time.length - 1);
        time_picker.setDisplayedValues(string_time);
        time_picker.setValue(2);
        time_picker.setWrapSelectorWheel(false);
        time_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // One entry per bpm from 50 to heart_rate_max inclusive: a max of 185 gives 136 entries,
        // index 0 is "50" and index 135 is "185".
        String[] arrayStringHeartRate = new String[heart_rate_max - heart_rate_min + 1];

        for (int i = heart_rate_min; i < (heart_rate_max + 1); i++) {
            Helper.log(TAG, "=====" + i);
            arrayStringHeartRate[i - heart_rate_min] = String.valueOf(i);
        }
        heart_rate_picker.setMinValue(0);
        heart_rate_picker.setMaxValue(arrayStringHeartRate.length - 1);
        heart_rate_picker.setDisplayedValues(arrayStringHeartRate);
        heart_rate_picker.setValue(0);
        heart_rate_picker.setWrapSelectorWheel(false);
        heart_rate_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        heart_rate_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Helper.log(TAG, "val=========" + arrayStringHeartRate[newVal]);
            }
        });

        String mins = getResources().getString(R.string.Mins);
        // Restores the saved time and bpm into the labels, the fields and both pickers; minutes
        // map to index minutes / 10 - 1 (30 → 2) and bpm to bpm - 50 (80 → 30).
        if (SPUtils.getInstance().decryptString("heartRateSettingObj") != null) {
            heartRateSettingData = new Gson().fromJson(SPUtils.getInstance().decryptString("heartRateSettingObj"), HeartRateSettingData.class);
            current_time = heartRateSettingData.workoutTime;
            time.setText(String.valueOf(heartRateSettingData.workoutTime) + " " + mins);

            current_heart_rate = heartRateSettingData.targetHeartRate;
            heart_rate.setText(String.valueOf(current_heart_rate) + " bpm");

            time_picker.setValue(heartRateSettingData.workoutTime / time_spacer - 1);
            heart_rate_picker.setValue(current_heart_rate - heart_rate_min);
        } else {
            // Defaults of 30 minutes and 80 bpm are only kept in memory; they are stored once
            // either save button is pressed.
            heartRateSettingData = new HeartRateSettingData();
            heartRateSettingData.targetHeartRate = 80;
            heartRateSettingData.workoutTime = 30;

            current_time = heartRateSettingData.workoutTime;
            time.setText(String.valueOf(heartRateSettingData.workoutTime) + " " + mins);

            current_heart_rate = heartRateSettingData.targetHeartRate;
            heart_rate.setText(String.valueOf(current_heart_rate) + " bpm");

            time_picker.setValue(heartRateSettingData.workoutTime / time_spacer - 1);
            heart_rate_picker.setValue(current_heart_rate - heart_rate_min);
        }

        binding.tvSaveTime.setOnClickListener(v -> {
            // Inverse of the picker mapping: index 5 gives 5 × 10 + 10 = 60 minutes; the whole
            // settings object is then re-encrypted and stored.
            current_time = time_picker.getValue() * time_spacer + time_spacer;
            time.setText(String.valueOf(current_time) + " " + mins);
            workout_time_view.setVisibility(View.GONE);

            heartRateSettingData.workoutTime = current_time;
            String json = new Gson().toJson(heartRateSettingData);
            SPUtils.getInstance().encryptString("heartRateSettingObj", json);
        });

        binding.tvSaveHeartRate.setOnClickListener(v -> {
            // Parses the displayed string at the chosen index, which equals index + 50 (index 30 →
            // 80 bpm), then stores the settings the same way as the time.
            current_heart_rate = Helper.numberFormatInt(arrayStringHeartRate[heart_rate_picker.getValue()]);
            heart_rate.setText(String.valueOf(current_heart_rate) + " bpm");
            workout_heart_rate_view.setVisibility(View.GONE);

            heartRateSettingData.targetHeartRate = current_heart_rate;
            String json = new Gson().toJson(heartRateSettingData);
            SPUtils.getInstance().encryptString("heartRateSettingObj", json);
        });

        heart_rate_btn = findViewById(R.id.heart_rate_btn);
        time_btn = findViewById(R.id.time_btn);
        // Each button resets its picker to the last saved value before showing the popup, so an
        // unsaved scroll from an earlier popup is discarded.
        time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time_picker.setValue(heartRateSettingData.workoutTime / time_spacer - 1);
                workout_time_view.setVisibility(View.VISIBLE);
            }
        });

        heart_rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heart_rate_picker.setValue(current_heart_rate - heart_rate_min);
                workout_heart_rate_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Applies the resource colour with SRC_ATOP to every non-null compound drawable (left, top,
     * right, bottom) of the view.
     */
    private void tintViewDrawable(TextView view, int color) {
        Drawable[] drawables = view.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Undoes tintViewDrawable by removing the colour filter from each non-null compound drawable.
     */
    private void clearTintViewDrawable(TextView view) {
        Drawable[] drawables = view.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.clearColorFilter();
            }
        }
    }

    /**
     * Returns whole years from the given birth date to now, lowered by one when this year's
     * birthday hasn't come yet. It can be negative, while ageCount is clamped to zero for zero or
     * negative results.
     */
    public int getAgeInYears(int Year, int month, int date) {
        Helper.log(TAG, "birth===year=" + Year);
        Helper.log(TAG, "birth===month=" + month);
        Helper.log(TAG, "birth===date=" + date);
        GregorianCalendar now = new GregorianCalendar();
        int yearDiff;
        int currentYear = now.get(GregorianCalendar.YEAR);
        int currentMonth = 1 + now.get(GregorianCalendar.MONTH);
        int currentDay = now.get(GregorianCalendar.DAY_OF_MONTH);
        // The calendar is reused for the birth date, so the current year, month and day are read
        // first; the month argument is compared with the 1-based current month.
        now.set(Year, month, date);
        yearDiff = currentYear - now.get(GregorianCalendar.YEAR);
        // A birth month later than the current month, or the same month with a later day, means
        // the birthday is still ahead, so one year is taken off.
        if (currentMonth < now.get(GregorianCalendar.MONTH)) {
            yearDiff--;
        } else if (currentMonth == now.get(GregorianCalendar.MONTH)) {
            if (currentDay < now.get(GregorianCalendar.DATE)) {
                yearDiff--;
            }
        }

        if (yearDiff > 0) {
            ageCount = yearDiff;
        } else if (yearDiff == 0 || yearDiff < 0) {
            ageCount = 0;
        }
        return yearDiff;
    }

    /**
     * Only restyles: it sets the no-strap message, removes the title icon tint and greys the
     * continue button; the continue click checks the strap itself.
     */
    public void disableContinueBtn() {
        Helper.log(TAG, "===============================status======disableContinueBtn");
        connected_msg.setText(R.string.NoHeartRateStrapSummary);
        clearTintViewDrawable(heart_rate_title);
        continue_btn.setBackgroundResource(R.drawable.bg_btn_normal_blue_border_gray_bg);
    }

    /**
     * Counterpart of disableContinueBtn; it doesn't touch connected_msg, which the caller sets
     * first.
     */
    public void enableContinueBtn() {
        tintViewDrawable(heart_rate_title, R.color.base_blue);
        continue_btn.setBackgroundResource(R.drawable.bg_btn_normal_blue);
    }

    /**
     * Runs on every return to this screen, so a strap connected or lost on another screen is
     * reflected here, and losing the strap forces the view back to step one.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Re-registers this screen's callback with the manager, since another screen may have set
        // its own while this one was paused.
        initHrConnectionCallback();
        //判断心率是否连接
        if (JhtConnectManager.getInstance().getHrDevice() != null) {
            // Button states used here: 0 connecting or disconnecting, 1 connected, 2 disconnected.
            binding.tbHrConnect.setState(1);
            connected_msg.setText("Connected to " + JhtConnectManager.getInstance().getHrDevice().getName());
            enableContinueBtn();
        } else {
            binding.tbHrConnect.setState(2);
            disableContinueBtn();

            heart_setup_1_view.setVisibility(View.VISIBLE);
            heart_setup_2_view.setVisibility(View.GONE);

            continue_btn_view.setVisibility(View.VISIBLE);
            start_btn_view.setVisibility(View.GONE);
        }
        // The flag is cleared only once the popup views are bound; before that it stays set for a
        // later resume.
        if (connectFail) {
            if (description_fail != null) {
                // Non-zero types show a connection failure with an OK button; type 0 shows a start
                // failure with a try-again button, which re-runs start.
                if (connectFailType != 0) {
                    tvFailTitle.setText(R.string.ConnectingFailed);
                    description_fail.setText(getResources().getString(R.string.ConnectingFailSummary2));
                    try_again_btn.setText(getResources().getString(R.string.Ok));
                } else {
                    tvFailTitle.setText(R.string.StartWorkoutFailed);
                    description_fail.setText(getResources().getString(R.string.ConnectingFailSummary1));
                    try_again_btn.setText(getResources().getString(R.string.TryAgain));
                }
                connect_fail_popup.setVisibility(View.VISIBLE);
                connectFail = false;
            }

        }
        // Heart-rate loss reported elsewhere through the static flag is shown once, then the flag
        // is cleared.
        if (connectFailHeartRate) {
            heart_lost_popup.setVisibility(View.VISIBLE);
            connectFailHeartRate = false;
        }
    }

    /**
     * Created once per activity and reused on each resume, so repeated registration hands the
     * manager the same instance.
     */
    ConnectionCallback hrConnectionCallback;

    /**
     * The callback only updates the header button state, using the same state codes as onResume;
     * it doesn't touch the continue button or the step views.
     */
    private void initHrConnectionCallback() {
        if (hrConnectionCallback == null) {
            hrConnectionCallback = new ConnectionCallback() {
                @Override
                public void onDeviceConnecting(BluetoothDevice device) {
                    binding.tbHrConnect.setState(0);
                }

                @Override
                public void onDeviceConnected(BluetoothDevice device) {
                    binding.tbHrConnect.setState(1);
                }

                @Override
                public void onDeviceDisconnecting(BluetoothDevice device) {
                    binding.tbHrConnect.setState(0);
                }

                @Override
                public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                    binding.tbHrConnect.setState(2);
                }
            };
        }
        JhtConnectManager.getInstance().setHrConnectionCallback(hrConnectionCallback);
    }
}
