/*
 * Stand-in for MPAndroidChart's ChartAnimator (not served): the animation phases the renderer reads; the stand-in
 * does not animate, so both stay at 1 (fully drawn).
 */
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
