/*
 * Stand-in for MPAndroidChart's BarDataSet (not served): bar entries with their fills and bar settings.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Fill;

import java.util.List;

/**
 * Bar settings keep the library's defaults and only the fills can be set; getFills gives null
 * until setFills.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private List<Fill> mFills;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private float mBarBorderWidth;
    private int mBarBorderColor = Color.BLACK;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
        setHighLightColor(Color.BLACK);
    }

    public void setFills(List<Fill> fills) {
        mFills = fills;
    }

    @Override
    public List<Fill> getFills() {
        return mFills;
    }

    @Override
    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    @Override
    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }

    @Override
    public int getBarBorderColor() {
        return mBarBorderColor;
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }
}
