/*
 * Stand-in for MPAndroidChart's Utils (not served): dp to pixels with the display's density.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
