/*
 * Stand-in for MPAndroidChart's AxisBase (not served): the settings of an axis, and its range (set by the app, or
 * taken from the data).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Keeps the axis settings, and calculate gives the axis its range.
 */
public abstract class AxisBase extends ComponentBase {

    private ValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mCenterAxisLabels;
    private int mGridColor = Color.GRAY;
    private int mLabelCount = 6;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private float mSpaceMin;
    private float mSpaceMax;
    private boolean mCustomAxisMin;
    private boolean mCustomAxisMax;
    private float mAxisMinimum;
    private float mAxisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    /** Grid lines are drawn solid. */
    public void disableGridDashedLine() {
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    /** between 2 and 25 */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(count, 25));
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Sets the range from the data's, where the app set none, widened by the axis' spaces. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        // An empty or reversed range becomes min to min + 1, so all values 5 with no spaces give 5
        // to 6. The library instead widens an empty range by 1 on each side, giving 4 to 6.
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }
}
