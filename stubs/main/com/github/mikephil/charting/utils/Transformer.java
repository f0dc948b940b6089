/*
 * Stand-in for MPAndroidChart's Transformer (not served): maps chart values to pixels of the view port, linearly
 * from the value range the chart sets.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private final Matrix mMatrix = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Maps [xMin, xMax] x [yMin, yMax] onto the content rectangle, y growing upwards (or downwards if inverted). */
    public void prepareMatrix(float xMin, float xMax, float yMin, float yMax, boolean inverted) {
        RectF content = mViewPortHandler.getContentRect();
        float scaleX = xMax > xMin ? content.width() / (xMax - xMin) : 1f;
        float scaleY = yMax > yMin ? content.height() / (yMax - yMin) : 1f;
        mMatrix.reset();
        if (inverted) {
            mMatrix.setTranslate(-xMin, -yMin);
            mMatrix.postScale(scaleX, scaleY);
            mMatrix.postTranslate(content.left, content.top);
        } else {
            mMatrix.setTranslate(-xMin, -yMax);
            mMatrix.postScale(scaleX, -scaleY);
            mMatrix.postTranslate(content.left, content.top);
        }
    }

    public void pointValuesToPixel(float[] points) {
        mMatrix.mapPoints(points);
    }

    public void rectValueToPixel(RectF rect) {
        mMatrix.mapRect(rect);
    }
}
