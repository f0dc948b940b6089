/*
 * Reads screen sizes from the real display metrics and from the framework's system-bar dimension
 * resources. isShowNavBar combines both to tell whether a navigation bar takes screen space.
 */
package com.pelvira.fitdisplay2.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object DisplayUtils {

    // the whole screen, system bars included
    fun getScreenHeight(context: Context): Int {
        return realMetrics(context).heightPixels
    }

    fun getStatusBarHeight(context: Context): Int {
        return dimen(context, "status_bar_height")
    }

    fun getFullScreenNavHeight(context: Context): Int {
        return dimen(context, "navigation_bar_height")
    }

    // true when the navigation bar takes part of the screen
    fun isShowNavBar(context: Context): Boolean {
        // The real height includes the system bars, and the resource metrics give the app's area.
        // Suppose the real height is 2400 and the app gets 2274. The bar counts as shown only if
        // the framework also defines a non-zero navigation bar height.
        return realMetrics(context).heightPixels > context.resources.displayMetrics.heightPixels
                && getFullScreenNavHeight(context) > 0
    }

    private fun realMetrics(context: Context): DisplayMetrics {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        // getRealMetrics ignores system decorations, so it reports the full panel size.
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics
    }

    private fun dimen(context: Context, name: String): Int {
        // Looks up the named dimension in the framework ("android") package. A missing name gives
        // id 0, and then the result is 0 px.
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
