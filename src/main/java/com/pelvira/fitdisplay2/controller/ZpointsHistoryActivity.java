/*
 * Shows the user's minute history in two tabs, accrued entries at position 0 and used entries at
 * position 1, with the current purchased and free balances above them. getZminutesList fetches one
 * page for curPage and stores the whole response in data. setContent then passes the active tab's
 * list to the NetworkListView, either replacing the shown items or appending to them. The
 * ListLoader drives paging: loadData restarts at page 1 and loadMore fetches the next page.
 * Switching tabs does no fetch and redraws from the stored response.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.ZpointsHistoryListAdapter;
import com.pelvira.fitdisplay2.http.response.ZminutesListDataResponse;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.model.WriteCommand;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;

import net.cybelio.networklistview.ListLoader;
import net.cybelio.networklistview.NetworkListView;

public class ZpointsHistoryActivity extends BaseActivity {
    public static final String TAG = ZpointsHistoryActivity.class.getSimpleName();
    private List<WriteCommand> commandList = new ArrayList<WriteCommand>();
    private TabLayout tab;
    private int itemWidth;
    private int currentPerPage = 10;
    /**
     * Page to request next; loadMore increments it before fetching, and setContent resets it to
     * the server's currentPage after each response.
     */
    private int curPage = 1;
    /**
     * 0 selects accrued entries and 1 selects used entries; it is read again when a fetched page
     * arrives, to pick which list to show.
     */
    private int currentArticleTabPos = 0;
    private View noDataText, back_btn;
    private static ListLoader loader;
    public static boolean connectFail = false;
    public static int connectFailType = 0;
    public NetworkListView<ZminutesListDataResponse.DataBean.HistoryBean> listView;
    private ZpointsHistoryListAdapter<ZminutesListDataResponse.DataBean.HistoryBean> adapter;

    private TextView purchase_minutes, free_minutes;

    private ZminutesListDataResponse data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zpoint_history);
        noDataText = findViewById(R.id.noDataText);
        purchase_minutes = findViewById(R.id.purchase_minutes);
        free_minutes = findViewById(R.id.free_minutes);

        Gson gson = new Gson();

        tab = findViewById(R.id.tab);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch flips the adapter's IsAccrued mode and redisplays the matching list
                // from the stored response as a fresh load, but only if that list is present. data
                // holds only the most recent page response, so the tab shows that page's entries.
                currentArticleTabPos = tab.getPosition();
                // Reset here, but setContent then overwrites it with data.currentPage.
                curPage = 1;
                switch (currentArticleTabPos) {
                    case 0:
                        Helper.log(TAG, "ATab0");
                        adapter.IsAccrued = true;
                        if (data != null && data.getData() != null && data.getData().getAccrued() != null) {
                            setContent(data, false, data.getData().getAccrued());
                        }
                        break;
                    case 1:
                        Helper.log(TAG, "ATab1");
                        adapter.IsAccrued = false;
                        if (data != null && data.getData() != null && data.getData().getUsed() != null) {
                            setContent(data, false, data.getData().getUsed());
                        }
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Helper.log(TAG, "Unselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Helper.log(TAG, "Reselected");
            }
        });

        // Must exist before initAdapter, which passes it to both the adapter and the list view.
        loader = new ListLoader() {
            @Override
            public void loadData() {
                curPage = 1;
                getZminutesList(false);
            }

            @Override
            public void loadMore() {
                curPage++;
                getZminutesList(true);
            }
        };

        initAdapter();
        // Initial load of page 1 for the default accrued tab.
        getZminutesList(false);

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAdapter() {
        adapter = new ZpointsHistoryListAdapter<>(this, itemWidth, loader);
        // Matches the tab selected by default, position 0.
        adapter.IsAccrued = true;

        listView = findViewById(R.id.list);
        listView.setListType(NetworkListView.ListType.Linear, 1, 1);
        listView.setListMargin(Helper.dp2px(0, this));
        listView.setPadding(Helper.dp2px(0, this), Helper.dp2px(0, this), Helper.dp2px(0, this), 0);
        listView.setPerPage(currentPerPage);
        listView.setLoader(loader);
        listView.setAdapter(adapter);
        listView.setClipToPadding(false);
    }

    /**
     * Feeds one page into the list. data2 is the tab's list taken from data; isMore true appends
     * it through onMoreDataLoaded, and false replaces the items through onDataLoaded. The no-data
     * label shows when data2 is empty, and a null nextPageUrl marks the last page by clearing
     * hasMore and the footer.
     */
    private void setContent(ZminutesListDataResponse data, boolean isMore, List<ZminutesListDataResponse.DataBean.HistoryBean> data2) {
        // With no data block there is nothing to page, so paging stops and data2 is passed through
        // without touching the no-data label or curPage.
        if (data.getData() == null) {
            adapter.hasMore = false;
            listView.setFooterView(null);
            listView.onDataLoaded(data2);
            return;
        }

        if (data2.size() > 0) {
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }

        if (data.getData() != null) {
            // Keeps curPage in step with the page the server says it returned.
            curPage = data.currentPage;
        }

        if (data.nextPageUrl == null) {
            adapter.hasMore = false;
            listView.setFooterView(null);
        } else {
            adapter.hasMore = true;
        }

        if (isMore)
            listView.onMoreDataLoaded(data2);
        else
            listView.onDataLoaded(data2);
    }

    /**
     * Requests history page curPage. Every page response refreshes both balances and replaces the
     * stored data. isMore passes through to setContent to choose between appending and replacing.
     * Errors only show a toast and leave the list unchanged.
     */
    private void getZminutesList(boolean isMore) {
        //Call Service
        ApiHelper.getInstance().getZminutesHistory(ZpointsHistoryActivity.this, curPage, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String message) {
                Helper.toast(AppApplication.getContext(), message);
            }

            public boolean onDataResponse(String data) {
                Gson gson = new Gson();
                ZpointsHistoryActivity.this.data = gson.fromJson(data, ZminutesListDataResponse.class);
                purchase_minutes.setText(String.valueOf(ZpointsHistoryActivity.this.data.getData().getPurchaseMinutes()));
                free_minutes.setText(String.valueOf(ZpointsHistoryActivity.this.data.getData().getFreeMinutes()));

                // The tab that is active when the response arrives, not when it was requested,
                // decides which list is shown.
                if (currentArticleTabPos == 0)
                    setContent(ZpointsHistoryActivity.this.data, isMore, ZpointsHistoryActivity.this.data.getData().getAccrued());
                else
                    setContent(ZpointsHistoryActivity.this.data, isMore, ZpointsHistoryActivity.this.data.getData().getUsed());
                return false;
            }
        });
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
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {

            }
            break;
            case Configuration.ORIENTATION_PORTRAIT: {

            }
            break;
        }
    }

}
