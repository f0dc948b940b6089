/*
 * Shows a workout history screen: a header with a date range, previous and next arrows, two bar
 * charts and totals, above a paged list of report entries. Choosing a tab (week, month or year) or
 * pressing an arrow moves one of three Calendar cursors. getFromAndTo turns that cursor into the
 * request range currentForm to currentTo and calls getReportTopListData. That call parses the
 * summary into the shared data field, redraws both charts and totals, then chains
 * getReportListData to fetch page curPage of the list. The ListLoader requests later pages by
 * raising curPage, and setContent syncs curPage and the adapter's hasMore flag from each page's
 * pagination block.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Fill;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.WorkoutSummaryReportListAdapter;
import com.pelvira.fitdisplay2.http.response.ReportListData;
import com.pelvira.fitdisplay2.http.response.ReportTopData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.model.WriteCommand;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.view.RoundedBarChart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.cybelio.networklistview.ListLoader;
import net.cybelio.networklistview.NetworkListView;

/**
 * Also acts as the value-selection listener of both charts, registered in initLine.
 */
public class ProfileWorkoutHistoryActivity extends BaseActivity implements
        OnChartValueSelectedListener {
    public static final String TAG = "ProfileWorkoutHistoryActivity";
    /**
     * Static, so a single loader is shared by every instance of this activity; onCreate replaces
     * it before initAdapter hands it to the adapter and the list view.
     */
    private static ListLoader loader;
    private WorkoutSummaryReportListAdapter<ReportListData.DataBeanX.PaginateBean.DataBean> adapter;
    public NetworkListView<ReportListData.DataBeanX.PaginateBean.DataBean> listView;
    private int itemWidth;
    private List<WriteCommand> commandList = new ArrayList<WriteCommand>();

    /**
     * Labels for x positions 1 to 7 of the weekly charts, Monday first, which matches the Monday
     * to Sunday range that getFromAndTo builds.
     */
    private String[] arrayStringMonth = {"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};

    /**
     * Tab setting
     */
    //current tab position
    private int currentArticleTabPos = 0;
    private TabLayout tab;
    private TextView current_date;
    private View next_btn, previous_btn,close_btn,back_btn;

    private RoundedBarChart chart1, chart2;
    protected Typeface tfLight;
    private TextView avg_calories, total_time, total_calories;
    /**
     * Latest summary parsed in getReportTopListData; setData reads its detail lists, so the charts
     * can only be filled once it is set and non-null.
     */
    private ReportTopData data;
    private View headerView;
    //数据的条数
    private int currentCount = 7;
    //每页的条数
    private int currentPerPage = 10;
    //当前页面页码 init=1
    private int curPage = 1;
    /**
     * Start of the request range in yyyy-MM-dd form (df), sent with both report calls and set only
     * by getFromAndTo.
     */
    private String currentForm;
    private String currentTo;
    /**
     * Last page received; it is passed to the list again as-is when a response has no pagination
     * block.
     */
    private List<ReportListData.DataBeanX.PaginateBean.DataBean> listData;
    /**
     * Starts as weekly, which matches tab position 0.
     */
    private DateType currentType = DateType.WEEKLY;
    /**
     * The US locale makes weeks run from Sunday (DAY_OF_WEEK 1) to Saturday (7), and the weekly
     * arithmetic relies on this to land on Monday and Sunday. After getFromAndTo it sits on the
     * Sunday that ends the shown week.
     */
    private Calendar c_date = Calendar.getInstance(Locale.US);
    /**
     * Month cursor; after getFromAndTo it sits on the last day of the shown month.
     */
    private Calendar c_month = Calendar.getInstance();
    /**
     * Year cursor; after getFromAndTo it sits on the last day of the shown year.
     */
    private Calendar c_year = Calendar.getInstance();
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat df_m = new SimpleDateFormat("MM/dd");
    DateFormat df_y = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Range ends shown in yyyy/MM/dd form; txtFrom stays null until the first range is built,
     * which lets getFromAndTo tell the first weekly computation from later ones.
     */
    String txtFrom = null;
    String txtTo = null;

    public enum DateType {
        WEEKLY, MONTHLY, YEARLY
    }

    /**
     * True only while a next-arrow move is being applied; it tells getFromAndTo not to step back a
     * day, because the cursor already sits on the Sunday that starts the target US week.
     */
    private boolean arrowIsNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_workout_history);
        // Holds the date bar, charts and totals, and becomes the list header in initAdapter, so
        // these views are found through headerView rather than the activity.
        headerView = getLayoutInflater().inflate(R.layout.li_history_header, null, false);

        //字库
        tfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        current_date = headerView.findViewById(R.id.current_date);
        previous_btn = headerView.findViewById(R.id.previous_btn);
        previous_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.log(TAG, "previous");
                arrowIsNext = false;
                switch (currentType) {
                    case WEEKLY:
                        // From the Sunday that ends the shown week: step back to Saturday, jump to
                        // that US week's Sunday (the day before the shown Monday), then back once
                        // more to the previous Saturday; getFromAndTo steps back again and
                        // resolves the previous Monday to Sunday week.
                        c_date.add(Calendar.DAY_OF_MONTH, -1);
                        c_date.set(Calendar.DAY_OF_WEEK, 1);
                        c_date.add(Calendar.DAY_OF_MONTH, -1);
                        getFromAndTo(currentType);
                        break;
                    case MONTHLY:
                        // The first of the month minus one day is the last day of the previous
                        // month; getFromAndTo then widens this to that whole month.
                        c_month.set(Calendar.DAY_OF_MONTH, 1);
                        c_month.add(Calendar.DAY_OF_MONTH, -1);
                        getFromAndTo(currentType);
                        break;
                    case YEARLY:
                        // The first day of the year minus one day is the last day of the previous
                        // year, which getFromAndTo widens to that whole year.
                        c_year.set(Calendar.DAY_OF_YEAR, 1);
                        c_year.add(Calendar.DAY_OF_MONTH, -1);
                        getFromAndTo(currentType);
                        break;
                }
            }
        });
        next_btn = headerView.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.log(TAG, "next");
                arrowIsNext = true;
                switch (currentType) {
                    case WEEKLY:
                        // From the Sunday that ends the shown week: back to Saturday, which stays
                        // put as day 7 of the US week, then forward to that same Sunday, which
                        // begins the next US week; with arrowIsNext true, getFromAndTo resolves
                        // the following Monday to Sunday.
                        c_date.add(Calendar.DAY_OF_MONTH, -1);
                        c_date.set(Calendar.DAY_OF_WEEK, c_date.getActualMaximum(Calendar.DAY_OF_WEEK));
                        c_date.add(Calendar.DAY_OF_MONTH, 1);
                        getFromAndTo(currentType);
                        break;
                    case MONTHLY:
                        // The last day of this month plus one day is the first day of the next
                        // month.
                        c_month.set(Calendar.DAY_OF_MONTH, c_month.getActualMaximum(Calendar.DAY_OF_MONTH));
                        c_month.add(Calendar.DAY_OF_MONTH, 1);
                        getFromAndTo(currentType);
                        break;
                    case YEARLY:
                        // The last day of the year, 365 or 366, plus one day is the first day of
                        // the next year.
                        c_year.set(Calendar.DAY_OF_YEAR, c_year.getActualMaximum(Calendar.DAY_OF_YEAR));
                        c_year.add(Calendar.DAY_OF_MONTH, 1);
                        getFromAndTo(currentType);
                        break;
                }
            }
        });
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Must be created before initAdapter, which passes it to both the adapter and the list
        // view.
        loader = new ListLoader() {
            // First-page load restarts from page 1 and replaces the list contents rather than
            // appending to them.
            public void loadData() {
                //loading first page

                curPage = 1;
                getReportListData(false);
            }

            // Moves one page forward; setContent later overwrites curPage with the page number the
            // server reports.
            public void loadMore() {
                //loading next page
                curPage++;
                getReportListData(true);
            }
        };
        initAdapter();
        // Builds the initial weekly range and starts the first fetch; the response handlers write
        // to the total views and charts that are assigned below.
        getFromAndTo(currentType);


        total_time = headerView.findViewById(R.id.total_time);
        total_calories = headerView.findViewById(R.id.total_calories);
        avg_calories = headerView.findViewById(R.id.avg_calories);


        chart1 = headerView.findViewById(R.id.chart1);
        chart2 = headerView.findViewById(R.id.chart2);


        initLine(chart1);
        initLine(chart2);

        tab = findViewById(R.id.tab);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                arrowIsNext = false;
                currentArticleTabPos = tab.getPosition();
                curPage = 1;
                switch (currentArticleTabPos) {
                    case 0:
                        Helper.log(TAG, "ATab0");

                        currentCount = 7;
                        currentType = DateType.WEEKLY;
                        getFromAndTo(currentType);
                        break;
                    case 1:
                        Helper.log(TAG, "ATab1");
                        currentCount = 30;
                        currentType = DateType.MONTHLY;
                        getFromAndTo(currentType);
                        break;
                    case 2:
                        Helper.log(TAG, "ATab2");
                        currentCount = 12;
                        currentType = DateType.YEARLY;
                        getFromAndTo(currentType);
                        break;
                    default:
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

        //load report data
        getReportTopListData(false);

    }


    /**
     * Hands itemWidth and the shared loader to the adapter; the list is given the same loader, a
     * page size of currentPerPage and the chart header.
     */
    private void initAdapter() {
        adapter = new WorkoutSummaryReportListAdapter<ReportListData.DataBeanX.PaginateBean.DataBean>(this, itemWidth, loader);

        listView = (NetworkListView<ReportListData.DataBeanX.PaginateBean.DataBean>) findViewById(R.id.list);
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
     * Applies one page of list results and expects data to be non-null. A response with no data or
     * no pagination ends paging and passes the previous listData again. Otherwise curPage follows
     * the server's current page, a null next-page URL ends paging and drops the footer, and isMore
     * chooses between appending (onMoreDataLoaded) and replacing (onDataLoaded).
     */
    private void setContent(ReportListData data, boolean isMore) {
        Helper.log(TAG, "-=-=-=-=-=--=-=11111" + data.getData());
        if (data.getData() == null || data.getData().getPaginate() == null) {
            adapter.hasMore = false;
            listView.setFooterView(null);
            listView.onDataLoaded(listData);
            return;
        }

        if (data.getData().getPaginate() != null) {
            curPage = data.getData().getPaginate().getCurrentPage();
        }


        if (data.getData().getPaginate().getNextPageUrl() == null) {
            adapter.hasMore = false;
            listView.setFooterView(null);
        } else {
            adapter.hasMore = true;
        }
        listData = data.getData().getPaginate().getData();
        if (isMore) {
            listView.onMoreDataLoaded(listData);
        } else {
            listView.onDataLoaded(listData);
        }


    }


    /**
     * Fetches the summary for currentForm to currentTo and shows errors as a toast. On success it
     * stores the result in data, redraws both charts, fills the three totals and then requests the
     * list page, passing isMore through. A null result or one without data stops there, and the
     * list is not requested.
     */
    private void getReportTopListData(final boolean isMore) {
        Helper.log(TAG, "-=-=getReportTopListData-=-0");
        ApiHelper.getInstance().getReport(this, currentForm, currentTo, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String msg) {
                Helper.toast(AppApplication.getContext(), msg);
            }

            @Override
            public boolean onDataResponse(String raw) {
                Gson gson = new Gson();
                 data = gson.fromJson(raw, ReportTopData.class);
                Helper.log(TAG, "-=-=getReportTopListData-=-1");

                if (data == null) {
                    return false;
                }
                if (data.getData() == null) {
                    return false;
                }
                // The number of bars comes from the sizes of the detail lists in data, not from
                // the arguments.
                setData(7, 9.5f, chart1);
                chart1.invalidate();
                setData(7, 9.5f, chart2);
                chart2.invalidate();

                int totalTime = data.getData().getWorkoutReportTime().getTotalTime();
                total_time.setText(BaseUtils.formatTotalSecond(totalTime,ProfileWorkoutHistoryActivity.this));
                total_calories.setText(data.getData().getWorkoutReportCalories().getTotalCalories() + " kcal");
                // Average calories are cut to a whole number by the cast, so 245.8 shows as 245
                // kcal.
                avg_calories.setText((int)data.getData().getWorkoutReportCalories().getAvgCalories()+" kcal");

                getReportListData(isMore);
                return false;
            }
        });
    }

    private void getReportListData(final boolean isMore) {
        // Fetches page curPage of the same range; onError does nothing here, so a failed page
        // shows no message.
        ApiHelper.getInstance().getReportList(this, currentForm, currentTo, curPage, new DataProxy.ResponseRawListener() {
            @Override
            public boolean onDataResponse(String raw) {
                Gson gson = new Gson();
                ReportListData data = gson.fromJson(raw, ReportListData.class);
                if (!isMore) {
                    setContent(data, false);
                } else {
                    setContent(data, true);
                }
                return false;
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }


    //computes the date range of the selected period and reloads the report
    private void getFromAndTo(DateType type) {

        // Each case sets the cursor to the period's first day, records currentForm and txtFrom,
        // moves it to the last day, records txtTo and currentTo, shows the range and refetches the
        // summary, which in turn refetches the list.
        switch (type) {
            case WEEKLY:
                // On a repeat weekly computation the cursor sits on the Sunday that closed the
                // last range, and in the US week that Sunday begins a new week; stepping back to
                // Saturday keeps the same week. This is skipped after the next arrow, which
                // deliberately parks on that Sunday.
                if (txtFrom != null && arrowIsNext == false) {
                    c_date.add(Calendar.DAY_OF_MONTH, -1);
                    Helper.log(TAG, "======+++++++++" + df.format(c_date.getTime()));
                }
                // The US week's Sunday plus one day is its Monday; a Wednesday cursor goes back to
                // the Sunday before it, then forward to Monday.
                c_date.set(Calendar.DAY_OF_WEEK, 1);
                c_date.add(Calendar.DAY_OF_MONTH, 1);
                currentForm = df.format(c_date.getTime());
                txtFrom = df_y.format(c_date.getTime());
                // Saturday, day 7 of that US week, plus one day is the Sunday that closes the
                // Monday-based week, so the range covers seven days from Monday to Sunday.
                c_date.set(Calendar.DAY_OF_WEEK, c_date.getActualMaximum(Calendar.DAY_OF_WEEK));
                c_date.add(Calendar.DAY_OF_MONTH, 1);
                txtTo = df_y.format(c_date.getTime());
                current_date.setText(txtFrom + " - " + txtTo);
                currentTo = df.format(c_date.getTime());
                getReportTopListData(false);
                break;
            case MONTHLY:
                c_month.set(Calendar.DAY_OF_MONTH, 1);
                currentForm = df.format(c_month.getTime());
                txtFrom = df_y.format(c_month.getTime());
                // getActualMaximum gives 28 to 31 for the cursor's month, so February and short
                // months end on their real last day.
                c_month.set(Calendar.DAY_OF_MONTH, c_month.getActualMaximum(Calendar.DAY_OF_MONTH));
                txtTo = df_y.format(c_month.getTime());
                current_date.setText(txtFrom + " - " + txtTo);
                currentTo = df.format(c_month.getTime());
                getReportTopListData(false);
                break;
            case YEARLY:
                c_year.set(Calendar.DAY_OF_YEAR, 1);
                currentForm = df.format(c_year.getTime());
                txtFrom = df_y.format(c_year.getTime());
                // getActualMaximum gives 365 or 366, so leap years end on their real last day.
                c_year.set(Calendar.DAY_OF_YEAR, c_year.getActualMaximum(Calendar.DAY_OF_YEAR));
                txtTo = df_y.format(c_year.getTime());
                current_date.setText(txtFrom + " - " + txtTo);
                currentTo = df.format(c_year.getTime());
                getReportTopListData(false);
                break;
            default:
                break;
        }
    }


    ///chart init
    private void initLine(final BarChart chart) {
        // Bar taps on either chart reach this activity's onValueSelected and onNothingSelected.
        chart.setOnChartValueSelectedListener(this);

        chart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawBarShadow(false);

        chart.setDrawGridBackground(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setEnabled(false);
        l.setTypeface(tfLight);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(tfLight);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        // A granularity of 1 keeps labels on whole numbers, matching the integer x positions that
        // setData uses.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // On the weekly tab, positions 1 to 7 become weekday labels, so 1 shows Mo and 7
                // shows Su; other tabs and higher values show the plain integer.
                if (currentArticleTabPos == 0 && value - 1 <= 6) {
                    return String.valueOf(arrayStringMonth[(int) value - 1]);
                } else {
                    return String.valueOf((int) value);
                }
            }
        });


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(tfLight);
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setSpaceTop(5f);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);//xy坐标轴线
        leftAxis.disableGridDashedLine();

        // Replaces the LargeValueFormatter set above. Positive ticks on the time chart go through
        // BaseUtils.coventLongTimeToStr, while zero and every calorie tick show as a truncated
        // integer.
        leftAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                if (chart == chart1&&value>0) {
                    return String.valueOf(BaseUtils.coventLongTimeToStr((long) value));
                } else {
                    return String.valueOf((int) value);
                }
            }
        });

        chart.getAxisRight().setEnabled(false);
        chart.setDrawBorders(true);
        chart.setExtraOffsets(10f, 0f, 0f, 0f);
        chart.setBorderColor(getResources().getColor(R.color.gray));
    }

    /**
     * Builds one bar per detail entry at x positions from 1 up: chart1 from workout time divided
     * by 60 (150 becomes 2.5), chart2 from calories. Needs data non-null with both detail lists
     * present. A chart that already has a data set is updated in place; otherwise a new BarData
     * with bars 0.5 wide is created.
     */
    private void setData(int count, float range, RoundedBarChart chart) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        if (chart == chart1) {
            for (int i = 1; i < data.getData().getWorkoutReportTime().getDetail().size() + 1; i++) {
                float val = (float) data.getData().getWorkoutReportTime().getDetail().get(i - 1).getTotalTime() / 60;
                yVals1.add(new BarEntry(i, val));
            }
        } else {
            for (int i = 1; i < data.getData().getWorkoutReportCalories().getDetail().size() + 1; i++) {
                float val = (float) data.getData().getWorkoutReportCalories().getDetail().get(i - 1).getCalories();
                Helper.log(TAG, "=-=-=-=-=val-=-=-=-=-=-=" + val);
                yVals1.add(new BarEntry(i, val));
            }
        }

        int startColor = ContextCompat.getColor(this, R.color.lightBlue);
        int endColor = ContextCompat.getColor(this, R.color.darkblue);
        List<Fill> gradientFillList = new ArrayList<>();
        // Gradient fills from lightBlue to darkblue, created four times the entry count.
        for (int i = 0; i < yVals1.size() * 4; i++) {
            gradientFillList.add(new Fill(startColor, endColor));
        }

        BarDataSet set1;

        // Reuses the existing set so its settings carry over; notifyDataChanged recomputes the
        // data's bounds and notifyDataSetChanged makes the chart lay out again for the new values.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setFills(gradientFillList);
            set1.setValues(yVals1);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            set1 = new BarDataSet(yVals1, "chart1");
            set1.setDrawIcons(false);
            set1.setFills(gradientFillList);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(tfLight);
            data.setBarWidth(0.5f);

            chart.setData(data);
        }
        // Hides the value labels above bars for both new and reused sets.
        set1.setDrawValues(false);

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
        // Both orientations fall through with no action, so a rotation only reaches the parent's
        // handler.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            default:
                break;
        }
    }

    /**
     * Selecting a bar on either chart calls this handler, which takes no action.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

}
