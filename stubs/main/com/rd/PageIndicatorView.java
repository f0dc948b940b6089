/*
 * Stand-in for PageIndicatorView (com.rd, not served): a row of dots that keeps a count (app:piv_count) and the
 * selected one.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Only piv_count is read; the library's other piv_ attributes, such as colours, radius
            // and animation type, have no effect here.
            mCount = attrs.getAttributeIntValue(APP_NS, "piv_count", 0);
        }
    }

    public void setSelection(int position) {
        if (mCount > 0) {
            position = Math.max(0, Math.min(position, mCount - 1));
        }
        if (position != mSelection) {
            mSelection = position;
            invalidate();
        }
    }

    public void setSelected(int position) {
        setSelection(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount == 0) {
            return;
        }
        float step = (float) getWidth() / mCount;
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, mPaint);
        }
    }
}
