/*
 * Reserves a gap to the right of and/or below each RecyclerView item and paints a drawable into
 * that gap. getItemOffsets sizes the gap and onDraw fills it, and both use the drawable's
 * intrinsic width and height as the thickness. The orientation chosen through setOrientation
 * selects right gaps, bottom gaps or both. The header, footer and span flags drop the right gap
 * for certain items, and the last adapter item never gets a bottom gap.
 */
package net.cybelio.networklistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A {@link androidx.recyclerview.widget.RecyclerView.ItemDecoration}
 * that can be used as a divider between items of a
 * {@link androidx.recyclerview.widget.LinearLayoutManager} or
 * {@link androidx.recyclerview.widget.StaggeredGridLayoutManager}
 * or {@link androidx.recyclerview.widget.GridLayoutManager}
 * <p/>
 */
public class Divider extends RecyclerView.ItemDecoration {

    /**
     * A one-entry attribute list resolved against the context theme in the constructor, so the
     * default divider is the theme's list divider.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    /**
     * HORIZONTAL reserves right gaps and draws vertical bars, VERTICAL reserves bottom gaps and
     * draws horizontal lines, and ALL does both.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int ALL = -1;

    private Drawable mDivider;

    /**
     * Reused for every child in both draw passes, so drawing allocates no Rect per frame.
     */
    private final Rect mBounds = new Rect();

    private int mOrientation;

    /**
     * When true, lines cover only the padded area and the canvas is clipped to it; when false,
     * they span the full parent width or height.
     */
    private boolean isClipToPadding = false;
    private boolean hasHeader = false;
    private boolean hasFooter = false;

    /**
     * Default divider will be used
     */
    public Divider(Context context, int orientation, boolean clipToPadding, boolean hasHeader) {
        // The TypedArray must be recycled, and only after the drawable has been read from it.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        // Goes through the setter so an invalid orientation throws here as well.
        setOrientation(orientation);
        isClipToPadding = clipToPadding;
        this.hasHeader = hasHeader;
    }

    public void setHasHeader(boolean has) {
        hasHeader = has;
    }

    public void setHasFooter(boolean has) {
        hasFooter = has;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL && orientation != ALL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL or ALL");
        }
        mOrientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager no children are laid out, so there is nothing to place dividers
        // against.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if(mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else if (mOrientation == HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawHorizontal(c, parent);
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The save/restore pair keeps the padding clip from leaking into whatever draws on this
        // canvas afterwards.
        canvas.save();
        final int left;
        final int right;

        if (isClipToPadding) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Decorated bounds include the bottom offset from getItemOffsets, so the line fills
            // that reserved gap; adding the translation keeps it with an animating item. For
            // example, bounds bottom 300, translationY 10.4 and intrinsic height 2 give a line
            // from 308 to 310.
            final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;

        if (isClipToPadding) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // Same placement along the x axis: the bar ends at the item's decorated right edge
            // plus its X translation and is as wide as the drawable's intrinsic width.
            final int right = mBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);
        final int lastPosition = parent.getAdapter().getItemCount() - 1;
        // Plain linear lists report span index 0 and span count 1, so lastSpanIndex is 0 there and
        // every linear item loses its right gap.
        final int spanIndex = getSpanIndex(view.getLayoutParams());
        final int lastSpanIndex = getSpanCount(parent.getLayoutManager()) - 1;
        int right = mDivider.getIntrinsicWidth();
        int bottom = mDivider.getIntrinsicHeight();
        Log.d("TAG", ""+lastSpanIndex);
        // With 3 spans, lastSpanIndex is 2, so items in the rightmost column get no right gap.
        if(spanIndex == lastSpanIndex) right = 0;
        if(hasHeader && itemPosition == 0) right = 0;
        // The last adapter item never gets a bottom gap, and with a footer it also loses its right
        // gap.
        if(itemPosition == lastPosition) {
            if(hasFooter)   right = 0;
            bottom = 0;
        }

        // Both gaps are computed first; orientation then keeps only the bottom one, only the right
        // one, or both.
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0,bottom);
        } else if (mOrientation == HORIZONTAL) {
            outRect.set(0, 0, right,0);
        } else {
            outRect.set(0, 0, right,bottom);
        }
    }

    /**
     * Only grid and staggered managers have spans; any other manager counts as one span.
     */
    protected int getSpanCount(RecyclerView.LayoutManager layoutManager) {
        int spanCount = 1;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        } else if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Layout params other than the two grid kinds count as span index 0.
     */
    private int getSpanIndex(ViewGroup.LayoutParams layoutParams) {
        int spanIndex = 0;
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams)layoutParams).getSpanIndex();
        } else if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            spanIndex = ((GridLayoutManager.LayoutParams)layoutParams).getSpanIndex();
        }
        return spanIndex;
    }
}
