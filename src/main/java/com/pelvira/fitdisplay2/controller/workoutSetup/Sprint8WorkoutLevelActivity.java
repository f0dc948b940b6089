/*
 * Lets the user pick a Sprint 8 level within a block of five. For that level it shows the warmup,
 * sprint interval, active recovery and cooldown targets, and it can save the choice back. The
 * starting level comes from Sprint8Activity, and its block of five decides the tab labels. Each
 * tab selection recomputes currentLevel and calls updateText. updateText takes the bike, ascent or
 * treadmill list from Sprint8WorkoutSetupActivity.workoutdata by machine type, and
 * getMinValue/getMaxValue scan that same list for the sprint range. The bar chart is filled with
 * random values that do not depend on the level.
 */
package com.pelvira.fitdisplay2.controller.workoutSetup;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.pelvira.ble.JhtConnectManager;
import com.pelvira.ble.constant.FtmsType;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.BaseActivity;
import com.pelvira.fitdisplay2.controller.workout.Sprint8Activity;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.Spring8Response;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.ChartMarkerView;
import com.pelvira.fitdisplay2.view.RoundedBarChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Sprint8WorkoutLevelActivity extends BaseActivity implements OnChartValueSelectedListener {

    /**
     * Positions inside one level's step list: index 0 is read as warmup, index 2 as active
     * recovery and the last item as cooldown. Lists shorter than MIN_SPRINT8_ITEMS are logged as
     * bad data.
     */
    private static final int RECOVERY_INDEX = 2;
    private static final int MIN_SPRINT8_ITEMS = 4;
    private static final int WARMUP_INDEX = 0;
    /**
     * Light typeface loaded from assets in onCreate and applied to the legend, both axes and bar
     * value labels; it is null until onCreate runs.
     */
    protected Typeface tfLight;
    /**
     * Level currently shown, 1-based and equal to spacer + tab position + 1. updateText indexes
     * the level lists with currentLevel - 1, and the save button writes it to Sprint8Activity.
     */
    private int currentLevel;
    /**
     * Profile parsed from the encrypted "userData" preference; updateText reads its unit setting
     * to choose MPH or KPH.
     */
    private ProfileData data;
    private TextView warmup_text, active_recovery_text, sprint_interval_text, cooldown_text;
    private View save_btn, close_btn;
    private RoundedBarChart chart;
    /**
     * Level offset of the first tab, one of 0, 5, 10 or 15, so tab position p stands for level
     * spacer + p + 1.
     */
    private int spacer = 0;
    private TabLayout tab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint8_workout_level);
        tfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        active_recovery_text = findViewById(R.id.active_recovery_text);
        sprint_interval_text = findViewById(R.id.sprint_interval_text);
        warmup_text = findViewById(R.id.warmup_text);
        cooldown_text = findViewById(R.id.cooldown_text);

        save_btn = findViewById(R.id.save_btn);
        // Save commits the picked level to Sprint8Activity, then asks the setup screen, reached
        // through its static ct field, to refresh its level text, then closes. The cast assumes ct
        // holds a Sprint8WorkoutSetupActivity.
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Update activity level to level picked
                Sprint8Activity.setLevel(currentLevel);

                //Update text on Setup Screen for level and intensity
                ((Sprint8WorkoutSetupActivity) Sprint8WorkoutSetupActivity.ct).setLevel();

                Sprint8WorkoutLevelActivity.this.finish();
            }
        });
        close_btn = findViewById(R.id.close_btn);
        // Close finishes without writing currentLevel, so Sprint8Activity keeps its previous
        // level.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sprint8WorkoutLevelActivity.this.finish();
            }
        });
        // The profile must be parsed before updateText runs below, because the treadmill branch
        // reads the unit setting from data.
        String userData = SPUtils.getInstance().decryptString("userData");
        data = new Gson().fromJson(userData, ProfileData.class);
        //根據選定的level決定顯示哪五個作為當前level
        if (Sprint8Activity.getLevel() < 6) {
            spacer = 0;
        } else if (Sprint8Activity.getLevel() < 11) {
            spacer = 5;
        } else if (Sprint8Activity.getLevel() < 16) {
            spacer = 10;
        } else if (Sprint8Activity.getLevel() < 21) {
            spacer = 15;
        }


        tab = findViewById(R.id.tab);
        //顯示五個level
        switch (spacer) {
            case 0:
                tab.getTabAt(0).setText("1");
                tab.getTabAt(1).setText("2");
                tab.getTabAt(2).setText("3");
                tab.getTabAt(3).setText("4");
                tab.getTabAt(4).setText("5");
                break;
            case 5:

                tab.getTabAt(0).setText("6");
                tab.getTabAt(1).setText("7");
                tab.getTabAt(2).setText("8");
                tab.getTabAt(3).setText("9");
                tab.getTabAt(4).setText("10");
                break;
            case 10:

                tab.getTabAt(0).setText("11");
                tab.getTabAt(1).setText("12");
                tab.getTabAt(2).setText("13");
                tab.getTabAt(3).setText("14");
                tab.getTabAt(4).setText("15");
                break;
            case 15:

                tab.getTabAt(0).setText("16");
                tab.getTabAt(1).setText("17");
                tab.getTabAt(2).setText("18");
                tab.getTabAt(3).setText("19");
                tab.getTabAt(4).setText("20");
                break;

        }
        // Each selection maps the tab position back to an absolute level and then refreshes the
        // four target texts. For example, position 3 with spacer 10 gives level 14.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabssss) {
                switch (tabssss.getPosition()) {
                    case 0:
                        Helper.log(TAG, "ATab0");

                        currentLevel = spacer + 1;
                        break;
                    case 1:
                        Helper.log(TAG, "ATab1");
                        currentLevel = spacer + 2;
                        break;
                    case 2:
                        Helper.log(TAG, "ATab2");
                        currentLevel = spacer + 3;
                        break;
                    case 3:
                        Helper.log(TAG, "ATab3");
                        currentLevel = spacer + 4;
                        break;
                    case 4:
                        Helper.log(TAG, "ATab4");
                        currentLevel = spacer + 5;
                        break;
                }
                updateText();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Helper.log(TAG, "Unselected");
            }

            // Tapping the tab that is already selected only logs and does not recompute
            // currentLevel or the texts.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Helper.log(TAG, "Reselected");
            }
        });
        // Selects the tab for the stored level; level 13 with spacer 10 selects position 2.
        // Because the listener is already attached, this can fire onTabSelected, which sets
        // currentLevel and the texts.
        tab.getTabAt(Sprint8Activity.getLevel() - 1 - spacer).select();

        // Set here as well because TabLayout already selects position 0 by default. Selecting it
        // again fires only onTabReselected, so without these two lines the texts would not be
        // filled.
        currentLevel = Sprint8Activity.getLevel();
        updateText();

        // The chart is set up after the texts; its selection callbacks onValueSelected and
        // onNothingSelected are empty.
        chart = findViewById(R.id.chart1);
        chart.setOnChartValueSelectedListener(this);


        chart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        // The marker view draws a popup for a highlighted bar; setChartView lets it keep itself
        // within the chart bounds.
        ChartMarkerView mv = new ChartMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // The legend sits inside the chart at the top right, stacked vertically, in small light
        // text.
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setTypeface(tfLight);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(tfLight);
        // Granularity 1 keeps x labels at whole steps, and the formatter truncates each label to
        // an int, so 3.0 shows as "3".
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });


        // The left axis starts at zero and leaves 35 percent headroom above the tallest bar; the
        // right axis is hidden.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(tfLight);
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        // Draws 17 random bars with heights below 10.5; the values are not taken from workoutdata.
        setData(17, 9.5f);
        chart.invalidate();
    }

    /**
     * Builds count entries at x = 1 .. count with random heights in [0, range + 1); count 17 and
     * range 9.5 give x 1..17 and heights below 10.5. If the chart already has a data set, only
     * that set's values are swapped and the chart is notified. Otherwise it creates the set, its
     * gradient fills and the BarData.
     */
    private void setData(int count, float range) {
        float start = 1f;
        ArrayList<BarEntry> yVals = new ArrayList<>();

        //Sets graph numbers
        for (int i = (int) start; i < start + count; i++) {
            float val = (float) (Math.random() * (range + 1));
            yVals.add(new BarEntry(i, val));
        }

        // The reuse path keeps the existing set's fills and styling and replaces only the entries.
        // Both notify calls then let the data and the chart recompute from the new values.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            BarDataSet set1;
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);

            set1.setValues(yVals);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals, "The year 2017");
            set1.setDrawIcons(false);
            //Add custom colors for each bar
            int startColor1 = ContextCompat.getColor(this, R.color.lightBlue);
            int endColor1 = ContextCompat.getColor(this, R.color.darkblue);

            List<Fill> gradientFills = new ArrayList<>();
            // Adds count * 4 identical gradient fills, 68 for count 17, which is at least one per
            // bar, each running from lightBlue to darkblue.
            for (int j = 0; j < count * 4; j++) {
                gradientFills.add(new Fill(startColor1, endColor1));
            }
            set1.setFills(gradientFills);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(tfLight);
            // Bar width is in x-axis units, so 0.3 leaves gaps between bars spaced one unit apart.
            data.setBarWidth(0.3f);

            chart.setData(data);
        }
    }

    /**
     * Updates warmup, cooldown, active recovery and sprint interval texts for the current level
     */
    private void updateText() {
        // Formats treadmill speeds to one decimal place; the resistance values below are cast to
        // int instead, so 7.9 shows as 7.
        DecimalFormat intervalDecimalFormatter = new DecimalFormat("0.0");

        // With no FTMS device connected, the screen falls back to treadmill data and speed units.
        FtmsType machineTypeTemp = (null == JhtConnectManager.getInstance().getFtmsDevice()) ? FtmsType.Treadmill : JhtConnectManager.getInstance().getFtmsDevice().getJhtType();
        if (machineTypeTemp == FtmsType.IndoorBike || machineTypeTemp == FtmsType.CrossTrainer) {
            // The lists are per level at index currentLevel - 1, so level 1 reads item 0; cross
            // trainers share the bike table.
            List<Spring8Response.BikeBean> bean = Sprint8WorkoutSetupActivity.workoutdata.getBike().get(currentLevel - 1);
            // A short list is only logged; the reads below still index items 0 and 2 and the last
            // one.
            if (bean.size() < MIN_SPRINT8_ITEMS) {
                Helper.log(TAG, "Error sprint 8 json : Bike data error");
            }
            String resistanceMetricTemp = getResources().getString(R.string.Resistance);
            final double warmupResistance = bean.get(WARMUP_INDEX).getResistance();
            final double recoveryResistance = bean.get(RECOVERY_INDEX).getResistance();
            final double cooldownResistance = bean.get(bean.size() - 1).getResistance();
            final double minResistance = getMinValue(machineTypeTemp);
            final double maxResistance = getMaxValue(machineTypeTemp);
            warmup_text.setText(resistanceMetricTemp + " " + (int) warmupResistance);
            // The sprint range spans from getMinValue (odd-index items only) to getMaxValue (all
            // items); resistances 3, 12, 4, 14, 3 give "12 - 14".
            sprint_interval_text.setText(resistanceMetricTemp + " " + (int) minResistance + " - " + (int) maxResistance);
            active_recovery_text.setText(resistanceMetricTemp + " " + (int) recoveryResistance);
            cooldown_text.setText(resistanceMetricTemp + " " + (int) cooldownResistance);
        } else if (machineTypeTemp == FtmsType.AscentTrainer) {
            // Ascent trainers use their own table but the same index layout and resistance text
            // format as the bike branch.
            List<Spring8Response.AscentBean> bean = Sprint8WorkoutSetupActivity.workoutdata.getAscent().get(currentLevel - 1);
            if (bean.size() < MIN_SPRINT8_ITEMS) {
                Helper.log(TAG, "Error sprint 8 json : AscentTrainer data error");
            }
            final String resistanceMetricTemp = getResources().getString(R.string.Resistance);
            final double warmupResistance = bean.get(WARMUP_INDEX).getResistance();
            final double recoveryResistance = bean.get(RECOVERY_INDEX).getResistance();
            final double cooldownResistance = bean.get(bean.size() - 1).getResistance();
            final double minResistance = getMinValue(machineTypeTemp);
            final double maxResistance = getMaxValue(machineTypeTemp);
            warmup_text.setText(resistanceMetricTemp + " " + (int) warmupResistance);
            sprint_interval_text.setText(resistanceMetricTemp + " " + (int) minResistance + " - " + (int) maxResistance);
            active_recovery_text.setText(resistanceMetricTemp + " " + (int) recoveryResistance);
            cooldown_text.setText(resistanceMetricTemp + " " + (int) cooldownResistance);
        } else {
            // Treadmill branch: stored speeds are treated as miles per hour, shown unchanged when
            // the profile's unit setting is 1 and converted otherwise.
            List<Spring8Response.TreadmillBean> bean = Sprint8WorkoutSetupActivity.workoutdata.getTreadmill().get(currentLevel - 1);

            if (bean.size() < MIN_SPRINT8_ITEMS) {
                Helper.log(TAG, "Error sprint 8 json : Treadmill data error");
            }
            final String speedMetricTemp;
            final double warmupSpeed;
            final double recoverySpeed;
            final double cooldownSpeed;
            final double minSpeed;
            final double maxSpeed;
            if (data.getData().getUser().getSetting().getUnitOfMeasurement() == 1) {
                speedMetricTemp = getString(R.string.MPH);
                warmupSpeed = bean.get(WARMUP_INDEX).getSpeed();
                recoverySpeed = bean.get(RECOVERY_INDEX).getSpeed();
                cooldownSpeed = bean.get(bean.size() - 1).getSpeed();
                minSpeed = getMinValue(machineTypeTemp);
                maxSpeed = getMaxValue(machineTypeTemp);
            } else {
                speedMetricTemp = getString(R.string.KPH);
                // Multiplies by the miles-to-kilometres factor, so 5.0 becomes 8.04672 and is
                // formatted as "8.0" KPH.
                warmupSpeed = bean.get(WARMUP_INDEX).getSpeed() * 1.6093440055847168;
                recoverySpeed = bean.get(RECOVERY_INDEX).getSpeed() * 1.6093440055847168;
                cooldownSpeed = bean.get(bean.size() - 1).getSpeed() * 1.6093440055847168;
                minSpeed = getMinValue(machineTypeTemp) * 1.6093440055847168;
                maxSpeed = getMaxValue(machineTypeTemp) * 1.6093440055847168;
            }

            // Here each text puts the number before the unit, unlike the resistance texts, which
            // lead with the label.
            warmup_text.setText(intervalDecimalFormatter.format(warmupSpeed) + " " + speedMetricTemp);
            sprint_interval_text.setText(intervalDecimalFormatter.format(minSpeed) + " - " + intervalDecimalFormatter.format(maxSpeed) + " " + speedMetricTemp);
            active_recovery_text.setText(intervalDecimalFormatter.format(recoverySpeed) + " " + speedMetricTemp);
            cooldown_text.setText(intervalDecimalFormatter.format(cooldownSpeed) + " " + speedMetricTemp);
        }
    }

    /**
     * Returns the largest resistance (bike, cross trainer, ascent) or speed (treadmill) over all
     * items of the current level, including warmup and cooldown. It starts from 0, so an empty
     * list or all non-positive values give 0. It reads currentLevel, so it must be called after
     * any change to that field.
     */
    private double getMaxValue(FtmsType machineTypeTemp) {
        double maxResistance = 0;
        double maxSpeed = 0;
        if (machineTypeTemp == FtmsType.IndoorBike || machineTypeTemp == FtmsType.CrossTrainer) {
            List<Spring8Response.BikeBean> bean = Sprint8WorkoutSetupActivity.workoutdata.getBike().get(currentLevel - 1);

            for (int x = 0; x < bean.size(); x++) {
                Helper.log(TAG, "maxResistance===" + x + "==" + maxResistance + "currentLevel==" + currentLevel);
                if (bean.get(x).getResistance() > maxResistance) {
                    maxResistance = bean.get(x).getResistance();
                }

            }
            return maxResistance;
        } else if (machineTypeTemp == FtmsType.AscentTrainer) {
            List<Spring8Response.AscentBean> bean = Sprint8WorkoutSetupActivity.workoutdata.getAscent().get(currentLevel - 1);

            for (int x = 0; x < bean.size(); x++) {
                Helper.log(TAG, "maxResistance===" + x + "==" + maxResistance + "currentLevel==" + currentLevel);
                if (bean.get(x).getResistance() > maxResistance) {
                    maxResistance = bean.get(x).getResistance();
                }

            }
            return maxResistance;
        } else {
            List<Spring8Response.TreadmillBean> bean = Sprint8WorkoutSetupActivity.workoutdata.getTreadmill().get(currentLevel - 1);


            for (int x = 0; x < bean.size(); x++) {
                Helper.log(TAG, "maxSpeed===" + x + "==" + maxSpeed + "currentLevel==" + currentLevel);
                if (bean.get(x).getSpeed() > maxSpeed) {
                    maxSpeed = bean.get(x).getSpeed();
                }
            }

            return maxSpeed;

        }

    }

    /**
     * Returns the smallest resistance or speed among odd-index items of the current level, so
     * warmup (index 0) and recovery (index 2) never count; speeds 3, 9, 4, 10, 3 give 9. With
     * fewer than two items nothing is compared and Integer.MAX_VALUE is returned.
     */
    private double getMinValue(FtmsType machineTypeTemp) {
        double minResistance = Integer.MAX_VALUE;
        double minSpeed = Integer.MAX_VALUE;
        if (machineTypeTemp == FtmsType.IndoorBike || machineTypeTemp == FtmsType.CrossTrainer) {
            List<Spring8Response.BikeBean> bean = Sprint8WorkoutSetupActivity.workoutdata.getBike().get(currentLevel - 1);

            for (int x = 0; x < bean.size(); x++) {
                Helper.log(TAG, "minResistance==" + x + "==" + minResistance + "currentLevel==" + currentLevel);
                // Only positions 1, 3, 5 and so on are compared; even positions are skipped even
                // when their values are smaller.
                if (x % 2 == 1) {
                    if (bean.get(x).getResistance() < minResistance) {
                        minResistance = bean.get(x).getResistance();
                    }
                }

            }
            return minResistance;
        } else if (machineTypeTemp == FtmsType.AscentTrainer) {
            List<Spring8Response.AscentBean> bean = Sprint8WorkoutSetupActivity.workoutdata.getAscent().get(currentLevel - 1);

            for (int x = 0; x < bean.size(); x++) {
                Helper.log(TAG, "minResistance==" + x + "==" + minResistance + "currentLevel==" + currentLevel);
                if (x % 2 == 1) {
                    if (bean.get(x).getResistance() < minResistance) {
                        minResistance = bean.get(x).getResistance();

                    }
                }

            }
            return minResistance;
        } else {
            List<Spring8Response.TreadmillBean> bean = Sprint8WorkoutSetupActivity.workoutdata.getTreadmill().get(currentLevel - 1);

            for (int x = 0; x < bean.size(); x++) {
                Helper.log(TAG, "minSpeed===" + x + "==" + minSpeed + "currentLevel==" + currentLevel);
                if (x % 2 == 1) {
                    if (bean.get(x).getSpeed() < minSpeed) {
                        minSpeed = bean.get(x).getSpeed();
                    }
                }
            }
            return minSpeed;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animation as this screen leaves the foreground.
        overridePendingTransition(0, 0);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both orientation branches are empty, so the call to super is the only effect.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }

    /**
     * Bar taps only show the marker; this callback and onNothingSelected do nothing.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
