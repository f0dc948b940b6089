/*
 * Builds a treadmill pace workout as an ordered list of segments, each holding a duration in whole
 * minutes and a speed, and starts it on a connected BLE fitness machine. Segments are restored
 * from the encrypted "pace_segmentation" preference unless a saved speed is above the connected
 * device's maximum, and are shown as inflated rows in container. Tapping a row opens section_view
 * to edit that segment, and segmentation_view changes how many segments there are; each save
 * rebuilds the rows through addSegmentation and redraws the stepped speed chart through drawLine
 * and setData. The start button checks the connection and machine type, writes the list back under
 * the same key and opens PaceActivity, while the static connectFail flags drive a failure popup in
 * onResume.
 */
package com.pelvira.fitdisplay2.controller.workoutSetup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.equipment.data.BleEquipmentEntity;
import com.pelvira.fitdisplay2.controller.BaseActivity;
import com.pelvira.fitdisplay2.controller.EquipmentScanActivity;
import com.pelvira.fitdisplay2.controller.workout.PaceActivity;
import com.pelvira.fitdisplay2.http.response.PaceResponse;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.VideoContentData;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureWorkoutPaceSetupActivity extends BaseActivity implements OnChartValueSelectedListener {
    private View mTreadmill;
    private View start_btn;
    private NumberPicker numberPicker;
    private TextView segment_num_txt;
    private SwipeRefreshLayout swipe_refresh_layout;
    private View back_btn;
    private ViewGroup container;
    private View section_view;
    private View segmentation_view;
    private View close_btn_section;
    private View close_btn_segment;
    private View section_save_btn;
    private View segmentation_btn;
    private View segmentation_save_btn;
    private NumberPicker speed_picker;
    private NumberPicker time_picker;
    private List<VideoContentData.DataBean.CourseBean.MachineTypesBean> currentMachineType;
    private LineChart chart;
    private List<PaceResponse.TreadmillBean> treadmillBeanList;
    private List<View> paceSegmentationViewList;
    private List<PaceResponse.TreadmillBean> treadmillBeanListSaved;
    private ProfileData profileData;
    protected Typeface tfLight;

    private int currentSection;
    /**
     * Chart points as {minute index, speed}, one row per minute of workout; drawLine replaces this
     * array, but onCreate reads its initial 23 rows for the x-axis label count before the first
     * drawLine runs.
     */
    float[][] line1 = {{0, 3}, {1, 3}, {2, 3}, {3, 3}, {4, 3}, {4, 6}, {5, 6}, {6, 6}, {7, 6}, {8, 6}, {9, 6}, {10, 6}, {11, 6}, {12, 6}, {13, 6}, {14, 6}, {15, 6}, {16, 6}, {17, 6}, {18, 6}, {19, 6}, {20, 6}, {21, 6}};
    /**
     * Largest segment count offered by the count picker, which lists "2" to this value.
     */
    private int segmentTotal = 10;
    /**
     * Minutes offered by the time picker, listed from "1" up to this value.
     */
    private int segmentTimeTotal = 20;
    /**
     * Maximum inclination counted in 0.1 steps, computed when a row is tapped.
     */
    private int inclineTotal;
    /**
     * Number of entries in the speed picker, derived from the device's maximum speed minus
     * speedSpacer.
     */
    private int speedTotal;
    private TextView unit;
    private TextView speed_title;
    private TextView time_title;
    /**
     * Offset in 0.1 steps between speed picker index and speed: picker index n means (n + 1 +
     * speedSpacer) / 10, so index 0 is 0.5 with 4 (MPH) and 0.8 with 7 (KPH).
     */
    private int speedSpacer = 0;
    /**
     * Same offset as speedSpacer, as the value added to i * 0.1 when the speed picker labels are
     * built.
     */
    private float speedStart;

    private TextView try_again_btn;
    private View connect_fail_popup;
    private TextView description_fail;
    private TextView tvFailTitle;
    /**
     * Read in onResume: 0 selects the "start workout failed" wording and lets try again press
     * start again; any other value shows the "connecting failed" wording with an OK button.
     */
    public static int connectFailType;
    /**
     * When true, onResume shows the failure popup once and resets this flag to false.
     */
    public static boolean connectFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_workout_pace_setup);

        // The profile's unit setting is read throughout; a value of 1 selects MPH labels, mph
        // defaults and the mile conversion of the device's maximum speed.
        String json = SPUtils.getInstance().decryptString("userData");
        profileData = new Gson().fromJson(json, ProfileData.class);

        // The only accepted machine type; isSupportedEquipment compares it with the connected
        // device's type string.
        VideoContentData.DataBean.CourseBean.MachineTypesBean machineType1 = new VideoContentData.DataBean.CourseBean.MachineTypesBean();
        machineType1.setBMACHINETYPE("Treadmill");
        currentMachineType = new ArrayList<>();
        currentMachineType.add(machineType1);


        mTreadmill = findViewById(R.id.treadmill);
        mTreadmill.setVisibility(View.VISIBLE);

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        speed_title = findViewById(R.id.speed_title);
        time_title = findViewById(R.id.time_title);


        section_view = findViewById(R.id.section_view);
        section_save_btn = section_view.findViewById(R.id.save_btn);
        segmentation_view = findViewById(R.id.segmentation_view);
        segmentation_save_btn = segmentation_view.findViewById(R.id.save_btn);

        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setEnabled(false);

        numberPicker = findViewById(R.id.segmentation_picker);

        speed_picker = findViewById(R.id.speed_picker);
        time_picker = findViewById(R.id.time_picker);
        segment_num_txt = findViewById(R.id.segment_num_txt);


        start_btn = findViewById(R.id.start_btn);
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Start requires a connected FTMS device of a supported type; otherwise the scan
                // screen opens and nothing is saved.
                if (checkBleDeviceNotConnect()) {
                    Helper.log(TAG, "Pace start : No BLE device connected, show scan activity");
                    startScanActivity();
                    return;
                }
                if (!isSupportedEquipment()) {
                    Helper.log(TAG, "Not Supported Equipment : disconnect current equipment & show scan activity");

                    // 장비 disconnect
                    JhtConnectManager.getInstance().disconnectFtms();

                    // 장비 스캔페이지로 이동
                    startScanActivity();
                    return;
                }

                // The address-to-equipment map is filled from stored devices only when empty, so
                // the popup can show the connected device's image.
                if (map == null || map.size() == 0) {
                    getLocalBle();
                }
                connect_fail_popup = findViewById(R.id.connect_fail_popup);
                SimpleDraweeView driveeeImg = connect_fail_popup.findViewById(R.id.equipment_img);
                if (JhtConnectManager.getInstance().getFtmsDevice() != null) {
                    BleEquipmentEntity bleEquipment = map.get(JhtConnectManager.getInstance().getFtmsDevice().getAddress());
                    if (bleEquipment != null) {
                        driveeeImg.setImageURI(bleEquipment.getUrl());
                    }
                }
                final View close_btn = connect_fail_popup.findViewById(R.id.close_btn);
                try_again_btn = connect_fail_popup.findViewById(R.id.try_again_btn);
                description_fail = connect_fail_popup.findViewById(R.id.description);
                tvFailTitle = connect_fail_popup.findViewById(R.id.title);
                // Try again hides the popup and re-runs this whole start handler only for failure
                // type 0; for other types it just dismisses.
                try_again_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connect_fail_popup.setVisibility(View.GONE);
                        if (connectFailType == 0) {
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



                // Saving under "pace_segmentation" is what onCreate and onResume read back, so the
                // list shown on return matches what was started.
                String json = new Gson().toJson(treadmillBeanList);
                SPUtils.getInstance().encryptString("pace_segmentation", json);
                Intent intent = new Intent(FeatureWorkoutPaceSetupActivity.this, PaceActivity.class);
                startActivity(intent);
            }
        });

        container = findViewById(R.id.container);


        treadmillBeanList = new ArrayList<>();
        paceSegmentationViewList = new ArrayList<>();

        // Restore runs only when a saved string exists; Arrays.asList gives a fixed-size view, so
        // it is copied before being kept.
        if (SPUtils.getInstance().decryptString("pace_segmentation") != null) {
            PaceResponse.TreadmillBean[] treadmillBeans = new Gson().fromJson(SPUtils.getInstance().decryptString("pace_segmentation"), PaceResponse.TreadmillBean[].class);
            List<PaceResponse.TreadmillBean> lastBean = Arrays.asList(treadmillBeans);
            if (lastBean.size() > 0) {
                boolean unSupportedValue = false;

                // saved speeds are only checked against a connected, supported device
                if (!checkBleDeviceNotConnect() && isSupportedEquipment()) {
                    for (PaceResponse.TreadmillBean bean : lastBean) {
                        if (JhtConnectManager.getInstance().getRangeSpeed() != null) {
                            if (bean.getSpeed() > JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed()) {
                                unSupportedValue = true;
                                break;
                            }
                        }
                    }
                }

                // A saved speed above the device maximum discards the saved list:
                // addSegmentation(1) builds indices 0 and 1, and since treadmillBeanListSaved is
                // still null here both rows get default values.
                if (unSupportedValue) {
                    addSegmentation(1);
                    segment_num_txt.setText("2");
                } else {
                    treadmillBeanListSaved = new ArrayList<>(lastBean);
                    // addSegmentation takes the last index, not the count, so 4 saved segments
                    // give addSegmentation(3) and rows 0 to 3.
                    addSegmentation(treadmillBeanListSaved.size() - 1);
                    segment_num_txt.setText(String.valueOf(lastBean.size()));
                }
            } else {
                addSegmentation(1);
                segment_num_txt.setText("2");
            }
        } else {
            addSegmentation(1);
            segment_num_txt.setText("2");
        }

        segmentation_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker index 0 displays "2", so index + 1 is the last row index and index + 2
                // the count; index 3 shows "5", builds rows 0 to 4 and sets the text to "5". Rows
                // within treadmillBeanListSaved keep their values, new ones get defaults, extra
                // ones are dropped.
                addSegmentation(numberPicker.getValue() + 1);
                segment_num_txt.setText(String.valueOf(numberPicker.getValue() + 2));
                drawLine();
                segmentation_view.setVisibility(View.GONE);
            }
        });

        section_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // currentSection was set by the row tap that opened this panel, so the edit lands
                // on that row's bean.
                Helper.log(TAG, "Get Tag=====" + currentSection);
                DecimalFormat df = new DecimalFormat("0.0");
                // Time picker index 0 means 1 minute, stored in seconds: index 4 gives (4 + 1) *
                // 60 = 300.
                treadmillBeanList.get(currentSection).setTime((time_picker.getValue() + 1) * 60);

                // Inverse of the picker labels, rounded to one decimal: with KPH (speedSpacer 7)
                // index 42 gives (42 + 1 + 7) / 10 = 5.0.
                treadmillBeanList.get(currentSection).setSpeed(Helper.numberFormatDouble(df.format(((float) (speed_picker.getValue() + 1 + speedSpacer)) / 10.0f)));
                Helper.log(TAG, "Speed+++++++=====" + Helper.numberFormatDouble(String.valueOf(((float) (speed_picker.getValue() + 1 + speedSpacer) / 10.0f))));
                // Copying the edited list into treadmillBeanListSaved makes the following rebuild,
                // which creates a fresh treadmillBeanList, keep every row's values.
                if (treadmillBeanListSaved == null) {
                    treadmillBeanListSaved = new ArrayList<>();
                }
                treadmillBeanListSaved.clear();
                treadmillBeanListSaved.addAll(treadmillBeanList);
                addSegmentation(treadmillBeanList.size() - 1);
                drawLine();
                section_view.setVisibility(View.GONE);
            }
        });

        close_btn_segment = segmentation_view.findViewById(R.id.close_btn);
        close_btn_segment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segmentation_view.setVisibility(View.GONE);
            }
        });

        close_btn_section = section_view.findViewById(R.id.close_btn);
        close_btn_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section_view.setVisibility(View.GONE);
            }
        });

        segmentation_btn = findViewById(R.id.segmentation_btn);
        segmentation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Converts the displayed count back to a picker index, e.g. "5" becomes 3, so the
                // panel opens on the current count.
                numberPicker.setValue(Helper.numberFormatInt(segment_num_txt.getText().toString()) - 2);
                segmentation_view.setVisibility(View.VISIBLE);
            }
        });

        // Builds the labels "2" to "10", nine entries for picker indices 0 to 8.
        final String[] segment_num_picker_values = new String[segmentTotal - 1];
        for (int i = 2; i <= segmentTotal; i++) {
            segment_num_picker_values[i - 2] = String.valueOf(i);
        }

        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(segment_num_picker_values.length - 1);
        numberPicker.setDisplayedValues(segment_num_picker_values);
        numberPicker.setValue(1);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

        // Overrides the default index set above with the count restored from preferences.
        numberPicker.setValue(Helper.numberFormatInt(segment_num_txt.getText().toString()) - 2);

        tfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");


        // The chart is a display of the speed profile; labels, legend and the left axis are turned
        // off and the left axis starts at 0.
        chart = findViewById(R.id.chart1);
        chart.getDescription().setEnabled(false);

        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        // set an alternative background color
        chart.setPinchZoom(true);
        chart.setBackgroundColor(getResources().getColor(R.color.lightGray7));


        chart.setExtraTopOffset(0);
        chart.setExtraBottomOffset(2);

        chart.getXAxis().setDrawLabels(false);

        chart.animateX(500);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface(tfLight);
        l.setTextSize(11f);
        l.setTextColor(Color.WHITE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(tfLight);
        xAxis.setTextSize(11f);

        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setSpaceMin(0);
        xAxis.setSpaceMax(0);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setEnabled(true);
        // Runs before drawLine, so the count comes from the initial contents of line1.
        xAxis.setLabelCount(line1.length);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(tfLight);
        leftAxis.setTextColor(getResources().getColor(R.color.gray_light1));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.gray));


        leftAxis.setDrawAxisLine(false);
        leftAxis.setSpaceMin(0);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(tfLight);
        rightAxis.setTextColor(getResources().getColor(R.color.gray_light1));
        rightAxis.setAxisMaximum(0f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setSpaceMin(0);
        rightAxis.setGranularityEnabled(false);

        // First draw from the rows built above; later draws happen on each save in the two panels.
        drawLine();
    }

    /**
     * Turns the per-minute points into a stepped line: each point ends at x + 1, and when the
     * speed changes a vertical segment is added at x. For rows {0,3},{1,3},{2,6} the entries are
     * (0,3),(1,3),(2,3),(2,3),(2,6),(3,6).
     */
    private void setData() {

        ArrayList<Entry> values1 = new ArrayList<>();
        // Reads line1[0] first, so line1 needs at least one row.
        float before = line1[0][1];
        // With a single row the leading point is skipped and the loop adds (x, y) and (x + 1, y)
        // instead, giving a one-minute flat line.
        if (line1.length != 1) {
            values1.add(new Entry(line1[0][0], line1[0][1]));
        }
        for (int i = 0; i < line1.length; i++) {
            if (line1.length == 1) {
                values1.add(new Entry(line1[i][0], line1[i][1]));
                values1.add(new Entry(line1[i][0] + 1, line1[i][1]));
            } else if (before != line1[i][1]) {
                values1.add(new Entry(line1[i][0], before));
                values1.add(new Entry(line1[i][0], line1[i][1]));
                values1.add(new Entry(line1[i][0] + 1, line1[i][1]));
            } else {
                values1.add(new Entry(line1[i][0] + 1, line1[i][1]));
            }
            before = line1[i][1];
        }
        Helper.log(TAG, "=-=-=-=-=-=-=-=-=-=-=-=-!!!!!");
        Helper.log(TAG, "values1====" + values1);

        // After the first call the existing dataset is updated in place and the chart notified, so
        // the styling below is applied only once.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(values1);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values1, "Speed(km/h)");


            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(getResources().getColor(R.color.yellow));
            set1.setCircleColor(getResources().getColor(R.color.yellow));
            set1.setLineWidth(2f);
            set1.setCircleRadius(5f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setDrawIcons(true);
            set1.setIconsOffset(new MPPointF(0, -1));

            // create a data object with the data sets
            LineData data = new LineData(set1);

            data.setValueTextColor(getResources().getColor(R.color.white));
            data.setValueTextSize(13f);

            // set data
            chart.setData(data);

        }
    }


    /**
     * Rebuilds every row from scratch for indices 0 to num, so num + 1 segments. Beans at indices
     * still inside treadmillBeanListSaved are reused as the same objects; others start at 5
     * minutes and 3.0 (unit 1) or 5.0. The view tag holds the index used by the tap handler to
     * find its bean.
     */
    private void addSegmentation(int num) {
        container.removeAllViews();
        treadmillBeanList = new ArrayList<>();
        paceSegmentationViewList = new ArrayList<>();
        for (int i = 0; i <= num; i++) {
            View paceSegmentation = getLayoutInflater().inflate(R.layout.li_pace_segmentation,
                    container, false);
            paceSegmentation.setTag(i);
            paceSegmentationViewList.add(paceSegmentation);
            PaceResponse.TreadmillBean treadmillBean = new PaceResponse.TreadmillBean();
            if (treadmillBeanListSaved != null) {
                if (i >= treadmillBeanListSaved.size()) {
                    treadmillBean.setTime(60 * 5);
                    // Default speed follows the unit setting: 3.0 with unit 1, else 5.0.
                    if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                        treadmillBean.setSpeed(3.0);
                    } else {
                        treadmillBean.setSpeed(5.0);
                    }
                } else {
                    treadmillBean = treadmillBeanListSaved.get(i);
                }
            } else {
                treadmillBean.setTime(60 * 5);
                if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                    treadmillBean.setSpeed(3.0);
                } else {
                    treadmillBean.setSpeed(5.0);
                }
            }

            String paceMins = getResources().getString(R.string.Mins);
            String paceMPH = getResources().getString(R.string.MPH);
            String paceKPH = getResources().getString(R.string.KPH);
            treadmillBeanList.add(treadmillBean);
            String paceSpeed = getResources().getString(R.string.Speed);
            String paceTime = getResources().getString(R.string.Time);
            time_title.setText(paceTime + " (" + paceMins + ")");
            unit = paceSegmentation.findViewById(R.id.unit);
            // The unit also sets speedSpacer and speedStart, which the speed picker and section
            // save rely on; the values are rewritten on every row and are the same each time.
            if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                unit.setText(" " + paceMPH);
                speed_title.setText(paceSpeed + " (" + paceMPH + ")");
                speedSpacer = 4;
                speedStart = 0.4f;
            } else {
                unit.setText(" " + paceKPH);
                speed_title.setText(paceSpeed + " (" + paceKPH + ")");
                speedSpacer = 7;
                speedStart = 0.7f;
            }
            DecimalFormat df = new DecimalFormat("0.0");
            final TextView segmentId = paceSegmentation.findViewById(R.id.segment_id);
            segmentId.setText(String.valueOf(i + 1));
            final TextView text_km = paceSegmentation.findViewById(R.id.text_km);
            text_km.setText(String.valueOf(df.format(treadmillBean.getRealSpeed())));
            final TextView text_min = paceSegmentation.findViewById(R.id.text_min);
            // Stored time is in seconds and shown in whole minutes by integer division, so 330
            // shows as 5.
            text_min.setText(String.valueOf(treadmillBean.getTime() / 60));


            container.addView(paceSegmentation);

            paceSegmentation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stored before the connection checks so section save edits the tapped row.
                    currentSection = (int) v.getTag();


                    if (checkBleDeviceNotConnect()) {
                        Helper.log(TAG, "Pace segmentation click : No BLE device connected, show scan activity");
                        startScanActivity();
                        return;
                    }
                    if (!isSupportedEquipment()) {
                        Helper.log(TAG, "Pace segmentation click : not Support FTMS type");
                        JhtConnectManager.getInstance().disconnectFtms();
                        startScanActivity();
                        return;
                    }

                    // Without a reported speed range the maximum defaults to 20; with unit 1 the
                    // device maximum is divided by 1.609344 (km per mile), and the
                    // IllegalAccessException path sets the maximum to 0.
                    float realMaxSpeed = 20f;
                    if (JhtConnectManager.getInstance().getRangeSpeed() != null) {
                        double realMaxSpeedBeforeRound = 0;
                        if (profileData.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                            try {
                                realMaxSpeedBeforeRound = Helper.div(JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed(), 1.609344f, 1);
                                realMaxSpeed = (float) realMaxSpeedBeforeRound;
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                                realMaxSpeed = 0f;
                            }
                        } else {
                            realMaxSpeedBeforeRound = JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed();
                            realMaxSpeed = (float) realMaxSpeedBeforeRound;
                        }
                    }

                    // Counts 0.1 steps from the lowest speed up to the maximum: 20 km/h gives 200
                    // - 7 = 193 entries, the last labelled 193 * 0.1 + 0.7 = 20.0.
                    speedTotal = (int) ((float) (realMaxSpeed / 0.1f)) - speedSpacer;

                    float realMaxInclination = 0;
                    if (JhtConnectManager.getInstance().getRangeInclination() != null) {
                        realMaxInclination = (float) JhtConnectManager.getInstance().getRangeInclination().getRealMaxInclination();
                    }
                    inclineTotal = (int) ((float) (realMaxInclination / 0.1f));



                    DecimalFormat df = new DecimalFormat("0.0");
                    final String[] speed_num_picker_values = new String[speedTotal];
                    for (int i = 1; i <= speedTotal; i++) {
                        // Label i is i * 0.1 + speedStart, so picker index i - 1 shows the same
                        // speed that section save computes for it.
                        speed_num_picker_values[i - 1] = String.valueOf(df.format(i * 0.1 + speedStart));
                    }

                    speed_picker.setMinValue(0);
                    speed_picker.setMaxValue(speed_num_picker_values.length - 1);
                    speed_picker.setDisplayedValues(speed_num_picker_values);
                    speed_picker.setValue(1);
                    speed_picker.setWrapSelectorWheel(false);
                    speed_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    speed_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        }
                    });

                    // Inverse of the picker mapping applied to the row's shown speed: 5.0 km/h
                    // gives 50 - 1 - 7 = 42.
                    int default_value = (int) ((Helper.numberFormatFloat(text_km.getText().toString()) / 0.1f) - 1 - speedSpacer);
                    speed_picker.setValue(default_value);


                    final String[] time_num_picker_values = new String[segmentTimeTotal];
                    for (int i = 1; i <= segmentTimeTotal; i++) {
                        time_num_picker_values[i - 1] = String.valueOf(i);
                    }
                    time_picker.setMinValue(0);
                    time_picker.setMaxValue(time_num_picker_values.length - 1);
                    time_picker.setDisplayedValues(time_num_picker_values);
                    time_picker.setValue(1);
                    time_picker.setWrapSelectorWheel(false);
                    time_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    time_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        }
                    });


                    section_view.setVisibility(View.VISIBLE);
                    TextView section_title = section_view.findViewById(R.id.section_title);
                    section_title.setText("Section " + ((int) v.getTag() + 1));
                    // Time picker index is minutes minus one, e.g. 300 seconds gives index 4.
                    time_picker.setValue(treadmillBeanList.get((int) v.getTag()).getTime() / 60 - 1);
                }
            });
        }
    }

    /**
     * Expands segments into one point per minute with a running x index; segments of 5 and 3
     * minutes give 8 rows, x 0 to 7, the first 5 at the first segment's speed. Time below 60
     * seconds adds no rows.
     */
    private void drawLine() {
        int totalSize = 0;
        for (int i = 0; i < treadmillBeanList.size(); i++) {
            totalSize = totalSize + treadmillBeanList.get(i).getTime() / 60;
        }
        Helper.log(TAG, "-=-=-=-=-totalSize-=-=-=-" + totalSize);
        line1 = new float[totalSize][2];
        int a = 0;
        for (int i = 0; i < treadmillBeanList.size(); i++) {
            Helper.log(TAG, "-=-=-=-=-getTime=-=-=" + i + "-=-=-=-" + treadmillBeanList.get(i).getTime() / 60);
            for (int b = 0; b < treadmillBeanList.get(i).getTime() / 60; b++) {
                line1[a + b][0] = a + b;
                line1[a + b][1] = (float) treadmillBeanList.get(i).getRealSpeed();
                Helper.log(TAG, "-=-=-=-speed=-=-=" + b + "-=-==-=" + treadmillBeanList.get(i).getRealSpeed());
            }
            a = a + treadmillBeanList.get(i).getTime() / 60;
        }
        Helper.log(TAG, "line1++++++++++=" + Arrays.deepToString(line1));

        setData();
        chart.invalidate();
    }

    /**
     * True when no FTMS device is known or it is not connected.
     */
    private boolean checkBleDeviceNotConnect() {
        return JhtConnectManager.getInstance().getFtmsDevice() == null ||
                !JhtConnectManager.getInstance().isFtmsConnected();
    }

    /**
     * Calls getFtmsDevice() without a null check, so each caller first makes sure
     * checkBleDeviceNotConnect is false. A null machine-type list accepts any device.
     */
    private boolean isSupportedEquipment() {
        if (currentMachineType != null) {
            for (int j = 0; j < currentMachineType.size(); j++) {
                // 머신타입이 같은지 비교
                if (currentMachineType.get(j).getBMACHINETYPE().compareTo(JhtConnectManager.getInstance().getFtmsDevice().getJhtType().toString()) == 0) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Opens the equipment scan screen on top; this activity stays in the back stack.
     */
    private void startScanActivity() {
        Intent intent = new Intent(mContext, EquipmentScanActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Default of 20 when no speed range is reported, used only for the local label array
        // below.
        float realMaxSpeed = 20f;
        if (JhtConnectManager.getInstance().getRangeSpeed() == null) {

        } else {
            double realMaxSpeedBeforeRound = 0;
            realMaxSpeedBeforeRound = JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed();
            realMaxSpeed = (float) realMaxSpeedBeforeRound;
        }
        final String[] segment_num_picker_values = new String[(int) realMaxSpeed];
        for (int i = 1; i <= (int) realMaxSpeed; i++) {
            segment_num_picker_values[i - 1] = String.valueOf(i);
        }
        // onResume also runs right after onCreate, so this rebuild replaces the rows built there
        // and picks up whatever start last wrote to "pace_segmentation".
        treadmillBeanList = new ArrayList<>();
        paceSegmentationViewList = new ArrayList<>();

        if (SPUtils.getInstance().decryptString("pace_segmentation") != null) {
            PaceResponse.TreadmillBean[] treadmillBeans = new Gson().fromJson(SPUtils.getInstance().decryptString("pace_segmentation"), PaceResponse.TreadmillBean[].class);
            List<PaceResponse.TreadmillBean> lastBean = Arrays.asList(treadmillBeans);
            if (lastBean.size() > 0) {
                boolean unSupportedValue = false;

                // saved speeds are only checked against a connected, supported device
                if (!checkBleDeviceNotConnect() && isSupportedEquipment()) {
                    for (PaceResponse.TreadmillBean bean : lastBean) {
                        if (JhtConnectManager.getInstance().getRangeSpeed() != null) {
                            if (bean.getSpeed() > JhtConnectManager.getInstance().getRangeSpeed().getRealMaxSpeed()) {
                                unSupportedValue = true;
                                break;
                            }
                        }
                    }
                }

                if (unSupportedValue) {
                    addSegmentation(1);
                    segment_num_txt.setText("2");
                } else {
                    treadmillBeanListSaved = new ArrayList<>(lastBean);
                    addSegmentation(treadmillBeanListSaved.size() - 1);
                    segment_num_txt.setText(String.valueOf(lastBean.size()));
                }
            } else {
                addSegmentation(1);
                segment_num_txt.setText("2");
            }
        } else {
            addSegmentation(1);
            segment_num_txt.setText("2");
        }

        // The popup views are looked up in the start handler, so this block needs that handler to
        // have run on this instance.
        if (connectFail) {
            if (connectFailType != 0) {
                tvFailTitle.setText(R.string.ConnectingFailed);
                description_fail.setText(R.string.ConnectingFailSummary2);
                try_again_btn.setText(R.string.Ok);
            } else {
                tvFailTitle.setText(R.string.StartWorkoutFailed);
                description_fail.setText(R.string.ConnectingFailSummary1);
                try_again_btn.setText(R.string.TryAgain);
            }

            connect_fail_popup.setVisibility(View.VISIBLE);
            // Cleared so the popup appears once per failure, not on every resume.
            connectFail = false;
        }
    }

    /**
     * Equipment from stored devices keyed by address, looked up with the connected device's
     * address to find its image.
     */
    private Map<String, BleEquipmentEntity> map = new HashMap<>();

    /**
     * Later entries with the same address overwrite earlier ones; an empty or missing list leaves
     * the map unchanged.
     */
    private void getLocalBle() {
        String ftmsDevices = SPUtils.getInstance().decryptString("ftms_devices");
        List<BleEquipmentEntity> deviceList = new Gson().fromJson(ftmsDevices,
                new TypeToken<List<BleEquipmentEntity>>() {
                }.getType());
        if (deviceList != null && deviceList.size() > 0) {
            if (map == null) {
                map = new HashMap<>();
            }
            for (BleEquipmentEntity device : deviceList) {
                map.put(device.getAddress(), device);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Required by OnChartValueSelectedListener; selecting a chart value has no effect here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
