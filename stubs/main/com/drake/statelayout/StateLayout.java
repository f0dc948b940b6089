/*
 * Stand-in for StateLayout (com.drake.statelayout, not served): a FrameLayout that shows either its content (the
 * children from XML) or its empty view, inflated from the layout named by app:empty_layout.
 */
package com.drake.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows either the children it was inflated with or one empty view, inflated on the first
 * showEmpty; unlike the library's StateLayout, it has no loading or error state.
 */
public class StateLayout extends FrameLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private int mEmptyLayout = View.NO_ID;
    private View mEmptyView;
    private final List<View> mContent = new ArrayList<>();
    private Function2<? super View, Object, Unit> mOnEmpty;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            mEmptyLayout = attrs.getAttributeResourceValue(APP_NS, "empty_layout", View.NO_ID);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            mContent.add(getChildAt(i));
        }
    }

    /** block runs on the empty view, with the tag given to showEmpty, each time the empty view is shown. */
    public StateLayout onEmpty(Function2<? super View, Object, Unit> block) {
        mOnEmpty = block;
        return this;
    }

    public void showContent(Object tag) {
        setContentVisibility(View.VISIBLE);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void showEmpty(Object tag) {
        if (mEmptyView == null) {
            if (mEmptyLayout == View.NO_ID) {
                throw new IllegalStateException("StateLayout has no empty_layout");
            }
            mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyLayout, this, false);
            addView(mEmptyView);
        }
        setContentVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        if (mOnEmpty != null) {
            mOnEmpty.invoke(mEmptyView, tag);
        }
    }

    private void setContentVisibility(int visibility) {
        for (View view : mContent) {
            view.setVisibility(visibility);
        }
    }
}
