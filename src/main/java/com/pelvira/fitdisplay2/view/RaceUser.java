/*
 * Thumbnail view for one runner that moves a stored point along a measured path. startPathAnim
 * animates a distance between two fractions of the path length; on every frame it writes the
 * matching x, y into mCurrentPosition and invalidates the given line view, whose onDraw reads
 * getmCurrentPosition to place this view. stopAnimator cancels the running animation.
 */
package com.pelvira.fitdisplay2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.pelvira.fitdisplay2.util.Helper;

public class RaceUser extends RelativeLayout {
    public final static String TAG = "RaceUser";

    public static PathMeasure mPathMeasure;

    /**
     * Filled in place by getPosTan; it starts at (0, 0).
     */
    private float[] mCurrentPosition = new float[2];

    private float mTargetPercent;


    public RaceUser(Context context) {
        super(context);
    }

    public RaceUser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaceUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ValueAnimator valueAnimator;

    // 沿路径从start比例处移动到targetPercent比例处，每帧刷新line
    public void startPathAnim(View line, long duration, double start, double targetPercent, PathMeasure mPath) {
        // Distances come from fractions of the length: for a 600 px path, start 0.2 and
        // targetPercent 0.5 animate from 120 to 300, slowing toward the end under
        // DecelerateInterpolator.
        mPathMeasure=mPath;
        Helper.log(TAG,"-=-=-=-=start-=-=-=-=-=-=="+(float) (mPathMeasure.getLength() * start)+"to=-=-=-=-=-=-=-=-=-=" +(float) (mPathMeasure.getLength() * targetPercent));

        valueAnimator = ValueAnimator.ofFloat((float) (mPathMeasure.getLength() * start),(float) (mPathMeasure.getLength() * targetPercent));

        Log.i("Ani", "measure length = " + mPathMeasure.getLength());

        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatorValue = (float) animation.getAnimatedValue();
                // getPosTan pins the distance to the range 0 to length, so fractions above 1 leave
                // the point at the path end; the tangent is not needed, hence null.
                mPathMeasure.getPosTan(animatorValue, mCurrentPosition, null);
                // With a null line, the position still updates but nothing is redrawn.
                if (line != null) {
                    line.invalidate();
                }
            }
        });
        valueAnimator.start();

    }

    public float[] getmCurrentPosition() {
        return mCurrentPosition;
    }

    public void setmCurrentPosition(float[] mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    //结束runnerAnim
    public void stopAnimator() {

        // Does nothing if startPathAnim has never run; cancel stops the updates, leaving the point
        // where it was.
        if (valueAnimator!=null) {
           valueAnimator.cancel();

        }
    }
}
