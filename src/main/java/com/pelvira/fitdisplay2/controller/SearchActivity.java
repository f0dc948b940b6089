/*
 * Runs the course search screen: text in the search field requests matching courses page by page
 * through ApiHelper.getSearchCourses, and setContent feeds each parsed page into a
 * NetworkListView, either replacing or appending. An empty field clears the list and shows a home
 * panel of recent and popular courses fetched once at creation. curPage holds the paging state:
 * the text watcher and ListLoader reset or advance it, and each response overwrites it. The static
 * flags d1 to d4, set by SearchFilterActivity, go out with every query. The loader must exist
 * before initAdapter hands it to the adapter and list.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.SearchListAdapter;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.http.response.SearchData;
import com.pelvira.fitdisplay2.http.response.SearchDataHome;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;

import net.cybelio.networklistview.ListLoader;
import net.cybelio.networklistview.NetworkListView;

public class SearchActivity extends BaseActivity {
    public static final String TAG = "SearchActivity";
    private View back_btn;
    private EditText searchEditText;
    /**
     * Shows search results; initAdapter sets its layout, page size, loader and adapter, and
     * setContent pushes each page into it.
     */
    public NetworkListView<SearchData.DataBeanX.PaginateBean.DataBean> listView;
    private View searchHome;
    private SearchListAdapter<SearchData.DataBeanX.PaginateBean.DataBean> adapter;
    private int itemWidth;

    private int currentPerPage = 10;


    /**
     * Static, so all instances of this activity share one loader; each onCreate replaces it with
     * one bound to the newest instance's fields.
     */
    private static ListLoader loader;

    /**
     * One-based page number sent with each query: reset to 1 on every edit and on refresh,
     * incremented by loadMore, then replaced by the page the server reports in setContent.
     */
    private int curPage = 1;

    /**
     * Duration filter flags, written by SearchFilterActivity's toggles and passed unchanged to
     * every search request; being static, they keep their values after either screen closes, for
     * as long as the process lives.
     */
    public static boolean d1 = false;
    public static boolean d2 = false;
    public static boolean d3 = false;
    public static boolean d4 = false;
    public static int equipment_type;
    public static int cardio;
    /**
     * Items of the most recent page received; when a response lacks data or paginate, setContent
     * hands this earlier list to onDataLoaded again.
     */
    private List<SearchData.DataBeanX.PaginateBean.DataBean> listData;
    private int totalPage;
    private View filter;

    private int currentTab = 0;
    private int currentTabPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchHome = findViewById(R.id.searchHome);

        filter = findViewById(R.id.filter);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppApplication.getContext(), SearchFilterActivity.class);
                startActivity(intent);
            }
        });


        // Hidden at first; the home-data response shows it only if it contains a popular list, and
        // clearing the search field shows it again.
        searchHome.setVisibility(View.GONE);
        searchEditText = findViewById(R.id.searchEditText);

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEditText = findViewById(R.id.searchEditText);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Helper.log(TAG, "-=-=-=-=-=-=--=!!!!==" + s.length());
                // Any change, including a deletion, restarts paging at page 1 before the new query
                // goes out.
                curPage = 1;
                if (s.length() > 0) {
                    getSearchListData(String.valueOf(searchEditText.getText()), false);
                } else {
                    // For empty text, builds a response with a paginate object and an empty item
                    // list, so setContent gets past its null checks and replaces the results with
                    // nothing instead of re-showing the previous page.
                    SearchData searchData = new SearchData();
                    SearchData.DataBeanX dataBeanX = new SearchData.DataBeanX();
                    dataBeanX.setPaginate(new SearchData.DataBeanX.PaginateBean());
                    dataBeanX.getPaginate().setData(new ArrayList<>());
                    searchData.setData(dataBeanX);
                    setContent(searchData, false);
                    searchHome.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    char v = s.charAt(s.length() - 1);

                }
            }
        });

        // loadData is the list's refresh and starts over at page 1; loadMore advances curPage and
        // asks for the next page in append mode, both using the field's current text.
        loader = new ListLoader() {
            @Override
            public void loadData() {
                curPage = 1;
                getSearchListData(String.valueOf(searchEditText.getText()), false);
            }

            @Override
            public void loadMore() {
                curPage++;
                getSearchListData(String.valueOf(searchEditText.getText()), true);
            }
        };

        // Must follow the loader assignment above, because initAdapter passes loader to both the
        // adapter and the list view.
        initAdapter();
        getSearchListDataHome();
    }

    /**
     * Sends the query text, the four duration flags and curPage; the raw JSON reply is parsed with
     * Gson into SearchData, the home panel is hidden, and setContent replaces the list when isMore
     * is false or appends when it is true.
     */
    private void getSearchListData(String searchKeyString, boolean isMore) {
        ApiHelper.getInstance().getSearchCourses(this, searchKeyString, d1, d2, d3, d4, curPage, new DataProxy.ResponseRawListener() {
            @Override
            public boolean onDataResponse(String raw) {
                SearchData searchData = new Gson().fromJson(raw, SearchData.class);
                searchHome.setVisibility(View.GONE);

                if (!isMore) {
                    setContent(searchData, false);

                } else {
                    setContent(searchData, true);
                }

                return false;
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    /**
     * Fetches the recent and popular lists once, from onCreate; each entry becomes an li_search
     * row with title, description and thumbnail, and tapping a row opens VaWorkoutSetupActivity
     * with that course's id as the "id" extra. Errors are shown as a toast.
     */
    private void getSearchListDataHome() {
        ApiHelper.getInstance().getSearchCoursesHome(this, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String msg) {
                Helper.toast(AppApplication.getContext(), msg);
            }

            @Override
            public boolean onDataResponse(String raw) {
                final SearchDataHome searchDataHome = new Gson().fromJson(raw, SearchDataHome.class);

                if (searchDataHome.getData().getPopular() != null) {
                    searchHome.setVisibility(View.VISIBLE);
                }
                final ViewGroup view_recent = findViewById(R.id.recentContainer);
                final ViewGroup view_popular = findViewById(R.id.popularContainer);
                if (searchDataHome.getData().getRecent() != null)
                for (int i = 0; i < searchDataHome.getData().getRecent().size(); i++) {
                    ViewGroup mListitemView = (ViewGroup) LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.li_search, view_recent, false);
                    TextView title = mListitemView.findViewById(R.id.title);
                    TextView desc = mListitemView.findViewById(R.id.dest);
                    SimpleDraweeView thumb = mListitemView.findViewById(R.id.img_thumb);
                    title.setText(searchDataHome.getData().getRecent().get(i).getTitle());
                    desc.setText(searchDataHome.getData().getRecent().get(i).getDescription() + "");
                    thumb.setImageURI(searchDataHome.getData().getRecent().get(i).getSnapshotUrl());
                    // The listener can only capture an effectively final variable, so the loop
                    // index is copied; the id is looked up from the parsed response when the row
                    // is tapped.
                    int finalI = i;
                    mListitemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SearchActivity.this, VaWorkoutSetupActivity.class);
                            intent.putExtra("id", searchDataHome.getData().getRecent().get(finalI).getId());
                            startActivity(intent);
                        }
                    });

                    view_recent.addView(mListitemView);
                }

                if (searchDataHome.getData().getPopular() != null)
                for (int i = 0; i < searchDataHome.getData().getPopular().size(); i++) {
                    ViewGroup mListitemView = (ViewGroup) LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.li_search, view_recent, false);
                    TextView title = mListitemView.findViewById(R.id.title);
                    TextView desc = mListitemView.findViewById(R.id.dest);
                    SimpleDraweeView thumb = mListitemView.findViewById(R.id.img_thumb);
                    title.setText(searchDataHome.getData().getPopular().get(i).getTitle());
                    desc.setText(searchDataHome.getData().getPopular().get(i).getDescription() + "");
                    thumb.setImageURI(searchDataHome.getData().getPopular().get(i).getSnapshotUrl());
                    int finalI = i;
                    mListitemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SearchActivity.this, VaWorkoutSetupActivity.class);
                            intent.putExtra("id", searchDataHome.getData().getPopular().get(finalI).getId());
                            startActivity(intent);
                        }
                    });


                    view_popular.addView(mListitemView);
                }


                return false;
            }
        });
    }

    /**
     * Applies one parsed page. Without data or paginate, it stops paging, drops the footer and
     * re-delivers listData. Otherwise curPage follows the server's current page, hasMore follows
     * whether a next-page URL exists, and the items replace or extend the list. Example: a
     * load-more reply with current page 3 and no next URL sets curPage to 3 and hasMore to false,
     * removes the footer and appends the page.
     */
    private void setContent(SearchData searchData, boolean isMore) {

        Helper.log(TAG, "-=-=-=-=-=--=-=11111" + searchData.getData());
        if (searchData.getData() == null || searchData.getData().getPaginate() == null) {
            adapter.hasMore = false;
            listView.setFooterView(null);
            listView.onDataLoaded(listData);
            return;

        }
        if (searchData.getData().getPaginate() != null) {
            // Keeps the counter in step with the server, so a reply reporting page 2 makes the
            // next loadMore request page 3.
            curPage = searchData.getData().getPaginate().getCurrentPage();
        }
        if (searchData.getData().getPaginate().getNextPageUrl() == null) {
            adapter.hasMore = false;
            listView.setFooterView(null);
        } else {
            adapter.hasMore = true;
        }
        List<SearchData.DataBeanX.PaginateBean.DataBean> data;
        listData = searchData.getData().getPaginate().getData();
        data = listData;
        if (isMore) {
            listView.onMoreDataLoaded(data);
        } else {
            listView.onDataLoaded(data);
        }
    }


    /**
     * Sets up a single linear list with no item margin and 12dp of top padding; with clipToPadding
     * false, rows scroll through that padding instead of being cut at its edge.
     */
    private void initAdapter() {
        adapter = new SearchListAdapter<>(this, itemWidth, loader);

        listView = findViewById(R.id.list);
        listView.setListType(NetworkListView.ListType.Linear, 1, 1);
        listView.setListMargin(Helper.dp2px(0, this));
        listView.setPadding(0, Helper.dp2px(12, this), 0, 0);
        listView.setPerPage(currentPerPage);
        listView.setLoader(loader);


        listView.setAdapter(adapter);
        listView.setClipToPadding(false);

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
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
