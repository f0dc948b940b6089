/*
 * Extends the pull-to-refresh layout so that a gesture moving sideways past the touch slop is
 * never intercepted. The child then keeps the whole drag. The decision is made once per gesture,
 * from the down point, and is kept in mDeclined until the next down.
 */
package com.pelvira.fitdisplay2.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// a pull-to-refresh that leaves horizontal swipes to its children (pagers, sliders)
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mPrevX;
    private boolean mDeclined;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled touch slop is the distance in pixels a finger can move before the system
        // treats the touch as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                // Each new gesture starts undecided.
                mDeclined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal offset is measured. With a slop of 8 px, a move 10 px
                // sideways declines the gesture even if it went further down. Once declined, every
                // later move in the same gesture returns false without measuring again.
                if (mDeclined || Math.abs(event.getX() - mPrevX) > mTouchSlop) {
                    mDeclined = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
