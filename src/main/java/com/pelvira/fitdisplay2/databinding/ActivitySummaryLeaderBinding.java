/*
 * Looks up each required view in the inflated activity_summary_leader layout by resource id and
 * keeps the results as final fields, so callers need no repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind. bind calls findViewById for each id in a fixed
 * order and passes every view it finds to the private constructor. When a lookup returns null, the
 * search stops and bind throws a NullPointerException naming that resource, rather than returning
 * a partly filled object. Each field is assigned once in the constructor and never changed
 * afterward.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.pelvira.fitdisplay2.R;

import net.cybelio.networklistview.NetworkListView;

/**
 * Implements ViewBinding, so code that accepts any binding can reach the layout root through
 * getRoot without knowing this class's own fields.
 */
public final class ActivitySummaryLeaderBinding implements ViewBinding {
  /**
   * The top view of the tree, kept private and exposed through getRoot; it is the same object that
   * was handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView avgHrTxt;

  @NonNull
  public final TextView avgRpmTxt;

  @NonNull
  public final TextView avgSpeedTxt;

  /**
   * A ConstraintLayout Barrier holds no content of its own and takes its position from the views
   * it references, so other views can be constrained against it.
   */
  @NonNull
  public final Barrier brCaloriesEnd;

  @NonNull
  public final TextView caloriesTitle;

  @NonNull
  public final LineChart chart1;

  @NonNull
  public final LineChart chart2;

  @NonNull
  public final LineChart chart3;

  @NonNull
  public final RelativeLayout chartGroup;

  @NonNull
  public final View chartInclineDot;

  @NonNull
  public final TextView chartInclineTxt;

  @NonNull
  public final View chartSpeedDot;

  @NonNull
  public final TextView chartSpeedTxt;

  @NonNull
  public final RelativeLayout chartView;

  @NonNull
  public final ConstraintLayout clScore;

  @NonNull
  public final RelativeLayout completeWarning;

  @NonNull
  public final RelativeLayout connectFailPopup;

  @NonNull
  public final TextView doneBtn;

  /**
   * Setting visibility on a ConstraintLayout Group applies that visibility to every view the group
   * references, so those views are shown or hidden together.
   */
  @NonNull
  public final Group groupTotalScore;

  @NonNull
  public final RelativeLayout heartLostPopup;

  @NonNull
  public final RelativeLayout heartTooFastPopup;

  @NonNull
  public final RelativeLayout joinView;

  @NonNull
  public final LinearLayout line1Label;

  @NonNull
  public final LinearLayout line2Label;

  @NonNull
  public final LinearLayout line3Label;

  @NonNull
  public final NetworkListView list;

  @NonNull
  public final LinearLayout raceTitle;

  @NonNull
  public final TextView rankTitle;

  @NonNull
  public final RelativeLayout rlTotalScore;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final Switch showMyCountryOnlyBtn;

  @NonNull
  public final View spacer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView topCaloriesText;

  @NonNull
  public final LinearLayout topInfo;

  @NonNull
  public final SimpleDraweeView topLeftImg;

  @NonNull
  public final TextView topTimeText;

  @NonNull
  public final TextView totalCaloriesTxt;

  @NonNull
  public final TextView totalCompletionTxt;

  @NonNull
  public final RelativeLayout totalDistanceBtn;

  @NonNull
  public final TextView totalDistanceTxt;

  @NonNull
  public final TextView totalTimeTxt;

  @NonNull
  public final TextView tvCaloriesUnit;

  @NonNull
  public final TextView tvTimeUnit;

  @NonNull
  public final TextView tvTopTotalScore;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final TextView tvTotalScoreTitle;

  /**
   * Private, so instances come only from bind, which has already confirmed that each argument is
   * non-null. The parameters follow the same order as the fields and as the lookups in bind.
   */
  private ActivitySummaryLeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avgHrTxt, @NonNull TextView avgRpmTxt, @NonNull TextView avgSpeedTxt,
      @NonNull Barrier brCaloriesEnd, @NonNull TextView caloriesTitle, @NonNull LineChart chart1,
      @NonNull LineChart chart2, @NonNull LineChart chart3, @NonNull RelativeLayout chartGroup,
      @NonNull View chartInclineDot, @NonNull TextView chartInclineTxt,
      @NonNull View chartSpeedDot, @NonNull TextView chartSpeedTxt,
      @NonNull RelativeLayout chartView, @NonNull ConstraintLayout clScore,
      @NonNull RelativeLayout completeWarning, @NonNull RelativeLayout connectFailPopup,
      @NonNull TextView doneBtn, @NonNull Group groupTotalScore,
      @NonNull RelativeLayout heartLostPopup, @NonNull RelativeLayout heartTooFastPopup,
      @NonNull RelativeLayout joinView, @NonNull LinearLayout line1Label,
      @NonNull LinearLayout line2Label, @NonNull LinearLayout line3Label,
      @NonNull NetworkListView list, @NonNull LinearLayout raceTitle, @NonNull TextView rankTitle,
      @NonNull RelativeLayout rlTotalScore, @NonNull TextView shareBtn,
      @NonNull Switch showMyCountryOnlyBtn, @NonNull View spacer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tab,
      @NonNull TextView timeTitle, @NonNull TextView title, @NonNull RelativeLayout topBar,
      @NonNull TextView topCaloriesText, @NonNull LinearLayout topInfo,
      @NonNull SimpleDraweeView topLeftImg, @NonNull TextView topTimeText,
      @NonNull TextView totalCaloriesTxt, @NonNull TextView totalCompletionTxt,
      @NonNull RelativeLayout totalDistanceBtn, @NonNull TextView totalDistanceTxt,
      @NonNull TextView totalTimeTxt, @NonNull TextView tvCaloriesUnit,
      @NonNull TextView tvTimeUnit, @NonNull TextView tvTopTotalScore,
      @NonNull TextView tvTotalScore, @NonNull TextView tvTotalScoreTitle) {
    // Plain assignments with no checks. The @NonNull annotations record what bind guarantees but
    // are not enforced here at run time.
    this.rootView = rootView;
    this.avgHrTxt = avgHrTxt;
    this.avgRpmTxt = avgRpmTxt;
    this.avgSpeedTxt = avgSpeedTxt;
    this.brCaloriesEnd = brCaloriesEnd;
    this.caloriesTitle = caloriesTitle;
    this.chart1 = chart1;
    this.chart2 = chart2;
    this.chart3 = chart3;
    this.chartGroup = chartGroup;
    this.chartInclineDot = chartInclineDot;
    this.chartInclineTxt = chartInclineTxt;
    this.chartSpeedDot = chartSpeedDot;
    this.chartSpeedTxt = chartSpeedTxt;
    this.chartView = chartView;
    this.clScore = clScore;
    this.completeWarning = completeWarning;
    this.connectFailPopup = connectFailPopup;
    this.doneBtn = doneBtn;
    this.groupTotalScore = groupTotalScore;
    this.heartLostPopup = heartLostPopup;
    this.heartTooFastPopup = heartTooFastPopup;
    this.joinView = joinView;
    this.line1Label = line1Label;
    this.line2Label = line2Label;
    this.line3Label = line3Label;
    this.list = list;
    this.raceTitle = raceTitle;
    this.rankTitle = rankTitle;
    this.rlTotalScore = rlTotalScore;
    this.shareBtn = shareBtn;
    this.showMyCountryOnlyBtn = showMyCountryOnlyBtn;
    this.spacer = spacer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tab = tab;
    this.timeTitle = timeTitle;
    this.title = title;
    this.topBar = topBar;
    this.topCaloriesText = topCaloriesText;
    this.topInfo = topInfo;
    this.topLeftImg = topLeftImg;
    this.topTimeText = topTimeText;
    this.totalCaloriesTxt = totalCaloriesTxt;
    this.totalCompletionTxt = totalCompletionTxt;
    this.totalDistanceBtn = totalDistanceBtn;
    this.totalDistanceTxt = totalDistanceTxt;
    this.totalTimeTxt = totalTimeTxt;
    this.tvCaloriesUnit = tvCaloriesUnit;
    this.tvTimeUnit = tvTimeUnit;
    this.tvTopTotalScore = tvTopTotalScore;
    this.tvTotalScore = tvTotalScore;
    this.tvTotalScoreTitle = tvTotalScoreTitle;
  }

  /**
   * No lookup happens here; it returns the same view that was passed to bind, which is the view a
   * caller puts on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without a parent's layout parameters and is left
   * unattached, so the caller must add it to a window or container itself.
   */
  @NonNull
  public static ActivitySummaryLeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the view is added through
   * parent.addView. A null parent with attachToParent false is allowed and behaves like the
   * one-argument overload.
   */
  @NonNull
  public static ActivitySummaryLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller asks to attach, because with true
    // LayoutInflater.inflate returns the parent instead of the inflated view, and bind needs the
    // layout's own root. Passing parent still lets the root's layout parameters be built for the
    // parent's layout type.
    View root = inflater.inflate(R.layout.activity_summary_leader, parent, false);
    // Attaching here, after inflation, gives the same end result as letting the inflater attach,
    // while root keeps pointing at the new view rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the new root to bind. If any required view is absent from the layout, this call throws
    // rather than returns.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one from inflate. rootView must be a
   * ConstraintLayout, or the cast at the end throws ClassCastException, and each required id must
   * resolve to a view of its field's declared type.
   */
  @NonNull
  public static ActivitySummaryLeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that just failed.
      // The checks run in field order, and views after the first missing one are never looked up.
      id = R.id.avg_hr_txt;
      // findViewById searches rootView and its descendants. Its generic result is assigned to
      // TextView, so a view with this id of an incompatible type throws ClassCastException here
      // instead of reaching the null check.
      TextView avgHrTxt = rootView.findViewById(id);
      if (avgHrTxt == null) {
        break missingId;
      }

      id = R.id.avg_rpm_txt;
      TextView avgRpmTxt = rootView.findViewById(id);
      if (avgRpmTxt == null) {
        break missingId;
      }

      id = R.id.avg_speed_txt;
      TextView avgSpeedTxt = rootView.findViewById(id);
      if (avgSpeedTxt == null) {
        break missingId;
      }

      id = R.id.br_calories_end;
      Barrier brCaloriesEnd = rootView.findViewById(id);
      if (brCaloriesEnd == null) {
        break missingId;
      }

      id = R.id.calories_title;
      TextView caloriesTitle = rootView.findViewById(id);
      if (caloriesTitle == null) {
        break missingId;
      }

      id = R.id.chart1;
      LineChart chart1 = rootView.findViewById(id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.chart2;
      LineChart chart2 = rootView.findViewById(id);
      if (chart2 == null) {
        break missingId;
      }

      id = R.id.chart3;
      LineChart chart3 = rootView.findViewById(id);
      if (chart3 == null) {
        break missingId;
      }

      id = R.id.chart_group;
      RelativeLayout chartGroup = rootView.findViewById(id);
      if (chartGroup == null) {
        break missingId;
      }

      id = R.id.chart_incline_dot;
      // Declared as a plain View, so a view of any type with this id passes; only its presence is
      // checked.
      View chartInclineDot = rootView.findViewById(id);
      if (chartInclineDot == null) {
        break missingId;
      }

      id = R.id.chart_incline_txt;
      TextView chartInclineTxt = rootView.findViewById(id);
      if (chartInclineTxt == null) {
        break missingId;
      }

      id = R.id.chart_speed_dot;
      View chartSpeedDot = rootView.findViewById(id);
      if (chartSpeedDot == null) {
        break missingId;
      }

      id = R.id.chart_speed_txt;
      TextView chartSpeedTxt = rootView.findViewById(id);
      if (chartSpeedTxt == null) {
        break missingId;
      }

      id = R.id.chart_view;
      RelativeLayout chartView = rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.cl_score;
      ConstraintLayout clScore = rootView.findViewById(id);
      if (clScore == null) {
        break missingId;
      }

      id = R.id.complete_warning;
      RelativeLayout completeWarning = rootView.findViewById(id);
      if (completeWarning == null) {
        break missingId;
      }

      id = R.id.connect_fail_popup;
      RelativeLayout connectFailPopup = rootView.findViewById(id);
      if (connectFailPopup == null) {
        break missingId;
      }

      id = R.id.done_btn;
      TextView doneBtn = rootView.findViewById(id);
      if (doneBtn == null) {
        break missingId;
      }

      // For a Group, findViewById returns the helper object itself, not the views it references.
      id = R.id.group_total_score;
      Group groupTotalScore = rootView.findViewById(id);
      if (groupTotalScore == null) {
        break missingId;
      }

      id = R.id.heart_lost_popup;
      RelativeLayout heartLostPopup = rootView.findViewById(id);
      if (heartLostPopup == null) {
        break missingId;
      }

      id = R.id.heart_too_fast_popup;
      RelativeLayout heartTooFastPopup = rootView.findViewById(id);
      if (heartTooFastPopup == null) {
        break missingId;
      }

      id = R.id.join_view;
      RelativeLayout joinView = rootView.findViewById(id);
      if (joinView == null) {
        break missingId;
      }

      id = R.id.line1Label;
      LinearLayout line1Label = rootView.findViewById(id);
      if (line1Label == null) {
        break missingId;
      }

      id = R.id.line2Label;
      LinearLayout line2Label = rootView.findViewById(id);
      if (line2Label == null) {
        break missingId;
      }

      id = R.id.line3Label;
      LinearLayout line3Label = rootView.findViewById(id);
      if (line3Label == null) {
        break missingId;
      }

      // NetworkListView comes from an outside library; bind checks only that a view with this id
      // exists and can be assigned to that type.
      id = R.id.list;
      NetworkListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.race_title;
      LinearLayout raceTitle = rootView.findViewById(id);
      if (raceTitle == null) {
        break missingId;
      }

      id = R.id.rank_title;
      TextView rankTitle = rootView.findViewById(id);
      if (rankTitle == null) {
        break missingId;
      }

      id = R.id.rl_total_score;
      RelativeLayout rlTotalScore = rootView.findViewById(id);
      if (rlTotalScore == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.show_my_country_only_btn;
      Switch showMyCountryOnlyBtn = rootView.findViewById(id);
      if (showMyCountryOnlyBtn == null) {
        break missingId;
      }

      id = R.id.spacer;
      // Like the other plain View lookups, this accepts any view type and checks only that the id
      // is present in the tree.
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = rootView.findViewById(id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_calories_text;
      TextView topCaloriesText = rootView.findViewById(id);
      if (topCaloriesText == null) {
        break missingId;
      }

      id = R.id.top_info;
      LinearLayout topInfo = rootView.findViewById(id);
      if (topInfo == null) {
        break missingId;
      }

      id = R.id.top_left_img;
      SimpleDraweeView topLeftImg = rootView.findViewById(id);
      if (topLeftImg == null) {
        break missingId;
      }

      id = R.id.top_time_text;
      TextView topTimeText = rootView.findViewById(id);
      if (topTimeText == null) {
        break missingId;
      }

      id = R.id.total_calories_txt;
      TextView totalCaloriesTxt = rootView.findViewById(id);
      if (totalCaloriesTxt == null) {
        break missingId;
      }

      id = R.id.total_completion_txt;
      TextView totalCompletionTxt = rootView.findViewById(id);
      if (totalCompletionTxt == null) {
        break missingId;
      }

      id = R.id.totalDistance_btn;
      RelativeLayout totalDistanceBtn = rootView.findViewById(id);
      if (totalDistanceBtn == null) {
        break missingId;
      }

      id = R.id.total_distance_txt;
      TextView totalDistanceTxt = rootView.findViewById(id);
      if (totalDistanceTxt == null) {
        break missingId;
      }

      id = R.id.total_time_txt;
      TextView totalTimeTxt = rootView.findViewById(id);
      if (totalTimeTxt == null) {
        break missingId;
      }

      id = R.id.tv_calories_unit;
      TextView tvCaloriesUnit = rootView.findViewById(id);
      if (tvCaloriesUnit == null) {
        break missingId;
      }

      id = R.id.tv_time_unit;
      TextView tvTimeUnit = rootView.findViewById(id);
      if (tvTimeUnit == null) {
        break missingId;
      }

      id = R.id.tv_top_total_score;
      TextView tvTopTotalScore = rootView.findViewById(id);
      if (tvTopTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = rootView.findViewById(id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_total_score_title;
      TextView tvTotalScoreTitle = rootView.findViewById(id);
      if (tvTotalScoreTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast matches the type of the
      // root field and throws ClassCastException if rootView is another kind of view.
      return new ActivitySummaryLeaderBinding((ConstraintLayout) rootView, avgHrTxt, avgRpmTxt,
          avgSpeedTxt, brCaloriesEnd, caloriesTitle, chart1, chart2, chart3, chartGroup,
          chartInclineDot, chartInclineTxt, chartSpeedDot, chartSpeedTxt, chartView, clScore,
          completeWarning, connectFailPopup, doneBtn, groupTotalScore, heartLostPopup,
          heartTooFastPopup, joinView, line1Label, line2Label, line3Label, list, raceTitle,
          rankTitle, rlTotalScore, shareBtn, showMyCountryOnlyBtn, spacer, swipeRefreshLayout, tab,
          timeTitle, title, topBar, topCaloriesText, topInfo, topLeftImg, topTimeText,
          totalCaloriesTxt, totalCompletionTxt, totalDistanceBtn, totalDistanceTxt, totalTimeTxt,
          tvCaloriesUnit, tvTimeUnit, tvTopTotalScore, tvTotalScore, tvTotalScoreTitle);
    }
    // Turns the int id into its full resource name in package:type/entry form. For example, if
    // avg_hr_txt is found but avg_rpm_txt is not, id still holds R.id.avg_rpm_txt and the name
    // ends in id/avg_rpm_txt.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with unset fields; the message carries
    // the resource name built above, which points to the layout entry that lacks the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
