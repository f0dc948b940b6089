/*
 * Stand-in for MPAndroidChart's IMarker (not served): a view a chart shows over a selected value.
 */
package com.github.mikephil.charting.components;

public interface IMarker {
}
