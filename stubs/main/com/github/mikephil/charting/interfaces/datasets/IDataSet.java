/*
 * Stand-in for MPAndroidChart's IDataSet (not served): what the charts and renderers read from a data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A subset of the library's data set methods, without adding or removing entries.
 */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    T getEntryForXValue(float xValue, float closestToY);

    int getEntryIndex(T entry);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void calcMinMax();

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();

    int getHighLightColor();

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    void setValueTextColor(int color);

    void setValueTextSize(float size);

    void setValueTypeface(Typeface typeface);
}
