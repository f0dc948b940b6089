/*
 * Stand-in for MPAndroidChart's Fill (not served): a gradient fill from a start to an end colour.
 */
package com.github.mikephil.charting.utils;

public class Fill {

    private final int[] mGradientColors;

    public Fill(int startColor, int endColor) {
        mGradientColors = new int[]{startColor, endColor};
    }

    public int[] getGradientColors() {
        return mGradientColors;
    }
}
