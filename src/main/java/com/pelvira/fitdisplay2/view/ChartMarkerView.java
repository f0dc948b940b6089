package com.pelvira.fitdisplay2.view;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker a chart shows over the selected bar, made from the given layout.
 */
public class ChartMarkerView extends MarkerView {

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
