/*
 * Draws a horizontal race track with a shaded band beneath it and places runner thumbnail views
 * along it. init inflates one hidden RaceUser per competitor workout, plus one for the stored
 * profile, and adds each to a caller-supplied layout and to the static race_user_list. Each onDraw
 * then rebuilds the track paths, publishes a PathMeasure of the track in the static mPathMeasure,
 * numbers the thumbnails by list position and moves each one to the point its own animation has
 * reached. onDraw does nothing until init has run, and the static list is swapped on attach and
 * detach so only the attached view's runners are drawn.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.controller.workout.VaActivity;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.VirtualCompetitorData;
import com.pelvira.fitdisplay2.model.BezierLineData;
import com.pelvira.fitdisplay2.model.CompetitionData;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class RaceLine extends View {
    public final static String TAG = "RaceLine";

    private Bitmap thumb_bmp;

    /**
     * Rebuilt from mBezierPath on every onDraw, so it is null until the first draw after init and
     * always reflects the latest screen width.
     */
    public static PathMeasure mPathMeasure;

    /**
     * Static, so other code can reach the runner thumbnails; onDraw positions every entry.
     * Competitors come first in workout order, and the local user's thumbnail, when added, is
     * last, which fixes the rank numbers drawn.
     */
    public static List<RaceUser> race_user_list = new ArrayList<>();
    /**
     * Extra vertical offset in dp, added to 76 before the dp conversion when onDraw sets each
     * thumbnail's Y.
     */
    public static int race_user_list_spacer = 0;

    /**
     * This instance's own list, kept so onAttachedToWindow can put it back into race_user_list
     * after another RaceLine has replaced it.
     */
    private List<RaceUser> mRaceUserList;

    /**
     * 贝塞尔曲线上的点
     */
    private List<PointF> mPointFList = new ArrayList<>();

    /**
     * 各个三阶贝塞尔曲线的数据
     */
    private List<BezierLineData> mBezierLineDataList = new ArrayList<>();

    private Context mContext;
    private Paint mLinePaint;
    private Paint mBgPaint;
    private Paint mCirclePaint;
    private Paint mRankPaint;

    /**
     * renderView的宽度和高度
     */
    private float mWidth, mHeight;

    private final float mMarginLeftRight=40;
    private final float mMarginTopBottom=10;

    /**
     * Two equal colors, so the track stroke is a flat gray1 whatever the gradient length.
     */
    private int[] mGradientColor;
    /**
     * gray1 at both ends with gray2 between, spread across the band from x 0 to the progress
     * point.
     */
    private int[] mGradientColorBg;

    /**
     * 当前跑最远的队员距离
     */
    private float mMaxDistance=500;
    private List<CompetitionData> mCompetitionDataList = new ArrayList<>();
    private List<CompetitionData> mShowedDataList = new ArrayList<>();

    /**
     * 当前数据位置
     */
    private int mCurDataIndex = 0;

    private float mNextDistance;

    public enum CompetitionUserType {
        ME,
        OTHER
    }

    private Path mBezierPath;
    private Path mBezierPathLine;
    private Path mBezierPathBg;

    private float[] mCurrentPosition = new float[2];

    private static final int MESSAGE_MOVE = 2;
    private static final int MESSAGE_SCROLL = 3;

    private boolean firstRun;

    public RaceLine(Context context) {
        super(context);
    }

    public RaceLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Must run before the view can draw, because it creates the paints and paths and sets
     * mContext, which onDraw checks. Each call starts a fresh static list.
     */
    public void init(Context context, ViewGroup layout, VirtualCompetitorData competitorData) {
        race_user_list = new ArrayList<>();
        mRaceUserList = race_user_list;
        mContext = context;
        mLinePaint = new Paint();
        mBgPaint = new Paint();
        mCirclePaint = new Paint();
        mRankPaint = new Paint();
        mBezierPath =  new Path();
        mBezierPathLine =  new Path();
        mBezierPathBg =  new Path();
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mContext.getResources().getColor(R.color.color_raceline_gray2));
        mCirclePaint.setAntiAlias(true);// 去除锯齿
        mCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        mRankPaint.setColor(mContext.getResources().getColor(R.color.white));
        mRankPaint.setAntiAlias(true);// 去除锯齿
        mRankPaint.setStrokeJoin(Paint.Join.ROUND);
        mRankPaint.setStrokeCap(Paint.Cap.ROUND);
        mRankPaint.setTextSize(Helper.sp2px(mContext, 10));

        mGradientColor=new int[]{mContext.getResources().getColor(R.color.color_raceline_gray1), mContext.getResources().getColor(R.color.color_raceline_gray1)
        };
        mGradientColorBg=new int[]{mContext.getResources().getColor(R.color.color_raceline_gray1), mContext.getResources().getColor(R.color.color_raceline_gray2),mContext.getResources().getColor(R.color.color_raceline_gray2),mContext.getResources().getColor(R.color.color_raceline_gray2),mContext.getResources().getColor(R.color.color_raceline_gray1)
        };

        Helper.log(TAG,"siz======="+competitorData.getData().getWorkouts().size());
        // One thumbnail per workout, hidden with GONE until onDraw finds it has moved past x 0,
        // and added to layout so it is drawn in the caller's hierarchy.
        for (int i = 0; i < competitorData.getData().getWorkouts().size(); i++) {
            RaceUser raceUser = layoutResource(R.layout.line_user_thumb);
            SimpleDraweeView imageView = raceUser.findViewById(R.id.img_thumb);
            imageView.setImageURI(competitorData.getData().getWorkouts().get(i).getUser().getAvatar());
             race_user_list.add(raceUser);
             raceUser.setVisibility(GONE);
             layout.addView(raceUser);
        }
        RaceUser mUser = layoutResource(R.layout.line_user_thumb);
        SimpleDraweeView imageViewMe = mUser.findViewById(R.id.img_thumb);

        // The local user's thumbnail is added only when the stored userData string decrypts to
        // non-null; otherwise the list holds competitors only.
        if(SPUtils.getInstance().decryptString("userData")!=null) {
            ProfileData profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
            imageViewMe.setImageURI(profileData.getData().getUser().getAvatar());
            race_user_list.add(mUser);
            mUser.setVisibility(GONE);
            layout.addView(mUser);
        }
        invalidate();
    }


    /**
     * Rebuilds all three paths from screen width and density on each call, so they follow size
     * changes; isMeasure also refreshes mPathMeasure and the rank labels.
     */
    private void drawBezier(Canvas canvas, boolean isMeasure) {
        mLinePaint.setColor(mContext.getResources().getColor(R.color.white));
        mLinePaint.setStyle(Paint.Style.STROKE);// 设置空心
        mLinePaint.setStrokeWidth(Helper.dp2px(2, mContext));// 线的的宽度
        mLinePaint.setAntiAlias(true);// 去除锯齿
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);

        mBgPaint.setColor(mContext.getResources().getColor(R.color.white));
        mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBgPaint.setStrokeWidth(Helper.dp2px(2, mContext));// 线的的宽度
        mBgPaint.setAntiAlias(true);// 去除锯齿

        Log.d("ddd","============="+mBezierLineDataList.size());
        // Reset before re-adding segments, because onDraw calls this every frame and the paths
        // would otherwise accumulate.
        mBezierPath.reset();
        mBezierPathBg.reset();
        mBezierPathLine.reset();
        Helper.getScreenWidth(AppApplication.getContext());
        Helper.getScreenWidth(AppApplication.getContext());
        // Vertical scale unit derived from the 118 dp band height: if Helper.dp2px(118, ...)
        // returns 240, mdiff is 240 / 40 * 0.4 = 2.4, and lineY below becomes offset + 29.515 *
        // 2.4, about offset + 70.8.
        float mdiff=Helper.dp2px(118,AppApplication.getContext())/40*0.4f;

        float offset = (Helper.dp2px(50,AppApplication.getContext()));
        float startOffset = Helper.dp2px(0.5f, AppApplication.getContext());
        float screenWidth = Helper.getRealScreenWidth(AppApplication.getContext());
        float endMargin = Helper.dp2px(29, AppApplication.getContext());
        float progress = 0f;
        // 跑道所在的水平线
        float lineY = offset + (29.515f) * mdiff;

        // All control points share lineY, so each cubic is a straight horizontal run; this path
        // starts at startOffset and ends at screenWidth - endMargin, which keeps measured runner
        // positions inside the right margin.
        mBezierPath.moveTo(startOffset, lineY);
        mBezierPath.cubicTo(startOffset, lineY, 9.0f, lineY, 9.0f, lineY);
        mBezierPath.cubicTo(screenWidth - endMargin, lineY, screenWidth, lineY, screenWidth - endMargin, lineY);

        // Same horizontal line, but spanning the full screen width; it is only drawn, never
        // measured.
        mBezierPathLine.moveTo(0, lineY);
        mBezierPathLine.cubicTo(0, lineY, 9.0f, lineY, 9.0f, lineY);
        mBezierPathLine.cubicTo(screenWidth, lineY, screenWidth, lineY, screenWidth, lineY);

        // Closed region from the track line down to 118 dp across the whole width, filled by
        // mBgPaint to shade the area under the track.
        mBezierPathBg.moveTo(0, offset +Helper.dp2px(35,mContext)* mdiff);
        mBezierPathBg.cubicTo(0, lineY, 0, lineY, 0, lineY);
        mBezierPathBg.cubicTo(screenWidth, lineY, screenWidth, lineY, screenWidth, lineY);
        mBezierPathBg.cubicTo(screenWidth, Helper.dp2px(118,AppApplication.getContext()), screenWidth, Helper.dp2px(118,AppApplication.getContext()), screenWidth, Helper.dp2px(118,AppApplication.getContext()));
        mBezierPathBg.cubicTo(0, Helper.dp2px(118,AppApplication.getContext()), 0, Helper.dp2px(118,AppApplication.getContext()),  0, Helper.dp2px(118,AppApplication.getContext()));
        mBezierPathBg.close();

        //计算
        if (isMeasure) {
            // forceClosed is false, so the measured length is the open run from startOffset to the
            // path's end.
            mPathMeasure = new PathMeasure(mBezierPath, false);
            // Ranks follow list order, not distance: with three competitors and the local user,
            // the labels read 1, 2 and 3, and 4 for the user.
            for (int j = 0; j < race_user_list.size(); j++) {
                // 渲染runner名次
                TextView num_txt = (TextView) race_user_list.get(j).findViewById(R.id.pos_txt);
                num_txt.setText(String.valueOf(j + 1));
            }
        }

        // Only the first ME entry sets progress; with no ME entry, progress stays 0.
        for (CompetitionData data : mCompetitionDataList) {
            if (data.getCompetitionUserType() != CompetitionUserType.ME) {
                continue;
            }
            // Guards the division; for example, an ME distance of 250 against the default 500
            // gives progress 0.5, so the gradients end at half the measured width.
            if (mMaxDistance > 0) {
                progress = data.getDistance() / mMaxDistance;
            }
            break;
        }

        // CLAMP repeats the last gradient color past mWidth * progress, so the rest of the stroke
        // and band keep the end color.
        LinearGradient mShader = new LinearGradient(0, 0, mWidth* progress, 0, mGradientColor, null, Shader.TileMode.CLAMP);
        LinearGradient mShaderBg = new LinearGradient(0, 0, mWidth * progress, Helper.dp2px(118,mContext), mGradientColorBg, null, Shader.TileMode.CLAMP);
        mLinePaint.setShader(mShader);
        mBgPaint.setShader(mShaderBg);
        // Order matters: the band is painted over the first stroke, then the full-width stroke is
        // drawn last so the track line stays on top of the band.
        canvas.drawPath(mBezierPath, mLinePaint);
        canvas.drawPath(mBezierPathBg, mBgPaint);
        canvas.drawPath(mBezierPathLine, mLinePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width feeds the gradient end point in drawBezier; it is 0 before the first measure pass.
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Puts this view's runners back in the shared static list, since a detach may have emptied
        // it or another RaceLine may have replaced it.
        if (mRaceUserList != null) {
            race_user_list = mRaceUserList;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared list only while it still belongs to this view, so detaching an old
        // RaceLine does not wipe the runners of a newer one.
        if (mRaceUserList != null && race_user_list == mRaceUserList) {
            race_user_list = new ArrayList<>();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mContext is set only in init, so nothing is drawn before init runs.
        if (mContext == null) return;
        drawBezier(canvas, true);
        Helper.log(TAG,"=====VideoHeightDp====="+VaActivity.videoHeightDp +"   spacer"+race_user_list_spacer);
        // Copies each runner's animated track point onto its thumbnail view: X directly, and Y
        // shifted down by the dp conversion of race_user_list_spacer + 76.
        for (int i = 0; i < race_user_list.size(); i++) {
            race_user_list.get(i).setX(race_user_list.get(i).getmCurrentPosition()[0] - Helper.dp2px(0, mContext));
            race_user_list.get(i).setY(race_user_list.get(i).getmCurrentPosition()[1] + Helper.dp2px(race_user_list_spacer + 76, mContext));
            // Thumbnails start at position (0, 0) and stay hidden until their x passes 0; once
            // shown, this loop never hides them again.
            if(race_user_list.get(i).getmCurrentPosition()[0]>0) {
                race_user_list.get(i).setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Point-on-curve helpers for quadratic and cubic Bézier segments; the quadratic one is an
     * instance method and the cubic one is static.
     */
    public static class BezierUtil {
        /**
         * 计算二阶贝塞尔曲线上的点
         * B(t) = (1 - t)^2 * P0 + 2t(1 - t) * P1 + t^2 * P2 , t ∈ [0,1]
         *
         * @param t      t为曲线百分比
         * @param point0 起始点
         * @param pointA 拐点
         * @param point1 结束点
         * @return 曲线上的点
         */
        public PointF calculateBezierPointForQuadratic(float t, PointF point0, PointF pointA, PointF point1) {
            PointF bezierPoint = new PointF();
            // For t = 0.5 the weights are 0.25, 0.5 and 0.25, giving the midpoint between the two
            // chord midpoints; t is not clamped.
            float temp = 1 - t;
            bezierPoint.x = temp * temp * point0.x + 2 * t * temp * pointA.x + t * t * point1.x;
            bezierPoint.y = temp * temp * point0.y + 2 * t * temp * pointA.y + t * t * point1.y;
            return bezierPoint;
        }

        /**
         * 三阶贝塞尔曲线
         * B(t) = P0 * (1-t)^3 + 3 * P1 * t * (1-t)^2 + 3 * P2 * t^2 * (1-t) + P3 * t^3 , t ∈ [0,1]
         *
         * @param t      曲线长度比例
         * @param point0 起始点
         * @param point1 控制点1
         * @param point2 控制点2
         * @param point3 终止点
         * @return 贝塞尔曲线上的点
         */
        public static PointF calculateBezierPointForCubic(float t, PointF point0, PointF point1, PointF point2, PointF point3) {
            PointF point = new PointF();
            // For t = 0.5 the four weights are 1/8, 3/8, 3/8 and 1/8; a t outside [0,1] is not
            // clamped and extrapolates past the end points.
            float temp = 1 - t;
            point.x = point0.x * temp * temp * temp
                    + 3 * point1.x * t * temp * temp
                    + 3 * point2.x * t * t * temp
                    + point3.x * t * t * t;
            point.y = point0.y * temp * temp * temp
                    + 3 * point1.y * t * temp * temp
                    + 3 * point2.y * t * t * temp
                    + point3.y * t * t * t;
            return point;
        }
    }


    // 加载并测量跑者缩略图布局
    private RaceUser layoutResource(int resource){
        // Inflated with no parent, so the root's XML layout params are dropped and WRAP_CONTENT
        // params are set by hand; the layout root must be a RaceUser, or the cast throws.
        RaceUser raceUser = (RaceUser) LayoutInflater.from(getContext()).inflate(resource, null);
        raceUser.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Measuring unconstrained and laying out at (0, 0) gives the thumbnail its natural size
        // before it is attached to any parent.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        raceUser.measure(widthSpec, heightSpec);
        raceUser.layout(0, 0, raceUser.getMeasuredWidth(), raceUser.getMeasuredHeight());
        return raceUser;
    }

}
