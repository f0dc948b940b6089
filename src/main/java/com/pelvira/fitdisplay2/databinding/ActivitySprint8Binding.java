/*
 * Binds the views of the activity_sprint8 layout to typed fields, including nine nested bindings
 * built on child views: eight segments of one binding type and a warm-up section of another. Both
 * inflate methods end in bind, which looks up each view by ID in a fixed order. Views marked
 * @NonNull are required, and if one is missing, bind stops and throws naming its ID. Views marked
 * @Nullable are looked up without a check, so those fields may hold null and callers must test
 * them before use. The root must be a ConstraintLayout, and getRoot returns it.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.WorkoutProgress;
import com.pelvira.fitdisplay2.view.workout.WorkoutTopView;

public final class ActivitySprint8Binding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and handed out through getRoot, as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSprintScore;

  @Nullable
  public final ImageView closeBtn;

  @Nullable
  public final RelativeLayout connectFailPopup;

  @Nullable
  public final RelativeLayout currentSweatScore;

  @NonNull
  public final ImageButton ibStopWorkout;

  @Nullable
  public final ImageView lockBtn;

  @Nullable
  public final RelativeLayout nextIncline;

  @Nullable
  public final RelativeLayout nextSpeed;

  @Nullable
  public final ConstraintLayout progressDownTreadmill;

  /**
   * progressLeft, progressRight and progressTime are required views of the WorkoutProgress type;
   * bind checks each one and throws if it is missing.
   */
  @NonNull
  public final WorkoutProgress progressLeft;

  @NonNull
  public final WorkoutProgress progressRight;

  @NonNull
  public final WorkoutProgress progressTime;

  @Nullable
  public final RelativeLayout progressTimeView;

  @Nullable
  public final ImageView reloadBtn;

  @Nullable
  public final ScrollView scrollView;

  /**
   * segment1 through segment8 each hold a binding of the same type, built by
   * LiSprint8ProgressBinding.bind on the view with the matching segment ID, so each segment's own
   * views are reached through its binding rather than through fields of this class.
   */
  @NonNull
  public final LiSprint8ProgressBinding segment1;

  @NonNull
  public final LiSprint8ProgressBinding segment2;

  @NonNull
  public final LiSprint8ProgressBinding segment3;

  @NonNull
  public final LiSprint8ProgressBinding segment4;

  @NonNull
  public final LiSprint8ProgressBinding segment5;

  @NonNull
  public final LiSprint8ProgressBinding segment6;

  @NonNull
  public final LiSprint8ProgressBinding segment7;

  @NonNull
  public final LiSprint8ProgressBinding segment8;

  @Nullable
  public final TextView setData;

  @NonNull
  public final HorizontalScrollView sprint8ProgressView;

  @Nullable
  public final TextView start;

  @Nullable
  public final TextView title;

  @NonNull
  public final TextView titleScore;

  @Nullable
  public final RelativeLayout titleView;

  @Nullable
  public final RelativeLayout topView;

  @NonNull
  public final TextView tvCurrentSweatScore;

  @NonNull
  public final TextView tvNextLeft;

  @NonNull
  public final TextView tvNextLeftTitle;

  @NonNull
  public final TextView tvNextRight;

  @NonNull
  public final TextView tvNextRightTitle;

  @NonNull
  public final TextView tvRecovery;

  /**
   * Built the same way as the segment bindings, but with LiSprint8ProgressWarmUpBinding, a
   * separate binding type.
   */
  @NonNull
  public final LiSprint8ProgressWarmUpBinding warmUp;

  @NonNull
  public final WorkoutTopView workoutTopView;

  private ActivitySprint8Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSprintScore, @Nullable ImageView closeBtn,
      @Nullable RelativeLayout connectFailPopup, @Nullable RelativeLayout currentSweatScore,
      @NonNull ImageButton ibStopWorkout, @Nullable ImageView lockBtn,
      @Nullable RelativeLayout nextIncline, @Nullable RelativeLayout nextSpeed,
      @Nullable ConstraintLayout progressDownTreadmill, @NonNull WorkoutProgress progressLeft,
      @NonNull WorkoutProgress progressRight, @NonNull WorkoutProgress progressTime,
      @Nullable RelativeLayout progressTimeView, @Nullable ImageView reloadBtn,
      @Nullable ScrollView scrollView, @NonNull LiSprint8ProgressBinding segment1,
      @NonNull LiSprint8ProgressBinding segment2, @NonNull LiSprint8ProgressBinding segment3,
      @NonNull LiSprint8ProgressBinding segment4, @NonNull LiSprint8ProgressBinding segment5,
      @NonNull LiSprint8ProgressBinding segment6, @NonNull LiSprint8ProgressBinding segment7,
      @NonNull LiSprint8ProgressBinding segment8, @Nullable TextView setData,
      @NonNull HorizontalScrollView sprint8ProgressView, @Nullable TextView start,
      @Nullable TextView title, @NonNull TextView titleScore, @Nullable RelativeLayout titleView,
      @Nullable RelativeLayout topView, @NonNull TextView tvCurrentSweatScore,
      @NonNull TextView tvNextLeft, @NonNull TextView tvNextLeftTitle, @NonNull TextView tvNextRight,
      @NonNull TextView tvNextRightTitle, @NonNull TextView tvRecovery,
      @NonNull LiSprint8ProgressWarmUpBinding warmUp, @NonNull WorkoutTopView workoutTopView) {
    this.rootView = rootView;
    this.clSprintScore = clSprintScore;
    this.closeBtn = closeBtn;
    this.connectFailPopup = connectFailPopup;
    this.currentSweatScore = currentSweatScore;
    this.ibStopWorkout = ibStopWorkout;
    this.lockBtn = lockBtn;
    this.nextIncline = nextIncline;
    this.nextSpeed = nextSpeed;
    this.progressDownTreadmill = progressDownTreadmill;
    this.progressLeft = progressLeft;
    this.progressRight = progressRight;
    this.progressTime = progressTime;
    this.progressTimeView = progressTimeView;
    this.reloadBtn = reloadBtn;
    this.scrollView = scrollView;
    this.segment1 = segment1;
    this.segment2 = segment2;
    this.segment3 = segment3;
    this.segment4 = segment4;
    this.segment5 = segment5;
    this.segment6 = segment6;
    this.segment7 = segment7;
    this.segment8 = segment8;
    this.setData = setData;
    this.sprint8ProgressView = sprint8ProgressView;
    this.start = start;
    this.title = title;
    this.titleScore = titleScore;
    this.titleView = titleView;
    this.topView = topView;
    this.tvCurrentSweatScore = tvCurrentSweatScore;
    this.tvNextLeft = tvNextLeft;
    this.tvNextLeftTitle = tvNextLeftTitle;
    this.tvNextRight = tvNextRight;
    this.tvNextRightTitle = tvNextRightTitle;
    this.tvRecovery = tvRecovery;
    this.warmUp = warmUp;
    this.workoutTopView = workoutTopView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params are applied to the root.
   */
  @NonNull
  public static ActivitySprint8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivitySprint8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the layout's own root, not the parent, is returned
    // and passed to bind; the parent only serves to resolve the root's layout params.
    View root = inflater.inflate(R.layout.activity_sprint8, parent, false);
    // Adding the root by hand after inflation gives the same attached result as attaching during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySprint8Binding bind(@NonNull View rootView) {
    // Required views are checked in turn and the first missing one is reported by its ID;
    // views that only exist in some layout variants may be null.
    int id;
    // Any break from this labeled block skips the return and falls to the throw below, where id
    // names the view that was missing.
    missingId: {
      // id is updated right before each required lookup and checked right after it, so id always
      // holds the ID that failed; for example, a missing ib_stop_workout leaves id equal to
      // R.id.ib_stop_workout.
      id = R.id.cl_sprint_score;
      ConstraintLayout clSprintScore = rootView.findViewById(R.id.cl_sprint_score);
      if (clSprintScore == null) {
        break missingId;
      }

      // Optional lookups do not touch id and never break, so id may still hold an earlier required
      // ID here; this is harmless because the next required check overwrites it before any break.
      ImageView closeBtn = rootView.findViewById(R.id.close_btn);

      RelativeLayout connectFailPopup = rootView.findViewById(R.id.connect_fail_popup);

      RelativeLayout currentSweatScore = rootView.findViewById(R.id.currentSweatScore);

      id = R.id.ib_stop_workout;
      ImageButton ibStopWorkout = rootView.findViewById(R.id.ib_stop_workout);
      if (ibStopWorkout == null) {
        break missingId;
      }

      ImageView lockBtn = rootView.findViewById(R.id.lock_btn);

      RelativeLayout nextIncline = rootView.findViewById(R.id.nextIncline);

      RelativeLayout nextSpeed = rootView.findViewById(R.id.nextSpeed);

      ConstraintLayout progressDownTreadmill = rootView.findViewById(R.id.progress_down_treadmill);

      id = R.id.progress_left;
      WorkoutProgress progressLeft = rootView.findViewById(R.id.progress_left);
      if (progressLeft == null) {
        break missingId;
      }

      id = R.id.progress_right;
      WorkoutProgress progressRight = rootView.findViewById(R.id.progress_right);
      if (progressRight == null) {
        break missingId;
      }

      id = R.id.progress_time;
      WorkoutProgress progressTime = rootView.findViewById(R.id.progress_time);
      if (progressTime == null) {
        break missingId;
      }

      RelativeLayout progressTimeView = rootView.findViewById(R.id.progress_time_view);

      ImageView reloadBtn = rootView.findViewById(R.id.reload_btn);

      ScrollView scrollView = rootView.findViewById(R.id.scroll_view);

      // The segment is first found as a plain View so that its absence can be reported under
      // R.id.segment1; only then is the nested binding created on it.
      id = R.id.segment1;
      View segment1 = rootView.findViewById(R.id.segment1);
      if (segment1 == null) {
        break missingId;
      }
      // The nested binding is made only after segment1 is known to be non-null, and from this view
      // rather than from rootView.
      LiSprint8ProgressBinding binding_segment1 = LiSprint8ProgressBinding.bind(segment1);

      id = R.id.segment2;
      View segment2 = rootView.findViewById(R.id.segment2);
      if (segment2 == null) {
        break missingId;
      }
      LiSprint8ProgressBinding binding_segment2 = LiSprint8ProgressBinding.bind(segment2);

      id = R.id.segment3;
      View segment3 = rootView.findViewById(R.id.segment3);
      if (segment3 == null) {
        break missingId;
      }
      LiSprint8ProgressBinding binding_segment3 = LiSprint8ProgressBinding.bind(segment3);

      id = R.id.segment4;
      View segment4 = rootView.findViewById(R.id.segment4);
      if (segment4 == null) {
        break missingId;
      }
      LiSprint8ProgressBinding binding_segment4 = LiSprint8ProgressBinding.bind(segment4);

      id = R.id.segment5;
      View segment5 = rootView.findViewById(R.id.segment5);
      if (segment5 == null) {
        break missingId;
      }
      LiSprint8ProgressBinding binding_segment5 = LiSprint8ProgressBinding.bind(segment5);

      id = R.id.segment6;
      View segment6 = rootView.findViewById(R.id.segment6);
      if (segment6 == null) {
        break missingId;
      }
      LiSprint8ProgressBinding binding_segment6 = LiSprint8ProgressBinding.bind(segment6);

      id = R.id.segment7;
      View segment7 = rootView.findViewById(R.id.segment7);
      if (segment7 == null) {
        break missingId;
      }
      LiSprint8ProgressBinding binding_segment7 = LiSprint8ProgressBinding.bind(segment7);

      id = R.id.segment8;
      View segment8 = rootView.findViewById(R.id.segment8);
      if (segment8 == null) {
        break missingId;
      }
      LiSprint8ProgressBinding binding_segment8 = LiSprint8ProgressBinding.bind(segment8);

      TextView setData = rootView.findViewById(R.id.set_data);

      // The horizontal container for the segment progress is required, unlike the vertical
      // scroll_view looked up above, which may be null.
      id = R.id.sprint8_progress_view;
      HorizontalScrollView sprint8ProgressView = rootView.findViewById(R.id.sprint8_progress_view);
      if (sprint8ProgressView == null) {
        break missingId;
      }

      TextView start = rootView.findViewById(R.id.start);

      TextView title = rootView.findViewById(R.id.title);

      id = R.id.title_score;
      TextView titleScore = rootView.findViewById(R.id.title_score);
      if (titleScore == null) {
        break missingId;
      }

      RelativeLayout titleView = rootView.findViewById(R.id.title_view);

      RelativeLayout topView = rootView.findViewById(R.id.top_view);

      id = R.id.tv_current_sweat_score;
      TextView tvCurrentSweatScore = rootView.findViewById(R.id.tv_current_sweat_score);
      if (tvCurrentSweatScore == null) {
        break missingId;
      }

      id = R.id.tv_next_left;
      TextView tvNextLeft = rootView.findViewById(R.id.tv_next_left);
      if (tvNextLeft == null) {
        break missingId;
      }

      id = R.id.tv_next_left_title;
      TextView tvNextLeftTitle = rootView.findViewById(R.id.tv_next_left_title);
      if (tvNextLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_next_right;
      TextView tvNextRight = rootView.findViewById(R.id.tv_next_right);
      if (tvNextRight == null) {
        break missingId;
      }

      id = R.id.tv_next_right_title;
      TextView tvNextRightTitle = rootView.findViewById(R.id.tv_next_right_title);
      if (tvNextRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_recovery;
      TextView tvRecovery = rootView.findViewById(R.id.tv_recovery);
      if (tvRecovery == null) {
        break missingId;
      }

      id = R.id.warm_up;
      View warmUp = rootView.findViewById(R.id.warm_up);
      if (warmUp == null) {
        break missingId;
      }
      // The warm-up view is checked like the segments, then wrapped in its own binding type.
      LiSprint8ProgressWarmUpBinding binding_warmUp = LiSprint8ProgressWarmUpBinding.bind(warmUp);

      id = R.id.workout_top_view;
      WorkoutTopView workoutTopView = rootView.findViewById(R.id.workout_top_view);
      if (workoutTopView == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the nested bindings are passed here,
      // not the raw segment and warm-up views, and the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivitySprint8Binding((ConstraintLayout) rootView, clSprintScore, closeBtn,
          connectFailPopup, currentSweatScore, ibStopWorkout, lockBtn, nextIncline, nextSpeed,
          progressDownTreadmill, progressLeft, progressRight, progressTime, progressTimeView,
          reloadBtn, scrollView, binding_segment1, binding_segment2, binding_segment3, binding_segment4,
          binding_segment5, binding_segment6, binding_segment7, binding_segment8, setData,
          sprint8ProgressView, start, title, titleScore, titleView, topView, tvCurrentSweatScore,
          tvNextLeft, tvNextLeftTitle, tvNextRight, tvNextRightTitle, tvRecovery, binding_warmUp,
          workoutTopView);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, such as one
    // ending in id/progress_left, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never returned with a required field set to null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
