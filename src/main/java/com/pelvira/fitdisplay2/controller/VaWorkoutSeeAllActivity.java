/*
 * Shows a paged grid of courses in a NetworkListView, loading one page per request from the course
 * repository. The ListLoader built in onCreate drives it: loadData resets curPage to 1 for a
 * refresh, loadMore increments it, and both call getVaHomeData, whose result goes to setContent on
 * the main thread. setContent copies the server's page number back into curPage, works out from
 * the page count whether more pages exist, and hands the rows to the list as a fresh or appended
 * batch.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.VaListAdapter;
import com.pelvira.fitdisplay2.http.Injection;
import com.pelvira.fitdisplay2.http.response.base.BasePageBean;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.rx.RxThreadUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.cybelio.networklistview.ListLoader;
import net.cybelio.networklistview.NetworkListView;

public class VaWorkoutSeeAllActivity extends BaseActivity {
    public static final String TAG = VaWorkoutSeeAllActivity.class.getSimpleName();
    private int itemWidth;
    private View workout_difficulty_view,level_setup_btn,difficulty_save_btn,difficulty_close,difficulty_btn,back_btn;
    private View close_btn;
    private View start_btn;
    private View headerView;
    public NetworkListView<CourseBean> listView;
    private VaListAdapter<CourseBean> adapter;
    private View thumbView;
    public static String timeStamp;
    /**
     * Page size given to the list view; the request itself carries only curPage.
     */
    private int currentPerPage = 10;
    /**
     * 1-based page sent to getVaList; loadMore increments it before requesting, and setContent
     * overwrites it with the page the server reports.
     */
    private int curPage = 1;
    private static ListLoader loader;
    private TextView difficulty_text;
    private List<CourseBean> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_va_workout_all);
        headerView= getLayoutInflater().inflate(R.layout.li_va_header, null, false);
        difficulty_text=findViewById(R.id.difficulty_text);

        back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must exist before initAdapter runs, because that method passes it to both the adapter
        // and the list view.
        loader = new ListLoader() {
            @Override
            public void loadData() {//下拉刷新
                curPage = 1;
                getVaHomeData(false);
            }
            @Override
            public void loadMore() {
                curPage++;
                getVaHomeData(true);
            }
        };

        initAdapter();

    }

    private void initAdapter() {
        // A static field of VaListAdapter, set before the adapter below is constructed.
        VaListAdapter.isOnDemand=false;
        adapter=new VaListAdapter<CourseBean>(VaWorkoutSeeAllActivity.this, itemWidth, loader);

        listView = (NetworkListView<CourseBean>)findViewById(R.id.list);
        listView.setListType(NetworkListView.ListType.Grid, 0, 2);
        listView.setListMargin(Helper.dp2px(0, this));
        listView.setPadding(Helper.dp2px(0, this), Helper.dp2px(0, this), Helper.dp2px(0, this), 0);
        listView.setPerPage(currentPerPage);
        listView.setLoader(loader);
        listView.setHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setClipToPadding(false);
    }


    /**
     * A null page ends loading: hasMore is turned off, the footer removed and the previous
     * listData delivered again as a fresh load; getVaHomeData never passes null here.
     */
    private void setContent(BasePageBean<CourseBean> res, boolean isMore) {
        if(res == null) {
            adapter.hasMore = false;
            listView.setFooterView(null);
            listView.onDataLoaded(listData);
            return;
        }

        curPage = res.getPage();
        // More pages exist while page + 1 <= pageSum: page 3 of 3 gives 4 > 3, so hasMore turns
        // off and the footer is removed, while page 2 of 3 keeps hasMore on.
        if(res.getPage() + 1 > res.getPageSum()) {
            adapter.hasMore = false;
            listView.setFooterView(null);
        } else {
            adapter.hasMore = true;
        }

        listData = res.getList();

        // isMore appends the rows after loadMore and replaces them after loadData.
        if (isMore) {
            listView.onMoreDataLoaded(listData);
        } else {
            listView.onDataLoaded(listData);
        }
    }


    /**
     * A failure is only logged and touches neither the list nor curPage; the subscription goes
     * into the disposable container inherited from BaseActivity.
     */
    private void getVaHomeData(boolean isMore) {
        Disposable disposable = Injection.provideCourseRepository().getVaList(curPage)
                .compose(RxThreadUtils.singleToMain())
                .subscribe(res -> {
                    if(res != null) setContent(res, isMore);
                }, throwable -> Helper.log(TAG, "getVaList error: " + throwable.getMessage()));
        mCompositeDisposable.add(disposable);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
