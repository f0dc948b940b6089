/*
 * A bar chart that draws its bars, bar shadows and highlights as rounded rectangles with one
 * corner radius in pixels. The radius comes from the RoundedBarChart styled attribute when the
 * chart is built from XML, or from setRadius. Each of these installs a new inner renderer that
 * holds the radius. The renderer keeps the base renderer's placement math but replaces its plain
 * rectangle draws with drawRoundRect. Shadows use the renderer's own scratch RectF, while bars
 * come from the per-data-set BarBuffer as four floats per bar.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Fill;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelvira.fitdisplay2.R;

public class RoundedBarChart extends BarChart {

  public RoundedBarChart(Context context) {
    super(context);
  }

  public RoundedBarChart(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    readRadiusAttr(context, attributeSet);
  }

  public RoundedBarChart(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);

    readRadiusAttr(context, attributeSet);
  }

  /**
   * Reads the first attribute of the RoundedBarChart styleable as a pixel size, defaulting to 0,
   * which gives square corners; the TypedArray is recycled in finally so it is released even if
   * setRadius throws.
   */
  private void readRadiusAttr(Context context, AttributeSet attributeSet) {
    TypedArray a=context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.RoundedBarChart,0,0);

    try {
      setRadius(a.getDimensionPixelSize(0, 0));
    } finally {
      a.recycle();
    }
  }

  /**
   * Swaps in a whole new renderer rather than updating a field, so the radius applies from the
   * next draw; a chart made with the Context-only constructor keeps the base renderer until this
   * is called.
   */
  public void setRadius(int radius) {
    setRenderer(new RoundedBarChartRenderer(this, getAnimator(), getViewPortHandler(),radius));
  }

  private class RoundedBarChartRenderer extends BarChartRenderer {
    /**
     * Corner radius in pixels, used as both the x and y radius in every drawRoundRect call below.
     */
    private int mRadius;
    /**
     * Scratch rectangle reused for every shadow bar so no RectF is allocated per bar per frame.
     */
    private RectF mBarShadowRectBuffer = new RectF();

    RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler,int radius) {
      super(chart, animator, viewPortHandler);
      mRadius = radius;
    }

    /**
     * For each highlight it finds the data set and entry, skips sets with highlighting off and
     * entries outside the visible x range, works out the bar's value span, and lets
     * prepareBarHighlight turn that span into pixels in mBarRect before filling it with the set's
     * highlight color and alpha.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices)
    {
      BarData barData = mChart.getBarData();

      for (Highlight high : indices) {

        IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());

        if (set == null || !set.isHighlightEnabled())
          continue;

        BarEntry e = set.getEntryForXValue(high.getX(), high.getY());

        if (!isInBoundsX(e, set))
          continue;

        Transformer trans = mChart.getTransformer(set.getAxisDependency());

        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setAlpha(set.getHighLightAlpha());

        // A highlight counts as a stack segment only when it names a segment (index 0 or more) and
        // the entry really holds stacked values.
        boolean isStack = (high.getStackIndex() >= 0 && e.isStacked()) ? true : false;

        final float y1;
        final float y2;

        if (isStack) {

          // With full-bar highlighting the whole stack is covered; otherwise only the chosen
          // segment's from/to range is.
          if(mChart.isHighlightFullBarEnabled()) {

            y1 = e.getPositiveSum();
            y2 = -e.getNegativeSum();

          } else {

            Range range = e.getRanges()[high.getStackIndex()];

            y1 = range.from;
            y2 = range.to;
          }

        } else {
          // A plain bar spans from its value down to the zero baseline.
          y1 = e.getY();
          y2 = 0;
        }

        // The bar reaches half the bar width on each side of the entry's x value.
        prepareBarHighlight(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);

        setHighlightDrawPos(high, mBarRect);

        c.drawRoundRect(mBarRect,mRadius,mRadius,mHighlightPaint);
      }
    }

    /**
     * Draws one data set: optional full-height shadows first, then each bar from the BarBuffer
     * with an optional gradient and border, all with rounded corners.
     */
    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

      Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

      mBarBorderPaint.setColor(dataSet.getBarBorderColor());
      // Border width is held in dp and converted to pixels here; borders are drawn only when that
      // width is above 0.
      mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

      final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

      float phaseX = mAnimator.getPhaseX();
      float phaseY = mAnimator.getPhaseY();

      if (mChart.isDrawBarShadowEnabled()) {
        mShadowPaint.setColor(dataSet.getBarShadowColor());

        BarData barData = mChart.getBarData();
        final float barWidth = barData.getBarWidth();
        final float barWidthHalf = barWidth / 2.0f;
        float x;

        int i = 0;
        // Only entries revealed by the x animation phase get shadows; e.g. 10 entries at phaseX
        // 0.35 gives ceil(3.5) = 4, and min keeps the count from passing the entry count.
        int count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());

        for (; i < count; i++) {

          BarEntry e = dataSet.getEntryForIndex(i);

          x = e.getX();

          mBarShadowRectBuffer.left = x - barWidthHalf;
          mBarShadowRectBuffer.right = x + barWidthHalf;

          trans.rectValueToPixel(mBarShadowRectBuffer);

          // A shadow whose right edge lies left of the content area is skipped, and the first one
          // starting past the right edge ends the loop, which relies on entries being ordered by
          // x.
          if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right))
            continue;

          if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left))
            break;

          // Shadows always span the full content height, whatever the entry's value.
          mBarShadowRectBuffer.top = mViewPortHandler.contentTop();
          mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom();

          c.drawRoundRect(mBarShadowRectBuffer,mRadius,mRadius,mShadowPaint);
        }
      }

      // The buffer for this data set is set up with animation phases, axis inversion and bar width
      // before feed fills it with value coordinates; pointValuesToPixel then turns them into
      // pixels in place.
      BarBuffer buffer = mBarBuffers[index];
      buffer.setPhases(phaseX, phaseY);
      buffer.setDataSet(index);
      buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
      buffer.setBarWidth(mChart.getBarData().getBarWidth());

      buffer.feed(dataSet);

      trans.pointValuesToPixel(buffer.buffer);

      final boolean isSingleColor = dataSet.getColors().size() == 1;

      if (isSingleColor) {
        mRenderPaint.setColor(dataSet.getColor());
      }

      // Each bar takes four floats, left, top, right and bottom, so j / 4 is the bar index; e.g. j
      // = 8 is the third bar.
      for (int j = 0; j < buffer.size(); j += 4) {

        if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
          continue;

        if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
          break;

        if (!isSingleColor) {
          // Set the color for the currently drawn value. If the index
          // is out of bounds, reuse colors.
          mRenderPaint.setColor(dataSet.getColor(j / 4));
        }

        // With fills set, each bar gets a vertical gradient from its bottom (j + 3) to its top (j
        // + 1) using the first two colors of the fill at bar index modulo fill count; e.g. with 3
        // fills, bar 4 uses fill 1.
        if (dataSet.getFills()!=null){
          mRenderPaint.setShader(new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3],
                  buffer.buffer[j], buffer.buffer[j + 1],dataSet.getFills().get((j / 4) % dataSet.getFills().size()).getGradientColors()[0]
                  , dataSet.getFills().get((j / 4) % dataSet.getFills().size()).getGradientColors()[1], Shader.TileMode.MIRROR));
        }


        if (dataSet.getFills()!=null) {
          mRenderPaint.setShader(new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3],
                  buffer.buffer[j], buffer.buffer[j + 1], dataSet.getFills().get((j / 4) % dataSet.getFills().size()).getGradientColors()[0]
                  , dataSet.getFills().get((j / 4) % dataSet.getFills().size()).getGradientColors()[1], Shader.TileMode.MIRROR));
        }

        // Drawn with mRenderPaint, so a shader set above takes over from the plain color.
        c.drawRoundRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
            buffer.buffer[j + 3],mRadius,mRadius, mRenderPaint);


        // The border is drawn after the fill so it lies on top of it.
        if (drawBorder)
            c.drawRoundRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                buffer.buffer[j + 3],mRadius,mRadius, mBarBorderPaint);
      }
    }
  }
}
