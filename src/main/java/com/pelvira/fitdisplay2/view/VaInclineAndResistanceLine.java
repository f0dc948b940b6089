/*
 * Draws a horizontal track line across the screen with a gradient-filled band beneath it, and
 * places avatar thumbnails for race participants along it. init builds the paints and paths,
 * inflates one RaceUser thumbnail per competitor workout plus one for the current user when a
 * stored profile exists, and adds them hidden to the given container. Each onDraw rebuilds the
 * paths, recreates the static PathMeasure and numbers the thumbnails by list order. It then moves
 * each thumbnail to the position its RaceUser reports and shows it once that x is positive. The
 * static list and measure let other code read both the track and the thumbnails.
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
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.http.response.VirtualCompetitorData;
import com.pelvira.fitdisplay2.model.BezierLineData;
import com.pelvira.fitdisplay2.model.CompetitionData;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class VaInclineAndResistanceLine extends View {
	public static final String TAG = VaInclineAndResistanceLine.class.getSimpleName();
	/**
	 * Replaced on every init. Its order is the workouts' order with the user's thumbnail last, and
	 * this is also the rank order shown.
	 */
	public static List<RaceUser> race_user_list = new ArrayList<>();
	/**
	 * Extra dp added to the fixed 76 dp downward offset of each thumbnail.
	 */
	public static int race_user_list_spacer = 0;
	/**
	 * Recreated over mBezierPath on each draw, so its length follows the current screen width.
	 */
	public static PathMeasure mPathMeasure;
	private Bitmap thumb_bmp;
	private Path mBezierPath;
	private Path mBezierPathLine;

	private Path mBezierPathBg;
	private Paint mLinePaint;
	private Paint mBgPaint;
	private Paint mCirclePaint;

	private Paint mRankPaint;
	private int[] mGradientColor;
	private int[] mGradientColorBg;
	/**
	 * Set in onMeasure and used only to size the gradient ends, which pad being 0 reduces to x 0.
	 */
	private float mHeight; // 自定義View高度
	private float mWidth; // 自定義View宽度

	private final float mMarginLeftRight = 40; // 左右(下)空白寬度
	private final float mMarginTopBottom = 10; // 上下(上)空白寬度

	private float mMaxDistance = 500f;

	private List<CompetitionData> mCompetitionDataList = new ArrayList<>();
	private List<CompetitionData> mShowedDataList = new ArrayList<>();
	private int mCurDataIndex = 0; // 当前数据输入index
 
	private float mNextDistance;

	private List<PointF> mPointFList = new ArrayList<>();

	private List<BezierLineData> mBezierLineDataList = new ArrayList<>();
	private Context mContext;
	private boolean firstRun;
	private float[] mCurrentPosition = new float[2];

	public VaInclineAndResistanceLine(Context context) {
		super(context);
	}

	public VaInclineAndResistanceLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VaInclineAndResistanceLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * resp must carry non-null data and workouts, since each workout's user avatar is read. Until
	 * this sets mContext, onDraw draws nothing.
	 */
	public void init(Context context, ViewGroup container, VirtualCompetitorData resp) {
		race_user_list = new ArrayList<>();
		mContext = context;

		mLinePaint = new Paint(); 

		mBgPaint = new Paint();

		mCirclePaint = new Paint();
		mRankPaint = new Paint();
		mBezierPath = new Path();
		mBezierPathLine = new Path();
		mBezierPathBg = new Path();

		mCirclePaint.setStyle(Paint.Style.FILL);
		mCirclePaint.setColor(mContext.getResources().getColor(R.color.color_default_blue));
		mCirclePaint.setAntiAlias(true); // 抗锯齿
		mCirclePaint.setStrokeJoin(Paint.Join.ROUND); // 拐角圆弧
		mCirclePaint.setStrokeCap(Paint.Cap.ROUND);

		mRankPaint.setColor(mContext.getResources().getColor(R.color.white));
		mRankPaint.setAntiAlias(true); // 抗锯齿
		mRankPaint.setStrokeJoin(Paint.Join.ROUND); // 拐角圆弧
		mRankPaint.setStrokeCap(Paint.Cap.ROUND);

		mRankPaint.setTextSize(Helper.sp2px(mContext, 10)); // 字體大小

		mGradientColor = new int[]{mContext.getResources().getColor(R.color.color_default_light), mContext.getResources().getColor(R.color.color_default_light)};
		mGradientColorBg = new int[]{mContext.getResources().getColor(R.color.color_default_light), mContext.getResources().getColor(R.color.color_default_blue), mContext.getResources().getColor(R.color.competition_line_alpha_gray)};
		Helper.log(TAG, "siz=======" + resp.getData().getWorkouts().size());
		for (int i = 0; i < resp.getData().getWorkouts().size(); i++) {
			RaceUser cc = layoutResource(R.layout.line_user_thumb);
			SimpleDraweeView iv = cc.findViewById(R.id.img_thumb);
			iv.setImageURI(resp.getData().getWorkouts().get(i).getUser().getAvatar());
			race_user_list.add(cc);
			// Hidden until onDraw finds a positive x for it.
			cc.setVisibility(View.GONE);
			container.addView(cc);
		}

		RaceUser me_user = layoutResource(R.layout.line_user_thumb);
		SimpleDraweeView iv = me_user.findViewById(R.id.img_thumb);

		// The user's thumbnail is added only when the encrypted userData entry exists. That JSON
		// is parsed as ProfileData to get the avatar.
		if (SPUtils.getInstance().decryptString("userData") != null) {
			Gson gson = new Gson();
			ProfileData userData = gson.fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);

			iv.setImageURI(userData.getData().getUser().getAvatar());
			race_user_list.add(me_user);
			me_user.setVisibility(View.GONE);
			container.addView(me_user);
		}

		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		/**
		 * 获取View自身高宽
		 */
		mHeight = getMeasuredHeight();
		mWidth = getMeasuredWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Paints and paths are created in init, so drawing before it would dereference null.
		if (mContext == null) {
			return;
		}
		drawBezier(canvas, true);
		for (int i = 0; i < race_user_list.size(); i++) {
			// The thumbnail's top-left follows the RaceUser's current position, shifted down by
			// race_user_list_spacer plus 76 dp. For example, with spacer 0 and position (120, y),
			// it sits at x 120 and 76 dp below y.
			race_user_list.get(i).setX(race_user_list.get(i).getmCurrentPosition()[0] - Helper.dp2px(0, mContext));
			race_user_list.get(i).setY(race_user_list.get(i).getmCurrentPosition()[1] + Helper.dp2px(race_user_list_spacer + 76, mContext));
			// Visibility is only ever turned on here, so a thumbnail stays shown once its x has
			// been positive.
			if (race_user_list.get(i).getmCurrentPosition()[0] > 0f) {
				race_user_list.get(i).setVisibility(View.VISIBLE);
			}
		}

	}


	private RaceUser layoutResource(int layoutResID) {
		// Inflated without a parent, so the RelativeLayout params are set by hand. It is measured
		// unbounded and laid out so its size is known before the container lays it out. The
		// layout's root must be a RaceUser or the cast fails.
		RaceUser dayView = (RaceUser) LayoutInflater.from(getContext()).inflate(layoutResID, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dayView.setLayoutParams(lp);

		dayView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		dayView.layout(0, 0, dayView.getMeasuredWidth(), dayView.getMeasuredHeight());
		return dayView;
	}

	/**
	 * Bezier evaluation where t 0 gives the start point and t 1 the end point. For example, the
	 * quadratic at t 0.5 weights p0, p1 and p2 by 0.25, 0.5 and 0.25. Only the cubic form is
	 * static.
	 */
	public static class BezierUtil {

		/**
		 * 二阶贝塞尔曲线方程
		 *
		 * @param t  曲线完成度百分比
		 * @param p0 起始点
		 * @param p1 控制点
		 * @param p2 终点
		 * @return t對應的點
		 */
		public PointF calculateBezierPointForQuadratic(float t, PointF p0, PointF p1, PointF p2) {
			PointF point = new PointF();
			float temp = 1 - t;
			point.x = temp * temp * p0.x + 2 * t * temp * p1.x + t * t * p2.x;
			point.y = temp * temp * p0.y + 2 * t * temp * p1.y + t * t * p2.y;
			return point;
		}


		/**
		 * 三阶贝塞尔曲线方程
		 *
		 * @param t  曲线长度比例
		 * @param p0 起始点
		 * @param p1 控制点1
		 * @param p2 控制点2
		 * @param p3 终止点
		 * @return t对应的点
		 */
		public static PointF calculateBezierPointForCubic(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
			PointF point = new PointF();
			float temp = 1 - t;
			point.x = temp * temp * temp * p0.x + 3 * t * temp * temp * p1.x + 3 * t * t * temp * p2.x + t * t * t * p3.x;
			point.y = temp * temp * temp * p0.y + 3 * t * temp * temp * p1.y + 3 * t * t * temp * p2.y + t * t * t * p3.y;
			return point;
		}
	}

	/**
	 * 畫貝茲曲線
	 */
	private void drawBezier(Canvas canvas, boolean isNext) {
		// Paints are reconfigured on every draw; the gradient shaders set further down take over
		// from these colours.
		mLinePaint.setColor(mContext.getResources().getColor(R.color.white)); // 線條顏色
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(Helper.dp2px(2, mContext)); // 單位px
		mLinePaint.setAntiAlias(true); // 抗锯齿
		mLinePaint.setStrokeJoin(Paint.Join.ROUND); // 拐角圆弧
		mLinePaint.setStrokeCap(Paint.Cap.ROUND);


		mBgPaint.setColor(mContext.getResources().getColor(R.color.white)); // 線條顏色
		mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mBgPaint.setStrokeWidth(Helper.dp2px(2, mContext)); // 單位px
		mBgPaint.setAntiAlias(true); // 抗锯齿


		Log.d("ddd", "=============" + mBezierLineDataList.size());

		// Paths are cleared first because each draw appends fresh segments; without this the
		// shapes would pile up across frames.
		mBezierPath.reset();
		mBezierPathBg.reset();
		mBezierPathLine.reset();
		float pad = 0f;

		/**
		 * 获取屏幕宽度
		 */
		int width = Helper.getScreenWidth(AppApplication.getContext());
		int height = Helper.getScreenWidth(AppApplication.getContext());
		//原本ISO圖片縮小2.5x  1/0.4 =>2.5f
		float d = Helper.dp2px(118, AppApplication.getContext()) / 40 * 0.4f;//縮放及y
		// Pixel offset added to the track's y.
		float dammy = Helper.dp2px(50, AppApplication.getContext()); // canvas top position

		float padVal = Helper.dp2px(0.5f, AppApplication.getContext());
		// The real width includes any on-screen navigation bar, so the band and the full-width
		// line reach the display edge.
		float realWidth = Helper.getRealScreenWidth(AppApplication.getContext()); // 虛擬按鍵
		float rightPad = Helper.dp2px(29, AppApplication.getContext());

		/**
		 * 貝茲曲線
		 */
		mBezierPath.moveTo(pad + padVal, dammy + (d * 29.515f));
		mBezierPath.cubicTo(pad + padVal, dammy + (d * 29.515f), 9f, dammy + (d * 29.515f), 9f, dammy + (d * 29.515f));

		mBezierPath.cubicTo(realWidth - rightPad, dammy + (d * 29.515f), realWidth, dammy + (d * 29.515f), realWidth - rightPad, dammy + (d * 29.515f));

		/**
		 * 2段線之間的線
		 */
		mBezierPathLine.moveTo(0, dammy + (d * 29.515f));
		mBezierPathLine.cubicTo(0, dammy + (d * 29.515f), 9f, dammy + (d * 29.515f), 9f, dammy + (d * 29.515f));
		mBezierPathLine.cubicTo(realWidth, dammy + (d * 29.515f), realWidth, dammy + (d * 29.515f), realWidth, dammy + (d * 29.515f));

		// A closed outline that runs from the left edge along the track height to the right edge,
		// down to y 118 dp and back. It is filled as the band under the track.
		mBezierPathBg.moveTo(0, dammy + (Helper.dp2px(35, mContext) * d));
		mBezierPathBg.cubicTo(0, dammy + (d * 29.515f), 0, dammy + (d * 29.515f), 0, dammy + (d * 29.515f));
		mBezierPathBg.cubicTo(realWidth, dammy + (d * 29.515f), realWidth, dammy + (d * 29.515f), realWidth, dammy + (d * 29.515f));
		mBezierPathBg.cubicTo(realWidth, Helper.dp2px(118, AppApplication.getContext()), realWidth, Helper.dp2px(118, AppApplication.getContext()), realWidth, Helper.dp2px(118, AppApplication.getContext()));
		mBezierPathBg.cubicTo(0, Helper.dp2px(118, AppApplication.getContext()), 0, Helper.dp2px(118, AppApplication.getContext()), 0, Helper.dp2px(118, AppApplication.getContext()));



		mBezierPathBg.close();


		// Always true from onDraw. Ranks are written as list index plus one, so the first workout
		// shows 1.
		if (isNext) {
			mPathMeasure = new PathMeasure(mBezierPath, false);
			for (int i = 0; i < race_user_list.size(); i++) {
				TextView rank = (TextView) race_user_list.get(i).findViewById(R.id.pos_txt);
				rank.setText(String.valueOf(i + 1));
			}
		}

		LinearGradient shader_bg = new LinearGradient(0, 0, mWidth * pad, 0, mGradientColor, null, Shader.TileMode.CLAMP);
		// With pad 0 the end x is 0, so this gradient runs vertically from y 0 to 118 dp across
		// its three colours.
		LinearGradient shader_bg_2 = new LinearGradient(0, 0, mWidth * pad, Helper.dp2px(118, mContext), mGradientColorBg, null, Shader.TileMode.CLAMP);
		mLinePaint.setShader(shader_bg);
		mBgPaint.setShader(shader_bg_2);

		// Order matters: the band is drawn after the track and covers part of its stroke, so the
		// full-width line is drawn again on top.
		canvas.drawPath(mBezierPath, mLinePaint);
		canvas.drawPath(mBezierPathBg, mBgPaint);
		canvas.drawPath(mBezierPathLine, mLinePaint);
	}

	public enum CompetitionUserType {
		ME, OTHER
	}

}
