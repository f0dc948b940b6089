/*
 * Draws a step chart of a course's incline and/or resistance levels on a transparent SurfaceView.
 * surfaceCreated reads the course maxima and the level list from SPUtils and parses them with
 * Gson; it starts a drawing thread only if the list is non-empty. surfaceChanged turns the surface
 * size, mTotalDuration and the maxima into pixel scale factors. The thread then calls drawChart
 * about every TICK_VALUE ms, which strokes the whole path and repaints it in the fill colour,
 * clipped to the fraction sCurrentPosition / mTotalDuration. setTotalDuration and setLineType must
 * be called before the surface callbacks fire, because both values are read there without checks.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.course.CourseBean;
import com.pelvira.fitdisplay2.http.response.course.VaLevelBean;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.util.List;

/**
 * <pre>
 *     desc   : 总进度曲线
 * </pre>
 */
public class VaLine extends SurfaceView implements SurfaceHolder.Callback {
    public static final String TAG = "VaLine";
    /**
     * Sleep in milliseconds between two frames of the drawing loop.
     */
    public static final int TICK_VALUE = 10;
    public enum LineType {
        resistance,
        incline,
        both
    }

    private String mCourseId;
    private SurfaceHolder mSfh;
    private Canvas mCanvas;
    private int mTotalDuration;
    private int mRight = 0;
    private int mLeft = 0;
    private int mGapX = 0; // (mRight - mLeft) / totalduration
    private boolean mIsRunning = true;
    /**
     * Static, so one playback position is shared by every VaLine; each frame reads it to size the
     * fill clip.
     */
    private static int sCurrentPosition ;
    /**
     * Static level list parsed in surfaceCreated; the draw methods treat consecutive entries as
     * the start and end of one step.
     */
    private static List<VaLevelBean> sCurrentLevelList ;
    private int mTopSpace = 3;
    private int mBottomSpace = 10;
    /**
     * Baseline y in pixels (surface height minus mBottomSpace); a level value v is drawn at
     * mBottom - v * ratio, so larger values sit higher.
     */
    private int mBottom = 0;
    private int mCurrentBottom;
    private int mCurrentX;
    private int mOldX;
    private float mStartY;
    /**
     * Horizontal pixels per time unit, so an entry's time span times this gives its step width.
     */
    private float mRatioW = 1;// (mRight - mLeft) / totalduration
    private float mMaxIncline = 0;
    private float mMaxResistance = 0;
    private float mInclineRatioH;
    private float mResistanceRatioH;
    private LineType mLineType;
    private Thread mThread;
    private int mLevel;
    /**
     * Set while a canvas is locked, so drawChart returns at once instead of locking a second time.
     */
    private boolean mIsLocking;
    private CourseBean courseBean;

    private int mStrokeColorIncline;
    private int mFillColorIncline;
    private int mStrokeColorResistance;
    private int mFillColorResistance;
    private Context mContext;

    public VaLine(Context aContext) {
        super(aContext);
    }

    /**
     * Sets up the surface, registers this view for its callbacks and reads the four line colours
     * from the MyLineChartView styleable, with built-in RGB defaults.
     */
    public VaLine(Context aContext, AttributeSet aAtr) {
        super(aContext, aAtr);
        mContext = aContext;
        // Placing the surface above the window and making its pixel format transparent lets only
        // the chart strokes cover what lies behind the view.
        setZOrderOnTop(true);
        mSfh = getHolder();
        mSfh.addCallback(this);
        mSfh.setFormat(PixelFormat.TRANSPARENT);

        TypedArray typedArray = aContext.getTheme().obtainStyledAttributes(aAtr, R.styleable.MyLineChartView, 0, 0);

        mStrokeColorIncline = typedArray.getColor(0, Color.rgb(153, 190, 199));
        mFillColorIncline = typedArray.getColor(1, Color.rgb(8, 192, 245));
        mStrokeColorResistance = typedArray.getColor(2, Color.rgb(144, 95, 0));
        mFillColorResistance = typedArray.getColor(2, Color.rgb(250, 174, 28));

        typedArray.recycle();
    }

    @Override
    public void surfaceCreated(SurfaceHolder aHolder) {
        Gson gson = new Gson();
        String detailJson = SPUtils.getInstance().decryptString("course_va_detail");
        // The course detail must parse to a non-null CourseBean, because getMaxLevelValue
        // dereferences it right away.
        courseBean = gson.fromJson(detailJson, new TypeToken<CourseBean>() {
        }.getType());

        getMaxLevelValue(courseBean);
        String currentLevelListJson = SPUtils.getInstance().decryptString("course_va_level");
        sCurrentLevelList = gson.fromJson(currentLevelListJson, new TypeToken<List<VaLevelBean>>() {
        }.getType());
        // An empty or missing level list leaves the surface blank, since no drawing thread is
        // started.
        if (null != sCurrentLevelList && sCurrentLevelList.size() > 0) {
            mCurrentX = 0;
            mIsRunning = true;
            mThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    drawChartLine();
                }
            });
            mThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder aHolder, int aFormat, int aWidth, int aHeight) {
        // Example: width 800, height 213, duration 400, mMaxIncline 10 gives mRight 800, mGapX 2
        // and mInclineRatioH (213 - 13) / 10 = 20, so incline 5 is drawn at y 203 - 100 = 103.
        mRight = aWidth + mLeft;
        // Integer division, so mTotalDuration must be non-zero before the surface reaches this
        // call, or an ArithmeticException is thrown.
        mGapX = (mRight - mLeft) / mTotalDuration;
        // 每格的高度
        mInclineRatioH = (aHeight - (mTopSpace + mBottomSpace)) / mMaxIncline + mLeft; // for coordinate value
        mResistanceRatioH = (aHeight - (mTopSpace + mBottomSpace)) / mMaxResistance + mLeft; // for coordinate value
        try {
            // mRatioW is the width-per-time quotient from Helper.div; if it throws, mRatioW keeps
            // its previous value (1 at first).
            mRatioW = (float) Helper.div(aWidth, mTotalDuration, 5);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mCurrentBottom = aHeight;
        mBottom = aHeight - mBottomSpace;
    }

    /**
     * Clearing mIsRunning ends the drawing loop, then join waits for that thread. An interrupted
     * join is retried until it returns, so no frame is drawn after the surface is gone.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder aHolder) {
        // 销毁线程
        mIsRunning = false;
        synchronized (mSfh) {
            boolean bs = true;
            while (Thread.currentThread() != null && bs) {
                try {
                    if (mThread != null) {
                        mThread.join();
                    }
                    bs = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs on the worker thread until mIsRunning becomes false. Any exception from a frame is
     * caught and printed, so one failed frame does not end the loop.
     */
    public void drawChartLine() {
        Helper.log(TAG, "drawChartLine==isRunning" + mIsRunning);
        while (mIsRunning) {
            try {
                // x 坐标每次自增20
                drawChart(mCurrentX);
                // mCurrentX grows by 20 each frame until it reaches mRight, then stays there. With
                // mRight 790 it goes 0, 20, … 780, 800, then is clamped to 790.
                if (mCurrentX < mRight) {
                    mCurrentX = mCurrentX + 20;
                } else {
                    mCurrentX = mRight;
                }
            } catch (Exception e) {
                System.out.println("error！");
            }

            try {
                Thread.sleep(TICK_VALUE);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Locks a dirty rectangle that starts at mOldX, is aCurrentX pixels wide and spans the full
     * height. It draws the selected lines into it and, in finally, always unlocks and posts the
     * canvas. Exceptions are rethrown as RuntimeException, which drawChartLine catches.
     */
    void drawChart(int aCurrentX) {
        // 增量更新
        if (mIsLocking) { // 正在写, 避免重复加锁
            return;
        }

        try {
            mCanvas = mSfh.lockCanvas(new Rect(mOldX, 0, mOldX + aCurrentX, mBottom + mBottomSpace)); // 锁定画布
            mIsLocking = true;

            // On the first frame the x origin is reset and the canvas state is saved, giving the
            // restore in drawIncline a state to return to.
            if (aCurrentX == 0) {
                mOldX = 0;
                mCanvas.save();
            }

            switch (mLineType) {
                case incline:
                    if (mIsRunning) {
                        drawIncline(mCanvas); // view 在显示
                    }

                    break;
                case resistance:
                    if (mIsRunning) {
                        drawResistance(mCanvas);
                    }

                    break;
                // Resistance is drawn first because drawIncline restores the canvas saved in
                // drawResistance, removing the resistance fill clip before the incline path is
                // stroked.
                case both:
                    if (mIsRunning) {
                        drawResistance(mCanvas);
                        drawIncline(mCanvas);
                    }

                    break;
            }

            if (mIsLocking) {
                mIsLocking = false;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            mIsLocking = false;
            mSfh.unlockCanvasAndPost(mCanvas); // 绘制结束后解锁显示在屏幕上
        }
    }

    // 更新进度
    private void drawResistance(Canvas canvas) {
        Paint paintStroke = new Paint();// 画笔
        paintStroke.setColor(mStrokeColorResistance); // 画笔颜色
        paintStroke.setAntiAlias(true);// 抗锯齿
        paintStroke.setStrokeWidth(3);// 画笔宽度
        paintStroke.setStyle(Paint.Style.STROKE);// 空心

        Paint paintFill = new Paint();// 画笔
        paintFill.setColor(mFillColorResistance); // 画笔颜色
        paintFill.setAntiAlias(true);// 抗锯齿
        paintFill.setStrokeWidth(3);// 画笔宽度
        paintFill.setStyle(Paint.Style.STROKE);// 空心

        Path path = new Path();

        float startX = 0;
        float startY = 0;
        float endYIncline = startY;
        float preResistance = 0;

        // i stops at size - 2, so get(i + 1) is always a valid index; the last entry only supplies
        // the height after the final riser.
        for (int i = 0; i < sCurrentLevelList.size() - 1; i++) {
            float duration;
            if (sCurrentLevelList.get(i).getResistance() != null) {
                // Example with times 0, 60, 120, resistances "2", null, "4", mRatioW 2, ratio 20
                // and mBottom 203. At i = 0 the step is 60 long, so x becomes 120 at y 163; the
                // next value is null, so y stays 163.
                if (i + 1 < sCurrentLevelList.size()) { // 非最后一项, 当前项持续 (next task - current task) 的时长
                    duration = sCurrentLevelList.get(i + 1).getTime() - sCurrentLevelList.get(i).getTime();
                } else { // 最后一项: 取该项的 time
                    duration = sCurrentLevelList.get(i).getTime();
                }
                // preResistance keeps the last non-null value so that later entries without
                // resistance continue at the same height.
                preResistance = Float.parseFloat(sCurrentLevelList.get(i).getResistance());
                endYIncline = mBottom - Helper.numberFormatFloat(sCurrentLevelList.get(i).getResistance()) * mResistanceRatioH;
                startX += duration * mRatioW;
                float x1 = mBottom - Helper.numberFormatFloat(sCurrentLevelList.get(i).getResistance()) * mResistanceRatioH ;

                // 构建阻力点
                float x3;
                if (sCurrentLevelList.get(i + 1).getResistance() != null) {
                    x3 = mBottom - Helper.numberFormatFloat(sCurrentLevelList.get(i + 1).getResistance()) * mResistanceRatioH ;
                    endYIncline = x3;
                } else {
                    x3 = endYIncline;
                }
                if (i == 0) { // 起点
                    mStartY = x1;
                    path.moveTo(0, x1);
                }

                path.lineTo(startX, x1);
                path.lineTo(startX, x3);
            } else {
                // For an entry without resistance the span is the time difference, except at i =
                // 0, where the entry's own time is used. In the example, i = 1 spans 60, drawing a
                // step to x 240 at y 163 and then a riser to 203 - 80 = 123.
                if (i + 1 < sCurrentLevelList.size() && i > 0) {
                    duration = sCurrentLevelList.get(i + 1).getTime() - sCurrentLevelList.get(i).getTime();
                } else {
                    duration = sCurrentLevelList.get(i).getTime();
                }

                float x1 = mBottom - preResistance * mResistanceRatioH;
                startX += duration * mRatioW;
                // 当前项没有阻力数据, 沿用前一个点Y坐标
                float x2 = mBottom - preResistance * mResistanceRatioH;

                // 构建阻力点
                float x3;

                if (sCurrentLevelList.get(i + 1).getResistance() != null) {
                    x3 = mBottom - Helper.numberFormatFloat(sCurrentLevelList.get(i + 1).getResistance()) * mResistanceRatioH ;
                } else {
                    x3 = x1; // 沿用前一个阻力值
                }
                endYIncline = x3;
                if (i == 0) { // 起点
                    mStartY = x1;
                    path.moveTo(0, x1);
                }

                path.lineTo(startX, x2);
                path.lineTo(startX, x3);
            }
        }
        // 实时更新
        path.lineTo(mRight, endYIncline);
        canvas.drawPath(path, paintStroke);

        // Saved before clipping so that drawIncline can restore the unclipped state in both mode.
        canvas.save();
        Path fillPath = new Path();
        try {
            // The clip width is mRight times position / duration; for position 100 of 400 and
            // mRight 800, the fill colour covers x 0 to 200.
            fillPath.addRect(0, 0, (float) (mRight * Helper.div(sCurrentPosition,mTotalDuration,5)),
                    mBottom + mBottomSpace, Path.Direction.CW);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        canvas.clipPath(fillPath);
        canvas.drawPath(path, paintFill);
    }

    /**
     * Builds the incline path with the same step rules as drawResistance, using incline values and
     * mInclineRatioH, then strokes it and redraws it in the fill colour clipped to the played
     * fraction.
     */
    private void drawIncline(Canvas canvas) {
        Paint paintStroke = new Paint();// 画笔
        paintStroke.setColor(mStrokeColorIncline); // 画笔颜色
        paintStroke.setAntiAlias(true);// 抗锯齿
        paintStroke.setStrokeWidth(3);// 画笔宽度
        paintStroke.setStyle(Paint.Style.STROKE);// 空心

        Paint paintFill = new Paint();// 画笔
        paintFill.setColor(mFillColorIncline); // 画笔颜色
        paintFill.setAntiAlias(true);// 抗锯齿
        paintFill.setStrokeWidth(3);// 画笔宽度
        paintFill.setStyle(Paint.Style.STROKE);// 空心

        Paint paintVA = new Paint();// 画笔
        paintVA.setColor(mFillColorResistance); // 画笔颜色
        paintVA.setAntiAlias(true);// 抗锯齿
        paintVA.setStrokeWidth(0.5f);// 画笔宽度
        paintVA.setStyle(Paint.Style.STROKE);// 空心

        Path path = new Path();

        float startX = 0;
        float startY = 0;
        float endYIncline = startY;
        float preIncline = 0;

        for (int i = 0; i < sCurrentLevelList.size() - 1; i++) {
            float duration;

            // 对数据进行过滤
            if (sCurrentLevelList.get(i).getIncline() != null) {
                if (i + 1 < sCurrentLevelList.size()) { // 非最后一项, 当前项持续 (next task - current task) 的时长
                    duration = sCurrentLevelList.get(i + 1).getTime() - sCurrentLevelList.get(i).getTime();
                } else { // 最后一项: 取该项的 time
                    duration = sCurrentLevelList.get(i).getTime();
                }

                // 抬升一个点
                preIncline = Float.parseFloat(sCurrentLevelList.get(i).getIncline());
                endYIncline = mBottom - Helper.numberFormatFloat(sCurrentLevelList.get(i).getIncline()) * mInclineRatioH;
                startX += (float) (duration * mRatioW);
                float x1 = mBottom - Helper.numberFormatFloat(sCurrentLevelList.get(i).getIncline()) * mInclineRatioH ;

                // 构建上升点
                float x3;

                if (sCurrentLevelList.get(i + 1).getIncline() != null) {
                    x3 = mBottom - Helper.numberFormatFloat(sCurrentLevelList.get(i + 1).getIncline()) * mInclineRatioH ;
                    endYIncline = x3;
                } else {
                    x3 = endYIncline; // 沿用endYIncline
                }
                if (i == 0) { // 起点
                    mStartY = x1;
                    path.moveTo(0, x1);
                }

                path.lineTo(startX, x1);
                path.lineTo(startX, x3);
            } else {
                // As for resistance, an entry without incline at i = 0 spans its own time; later
                // entries span the gap to the next entry.
                if (i + 1 < sCurrentLevelList.size() && i > 0) {
                    duration = sCurrentLevelList.get(i + 1).getTime() - sCurrentLevelList.get(i).getTime();
                } else {
                    duration = sCurrentLevelList.get(i).getTime();
                }

                float x1 = mBottom - preIncline * mInclineRatioH;

                startX += duration * mRatioW;

                // 当前项没有坡度数据, 沿用前一个点Y坐标
                float x2 = mBottom - preIncline * mInclineRatioH ;

                // 构建上升点
                float x3;
                if (sCurrentLevelList.get(i + 1).getIncline() != null) {
                    x3 = mBottom - Helper.numberFormatFloat(sCurrentLevelList.get(i + 1).getIncline()) * mInclineRatioH ;
                } else {
                    x3 = x1; // 沿用前一个坡度值
                }
                endYIncline = x3;

                if (i == 0) {
                    mStartY = x1;
                    path.moveTo(0, x1);
                }

                path.lineTo(startX, x2);
                path.lineTo(startX, x3);

            }
        }
        // 实时绘制
        path.lineTo(mRight, endYIncline);

        // In both mode this undoes the clip set by drawResistance, so the incline stroke is not
        // cut to the played width.
        if (mLineType == LineType.both) {
            canvas.restore();
        }

        canvas.drawPath(path, paintStroke);

        Path fillPath = new Path();
        try {
            fillPath.addRect(0, 0, (float) (mRight * Helper.div(sCurrentPosition,mTotalDuration,5)),
                    mBottom + mBottomSpace, Path.Direction.CW);
            // Clipping and filling sit inside the try, so if Helper.div throws, only the stroke
            // from this call is drawn.
            canvas.clipPath(fillPath);
            canvas.drawPath(path, paintFill);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the course maxima that surfaceChanged divides by to get the vertical pixels per level
     * unit.
     */
    private void getMaxLevelValue(CourseBean aCourseBean) {
        mMaxIncline = (float) aCourseBean.getInclineMax();
        mMaxResistance = aCourseBean.getResistanceMax();
        Helper.log(TAG, "Get maxIncline: " + mMaxIncline + " , maxResistance: " + mMaxResistance);
    }

    /**
     * Called from outside the view to move the fill boundary; the change shows on the next frame
     * the drawing thread paints.
     */
    public static void setCurrentPosition(int aPosition) {
        sCurrentPosition = aPosition;
    }
    public List<VaLevelBean> getCurrentLevelList() {
        return sCurrentLevelList;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public void setCourseId(String aCourseId) {
        mCourseId = aCourseId;
    }

    public int getTotalDuration() {
        return mTotalDuration;
    }

    /**
     * Must be set to a non-zero value before surfaceChanged runs, since that method divides by it
     * as an integer.
     */
    public void setTotalDuration(int aTotalDuration) {
        mTotalDuration = aTotalDuration;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int aLevel) {
        mLevel = aLevel;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Setting false stops the drawing loop; setting true afterwards does not restart it, because
     * only surfaceCreated starts a thread.
     */
    public void setRunning(boolean aIsRunning) {
        mIsRunning = aIsRunning;
    }

    public LineType getLineType() {
        return mLineType;
    }

    /**
     * Must be set before the first frame; drawChart switches on this value directly.
     */
    public void setLineType(LineType aLineType) {
        mLineType = aLineType;
    }

    public void clearSurfaceView() {

    }

}
