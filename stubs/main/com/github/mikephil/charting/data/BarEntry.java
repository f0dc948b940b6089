/*
 * Stand-in for MPAndroidChart's BarEntry (not served): the value of one bar (the app makes no stacked bars).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public boolean isStacked() {
        return false;
    }

    /** Sum of the positive values of a stacked bar. */
    public float getPositiveSum() {
        return 0f;
    }

    /** Sum of the negative values of a stacked bar, as a positive number. */
    public float getNegativeSum() {
        return 0f;
    }

    public Range[] getRanges() {
        return new Range[0];
    }
}
