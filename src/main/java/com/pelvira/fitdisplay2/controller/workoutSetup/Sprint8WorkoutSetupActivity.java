/*
 * Drives the Sprint 8 setup screen. The user picks a difficulty tier and a level, sees that
 * level's leaderboard and their best score, and starts the workout on the connected FTMS device
 * once the level's peak resistance or speed has been checked against the device limits. onCreate
 * wires every control. The chosen level lives in Sprint8Activity's static level, which
 * getLeaderBoard and initBestScore both read, so each handler sets it before refetching. Level
 * tables are parsed from the sprint8Level.json asset into the static workoutdata. onResume reads
 * the public static connectFail flag to show a failure popup.
 */
package com.pelvira.fitdisplay2.controller.workoutSetup;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelvira.ble.ConnectionCallback;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.LeaderBoardProgramListAdapter;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.controller.BaseActivity;
import com.pelvira.fitdisplay2.controller.EquipmentScanActivity;
import com.pelvira.fitdisplay2.controller.NotSupportDialog;
import com.pelvira.fitdisplay2.controller.workout.Sprint8Activity;
import com.pelvira.fitdisplay2.http.Injection;
import com.pelvira.fitdisplay2.http.request.workout.LeaderBoardRequest;
import com.pelvira.fitdisplay2.http.request.workout.Sprint8LeaderBoardRequest;
import com.pelvira.fitdisplay2.http.response.BestScoreByProgramTypeData;
import com.pelvira.fitdisplay2.http.response.Spring8Response;
import com.pelvira.fitdisplay2.http.response.workout.LeaderBoard;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.util.rx.RxThreadUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cybelio.networklistview.ListLoader;
import net.cybelio.networklistview.NetworkListView;

/**
 * Most child views are looked up on headerView, not the activity, because the header is inflated
 * on its own and handed to the list view in initAdapter.
 */
public class Sprint8WorkoutSetupActivity extends BaseActivity {

    /**
     * Tag passed to Helper.log for this screen's log lines.
     */
    public static final String TAG = Sprint8WorkoutSetupActivity.class.getSimpleName();
    private View start_btn;
    private View back_btn;
    private View difficulty_btn;
    private View difficulty_save_btn;
    private View level_setup_btn;
    public NetworkListView<LeaderBoard> listView;
    private View workout_difficulty_view;
    private View workout_level_view;
    private NumberPicker difficulty_picker;
    private NumberPicker level_picker;
    private View difficulty_close;
    private View level_save_btn;
    private View levle_close;
    private View connect_fail_popup;
    private View mExceedTheLimitPopup;
    private TextView try_again_btn;
    private TextView difficulty_text;
    private TextView level_text;
    /**
     * The five level labels of the tier now shown in level_picker; the level save button maps the
     * picker index into this array.
     */
    private String[] currentLevelArray;
    /**
     * Index (0 to 3) of the last saved difficulty tier, 0 at start. The difficulty close button
     * restores this tier, and the difficulty button reopens the picker on it.
     */
    private int difficultyIndex;
    private int levelIndex;
    private Switch show_my_country_only_btn;
    /**
     * Mirrors the value persisted under "myRegionOnly"; updateRegionStatus reloads it and the
     * switch listener writes it back.
     */
    private boolean show_my_country_only;
    private int itemWidth;
    private View headerView;
    private LeaderBoardProgramListAdapter<LeaderBoard> adapter;
    private List<LeaderBoard> listData;
    /**
     * Static, so every instance shares one loader and each onCreate replaces it. It must exist
     * before initAdapter, which gives it to both the adapter and the list view.
     */
    private static ListLoader loader;
    /**
     * Page size handed to the list view in initAdapter.
     */
    private int currentPerPage = 10;
    /**
     * Set to 1 by loader.loadData, incremented by loader.loadMore and set to 0 in onResume.
     */
    private int curPage = 1;
    /**
     * Holds the most recently created instance as a context reachable from static code.
     */
    public static Context ct;
    /**
     * Program-type key sent with both the leaderboard request and the best score request.
     */
    private String sprintType = "sprint8";
    /**
     * Maps a device address to its stored equipment entry. getLocalBle fills it on the first start
     * press, and it supplies the equipment image in both popups.
     */
    private Map<String, BleEquipmentEntity> map = new HashMap<>();
    /**
     * When true at onResume, the connect-fail popup is shown and the flag is cleared, so each
     * failure is shown once.
     */
    public static boolean connectFail = false;
    /**
     * Picks the failure popup's wording in onResume. A value of 0 means the workout failed to
     * start, and Try Again re-presses start. Any other value means the connection failed, and the
     * button only closes the popup.
     */
    public static int connectFailType = 0;
    /**
     * Per-equipment level tables from the asset. Each is a list indexed by level minus 1, whose
     * entries hold a resistance or a speed.
     */
    public static Spring8Response workoutdata;
    private TextView description, tvFailTitle;
    private Switch joinRace;

    private LinearLayout llBestScore;

    /**
     * Registered with JhtConnectManager in onResume. All four handlers are empty, so connection
     * events cause no action on this screen.
     */
    private ConnectionCallback ftmsConnectionCallback = new ConnectionCallback() {
        @Override
        public void onDeviceConnecting(BluetoothDevice device) {

        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {

        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice device) {

        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device,int status) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint8_workout_setup);
        // Resets the shared level to 1, the first Beginner level, to match the pickers' initial
        // position at index 0.
        Sprint8Activity.setLevel(1);
        ct = Sprint8WorkoutSetupActivity.this;

        Gson gson = new Gson();
        // Parsed once per onCreate. The start button's limit checks read the ascent, bike or
        // treadmill tables from it.
        workoutdata = gson.fromJson(Helper.loadJSONFromAsset(AppApplication.getContext(), "sprint8Level.json"), Spring8Response.class);
        connect_fail_popup = findViewById(R.id.connect_fail_popup);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null parent because the list view, not the activity layout, becomes its
        // parent via setHeaderView.
        headerView = layoutInflater.inflate(R.layout.li_sprint8_header,null,false);

        llBestScore = headerView.findViewById(R.id.ll_best_score);

        joinRace = headerView.findViewById(R.id.joinRace);
        // Restores the join-race switch before its listener is attached, so this initial set
        // writes nothing back.
        if(Helper.getSprint8JoinRace(AppApplication.getContext())){
            joinRace.setChecked(true);
        }else {
            joinRace.setChecked(false);
        }
        joinRace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Each toggle is stored at once under "sprint8JoinRace"; nothing else on this
                // screen reacts to it.
                SPUtils.getInstance().encryptBoolean("sprint8JoinRace", b);
            }
        });
        show_my_country_only_btn = headerView.findViewById(R.id.show_my_country_only_btn);
        // Runs before the listener is attached, so restoring the saved state does not trigger a
        // leaderboard fetch.
        updateRegionStatus();
        show_my_country_only_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Disabled until getLeaderBoard's success or error path re-enables it, so rapid
                // toggles cannot stack requests.
                show_my_country_only_btn.setEnabled(false);
                show_my_country_only = b;
                SPUtils.getInstance().encryptBoolean("myRegionOnly", show_my_country_only);
                getLeaderBoard(false);
            }
        });


        // loadData restarts from page 1 and loadMore moves to the next page. Both call
        // getLeaderBoard, with isMore false and true respectively.
        loader = new ListLoader() {
            @Override
            public void loadData() {
                curPage = 1;
                getLeaderBoard(false);
            }


            @Override
            public void loadMore() {
                curPage++;
                getLeaderBoard(true);
            }
        };

        // Called after the loader and headerView exist, because the adapter and list view take
        // both.
        initAdapter();


        difficulty_text = headerView.findViewById(R.id.difficulty_text);
        level_text = headerView.findViewById(R.id.level_text);

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        start_btn = findViewById(R.id.start_btn);
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no FTMS device connected, the scan screen opens instead and nothing else in
                // this handler runs.
                if (JhtConnectManager.getInstance().getFtmsDevice()==null){
                    Intent intent = new Intent(Sprint8WorkoutSetupActivity.this, EquipmentScanActivity.class);
                    startActivity(intent);
                    return;
                }
                // Loads the stored device list lazily, on the first press that reaches this point.
                if (map == null || map.size() == 0) {
                    getLocalBle();
                }
                // Shows the connected device's stored image in the connect-fail popup when its
                // address is in the map.
                SimpleDraweeView equipment_img = connect_fail_popup.findViewById(R.id.equipment_img);
                if (JhtConnectManager.getInstance().getFtmsDevice() != null) {
                    BleEquipmentEntity bleEquipmentEntity = map.get(JhtConnectManager.getInstance().getFtmsDevice().getAddress());
                    if (bleEquipmentEntity != null) {
                        equipment_img.setImageURI(bleEquipmentEntity.getUrl());
                    }
                }

                // These popup views are bound only inside the start handler. Until start is
                // pressed, tvFailTitle, description and try_again_btn stay null, which is why
                // onResume null-checks them.
                View close_btn = connect_fail_popup.findViewById(R.id.close_btn);
                try_again_btn = connect_fail_popup.findViewById(R.id.try_again_btn);
                description = connect_fail_popup.findViewById(R.id.description);
                tvFailTitle = connect_fail_popup.findViewById(R.id.title);

                // For failure type 0, hides the popup and replays the start click, repeating every
                // check below.
                try_again_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connect_fail_popup.setVisibility(View.GONE);
                        if(connectFailType == 0){
                            start_btn.performClick();
                        }
                    }
                });
                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connect_fail_popup.setVisibility(View.GONE);
                    }
                });

                // Popup shown when the selected level needs more than the device's reported
                // maximum.
                mExceedTheLimitPopup = findViewById(R.id.exceed_the_limit_popup);
                SimpleDraweeView Exceed_img = mExceedTheLimitPopup.findViewById(R.id.equipment_img);
                if (JhtConnectManager.getInstance().getFtmsDevice() != null) {
                    BleEquipmentEntity bleEquipmentEntity = map.get(JhtConnectManager.getInstance().getFtmsDevice().getAddress());
                    if (bleEquipmentEntity != null) {
                        Exceed_img.setImageURI(bleEquipmentEntity.getUrl());
                    }
                }
                // Reassigns try_again_btn, so from here on the field refers to the exceed popup's
                // button.
                try_again_btn = mExceedTheLimitPopup.findViewById(R.id.try_again_btn);
                try_again_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View aView) {
                        mExceedTheLimitPopup.setVisibility(View.GONE);
                    }
                });
                double maxSpeed = 0d;
                int maxResistance = 0;
                // Level number read from the visible label and used as a table index minus 1. For
                // example, level 7 reads row 6 of the equipment's table.
                int level = Helper.numberFormatInt(String.valueOf(level_text.getText()));
                // Each equipment type is checked against its own table. Any limit failure shows a
                // popup and returns before the workout activity starts.
                switch (JhtConnectManager.getInstance().getFtmsDevice().getJhtType()) {
                    case CrossTrainer:
                    case AscentTrainer:
                        // Takes the largest resistance over all steps of the level, starting from
                        // 0.
                        for (int i = 0; i < workoutdata.getAscent().get(level - 1).size(); i++) {
                            if (workoutdata.getAscent().get(level - 1).get(i).getResistance() > maxResistance) {
                                maxResistance = workoutdata.getAscent().get(level - 1).get(i).getResistance();
                            }
                        }
                        // The resistance check runs only when the device reports resistance
                        // control. It compares the level's peak to the device's real maximum.
                        if (JhtConnectManager.getInstance().isSupportResistance()) {
                            if (maxResistance > JhtConnectManager.getInstance().getRangeResistance().getRealMaxResistance()) {
                                mExceedTheLimitPopup.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        break;
                    case IndoorBike:
                        for (int i = 0; i < workoutdata.getBike().get(level - 1).size(); i++) {
                            if (workoutdata.getBike().get(level - 1).get(i).getResistance() > maxResistance) {
                                maxResistance = workoutdata.getBike().get(level - 1).get(i).getResistance();
                            }
                        }
                        if (JhtConnectManager.getInstance().isSupportResistance()) {
                            if (maxResistance > JhtConnectManager.getInstance().getRangeResistance().getRealMaxResistance()) {
                                mExceedTheLimitPopup.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        break;
                    case Treadmill:
                        // Treadmills without incline support are turned away with NotSupportDialog
                        // before any speed check.
                        if (!JhtConnectManager.getInstance().isSupportInclination()) {
                            Intent intent = new Intent(Sprint8WorkoutSetupActivity.this, NotSupportDialog.class);
                            startActivity(intent);
                            return;
                        }
                        // Largest speed over the level's steps, starting from 0.0.
                        for (int i = 0; i < workoutdata.getTreadmill().get(level - 1).size(); i++) {
                            if (workoutdata.getTreadmill().get(level - 1).get(i).getSpeed() > maxSpeed) {
                                maxSpeed = workoutdata.getTreadmill().get(level - 1).get(i).getSpeed();
                            }
                        }
                        if (JhtConnectManager.getInstance().isSupportSpeedSetting()) {
                            Helper.log(TAG, "maxspeed:" + Helper.mul(maxSpeed, 1.60934400558471679688, 2) + " vs " + JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed());
                            // The peak speed is multiplied by the fixed factor through Helper.mul
                            // with scale argument 2, then compared to the device's real maximum.
                            // For example, a peak of 10 times the factor is about 16.09 before the
                            // scale is applied.
                            if (Helper.mul(maxSpeed, 1.60934400558471679688, 2) > JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed()) {
                                mExceedTheLimitPopup.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        break;
                    // Other equipment types start with no limit check.
                    default:
                        break;
                }
                // The level is passed as the label string under the "level" extra, alongside the
                // shared static level.
                Intent intent = new Intent(Sprint8WorkoutSetupActivity.this, Sprint8Activity.class);
                intent.putExtra("level", String.valueOf(level_text.getText()));
                startActivity(intent);
            }
        });


        workout_difficulty_view = findViewById(R.id.workout_difficulty_view);
        workout_level_view = findViewById(R.id.workout_level_view);


        difficulty_picker = findViewById(R.id.difficulty_picker);
        level_picker = findViewById(R.id.level_picker);
        difficulty_btn = headerView.findViewById(R.id.difficulty_btn);
        difficulty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the picker on the last saved tier, so scrolling the picker and then
                // closing leaves no trace in the picker next time.
                difficulty_picker.setValue(difficultyIndex);
                workout_difficulty_view.setVisibility(View.VISIBLE);
            }
        });


        // Four tiers of five consecutive levels each; tier t covers levels 5t+1 to 5t+5. For
        // example, Advanced (t = 2) holds 11 to 15.
        final String[] arrayStringBeginner = {"1", "2", "3", "4", "5"};
        final String[] arrayStringIntermediate = {"6", "7", "8", "9", "10"};
        final String[] arrayStringAdvanced = {"11", "12", "13", "14", "15"};
        final String[] arrayStringElite = {"16", "17", "18", "19", "20"};
        currentLevelArray = arrayStringBeginner;


        // Indices 0 to 4 stay valid for every tier, because all four arrays have five entries and
        // only the displayed labels are swapped.
        level_picker.setMinValue(0);
        level_picker.setMaxValue(arrayStringBeginner.length - 1);
        level_picker.setDisplayedValues(arrayStringBeginner);
        level_picker.setValue(0);
        level_picker.setWrapSelectorWheel(false);
        level_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        level_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

            }
        });

        String[] arrayString = new String[] { getResources().getString(R.string.Beginner), getResources().getString(R.string.Intermediate), getResources().getString(R.string.Advanced), getResources().getString(R.string.Elite)};

        difficulty_picker.setMinValue(0);
        difficulty_picker.setMaxValue(arrayString.length - 1);
        difficulty_picker.setDisplayedValues(arrayString);
        difficulty_picker.setValue(0);
        difficulty_picker.setWrapSelectorWheel(false);
        difficulty_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        difficulty_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // Each scroll step of the tier picker applies the new tier right away, before
                // save. The level jumps to the tier's first level, the shared level is set, and
                // the leaderboard and best score are refetched.
                switch (i1) {
                    case 0:
                        level_picker.setDisplayedValues(arrayStringBeginner);
                        level_picker.setValue(0);
                        level_text.setText(String.valueOf(arrayStringBeginner[0]));
                        Sprint8Activity.setLevel(1);
                        currentLevelArray = arrayStringBeginner;
                        break;
                    case 1:
                        level_picker.setDisplayedValues(arrayStringIntermediate);
                        level_picker.setValue(0);
                        level_text.setText(String.valueOf(arrayStringIntermediate[0]));
                        Sprint8Activity.setLevel(6);
                        currentLevelArray = arrayStringIntermediate;
                        break;
                    case 2:
                        level_picker.setDisplayedValues(arrayStringAdvanced);
                        level_picker.setValue(0);
                        level_text.setText(String.valueOf(arrayStringAdvanced[0]));
                        Sprint8Activity.setLevel(11);
                        currentLevelArray = arrayStringAdvanced;
                        break;
                    case 3:
                        level_picker.setDisplayedValues(arrayStringElite);
                        level_picker.setValue(0);
                        level_text.setText(String.valueOf(arrayStringElite[0]));
                        Sprint8Activity.setLevel(16);
                        currentLevelArray = arrayStringElite;
                    default:
                        break;
                }
                getLeaderBoard(false);
                initBestScore();
            }
        });

        difficulty_close = findViewById(R.id.close_btn);
        difficulty_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without saving undoes a previewed tier. The first level of the saved
                // tier (difficultyIndex) is restored and both fetches rerun, but only if the
                // picker had moved.
                if (difficulty_picker.getValue() != difficultyIndex) {
                    // Picks the saved tier's labels by index. For example, difficultyIndex 1 gives
                    // levels 6 to 10 and restores level 6.
                    String[] savedLevelArray = new String[][]{arrayStringBeginner, arrayStringIntermediate, arrayStringAdvanced, arrayStringElite}[difficultyIndex];
                    level_picker.setDisplayedValues(savedLevelArray);
                    level_picker.setValue(0);
                    level_text.setText(String.valueOf(savedLevelArray[0]));
                    Sprint8Activity.setLevel(Helper.numberFormatInt(savedLevelArray[0]));
                    currentLevelArray = savedLevelArray;
                    getLeaderBoard(false);
                    initBestScore();
                }
                workout_difficulty_view.setVisibility(View.GONE);
            }
        });



        level_setup_btn = headerView.findViewById(R.id.level_setup_btn);
        level_setup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Sprint8WorkoutSetupActivity.this, Sprint8WorkoutLevelActivity.class);
                startActivity(intent);
            }
        });


        levle_close = workout_level_view.findViewById(R.id.close_btn);
        levle_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workout_level_view.setVisibility(View.GONE);
            }
        });

        difficulty_save_btn = workout_difficulty_view.findViewById(R.id.save_btn);
        difficulty_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workout_difficulty_view.setVisibility(View.GONE);
                // Save only commits the tier label and index, because the level was already
                // applied while scrolling.
                difficulty_text.setText(arrayString[difficulty_picker.getValue()]);
                difficultyIndex = difficulty_picker.getValue();
            }
        });


        level_save_btn = workout_level_view.findViewById(R.id.save_btn);
        level_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workout_level_view.setVisibility(View.GONE);
                // Maps the picker index into the current tier. For example, Intermediate at index
                // 2 gives "8", sets the shared level to 8 and refetches the leaderboard and best
                // score.
                level_text.setText(currentLevelArray[level_picker.getValue()]);
                Sprint8Activity.setLevel(Helper.numberFormatInt(currentLevelArray[level_picker.getValue()]));
                getLeaderBoard(false);
                levelIndex = level_picker.getValue();
                initBestScore();
            }
        });

    }

    /**
     * Fetches the best score for sprintType at the current shared level. The row is hidden on an
     * error callback, on null data or on a JSON syntax error; otherwise it shows the total score.
     */
    private void initBestScore() {

        ApiHelper.getInstance().getBestScoreByType(this, sprintType, Sprint8Activity.getLevel(), new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String msg) {
                // An error toasts the server message and hides the row, so no stale score from an
                // earlier level stays visible.
                Helper.toast(AppApplication.getContext(), msg);
                llBestScore.setVisibility(View.GONE);
            }

            @Override
            public boolean onDataResponse(String raw) {
                try {
                    Gson gson = new Gson();
                    BestScoreByProgramTypeData data = gson.fromJson(raw, BestScoreByProgramTypeData.class);
                    // A response that parses but has no data body is treated like an empty result.
                    if(data == null || data.getData() == null){
                        llBestScore.setVisibility(View.GONE);
                    }
                    else {
                        llBestScore.setVisibility(View.VISIBLE);
                        TextView tvBestScore = llBestScore.findViewById(R.id.tv_best_score);
                        tvBestScore.setText(data.getData().getTotalScore() + "");
                    }
                }
                catch (JsonSyntaxException e){
                    e.printStackTrace();
                    llBestScore.setVisibility(View.GONE);
                }
                return false;
            }
        });


    }

    /**
     * Builds a single-column list with zero margins, the given page size and loader, and the
     * inflated header above the rows.
     */
    private void initAdapter() {
        adapter = new LeaderBoardProgramListAdapter<LeaderBoard>(this, itemWidth, loader);

        listView = findViewById(R.id.list);
        listView.setListType(NetworkListView.ListType.Linear, 1, 1);
        listView.setListMargin(Helper.dp2px(0, this));
        listView.setPadding(Helper.dp2px(0, this), Helper.dp2px(0, this), Helper.dp2px(0, this), 0);
        listView.setPerPage(currentPerPage);
        listView.setLoader(loader);


        listView.setHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setClipToPadding(false);

    }


    /**
     * Builds a request carrying only the shared level in its sprint8 part, then delivers the
     * result on the main thread through RxThreadUtils.singleToMain.
     */
    private void getLeaderBoard(boolean isMore) {


        LeaderBoardRequest request = new LeaderBoardRequest();
        Sprint8LeaderBoardRequest sprint8Request = new Sprint8LeaderBoardRequest();
        sprint8Request.setLevel(Sprint8Activity.getLevel());
        request.setSprint8(sprint8Request);
        Disposable disposable = Injection.provideWorkoutRepository().getLeaderBoardByProgramType(sprintType, request)
                .compose(RxThreadUtils.singleToMain())
                .subscribe(list -> {
                    // Both outcomes re-enable the region switch that its listener disabled.
                    show_my_country_only_btn.setEnabled(true);
                    setContent(list, isMore);
                }, throwable -> {
                    show_my_country_only_btn.setEnabled(true);
                    Helper.log(TAG, "getLeaderBoard error: " + throwable.getMessage());
                });
        // Added to the inherited mCompositeDisposable that BaseActivity holds.
        mCompositeDisposable.add(disposable);


    }


    /**
     * Replaces the list with the response as a whole. Clearing hasMore and the footer stops the
     * list from asking the loader for further pages.
     */
    private void setContent(List<LeaderBoard> list, boolean isMore) {
        listData = list;
        adapter.hasMore = false;
        listView.setFooterView(null);
        listView.onDataLoaded(listData);
    }

    /**
     * Reads the persisted region flag into the field and the switch. Once the listener is
     * attached, a changed value triggers a leaderboard fetch.
     */
    private void updateRegionStatus() {
        show_my_country_only = SPUtils.getInstance().decryptBoolean("myRegionOnly");
        show_my_country_only_btn.setChecked(show_my_country_only);

    }

    /**
     * Refreshes the level label from the shared static level, then reruns both fetches for it.
     */
    public void setLevel() {
        level_text.setText(String.valueOf(Sprint8Activity.getLevel()));
        getLeaderBoard(false);
        initBestScore();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs after every onCreate and on each return to the screen. It re-registers the callback and
     * refreshes the leaderboard, region state, failure popup and best score.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JhtConnectManager.getInstance().setFtmsConnectionCallback(ftmsConnectionCallback);
        curPage = 0;
        getLeaderBoard(false);
        updateRegionStatus();
        if (Sprint8WorkoutSetupActivity.connectFail) {

            // A nonzero failure type gets the connecting-failed wording with an OK button; type 0
            // gets the start-failed wording with Try Again. Each view is set only if the start
            // handler has bound it.
            if (connectFailType != 0) {
                if (tvFailTitle != null) {
                    tvFailTitle.setText(R.string.ConnectingFailed );
                }
                if (description != null) {
                    description.setText(R.string.ConnectingFailSummary2);
                }
                if (try_again_btn != null) {
                    try_again_btn.setText(R.string.Ok);
                }
            } else {
                if (tvFailTitle != null) {
                    tvFailTitle.setText(R.string.StartWorkoutFailed);
                }
                if (description != null) {
                    description.setText(R.string.ConnectingFailSummary1);
                }
                if (try_again_btn != null) {
                    try_again_btn.setText(R.string.TryAgain);
                }
            }
            connect_fail_popup.setVisibility(View.VISIBLE);
            // Cleared after showing, so the popup does not reappear on the next resume.
            Sprint8WorkoutSetupActivity.connectFail = false;
        }

        initBestScore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = newConfig.orientation;
        }
    }





    /**
     * Parses the JSON device list stored under "ftms_devices" and keys it by address, so a later
     * entry with the same address replaces an earlier one. A null or empty parse leaves the map
     * unchanged.
     */
    private void getLocalBle() {
        String ftms_json = SPUtils.getInstance().decryptString("ftms_devices");
        Gson gson = new Gson();
        Type token = new TypeToken<List<BleEquipmentEntity>>() {
        }.getType();
        List<BleEquipmentEntity> img = gson.fromJson(ftms_json, token);
        if (img != null && img.size() > 0) {
            if (map == null) {
                map = new HashMap<>();
            }
            for (BleEquipmentEntity bleEquipment : img) {
                map.put(bleEquipment.getAddress(), bleEquipment);
            }
        }
    }

}
