/*
 * Holds typed references to the views of the activity_heart_rate layout so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind searches the tree once per id, null-checks the required views, stores the optional
 * ones as found, and then calls the private constructor. If a required view is absent, bind throws
 * instead of returning, so any binding that exists has every @NonNull field set. The fields are
 * final and are never reassigned after construction.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.WorkoutProgress;
import com.pelvira.fitdisplay2.view.workout.WorkoutTopView;

public final class ActivityHeartRateBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind fills it by casting the view it
   * is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ImageView closeBtn;

  @NonNull
  public final TextView currentProgressValueText;

  @NonNull
  public final TextView currentSegmentTitle;

  @Nullable
  public final Guideline guideLine;

  @NonNull
  public final RelativeLayout heartRateLostCoundownPopup;

  @Nullable
  public final ImageView ivCurrentHeart;

  @Nullable
  public final ImageView ivCurrentHeart1;

  @Nullable
  public final ImageView ivTargetHeart;

  @Nullable
  public final ImageView ivTargetHeart1;

  @Nullable
  public final LinearLayout layoutNextIncline;

  @Nullable
  public final ImageView lockBtn;

  @NonNull
  public final TextView nextIncline;

  @Nullable
  public final RelativeLayout nextIncline1;

  @NonNull
  public final TextView nextInclineText;

  @Nullable
  public final ConstraintLayout progressDownTreadmill;

  @NonNull
  public final WorkoutProgress progressLeft;

  @NonNull
  public final WorkoutProgress progressRight;

  @NonNull
  public final WorkoutProgress progressTime;

  @Nullable
  public final RelativeLayout progressTimeView;

  @NonNull
  public final TextView progressValueText;

  @Nullable
  public final ImageView reloadBtn;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekbarThumbCurrent;

  @NonNull
  public final RelativeLayout seekbarThumbTarget;

  @Nullable
  public final TextView setData;

  @Nullable
  public final TextView start;

  @Nullable
  public final TextView title;

  @Nullable
  public final RelativeLayout titleView;

  @Nullable
  public final RelativeLayout topView;

  @NonNull
  public final TextView tvCurrentTitle;

  @Nullable
  public final TextView tvTargetTitle;

  @Nullable
  public final TextView tvTargetTitle1;

  @Nullable
  public final View vCurrentLine;

  @Nullable
  public final View vCurrentLine1;

  @NonNull
  public final View vTargetLine;

  @NonNull
  public final ImageButton workoutStopBtn;

  @NonNull
  public final WorkoutTopView workoutTopView;

  /**
   * Private, so bind is the only way to build an instance and its null checks cannot be bypassed;
   * the parameter order must match the argument list at the end of bind.
   */
  private ActivityHeartRateBinding(@NonNull ConstraintLayout rootView, @Nullable ImageView closeBtn,
      @NonNull TextView currentProgressValueText, @NonNull TextView currentSegmentTitle,
      @Nullable Guideline guideLine, @NonNull RelativeLayout heartRateLostCoundownPopup,
      @Nullable ImageView ivCurrentHeart, @Nullable ImageView ivCurrentHeart1,
      @Nullable ImageView ivTargetHeart, @Nullable ImageView ivTargetHeart1,
      @Nullable LinearLayout layoutNextIncline, @Nullable ImageView lockBtn,
      @NonNull TextView nextIncline, @Nullable RelativeLayout nextIncline1,
      @NonNull TextView nextInclineText, @Nullable ConstraintLayout progressDownTreadmill,
      @NonNull WorkoutProgress progressLeft, @NonNull WorkoutProgress progressRight,
      @NonNull WorkoutProgress progressTime, @Nullable RelativeLayout progressTimeView,
      @NonNull TextView progressValueText, @Nullable ImageView reloadBtn, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout seekbarThumbCurrent, @NonNull RelativeLayout seekbarThumbTarget,
      @Nullable TextView setData, @Nullable TextView start, @Nullable TextView title,
      @Nullable RelativeLayout titleView, @Nullable RelativeLayout topView,
      @NonNull TextView tvCurrentTitle, @Nullable TextView tvTargetTitle,
      @Nullable TextView tvTargetTitle1, @Nullable View vCurrentLine, @Nullable View vCurrentLine1,
      @NonNull View vTargetLine, @NonNull ImageButton workoutStopBtn,
      @NonNull WorkoutTopView workoutTopView) {
    // Plain assignments with no checks of their own; the guarantees behind the annotations come
    // entirely from bind.
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.currentProgressValueText = currentProgressValueText;
    this.currentSegmentTitle = currentSegmentTitle;
    this.guideLine = guideLine;
    this.heartRateLostCoundownPopup = heartRateLostCoundownPopup;
    this.ivCurrentHeart = ivCurrentHeart;
    this.ivCurrentHeart1 = ivCurrentHeart1;
    this.ivTargetHeart = ivTargetHeart;
    this.ivTargetHeart1 = ivTargetHeart1;
    this.layoutNextIncline = layoutNextIncline;
    this.lockBtn = lockBtn;
    this.nextIncline = nextIncline;
    this.nextIncline1 = nextIncline1;
    this.nextInclineText = nextInclineText;
    this.progressDownTreadmill = progressDownTreadmill;
    this.progressLeft = progressLeft;
    this.progressRight = progressRight;
    this.progressTime = progressTime;
    this.progressTimeView = progressTimeView;
    this.progressValueText = progressValueText;
    this.reloadBtn = reloadBtn;
    this.seekBar = seekBar;
    this.seekbarThumbCurrent = seekbarThumbCurrent;
    this.seekbarThumbTarget = seekbarThumbTarget;
    this.setData = setData;
    this.start = start;
    this.title = title;
    this.titleView = titleView;
    this.topView = topView;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvTargetTitle = tvTargetTitle;
    this.tvTargetTitle1 = tvTargetTitle1;
    this.vCurrentLine = vCurrentLine;
    this.vCurrentLine1 = vCurrentLine1;
    this.vTargetLine = vTargetLine;
    this.workoutStopBtn = workoutStopBtn;
    this.workoutTopView = workoutTopView;
  }

  /**
   * Returns the same view object bind received, not a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters declared on the root
   * element are not resolved against any container.
   */
  @NonNull
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout
    // parameters for the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_heart_rate, parent, false);
    // Adding the view after inflation keeps root as the inflated layout's own root in both cases,
    // so bind receives that root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every id once on rootView, in field order; a caller that already inflated the layout
   * itself can call this directly with that view.
   */
  @NonNull
  public static ActivityHeartRateBinding bind(@NonNull View rootView) {
    // Views without a null check are optional in some layout variants.
    int id;
    // Labeled block: any required lookup that returns null breaks out, skipping the return and
    // falling through to the exception below.
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the id of the view
      // that was missing.
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);

      id = R.id.current_progress_value_text;
      TextView currentProgressValueText = rootView.findViewById(id);
      // Required checks run in order, so when several required views are absent only the first one
      // reached is reported.
      if (currentProgressValueText == null) {
        break missingId;
      }

      id = R.id.current_segment_title;
      TextView currentSegmentTitle = rootView.findViewById(id);
      if (currentSegmentTitle == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);

      // Required, so every layout variant bound through this class must contain the popup with
      // this id.
      id = R.id.heart_rate_lost_coundown_popup;
      RelativeLayout heartRateLostCoundownPopup = rootView.findViewById(id);
      if (heartRateLostCoundownPopup == null) {
        break missingId;
      }

      id = R.id.iv_current_heart;
      ImageView ivCurrentHeart = rootView.findViewById(id);

      id = R.id.iv_current_heart;
      ImageView ivCurrentHeart1 = rootView.findViewById(id);

      id = R.id.iv_target_heart;
      ImageView ivTargetHeart = rootView.findViewById(id);

      id = R.id.iv_target_heart;
      ImageView ivTargetHeart1 = rootView.findViewById(id);

      id = R.id.layout_next_incline;
      LinearLayout layoutNextIncline = rootView.findViewById(id);

      id = R.id.lock_btn;
      ImageView lockBtn = rootView.findViewById(id);

      id = R.id.next_incline;
      TextView nextIncline = rootView.findViewById(id);
      if (nextIncline == null) {
        break missingId;
      }

      // R.id.nextIncline is a separate id from R.id.next_incline above; this one is looked up as a
      // RelativeLayout and kept optional.
      id = R.id.nextIncline;
      RelativeLayout nextIncline1 = rootView.findViewById(id);

      id = R.id.next_incline_text;
      TextView nextInclineText = rootView.findViewById(id);
      if (nextInclineText == null) {
        break missingId;
      }

      id = R.id.progress_down_treadmill;
      ConstraintLayout progressDownTreadmill = rootView.findViewById(id);

      id = R.id.progress_left;
      // All three WorkoutProgress views are required; any one of them missing aborts the bind.
      WorkoutProgress progressLeft = rootView.findViewById(id);
      if (progressLeft == null) {
        break missingId;
      }

      id = R.id.progress_right;
      WorkoutProgress progressRight = rootView.findViewById(id);
      if (progressRight == null) {
        break missingId;
      }

      id = R.id.progress_time;
      WorkoutProgress progressTime = rootView.findViewById(id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.progress_time_view;
      RelativeLayout progressTimeView = rootView.findViewById(id);

      id = R.id.progress_value_text;
      TextView progressValueText = rootView.findViewById(id);
      if (progressValueText == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      ImageView reloadBtn = rootView.findViewById(id);

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_thumb_current;
      RelativeLayout seekbarThumbCurrent = rootView.findViewById(id);
      if (seekbarThumbCurrent == null) {
        break missingId;
      }

      id = R.id.seekbar_thumb_target;
      RelativeLayout seekbarThumbTarget = rootView.findViewById(id);
      if (seekbarThumbTarget == null) {
        break missingId;
      }

      // set_data, start, title, title_view and top_view are all optional and stay null where the
      // layout lacks them.
      id = R.id.set_data;
      TextView setData = rootView.findViewById(id);

      id = R.id.start;
      TextView start = rootView.findViewById(id);

      id = R.id.title;
      TextView title = rootView.findViewById(id);

      id = R.id.title_view;
      RelativeLayout titleView = rootView.findViewById(id);

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);

      id = R.id.tv_current_title;
      TextView tvCurrentTitle = rootView.findViewById(id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tv_target_title;
      TextView tvTargetTitle = rootView.findViewById(id);

      id = R.id.tv_target_title;
      TextView tvTargetTitle1 = rootView.findViewById(id);

      id = R.id.v_current_line;
      View vCurrentLine = rootView.findViewById(id);

      id = R.id.v_current_line;
      View vCurrentLine1 = rootView.findViewById(id);

      id = R.id.v_target_line;
      View vTargetLine = rootView.findViewById(id);
      if (vTargetLine == null) {
        break missingId;
      }

      id = R.id.workout_stop_btn;
      ImageButton workoutStopBtn = rootView.findViewById(id);
      if (workoutStopBtn == null) {
        break missingId;
      }

      id = R.id.workout_top_view;
      WorkoutTopView workoutTopView = rootView.findViewById(id);
      // This is the last required check; once it passes, the only remaining way to fail is the
      // cast of the root.
      if (workoutTopView == null) {
        break missingId;
      }

      // Reached only when every required check passed; the cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new ActivityHeartRateBinding((ConstraintLayout) rootView, closeBtn,
          currentProgressValueText, currentSegmentTitle, guideLine, heartRateLostCoundownPopup,
          ivCurrentHeart, ivCurrentHeart1, ivTargetHeart, ivTargetHeart1, layoutNextIncline,
          lockBtn, nextIncline, nextIncline1, nextInclineText, progressDownTreadmill, progressLeft,
          progressRight, progressTime, progressTimeView, progressValueText, reloadBtn, seekBar,
          seekbarThumbCurrent, seekbarThumbTarget, setData, start, title, titleView, topView,
          tvCurrentTitle, tvTargetTitle, tvTargetTitle1, vCurrentLine, vCurrentLine1, vTargetLine,
          workoutStopBtn, workoutTopView);
    }
    // Turns the numeric id into its resource name. For example, if the seek bar was missing, the
    // name is package-qualified and ends in id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying that name, so the
    // failure points at the layout rather than at a later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
