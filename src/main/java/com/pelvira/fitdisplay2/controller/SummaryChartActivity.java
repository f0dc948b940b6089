/*
 * Shows the summary of one workout: totals, a header image, three line charts and, for a joined
 * virtual-course race, a leaderboard tab. With a "type" extra, the workout just finished is read
 * from encrypted preferences, drawn, and then uploaded through two chained ApiHelper calls whose
 * success sets mWorkoutId. With an "id" extra, the stored workout is fetched from the server and
 * drawn the same way. Both paths fill mLine1, mLine2 and mLine3 with [index, value] rows before
 * calling initChart, whose delayed runnable turns the dot views into min/max marker icons and then
 * calls setData. Static flags set from other screens are read once in onResume to show warning
 * popups.
 */
package com.pelvira.fitdisplay2.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.ftms.data.BleEntity;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.LeaderBoardCourseListAdapter;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.controller.workout.VaActivity;
import com.pelvira.fitdisplay2.databinding.ActivitySummaryLeaderBinding;
import com.pelvira.fitdisplay2.http.Injection;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.WorkoutDetailData;
import com.pelvira.fitdisplay2.http.response.WorkoutIDData;
import com.pelvira.fitdisplay2.http.response.workout.LeaderBoard;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.model.WorkoutData;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.util.rx.RxThreadUtils;
import com.pelvira.fitdisplay2.workout.GoalWorkoutManager;
import com.pelvira.fitdisplay2.workout.HeartRateManager;
import com.pelvira.fitdisplay2.workout.PaceManager;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cybelio.networklistview.ListLoader;
import net.cybelio.networklistview.NetworkListView;

/**
 * TAG, mContext and mCompositeDisposable are used here but not declared, so they come from
 * BaseActivity.
 */
public class SummaryChartActivity extends BaseActivity {
    /**
     * Copies of the shown workout's score, calories and minutes, written by both loading paths.
     * Being public and static, they can be read without an instance, and they keep the last
     * summary's values after this activity ends.
     */
    public static int top_calories;
    public static int top_sweat_score;
    public static int top_time;
    private ActivitySummaryLeaderBinding binding;
    /**
     * Chooses the "speed" or "incline" argument of the heart-rate workout lookup. 0, the default
     * when the intent has no "currentType" extra, means speed; any other value means incline.
     */
    private int currentType;
    private LeaderBoardCourseListAdapter<LeaderBoard> mAdapterId;
    private TextView mAvgHrTxt;
    private TextView mAvgRpmTxt;
    private TextView mAvgSpeedTxt;
    private Bitmap mBitmap;
    private LineChart mChart1;
    private LineChart mChart2;
    private LineChart mChart3;
    private View mChartGroup;
    private View mChartInclineDot;
    private TextView mChartInclineTxt;
    private View mChartSpeedDot;
    private TextView mChartSpeedTxt;
    private View mChartView;
    private View mCompleteWarning;
    private View mConnectFailPopup;
    private TextView mDescriptionFail;
    /**
     * Set only on the id path, by getWorkoutDetail. setData reads its machine type whenever mId is
     * not null, so on that path no chart may be filled before this arrives.
     */
    private WorkoutDetailData mDetailData;
    private View mDoneBtn;
    /**
     * Marker icons for the highest and lowest point of each series, built in initChart's runnable
     * from the dot views and attached to entries in setData. Yellow belongs to chart 1, red to
     * chart 2 and green to chart 3, whatever colour the dot layouts were swapped to.
     */
    private Drawable mDrawableGreenMax;
    private Drawable mDrawableGreenMin;
    private Drawable mDrawableRedMax;
    private Drawable mDrawableRedMin;
    private Drawable mDrawableYellowMax;
    private Drawable mDrawableYellowMin;
    /**
     * Equipment the local workout ran on, read from preferences. On the path without an id, its
     * type picks which measurements the charts plot, the dot colours and the equipment picture.
     */
    private BleEntity mFtmsDevice;
    private View mGreenDot;
    private TextView mGreenTxt;
    private View mHeartLostPopup;
    private View mHeartTooFastPopup;
    /**
     * Intent "id" of a stored workout. When present, the screen loads that workout from the server
     * instead of from local preferences, and many branches test it for null to decide whether
     * mFtmsDevice or mDetailData describes the machine.
     */
    private String mId;
    private int mItemWidth;
    /**
     * Chart series stored as rows of [x, y], where x is the sample index as a float and y the
     * plotted value. For example, a third sample with speed 9.5 becomes {2.0, 9.5}. mLine1 holds
     * speed or resistance, mLine2 heart rate, and mLine3 incline or RPM.
     */
    private Float[][] mLine1;
    private View mLine1Label;
    private Float[][] mLine2;
    private View mLine2Label;
    private Float[][] mLine3;
    private View mLine3Label;
    private List<LeaderBoard> mListDataId;
    private NetworkListView<LeaderBoard> mListViewId;
    private View mOkBtn;
    private ProfileData mProfileData;
    private View mRaceTitle;
    private View mRedDot;
    private TextView mRedTxt;
    private View mShareBtn;
    private boolean mShowMyCountryOnly;
    private Switch mShowMyCountryOnlyBtn;
    private TabLayout mSummaryTab;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Typeface mTfLight;
    private TextView mTitle;
    private TextView mTopCaloriesText;
    private SimpleDraweeView mTopLeftImg;
    private TextView mTopTimeText;
    private TextView mTotalCaloriesTxt;
    private TextView mTotalCompletionTxt;
    private TextView mTotalDistanceTxt;
    private TextView mTotalTimeTxt;
    private TextView mTryAgainBtn;
    /**
     * Name of the screen the workout came from, such as "VaActivity" or "GoalWorkoutActivity". It
     * selects the header image, the series source and the server lookup, and on the id path it is
     * rewritten from the stored program type.
     */
    private String mType;
    private String mUnit;
    private String mUnitH;
    private String mVaPicUrl;
    private String mVaTitle;
    /**
     * Workout just finished, parsed from the "workout_data" preference. A parse failure is only
     * logged and leaves this field null.
     */
    private WorkoutData mWorkoutData;
    /**
     * Server id of the uploaded workout. It stays null until both chained requests succeed, and
     * the leaderboard tab does nothing while it is null.
     */
    private String mWorkoutId;
    private View mYellowDot;
    private TextView mYellowTxt;
    /**
     * Current data sets of the three charts. setData replaces each one either with a newly styled
     * set or with the chart's existing first set.
     */
    LineDataSet set1;
    LineDataSet set2;
    LineDataSet set3;
    /**
     * Page size given to the leaderboard list, plus the page counter moved by the loader. A
     * refresh sets the counter back to 1.
     */
    private int mCurrentPerPage = 10;
    private int mCurPage = 1;
    /**
     * Divisor that turns stored kilometre values into the user's unit: 1 for metric, and 1.609344
     * (kilometres per mile) for imperial, so 16.09344 becomes 10.0.
     */
    private float mUnitMultiply = 1.0f;
    /**
     * Static, so every instance shares one loader; each onCreate replaces it with a loader bound
     * to the newest activity.
     */
    private static ListLoader sLoaderId;
    /**
     * Pending popup flags, written by the static setters at the end of the class and consumed in
     * onResume. For sConnectFailType, 0 means the safety key was unplugged and 1 means a
     * connection failure.
     */
    private static boolean sConnectFail;
    private static boolean sHeartTooFast;
    private static boolean sHeartMax;
    private static int sConnectFailType;
    private static boolean sHeartRateFail;
    /**
     * Saved equipment keyed by Bluetooth address. getLocalBle fills it, and it is used to look up
     * the picture for the connection-failure popup.
     */
    private Map<String, BleEquipmentEntity> map = new HashMap<>();

    /**
     * Loads the saved equipment list from the encrypted "ftms_devices" preference into map. A
     * missing or empty list leaves map unchanged. When two entries share an address, the later one
     * wins because put replaces the earlier value.
     */
    private void getLocalBle() {
        String ble_list = SPUtils.getInstance().decryptString("ftms_devices");

        List<BleEquipmentEntity> models = new Gson().fromJson(ble_list, new TypeToken<List<BleEquipmentEntity>>() {
        }.getType());
        if (models != null && models.size() > 0) {
            if (map == null) {
                map = new HashMap<>();
            }
            for (BleEquipmentEntity bleEquipmentEntity : models) {
                map.put(bleEquipmentEntity.getAddress(), bleEquipmentEntity);
            }
        }
    }

    /**
     * Wires up views and popups and chooses units, then takes one of two paths. With a type, it
     * draws and uploads the local workout; otherwise, with an id, it starts getWorkoutDetail.
     * Several early returns leave the charts uninitialized, so code added after them does not
     * always run.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySummaryLeaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before initConnectFailPopup, which reads map to find the equipment picture.
        getLocalBle();
        // The getter chain below has no null checks, so a stored profile with user settings is
        // needed at this point.
        mProfileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
            // Unit setting 1 means imperial, as the " miles" and MPH labels chosen further down
            // show. The same setting is tested again wherever distances, speeds and the chart 1
            // label are produced.
            mUnitMultiply = 1.609344f;
        } else {
            mUnitMultiply = 1;
        }
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mId = intent.getStringExtra("id");
        mVaPicUrl = intent.getStringExtra("va_pic_url");
        mVaTitle = intent.getStringExtra("title");
        // The hasExtra guard keeps the default of 0, which means "speed", when the caller sends no
        // "currentType".
        if (intent.hasExtra("currentType")) currentType = intent.getIntExtra("currentType", 0);
        String workoutData = SPUtils.getInstance().decryptString("workout_data");
        // Both JSON reads are wrapped, so a malformed preference only logs a stack trace and
        // leaves the target field null.
        try {
            mWorkoutData = new Gson().fromJson(workoutData, WorkoutData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String workout_ftms_device = SPUtils.getInstance().decryptString("workout_ftms_device");

        try {
            mFtmsDevice = new Gson().fromJson(workout_ftms_device, BleEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getResources().getString(R.string.Mins);
        String unitMph = getResources().getString(R.string.MPH);
        String unitKPH = getResources().getString(R.string.KPH);
        mChartInclineTxt = findViewById(R.id.chart_incline_txt);
        mChartSpeedTxt = findViewById(R.id.chart_speed_txt);
        mCompleteWarning = findViewById(R.id.complete_warning);
        mHeartLostPopup = findViewById(R.id.heart_lost_popup);
        mChartInclineDot = findViewById(R.id.chart_incline_dot);
        mChartSpeedDot = findViewById(R.id.chart_speed_dot);
        mTopCaloriesText = findViewById(R.id.top_calories_text);
        mTopTimeText = findViewById(R.id.top_time_text);
        mTopLeftImg = findViewById(R.id.top_left_img);


        // Each popup button only hides its popup; nothing is retried or reconnected.
        mHeartLostPopup.findViewById(com.pelvira.fitdisplay2.R.id.try_again_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mHeartLostPopup.setVisibility(View.GONE);
            }
        });

        // Must be assigned before initConnectFailPopup, which looks up its children inside this
        // view.
        mConnectFailPopup =binding.connectFailPopup;
        mHeartTooFastPopup = findViewById(R.id.heart_too_fast_popup);

        mOkBtn = mHeartTooFastPopup.findViewById(R.id.try_again_btn);
        View _close = mHeartTooFastPopup.findViewById(R.id.close_btn);

        _close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mHeartTooFastPopup.setVisibility(View.GONE);
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mHeartTooFastPopup.setVisibility(View.GONE);
            }
        });


        initConnectFailPopup();
        View close_btn = mConnectFailPopup.findViewById(R.id.close_btn);
        mTryAgainBtn = mConnectFailPopup.findViewById(R.id.try_again_btn);
        mDescriptionFail = mConnectFailPopup.findViewById(R.id.description);


        mTryAgainBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mConnectFailPopup.setVisibility(View.GONE);
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mConnectFailPopup.setVisibility(View.GONE);
            }
        });


        Helper.log(TAG, "Type ==" + this.mType + "id ===" + mId);
        mChartView = findViewById(R.id.chart_view);
        mChartGroup = findViewById(R.id.chart_group);
        mShowMyCountryOnlyBtn = findViewById(R.id.show_my_country_only_btn);
        // Toggling saves the choice and, 100 ms later, refreshes the leaderboard, but only for a
        // virtual-course workout with a joined race. updateRegionStatus also triggers this
        // listener whenever it changes the checked state.
        mShowMyCountryOnlyBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mShowMyCountryOnly = isChecked;
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        if (mType.compareTo("VaActivity") == 0
                                && Helper.getVaJoinRace(AppApplication.getContext()))
                            getLeaderBoardId(false);
                    }
                }, 100);
                // The preference is written at once, while the refresh waits 100 ms.
                // updateRegionStatus reads it back after each successful upload.
                SPUtils.getInstance().encryptBoolean("myRegionOnly", isChecked);
            }
        });
        mShareBtn = findViewById(R.id.share_btn);
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Helper.shareBitmapFromView(mChartGroup);
            }
        });

        mRaceTitle =  findViewById(R.id.race_title);
        mSummaryTab = findViewById(R.id.tab);
        // Tab 0 hides the leaderboard; tab 1 shows it and fetches it. Tab 1 does nothing until the
        // upload callbacks set mWorkoutId. It also relies on mListViewId, which only initAdapterId
        // assigns, and the tab is visible only when initAdapterId has run.
        mSummaryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0: {
                        mListViewId.setVisibility(View.GONE);
                        mRaceTitle.setVisibility(View.GONE);
                    }
                    break;
                    case 1: {
                        if (mWorkoutId == null) return;
                        mListViewId.setVisibility(View.VISIBLE);
                        mRaceTitle.setVisibility(View.VISIBLE);
                        getLeaderBoardId(false);
                    }
                    break;
                }
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Loader handed to the list view and the adapter. A refresh resets mCurPage to 1,
        // load-more advances it, and both then call getLeaderBoardId.
        sLoaderId = new ListLoader() {
            public void loadData() {
                mCurPage = 1;
                getLeaderBoardId(false);
            }

            public void loadMore() {
                mCurPage++;
                getLeaderBoardId(true);
            }
        };
        // Only a VaActivity workout with a joined race gets the leaderboard adapter, which also
        // makes the tab visible. Every other case, including a missing type, hides the tab.
        if (mType != null) {
            if (mType.compareTo("VaActivity") == 0
                    && Helper.getVaJoinRace(AppApplication.getContext()))
                initAdapterId();
            else
                mSummaryTab.setVisibility(View.GONE);
        } else mSummaryTab.setVisibility(View.GONE);

        mTotalDistanceTxt = findViewById(R.id.total_distance_txt);
        mTotalTimeTxt = findViewById(R.id.total_time_txt);
        mTotalCaloriesTxt = findViewById(R.id.total_calories_txt);
        mTotalCompletionTxt = findViewById(R.id.total_completion_txt);
        mAvgSpeedTxt = findViewById(R.id.avg_speed_txt);
        mAvgHrTxt = findViewById(R.id.avg_hr_txt);
        mAvgRpmTxt = findViewById(R.id.avg_rpm_txt);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnabled(false);

        mDoneBtn = findViewById(R.id.done_btn);
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SummaryChartActivity.this.finish();
            }
        });

        // mUnit and mUnitH carry a leading space so they can be appended directly, e.g. "5.0" + "
        // miles".
        if (this.mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
            mUnit = " miles";
            mUnitH = " " + unitMph;
        } else {
            mUnit = " km";
            mUnitH = " " + unitKPH;
        }

        // One decimal place, e.g. 12.37 formats as "12.4". The local path uses this single format
        // for every value it displays or rounds.
        DecimalFormat _df = new DecimalFormat("0.0");
        // With neither extra, nothing is loaded. This return also skips inflating the dot views
        // and creating the charts, so the screen shows only its static layout.
        if (mType == null && mId == null) {
            return;
        }
        if (mType != null) {
            // checkWorkoutType runs here only on the local path; the id path calls it from
            // getWorkoutDetail once the program type is known.
            if (mId == null)
                checkWorkoutType(mType, null, true);

            if (this.mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {

                try {
                    // Distances and speeds are stored in kilometres, so imperial users see them
                    // divided by the kilometres-per-mile factor; e.g. 8.05 km shows as "5.0
                    // miles". The catch is required because a call in the try declares the checked
                    // IllegalAccessException.
                    mTotalDistanceTxt.setText(_df.format(Helper.div(this.mWorkoutData.getTotalDistance(), 1.6093440055847168, 1 )) + mUnit);
                    // A zero or negative average speed is not formatted; it shows as "0" followed
                    // by the unit.
                    if (mWorkoutData.getAvgSpeed() > 0)
                        mAvgSpeedTxt.setText(_df.format(Helper.div(mWorkoutData.getAvgSpeed(), 1.6093440055847168, 1)) + mUnitH);
                    else mAvgSpeedTxt.setText("0" + mUnitH);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            } else {
                mTotalDistanceTxt.setText(_df.format(this.mWorkoutData.getTotalDistance()) + mUnit);
                if (mWorkoutData.getAvgSpeed() > 0)
                    mAvgSpeedTxt.setText(_df.format(mWorkoutData.getAvgSpeed()) + mUnitH);
                else mAvgSpeedTxt.setText("0" + mUnitH);
            }

            // The same total score goes to both score views, and showTotalScore decides whether
            // they are visible.
            binding.tvTopTotalScore.setText(String.valueOf(mWorkoutData.getTotalScore()));
            mTotalTimeTxt.setText(BaseUtils.formatTotalSecond(mWorkoutData.getTotalTime(), mContext));
            mTotalCaloriesTxt.setText(mWorkoutData.getTotalCalories() + " kcal");
            mTotalCompletionTxt.setText(mWorkoutData.getCompletion() + " %");
            // The incomplete-workout warning appears for any completion other than exactly 100.
            if (mWorkoutData.getCompletion() != 100) {
                mCompleteWarning.setVisibility(View.VISIBLE);
            }
            mAvgHrTxt.setText(mWorkoutData.getAvgHeartRate() + " bpm");
            mAvgRpmTxt.setText(mWorkoutData.getAvgRpm() + " rpm");
            top_sweat_score = mWorkoutData.getTotalScore();
            top_calories = mWorkoutData.getTotalCalories();
            // Only the minutes within the hour are kept, because the modulo drops whole hours. For
            // 3725 s, (3725 % 3600) / 60 = 2, so a workout of 1 h 2 min shows 2.
            top_time = Integer.valueOf((mWorkoutData.getTotalTime() % 3600) / 60);
            binding.tvTotalScore.setText(String.valueOf(mWorkoutData.getTotalScore()));
            mTopCaloriesText.setText(String.valueOf(mWorkoutData.getTotalCalories()));
            mTopTimeText.setText(String.valueOf(Integer.valueOf((mWorkoutData.getTotalTime() % 3600) / 60)));
            String speed;
            // Heart-rate program: the series are built from the local details. A null detail list
            // returns from onCreate here, so the dot views, the charts and the Fitbit upload below
            // are all skipped.
            if (mType.compareTo("TargetHeartRateActivity") == 0) {
                if (mWorkoutData.getDetails() == null) return;
                mLine1 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    // Chart 1 plots treadmill speed or, for the bike-like types, resistance; in
                    // the bike-like case it also relabels the series text and tints its dot blue.
                    // Any other type adds no value, so the row keeps only its index.
                    switch (mFtmsDevice.getJhtType()) {
                        case Treadmill:
                            // Speed is divided into the user's unit and then rounded by formatting
                            // to one decimal and parsing back. For example, 16.0 / 1.609344 = 9.94
                            // becomes 9.9.
                            float div = Helper.numberFormatFloat(_df.format((mWorkoutData.getDetails().get(i).getSpeed()) / mUnitMultiply));
                            data.add(div);
                            break;
                        case IndoorBike:
                        case CrossTrainer:
                        case AscentTrainer:
                            data.add(Helper.numberFormatFloat(_df.format(mWorkoutData.getDetails().get(i).getResistance())));
                            mChartSpeedTxt.setText(R.string.Resistance);
                            mChartSpeedDot.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                            break;
                    }
                    mLine1[i] = data.toArray(new Float[data.size()]);
                }
                mLine2 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    // Heart rate is taken as stored for every device type; no unit conversion
                    // applies.
                    data.add(mWorkoutData.getDetails().get(i).getHeartRate());
                    mLine2[i] = data.toArray(new Float[data.size()]);
                }
                mLine3 = new Float[mWorkoutData.getDetails().size()][];
                // Chart 3 plots treadmill incline, or RPM for the bike-like types, in which case
                // the label becomes "RPM" and the dot is tinted orange.
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    switch (mFtmsDevice.getJhtType()) {
                        case Treadmill:
                            data.add(mWorkoutData.getDetails().get(i).getIncline());
                            break;
                        case IndoorBike:
                        case CrossTrainer:
                        case AscentTrainer:
                            data.add(mWorkoutData.getDetails().get(i).getRpm());
                            mChartInclineTxt.setText("RPM");
                            mChartInclineDot.setBackgroundTintList(getResources().getColorStateList(R.color.orange));
                            break;
                    }
                    mLine3[i] = data.toArray(new Float[data.size()]);
                }
                Helper.log(TAG, "Line1=========" + Arrays.deepToString(mLine1));
                Helper.log(TAG, "Line2=========" + Arrays.deepToString(mLine2));
                Helper.log(TAG, "Line3=========" + Arrays.deepToString(mLine3));

                if (currentType == 0) speed = "speed";
                else speed = "incline";
                // Two chained requests. The first looks up the server workout matching the program
                // type, target, duration and speed-or-incline choice; its id is then used to
                // upload mWorkoutData. Either failure appears as a toast and leaves mWorkoutId
                // null.
                ApiHelper.getInstance().getWorkoutIDByProgramType(mContext, mWorkoutData.getProgramType(),
                        0, "", mWorkoutData.getProgramParams().getTarget(),
                        mWorkoutData.getProgramParams().getWorkoutTime(),
                        0, 0,
                        speed,
                        false, mFtmsDevice.getJhtType().toString(), new DataProxy.ResponseRawListener() {
                            @Override
                            public void onError(int status, String msg) {
                                Helper.toast(AppApplication.getContext(), msg);
                            }

                            @Override
                            public boolean onDataResponse(String response) {
                                Helper.log(TAG, "-=-=-=-=-=-=" + response);
                                Gson gson_contact = new Gson();
                                // The nested callback captures this parsed object and reads the
                                // same id again once the upload succeeds.
                                WorkoutIDData data = gson_contact.fromJson(response, WorkoutIDData.class);
                                ApiHelper.getInstance().setWorkoutData(mContext, String.valueOf(data.getData().getWorkout().getId()),
                                        mWorkoutData, new DataProxy.ResponseRawListener() {
                                            @Override
                                            public void onError(int status, String msg) {
                                                Helper.toast(AppApplication.getContext(), msg);
                                            }

                                            @Override
                                            public boolean onDataResponse(String response) {
                                                Helper.log(TAG, "-=-=-=-=-=-=" + response);
                                                Gson gson_set = new Gson();

                                                // Set only after the upload is accepted, which is
                                                // what lets the leaderboard tab load.
                                                mWorkoutId = String.valueOf(data.getData().getWorkout().getId());

                                                // Syncs the switch with the saved region preference.
                                                // If that changes its state, the switch listener
                                                // schedules a leaderboard refresh.
                                                updateRegionStatus();
                                                return false;
                                            }
                                        });

                                return false;
                            }
                        });
            } else if (mType.compareTo("GoalWorkoutActivity") == 0) {
                // Goal program: the same series as the heart-rate branch, but speed is divided
                // through Helper.div. Its checked exception is caught per sample, so a failed row
                // keeps only its index.
                if (mWorkoutData.getDetails() == null) return;
                mLine1 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    try {
                        switch (mFtmsDevice.getJhtType()) {
                            case Treadmill:
                                float div = Helper.numberFormatFloat(_df.format(Helper.div(mWorkoutData.getDetails().get(i).getSpeed() , mUnitMultiply , 1)));
                                data.add(div);
                                break;
                            case IndoorBike:
                            case CrossTrainer:
                            case AscentTrainer:
                                data.add(Helper.numberFormatFloat(_df.format(mWorkoutData.getDetails().get(i).getResistance())));
                                mChartSpeedTxt.setText(R.string.Resistance);
                                mChartSpeedDot.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                                break;
                        }
                    } catch (IllegalAccessException e) {
                        Helper.log(TAG, e.getMessage());

                    }

                    mLine1[i] = data.toArray(new Float[data.size()]);
                }
                mLine2 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    data.add(mWorkoutData.getDetails().get(i).getHeartRate());
                    mLine2[i] = data.toArray(new Float[data.size()]);
                }
                mLine3 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);

                    switch (mFtmsDevice.getJhtType()) {
                        case Treadmill:
                            data.add(mWorkoutData.getDetails().get(i).getIncline());
                            break;
                        case IndoorBike:
                        case CrossTrainer:
                        case AscentTrainer:
                            data.add(mWorkoutData.getDetails().get(i).getRpm());
                            mChartInclineTxt.setText("RPM");
                            mChartInclineDot.setBackgroundTintList(getResources().getColorStateList(R.color.orange));
                            break;
                    }

                    mLine3[i] = data.toArray(new Float[data.size()]);
                }
                Helper.log(TAG, "Line1=========" + Arrays.deepToString(mLine1));
                Helper.log(TAG, "Line2=========" + Arrays.deepToString(mLine2));
                Helper.log(TAG, "Line3=========" + Arrays.deepToString(mLine3));
                // This lookup sends the goal type instead of a target and duration.
                ApiHelper.getInstance().getWorkoutIDByProgramType(mContext, mWorkoutData.getProgramType(),
                        0, mWorkoutData.getProgramParams().getGoal(), 0, 0,
                        0, 0,
                        "",
                        false, mFtmsDevice.getJhtType().toString(), new DataProxy.ResponseRawListener() {
                            @Override
                            public void onError(int status, String msg) {
                                Helper.toast(AppApplication.getContext(), msg);
                            }

                            @Override
                            public boolean onDataResponse(String response) {
                                Helper.log(TAG, "-=-=-=-=-=-=" + response);
                                Gson gson_contact = new Gson();
                                WorkoutIDData data = gson_contact.fromJson(response, WorkoutIDData.class);
                                ApiHelper.getInstance().setWorkoutData(mContext, String.valueOf(data.getData().getWorkout().getId()),
                                        mWorkoutData, new DataProxy.ResponseRawListener() {
                                            @Override
                                            public void onError(int status, String msg) {
                                                Helper.toast(AppApplication.getContext(), msg);
                                            }

                                            @Override
                                            public boolean onDataResponse(String response) {
                                                Helper.log(TAG, "-=-=-=-=-=-=" + response);
                                                Gson gson_set = new Gson();

                                                mWorkoutId = String.valueOf(data.getData().getWorkout().getId());

                                                updateRegionStatus();
                                                return false;
                                            }
                                        });
                                return false;
                            }
                        });
            } else if (mType.compareTo("VaActivity") == 0
                    || mType.compareTo("OnDemandActivity") == 0
            ) {
                // Virtual-course and on-demand workouts: the series are built as in the goal
                // branch, but the server workout is looked up by course id and by whether the race
                // was joined.
                if (mWorkoutData.getDetails() == null) return;
                mLine1 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    try {
                        switch (mFtmsDevice.getJhtType()) {
                            case Treadmill:
                                float div = Helper.numberFormatFloat(_df.format(Helper.div(mWorkoutData.getDetails().get(i).getSpeed(), mUnitMultiply, 1)));
                                data.add(div);
                                break;
                            case IndoorBike:
                            case CrossTrainer:
                            case AscentTrainer:
                                data.add(Helper.numberFormatFloat(_df.format(mWorkoutData.getDetails().get(i).getResistance())));
                                mChartSpeedTxt.setText(R.string.Resistance);
                                mChartSpeedDot.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                                break;

                        }
                    } catch (IllegalAccessException e) {
                        Helper.log(TAG, e.getMessage());
                    }
                    mLine1[i] = data.toArray(new Float[data.size()]);
                }
                mLine2 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    data.add(mWorkoutData.getDetails().get(i).getHeartRate());
                    mLine2[i] = data.toArray(new Float[data.size()]);
                }
                mLine3 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    switch (mFtmsDevice.getJhtType()) {
                        case Treadmill:
                            data.add(mWorkoutData.getDetails().get(i).getIncline());
                            break;
                        case IndoorBike:
                        case CrossTrainer:
                        case AscentTrainer:
                            data.add(mWorkoutData.getDetails().get(i).getRpm());
                            mChartInclineTxt.setText("RPM");
                            mChartInclineDot.setBackgroundTintList(getResources().getColorStateList(R.color.orange));
                            break;
                    }
                    mLine3[i] = data.toArray(new Float[data.size()]);
                }
                Helper.log(TAG, "Line1=========" + Arrays.deepToString(mLine1));
                Helper.log(TAG, "Line2=========" + Arrays.deepToString(mLine2));
                Helper.log(TAG, "Line3=========" + Arrays.deepToString(mLine3));

                // The course id comes from VaActivity's static getter, not from this activity's
                // intent.
                ApiHelper.getInstance().getWorkoutIDByCourse(mContext, VaActivity.getCourseId(),
                        Helper.getVaJoinRace(AppApplication.getContext()), mFtmsDevice.getJhtType().toString(),
                        new DataProxy.ResponseRawListener() {
                            @Override
                            public void onError(int status, String msg) {
                                Helper.toast(AppApplication.getContext(), msg);
                            }

                            @Override
                            public boolean onDataResponse(String response) {
                                Helper.log(TAG, "-=-=-=-=-=-=" + response);
                                Gson gson_contact = new Gson();
                                WorkoutIDData data = gson_contact.fromJson(response, WorkoutIDData.class);
                                ApiHelper.getInstance().setWorkoutData(mContext, String.valueOf(data.getData().getWorkout().getId()),
                                        mWorkoutData, new DataProxy.ResponseRawListener() {
                                            @Override
                                            public void onError(int status, String msg) {
                                                Helper.toast(AppApplication.getContext(), msg);
                                            }

                                            @Override
                                            public boolean onDataResponse(String response) {
                                                Helper.log(TAG, "-=-=-=-=-=-=" + response);
                                                Gson gson_set = new Gson();

                                                mWorkoutId = String.valueOf(data.getData().getWorkout().getId());

                                                updateRegionStatus();
                                                return false;
                                            }
                                        });
                                return false;
                            }
                        });

            } else {
                // Every other type, such as pace, interval or sprint. Chart 1 always plots
                // converted speed, whatever the device type, and the lookup uses the fixed program
                // type "pace".
                if (mWorkoutData.getDetails() == null) return;
                mLine1 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    try {
                        data.add(Helper.numberFormatFloat(_df.format(Helper.div(mWorkoutData.getDetails().get(i).getSpeed(), mUnitMultiply , 1))));
                    } catch (IllegalAccessException e) {
                        Helper.log(TAG, e.getMessage());
                    }
                    mLine1[i] = data.toArray(new Float[data.size()]);
                }
                mLine2 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    data.add(mWorkoutData.getDetails().get(i).getHeartRate());
                    mLine2[i] = data.toArray(new Float[data.size()]);
                }
                mLine3 = new Float[mWorkoutData.getDetails().size()][];
                for (int i = 0; i < mWorkoutData.getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    switch (mFtmsDevice.getJhtType()) {
                        case Treadmill:
                            data.add(mWorkoutData.getDetails().get(i).getIncline());
                            break;
                        case IndoorBike:
                        case CrossTrainer:
                        case AscentTrainer:
                            data.add(mWorkoutData.getDetails().get(i).getRpm());
                            mChartInclineTxt.setText("RPM");
                            mChartInclineDot.setBackgroundTintList(getResources().getColorStateList(R.color.orange));
                            break;
                    }
                    mLine3[i] = data.toArray(new Float[data.size()]);
                }
                Helper.log(TAG, "Line1=========" + Arrays.deepToString(mLine1));
                Helper.log(TAG, "Line2=========" + Arrays.deepToString(mLine2));
                Helper.log(TAG, "Line3=========" + Arrays.deepToString(mLine3));

                // Unlike the other lookups, this one sends no program parameters, only the type
                // and the device.
                ApiHelper.getInstance().getWorkoutIDByProgramType(mContext, "pace",
                        0, "", 0, 0,
                        0, 0,
                        "",
                        false, mFtmsDevice.getJhtType().toString(), new DataProxy.ResponseRawListener() {
                            @Override
                            public void onError(int status, String msg) {
                                Helper.toast(AppApplication.getContext(), msg);
                            }

                            @Override
                            public boolean onDataResponse(String response) {
                                Helper.log(TAG, "-=-=-=-=-=-=" + response);
                                Gson gson_contact = new Gson();
                                WorkoutIDData data = gson_contact.fromJson(response, WorkoutIDData.class);
                                ApiHelper.getInstance().setWorkoutData(AppApplication.getContext(), String.valueOf(data.getData().getWorkout().getId()),
                                        mWorkoutData, new DataProxy.ResponseRawListener() {
                                            @Override
                                            public void onError(int status, String msg) {
                                                Helper.toast(AppApplication.getContext(), msg);
                                            }

                                            @Override
                                            public boolean onDataResponse(String response) {
                                                Helper.log(TAG, "-=-=-=-=-=-=" + response);
                                                Gson gson_set = new Gson();

                                                mWorkoutId = String.valueOf(data.getData().getWorkout().getId());

                                                updateRegionStatus();
                                                return false;
                                            }
                                        });
                                return false;
                            }
                        });
            }
            // Reached only when the details list was present; each early return above skips this
            // upload.
            Helper.uploadFitBitActivity(this, mWorkoutData);
        } else {
            // The id path fills the texts and charts asynchronously, from the server response.
            getWorkoutDetail(mId);
        }
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        // The dot layouts are inflated without a parent. They are never shown directly; instead
        // they are rendered to bitmaps for the min/max markers. Red always serves the heart-rate
        // chart.
        mRedDot = getLayoutInflater().inflate(R.layout.li_chart_dot_red, null, false);
        mGreenDot = getLayoutInflater().inflate(R.layout.li_chart_dot_green, null, false);
        mYellowDot = getLayoutInflater().inflate(R.layout.li_chart_dot_yellow, null, false);
        // On the local path the device type is already known, so bike-like equipment swaps the
        // chart 1 and chart 3 dots for blue and orange. The id path makes the same swap in
        // getWorkoutDetail once the machine type arrives.
        if (mId == null)
            if (mFtmsDevice.getJhtType() == FtmsType.IndoorBike
                    || mFtmsDevice.getJhtType() == FtmsType.CrossTrainer
                    || mFtmsDevice.getJhtType() == FtmsType.AscentTrainer) {
                mGreenDot = getLayoutInflater().inflate(R.layout.li_chart_dot_orange, null, false);
                mYellowDot = getLayoutInflater().inflate(R.layout.li_chart_dot_blue, null, false);
            }
        // Text views inside the dots. initChart's runnable writes the max and then the min value
        // into them before each capture.
        mRedTxt = mRedDot.findViewById(R.id.value_text);
        mGreenTxt = mGreenDot.findViewById(R.id.value_text);
        mYellowTxt = mYellowDot.findViewById(R.id.value_text);
        // The drawing cache must be enabled so that getDrawingCache in initChart's runnable
        // returns a rendered bitmap of each dot.
        mRedDot.setDrawingCacheEnabled(true);
        mGreenDot.setDrawingCacheEnabled(true);
        mYellowDot.setDrawingCacheEnabled(true);

        mChart1 = findViewById(R.id.chart1);
        mChart2 = findViewById(R.id.chart2);
        mChart3 = findViewById(R.id.chart3);
        // Only the local path has its series ready at this point; the id path calls initChart from
        // getWorkoutDetail once they are built. initChart must follow the dot inflation above,
        // because its runnable captures those views.
        if (mId == null) {
            initChart(mChart1);
            initChart(mChart2);
            initChart(mChart3);
        }
        mLine2Label = findViewById(R.id.line2Label);
        mLine2Label.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

    }

    /**
     * Caches the popup title and shows the picture of the workout's equipment when map has an
     * entry for its address. With no device or no match, the image is left as it was. onResume
     * calls this again before showing the popup.
     */
    private void initConnectFailPopup() {
        mTitle = mConnectFailPopup.findViewById(R.id.title);
        SimpleDraweeView equipment_img = mConnectFailPopup.findViewById(R.id.equipment_img);
        if (mFtmsDevice != null) {
            BleEquipmentEntity bleEquipmentEntity = map.get(mFtmsDevice.getAddress());
            if (bleEquipmentEntity != null) {
                equipment_img.setImageURI(bleEquipmentEntity.getUrl());
            }
        }
    }

    /**
     * Styles one of the three charts and posts the work that fills it, 100 ms later, on this
     * thread's Handler. The runnable reads mLine1 to mLine3 and the dot views, so callers fill
     * those first.
     */
    @SuppressLint("ResourceAsColor")
    private void initChart(final LineChart chart) {
        {   // // Chart Style // //

            // disable description text
            chart.getDescription().setEnabled(false);

            // enable touch gestures
            chart.setTouchEnabled(true);

            // Drag momentum decays with a coefficient of 0.9; values closer to 1 make the chart
            // keep sliding longer after a fling.
            chart.setDragDecelerationFrictionCoef(0.9f);

            // enable scaling and dragging
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setDrawGridBackground(false);
            chart.setHighlightPerDragEnabled(true);

            // if disabled, scaling can be done on x- and y-axis separately
            chart.setPinchZoom(true);

            int extraTopOffset = 40;
            chart.setExtraTopOffset(extraTopOffset);
            chart.setExtraBottomOffset(55);
        }

        // draw points over time
        chart.animateX(500);
        chart.setMaxVisibleValueCount(25000);
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface(mTfLight);

        l.setTextSize(11f);

        l.setTextColor(Color.WHITE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // The legend is styled but then disabled, so none is drawn; the speed and incline text
        // views in the layout label the series.
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(11f);

        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceMin(0.3f);
        xAxis.setSpaceMax(0.3f);
        // The x axis carries only sample indexes and is hidden.
        xAxis.setEnabled(false);
        xAxis.setYOffset(11);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setTextColor(getResources().getColor(R.color.gray_light1));
        // Both y axes start at 0; their maxima are set in the runnable after the data is loaded.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.gray));
        leftAxis.setDrawAxisLine(true);
        leftAxis.setSpaceMin(0.3f);
        leftAxis.setGranularityEnabled(true);
        // Only chart 1 shows a left axis and only chart 3 a right axis, so chart 2 shows neither.
        if (chart == mChart1) {
            leftAxis.setEnabled(true);
        } else leftAxis.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(mTfLight);
        rightAxis.setTextColor(getResources().getColor(R.color.gray_light1));

        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setSpaceMin(0.3f);
        rightAxis.setGranularityEnabled(false);
        if (chart == mChart3) {
            rightAxis.setEnabled(true);
        } else rightAxis.setEnabled(false);

        // render the min/max markers and fill the chart once the dot views can be drawn
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The caches are rebuilt first, so each dot has a current capture before the
                // marker bitmaps are taken below.
                mRedDot.buildDrawingCache();
                mGreenDot.buildDrawingCache();
                mYellowDot.buildDrawingCache();

                if (chart == mChart1 && mLine1 != null) {
                    // An empty series returns before setData, leaving this chart with no data at
                    // all.
                    if (mLine1.length == 0) {
                        return;
                    }
                    // Marker pair for chart 1. The bitmap from loadBitmapFromView only fixes the
                    // icon size. The icons themselves are the drawing cache, captured once after
                    // the max value is written and once more after destroyDrawingCache forces a
                    // fresh capture with the min value.
                    int max_index = getMax(mLine1);
                    int min_index = getMin(mLine1);
                    mBitmap = loadBitmapFromView(mYellowDot);
                    mYellowTxt.setText(String.valueOf(mLine1[max_index][1]));
                    // ScaleDrawable.getDrawable returns the wrapped drawable, so the stored marker
                    // is the plain BitmapDrawable of the scaled capture.
                    mDrawableYellowMax = new ScaleDrawable(new BitmapDrawable(getResources(),
                            Bitmap.createScaledBitmap(mYellowDot.getDrawingCache(), mBitmap.getWidth(), mBitmap.getHeight(), true)),
                            Gravity.NO_GRAVITY, mBitmap.getWidth(), mBitmap.getHeight()).getDrawable();
                    mYellowTxt.setText(String.valueOf(mLine1[min_index][1]));
                    mYellowDot.destroyDrawingCache();
                    mDrawableYellowMin = new ScaleDrawable(new BitmapDrawable(getResources(),
                            Bitmap.createScaledBitmap(mYellowDot.getDrawingCache(), mBitmap.getWidth(), mBitmap.getHeight(), true)),
                            Gravity.NO_GRAVITY, mBitmap.getWidth(), mBitmap.getHeight()).getDrawable();
                } else if (chart == mChart2 && mLine2 != null) {
                    if (mLine2.length == 0) {
                        return;
                    }
                    // Same capture sequence as chart 1, using the red dot and the heart-rate
                    // series.
                    int max_index = getMax(mLine2);
                    int min_index = getMin(mLine2);
                    mBitmap = loadBitmapFromView(mRedDot);
                    Helper.log(TAG, "bm++++++++++=" + mBitmap.getWidth() + "  " + mBitmap.getHeight());
                    Helper.log(TAG, "=-=-=-=-=-Line2=-=-=-=-=" + String.valueOf(mLine2[max_index][1]));
                    mRedTxt.setText(String.valueOf(mLine2[max_index][1]));

                    mDrawableRedMax = new ScaleDrawable(new BitmapDrawable(getResources(),
                            Bitmap.createScaledBitmap(mRedDot.getDrawingCache(), mBitmap.getWidth(), mBitmap.getHeight(), true)),
                            Gravity.NO_GRAVITY, mBitmap.getWidth(), mBitmap.getHeight()).getDrawable();
                    mRedTxt.setText(String.valueOf(mLine2[min_index][1]));
                    mRedDot.destroyDrawingCache();
                    mDrawableRedMin = new ScaleDrawable(new BitmapDrawable(getResources(),
                            Bitmap.createScaledBitmap(mRedDot.getDrawingCache(), mBitmap.getWidth(), mBitmap.getHeight(), true)),
                            Gravity.NO_GRAVITY, mBitmap.getWidth(), mBitmap.getHeight()).getDrawable();
                } else if (chart == mChart3 && mLine3 != null) {
                    if (mLine3.length == 0) {
                        return;
                    }
                    // Same capture sequence again, using the green dot (or the orange one for
                    // bike-like machines) and mLine3.
                    int max_index = getMax(mLine3);
                    int min_index = getMin(mLine3);
                    mBitmap = loadBitmapFromView(mGreenDot);
                    Helper.log(TAG, "=-=-=-=-=-Line3=-=-=-=-=" + String.valueOf(mLine3[max_index][1]));
                    mGreenTxt.setText(String.valueOf(mLine3[max_index][1]));
                    mDrawableGreenMax = new ScaleDrawable(new BitmapDrawable(getResources(),
                            Bitmap.createScaledBitmap(mGreenDot.getDrawingCache(), mBitmap.getWidth(), mBitmap.getHeight(), true)),
                            Gravity.NO_GRAVITY, mBitmap.getWidth(), mBitmap.getHeight()).getDrawable();
                    mGreenTxt.setText(String.valueOf(mLine3[min_index][1]));
                    mGreenDot.destroyDrawingCache();
                    mDrawableGreenMin = new ScaleDrawable(new BitmapDrawable(getResources(),
                            Bitmap.createScaledBitmap(mGreenDot.getDrawingCache(), mBitmap.getWidth(), mBitmap.getHeight(), true)),
                            Gravity.NO_GRAVITY, mBitmap.getWidth(), mBitmap.getHeight()).getDrawable();
                }

                setData(chart);

                chart.invalidate();

                // Both y axes end 6.25 above the highest value, so the top point sits below the
                // edge; e.g. a heart-rate peak of 160 gives an axis maximum of 166.25.
                chart.getAxisLeft().setAxisMaximum(chart.getData().getYMax() + 6.25f);
                chart.getAxisRight().setAxisMaximum(chart.getData().getYMax() + 6.25f);
            }
        }, 100);
    }

    /**
     * Entry lists built by setData, one per chart. They are kept as fields so that a later setData
     * on a chart that already has a data set can pass them to setValues.
     */
    ArrayList<Entry> values1 = null;
    ArrayList<Entry> values2 = null;
    ArrayList<Entry> values3 = null;

    /**
     * Converts the chart's series into entries, giving the max and min rows their marker icons. It
     * then either updates the chart's existing first data set or creates and styles a new one. If
     * max and min fall on the same row, the max icon wins because it is tested first. For y values
     * 5, 7, 7, 3, 3, row 1 gets the max icon and row 4 the min icon.
     */
    private void setData(LineChart chart) {
        if (chart == mChart1 && mLine1 != null && mLine1.length > 0) {
            int max_index = getMax(mLine1);
            int min_index = getMin(mLine1);
            values1 = new ArrayList<Entry>();
            for (int i = 0; i < mLine1.length; i++) {
                if (i == max_index) {
                    values1.add(new Entry((float) mLine1[i][0], (float) mLine1[i][1], mDrawableYellowMax));
                } else if (i == min_index) {
                    values1.add(new Entry((float) mLine1[i][0], (float) mLine1[i][1], mDrawableYellowMin));
                } else
                    values1.add(new Entry((float) mLine1[i][0], (float) mLine1[i][1]));
            }
        }

        if (chart == mChart2 && mLine2 != null && mLine2.length > 0) {
            int max_index = getMax(mLine2);
            int min_index = getMin(mLine2);
            values2 = new ArrayList<Entry>();
            for (int i = 0; i < mLine2.length; i++) {
                if (i == max_index) {
                    values2.add(new Entry((float) mLine2[i][0], (float) mLine2[i][1], mDrawableRedMax));
                } else if (i == min_index) {
                    values2.add(new Entry((float) mLine2[i][0], (float) mLine2[i][1], mDrawableRedMin));
                } else
                    values2.add(new Entry((float) mLine2[i][0], (float) mLine2[i][1]));
            }
        }
        if (chart == mChart3 && mLine2 != null) {
            if (mLine3.length > 0) {
                int max_index = getMax(mLine3);
                int min_index = getMin(mLine3);
                values3 = new ArrayList<Entry>();
                for (int i = 0; i < mLine3.length; i++) {
                    if (i == max_index) {
                        values3.add(new Entry((float) mLine3[i][0], (float) mLine3[i][1], mDrawableGreenMax));
                    } else if (i == min_index) {
                        values3.add(new Entry((float) mLine3[i][0], (float) mLine3[i][1], mDrawableGreenMin));
                    } else
                        values3.add(new Entry((float) mLine3[i][0], (float) mLine3[i][1]));
                }
            }
        }

        // A chart that already holds a data set only has its values replaced, keeping the styling
        // from the first call.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            if (chart == mChart1 && mLine1 != null && mLine1.length > 0) {
                set1 = (LineDataSet) mChart1.getData().getDataSetByIndex(0);
                set1.setValues(values1);
            } else if (chart == mChart2 && mLine2 != null && mLine2.length > 0) {
                set2 = (LineDataSet) mChart2.getData().getDataSetByIndex(0);
                set2.setValues(values2);
            } else if (chart == mChart3 && mLine2 != null && mLine3.length > 0) {
                set3 = (LineDataSet) mChart3.getData().getDataSetByIndex(0);
                set3.setValues(values3);
            }
            mChart1.getData().notifyDataChanged();
            mChart1.notifyDataSetChanged();
        } else {
            // First fill: build and style a new data set for whichever chart this is.
            LineData data = null;
            String line1 = getResources().getString(R.string.Speed);
            // On the local path the device type decides the treadmill label; on the id path it is
            // the stored machine type string compared with the enum name. The label shows mph or
            // kph according to the unit setting. Bike-like machines keep the Resistance label set
            // while their series was built.
            if (chart == mChart1 && mLine1 != null) {
                if (mId == null) {
                    if (mFtmsDevice.getJhtType() == FtmsType.Treadmill) {
                        if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                            mChartSpeedTxt.setText(line1 + " (" + "mph" + ")");
                        } else {
                            mChartSpeedTxt.setText(line1 + " (" + "kph" + ")");
                        }
                    }
                } else {
                    if (mDetailData.getData().getWorkout().getMachineType()
                            .equals(FtmsType.Treadmill.toString())) {
                        if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                            mChartSpeedTxt.setText(line1 + " (" + "mph" + ")");
                        } else {
                            mChartSpeedTxt.setText(line1 + " (" + "kph" + ")");
                        }
                    }
                }
                // Chart 1 follows the left axis. Bike-like machines draw it blue and everything
                // else yellow, matching the dot chosen in onCreate or getWorkoutDetail.
                set1 = new LineDataSet(values1, "Speed(mph");
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                if (mId == null) {
                    if (mFtmsDevice.getJhtType() == FtmsType.IndoorBike
                            || mFtmsDevice.getJhtType() == FtmsType.CrossTrainer
                            || mFtmsDevice.getJhtType() == FtmsType.AscentTrainer) {
                        set1.setColor(getResources().getColor(R.color.blue));
                        set1.setCircleColor(getResources().getColor(R.color.blue));
                        set1.setValueTextColor(getResources().getColor(R.color.blue));
                    } else {
                        set1.setColor(getResources().getColor(R.color.yellow));
                        set1.setCircleColor(getResources().getColor(R.color.yellow));
                        set1.setValueTextColor(getResources().getColor(R.color.yellow));
                    }
                } else {
                    if (mDetailData.getData().getWorkout().getMachineType()
                            .compareTo(FtmsType.IndoorBike.toString()) == 0
                            || mDetailData.getData().getWorkout().getMachineType()
                            .compareTo(FtmsType.CrossTrainer.toString()) == 0
                            || mDetailData.getData().getWorkout().getMachineType()
                            .compareTo(FtmsType.AscentTrainer.toString()) == 0) {
                        set1.setColor(getResources().getColor(R.color.blue));
                        set1.setCircleColor(getResources().getColor(R.color.blue));
                        set1.setValueTextColor(getResources().getColor(R.color.blue));
                    } else {
                        set1.setColor(getResources().getColor(R.color.yellow));
                        set1.setCircleColor(getResources().getColor(R.color.yellow));
                        set1.setValueTextColor(getResources().getColor(R.color.yellow));
                    }
                }
                set1.setLineWidth(2f);
                set1.setCircleRadius(5f);
                set1.setFillAlpha(65);
                set1.setFillColor(ColorTemplate.getHoloBlue());
                set1.setHighLightColor(Color.rgb(244, 117, 117));
                set1.setDrawCircleHole(true);

                // Circles and value labels are off but icons are on, so the only marks drawn on
                // the line are the max and min markers from setData.
                set1.setDrawCircles(false);
                set1.setDrawValues(false);

                set1.setDrawIcons(true);

                set1.setIconsOffset(new MPPointF(0, -1));
                // create a data object with the data sets
                data = new LineData(set1);

            } else if (chart == mChart2 && mLine2 != null) {
                // Heart rate is always drawn red, as a cubic Bezier curve on the left axis.
                set2 = new LineDataSet(values2, "Heart Rate");

                set2.setAxisDependency(YAxis.AxisDependency.LEFT);
                set2.setColor(getResources().getColor(R.color.red));
                set2.setCircleColor(getResources().getColor(R.color.red));

                set2.setValueTextColor(getResources().getColor(R.color.red));
                set2.setLineWidth(2f);
                set2.setCircleRadius(5f);
                set2.setFillAlpha(65);
                set2.setFillColor(Color.RED);
                set2.setDrawCircleHole(true);
                set2.setHighLightColor(Color.rgb(244, 117, 117));
                set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set2.setDrawCircles(false);
                set2.setDrawValues(false);
                set2.setDrawIcons(true);
                set2.setIconsOffset(new MPPointF(0, -1));
                // create a data object with the data sets
                data = new LineData(set2);
            } else if (chart == mChart3 && mLine3 != null) {
                // Chart 3 follows the right axis, the only axis it shows. Bike-like machines draw
                // it orange, and everything else uses the greeen colour resource.
                set3 = new LineDataSet(values3, "Incline");
                set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
                if (mId == null) {
                    if (mFtmsDevice.getJhtType() == FtmsType.IndoorBike
                            || mFtmsDevice.getJhtType() == FtmsType.CrossTrainer
                            || mFtmsDevice.getJhtType() == FtmsType.AscentTrainer) {
                        set3.setColor(getResources().getColor(R.color.orange));
                        set3.setCircleColor(getResources().getColor(R.color.orange));
                        set3.setValueTextColor(getResources().getColor(R.color.orange));
                    } else {
                        set3.setColor(getResources().getColor(R.color.greeen));
                        set3.setCircleColor(getResources().getColor(R.color.greeen));
                        set3.setValueTextColor(getResources().getColor(R.color.greeen));
                    }
                } else {
                    if (mDetailData.getData().getWorkout().getMachineType()
                            .compareTo(FtmsType.IndoorBike.toString()) == 0
                            || mDetailData.getData().getWorkout().getMachineType()
                            .compareTo(FtmsType.CrossTrainer.toString()) == 0
                            || mDetailData.getData().getWorkout().getMachineType()
                            .compareTo(FtmsType.AscentTrainer.toString()) == 0) {
                        set3.setColor(getResources().getColor(R.color.orange));
                        set3.setCircleColor(getResources().getColor(R.color.orange));
                        set3.setValueTextColor(getResources().getColor(R.color.orange));
                    } else {
                        set3.setColor(getResources().getColor(R.color.greeen));
                        set3.setCircleColor(getResources().getColor(R.color.greeen));
                        set3.setValueTextColor(getResources().getColor(R.color.greeen));
                    }
                }
                set3.setLineWidth(2f);
                set3.setCircleRadius(5f);
                set3.setFillAlpha(65);
                set3.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
                set3.setDrawCircleHole(false);
                set3.setHighLightColor(Color.rgb(244, 117, 117));
                set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                set3.setDrawCircles(false);
                set3.setDrawValues(false);
                set3.setDrawIcons(true);
                set3.setIconsOffset(new MPPointF(0, -1));

                // create a data object with the data sets
                data = new LineData(set3);
            }

            // data stays null when the matching series array is null, and the chart is then given
            // no data.
            if (data != null) {
                data.setValueTextColor(getResources().getColor(R.color.white));
                data.setValueTextSize(13f);
            }

            // set data
            chart.setData(data);

        }

    }

    /**
     * Loads a stored workout by id and, on success, does for it what onCreate does for a local
     * workout. It picks the dot colours, sets mType from the program type, builds the three
     * series, fills the totals and finally calls initChart for each chart. Errors are ignored, so
     * a failed request leaves the screen empty.
     */
    private void getWorkoutDetail(String id) {
        ApiHelper.getInstance().getWorkoutDetail(mContext, id, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int status, String msg) {

            }

            @Override
            public boolean onDataResponse(String response) {
                Gson gson_contact = new Gson();
                mDetailData = gson_contact.fromJson(response, WorkoutDetailData.class);
                String type = null;
                // Bike-like machines get blue and orange dots for charts 1 and 3. The text lookup
                // and cache setup below are repeated because these may now be new views.
                if (mDetailData.getData().getWorkout().getMachineType().compareTo(FtmsType.IndoorBike.toString()) == 0
                        || mDetailData.getData().getWorkout().getMachineType().compareTo(FtmsType.CrossTrainer.toString()) == 0
                        || mDetailData.getData().getWorkout().getMachineType().compareTo(FtmsType.AscentTrainer.toString()) == 0) {
                    mGreenDot = getLayoutInflater().inflate(R.layout.li_chart_dot_orange, null, false);
                    mYellowDot = getLayoutInflater().inflate(R.layout.li_chart_dot_blue, null, false);
                }
                mGreenTxt = mGreenDot.findViewById(R.id.value_text);
                mYellowTxt = mYellowDot.findViewById(R.id.value_text);
                mGreenDot.setDrawingCacheEnabled(true);
                mYellowDot.setDrawingCacheEnabled(true);
                mVaTitle = mDetailData.getData().getWorkout().getTitle();
                DecimalFormat _df = new DecimalFormat("0.0");
                Helper.log(TAG, "=-=-=-=-=Machine type-=-=-=-" + mDetailData.getData().getWorkout().getMachineType());
                // Program type codes map to screen names; e.g. 5 gives "TargetHeartRateActivity".
                // An unknown code gives an empty name, which checkWorkoutType treats like a pace
                // workout.
                switch (mDetailData.getData().getWorkout().getProgramType()) {
                    case 1:
                        type = "Sprint8Activity";
                        break;
                    case 2:
                        type = "GoalWorkoutActivity";
                        break;
                    case 3:
                        type = "PaceActivity";
                        break;
                    case 4:
                        type = "IntervalActivity";
                        break;
                    case 5:
                        type = "TargetHeartRateActivity";
                        break;
                    case 6:
                        type = "OnDemandActivity";
                        break;
                    case 7:
                        type = "VaActivity";
                        break;
                    default:
                        type = "";
                        break;
                }
                // Stored in mType so the tab and switch listeners see the stored workout's screen
                // name.
                mType = type;
                String program = null;
                // The goal is passed only when program parameters exist; otherwise
                // checkWorkoutType receives null and leaves the goal image unchanged.
                if (mDetailData.getData().getWorkout().getProgramParams() != null) {
                    program = mDetailData.getData().getWorkout().getProgramParams().getGoal();
                }
                checkWorkoutType(type, program, false);
                // Without details, the callback stops here, before the totals are written and
                // before initChart, so the charts stay empty.
                if (mDetailData.getData().getWorkout().getDetails() == null) return false;
                mLine1 = new Float[mDetailData.getData().getWorkout().getDetails().size()][];

                for (int i = 0; i < mDetailData.getData().getWorkout().getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    try {

                        // The machine type is compared as a string with the enum name. Treadmill
                        // rows hold converted speed and bike-like rows hold resistance; any other
                        // machine leaves the row with just its index.
                        if (mDetailData.getData().getWorkout().getMachineType().equals(FtmsType.Treadmill.toString())) {
                            data.add(Helper.numberFormatFloat(_df.format(Helper.div(mDetailData.getData().getWorkout().getDetails().get(i).getSpeed(), mUnitMultiply, 1))));
                        } else if (mDetailData.getData().getWorkout().getMachineType().compareTo(FtmsType.IndoorBike.toString()) == 0
                                || mDetailData.getData().getWorkout().getMachineType().compareTo(FtmsType.CrossTrainer.toString()) == 0
                                || mDetailData.getData().getWorkout().getMachineType().compareTo(FtmsType.AscentTrainer.toString()) == 0) {
                            data.add(Helper.numberFormatFloat(_df.format(mDetailData.getData().getWorkout().getDetails().get(i).getResistance())));
                            Helper.log(TAG, "=-=-=-=-=Machine type-=-=-=-2" + mDetailData.getData().getWorkout().getMachineType());

                            mChartSpeedTxt.setText(R.string.Resistance);
                            mChartSpeedDot.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                        }

                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    mLine1[i] = data.toArray(new Float[data.size()]);
                }
                mLine2 = new Float[mDetailData.getData().getWorkout().getDetails().size()][];
                for (int i = 0; i < mDetailData.getData().getWorkout().getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    data.add(mDetailData.getData().getWorkout().getDetails().get(i).getHeartRate());
                    mLine2[i] = data.toArray(new Float[data.size()]);
                }
                mLine3 = new Float[mDetailData.getData().getWorkout().getDetails().size()][];
                for (int i = 0; i < mDetailData.getData().getWorkout().getDetails().size(); i++) {
                    ArrayList<Float> data = new ArrayList<Float>();
                    data.add((float) i);
                    if (mDetailData.getData().getWorkout().getMachineType().equals(FtmsType.Treadmill.toString())) {
                        data.add(mDetailData.getData().getWorkout().getDetails().get(i).getIncline());
                    } else if (mDetailData.getData().getWorkout().getMachineType().compareTo(FtmsType.IndoorBike.toString()) == 0
                            || mDetailData.getData().getWorkout().getMachineType().compareTo(FtmsType.CrossTrainer.toString()) == 0
                            || mDetailData.getData().getWorkout().getMachineType().compareTo(FtmsType.AscentTrainer.toString()) == 0) {
                      // RPM is cast to float to fit the Float row.
                      data.add((float)mDetailData.getData().getWorkout().getDetails().get(i).getRpm());

                        mChartInclineTxt.setText("RPM");
                        mChartInclineDot.setBackgroundTintList(getResources().getColorStateList(R.color.orange));
                    }
                    mLine3[i] = data.toArray(new Float[data.size()]);
                }
                Helper.log(TAG, "Line1=========" + Arrays.deepToString(mLine1));
                Helper.log(TAG, "Line2=========" + Arrays.deepToString(mLine2));
                Helper.log(TAG, "Line3=========" + Arrays.deepToString(mLine3));

                // Unlike the local path, a zero average speed is formatted with one decimal here,
                // giving "0.0", and no completion warning is shown.
                if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                    try {
                        mTotalDistanceTxt.setText(_df.format(Helper.div(mDetailData.getData().getWorkout().getTotalDistance(), 1.6093440055847168, 1 )) + mUnit);
                        mAvgSpeedTxt.setText(_df.format(Helper.div(mDetailData.getData().getWorkout().getAvgSpeed(), 1.6093440055847168, 1)) + mUnitH);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTotalDistanceTxt.setText(_df.format(mDetailData.getData().getWorkout().getTotalDistance()) + mUnit);
                    mAvgSpeedTxt.setText(_df.format(mDetailData.getData().getWorkout().getAvgSpeed()) + mUnitH);
                }
                binding.tvTopTotalScore.setText(String.valueOf(mDetailData.getData().getWorkout().getTotalScore()));
                mTotalTimeTxt.setText(BaseUtils.formatTotalSecond(mDetailData.getData().getWorkout().getTotalTime(), mContext));
                mTotalCaloriesTxt.setText(String.valueOf(mDetailData.getData().getWorkout().getTotalCalories()) + " kcal");
                mTotalCompletionTxt.setText(String.valueOf(mDetailData.getData().getWorkout().getCompletion()) + " %");
                mAvgHrTxt.setText(String.valueOf(mDetailData.getData().getWorkout().getAvgHeartRate()) + " bpm");
                mAvgRpmTxt.setText(String.valueOf(mDetailData.getData().getWorkout().getAvgRpm()) + " rpm");
                top_sweat_score = mDetailData.getData().getWorkout().getTotalScore();
                top_calories = mDetailData.getData().getWorkout().getTotalCalories();
                // Minutes within the hour, as on the local path; e.g. 3725 s gives 2.
                top_time = Integer.valueOf((mDetailData.getData().getWorkout().getTotalTime() % 3600) / 60);
                binding.tvTotalScore.setText(String.valueOf(mDetailData.getData().getWorkout().getTotalScore()));
                mTopCaloriesText.setText(String.valueOf(mDetailData.getData().getWorkout().getTotalCalories()));
                mTopTimeText.setText(String.valueOf(Integer.valueOf((mDetailData.getData().getWorkout().getTotalTime() % 3600) / 60)));

                // Started only after the series and mDetailData are set, because initChart's
                // runnable and setData read both.
                initChart(mChart1);
                initChart(mChart2);
                initChart(mChart3);
                return false;
            }
        });
    }


    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows the popups requested through the static setters and clears each flag, so each request
     * shows once. Connection-failure type 0 shows the safety-key texts and type 1 the
     * connection-failure texts; any other value keeps the popup's current texts. Too-fast takes
     * priority over max heart rate: when both are set, only too-fast is shown and cleared, and the
     * max request waits for a later resume.
     */
    protected void onResume() {
        super.onResume();
        if (sConnectFail) {
            if (sConnectFailType == 0) {
                mTitle.setText( R.string.SafetyKeyUnplug);
                mDescriptionFail.setText(R.string.SafetyKeyUnplugSummary);
            } else if (sConnectFailType == 1) {
                mTitle.setText( R.string.ConnectingFailed);
                mDescriptionFail.setText(R.string.ConnectingFailSummary2);
            }
            mTryAgainBtn.setText(R.string.Ok);
            // Refreshes the equipment picture before the popup appears.
            initConnectFailPopup();
            mConnectFailPopup.setVisibility(View.VISIBLE);
            sConnectFail = false;
        }
        if (sHeartTooFast) {
            mHeartTooFastPopup.setVisibility(View.VISIBLE);
            sHeartTooFast = false;
        } else if (sHeartMax) {
            mHeartTooFastPopup.setVisibility(View.VISIBLE);

            // The too-fast popup is reused for the max-heart-rate case with its title and
            // description replaced. These texts stay in place for any later showing in this
            // instance.
            TextView _title = mHeartTooFastPopup.findViewById(R.id.title);
            TextView _description = mHeartTooFastPopup.findViewById(R.id.description);
            String extra = getResources().getString(R.string.ExceedMaxHR);
            String summary = getResources().getString(R.string.ExceedMaxHRSummary);
            _title.setText(extra);
            _description.setText(summary);
            sHeartMax = false;
        }
        if (sHeartRateFail) {
            mHeartLostPopup.setVisibility(View.VISIBLE);
            sHeartRateFail = false;
        }

    }


    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the index of the first row with the largest y value (column 1); only a strictly
     * greater value moves it, so y values 4, 9, 9 give index 1. Empty input, or a first row
     * without a y value, returns 0.
     */
    private int getMax(Float[][] values) {
        if (values.length == 0) {
            return 0;
        }
        if (values[0].length < 2) {
            return 0;
        }
        int index = 0;
        float max = values[0][1];
        for (int i = 0; i < values.length; i++) {
            if (values[i][1] > max) {
                index = i;
                max = values[i][1];
            }
        }
        return index;
    }

    /**
     * Returns the index of the last row with the smallest y value, because <= also moves it on
     * ties; y values 3, 1, 1 give index 2. Empty input, or a first row without a y value, returns
     * 0.
     */
    private int getMin(Float[][] values) {
        if (values.length == 0) {
            return 0;
        }
        if (values[0].length < 2) {
            return 0;
        }
        int index = 0;
        float min = values[0][1];
        for (int i = 0; i < values.length; i++) {
            if (values[i][1] <= min) {
                index = i;
                min = values[i][1];
            }
        }
        return index;
    }

    /**
     * Copies the saved "myRegionOnly" flag into the field and the switch. setChecked notifies the
     * listener only when the state actually changes, so an unchanged switch schedules no
     * leaderboard refresh.
     */
    private void updateRegionStatus() {
        boolean status = SPUtils.getInstance().decryptBoolean("myRegionOnly");
        mShowMyCountryOnly = status;
        mShowMyCountryOnlyBtn.setChecked(status);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    private Bitmap getViewBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }


    /**
     * Renders a view into a new ARGB_8888 bitmap of its measured size by measuring it, laying it
     * out at the origin and drawing it onto a Canvas. initChart uses the result only for its width
     * and height. A measured width or height of zero makes Bitmap.createBitmap throw.
     */
    public Bitmap loadBitmapFromView(View view) {
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Helper.log(TAG, "getMeasuredWidth==" + view.getMeasuredWidth() + "getMeasuredHeight==" + view.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(c);
        return b;
    }

    /**
     * Sets up the leaderboard list with the shared loader and a page size of mCurrentPerPage, then
     * shows the tab. getLeaderBoardId and showLeaderBoard use the list and adapter created here,
     * so they only work after this has run.
     */
    private void initAdapterId() {
        mAdapterId = new LeaderBoardCourseListAdapter<>(mContext, mItemWidth, sLoaderId);
        mListViewId = findViewById(R.id.list);
        mListViewId.setListType(NetworkListView.ListType.Linear, 1, 1);
        mListViewId.setListMargin(Helper.dp2px(0, mContext));
        mListViewId.setPadding(Helper.dp2px(0, mContext), Helper.dp2px(0, mContext), Helper.dp2px(0, mContext), 0);
        mListViewId.setPerPage(mCurrentPerPage);
        mListViewId.setLoader(sLoaderId);
        mListViewId.setAdapter(mAdapterId);
        mListViewId.setClipToPadding(false);
        mSummaryTab.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the leaderboard of the current course. The result goes to showLeaderBoard; a
     * failure is only logged and leaves the list as it was. The subscription is added to
     * mCompositeDisposable, inherited from BaseActivity.
     */
    private void getLeaderBoardId(boolean isMore) {
        Disposable subscribe = Injection.provideWorkoutRepository().
                getLeaderBoardByCourseId(VaActivity.getCourseId())
                .compose(RxThreadUtils.singleToMain())
                .subscribe(list -> showLeaderBoard(list),
                        throwable -> Helper.log(TAG, "getLeaderBoardId error: " + throwable.getMessage()));
        mCompositeDisposable.add(subscribe);

    }

    /**
     * Marks the adapter as having no more pages and removes the footer, so the whole response is
     * treated as the last page.
     */
    private void showLeaderBoard(List<LeaderBoard> respList) {
        mAdapterId.hasMore = false;
        mListViewId.setFooterView(null);
        mListViewId.onDataLoaded(respList);
    }

    /**
     * Shows or hides the total-score block and sets the header image from the workout type. The
     * loadWorkoutData flag, true only on the local path, adds logging and, for goal workouts,
     * replaces goalType with the goal from mWorkoutData. Goal images exist for "distance",
     * "calories" and "time"; any other goal leaves the image unchanged, and any unmatched type,
     * including an empty one, gets the pace image.
     */
    private void checkWorkoutType(String workoutType, String goalType, boolean loadWorkoutData) {
        showTotalScore(workoutType);
        if (workoutType.compareTo("TargetHeartRateActivity") == 0) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.mipmap.heart_rate_bg_top_setup).build();
            mTopLeftImg.setImageURI(request.getSourceUri());
            if (loadWorkoutData) {
                Helper.log(TAG, "TargetHeartRateActivity SetText SwearScore" + HeartRateManager.totalSweatScore);
                Helper.log(TAG, "TargetHeartRateActivity SetText Completion" + HeartRateManager.completion);
                if (mWorkoutData != null) {
                    Helper.log(TAG, "TargetHeartRateActivity SetText SwearScore" + mWorkoutData.getTotalScore());
                    Helper.log(TAG, "TargetHeartRateActivity SetText Completion" + mWorkoutData.getCompletion());
                } else {
                    Helper.log(TAG, "Type TargetHeartRateActivity" + " : workoutData is null");
                }
            }
        } else if (workoutType.compareTo("VaActivity") == 0 ||
                workoutType.compareTo("OnDemandActivity") == 0) {
            // Virtual-course and on-demand workouts use the picture URL from the intent extra.
            mTopLeftImg.setImageURI(mVaPicUrl);
            if (loadWorkoutData) {
                if (mWorkoutData != null) {
                    Helper.log(TAG, "VaActivity SetText SwearScore" + mWorkoutData.getTotalScore());
                    Helper.log(TAG, "VaActivity SetText Completion" + mWorkoutData.getCompletion());
                } else {
                    Helper.log(TAG, "Type VaActivity" + " : workoutData is null");
                }
            }

        } else if (workoutType.compareTo("GoalWorkoutActivity") == 0) {
            if (loadWorkoutData) {
                Helper.log(TAG, "GoalWorkoutActivity SetText SwearScore" + GoalWorkoutManager.totalSweatScore);
                Helper.log(TAG, "GoalWorkoutActivity SetText Completion" + GoalWorkoutManager.completion);
                if (this.mWorkoutData != null && mWorkoutData.getProgramParams() != null) {
                    goalType = mWorkoutData.getProgramParams().getGoal();
                    Helper.log(TAG, "GoalWorkoutActivity SetText SwearScore" + mWorkoutData.getTotalScore());
                    Helper.log(TAG, "GoalWorkoutActivity SetText Completion" + mWorkoutData.getCompletion());
                } else {
                    Helper.log(TAG, "Type GoalWorkoutActivity" + " : workoutData is null");
                }
            }

            if (goalType != null) {
                if (goalType != null && goalType.equals("distance")) {
                    ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.mipmap.pic_distance).build();
                    mTopLeftImg.setImageURI(request.getSourceUri());
                } else if (goalType != null && goalType.equals("calories")) {
                    ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.mipmap.pic_calories).build();
                    mTopLeftImg.setImageURI(request.getSourceUri());
                } else if (goalType != null && goalType.equals("time")) {
                    ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.mipmap.pic_time).build();
                    mTopLeftImg.setImageURI(request.getSourceUri());
                }
            }

        } else {
            ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.mipmap.pace_bg_top_setup).build();
            mTopLeftImg.setImageURI(request.getSourceUri());
            if (loadWorkoutData) {
                Helper.log(TAG, "PaceActivity SetText SwearScore" + PaceManager.totalSweatScore);
                Helper.log(TAG, "PaceActivity SetText Completion" + PaceManager.completion);
                if (mWorkoutData != null) {
                    Helper.log(TAG, "PaceActivity SetText SwearScore" + mWorkoutData.getTotalScore());
                    Helper.log(TAG, "PaceActivity SetText Completion" + mWorkoutData.getCompletion());
                } else {
                    Helper.log(TAG, "Type PaceActivity" + " : workoutData is null");
                }
            }
        }

    }

    /**
     * Only "VaActivity" shows the score group. It also reconnects the time title so that it starts
     * after the calories barrier and sits below the top score, using a ConstraintSet cloned from
     * the current layout. Every other type hides both score views.
     */
    private void showTotalScore(String workoutType) {
        switch (workoutType) {

            case "VaActivity":
                binding.groupTotalScore.setVisibility(View.VISIBLE);
                binding.rlTotalScore.setVisibility(View.VISIBLE);
                ConstraintLayout layout = binding.clScore;
                ConstraintSet set = new ConstraintSet();
                set.clone(layout);
                set.connect(binding.timeTitle.getId(), ConstraintSet.START,
                        binding.brCaloriesEnd.getId(), ConstraintSet.END);
                set.connect(binding.timeTitle.getId(), ConstraintSet.TOP, binding.tvTopTotalScore.getId(), ConstraintSet.BOTTOM);
                set.applyTo(layout);
                break;
            default:
                binding.groupTotalScore.setVisibility(View.GONE);
                binding.rlTotalScore.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * These static setters let other screens request popups before this activity exists. Because
     * the flags are static, the next instance to resume shows them.
     */
    public static void setConnectFail(boolean connectFail) {
        sConnectFail = connectFail;
    }

    public static void setHeartTooFast(boolean heartTooFast) {
        sHeartTooFast = heartTooFast;
    }

    public static void setHeartMax(boolean heartMax) {
        sHeartMax = heartMax;
    }

    /**
     * 0 selects the safety-key texts and 1 the connection-failure texts in onResume.
     */
    public static void setConnectFailType(int type) {
        sConnectFailType = type;
    }

    public static void setHeartRateFail(boolean rateFail) {
        sHeartRateFail = rateFail;
    }

}
