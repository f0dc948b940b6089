/*
 * Shows the results of an eight-sprint interval workout: one bar per warm-up, sprint and recovery
 * phase, totals, and an optional leaderboard. onCreate picks one of two data sources. With no "id"
 * extra it reads the just-finished workout from encrypted preferences and intent extras, then asks
 * the server for a workout id, uploads the data under that id and only then loads the leaderboard.
 * With an "id" it fetches that stored workout's detail and fills the same views from its scores.
 * Connection-failure flags, set through the static setters, are consumed in onResume to show a
 * popup once, and the saved device list supplies that popup's equipment image.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvira.ble.ftms.data.BleEntity;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.LeaderBoardProgramListAdapter;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.databinding.ActivitySummarySprint8Binding;
import com.pelvira.fitdisplay2.http.Injection;
import com.pelvira.fitdisplay2.http.request.workout.LeaderBoardRequest;
import com.pelvira.fitdisplay2.http.request.workout.Sprint8LeaderBoardRequest;
import com.pelvira.fitdisplay2.http.response.LeaderBoardByProgramTypeData;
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

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cybelio.networklistview.ListLoader;
import net.cybelio.networklistview.NetworkListView;

/**
 * Screen controller. Most state lives in view fields filled once in onCreate, while the static
 * fields let other code pass failure status in and read the latest totals without an instance.
 */
public class SummarySprint8Activity extends BaseActivity {

    /**
     * Pending-popup flag. It is raised through setConnectFail and cleared by onResume after the
     * popup is shown, so each raised failure is shown once.
     */
    private static boolean sConnectFail = false;
    private static int sConnectFailType = 0;  // 0: safety key unplugged, 1: connecting failed

    /**
     * Shared loader handed to the leaderboard adapter when it is built in onCreate; this class
     * only reads it.
     */
    private static ListLoader sLoaderProgram;

    private TextView mTotalSweatScoreTxt;
    private TextView mTotalDistanceTxt;
    private TextView mTotalTimeTxt;
    private TextView mTotalCaloriesTxt;
    private TextView mTotalCompletionTxt;
    private TextView mAvgRpmTxt;
    private View mChartView;
    private View mChartGroup;
    private View mShareBtn;
    private View mCompleteWarning;
    private int mItemWidth;
    private TextView mTitle;
    private TextView mDescriptionFail;
    private TextView mTryAgainBtn;
    private View mConnectFailPopup;


    private ProfileData mProfileData;
    private int mCurrentPerPage = 10;
    /**
     * Current leaderboard page, overwritten from the response's pagination block in
     * setContentProgram.
     */
    private int mCurPage = 1;
    private LeaderBoardProgramListAdapter<LeaderBoard> mAdapterProgram;
    /**
     * Rows from the latest leaderboard response. When a later response has no pagination,
     * setContentProgram re-passes this list, which is null before the first successful load.
     */
    private List<LeaderBoard> mListDataProgram;
    private NetworkListView<LeaderBoard> mListViewProgram;
    private TabLayout mSummaryTab;
    /**
     * Unit suffixes with a leading space, picked in onCreate from the profile setting so they can
     * be appended straight after a number, e.g. "5.0" + " miles" gives "5.0 miles".
     */
    private String mUnit;
    /**
     * Program type sent with every leaderboard request.
     */
    private String mSprintType = "sprint8";
    private BleEntity mFtmsDevice;
    private ActivitySummarySprint8Binding binding;
    /**
     * Largest recovery and sprint values, used as the full-bar reference in the local path. Both
     * come from intent extras and stay 0.0 when the extras are absent.
     */
    private double mRecoveryMax;
    private double mSprintMax;
    /**
     * Per-phase values for the local path, read from preferences. The recovery list is shifted one
     * place against the sprints because its first entry belongs to the warm-up.
     */
    private List<Double> mSprintArray = new ArrayList<>();
    private List<Double> mRecoveryArray = new ArrayList<>();
    private String mUnitH;
    private TextView mAvgSpeedTxt;
    private TextView mAvgHrTxt;
    private View mSegment1;
    private View mSegment2;
    private View mSegment3;
    private View mSegment4;
    private View mSegment5;
    private View mSegment6;
    private View mSegment7;
    private View mSegment8;
    private View mWarmUp;
    /**
     * Difficulty level from the "level" extra, 0 if absent, sent as the Sprint8 level in the
     * leaderboard request.
     */
    private int mLevel;
    /**
     * Public copies of the latest total score, calories and minute figure, overwritten whenever
     * this screen fills its totals from either source.
     */
    public static int top_sweat_score;
    public static int top_calories;
    public static int top_time;
    private TextView mTopSweatScoreText;
    private TextView mTopCaloriesText;
    private TextView mTopTimeText;
    private View mRaceTitle;
    private View mDoneBtn;
    /**
     * mId comes from the "id" extra and picks the data source: null means the just-finished
     * workout, any value means the stored workout with that id is fetched.
     */
    private String mType;
    private String mId;
    /**
     * Server id of the workout, set only when getWorkoutIDByProgramType answers in the local path.
     * The leaderboard tab stays hidden while it is null.
     */
    private String mWorkoutId;
    private WorkoutData mWorkoutData;
    /**
     * Mirror of the switch state, persisted under "myRegionOnly".
     */
    private boolean mShowMyCountryOnly;
    private Switch mShowMyCountryOnlyBtn;
    /**
     * Saved equipment keyed by address, used to find the image for the workout's device.
     */
    private Map<String, BleEquipmentEntity> map = new HashMap<>();
    /**
     * Rebuilds map from the encrypted "ftms_devices" JSON list. A string that parses to null or to
     * an empty list leaves the map unchanged, and a repeated address keeps its last entry because
     * put overwrites. No try block guards this parse, so a Gson syntax exception from malformed
     * JSON propagates out of onCreate.
     */
    private void getLocalBle() {
        String data = SPUtils.getInstance().decryptString("ftms_devices");
        List<BleEquipmentEntity> userBeans = new Gson().fromJson(data, new TypeToken<List<BleEquipmentEntity>>() {
        }.getType());
        if (userBeans != null && userBeans.size() > 0) {
            if (map == null)
                map = new HashMap<>();
            for (BleEquipmentEntity item :
                    userBeans) {
                map.put(item.getAddress(), item);
            }
        }
    }

    /**
     * Steps run in a fixed order. The device entries and stored device are parsed before
     * initConnectFailPopup looks up the image, and every view and progress bar is found before
     * either data path fills them. The local path can return early, which also skips adding the
     * tab listener at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySummarySprint8Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must come before initConnectFailPopup, which reads map.
        getLocalBle();
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mId = intent.getStringExtra("id");

        // Each stored value is parsed in its own try block. A malformed entry leaves only that
        // field null, or reset to an empty list below, while the others still load.
        String workoutString = SPUtils.getInstance().decryptString("workout_data");
        try {
            mWorkoutData= new Gson().fromJson(workoutString, WorkoutData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ftmsDevices = SPUtils.getInstance().decryptString("workout_ftms_device");
        try {
            mFtmsDevice = new Gson().fromJson(ftmsDevices, BleEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sprintArray = SPUtils.getInstance().decryptString("workout_sprint_array");
        try {
            mSprintArray = new Gson().fromJson(sprintArray, new TypeToken<List<Double>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson yields null for a null string, so the list is replaced with an empty one. The size
        // checks further down then skip every sprint bar.
        if (mSprintArray == null)
            mSprintArray = new ArrayList<>();
        // Without the extra, the maximum stays at the field default of 0.0.
        if (intent.hasExtra("sprint_max"))
            mSprintMax = intent.getDoubleExtra("sprint_max", 0);
        String recoveryArray = SPUtils.getInstance().decryptString("workout_recovery_array");
        try {
            mRecoveryArray = new Gson().fromJson(recoveryArray, new TypeToken<List<Double>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRecoveryArray == null)
            mRecoveryArray = new ArrayList<>();
        if (intent.hasExtra("recovery_max"))
            mRecoveryMax = intent.getDoubleExtra("recovery_max", 0);
        if (intent.hasExtra("level"))
            mLevel = intent.getIntExtra("level", 0);

        mRaceTitle = findViewById(R.id.race_title);

        mSummaryTab = findViewById(R.id.tab);
        mListViewProgram = findViewById(R.id.list);
        // The list is disabled here, and pull-to-refresh is turned off below, so leaderboard rows
        // arrive only through getLeaderBoardProgram and setContentProgram.
        mListViewProgram.setEnabled(false);
        mAdapterProgram = new LeaderBoardProgramListAdapter<>(this, mItemWidth, sLoaderProgram);
        mListViewProgram.setAdapter(mAdapterProgram);

        mConnectFailPopup = binding.connectFailPopup;
        // Runs once here with the device parsed above, and again from onResume just before the
        // popup is shown.
        initConnectFailPopup();
        View closeBtn = mConnectFailPopup.findViewById(R.id.close_btn);
        mTryAgainBtn = mConnectFailPopup.findViewById(R.id.try_again_btn);
        mDescriptionFail = mConnectFailPopup.findViewById(R.id.description);
        mCompleteWarning = findViewById(R.id.complete_warning);
        mAvgHrTxt = findViewById(R.id.avg_hr_txt);
        mAvgRpmTxt = findViewById(R.id.avg_rpm_txt);
        mTopSweatScoreText = findViewById(R.id.top_sweat_score_text);
        mTopCaloriesText = findViewById(R.id.top_calories_text);
        mTopTimeText = findViewById(R.id.top_time_text);
        mChartGroup = findViewById(R.id.chart_group);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setEnabled(false);
        // The profile must parse with data, user and setting present, because both unit checks
        // below dereference that chain without null checks.
        mProfileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        Helper.log(TAG, "-=-=-=-id=-=-=-=-" + mId);


        // Both popup buttons only hide the popup; neither starts a new connection attempt.
        mTryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConnectFailPopup.setVisibility(View.GONE);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConnectFailPopup.setVisibility(View.GONE);
            }
        });

        mDoneBtn = findViewById(R.id.done_btn);
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mChartView = findViewById(R.id.chart_view);
        mShareBtn = findViewById(R.id.share_btn);
        // Shares an image produced from mChartGroup, not from the whole screen.
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Helper.shareBitmapFromView(mChartGroup);
            }
        });
        mShowMyCountryOnlyBtn = findViewById(R.id.show_my_country_only_btn);
        // Each toggle stores the flag under "myRegionOnly". Helper.getSprint8JoinRace is called,
        // but its return value is not kept. The handler also fires when updateRegionStatus sets
        // the switch and the state actually changes, since CompoundButton notifies only on a
        // change.
        mShowMyCountryOnlyBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Bundle bundle = new Bundle();
                mShowMyCountryOnly = isChecked;
                Helper.getSprint8JoinRace(AppApplication.getContext());
                SPUtils.getInstance().encryptBoolean("myRegionOnly", mShowMyCountryOnly);
            }
        });


        // Nine bar rows: the warm-up row has only a recovery bar, and each of the eight segments
        // has a sprint bar plus the recovery bar that follows it.
        mWarmUp = findViewById(R.id.warm_up);
        mSegment1 = findViewById(R.id.segment1);
        mSegment2 = findViewById(R.id.segment2);
        mSegment3 = findViewById(R.id.segment3);
        mSegment4 = findViewById(R.id.segment4);
        mSegment5 = findViewById(R.id.segment5);
        mSegment6 = findViewById(R.id.segment6);
        mSegment7 = findViewById(R.id.segment7);
        mSegment8 = findViewById(R.id.segment8);

        // Each bar is looked up once. The detail callback below captures these locals and fills
        // them when the server answers.
        ProgressBar warm_up_progress = mWarmUp.findViewById(R.id.segment_progress_recovery);
        ProgressBar segment1_progress = mSegment1.findViewById(R.id.segment_progress_sprint);
        ProgressBar segment2_progress = mSegment2.findViewById(R.id.segment_progress_sprint);
        ProgressBar segment3_progress = mSegment3.findViewById(R.id.segment_progress_sprint);
        ProgressBar segment4_progress = mSegment4.findViewById(R.id.segment_progress_sprint);
        ProgressBar segment5_progress = mSegment5.findViewById(R.id.segment_progress_sprint);
        ProgressBar segment6_progress = mSegment6.findViewById(R.id.segment_progress_sprint);
        ProgressBar segment7_progress = mSegment7.findViewById(R.id.segment_progress_sprint);
        ProgressBar segment8_progress = mSegment8.findViewById(R.id.segment_progress_sprint);

        // The recovery bar of segment n shows the recovery after sprint n; which list index feeds
        // it differs between the local path and the detail path.
        ProgressBar segment1_progress_recovery = mSegment1.findViewById(R.id.segment_progress_recovery);
        ProgressBar segment2_progress_recovery = mSegment2.findViewById(R.id.segment_progress_recovery);
        ProgressBar segment3_progress_recovery = mSegment3.findViewById(R.id.segment_progress_recovery);
        ProgressBar segment4_progress_recovery = mSegment4.findViewById(R.id.segment_progress_recovery);
        ProgressBar segment5_progress_recovery = mSegment5.findViewById(R.id.segment_progress_recovery);
        ProgressBar segment6_progress_recovery = mSegment6.findViewById(R.id.segment_progress_recovery);
        ProgressBar segment7_progress_recovery = mSegment7.findViewById(R.id.segment_progress_recovery);
        ProgressBar segment8_progress_recovery = mSegment8.findViewById(R.id.segment_progress_recovery);

        ((TextView) mSegment1.findViewById(R.id.segment_text)).setText("1");
        ((TextView) mSegment2.findViewById(R.id.segment_text)).setText("2");
        ((TextView) mSegment3.findViewById(R.id.segment_text)).setText("3");
        ((TextView) mSegment4.findViewById(R.id.segment_text)).setText("4");
        ((TextView) mSegment5.findViewById(R.id.segment_text)).setText("5");
        ((TextView) mSegment6.findViewById(R.id.segment_text)).setText("6");
        ((TextView) mSegment7.findViewById(R.id.segment_text)).setText("7");
        ((TextView) mSegment8.findViewById(R.id.segment_text)).setText("8");

        // A unit setting of 1 selects miles; any other value, including 0, selects kilometres.
        if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
            mUnit = " miles";
            mUnitH = " mph";
        } else {
            mUnit = " km";
            mUnitH = " km/h";
        }

        // Local path: the workout just finished, built from preferences and intent extras.
        if (mId == null) {
            Helper.log(TAG, "recoveryArray==" + mSprintArray);
            Helper.log(TAG, "recoveryArray==Max=" + mSprintMax);
            try {

                // Each bar takes the ceilings of the value and of the maximum, passes them to
                // Helper.div with scale argument 5, multiplies by 100 and truncates to int.
                // Example: sprint 12.3 with max 19.6 gives 13 and 20, and a quotient of 0.65
                // yields progress 65. The size checks let a short list fill only the bars it has
                // data for.
                if (mRecoveryArray.size() >= 1) {

                    // Index 0 of the recovery list is the warm-up.
                    warm_up_progress.setProgress((int) (100 * Helper.div(Math.ceil(mRecoveryArray.get(0)), Math.ceil(mRecoveryMax), 5)));
                }

                if (mSprintArray.size() >= 1)
                    segment1_progress.setProgress((int) (100 * Helper.div(Math.ceil(mSprintArray.get(0)), Math.ceil(mSprintMax), 5)));
                // From here, recovery index k goes to segment k, so a full workout carries nine
                // recovery values for eight sprints.
                if (mRecoveryArray.size() >= 2)
                    segment1_progress_recovery.setProgress((int) (100 * Helper.div(Math.ceil(mRecoveryArray.get(1)), Math.ceil(mRecoveryMax), 5)));
                if (mSprintArray.size() >= 2)
                    segment2_progress.setProgress((int) (100 * Helper.div(Math.ceil(mSprintArray.get(1)), Math.ceil(mSprintMax), 5)));
                if (mRecoveryArray.size() >= 3)
                    segment2_progress_recovery.setProgress((int) (100 * Helper.div(Math.ceil(mRecoveryArray.get(2)), Math.ceil(mRecoveryMax), 5)));
                if (mSprintArray.size() >= 3)
                    segment3_progress.setProgress((int) (100 * Helper.div(Math.ceil(mSprintArray.get(2)), Math.ceil(mSprintMax), 5)));
                if (mRecoveryArray.size() >= 4)
                    segment3_progress_recovery.setProgress((int) (100 * Helper.div(Math.ceil(mRecoveryArray.get(3)), Math.ceil(mRecoveryMax), 5)));
                if (mSprintArray.size() >= 4)
                    segment4_progress.setProgress((int) (100 * Helper.div(Math.ceil(mSprintArray.get(3)), Math.ceil(mSprintMax), 5)));
                if (mRecoveryArray.size() >= 5)
                    segment4_progress_recovery.setProgress((int) (100 * Helper.div(Math.ceil(mRecoveryArray.get(4)), Math.ceil(mRecoveryMax), 5)));
                if (mSprintArray.size() >= 5)
                    segment5_progress.setProgress((int) (100 * Helper.div(Math.ceil(mSprintArray.get(4)), Math.ceil(mSprintMax), 5)));
                if (mRecoveryArray.size() >= 6)
                    segment5_progress_recovery.setProgress((int) (100 * Helper.div(Math.ceil(mRecoveryArray.get(5)), Math.ceil(mRecoveryMax), 5)));
                if (mSprintArray.size() >= 6)
                    segment6_progress.setProgress((int) (100 * Helper.div(Math.ceil(mSprintArray.get(5)), Math.ceil(mSprintMax), 5)));
                if (mRecoveryArray.size() >= 7)
                    segment6_progress_recovery.setProgress((int) (100 * Helper.div(Math.ceil(mRecoveryArray.get(6)), Math.ceil(mRecoveryMax), 5)));
                if (mSprintArray.size() >= 7)
                    segment7_progress.setProgress((int) (100 * Helper.div(Math.ceil(mSprintArray.get(6)), Math.ceil(mSprintMax), 5)));
                if (mRecoveryArray.size() >= 8)
                    segment7_progress_recovery.setProgress((int) (100 * Helper.div(Math.ceil(mRecoveryArray.get(7)), Math.ceil(mRecoveryMax), 5)));
                if (mSprintArray.size() >= 8)
                    segment8_progress.setProgress((int) (100 * Helper.div(Math.ceil(mSprintArray.get(7)), Math.ceil(mSprintMax), 5)));
                // Index 8, the ninth recovery value, fills the recovery bar after the last sprint.
                if (mRecoveryArray.size() >= 9)
                    segment8_progress_recovery.setProgress((int) (100 * Helper.div(Math.ceil(mRecoveryArray.get(8)), Math.ceil(mRecoveryMax), 5)));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // "0" gives whole numbers and "0.0" one decimal, both with DecimalFormat's default
            // half-even rounding.
            DecimalFormat df0 = new DecimalFormat("0");
            DecimalFormat df1 = new DecimalFormat("0.0");


            // Labels show the ceiling of each sprint value, matching the bars; for example 12.3 is
            // shown as 13.
            TextView segment1_progress_value = mSegment1.findViewById(R.id.progress_value_text);
            if (mSprintArray.size() >= 1)
                segment1_progress_value.setText(df0.format(Math.ceil(mSprintArray.get(0))).toString());
            TextView segment2_progress_value = mSegment2.findViewById(R.id.progress_value_text);
            if (mSprintArray.size() >= 2)
                segment2_progress_value.setText(df0.format(Math.ceil(mSprintArray.get(1))).toString());
            TextView segment3_progress_value = mSegment3.findViewById(R.id.progress_value_text);
            if (mSprintArray.size() >= 3)
                segment3_progress_value.setText(df0.format(Math.ceil(mSprintArray.get(2))).toString());
            TextView segment4_progress_value = mSegment4.findViewById(R.id.progress_value_text);
            if (mSprintArray.size() >= 4)
                segment4_progress_value.setText(df0.format(Math.ceil(mSprintArray.get(3))).toString());
            TextView segment5_progress_value = mSegment5.findViewById(R.id.progress_value_text);
            if (mSprintArray.size() >= 5)
                segment5_progress_value.setText(df0.format(Math.ceil(mSprintArray.get(4))).toString());
            TextView segment6_progress_value = mSegment6.findViewById(R.id.progress_value_text);
            if (mSprintArray.size() >= 6)
                segment6_progress_value.setText(df0.format(Math.ceil(mSprintArray.get(5))).toString());
            TextView segment7_progress_value = mSegment7.findViewById(R.id.progress_value_text);
            if (mSprintArray.size() >= 7)
                segment7_progress_value.setText(df0.format(Math.ceil(mSprintArray.get(6))).toString());
            TextView segment8_progress_value = mSegment8.findViewById(R.id.progress_value_text);
            if (mSprintArray.size() >= 8)
                segment8_progress_value.setText(df0.format(Math.ceil(mSprintArray.get(7))).toString());


            // Without stored workout data, the totals stay as laid out. Returning here also skips
            // the activity upload, the server chain and the tab listener registration.
            if (mWorkoutData == null) return;

            mTotalSweatScoreTxt = findViewById(R.id.total_sweat_score_txt);
            mTotalSweatScoreTxt.setText(String.valueOf(mWorkoutData.getTotalScore()));
            mTotalDistanceTxt = findViewById(R.id.total_distance_txt);
            mTotalTimeTxt = findViewById(R.id.total_time_txt);
            mTotalTimeTxt.setText(BaseUtils.formatTotalSecond(mWorkoutData.getTotalTime(),this));
            mTotalCaloriesTxt = findViewById(R.id.total_calories_txt);
            mTotalCaloriesTxt.setText(String.valueOf(mWorkoutData.getTotalCalories()) + " kcal");
            mTotalCompletionTxt = findViewById(R.id.total_completion_txt);
            mTotalCompletionTxt.setText(String.valueOf(mWorkoutData.getCompletion()) + " %");

            mAvgHrTxt.setText(String.valueOf(mWorkoutData.getAvgHeartRate()) + " bpm");
            mAvgRpmTxt.setText(String.valueOf(mWorkoutData.getAvgRpm()) + " rpm");

            // Only the minutes within the hour are kept. A total of 3725 gives 3725 % 3600 = 125
            // and 125 / 60 = 2.
            top_sweat_score = mWorkoutData.getTotalScore();
            top_calories = mWorkoutData.getTotalCalories();
            top_time = (mWorkoutData.getTotalTime() % 3600) / 60;

            mTopSweatScoreText.setText(String.valueOf(mWorkoutData.getTotalScore()));
            mTopCaloriesText.setText(String.valueOf(mWorkoutData.getTotalCalories()));
            mTopTimeText.setText(String.valueOf((mWorkoutData.getTotalTime() % 3600) / 60));
            // Any completion other than exactly 100 reveals the warning; it is never hidden again
            // here.
            if (mWorkoutData.getCompletion() != 100) {
                mCompleteWarning.setVisibility(View.VISIBLE);
            }


            mAvgSpeedTxt = findViewById(R.id.avg_speed_txt);
            // On the miles path, distance and speed are divided by about 1.609344. For example,
            // 8.0 becomes about 4.97, shown as "5.0 miles" after the one-decimal format.
            if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                try {
                    mTotalDistanceTxt.setText(df1.format(Helper.div(mWorkoutData.getTotalDistance(), 1.6093440055847168, 1)) + mUnit); // convert from km to miles
                    // A non-positive average speed is printed as a plain "0" with the unit instead
                    // of being converted.
                    if (mWorkoutData.getAvgSpeed() > 0) {
                        mAvgSpeedTxt.setText(df1.format(Helper.div(mWorkoutData.getAvgSpeed(), 1.6093440055847168, 1)) + mUnitH);
                    } else {
                        mAvgSpeedTxt.setText("0" + mUnitH);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                // Kilometre values are shown as stored, with one decimal.
                mTotalDistanceTxt.setText(df1.format(mWorkoutData.getTotalDistance()) + mUnit);
                if (mWorkoutData.getAvgSpeed() > 0) {
                    mAvgSpeedTxt.setText(df1.format(mWorkoutData.getAvgSpeed()) + mUnitH);
                } else {
                    mAvgSpeedTxt.setText("0" + mUnitH);
                }

            }
            // The server steps need both program parameters and a program type. Without them the
            // screen stays a plain summary and the tab listener is not added.
            if (mWorkoutData == null || mWorkoutData.getProgramParams() == null) return;

            if(mWorkoutData.getProgramType()==null)
                return;
            // Three chained requests: a workout id for this program type and level, then an upload
            // of mWorkoutData under that id, then the leaderboard. Each stage starts only from the
            // previous stage's success callback, so a failure ends the chain with the raw error
            // text as a toast. The device type is sent only when a device was stored.
            ApiHelper.getInstance().getWorkoutIDByProgramType(
                    this, mWorkoutData.getProgramType(),mWorkoutData.getProgramParams().getLevel(),
                    null,0,0,0,0,null,
                    Helper.getSprint8JoinRace(AppApplication.getContext()),
                    mFtmsDevice != null ? mFtmsDevice.getJhtType().toString() : null,
                    new DataProxy.ResponseRawListener() {

                        @Override
                        public void onError(int type, String raw) {
                            Helper.toast(AppApplication.getContext(), raw);
                        }

                        @Override
                        public boolean onDataResponse(String raw) {
                            Helper.log(TAG, "-=-=-=-=-=-=" + raw);
                            WorkoutIDData workoutIDData = new Gson().fromJson(raw, WorkoutIDData.class);
                            Helper.log(TAG, "-=-=-=-workoutData=-=-=" + String.valueOf(mWorkoutData));
                            // Storing the id unlocks the leaderboard tab. updateRegionStatus then
                            // syncs the switch with preferences.
                            mWorkoutId = String.valueOf(workoutIDData.getData().getWorkout().getId());
                            updateRegionStatus();
                            ApiHelper.getInstance().setWorkoutData(SummarySprint8Activity.this,
                                    String.valueOf(workoutIDData.getData().getWorkout().getId()), mWorkoutData,
                                    new DataProxy.ResponseRawListener() {

                                        @Override
                                        public void onError(int type, String raw) {
                                            Helper.toast(AppApplication.getContext(), raw);
                                        }

                                        @Override
                                        public boolean onDataResponse(String raw) {
                                            Helper.log(TAG, "-=-=-=-=-=-=" + raw);
                                            Gson gson = new Gson();
                                            // The leaderboard is requested only after the upload
                                            // reports success.
                                            getLeaderBoardProgram();
                                            return false;

                                        }
                                    });
                            return false;
                        }
                    });
            // Runs as soon as the first request is started, without waiting for any of the server
            // responses.
            Helper.uploadFitBitActivity(this, mWorkoutData);
        } else {
            // Detail path: fetch the stored workout and derive the bar maxima from its own scores
            // instead of from intent extras.
            ApiHelper.getInstance().getWorkoutDetail(SummarySprint8Activity.this,mId ,
                    new DataProxy.ResponseRawListener() {
                        @Override
                        public boolean onDataResponse(String raw) {
                            WorkoutDetailData workoutDetailData =
                                    new Gson().fromJson(raw, WorkoutDetailData.class);
                            Helper.log(TAG, "-=-=-=-=-==-=-" + raw);
                            Helper.log(TAG, "-=-=-=-=-==-=-" + mId);
                            // Both maxima start at 0 and only grow, so with no positive scores
                            // they stay 0. Example: sprint scores 40, 55, 50 give sprinMax 55.
                            int sprinMax = 0;
                            int recoveryMax = 0;
                            // A workout without Sprint8 data returns here and leaves every view
                            // unfilled.
                            if (workoutDetailData.getData().getWorkout().getSprint8Workout() == null)
                                return false;
                            if (workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints() != null) {
                                for (int i = 0; i < workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size(); i++) {
                                    if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(i).getScore() > sprinMax)
                                        sprinMax = workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(i).getScore();
                                }
                            }

                            // recoveryMax covers recoveries, warm-up and cool-down, because all of
                            // them are drawn on recovery bars that share one scale.
                            if (workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries() != null) {
                                for (int i = 0; i < workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().size(); i++) {
                                    if(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().get(i).getScore() > recoveryMax)
                                        recoveryMax = workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().get(i).getScore();
                                }
                            }
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getWormup() != null){
                                if(recoveryMax < workoutDetailData.getData().getWorkout().getSprint8Workout().getWormup().getScore())
                                    recoveryMax = workoutDetailData.getData().getWorkout().getSprint8Workout().getWormup().getScore();
                            }
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getCooldown() != null){
                                if(recoveryMax < workoutDetailData.getData().getWorkout().getSprint8Workout().getCooldown().getScore())
                                    recoveryMax = workoutDetailData.getData().getWorkout().getSprint8Workout().getCooldown().getScore();
                            }

                            DecimalFormat df0 = new DecimalFormat("0");
                            DecimalFormat df1 = new DecimalFormat("0.0");

                            // Unlike the local path, recovery index k goes to segment k+1, only
                            // seven recovery entries are used, and the cool-down fills segment 8's
                            // recovery bar. Scores are passed as they are, with no ceiling
                            // applied.
                            try {
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getWormup() != null)
                                    warm_up_progress.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getWormup().getScore(), recoveryMax, 5)));
                                // Each size check lets a shorter list fill only the bars it has
                                // entries for.
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 1)
                                    segment1_progress.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(0).getScore(), sprinMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().size() >= 1)
                                    segment1_progress_recovery.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().get(0).getScore(), recoveryMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 2)
                                    segment2_progress.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(1).getScore(), sprinMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().size() >= 2)
                                    segment2_progress_recovery.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().get(1).getScore(), recoveryMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 3)
                                    segment3_progress.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(2).getScore(), sprinMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().size() >= 3)
                                    segment3_progress_recovery.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().get(2).getScore(), recoveryMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 4)
                                    segment4_progress.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(3).getScore(), sprinMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().size() >= 4)
                                    segment4_progress_recovery.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().get(3).getScore(), recoveryMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 5)
                                    segment5_progress.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(4).getScore(), sprinMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().size() >= 5)
                                    segment5_progress_recovery.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().get(4).getScore(), recoveryMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 6)
                                    segment6_progress.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(5).getScore(), sprinMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().size() >= 6)
                                    segment6_progress_recovery.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().get(5).getScore(), recoveryMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 7)
                                    segment7_progress.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(6).getScore(), sprinMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().size() >= 7)
                                    segment7_progress_recovery.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getRecoveries().get(6).getScore(), recoveryMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 8)
                                    segment8_progress.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(7).getScore(), sprinMax, 5)));
                                if(workoutDetailData.getData().getWorkout().getSprint8Workout().getCooldown() != null)
                                    segment8_progress_recovery.setProgress((int) (100 * Helper.div(workoutDetailData.getData().getWorkout().getSprint8Workout().getCooldown().getScore(), recoveryMax, 5)));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }


                            // getScore yields an int here, so Math.floor leaves it unchanged, and
                            // the labels show whole scores.
                            TextView segment1_progress_value = mSegment1.findViewById(R.id.progress_value_text);
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 1)
                            segment1_progress_value.setText(df0.format(Math.floor(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(0).getScore())).toString());
                            TextView segment2_progress_value = mSegment2.findViewById(R.id.progress_value_text);
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 2)
                            segment2_progress_value.setText(df0.format(Math.floor(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(1).getScore())).toString());
                            TextView segment3_progress_value = mSegment3.findViewById(R.id.progress_value_text);
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 3)
                            segment3_progress_value.setText(df0.format(Math.floor(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(2).getScore())).toString());
                            TextView segment4_progress_value = mSegment4.findViewById(R.id.progress_value_text);
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 4)
                            segment4_progress_value.setText(df0.format(Math.floor(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(3).getScore())).toString());
                            TextView segment5_progress_value = mSegment5.findViewById(R.id.progress_value_text);
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 5)
                            segment5_progress_value.setText(df0.format(Math.floor(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(4).getScore())).toString());
                            TextView segment6_progress_value = mSegment6.findViewById(R.id.progress_value_text);
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 6)
                            segment6_progress_value.setText(df0.format(Math.floor(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(5).getScore())).toString());
                            TextView segment7_progress_value = mSegment7.findViewById(R.id.progress_value_text);
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 7)
                            segment7_progress_value.setText(df0.format(Math.floor(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(6).getScore())).toString());
                            TextView segment8_progress_value = mSegment8.findViewById(R.id.progress_value_text);
                            if(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().size() >= 8)
                            segment8_progress_value.setText(df0.format(Math.floor(workoutDetailData.getData().getWorkout().getSprint8Workout().getSprints().get(7).getScore())).toString());


                            // Totals go to the same views as in the local path, filled from the
                            // fetched workout.
                            mTotalSweatScoreTxt = findViewById(R.id.total_sweat_score_txt);
                            mTotalSweatScoreTxt.setText(String.valueOf(workoutDetailData.getData().getWorkout().getTotalScore()));
                            mTotalDistanceTxt = findViewById(R.id.total_distance_txt);
                            mTotalTimeTxt = findViewById(R.id.total_time_txt);
                            mTotalTimeTxt.setText(BaseUtils.formatTotalSecond(workoutDetailData.getData().getWorkout().getTotalTime(),SummarySprint8Activity.this));
                            mTotalCaloriesTxt = findViewById(R.id.total_calories_txt);
                            mTotalCaloriesTxt.setText(String.valueOf(workoutDetailData.getData().getWorkout().getTotalCalories()) + " kcal");
                            mTotalCompletionTxt = findViewById(R.id.total_completion_txt);
                            mTotalCompletionTxt.setText(String.valueOf(workoutDetailData.getData().getWorkout().getCompletion()) + " %");

                            mAvgSpeedTxt = findViewById(R.id.avg_speed_txt);
                            mAvgRpmTxt.setText(String.valueOf(workoutDetailData.getData().getWorkout().getAvgRpm()) + " rpm");
                            mAvgHrTxt.setText(String.valueOf(workoutDetailData.getData().getWorkout().getAvgHeartRate()) + " bpm");

                            // Same minutes-within-the-hour figure as in the local path.
                            top_sweat_score = workoutDetailData.getData().getWorkout().getTotalScore();
                            top_calories = workoutDetailData.getData().getWorkout().getTotalCalories();
                            top_time = (workoutDetailData.getData().getWorkout().getTotalTime() % 3600) / 60;

                            mTopSweatScoreText.setText(String.valueOf(workoutDetailData.getData().getWorkout().getTotalScore()));
                            mTopCaloriesText.setText(String.valueOf(workoutDetailData.getData().getWorkout().getTotalCalories()));
                            mTopTimeText.setText(String.valueOf((workoutDetailData.getData().getWorkout().getTotalTime() % 3600) / 60));

                            // No zero-speed branch here, so a speed of 0 is shown through the
                            // "0.0" format with the unit.
                            if (mProfileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                                try {
                                    mTotalDistanceTxt.setText(df1.format(Helper.div(workoutDetailData.getData().getWorkout().getTotalDistance(), 1.6093440055847168, 1)) + mUnit); // convert from km to miles
                                    mAvgSpeedTxt.setText(df1.format(Helper.div(workoutDetailData.getData().getWorkout().getAvgSpeed(), 1.6093440055847168, 1)) + mUnitH);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mTotalDistanceTxt.setText(df1.format(workoutDetailData.getData().getWorkout().getTotalDistance()) + mUnit);
                                mAvgSpeedTxt.setText(df1.format(workoutDetailData.getData().getWorkout().getAvgSpeed()) + mUnitH);
                            }
                            return false;
                        }

                        // Errors from the detail request show no message, and the screen stays
                        // without data.
                        @Override
                        public void onError(int type, String raw) {
                        }
                    });
        }

        // Tab 0 hides the leaderboard and race title. Tab 1 shows them only once mWorkoutId is
        // known; otherwise it leaves them as they were. This listener is registered last, so after
        // an early return above, tab changes have no effect.
        mSummaryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        mListViewProgram.setVisibility(View.GONE);
                        mRaceTitle.setVisibility(View.GONE);
                        break;
                    case 1:
                        // In the detail path mWorkoutId is never assigned, so tab 1 never reveals
                        // the list there.
                        if (mWorkoutId == null) {
                            return;
                        }
                        mListViewProgram.setVisibility(View.VISIBLE);
                        mRaceTitle.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Finds the popup title and sets the equipment image from the saved entry whose address
     * matches the stored device. With no device, or no matching entry, the image is left as laid
     * out. Depends on map and mFtmsDevice being loaded first.
     */
    private void initConnectFailPopup() {
        mTitle = mConnectFailPopup.findViewById(R.id.title);
        SimpleDraweeView equipmentImg = mConnectFailPopup.findViewById(R.id.equipment_img);
        if(mFtmsDevice != null){
            BleEquipmentEntity entity = map.get(mFtmsDevice.getAddress());
            if (entity != null) {
                equipmentImg.setImageURI(entity.getUrl());
            }
        }
    }

    /**
     * Builds a request carrying only the Sprint8 level and loads the first leaderboard list. The
     * result goes to setContentProgram with isMore false, and errors are only printed. The
     * disposable is added to the composite inherited from BaseActivity, together with the screen's
     * other subscriptions.
     */
    private void getLeaderBoardProgram() {
        LeaderBoardRequest request = new LeaderBoardRequest();
        Sprint8LeaderBoardRequest sprint8Request = new Sprint8LeaderBoardRequest();
        sprint8Request.setLevel(mLevel);
        request.setSprint8(sprint8Request);
        Disposable disposable = Injection.provideWorkoutRepository().getLeaderBoardByProgramType(mSprintType, request)
                .compose(RxThreadUtils.singleToMain())
                .subscribe(list -> setContentProgram(new LeaderBoardByProgramTypeData(list), false),
                        throwable -> throwable.printStackTrace());
        mCompositeDisposable.add(disposable);
    }

    /**
     * Applies one leaderboard response to the list. Without data or pagination, it marks the end
     * of the pages and reloads the rows held from before. Otherwise it records the page, sets
     * hasMore, replaces the held rows, and either appends them (isMore) or replaces the list with
     * them.
     */
    private void setContentProgram(LeaderBoardByProgramTypeData leaderBoardData, boolean isMore) {
        Helper.log(TAG, "-=-=-=-=-=--=-=3333333" + mAdapterProgram);
        if (mAdapterProgram == null) return;
        if (leaderBoardData.getData() == null ||
                leaderBoardData.getData().getPaginate() == null) {
            mAdapterProgram.hasMore = false;
            mListViewProgram.setFooterView(null);
            mListViewProgram.onDataLoaded(mListDataProgram);
        } else {
            if (leaderBoardData.getData().getPaginate() != null) {
                mCurPage = leaderBoardData.getData().getPaginate().getCurrentPage();
            }
            // A null next-page URL marks the last page and removes the footer; any URL sets
            // hasMore true.
            if (leaderBoardData.getData().getPaginate().getNextPageUrl() == null) {
                mAdapterProgram.hasMore = false;
                mListViewProgram.setFooterView(null);
            } else {
                mAdapterProgram.hasMore = true;
            }
            mListDataProgram = leaderBoardData.getData().getPaginate().getData();
            if (isMore) {
                mListViewProgram.onMoreDataLoaded(mListDataProgram);
            } else {
                mListViewProgram.onDataLoaded(mListDataProgram);
            }
        }

    }
    /**
     * Restores the flag and switch from the stored "myRegionOnly" value. It is called once the
     * workout id has arrived.
     */
    private void updateRegionStatus() {
        mShowMyCountryOnly = SPUtils.getInstance().decryptBoolean("myRegionOnly");
        mShowMyCountryOnlyBtn.setChecked(mShowMyCountryOnly);
    }
    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Shows the failure popup once per raised flag. Type 0 and type 1 each set their own title and
     * description; any other type shows the popup with whatever text it already had. Clearing the
     * flag afterwards means later resumes skip the popup until setConnectFail(true) is called
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sConnectFail) {   //summary provides two types of messages
            if (sConnectFailType == 0) { // safety key unplugged
                mTitle.setText(R.string.SafetyKeyUnplug);
                mDescriptionFail.setText(R.string.SafetyKeyUnplugSummary);
            } else if (sConnectFailType == 1) {   // connecting failed
                mTitle.setText(R.string.ConnectingFailed);
                mDescriptionFail.setText(R.string.ConnectingFailSummary2);
            }
            // The try-again button is relabelled to a plain acknowledgement, because it only hides
            // the popup.
            mTryAgainBtn.setText(R.string.Ok);
            initConnectFailPopup();
            mConnectFailPopup.setVisibility(View.VISIBLE);
            sConnectFail = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both orientation branches are empty, so only the base class reacts to the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * Static, so the flag can be raised before this screen resumes; onResume reads it and clears
     * it.
     */
    public static void setConnectFail(boolean connectFail) {
        sConnectFail = connectFail;
    }

    /**
     * Picks the popup text: 0 selects the safety-key message, 1 the connection-failure message.
     */
    public static void setConnectFailType(int type) {
        sConnectFailType = type;
    }


}
