/*
 * Stand-in for MPAndroidChart's BarBuffer (not served): the bars of a data set as left, top, right, bottom values.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Feeds each entry as a single bar and never splits stacked values, as the library does.
 */
public class BarBuffer {

    public float[] buffer;
    private int mIndex;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private float mBarWidth = 1f;
    private boolean mInverted;
    private int mDataSetIndex;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public int size() {
        return mIndex;
    }

    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * mPhaseX);
        // Grows the array when it is too small, where the library's buffer keeps its constructor
        // size.
        if (buffer.length < count * 4) {
            buffer = new float[count * 4];
        }
        mIndex = 0;
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY();
            float top = (mInverted ? y <= 0 : y >= 0) ? y : 0;
            float bottom = (mInverted ? y <= 0 : y >= 0) ? 0 : y;
            if (top > 0) {
                top *= mPhaseY;
            } else {
                bottom *= mPhaseY;
            }
            buffer[mIndex++] = e.getX() - half;
            buffer[mIndex++] = top;
            buffer[mIndex++] = e.getX() + half;
            buffer[mIndex++] = bottom;
        }
    }
}
