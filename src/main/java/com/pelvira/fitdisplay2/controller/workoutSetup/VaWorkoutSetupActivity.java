/*
 * Prepares a fitness course before it starts. It fetches the course detail and shows it in a
 * header above a leaderboard list. The start button only goes ahead when a connected equipment
 * device matches one of the course's machine types. A null or empty type loads the virtual-workout
 * detail and level data, and any other type loads the on-demand detail. The type "OnDemand" also
 * hides the race, level and best-score controls and shows an empty leaderboard. Starting asks the
 * server for the Z-minute cost, shows a bottom dialog and launches VaActivity from its Go button,
 * while mStartVaLock blocks repeat starts. Static failure flags, set from elsewhere, make onResume
 * show a one-time connection-failure popup.
 */
package com.pelvira.fitdisplay2.controller.workoutSetup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.LeaderBoardCourseListAdapter;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.controller.BaseActivity;
import com.pelvira.fitdisplay2.controller.EquipmentScanActivity;
import com.pelvira.fitdisplay2.controller.workout.VaActivity;
import com.pelvira.fitdisplay2.databinding.ActivityVaWorkoutSetupBinding;
import com.pelvira.fitdisplay2.http.Injection;
import com.pelvira.fitdisplay2.http.response.BestScoreByProgramTypeData;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.ZpointsData;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.http.response.course.VaMachineType;
import com.pelvira.fitdisplay2.http.response.workout.LeaderBoard;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.util.rx.RxThreadUtils;
import com.pelvira.fitdisplay2.view.BottomDialog;
import com.pelvira.fitdisplay2.view.FadeImageView;
import com.pelvira.fitdisplay2.view.PickerDialog;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cybelio.networklistview.ListLoader;
import net.cybelio.networklistview.NetworkListView;

public class VaWorkoutSetupActivity extends BaseActivity {

    public static final String TAG = VaWorkoutSetupActivity.class.getSimpleName();
    public NetworkListView<LeaderBoard> mListView;
    ActivityVaWorkoutSetupBinding binding;
    private View mHeaderView;
    private LeaderBoardCourseListAdapter<LeaderBoard> mAdapter; //大适配器 数据+视图
    /**
     * Static, so each onCreate replaces it with a loader bound to the newest instance; it has to
     * be assigned before initAdapter, which hands it to both the adapter and the list view.
     */
    private static ListLoader sLoader;  //数据
    private static ListLoader loader; //数据
    private int mItemWidth;


    private final String DEFAULT_VA_LEVEL = "1";
    /**
     * Written through setConnectFail and shared by every instance; onResume shows the failure
     * popup when it is set, then clears it.
     */
    private static boolean sConnectFail;
    /**
     * Zero selects the "start workout failed" text with a Try Again button that reruns
     * startVaActivity; any other value selects the "connecting failed" text with an OK button that
     * only hides the popup.
     */
    private static int sConnectFailType;
    private int mCurrentPerPage = 10;
    private int mCurPage = 1;
    private View mBackBtn;
    private String mId;
    private String mType;
    private TextView mStartBtn;
    private TextView mTitle;
    private TextView mDescription;
    private TextView mTime;
    private TextView mDate;
    private TextView mFreeMinutes;

    private Switch mShowMyCountryOnlyBtn;
    private Switch mJoinRace;
    private boolean mShowMyCountryOnly;

    private View mCloseBtn;
    private TextView mTryAgainBtn;
    private RelativeLayout mConnectFailPopup;
    private FadeImageView mFadeImageView;
    /**
     * Blocks a second Z-minute request while one is pending or its dialog is open; it is set just
     * before the request and cleared by the dialog's dismiss listener, by onResume, and by the two
     * redirects to the scan screen.
     */
    private boolean mStartVaLock = false;
    private final Gson mGson = new Gson();
    /**
     * Machine types of the loaded course; it stays null until a course detail with machine types
     * arrives, and isSupportedEquipment treats null as accepting any device.
     */
    private List<VaMachineType> mCurrentMachineType;
    private TextView mTreadmill;
    private TextView mIndoorBike;
    private TextView mStairClimber;
    private TextView mStepClimber;
    private TextView mRower;
    private TextView mCrossTrainer;
    private TextView mAscentTrainer;
    private TextView mDescriptionFail;
    private TextView tvFailTitle;
    private LinearLayout llBestScore;
    /**
     * Set by initBestScore and forwarded to VaActivity; it stays empty when the server returns no
     * best score.
     */
    private String bestWorkoutId = "";
    private TextView mSpeedHint;
    private RelativeLayout mJoinRaceBtn;//joinrace的view和文本
    private LinearLayout mLevelBtn;
    private LinearLayout mInstructor;
    private TextView mInstructorText;
    private RelativeLayout mEquipmentLayout;
    private TextView mTvLevel;
    private CourseBean courseBean;
    /**
     * Filled with "1" to "20" by initLevelArray and offered as the choices of the level picker.
     */
    String[] levelArray = new String[20];
    /**
     * Saved FTMS devices keyed by BLE address, filled from preferences by getLocalBle and used to
     * pick the equipment image in the failure popup.
     */
    private Map<String, BleEquipmentEntity> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVaWorkoutSetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // id names the course in every request; type picks the mode described in the branches
        // below.
        mId = intent.getStringExtra("id");
        mType = intent.getStringExtra("type");
        // Inflated without a parent and attached later by setHeaderView in initAdapter, so every
        // header widget is looked up on mHeaderView rather than on the activity.
        mHeaderView = getLayoutInflater().inflate(R.layout.li_va_setup_header, null, false);
        llBestScore = mHeaderView.findViewById(R.id.ll_best_score);
        mSpeedHint = mHeaderView.findViewById(R.id.speed_hint);
        mJoinRaceBtn = mHeaderView.findViewById(R.id.joinRace_btn);
        mLevelBtn = mHeaderView.findViewById(R.id.level_btn);
        mInstructor = mHeaderView.findViewById(R.id.instructor);
        mInstructorText = mHeaderView.findViewById(R.id.instructor_text);
        mEquipmentLayout = mHeaderView.findViewById(R.id.equipment_layout);
        mTreadmill = mHeaderView.findViewById(R.id.treadmill);
        mIndoorBike = mHeaderView.findViewById(R.id.indoor_bike);
        mStairClimber = mHeaderView.findViewById(R.id.stair_climber);
        mStepClimber = mHeaderView.findViewById(R.id.step_climber);
        mRower = mHeaderView.findViewById(R.id.rower);
        mCrossTrainer = mHeaderView.findViewById(R.id.cross_trainer);
        mAscentTrainer = mHeaderView.findViewById(R.id.ascent_trainer);

        // On-demand courses never race, so the stored join-race choice is forced off; they show
        // the supported equipment and the instructor in place of the level picker and best score.
        if (mType != null && mType.equals("OnDemand")) {
            SPUtils.getInstance().encryptBoolean("vaJoinRace", false);
            mEquipmentLayout.setVisibility(View.VISIBLE);
            mJoinRaceBtn.setVisibility(View.GONE);
            mLevelBtn.setVisibility(View.GONE);
            mInstructor.setVisibility(View.VISIBLE);
            llBestScore.setVisibility(View.GONE);

        } else {
            mEquipmentLayout.setVisibility(View.GONE);
            llBestScore.setVisibility(View.VISIBLE);

        }
        ProfileData profileData = mGson.fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        DecimalFormat df = new DecimalFormat("0.0");

        // The starting speed is fixed at 5 km/h. With unit setting 0 the hint shows "5.0" KPH;
        // otherwise 5 / 1.609344 ≈ 3.107, which the "0.0" pattern rounds to "3.1" MPH.
        Integer speed = 5;
        if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 0) {
            mSpeedHint.setText(getResources().getString(R.string.StartingSpeedSummary).replace("%1", df.format(speed)) + " " + getString(R.string.KPH));
        } else {
            mSpeedHint.setText(getResources().getString(R.string.StartingSpeedSummary).replace("%1", df.format(speed / 1.609344f)) + " " + getString(R.string.MPH));
        }


        mJoinRace = mHeaderView.findViewById(R.id.joinRace);
        // The saved choice is restored before the listener below is attached, so this setChecked
        // does not write it back.
        if (Helper.getVaJoinRace(AppApplication.getContext())) {
            mJoinRace.setChecked(true);
        } else {
            mJoinRace.setChecked(false);
        }

        mJoinRace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().encryptBoolean("vaJoinRace", isChecked);
            }
        });
        mShowMyCountryOnlyBtn = mHeaderView.findViewById(R.id.show_my_country_only_btn);
        // Runs before the listener is attached, so restoring the saved region filter does not
        // trigger a leaderboard reload.
        updateRegionStatus();
        mShowMyCountryOnlyBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch stays disabled until getLeaderBoard re-enables it on response or
                // error, so it can't be toggled again while a reload is pending.
                mShowMyCountryOnlyBtn.setEnabled(false);
                mShowMyCountryOnly = isChecked;
                SPUtils.getInstance().encryptBoolean("myRegionOnly", isChecked);
                getLeaderBoard(false);
            }
        });
        sLoader = new ListLoader() {//刷新适配器的内容
            @Override
            public void loadData() {
                mCurPage = 1;
                getLeaderBoard(false);
            }

            @Override
            public void loadMore() {
                mCurPage++;
                getLeaderBoard(true);
            }
        };
        // Has to follow the sLoader assignment; called earlier, it would pass null, or a loader
        // left by a previous instance, to the adapter and list view.
        initAdapter();
        // Header texts start blank and are filled by showCourse once the course detail arrives.
        mTitle = mHeaderView.findViewById(R.id.title);
        mTitle.setText("");
        mDescription = mHeaderView.findViewById(R.id.description);
        mDescription.setText("");
        mTime = mHeaderView.findViewById(R.id.time);
        mTime.setText("");
        mDate = mHeaderView.findViewById(R.id.date);
        mDate.setText("");
        mFreeMinutes = mHeaderView.findViewById(R.id.free_minutes);
        mFreeMinutes.setText("");

        // Looked up on the activity layout, not the header; showCourse feeds it the course
        // snapshot.
        mFadeImageView = findViewById(R.id.fadeImageView);

        mBackBtn = findViewById(R.id.iv_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VaWorkoutSetupActivity.this.finish();
            }
        });
        mStartBtn = findViewById(R.id.start_btn);
        mStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startVaActivity may send the user to the equipment scan screen instead of
                // starting.
                startVaActivity();
            }
        });

        mTvLevel = mHeaderView.findViewById(R.id.tv_level_setting);
        initLevelArray();
        mLevelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevelSetupDialog();
            }
        });

        // TextUtils.isEmpty covers both null and "". That path prefetches level 1 data, matching
        // the default level, along with the virtual-workout detail; every other type, "OnDemand"
        // included, loads the on-demand detail.
        if (TextUtils.isEmpty(mType)) {
            getCourseLevel("Level_1");
            getVaCourseDetail();
        } else {
            getVodCourseDetail();
        }


    }

    /**
     * Called from onResume for types other than "OnDemand", so the best score is refreshed each
     * time the screen comes back.
     */
    private void initBestScore() {
        ApiHelper.getInstance().getBestScoreByCourseId(this, mId, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String errMsg) {
                Helper.toast(AppApplication.getContext(), errMsg);
                // An error hides the best-score row instead of leaving an old or empty value
                // visible.
                llBestScore.setVisibility(View.GONE);
            }

            @Override
            public boolean onDataResponse(String jsonString) {
                Gson gson = new Gson();
                try {
                    BestScoreByProgramTypeData bestScoreData = gson.fromJson(jsonString, BestScoreByProgramTypeData.class);
                    // A null body or data means there is no best score yet, so the row is hidden.
                    if (bestScoreData == null || bestScoreData.getData() == null) {
                        llBestScore.setVisibility(View.GONE);
                    } else {
                        llBestScore.setVisibility(View.VISIBLE);
                        TextView tv = llBestScore.findViewById(R.id.tv_best_score);
                        // Appending "" turns the value into a String, so setText shows it as text.
                        tv.setText(bestScoreData.getData().getTotalScore() + "");
                        bestWorkoutId = bestScoreData.getData().getWorkoutId();
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is treated like a missing score.
                    e.printStackTrace();
                    llBestScore.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }


    /**
     * Checks the connected equipment, then requests the Z-minute cost and shows the confirm
     * dialog; VaActivity is started only from that dialog. The method also wires the
     * connection-failure popup, whose click listeners are attached only here.
     */
    private void startVaActivity() {
        // With no FTMS device, go to scanning and release the lock so a later tap can try again.
        if (checkBleDeviceNotConnect()) {
            startScanActivity();
            mStartVaLock = false;
            return;
        }
        // A device whose type is not among the course's machine types is disconnected before
        // scanning so another can be picked; this runs after the null check because
        // isSupportedEquipment reads the device.
        if (!isSupportedEquipment()) {
            JhtConnectManager.getInstance().disconnectFtms();
            startScanActivity();
            mStartVaLock = false;
            return;
        }

        // The lock is tested after the device checks, so redirects to scanning still happen while
        // a request is pending.
        if (mStartVaLock) {
            return;
        }
        mStartVaLock = true;
        // The request needs the loaded course id; without courseBean only the popup wiring below
        // runs.
        if (courseBean != null) {
            ApiHelper.getInstance().getZMinutes(this, courseBean.getId(), new DataProxy.ResponseRawListener() {
                @Override
                public void onError(int errorCode, String errMsg) {
                    Helper.toast(VaWorkoutSetupActivity.this, errMsg);
                }

                @Override
                public boolean onDataResponse(String jsonString) {
                    if (courseBean == null) {
                        return false;
                    }
                    ZpointsData data = mGson.fromJson(jsonString, ZpointsData.class);
                    // Whether the dialog offers Go or only OK depends on the returned data; see
                    // showVADialog.
                    showVADialog(data.getData(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, VaActivity.class);
                            intent.putExtra("videoId", courseBean.getVideoId());
                            intent.putExtra("courseId", courseBean.getId());
                            intent.putExtra("duration", courseBean.getDuration());
                            // The level is read back from the level label at launch, so "7" on
                            // screen becomes the int 7.
                            intent.putExtra("level", Helper.numberFormatInt(mTvLevel.getText().toString()));
                            intent.putExtra("type", mType);
                            intent.putExtra("thumb", courseBean.getSnapshotUrl());
                            intent.putExtra("title", courseBean.getTitle());
                            intent.putExtra("bestWorkoutId", bestWorkoutId);
                            intent.putExtra("videoUrl", courseBean.getAdaptiveUrl());
                            // The cast makes putExtra use its Serializable overload for the
                            // subtitle list.
                            intent.putExtra("subTitles", (Serializable) courseBean.getVideoSubtitles());
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    return false;
                }
            });
        }
        // The popup views are found here; onResume looks them up again only if this method has not
        // run yet.
        mConnectFailPopup = findViewById(R.id.connect_fail_popup);
        SimpleDraweeView ivEqupment = mConnectFailPopup.findViewById(R.id.equipment_img);
        // Saved devices are read only while the map is empty, so the stored list is parsed again
        // only if an earlier read yielded nothing.
        if (map == null || map.size() == 0) {
            getLocalBle();
        }
        // The popup shows the image of the saved device whose address matches the connected one,
        // if there is such a device.
        if (JhtConnectManager.getInstance().getFtmsDevice() != null) {
            BleEquipmentEntity bleEquipmentEntity = map.get(JhtConnectManager.getInstance().getFtmsDevice().getAddress());
            if (bleEquipmentEntity != null) {
                ivEqupment.setImageURI(bleEquipmentEntity.getUrl());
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
                // Only failure type 0 retries the start; other types just close the popup.
                if (sConnectFailType == 0) {
                    startVaActivity();
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConnectFailPopup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the leaderboard list with the course header on top, asking for mCurrentPerPage (10)
     * rows per page and calling sLoader for first loads and load-more.
     */
    private void initAdapter() {
        mAdapter = new LeaderBoardCourseListAdapter<>(this, mItemWidth, sLoader);
        mListView = (NetworkListView<LeaderBoard>) findViewById(R.id.list);
        mListView.setListType(NetworkListView.ListType.Linear, 1, 1);
        mListView.setListMargin(Helper.dp2px(0, this));
        mListView.setPadding(Helper.dp2px(0, this), Helper.dp2px(0, this), Helper.dp2px(0, this), 0);
        mListView.setPerPage(mCurrentPerPage);
        mListView.setLoader(sLoader);

        mListView.setHeaderView(mHeaderView);
        mListView.setAdapter(mAdapter);
        mListView.setClipToPadding(false);
    }


    /**
     * Fetches the virtual-workout detail and delivers it on the main thread through singleToMain.
     * It caches the detail as JSON under "course_va_detail" and then renders it. Errors are only
     * printed, leaving the header blank and courseBean null.
     */
    private void getVaCourseDetail() {
        Disposable subscribe = Injection.provideCourseRepository().getVaCourseDetail(mId).compose(RxThreadUtils.<CourseBean>singleToMain())
                .subscribe(course -> {
                    courseBean = course;
                    // The TypeToken gives Gson the declared type to serialize with.
                    Type type = new TypeToken<CourseBean>() {
                    }.getType();
                    String courseDetail = mGson.toJson(course, type);
                    SPUtils.getInstance().encryptString("course_va_detail", courseDetail);
                    showCourse();


                }, Throwable::printStackTrace);
        // Tracked in mCompositeDisposable together with the other requests.
        mCompositeDisposable.add(subscribe);

    }

    /**
     * Same flow as the virtual-workout path but for the on-demand endpoint, and without caching.
     */
    private void getVodCourseDetail() {
        Disposable subscribe = Injection.provideCourseRepository().getVodCourseDetail(mId).compose(RxThreadUtils.<CourseBean>singleToMain())
                .subscribe(course -> {
                    courseBean = course;

                    showCourse();
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(subscribe);

    }


    /**
     * Fills the header from courseBean, so it has to run on the main thread after courseBean is
     * set.
     */
    private void showCourse() {

        // Each recognised machine type reveals its label with the server's display name;
        // unrecognised types are skipped, and labels for types not listed keep the visibility the
        // layout gave them.
        if (courseBean.getMachineTypes() != null) {
            mCurrentMachineType = courseBean.getMachineTypes();
            for (int i = 0; i < mCurrentMachineType.size(); i++) {
                if (mCurrentMachineType.get(i).getbMACHINETYPE().compareTo("Treadmill") == 0) {
                    mTreadmill.setVisibility(View.VISIBLE);
                    mTreadmill.setText(mCurrentMachineType.get(i).getmDISPLAYNAME());
                } else if (mCurrentMachineType.get(i).getbMACHINETYPE().compareTo("CrossTrainer") == 0) {
                    mCrossTrainer.setVisibility(View.VISIBLE);
                    mCrossTrainer.setText(mCurrentMachineType.get(i).getmDISPLAYNAME());
                } else if (mCurrentMachineType.get(i).getbMACHINETYPE().compareTo("StepClimber") == 0) {
                    mStepClimber.setVisibility(View.VISIBLE);
                    mStepClimber.setText(mCurrentMachineType.get(i).getmDISPLAYNAME());
                } else if (mCurrentMachineType.get(i).getbMACHINETYPE().compareTo("StairClimber") == 0) {
                    mStairClimber.setVisibility(View.VISIBLE);
                    mStairClimber.setText(mCurrentMachineType.get(i).getmDISPLAYNAME());
                } else if (mCurrentMachineType.get(i).getbMACHINETYPE().compareTo("Rower") == 0) {
                    mRower.setVisibility(View.VISIBLE);
                    mRower.setText(mCurrentMachineType.get(i).getmDISPLAYNAME());
                } else if (mCurrentMachineType.get(i).getbMACHINETYPE().compareTo("IndoorBike") == 0) {
                    mIndoorBike.setVisibility(View.VISIBLE);
                    mIndoorBike.setText(mCurrentMachineType.get(i).getmDISPLAYNAME());
                } else if (mCurrentMachineType.get(i).getbMACHINETYPE().compareTo("AscentTrainer") == 0) {
                    mAscentTrainer.setVisibility(View.VISIBLE);
                    mAscentTrainer.setText(mCurrentMachineType.get(i).getmDISPLAYNAME());
                }

            }
        }
        if (courseBean.getTitle() != null) {

            mTitle.setText(courseBean.getTitle());
        }
        if (courseBean.getDescription() != null) {
            mDescription.setText(courseBean.getDescription());
        }
        if (courseBean.getInstructor() != null) {
            mInstructorText.setText(courseBean.getInstructor());
        }
        mFreeMinutes.setText(String.valueOf(courseBean.getZminutes()));
        // The cast binds to getDuration and the division is integer, so 1830 becomes 30 and shows
        // "30mins".
        mTime.setText((int) courseBean.getDuration() / 60 + "mins");
        mDate.setText(getResources().getString(R.string.Posted) + " " + Helper.formatDateString1(AppApplication.getContext(), courseBean.getUpdatedAt()));
        // The fade view takes a list; here it gets a single entry holding the snapshot URL.
        FadeImageView.FadeImageBean bean = new FadeImageView.FadeImageBean();
        bean.setSnapshotUrl(courseBean.getSnapshotUrl());
        List<FadeImageView.FadeImageBean> fadeImageBeans = new ArrayList<>();
        fadeImageBeans.add(bean);
        mFadeImageView.setData(fadeImageBeans);
    }

    /**
     * Fetches the data for a level key such as "Level_3" and stores it as JSON under
     * "course_va_level", replacing whatever level was stored before.
     */
    private void getCourseLevel(String level) {
        Disposable subscribe = Injection.provideCourseRepository().getVaCourseLevel(mId, level).compose(RxThreadUtils.singleToMain())
                .subscribe(courseLevels -> {
                    Gson gson = new Gson();
                    Type type = new VaLevelListType(this).getType();
                    String levelDetail = gson.toJson(courseLevels, type);
                    SPUtils.getInstance().encryptString("course_va_level", levelDetail);
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(subscribe);
    }

    /**
     * The list is handed over whole with load-more turned off, so the leaderboard is shown as a
     * single page; a null list leaves the view unchanged.
     */
    private void showLeaderBoard(List<LeaderBoard> response) {
        if (response != null) {
            mAdapter.hasMore = false;//隐藏加载更多
            mListView.setFooterView(null);
            mListView.onDataLoaded(response);
        }
    }

    /**
     * On-demand courses get an empty list straight away. Otherwise the course's leaderboard is
     * fetched, and the region switch is re-enabled on both success and error so a failed request
     * does not leave it disabled.
     */
    private void getLeaderBoard(boolean loadMore) {
        if (mType != null && (mType.equals("OnDemand"))) {
            mShowMyCountryOnlyBtn.setEnabled(true);
            showLeaderBoard(new ArrayList<>());
        } else {
            Disposable subscribe = Injection.provideWorkoutRepository().getLeaderBoardByCourseId(mId).compose(RxThreadUtils.<List<LeaderBoard>>singleToMain())
                    .subscribe(leaderBoards -> {
                        mShowMyCountryOnlyBtn.setEnabled(true);
                        showLeaderBoard(leaderBoards);
                    }, throwable -> {
                        mShowMyCountryOnlyBtn.setEnabled(true);
                        throwable.printStackTrace();
                    });
            mCompositeDisposable.add(subscribe);
        }



    }

    /**
     * Syncs the switch with the saved region choice. Once the listener is attached, a saved value
     * that differs from the current state makes setChecked fire it, which saves the value again
     * and reloads.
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
     * Each return to the screen clears the start lock, reloads the leaderboard, shows any pending
     * connection-failure popup and refreshes the best score.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mStartVaLock = false;
        mCurPage = 0;
        getLeaderBoard(false);

        if (sConnectFail) {
            // These views are normally found in startVaActivity; if this instance has not run it
            // yet, they are looked up here.
            if (tvFailTitle == null || mDescriptionFail == null || mTryAgainBtn == null) {
                mConnectFailPopup = findViewById(R.id.connect_fail_popup);
                mTryAgainBtn = mConnectFailPopup.findViewById(R.id.try_again_btn);
                mDescriptionFail = mConnectFailPopup.findViewById(R.id.description);
                tvFailTitle = mConnectFailPopup.findViewById(R.id.title);

            }
            // The failure type picks the popup's title, summary and button text, matching what the
            // Try Again handler does for that type.
            if (sConnectFailType != 0) {
                tvFailTitle.setText(R.string.ConnectingFailed);
                mDescriptionFail.setText(R.string.ConnectingFailSummary2);
                mTryAgainBtn.setText(R.string.Ok);
            } else {
                tvFailTitle.setText(R.string.StartWorkoutFailed);
                mDescriptionFail.setText(R.string.ConnectingFailSummary1);
                mTryAgainBtn.setText(R.string.TryAgain);
            }
            mConnectFailPopup.setVisibility(View.VISIBLE);
            // Clearing the static flag shows the popup once per reported failure.
            sConnectFail = false;
        }
        updateRegionStatus();
        getLeaderBoard(false);

        // llBestScore is set in onCreate, so for every type other than "OnDemand" the best score
        // is fetched again on each resume.
        if (llBestScore != null && (mType == null || !mType.equals("OnDemand"))) {
            initBestScore();
        }
    }


    /**
     * Shows the Z-minute cost in a bottom dialog. When the data is not active, the only button is
     * OK, which just dismisses; when it is active, the button is Go and runs the caller's
     * listener. Both variants release mStartVaLock on dismiss, so closing the dialog lets the user
     * start again.
     */
    public void showVADialog(ZpointsData.DataBean data, DialogInterface.OnClickListener listener) {
        final BottomDialog.Builder builder = new BottomDialog.Builder(this);
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Helper.log(TAG, "==========dismissListener");
                mStartVaLock = false;
            }
        };

        if (!data.getIsActive()) {
            builder.setTitle(R.string.ZpointsCostTitle)
                    .setZpoint(String.valueOf(data.getCostMinutes()))
                    .setMessage(R.string.FreeZMinutewillreplenisheverymonth)
                    .setCloseButton(true)
                    .setDismissListener(dismissListener)
                    .setButton(R.string.Ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            builder.setTitle(R.string.ZpointsCostTitle)
                    .setZpoint(String.valueOf(data.getCostMinutes()))
                    .setMessage(R.string.ZpointsTitle)
                    .setCloseButton(true)
                    .setDismissListener(dismissListener)
                    .setButton(R.string.Go, listener);
        }
        builder.create().show();
    }

    /**
     * Index i holds i + 1, so levelArray[0] is "1" and levelArray[19] is "20".
     */
    private void initLevelArray() {
        for (int i = 0; i < levelArray.length; i++) {
            levelArray[i] = String.valueOf(i + 1);
        }
    }

    /**
     * True when JhtConnectManager reports no FTMS device.
     */
    private boolean checkBleDeviceNotConnect() {
        if (JhtConnectManager.getInstance().getFtmsDevice() == null) {
            return true;
        } else {

            return false;
        }

    }

    /**
     * Compares the connected device's type enum name with each course machine type string, such as
     * "Treadmill", exactly and case-sensitively. Callers must make sure a device exists first, and
     * a course with no machine-type list accepts any device.
     */
    private boolean isSupportedEquipment() {
        if (mCurrentMachineType != null) {
            for (int i = 0; i < mCurrentMachineType.size(); i++) {
                if (mCurrentMachineType.get(i).getbMACHINETYPE().equals(JhtConnectManager.getInstance().getFtmsDevice().getJhtType().name())) {
                    return true;
                }
            }
            return false;
        } else {

            return true;
        }

    }

    /**
     * Opens a picker over levelArray starting at the current label; saving updates the label and
     * fetches that level's data, so picking "4" requests "Level_4".
     */
    private void showLevelSetupDialog() {
        new PickerDialog(mContext)
                .setTitle(getString(R.string.Level))
                .setValues(levelArray)
                .setDefaultValue(mTvLevel.getText().toString())
                .setPickCallback(new PickerDialog.IListener() {
                    @Override
                    public void onSave(int position, String value) {
                        mTvLevel.setText(value);
                        getCourseLevel("Level_" + value);
                    }

                    @Override
                    public void onClose() {

                    }
                }).show();
    }

    private void startScanActivity() {
        Intent intent = new Intent(mContext, EquipmentScanActivity.class);
        startActivity(intent);
    }


    /**
     * Static so the failure can be recorded while this screen is not in front; it is acted on in
     * the next onResume.
     */
    public static void setConnectFail(boolean aConnectFail) {
        sConnectFail = aConnectFail;
    }

    public static void setConnectFailType(int aConnectFailType) {
        sConnectFailType = aConnectFailType;
    }


    /**
     * Parses the saved device list and keys it by address. A later entry with the same address
     * replaces an earlier one, and a missing or empty list leaves the map untouched.
     */
    private void getLocalBle() {
        String bleString = SPUtils.getInstance().decryptString("ftms_devices");

        Gson gson = new Gson();
        Type type = new TypeToken<List<BleEquipmentEntity>>() {
        }.getType();
        List<BleEquipmentEntity> ftmsDevices = gson.fromJson(bleString, type);


        if (ftmsDevices != null && ftmsDevices.size() > 0) {
            if (map == null) {
                map = new HashMap<>();
            }
            for (BleEquipmentEntity ftmsDevice : ftmsDevices) {
                map.put(ftmsDevice.getAddress(), ftmsDevice);
            }
        }

    }
}
