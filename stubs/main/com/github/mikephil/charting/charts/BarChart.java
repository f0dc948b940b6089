/*
 * Stand-in for MPAndroidChart's BarChart (not served): a chart of bar data, drawn by a BarChartRenderer.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/**
 * A bar chart that sets up its renderer and half-bar x padding in every constructor; unlike the
 * library, it sets no highlighter and has no full-bar setter, so that stays false.
 */
public class BarChart extends Chart<BarData> implements BarDataProvider {

    private boolean mDrawBarShadow;
    private boolean mHighlightFullBar;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRenderer = new BarChartRenderer(this, getAnimator(), getViewPortHandler());
        getXAxis().setSpaceMin(0.5f);
        getXAxis().setSpaceMax(0.5f);
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBar;
    }
}
