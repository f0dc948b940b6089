/*
 * Stand-in for MPAndroidChart's Range (not served): the span of one value of a stacked bar.
 */
package com.github.mikephil.charting.highlight;

public final class Range {

    public float from;
    public float to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }
}
