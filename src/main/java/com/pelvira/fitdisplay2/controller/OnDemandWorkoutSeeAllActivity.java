/*
 * Shows a paged grid of on-demand workout videos filtered by one machine type, with a header row
 * of filter toggles and a top banner image. onCreate picks the starting machine type: the
 * connected FTMS device's type if there is one, otherwise the first available type in the fixed
 * order treadmill, cross trainer, indoor bike, step climber, stair climber, rower. It then builds
 * one toggle per available type, creates the shared ListLoader and wires the list. Every fetch
 * goes through getVodListData, which sends curPage and currentMachineType to the course
 * repository. setContent then pushes the page into the NetworkListView and sets whether more pages
 * exist.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.VaListAdapter;
import com.pelvira.fitdisplay2.http.Injection;
import com.pelvira.fitdisplay2.http.response.base.BasePageBean;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.rx.RxThreadUtils;
import com.pelvira.fitdisplay2.view.ToggleButtonOnDemand;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cybelio.networklistview.ListLoader;
import net.cybelio.networklistview.NetworkListView;

public class OnDemandWorkoutSeeAllActivity extends BaseActivity {

    public final static String TAG = "OnDemandWorkoutSeeAllActivity";

    private View workout_difficulty_view;
    private View back_btn;
    private View start_btn;
    private View level_setup_btn;

    private View thumbView;
    /**
     * Never assigned in the shown code, so the adapter receives 0.
     */
    private int itemWidth;

    private VaListAdapter<CourseBean> adapter;

    public NetworkListView<CourseBean> listView;
    /**
     * Static, so it is shared by every instance of this activity and replaced on each onCreate. It
     * must be created before initAdapter, which hands it to both the adapter and the list view.
     */
    private static ListLoader loader;
    private View headerView;
    /**
     * Option keys of the visible filter toggles, in the same order as filterButtons and
     * buttonImageResourceIds. The index a toggle reports on click is looked up here, so the three
     * lists must stay in step.
     */
    private List<String> filterBtn;


    private TextView difficulty_text;
    private View difficulty_btn;
    private View close_btn;
    private View difficulty_close;
    private View difficulty_save_btn;
    /**
     * Page size given to the list view; the request itself only sends the page number and machine
     * type.
     */
    private int currentPerPage = 10;
    /**
     * One-based page number, reset to 1 for a fresh load. After each response it is overwritten
     * with the page the server reports.
     */
    private int curPage = 1;
    /**
     * Machine type string sent with each request and used to choose the banner. It stays null only
     * when no device is connected and no type is available.
     */
    private String currentMachineType;


    private ImageView mAllTopImage;
    private RelativeLayout mTopLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_va_workout_all);

        LayoutInflater inflater = getLayoutInflater();
        headerView = inflater.inflate(R.layout.li_ondemand_header, null, false);

        mAllTopImage = findViewById(R.id.all_top_image);
        // Generic banner, kept until switchTopImage finds a type-specific image.
        mAllTopImage.setImageResource(R.mipmap.ondemand_2);

        mTopLayout = findViewById(R.id.top_layout);

        difficulty_text = findViewById(R.id.difficulty_text);

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<ToggleButtonOnDemand> filterButtons = new ArrayList<>();
        List<Integer> buttonImageResourceIds = new ArrayList<>();
        filterBtn = new ArrayList<>();

        // A connected FTMS device's type takes priority, so the "if null" checks below only fill
        // the type when no device is present.
        if (JhtConnectManager.getInstance().getFtmsDevice()!=null){
            //For FTMS Device
            currentMachineType = JhtConnectManager.getInstance().getFtmsDevice().getJhtType().toString();
        }

        // Each block that follows handles one machine type the catalogue reports with flag value
        // 1. It records the option key, looks up the toggle and its icon by the same resource
        // name, and makes that toggle visible. The toggle's resource name must equal the key added
        // to filterBtn.
        if (OnDemandFragment.containsVod != null) {
            if (OnDemandFragment.containsVod.getTreadmill() == 1){
                filterBtn.add("treadmill");
                if (currentMachineType == null){
                    currentMachineType = FtmsType.Treadmill.toString();
                }
                int filterBtnid = getResources().getIdentifier("treadmill","id",getPackageName());
                int iconId = getResources().getIdentifier("treadmill","mipmap",getPackageName());
                buttonImageResourceIds.add(iconId);
                filterButtons.add((ToggleButtonOnDemand) headerView.findViewById(filterBtnid));
                headerView.findViewById(filterBtnid).setVisibility(View.VISIBLE);
            }
            if (OnDemandFragment.containsVod.getCrossTrainer() == 1){
                filterBtn.add("cross_trainer");
                if (currentMachineType == null){
                    currentMachineType = FtmsType.CrossTrainer.toString();
                }
                int filterBtnid = getResources().getIdentifier("cross_trainer","id",getPackageName());
                int iconId = getResources().getIdentifier("cross_trainer","mipmap",getPackageName());
                buttonImageResourceIds.add(iconId);
                filterButtons.add((ToggleButtonOnDemand) headerView.findViewById(filterBtnid));
                headerView.findViewById(filterBtnid).setVisibility(View.VISIBLE);
            }
            if (OnDemandFragment.containsVod.getIndoorBike() == 1){
                filterBtn.add("indoor_bike");
                if (currentMachineType == null) {
                    currentMachineType = FtmsType.IndoorBike.toString();
                }
                int filterBtnid = getResources().getIdentifier("indoor_bike","id",getPackageName());
                int iconId = getResources().getIdentifier("indoor_bike","mipmap",getPackageName());
                buttonImageResourceIds.add(iconId);
                filterButtons.add((ToggleButtonOnDemand) headerView.findViewById(filterBtnid));
                headerView.findViewById(filterBtnid).setVisibility(View.VISIBLE);
            }
            if (OnDemandFragment.containsVod.getStepClimber() == 1){
                filterBtn.add("step_climber");
                if (currentMachineType == null) {
                    currentMachineType = FtmsType.StepClimber.toString();
                }
                int filterBtnid = getResources().getIdentifier("step_climber","id",getPackageName());
                int iconId = getResources().getIdentifier("step_climber","mipmap",getPackageName());
                buttonImageResourceIds.add(iconId);
                filterButtons.add((ToggleButtonOnDemand) headerView.findViewById(filterBtnid));
                headerView.findViewById(filterBtnid).setVisibility(View.VISIBLE);
            }
            if (OnDemandFragment.containsVod.getStairClimber() == 1){
                filterBtn.add("stair_climber");
                if (currentMachineType == null) {
                    currentMachineType = FtmsType.StairClimber.toString();
                }
                int filterBtnid = getResources().getIdentifier("stair_climber","id",getPackageName());
                int iconId = getResources().getIdentifier("stair_climber","mipmap",getPackageName());
                buttonImageResourceIds.add(iconId);
                filterButtons.add((ToggleButtonOnDemand) headerView.findViewById(filterBtnid));
                headerView.findViewById(filterBtnid).setVisibility(View.VISIBLE);
            }
            if (OnDemandFragment.containsVod.getRower() == 1){
                filterBtn.add("rower");
                if (currentMachineType == null) {
                    currentMachineType = FtmsType.Rower.toString();
                }
                int filterBtnid = getResources().getIdentifier("rower","id",getPackageName());
                int iconId = getResources().getIdentifier("rower","mipmap",getPackageName());
                buttonImageResourceIds.add(iconId);
                filterButtons.add((ToggleButtonOnDemand) headerView.findViewById(filterBtnid));
                headerView.findViewById(filterBtnid).setVisibility(View.VISIBLE);
            }

            // Runs only when the catalogue flags exist; otherwise the generic banner stays.
            switchTopImage();
        }


        loader = new ListLoader() {

            @Override
            public void loadData() {
                // A pull-to-refresh or first load restarts at page 1. loadMore advances by one,
                // for example from page 2 to page 3, before requesting.
                curPage = 1;
                getVodListData(false);
            }

            @Override
            public void loadMore() {
                curPage++;
                getVodListData(true);
            }
        };


        initAdapter();

        Helper.log(TAG,"-=-=-=-=filterBtn-=-=-=-=-=-"+filterBtn);

        ToggleButtonOnDemand.OndemandFilterBtnOnClick btnOnClick = new ToggleButtonOnDemand.OndemandFilterBtnOnClick() {
            @Override
            public void btnOnClick(int selectID) {
                Helper.log(TAG, "Click=====================================" + selectID + "-=-=-=selectID=-");

                // selectID indexes filterBtn, the order in which the toggles were added. For
                // example, with only treadmill and rower available, index 1 selects Rower. An
                // unmatched key leaves the previous type in place.
                if (filterBtn.get(selectID).compareTo("treadmill") == 0) {
                    currentMachineType = FtmsType.Treadmill.toString();
                }else if(filterBtn.get(selectID).compareTo("indoor_bike") == 0){
                    currentMachineType = FtmsType.IndoorBike.toString();
                }else if(filterBtn.get(selectID).compareTo("step_climber") == 0){
                    currentMachineType = FtmsType.StepClimber.toString();
                }else if(filterBtn.get(selectID).compareTo("stair_climber") == 0){
                    currentMachineType = FtmsType.StairClimber.toString();
                }else if(filterBtn.get(selectID).compareTo("rower") == 0){
                    currentMachineType = FtmsType.Rower.toString();
                }else if(filterBtn.get(selectID).compareTo("cross_trainer") == 0){
                    currentMachineType = FtmsType.CrossTrainer.toString();
                }
                switchTopImage();
                // Switching filters always reloads from page 1 and replaces the list contents.
                getVodListData(false);
            }
        };


        // The loop above sets currentMachineType whenever it adds any button, so it is non-null
        // here when the list is non-empty.
        if(filterBtn.size()>0) {
            int selectitem;
            if(!currentMachineType.isEmpty()){
                // preselect the filter button matching the current machine type
                Map<String, String> machineTypeMap = new HashMap<>();
                machineTypeMap.put(FtmsType.Treadmill.toString(), "treadmill");
                machineTypeMap.put(FtmsType.IndoorBike.toString(), "indoor_bike");
                machineTypeMap.put(FtmsType.StepClimber.toString(), "step_climber");
                machineTypeMap.put(FtmsType.StairClimber.toString(), "stair_climber");
                machineTypeMap.put(FtmsType.Rower.toString(), "rower");
                machineTypeMap.put(FtmsType.CrossTrainer.toString(), "cross_trainer");
                String selectedOption = machineTypeMap.get(currentMachineType);
                // A type missing from the map falls back to the first toggle.
                selectitem = selectedOption == null ? 0 : filterBtn.indexOf(selectedOption);
            }else{
                selectitem = 0;
            }
            ToggleButtonOnDemand.init(OnDemandWorkoutSeeAllActivity.this, filterButtons, buttonImageResourceIds, btnOnClick, selectitem);
        }
    }

    private void initAdapter() {
        // Static flag on the adapter class, set before construction so that every VaListAdapter
        // created afterwards sees on-demand mode.
        VaListAdapter.isOnDemand = true;
        adapter = new VaListAdapter<>(this, itemWidth, loader);

        listView = (NetworkListView<CourseBean>) findViewById(R.id.list);
        // Two-column grid layout.
        listView.setListType(NetworkListView.ListType.Grid, 0,2);
        listView.setListMargin(Helper.dp2px(0,this));

        int left = Helper.dp2px(0, this);
        int top = Helper.dp2px(0, this);
        int right = Helper.dp2px(0, this);
        listView.setPadding(left, top, right, 0);
        listView.setPerPage(currentPerPage);
        listView.setLoader(loader);
        listView.setHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setClipToPadding(false);
    }

    private List<CourseBean> listData;


    /**
     * Handles both a first page and an appended page; asMore chooses between replacing and
     * appending the list.
     */
    private void setContent(BasePageBean<CourseBean> pageBean,boolean asMore) {
        // A null page shows an empty list and turns off paging, so loadMore is not triggered
        // again.
        if (pageBean == null) {
            listData = new ArrayList<>();
            adapter.hasMore = false;
            listView.setFooterView(null);
            listView.onDataLoaded(listData);
            return;
        }
        curPage = pageBean.getPage();
        // More pages exist only while page+1 is within pageSum. For example, page 2 of 3 gives 3 >
        // 3, which is false, so hasMore is true. Page 3 of 3 gives 4 > 3, so the footer is removed
        // and paging stops.
        if (pageBean.getPage() + 1 > pageBean.getPageSum()) {
            adapter.hasMore = false;
            listView.setFooterView(null);
        } else {
            adapter.hasMore = true;
        }

        listData = pageBean.getList();
        if (asMore) {
            listView.onMoreDataLoaded(listData);
        } else {
            listView.onDataLoaded(listData);
        }
    }

    private void getVodListData(boolean asMore) {
        // Covers calls from the filter click, which do not go through loadData.
        if (!asMore) {
            curPage = 1;
        }

        // The result is delivered on the main thread, so setContent can touch views. A failure is
        // only logged, leaving the list and curPage as they were.
        Disposable disposable = Injection.provideCourseRepository().getVodList(curPage,currentMachineType)
                .compose(RxThreadUtils.singleToMain())
                .subscribe(pageBean -> setContent(pageBean,asMore),
                        throwable -> Helper.log(TAG, "getVodList error: " + throwable));
        // Kept in the base class's composite disposable together with the activity's other
        // subscriptions.
        mCompositeDisposable.add(disposable);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Banner height is 60% of the screen width; for example, 1080 px wide gives 648 px. It is
        // recomputed on every resume, so it follows rotation or size changes.
        mTopLayout.getLayoutParams().height = (int) (metrics.widthPixels *0.6);
        mTopLayout.requestLayout();
        mAllTopImage.getLayoutParams().height = (int)(metrics.widthPixels *0.6);
        mAllTopImage.requestLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // LANDSCAPE
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // PORTRAIT
        }
    }

    /**
     * Only treadmill, indoor bike and cross trainer have their own banner. Any other type, or
     * null, keeps whatever image is currently shown.
     */
    private void switchTopImage() {
        if (currentMachineType != null) {
            switch (currentMachineType) {
                case "Treadmill":
                    mAllTopImage.setImageResource(R.mipmap.ondemand_top_treadmill);
                    break;
                case "IndoorBike":
                    mAllTopImage.setImageResource(R.mipmap.ondemand_top_indoorbike);
                    break;
                case "CrossTrainer":
                    mAllTopImage.setImageResource(R.mipmap.ondemand_top_crosstrainer);
                    break;
            }
        }
    }

}
