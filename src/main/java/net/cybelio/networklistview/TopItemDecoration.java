/*
 * Animates a header from the list's scroll position: once the parent RecyclerView has drawn its
 * items, onDrawOver reads the vertical scroll offset, works out the scroll direction from the
 * previous frame's offset, and uses the offset to fade, shrink and move the circle view and fade
 * the history view. A flag records an upward scroll past a small offset; when the list comes back
 * to the top moving down, the circle view flips half a turn and the flag clears. Once the offset,
 * plus an extra amount that depends on the first visible position, is large enough, a gradient bar
 * with the user name is painted over the top of the list.
 */
package net.cybelio.networklistview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class TopItemDecoration extends RecyclerView.ItemDecoration {

    private int mTopHeight = 0;
    private View    circleView;
    private Paint   mbgPaint;
    private String  userName;
    private TextPaint mTextPaint;
    private int leftPadding = 350;
    private int topPadding = 0;
    private View    historyView;
    private int offsetValue;
    /**
     * Offset from the previous draw; while it is zero, the direction check is skipped and
     * isScrollUp keeps its last value.
     */
    private int currentScrollOffset;
    /**
     * Set by an upward scroll past offset 2 and cleared when the flip at the top plays, so the
     * flip runs once per return to the top.
     */
    private boolean menuHided;
    private int outPadding;
    private Rect mBounds;
    private boolean isScrollUp;

    public TopItemDecoration(Context ctx, String usrname, View v, View h) {
        circleView = v;
        historyView = h;
        mbgPaint = new Paint();
        userName = usrname;
        mTextPaint = new TextPaint();
        mBounds = new Rect();

        // 17 scaled pixels, so the name follows the user's font size setting.
        mTextPaint.setTextSize(17 * ctx.getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setAntiAlias(true);
        mTopHeight = dpToPx(ctx, 64);
        outPadding = dpToPx(ctx, 16);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);


    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int centerX = parent.getWidth() / 2;
        int width = parent.getWidth();
        int newY = 0;
        int firstPos = 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) lm;
            // With several spans, only the first span's first visible position is used.
            int[] s = layout.findFirstVisibleItemPositions(null);
            parent.getChildAt(s[0]);
            firstPos = s[0];
        } else if (lm instanceof LinearLayoutManager) {
            firstPos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        // This extra amount is added to the scroll offset only for the pinned-bar test below.
        newY = firstPos==1?884:0;


        int pos = parent.computeVerticalScrollOffset();
        Log.d("x", "_____________pos_______________" + (int) (pos));
        if (currentScrollOffset != 0) {

            // Positive when the offset shrank since the last frame (DOWN); zero or negative counts
            // as up.
            offsetValue = currentScrollOffset - pos;
            if (offsetValue > 0) {
                Log.d("d", "DOWN-------------------------");
                isScrollUp = false;
            } else {
                Log.d("d", "UP-------------------------");
                isScrollUp = true;
            }
        }
        currentScrollOffset = pos;

        // Zero duration makes each animator jump to its end value, so these act as direct property
        // sets on every frame; at pos 100 the alpha becomes 1 - 0.377 = 0.623, reaching about 0
        // near pos 265.
        ObjectAnimator animalpha = ObjectAnimator.ofFloat(circleView, "alpha", 1, 1 - 0.3773585f * pos / 100f);
        animalpha.setDuration(0);
        animalpha.setInterpolator(new BounceInterpolator());
        animalpha.setRepeatCount(0);
        animalpha.setRepeatMode(ValueAnimator.REVERSE);
        // At pos 100 both scales become 1 - 0.236 = 0.764.
        ObjectAnimator animscalex = ObjectAnimator.ofFloat(circleView, "scaleX", 1, 1 - pos * 0.23584905f / 100f);
        animscalex.setDuration(0);
        animscalex.setInterpolator(new BounceInterpolator());
        animscalex.setRepeatCount(0);
        ObjectAnimator animscaley = ObjectAnimator.ofFloat(circleView, "scaleY", 1, 1 - pos * 0.23584905f / 100f);
        animscaley.setDuration(0);
        animscaley.setInterpolator(new BounceInterpolator());
        animscaley.setRepeatCount(0);
        AnimatorSet axi = new AnimatorSet();
        axi.playTogether(animscalex, animscaley);
        axi.start();
        AnimatorSet aa = new AnimatorSet();
        aa.playTogether(animalpha);
        aa.start();
        // Uses the same factor as the scale, so at pos 100 the view sits at 130 + 30.66 = 160.66.
        circleView.setY(130 + pos * 0.23584905f / 100f * 130);
        historyView.setAlpha(1 - pos * 0.23584905f / 100f);
        if (pos > 2 && menuHided == false && isScrollUp) {
            menuHided = true;
        }
        if (pos <= 0 && menuHided && isScrollUp == false) {
            Log.d("dddd", "ddddddddddddddddd");
            // Half-turn around the vertical axis over 500 ms.
            ObjectAnimator animation = ObjectAnimator.ofFloat(circleView, "rotationY", 0, 180);
            animation.setDuration(500);
            animation.setInterpolator(new FastOutLinearInInterpolator());
            animation.setRepeatCount(0);
            animation.setRepeatMode(ValueAnimator.REVERSE);
            animation.start();
            menuHided = false;
        }
        // Once scrolled past the header, draw a pinned bar with the user name
        if ((pos + newY)  >= 424) {
            // Spans from the list's top padding down by the bar height from the constructor.
            int top = parent.getPaddingTop() - topPadding;
            int bottom =  parent.getPaddingTop() + mTopHeight;

            // Horizontal gradient across the full width, mirrored if drawn beyond it.
            Shader s2 = new LinearGradient(0, 0, width, 0, 0xfff7971e, 0xffffd200, Shader.TileMode.MIRROR);
            mbgPaint.setShader(s2);
            c.drawRect(0, top, width, bottom, mbgPaint);
            mTextPaint.getTextBounds(userName,0,userName.length(),mBounds);
            // Centers the measured text horizontally and places the baseline about half the text
            // height below the bar's vertical middle.
            c.drawText(userName, centerX - mBounds.width() / 2 - 2 , bottom - mTopHeight / 2 + mBounds.height() / 2 - 9, mTextPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

    }

    /**
     * Rounds to the nearest pixel: 64 dp at density 2.625 gives 168 + 0.5, truncated to 168.
     */
    private static int dpToPx(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    private void animatorView(View circleView) {

    }

}
