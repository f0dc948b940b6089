/*
 * Stand-in for MPAndroidChart's Chart and BarLineChartBase (not served): a View that keeps the data, axes, legend and
 * settings the app gives it, and draws the data through its renderer when it has one (no touch handling, no axis
 * or legend drawing, no animation).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Lays out the content area from the padding and the extra offsets alone, keeping no room for axis
 * labels or the legend as the library does. notifyDataSetChanged only recomputes the axis ranges.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected DataRenderer mRenderer;
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private OnChartValueSelectedListener mSelectionListener;
    private IMarker mMarker;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mHighlightPerDragEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private int mBorderColor = Color.BLACK;
    private int mMaxVisibleValueCount = 100;
    private float mExtraLeftOffset;
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Call after the data changed: recomputes the axis ranges. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mRenderer == null) {
            return;
        }
        mViewPortHandler.setContentRect(getPaddingLeft() + mExtraLeftOffset, getPaddingTop() + mExtraTopOffset,
                getWidth() - getPaddingRight() - mExtraRightOffset, getHeight() - getPaddingBottom() - mExtraBottomOffset);
        mLeftAxisTransformer.prepareMatrix(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum(), false);
        mRightAxisTransformer.prepareMatrix(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum(), false);
        mRenderer.drawData(canvas);
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /**
     * Always false here, where the library answers from the given axis' inverted setting.
     */
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /**
     * The marker is kept but never drawn, where the library draws it over a highlighted value.
     */
    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** between 0 (stops at once) and 1 (never stops) */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /**
     * The offsets are kept as given and used as pixels in onDraw, where the library converts them
     * from dp to pixels.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    /** The stand-in does not animate: the data is drawn whole at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }
}
