/*
 * Stand-in for MPAndroidChart's IBarDataSet (not served).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Fill;

import java.util.List;

/**
 * Declares fewer bar getters than the library.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {

    List<Fill> getFills();

    int getBarShadowColor();

    float getBarBorderWidth();

    int getBarBorderColor();

    int getHighLightAlpha();
}
