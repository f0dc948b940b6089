/*
 * Formats chart Y-axis values as whole numbers with thousands grouping, logging each value it
 * receives.
 */
package com.pelvira.fitdisplay2.controller;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pelvira.fitdisplay2.util.Helper;

import java.text.DecimalFormat;

/**
 * {@link ValueFormatter} for the Y axis; values below 5 get an empty label.
 */

class MyYAxisValueFormatter extends ValueFormatter {
    public static final String TAG = MyYAxisValueFormatter.class.getSimpleName();
    private DecimalFormat mFormat;

    public MyYAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        Helper.log(TAG, "Value==============" + value);
        // The cast truncates toward zero, so 4.9 gets no label while 5.0 does; the label formats
        // the original float, so 5.6 shows as "6".
        int valx = (int) value;
        if (valx < 5) {
            return "";
        } else {
            return mFormat.format(value);
        }
    }
}
