/*
 * Holds typed references to the views of the activity_summary_sprint8 layout so callers can reach
 * them without repeated lookups. Either inflate overload inflates the layout and passes the root
 * to bind. bind looks up every required child by ID and throws a NullPointerException naming the
 * first ID it does not find. The eight segment children and the warm-up child are not stored as
 * raw views; each found view is wrapped by calling its own nested binding's bind. All references
 * are final and set once in the private constructor, so each binding keeps pointing at the tree it
 * was built from.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.pelvira.fitdisplay2.R;

import net.cybelio.networklistview.NetworkListView;

/**
 * The constructor is private, so instances come only from inflate or bind, and getRoot returns a
 * ConstraintLayout rather than a plain View.
 */
public final class ActivitySummarySprint8Binding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it receives to ConstraintLayout, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView avgHrTxt;

  @NonNull
  public final TextView avgRpmTxt;

  @NonNull
  public final TextView avgSpeedTxt;

  @NonNull
  public final TextView caloriesTitle;

  @NonNull
  public final RelativeLayout chartGroup;

  @NonNull
  public final HorizontalScrollView chartView;

  @NonNull
  public final RelativeLayout completeWarning;

  @NonNull
  public final RelativeLayout connectFailPopup;

  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final RelativeLayout joinView;

  /**
   * Declared as NetworkListView, so the view with ID list must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NetworkListView list;

  @NonNull
  public final LinearLayout raceTitle;

  @NonNull
  public final TextView rankTitle;

  /**
   * segment1 to segment7 share the LiSummaryProgressSummaryBinding type, while segment8 uses
   * LiSummaryProgressSummaryColdDownBinding. Code treating the segments uniformly must handle
   * segment8 apart.
   */
  @NonNull
  public final LiSummaryProgressSummaryBinding segment1;

  @NonNull
  public final LiSummaryProgressSummaryBinding segment2;

  @NonNull
  public final LiSummaryProgressSummaryBinding segment3;

  @NonNull
  public final LiSummaryProgressSummaryBinding segment4;

  @NonNull
  public final LiSummaryProgressSummaryBinding segment5;

  @NonNull
  public final LiSummaryProgressSummaryBinding segment6;

  @NonNull
  public final LiSummaryProgressSummaryBinding segment7;

  @NonNull
  public final LiSummaryProgressSummaryColdDownBinding segment8;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final Switch showMyCountryOnlyBtn;

  /**
   * Kept as a plain View, so any view type with ID spacer satisfies bind.
   */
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
  public final TextView topSweatScoreText;

  @NonNull
  public final TextView topTimeText;

  @NonNull
  public final TextView totalCaloriesTxt;

  @NonNull
  public final TextView totalCompletionTxt;

  @NonNull
  public final TextView totalDistanceTxt;

  @NonNull
  public final TextView totalSweatScoreTitle;

  @NonNull
  public final TextView totalSweatScoreTxt;

  @NonNull
  public final TextView totalTimeTxt;

  /**
   * Like the segments, this is a nested binding built from the view with ID warm_up, so its
   * children are reached through it rather than through this class.
   */
  @NonNull
  public final LiSummaryProgressWarmUpSummaryBinding warmUp;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here. Many
   * adjacent parameters share a type, such as the run of TextViews and the seven segment bindings,
   * so a swapped argument in bind would still compile; keep the order identical.
   */
  private ActivitySummarySprint8Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avgHrTxt, @NonNull TextView avgRpmTxt, @NonNull TextView avgSpeedTxt,
      @NonNull TextView caloriesTitle, @NonNull RelativeLayout chartGroup,
      @NonNull HorizontalScrollView chartView, @NonNull RelativeLayout completeWarning,
      @NonNull RelativeLayout connectFailPopup, @NonNull TextView doneBtn,
      @NonNull RelativeLayout joinView, @NonNull NetworkListView list,
      @NonNull LinearLayout raceTitle, @NonNull TextView rankTitle,
      @NonNull LiSummaryProgressSummaryBinding segment1,
      @NonNull LiSummaryProgressSummaryBinding segment2,
      @NonNull LiSummaryProgressSummaryBinding segment3,
      @NonNull LiSummaryProgressSummaryBinding segment4,
      @NonNull LiSummaryProgressSummaryBinding segment5,
      @NonNull LiSummaryProgressSummaryBinding segment6,
      @NonNull LiSummaryProgressSummaryBinding segment7,
      @NonNull LiSummaryProgressSummaryColdDownBinding segment8, @NonNull TextView shareBtn,
      @NonNull Switch showMyCountryOnlyBtn, @NonNull View spacer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tab,
      @NonNull TextView timeTitle, @NonNull TextView title, @NonNull RelativeLayout topBar,
      @NonNull TextView topCaloriesText, @NonNull LinearLayout topInfo,
      @NonNull TextView topSweatScoreText, @NonNull TextView topTimeText,
      @NonNull TextView totalCaloriesTxt, @NonNull TextView totalCompletionTxt,
      @NonNull TextView totalDistanceTxt, @NonNull TextView totalSweatScoreTitle,
      @NonNull TextView totalSweatScoreTxt, @NonNull TextView totalTimeTxt,
      @NonNull LiSummaryProgressWarmUpSummaryBinding warmUp) {
    this.rootView = rootView;
    this.avgHrTxt = avgHrTxt;
    this.avgRpmTxt = avgRpmTxt;
    this.avgSpeedTxt = avgSpeedTxt;
    this.caloriesTitle = caloriesTitle;
    this.chartGroup = chartGroup;
    this.chartView = chartView;
    this.completeWarning = completeWarning;
    this.connectFailPopup = connectFailPopup;
    this.doneBtn = doneBtn;
    this.joinView = joinView;
    this.list = list;
    this.raceTitle = raceTitle;
    this.rankTitle = rankTitle;
    this.segment1 = segment1;
    this.segment2 = segment2;
    this.segment3 = segment3;
    this.segment4 = segment4;
    this.segment5 = segment5;
    this.segment6 = segment6;
    this.segment7 = segment7;
    this.segment8 = segment8;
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
    this.topSweatScoreText = topSweatScoreText;
    this.topTimeText = topTimeText;
    this.totalCaloriesTxt = totalCaloriesTxt;
    this.totalCompletionTxt = totalCompletionTxt;
    this.totalDistanceTxt = totalDistanceTxt;
    this.totalSweatScoreTitle = totalSweatScoreTitle;
    this.totalSweatScoreTxt = totalSweatScoreTxt;
    this.totalTimeTxt = totalTimeTxt;
    this.warmUp = warmUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummarySprint8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummarySprint8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false even when parent is given. Passing parent still lets the
    // root's layout parameters be built from it, while adding the view is left to the check below.
    View root = inflater.inflate(R.layout.activity_summary_sprint8, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly. The view is added before bind runs, so if bind throws, the root stays attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required IDs, not only one from inflate. findViewById
   * searches rootView and its descendants and returns the first match.
   */
  @NonNull
  public static ActivitySummarySprint8Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Every null check breaks out of this labeled block to the throw below; only a complete set of
    // views reaches the return inside it. For example, if avg_hr_txt and avg_rpm_txt are found but
    // avg_speed_txt is absent, id still holds R.id.avg_speed_txt at the break. The message names
    // that ID, and the later lookups never run.
    missingId: {
      id = R.id.avg_hr_txt;
      // findViewById is generic, so its result is cast to the declared type on assignment. A view
      // with this ID of another class throws ClassCastException instead of breaking out.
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

      id = R.id.calories_title;
      TextView caloriesTitle = rootView.findViewById(id);
      if (caloriesTitle == null) {
        break missingId;
      }

      id = R.id.chart_group;
      RelativeLayout chartGroup = rootView.findViewById(id);
      if (chartGroup == null) {
        break missingId;
      }

      id = R.id.chart_view;
      HorizontalScrollView chartView = rootView.findViewById(id);
      if (chartView == null) {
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

      id = R.id.join_view;
      RelativeLayout joinView = rootView.findViewById(id);
      if (joinView == null) {
        break missingId;
      }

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

      id = R.id.segment1;
      // Looked up as a plain View because only the nested binding knows its inner structure. The
      // null check must come before the nested bind call, which takes a non-null view.
      View segment1 = rootView.findViewById(id);
      if (segment1 == null) {
        break missingId;
      }
      // The constructor receives this nested binding, not the raw view, and the segment1 field
      // holds it.
      LiSummaryProgressSummaryBinding binding_segment1 = LiSummaryProgressSummaryBinding.bind(segment1);

      id = R.id.segment2;
      View segment2 = rootView.findViewById(id);
      if (segment2 == null) {
        break missingId;
      }
      LiSummaryProgressSummaryBinding binding_segment2 = LiSummaryProgressSummaryBinding.bind(segment2);

      id = R.id.segment3;
      View segment3 = rootView.findViewById(id);
      if (segment3 == null) {
        break missingId;
      }
      LiSummaryProgressSummaryBinding binding_segment3 = LiSummaryProgressSummaryBinding.bind(segment3);

      id = R.id.segment4;
      View segment4 = rootView.findViewById(id);
      if (segment4 == null) {
        break missingId;
      }
      LiSummaryProgressSummaryBinding binding_segment4 = LiSummaryProgressSummaryBinding.bind(segment4);

      id = R.id.segment5;
      View segment5 = rootView.findViewById(id);
      if (segment5 == null) {
        break missingId;
      }
      LiSummaryProgressSummaryBinding binding_segment5 = LiSummaryProgressSummaryBinding.bind(segment5);

      id = R.id.segment6;
      View segment6 = rootView.findViewById(id);
      if (segment6 == null) {
        break missingId;
      }
      LiSummaryProgressSummaryBinding binding_segment6 = LiSummaryProgressSummaryBinding.bind(segment6);

      id = R.id.segment7;
      View segment7 = rootView.findViewById(id);
      if (segment7 == null) {
        break missingId;
      }
      LiSummaryProgressSummaryBinding binding_segment7 = LiSummaryProgressSummaryBinding.bind(segment7);

      id = R.id.segment8;
      View segment8 = rootView.findViewById(id);
      if (segment8 == null) {
        break missingId;
      }
      // Same pattern as segments 1 to 7, but wrapped with the cold-down binding type to match the
      // segment8 field.
      LiSummaryProgressSummaryColdDownBinding binding_segment8 = LiSummaryProgressSummaryColdDownBinding.bind(segment8);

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

      id = R.id.top_sweat_score_text;
      TextView topSweatScoreText = rootView.findViewById(id);
      if (topSweatScoreText == null) {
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

      id = R.id.total_distance_txt;
      TextView totalDistanceTxt = rootView.findViewById(id);
      if (totalDistanceTxt == null) {
        break missingId;
      }

      id = R.id.total_sweat_score_title;
      TextView totalSweatScoreTitle = rootView.findViewById(id);
      if (totalSweatScoreTitle == null) {
        break missingId;
      }

      id = R.id.total_sweat_score_txt;
      TextView totalSweatScoreTxt = rootView.findViewById(id);
      if (totalSweatScoreTxt == null) {
        break missingId;
      }

      id = R.id.total_time_txt;
      TextView totalTimeTxt = rootView.findViewById(id);
      if (totalTimeTxt == null) {
        break missingId;
      }

      id = R.id.warm_up;
      View warmUp = rootView.findViewById(id);
      if (warmUp == null) {
        break missingId;
      }
      // The warm-up view is wrapped the same way, with its own nested binding type.
      LiSummaryProgressWarmUpSummaryBinding binding_warmUp = LiSummaryProgressWarmUpSummaryBinding.bind(warmUp);

      // The cast to ConstraintLayout runs only after every lookup has passed, so a missing child
      // is reported ahead of a wrong root type.
      return new ActivitySummarySprint8Binding((ConstraintLayout) rootView, avgHrTxt, avgRpmTxt,
          avgSpeedTxt, caloriesTitle, chartGroup, chartView, completeWarning, connectFailPopup,
          doneBtn, joinView, list, raceTitle, rankTitle, binding_segment1, binding_segment2,
          binding_segment3, binding_segment4, binding_segment5, binding_segment6, binding_segment7,
          binding_segment8, shareBtn, showMyCountryOnlyBtn, spacer, swipeRefreshLayout, tab,
          timeTitle, title, topBar, topCaloriesText, topInfo, topSweatScoreText, topTimeText,
          totalCaloriesTxt, totalCompletionTxt, totalDistanceTxt, totalSweatScoreTitle,
          totalSweatScoreTxt, totalTimeTxt, binding_warmUp);
    }
    // Reached only through a break. getResourceName turns the stored numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate and bind never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
