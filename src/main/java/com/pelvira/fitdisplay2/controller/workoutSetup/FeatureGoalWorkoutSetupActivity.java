/*
 * Runs a two-step setup screen for a goal workout whose kind (calories, time or distance) comes
 * from the "type" intent extra, with labels and ranges chosen by the stored profile's unit
 * setting. In step one the user picks a target from a NumberPicker overlay. The continue button
 * reaches step two only when an FTMS device is connected; there a starting speed or resistance and
 * a starting incline are offered, their picker ranges sized from the ranges the device reports.
 * Each saved value is written to SPUtils under a featureWorkout key, and continuing from step two
 * starts GoalWorkoutActivity with the same type. Static connect-failure flags, set through the
 * public setters, make onResume show a failure popup.
 */
package com.pelvira.fitdisplay2.controller.workoutSetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.controller.BaseActivity;
import com.pelvira.fitdisplay2.controller.EquipmentScanActivity;
import com.pelvira.fitdisplay2.controller.workout.GoalWorkoutActivity;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.PickerDialog;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All screen state lives in fields shared by the click listeners built in onCreate, so each
 * listener reads whatever the pickers and texts hold when it is clicked.
 */
public class FeatureGoalWorkoutSetupActivity extends BaseActivity {
    /**
     * Static and reassigned: onCreate appends the goal type, and entering step two appends a
     * setting suffix as well.
     */
    public static String TAG;

    private final String DEFAULT_GOAL_TIME = "30";
    private final String DEFAULT_GOAL_DISTANCE_METRIC = "5.0";
    private final String DEFAULT_GOAL_DISTANCE_IMPERIAL = "4.0";
    private final String DEFAULT_GOAL_CALORIE = "300";
    private final String DEFAULT_SPEED_METRIC = "5";
    private final String DEFAULT_SPEED_IMPERIAL = "3";
    private final String DEFAULT_INCLINE = "0.0";
    private String TIME_UNIT;
    private String SPEED_UNIT_IMPERIAL;
    private String SPEED_UNIT_METRIC;
    private final String DISTANCE_UNIT_METRIC = "km";
    private final String DISTANCE_UNIT_IMPERIAL = "mile";
    private final String CALORIES_UNIT = "kcal";
    /**
     * Passed to NumberPicker.setOnLongPressUpdateInterval, which takes milliseconds, so holding an
     * arrow steps the target pickers once every 18 seconds.
     */
    private final int TARGET_PICKER_LONG_PRESS_UPDATE_INTERVAL = 18000;
    /**
     * Width in dp for the whole-number distance picker; it is multiplied by display density when
     * the distance overlay opens.
     */
    private final int DECIMAL_POINT_TARGET_PICKER_WIDTH = 140;
    /**
     * Bounds of the tenths picker, which is used only for distance targets, giving the digits 0 to
     * 9.
     */
    private final int DECIMAL_POINT_TARGET_PICKER_MIN_VALUE = 0;
    private final int DECIMAL_POINT_TARGET_PICKER_MAX_VALUE = 9;
    private ImageView mTopImgBg;
    private RecyclerView mPopularDistanceRecyclerView;
    private ConstraintLayout mPopularDistanceLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mBackBtn;
    private View mTargetDistanceBtn;
    private View mDistanceView;
    private View mCloseBtn;
    private TextView mContinueBtn;
    private View mStep1View;
    private View mStep2View;
    private ProfileData mProfileData;
    private String mType = "";
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mTargetTitle;
    private TextView mSectionTitle;
    private TextView mUnit;
    private TextView mTryAgainBtn;
    private TextView tvFailTitle;
    private TextView mDescriptionFail;

    private TextView mTargetNumTxt;
    private View mDistanceSaveBtn;
    private NumberPicker mTargetPicker;
    private NumberPicker mTargetPointPicker;
    /**
     * Number of target labels before mMileSpacer is subtracted: 100 for calories, 24 for time, and
     * 31 or 50 for distance depending on the unit setting.
     */
    private int mDistanceTotal;
    /**
     * Offset between picker index and label multiplier; it is 1 for calories, so index 0 shows 20
     * kcal, and 0 for the other types.
     */
    private int mMileSpacer = 0;
    /**
     * Count of 0.1 steps skipped at the bottom of the speed list. applyType sets it to 4 under
     * unit setting 1 and 7 otherwise, and resistance mode sets it to 0. It must agree with
     * mSpeedStart for the save and load mappings to round-trip.
     */
    private int mSpeedSpacer = 0;

    private View mConnectFailPopup;
    private TextView mSectionTitleText;
    private TextView mSectionTitleUnitText;

    private View mStartingSpeedView;
    private View mStartingSpeedBtn;
    private View mSpeedCloseBtn;
    private View mSpeedSaveBtn;
    private NumberPicker mSpeedPicker;
    private TextView mSpeedNumTxt;
    private TextView mStartingSpeedTitle;
    private TextView mSpeedUint;
    /**
     * Added to every speed label: 0.4 or 0.7, or the device's minimum resistance in resistance
     * mode.
     */
    private float mSpeedStart;
    /**
     * Number of speed picker entries, derived in step two from the device maximum.
     */
    private int mSpeedTotal;
    /**
     * Value of one speed picker step: 0.1 for speed, 1 for resistance.
     */
    private float mSpeedUintMul;
    private DecimalFormat mDecimalFormatSpeed;

    private View mStartingInclineView;
    private View mStartingInclineBtn;
    private View mInclineCloseBtn;
    private View mInclineSaveBtn;
    private NumberPicker mInclinePicker;
    private TextView mInclineNumTxt;
    /**
     * Highest incline picker index; the entries run in 0.5 steps from 0 to mInclineTotal times
     * 0.5.
     */
    private int mInclineTotal;
    private DecimalFormat mDecimalFormatIncline;
    /**
     * Built on the first use of the resistance dialog and reused afterwards.
     */
    private PickerDialog pickerDialog;
    private TextView mNumberDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_workout_setup);

        Intent intent = getIntent();
        // mType stays empty when the extra is absent, and applyType and the branches below then
        // treat the screen as a distance goal.
        if (intent.getStringExtra("type") != null) {
            mType = intent.getStringExtra("type");
        }
        Gson gson = new Gson();
        // Parsed before applyType so it can choose unit labels; applyType guards against it being
        // null.
        mProfileData = gson.fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);

        // Writes null under the speed and incline keys on each creation, before setupSettingField
        // reads them; the target keys are not reset here.
        SPUtils.getInstance().encryptString("featureWorkoutSpeedObj", null);
        SPUtils.getInstance().encryptString("featureWorkoutInclineObj", null);

        /**
         * view
         */
        mTopImgBg = findViewById(R.id.top_img_bg);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnabled(false);

        mSpeedNumTxt = findViewById(R.id.starting_speed_num_txt);
        mInclineNumTxt = findViewById(R.id.starting_incline_num_txt);
        mTargetNumTxt = findViewById(R.id.distance_num_txt);
        mDistanceSaveBtn = findViewById(R.id.distance_save_btn);
        mSpeedSaveBtn = findViewById(R.id.speed_save_btn);
        mInclineSaveBtn = findViewById(R.id.incline_save_btn);
        mStep1View = findViewById(R.id.step1_view);
        mStep2View = findViewById(R.id.step2_view);

        mTitle = findViewById(R.id.title);
        mSubTitle = findViewById(R.id.sub_title);
        mTargetTitle = findViewById(R.id.target_title);
        mSectionTitle = findViewById(R.id.section_title);
        mUnit = findViewById(R.id.unit);
        mStartingSpeedView = findViewById(R.id.starting_speed_view);
        mStartingInclineView = findViewById(R.id.starting_incline_view);
        mStartingSpeedBtn = findViewById(R.id.starting_speed_btn);
        // Looks up the unit label inside the speed button, not the screen-level unit view held by
        // mUnit.
        mSpeedUint = mStartingSpeedBtn.findViewById(R.id.unit);
        mStartingSpeedTitle = findViewById(R.id.starting_speed_title);
        mSectionTitleText = findViewById(R.id.section_title_text);
        mSectionTitleUnitText = findViewById(R.id.section_title_unit_text);

        // The unit strings must be loaded before applyType, which concatenates them into labels.
        TIME_UNIT = getResources().getString(R.string.Mins);
        SPEED_UNIT_IMPERIAL = getResources().getString(R.string.MPH);
        SPEED_UNIT_METRIC = getResources().getString(R.string.KPH);

        // Runs before the pickers and stored values are read; it also sets mSpeedSpacer, which the
        // speed index arithmetic depends on later.
        applyType(mType);

        mSpeedCloseBtn = mStartingSpeedView.findViewById(R.id.close_btn);
        mSpeedCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartingSpeedView.setVisibility(View.GONE);
            }
        });
        mInclineCloseBtn = mStartingInclineView.findViewById(R.id.close_btn);
        mInclineCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartingInclineView.setVisibility(View.GONE);
            }
        });
        mStartingInclineBtn = findViewById(R.id.starting_incline_btn);
        mStartingInclineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the incline text to a picker index in 0.5 steps, e.g. "2.5" gives index
                // 5, the entry that displays 2.5.
                int currentValue = (int) (Helper.numberFormatFloat(mInclineNumTxt.getText().toString()) / 0.5f);
                mInclinePicker.setValue(currentValue);
                mStartingInclineView.setVisibility(View.VISIBLE);
            }
        });

        mSpeedPicker = findViewById(R.id.speed_picker);
        mInclinePicker = findViewById(R.id.incline_picker);
        mTargetPicker = findViewById(R.id.distance_picker);
        mTargetPointPicker = findViewById(R.id.distance_point_picker);
        mNumberDot = findViewById(R.id.tv_number_dot);



        // All target setup sits under this check; mResultData is a second parse of the same stored
        // profile.
        if (SPUtils.getInstance().decryptString("userData") != null) {
            ProfileData mResultData = gson.fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);

            if (mType.equals("calories")) {
                TAG = FeatureGoalWorkoutSetupActivity.class.getSimpleName() + "_calorie";
                // Calories list: 99 labels (100 minus spacer 1), showing 20 to 1000 kcal in steps
                // of 10.
                mMileSpacer = 1;
                mDistanceTotal = 100;
                String speed;
                if (mResultData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                    // The speed start pairs with mSpeedSpacer from applyType: 0.4 with 4 under
                    // unit setting 1 and 0.7 with 7 otherwise, so index 0 shows 0.5 or 0.8 in both
                    // the labels and the save mapping.
                    mSpeedStart = 0.4f;
                    speed = DEFAULT_SPEED_IMPERIAL;
                } else {
                    mSpeedStart = 0.7f;
                    speed = DEFAULT_SPEED_METRIC;
                }

                // Restores the last saved calorie target, or seeds and stores 300 when the key
                // returns null.
                if (SPUtils.getInstance().decryptString("featureWorkoutCaloriesObj") != null) {
                    mTargetNumTxt.setText(SPUtils.getInstance().decryptString("featureWorkoutCaloriesObj"));
                } else {
                    mTargetNumTxt.setText("300");
                    SPUtils.getInstance().encryptString("featureWorkoutCaloriesObj", "300");
                }
                setupSettingField(speed, DEFAULT_INCLINE);
            } else if (mType.equals("time")) {
                TAG = FeatureGoalWorkoutSetupActivity.class.getSimpleName() + "_time";
                mMileSpacer = 0;
                // Time list: 24 labels in 5-minute steps, from 5 to 120.
                mDistanceTotal = 24;
                String speed;
                if (mResultData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                    mSpeedStart = 0.4f;
                    speed = DEFAULT_SPEED_IMPERIAL;
                } else {
                    mSpeedStart = 0.7f;
                    speed = DEFAULT_SPEED_METRIC;
                }

                if (SPUtils.getInstance().decryptString("featureWorkoutTimeObj") != null) {
                    mTargetNumTxt.setText(SPUtils.getInstance().decryptString("featureWorkoutTimeObj"));
                } else {
                    mTargetNumTxt.setText("30");
                    SPUtils.getInstance().encryptString("featureWorkoutTimeObj", "30");
                }
                setupSettingField(speed, DEFAULT_INCLINE);
            } else {
                TAG = FeatureGoalWorkoutSetupActivity.class.getSimpleName() + "_distance";
                mMileSpacer = 0;
                String speed;
                String distance;
                if (mResultData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                    // Distance labels hold the whole numbers 1 to 31 under unit setting 1 and 1 to
                    // 50 otherwise; tenths come from the separate point picker.
                    mDistanceTotal = 31;
                    mSpeedStart = 0.4f;
                    speed = DEFAULT_SPEED_IMPERIAL;
                    distance = DEFAULT_GOAL_DISTANCE_IMPERIAL;
                    try {
                        // Checks the target text as it stands before the stored distance is loaded
                        // below; parse errors are caught and only printed.
                        if (Helper.numberFormatFloat(mTargetNumTxt.getText().toString()) == 1) {
                            mUnit.setText(" mile");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mDistanceTotal = 50;
                    mSpeedStart = 0.7f;
                    speed = DEFAULT_SPEED_METRIC;
                    distance = DEFAULT_GOAL_DISTANCE_METRIC;
                }

                // Keeps the last saved distance, or stores the per-unit default of 4.0 or 5.0.
                if (SPUtils.getInstance().decryptString("featureWorkoutDistanceObj") != null) {
                    mTargetNumTxt.setText(SPUtils.getInstance().decryptString("featureWorkoutDistanceObj"));
                } else {
                    mTargetNumTxt.setText(distance);
                    SPUtils.getInstance().encryptString("featureWorkoutDistanceObj", distance);
                }
                setupSettingField(speed, DEFAULT_INCLINE);
            }
        }

        mBackBtn = findViewById(R.id.iv_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToGoalLayout();
            }
        });


        mDistanceView = findViewById(R.id.distance_view);
        mTargetDistanceBtn = findViewById(R.id.target_distance_btn);
        mTargetDistanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType.equals("calories")) {
                    // Index = value / 10 - 2, the inverse of the save handler's (index + 2) * 10;
                    // e.g. 300 kcal gives index 28.
                    int currentValue = Helper.numberFormatInt(mTargetNumTxt.getText().toString()) / 10 - 2;
                    mTargetPicker.setValue(currentValue);
                } else if (mType.equals("time")) {
                    // Index = value / 5 - 1; 30 minutes gives index 5, which saves back as (5 + 1)
                    // * 5 = 30.
                    int currentValue = Helper.numberFormatInt(mTargetNumTxt.getText().toString()) / 5 - 1;
                    mTargetPicker.setValue(currentValue);
                } else {
                    String d = mTargetNumTxt.getText().toString();

                    // For distance, narrows the whole-number picker to 140 dp times density and
                    // anchors it left of the decimal dot so the tenths picker fits beside it.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTargetPicker.getLayoutParams();
                    lp.width = (int) (getApplicationContext().getResources().getDisplayMetrics().density * DECIMAL_POINT_TARGET_PICKER_WIDTH);
                    lp.rightMargin = 0;
                    lp.addRule(RelativeLayout.LEFT_OF, R.id.tv_number_dot);
                    mTargetPicker.setLayoutParams(lp);
                    mTargetPicker.requestLayout();

                    // Helper.numberFormatInt of the text, minus one and mMileSpacer (0 here),
                    // selects the whole-number entry, e.g. index 3 for a target of 4.
                    int currentValue = Helper.numberFormatInt(d) - 1 - mMileSpacer;
                    mTargetPicker.setValue(currentValue);

                    // The last character is taken as the tenths digit, so the text is expected to
                    // end in exactly one decimal place, e.g. "4.5" gives 5.
                    int point = Helper.numberFormatInt(d.substring(d.length() - 1));
                    mTargetPointPicker.setValue(point);
                    mTargetPointPicker.setVisibility(View.VISIBLE);
                    mNumberDot.setVisibility(View.VISIBLE);
                }
                mDistanceView.setVisibility(View.VISIBLE);

            }
        });
        // Closing the overlay leaves the target text unchanged; only the save button copies the
        // picker values back.
        mCloseBtn = findViewById(R.id.close_btn);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDistanceView.setVisibility(View.GONE);
            }
        });
        mDistanceSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                if (mType.equals("calories")) {
                    // Shows and stores the inverse of the open-handler mapping, with the stored
                    // string being the Gson JSON of the integer, e.g. index 28 stores 300.
                    mTargetNumTxt.setText(String.valueOf((mTargetPicker.getValue() + 2) * 10));
                    String jsonObject = gson.toJson((mTargetPicker.getValue() + 2) * 10);
                    SPUtils.getInstance().encryptString("featureWorkoutCaloriesObj", jsonObject);
                } else if (mType.equals("time")) {
                    mTargetNumTxt.setText(String.valueOf((mTargetPicker.getValue() + 1) * 5));
                    String jsonObject = gson.toJson((mTargetPicker.getValue() + 1) * 5);
                    SPUtils.getInstance().encryptString("featureWorkoutTimeObj", jsonObject);
                } else {
                    // Rebuilds the distance from both pickers, e.g. index 3 and point 5 give 3 + 1
                    // + 0 + 5 / 10 = 4.5.
                    updateDistanceTarget(mTargetPicker.getValue() + 1 + mMileSpacer +
                            Float.valueOf(mTargetPointPicker.getValue()) / 10);
                }
                mDistanceView.setVisibility(View.GONE);
            }
        });

        mContinueBtn = findViewById(R.id.continue_btn);
        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connected FTMS device the user is sent to scanning and nothing else on
                // this screen changes.
                if (JhtConnectManager.getInstance().getFtmsDevice() == null) {
                    startActivity(new Intent(FeatureGoalWorkoutSetupActivity.this, EquipmentScanActivity.class));
                } else {
                    // The popup views are looked up and their buttons wired on every press.
                    // onResume uses tvFailTitle, mDescriptionFail and mTryAgainBtn, which are
                    // assigned only here.
                    mConnectFailPopup = findViewById(R.id.connect_fail_popup);
                    SimpleDraweeView equipmentImg = mConnectFailPopup.findViewById(R.id.equipment_img);
                    // Loads the stored device list lazily, the first time a device image is
                    // needed.
                    if (map==null||map.size()==0){
                        getLocalBle();
                    }

                    if (JhtConnectManager.getInstance().getFtmsDevice() != null) {
                        // Shows the stored image of the entry whose address matches the connected
                        // device, if there is one.
                        BleEquipmentEntity bleEquipmentEntity = map.get(JhtConnectManager.getInstance().getFtmsDevice().getAddress());
                        if (bleEquipmentEntity!=null){
                            equipmentImg.setImageURI(bleEquipmentEntity.getUrl());
                        }
                    }
                    View closeBtn = mConnectFailPopup.findViewById(R.id.close_btn);
                    mTryAgainBtn = mConnectFailPopup.findViewById(R.id.try_again_btn);
                    mDescriptionFail = mConnectFailPopup.findViewById(R.id.description);
                    tvFailTitle = mConnectFailPopup.findViewById(R.id.title);
                    mTryAgainBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConnectFailPopup.setVisibility(View.GONE);
                            // Try-again re-runs the continue handler only for failure type 0; for
                            // any other type it just closes the popup.
                            if (sConnectFailType==0) {
                                mContinueBtn.performClick();
                            }
                        }
                    });
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConnectFailPopup.setVisibility(View.GONE);
                        }
                    });

                    // When step one is visible, switches to step two and builds the
                    // starting-setting pickers from the device ranges; when step two is visible,
                    // starts the workout instead.
                    if (mStep1View.getVisibility()==View.VISIBLE) {
                        mStep1View.setVisibility(View.GONE);
                        mStep2View.setVisibility(View.VISIBLE);
                        mTitle.setText(getResources().getString(R.string.StartingSetting));
                        mSubTitle.setText(R.string.WorkoutSettingSummary);
                        mContinueBtn.setText(R.string.Start);

                        if (!JhtConnectManager.getInstance().isSupportInclination()) {
                            mStartingInclineBtn.setVisibility(View.GONE);
                        }
                        // Maximum speed used when the device reports no speed range.
                        float maxSpeed = 20;
                        if (JhtConnectManager.getInstance().getRangeSpeed()!=null) {
                            maxSpeed = (float) JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed();
                            double roundOff = 0;
                            // Under unit setting 1 the device maximum is divided by
                            // 1.6093440055847168 through Helper.div. A checked
                            // IllegalAccessException from that call sets 0, which the next check
                            // replaces with 20.
                            if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                                try {
                                    roundOff = Helper.div(JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed(), 1.6093440055847168, 1);
                                    maxSpeed = (float) roundOff;
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                    maxSpeed = 0;
                                }
                            } else {
                                roundOff = JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed();
                                maxSpeed = (float) roundOff;
                            }
                        }
                        // fall back to the default maximum when none could be determined
                        if (maxSpeed == 0) {
                            maxSpeed = 20;
                        }
                        // Counts 0.1 steps up to the maximum, minus the skipped low steps; e.g. a
                        // metric maximum of 20 gives 200 - 7 = 193 entries, displaying 0.8 up to
                        // 193 × 0.1 + 0.7 = 20.0.
                        mSpeedTotal = (int) (maxSpeed / 0.1f) - mSpeedSpacer;

                        // Stays 0 without an inclination range, which leaves a single incline
                        // entry of 0.0.
                        float maxIncline = 0;
                        if (JhtConnectManager.getInstance().getRangeInclination()!=null) {
                            maxIncline = (float) JhtConnectManager.getInstance().getRangeInclination().getRealMaxInclination();
                        }
                        // E.g. a reported maximum of 15 gives 30, so 31 entries from 0.0 to 15.0.
                        mInclineTotal = (int) (maxIncline / 0.5f);
                        mDecimalFormatIncline = new DecimalFormat("0.0");
                        mDecimalFormatSpeed = new DecimalFormat("0.0");
                        mSpeedUintMul = 0.1f;


                        // Adjusts the speed setting by machine type; a null type keeps the speed
                        // values computed above.
                        if (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()!=null){
                        switch (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()) {
                            case Rower:
                            case StairClimber:
                            case StepClimber:
                                break;
                            case Treadmill:
                                // Treadmills stay in speed mode and only get a unit suffix on the
                                // section title.
                                if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                                    mSectionTitleUnitText.setText(" (" + SPEED_UNIT_IMPERIAL + ")");
                                } else {
                                    mSectionTitleUnitText.setText(" (" + SPEED_UNIT_METRIC + ")");
                                }
                                break;
                            case IndoorBike:
                            case CrossTrainer:
                                if (!JhtConnectManager.getInstance().isSupportResistance()) {
                                    mStartingSpeedBtn.setVisibility(View.GONE);
                                }
                                // fall through
                            case AscentTrainer:
                                // Resistance mode turns the speed picker into an integer list:
                                // step 1, spacer 0, start at the device minimum, with the shown
                                // and stored value reset to 1.
                                if (JhtConnectManager.getInstance().isSupportResistance()) {
                                    mStartingSpeedTitle.setText(R.string.StartingResistance);
                                    float maxResistance = 0;
                                    if (JhtConnectManager.getInstance().getRangeResistance()!=null) {
                                        // Both bounds are truncated to int; without a resistance
                                        // range mSpeedTotal becomes 0.
                                        maxResistance = (int) JhtConnectManager.getInstance().getRangeResistance().getRealMaxResistance();
                                        mSpeedStart = (int) JhtConnectManager.getInstance().getRangeResistance().getRealMinResistance();
                                    }
                                    mSpeedTotal = (int) maxResistance;
                                    mSpeedUintMul = 1f;
                                    mSpeedSpacer = 0;
                                    mDecimalFormatSpeed = new DecimalFormat("0");
                                    mSpeedUint.setText("");
                                    mSpeedNumTxt.setText("1");
                                    mSectionTitleText.setText(R.string.StartingResistance);
                                    mSectionTitleUnitText.setText("");
                                    SPUtils.getInstance().encryptString("featureWorkoutSpeedObj", "1");
                                }
                                break;
                            case UNSUPPORTED:
                            case UNKNOWN:
                                break;
                        }
                    }
                        // The listener is set again each time step two is entered, and it re-reads
                        // the device type on every click.
                        mStartingSpeedBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()!=null){
                                    switch (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()) {
                                        case Rower:
                                        case StairClimber:
                                        case StepClimber:
                                        case Treadmill:
                                        case UNSUPPORTED:
                                        case UNKNOWN:

                                            // Inverse of the save mapping, text / step - 1 -
                                            // spacer; e.g. metric "5" gives 50 - 1 - 7 = 42, the
                                            // entry displaying 43 × 0.1 + 0.7 = 5.0.
                                            int currentValue = (int) (Helper.numberFormatFloat(mSpeedNumTxt.getText().toString()) / mSpeedUintMul - 1 - mSpeedSpacer);
                                            mSpeedPicker.setValue(currentValue);
                                            mStartingSpeedView.setVisibility(View.VISIBLE);

                                            break;
                                        case IndoorBike:
                                        case CrossTrainer:
                                        case AscentTrainer:
                                            // Resistance-capable machines use the PickerDialog
                                            // instead of the inline picker, storing the current
                                            // text first; without resistance support this case
                                            // does nothing.
                                            if (JhtConnectManager.getInstance().isSupportResistance()) {
                                                SPUtils.getInstance().encryptString("featureWorkoutSpeedObj", mSpeedNumTxt.getText().toString());
                                                showResistanceBottomDialog();
                                            }
                                            break;

                                    }
                                }


                            }
                        });

                        mSpeedSaveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores (index + 1 + spacer) × step, so index 0 saves 0.8 in
                                // metric speed mode or 0.5 under unit setting 1. The text uses one
                                // decimal for speed and none for resistance.
                                mSpeedNumTxt.setText(mDecimalFormatSpeed.format((mSpeedPicker.getValue() + 1 + mSpeedSpacer) * mSpeedUintMul));
                                Gson gson = new Gson();
                                String jsonObject = gson.toJson((mSpeedPicker.getValue() + 1 + mSpeedSpacer) * mSpeedUintMul);
                                SPUtils.getInstance().encryptString("featureWorkoutSpeedObj", jsonObject);
                                mStartingSpeedView.setVisibility(View.GONE);
                            }
                        });
                        mInclineSaveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Halves the index into the incline value, e.g. index 5 stores
                                // 2.5, and stores the Gson JSON of that float.
                                mInclineNumTxt.setText(String.valueOf(mInclinePicker.getValue() / 2.0f));
                                Gson gson = new Gson();
                                String jsonObject = gson.toJson(mInclinePicker.getValue() / 2.0f);
                                SPUtils.getInstance().encryptString("featureWorkoutInclineObj", jsonObject);
                                mStartingInclineView.setVisibility(View.GONE);
                            }
                        });


                        // Builds the speed labels with the same mapping the save handler uses: the
                        // label at index i - 1 is i × step + start.
                        int targetRange = (int) mSpeedTotal;
                        String[] sValues = new String[targetRange];
                        for (int i = 1; i <= mSpeedTotal; i++) {
                            sValues[i - 1] = String.valueOf(mDecimalFormatSpeed.format((i * mSpeedUintMul) + mSpeedStart));
                        }

                        targetRange = (int) (mInclineTotal) + 1;
                        String[] iValues = new String[targetRange];
                        for (int i = 0; i <= mInclineTotal; i++) {
                            iValues[i] = String.valueOf(mDecimalFormatIncline.format(i * 0.5));
                        }

                        Helper.log(TAG, "Array1=" + Arrays.deepToString(sValues));
                        Helper.log(TAG, "Array2=" + Arrays.deepToString(iValues));

                        int min, max;

                        min = 0;
                        max = sValues.length - 1;
                        mSpeedPicker.setMinValue(min);
                        // Labels and the initial value are applied only when there are at least
                        // two entries; with zero or one entry only the minimum is set.
                        if (max > 0) {
                            mSpeedPicker.setMaxValue(max);
                            mSpeedPicker.setDisplayedValues(sValues);//把数组数据传进去
                            mSpeedPicker.setValue(1);
                        }
                        mSpeedPicker.setWrapSelectorWheel(false);
                        mSpeedPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//不可编辑
                        mSpeedPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                            }
                        });

                        Helper.log(TAG, "speed_num_txt==" + mSpeedNumTxt.getText());
                        // Selects the entry matching the current speed text, replacing the
                        // setValue(1) above.
                        int currentValue = (int) (Helper.numberFormatFloat(mSpeedNumTxt.getText().toString()) / mSpeedUintMul - 1 - mSpeedSpacer);
                        mSpeedPicker.setValue(currentValue);


                        min = 0;
                        max = (int) (iValues.length - 1);
                        if (max >= 0) {
                            mInclinePicker.setMinValue(min);
                            mInclinePicker.setMaxValue(max);
                            mInclinePicker.setDisplayedValues(iValues);//把数组数据传进去
                            mInclinePicker.setValue(1);
                            mInclinePicker.setWrapSelectorWheel(false);
                            mInclinePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//不可编辑
                            mInclinePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                                @Override
                                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                                }
                            });
                        }
                        Helper.log(TAG, "incline_num_txt==" + mInclineNumTxt.getText());
                        // Selects the entry matching the current incline text, replacing the
                        // setValue(1) above.
                        currentValue = (int) (Helper.numberFormatFloat(mInclineNumTxt.getText().toString()) / 0.5f);
                        mInclinePicker.setValue(currentValue);

                        // Switches the log tag to the setting variant for this goal type.
                        if (mType.equals("calories")) {
                            TAG = FeatureGoalWorkoutSetupActivity.class.getSimpleName() + "_calorie_setting";
                        } else if (mType.equals("time")) {
                            TAG = FeatureGoalWorkoutSetupActivity.class.getSimpleName() + "_time_setting";
                        } else {
                            TAG = FeatureGoalWorkoutSetupActivity.class.getSimpleName() + "_distance_setting";
                        }

                    } else if(mStep2View.getVisibility()==View.VISIBLE){
                        // Launches the workout with the goal type; the chosen values are not put
                        // in the intent but were stored under the SPUtils keys.
                        startActivity(new Intent(FeatureGoalWorkoutSetupActivity.this, GoalWorkoutActivity.class).putExtra("type", mType));
                    }

                }
            }
            }
        );

        // Builds the target labels once per creation from the per-type totals; e.g. time gives 24
        // labels, "5" to "120".
        int targetRange = mDistanceTotal - mMileSpacer;
        String[] tValues = new String[targetRange];
        if (mType.equals("calories")) {
            for (int i = 1; i <= mDistanceTotal - mMileSpacer; i++) {
                tValues[i - 1] = String.valueOf((mMileSpacer + i) * 10);
            }
        } else if (mType.equals("time")) {
            for (int i = 1; i <= mDistanceTotal - mMileSpacer; i++) {
                tValues[i - 1] = String.valueOf((mMileSpacer + i) * 5);
            }
        } else {
            for (int i = 1; i <= mDistanceTotal - mMileSpacer; i++) {
                tValues[i - 1] = String.valueOf(mMileSpacer + i);
            }
        }

        Helper.log(TAG, "Array=" + Arrays.deepToString(tValues));

        mTargetPicker.setMinValue(0);
        // The maximum index is one less than the label count, so the displayed array covers
        // exactly 0 to max.
        mTargetPicker.setMaxValue(targetRange - 1);
        mTargetPicker.setDisplayedValues(tValues);//把数组数据传进去
        // A temporary selection that the type-specific setValue at the end of onCreate replaces.
        mTargetPicker.setValue(1);
        mTargetPicker.setOnLongPressUpdateInterval(TARGET_PICKER_LONG_PRESS_UPDATE_INTERVAL);
        mTargetPicker.setWrapSelectorWheel(false);
        mTargetPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//不可编辑

        mTargetPointPicker.setMinValue(DECIMAL_POINT_TARGET_PICKER_MIN_VALUE);
        mTargetPointPicker.setMaxValue(DECIMAL_POINT_TARGET_PICKER_MAX_VALUE);
        mTargetPointPicker.setValue(0);
        mTargetPointPicker.setOnLongPressUpdateInterval(TARGET_PICKER_LONG_PRESS_UPDATE_INTERVAL);
        mTargetPointPicker.setWrapSelectorWheel(false);
        mTargetPointPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//不可编辑

        // Selects the entry for the restored target, using the same inverse mappings as the
        // overlay's open handler.
        if (mType.equals("calories")) {
            mTargetPicker.setValue(Helper.numberFormatInt(mTargetNumTxt.getText().toString()) / 10 - 2);
        } else if (mType.equals("time")) {
            mTargetPicker.setValue(Helper.numberFormatInt(mTargetNumTxt.getText().toString()) / 5 - 1);
        } else {
            String d = mTargetNumTxt.getText().toString();
            mTargetPicker.setValue(Helper.numberFormatInt(d) - 1 - mMileSpacer);
            mTargetPointPicker.setValue(Helper.numberFormatInt(d.substring(d.length() - 1)));
        }
    }

    /**
     * Lists every integer resistance from the device minimum to the maximum, e.g. 1 and 16 give 16
     * entries, "1" to "16".
     */
    private void showResistanceBottomDialog() {
        int max = (int) JhtConnectManager.getInstance().getRangeResistance().getRealMaxResistance();
        int min = (int) JhtConnectManager.getInstance().getRangeResistance().getRealMinResistance();
        int size = max - min + 1;
        String[] mValues = new String[size];
        for (int i = 0; i < size; i++) {
            mValues[i] = String.valueOf(min + i);
        }
        // An open dialog is dismissed first and then shown again below with the current text as
        // its default.
        if (pickerDialog != null) {
            if (pickerDialog.isShowing()) {
                pickerDialog.dismiss();
            }
        }
        // The dialog and its value list are built only once; later calls reuse it with the values
        // from the first call.
        if (pickerDialog == null) {
            pickerDialog = new PickerDialog(mContext)
                    .setTitle(getString(R.string.StartingResistance))
                    .setValues(mValues)
                    .setPickCallback(new PickerDialog.IListener() {
                        @Override
                        public void onSave(int pos, String data) {
                            // Saving shows the chosen resistance and stores the JSON of the parsed
                            // integer, e.g. 8.
                            mSpeedNumTxt.setText(data);

                            Gson gson = new Gson();
                            String jsonObject = gson.toJson(Integer.parseInt(data));
                            SPUtils.getInstance().encryptString("featureWorkoutSpeedObj", jsonObject);
                        }

                        @Override
                        public void onClose() {

                        }

                    });
        }
        if (!pickerDialog.isShowing()) {
            pickerDialog.setDefaultValue(mSpeedNumTxt.getText().toString());
            pickerDialog.show();
        }
    }

    /**
     * Sets the header image, titles and unit labels for the goal type and resets mSpeedSpacer to 4
     * or 7 by unit setting. Any type other than calories or time is handled as distance. It is
     * called on create and again when returning from step two to restore the step-one titles.
     */
    private void applyType(String type) {
        if (type.equals("calories")) {
            mTopImgBg.setImageResource(R.mipmap.pic_calories);
            mTitle.setText(getResources().getString(R.string.CaloriesGoal));
            mSubTitle.setText(R.string.CaloriesSummary);
            String s = getResources().getString(R.string.TargetCalories);
            mTargetTitle.setText(s);
            mSectionTitle.setText(s + " (" + CALORIES_UNIT + ")");
            mUnit.setText(" " + CALORIES_UNIT);
            if (mProfileData != null && mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                mSpeedUint.setText(" " + SPEED_UNIT_IMPERIAL);
                mSpeedSpacer = 4;
            } else {
                mSpeedUint.setText(" " + SPEED_UNIT_METRIC);
                mSpeedSpacer = 7;
            }
        } else if (type.equals("time")) {
            mTopImgBg.setImageResource(R.mipmap.pic_time);
            mTitle.setText(getResources().getString(R.string.TimeGoal));
            mSubTitle.setText(R.string.TimeSummary);
            String s = getResources().getString(R.string.TargetTime);
            mTargetTitle.setText(s);
            mSectionTitle.setText(s + " (" + TIME_UNIT + ")");
            mUnit.setText(" " + TIME_UNIT);
            if (mProfileData != null && mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                mSpeedUint.setText(" " + SPEED_UNIT_IMPERIAL);
                mSpeedSpacer = 4;
            } else {
                mSpeedUint.setText(" " + SPEED_UNIT_METRIC);
                mSpeedSpacer = 7;
            }
        } else {
            mTopImgBg.setImageResource(R.mipmap.pic_distance);
            mTitle.setText(getResources().getString(R.string.DistanceGoal));
            mSubTitle.setText(R.string.DistanceSummary);
            String s = getResources().getString(R.string.TargetDistance);
            mTargetTitle.setText(s);
            if (mProfileData != null && mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                mSectionTitle.setText(s + " (" + DISTANCE_UNIT_IMPERIAL + ")");
                // Plural label; the singular form is set only when the target equals 1.
                mUnit.setText(" miles");
                mSpeedUint.setText(" " + SPEED_UNIT_IMPERIAL);
                mSpeedSpacer = 4;
            } else {
                mSectionTitle.setText(s + " (" + DISTANCE_UNIT_METRIC + ")");
                mUnit.setText(" " + DISTANCE_UNIT_METRIC);
                mSpeedUint.setText(" " + SPEED_UNIT_METRIC);
                mSpeedSpacer = 7;
            }
        }
    }

    /**
     * Fills the speed and incline texts from their keys, or shows and stores the given defaults
     * when a key returns null.
     */
    private void setupSettingField(String speed, String incline) {
        if (SPUtils.getInstance().decryptString("featureWorkoutSpeedObj") != null) {
            mSpeedNumTxt.setText(SPUtils.getInstance().decryptString("featureWorkoutSpeedObj"));
        } else {
            mSpeedNumTxt.setText(speed);
            SPUtils.getInstance().encryptString("featureWorkoutSpeedObj", speed);
        }
        if (SPUtils.getInstance().decryptString("featureWorkoutInclineObj") != null) {
            mInclineNumTxt.setText(SPUtils.getInstance().decryptString("featureWorkoutInclineObj"));
        } else {
            mInclineNumTxt.setText(incline);
            SPUtils.getInstance().encryptString("featureWorkoutInclineObj", incline);
        }
    }

    /**
     * Process-wide flags that other screens set through the static accessors; onResume reads and
     * clears sConnectFail.
     */
    private static boolean sConnectFail = false;
    private static int sConnectFailType = 0;

    public static boolean isConnectFail() {
        return sConnectFail;
    }

    public static void setConnectFail(boolean connectFail) {
        sConnectFail = connectFail;
    }

    public static int getConnectFailType() {
        return sConnectFailType;
    }

    public static void setConnectFailType(int connectFailType) {
        sConnectFailType = connectFailType;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the failure popup once per flagged failure and then clears the flag. Type 0 gets
        // the start-failed text with a try-again button; any other type gets the connecting-failed
        // text with an OK button.
        if (sConnectFail) {
                if (sConnectFailType!=0) {
                    tvFailTitle.setText(R.string.ConnectingFailed);
                    mDescriptionFail.setText(R.string.ConnectingFailSummary2);
                    mTryAgainBtn.setText(R.string.Ok);
                } else {
                    tvFailTitle.setText(R.string.StartWorkoutFailed);
                    mDescriptionFail.setText(R.string.ConnectingFailSummary1);
                    mTryAgainBtn.setText(R.string.TryAgain);
                }
                mConnectFailPopup.setVisibility(View.VISIBLE);
                sConnectFail = false;
        }
    }

    @Override
    public void onBackPressed() {
        backToGoalLayout();
    }

    /**
     * Back from step one closes the screen; back from step two returns to step one, re-applies the
     * type titles and restores the continue label. If neither step is shown, nothing happens.
     */
    private void backToGoalLayout() {
        if (mStep1View.isShown()) {
            finish();
        } else if (mStep2View.isShown()) {
            mStep1View.setVisibility(View.VISIBLE);
            mStep2View.setVisibility(View.GONE);
            applyType(mType);
            mContinueBtn.setText(R.string.Continue);
        }
    }

    /**
     * Stored device entries keyed by address, used to find the connected device's image.
     */
    private Map<String,BleEquipmentEntity> map = new HashMap<String,BleEquipmentEntity>();
    /**
     * Parses the stored ftms_devices JSON list into the map. Entries that share an address keep
     * the last one, and an absent or empty list leaves the map unchanged.
     */
    private void getLocalBle(){
        String json = SPUtils.getInstance().decryptString("ftms_devices");
        Type listType = new TypeToken<List<BleEquipmentEntity>>() {}.getType();
        List<BleEquipmentEntity> sevenList= new Gson().fromJson(json, listType);
        if(sevenList!=null&&sevenList.size()>0){
            if (map==null){
                map = new HashMap<String,BleEquipmentEntity>();
            }
            for (BleEquipmentEntity entity :sevenList){
                map.put(entity.getAddress(), entity);
            }
        }
    }

    /**
     * Shows the distance, chooses the singular or plural mile label under unit setting 1, and
     * stores the Gson JSON of the float, e.g. 4.5.
     */
    private void updateDistanceTarget(float target) {
        mTargetNumTxt.setText(String.valueOf(target));
        if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
            if (target == 1) {
                mUnit.setText(" mile");
            } else {
                mUnit.setText(" miles");
            }
        }
        Gson gson = new Gson();
        String jsonObject = gson.toJson(target);
        SPUtils.getInstance().encryptString("featureWorkoutDistanceObj", jsonObject);


    }
}
