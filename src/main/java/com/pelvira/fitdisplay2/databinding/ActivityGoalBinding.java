/*
 * Binds the views of the activity_goal layout, whose root is a ConstraintLayout, into one object
 * of final, non-null references. Both inflate methods end in bind. bind resolves each required
 * child by resource ID, including the WorkoutProgress and WorkoutTopView types, and hands them to
 * the private constructor. If any child is absent, bind throws a NullPointerException naming that
 * resource instead of returning a partial binding.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.WorkoutProgress;
import com.pelvira.fitdisplay2.view.workout.WorkoutTopView;

public final class ActivityGoalBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot and typed as ConstraintLayout by the cast
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentProgressValueText;

  @NonNull
  public final TextView goalProgressValueText;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout lineGroup;

  /**
   * findViewById returns its result typed to the declared field type, so a layout element of
   * another class under one of these IDs causes a ClassCastException in bind rather than a null.
   */
  @NonNull
  public final WorkoutProgress progressLeft;

  @NonNull
  public final WorkoutProgress progressRight;

  @NonNull
  public final WorkoutProgress progressTime;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekbarThumbCurrent;

  @NonNull
  public final RelativeLayout seekbarThumbTarget;

  @NonNull
  public final RelativeLayout targetProgress;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvCurrentTitle;

  @NonNull
  public final TextView tvGoalTitle;

  /**
   * vCurrentLine and vGoalLine are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View vCurrentLine;

  @NonNull
  public final View vGoalLine;

  @NonNull
  public final ImageButton workoutStopBtn;

  @NonNull
  public final WorkoutTopView workoutTopView;

  /**
   * Private; called only from bind after every lookup has succeeded. Several parameters share a
   * type, such as the three WorkoutProgress views, so their order must match the argument order in
   * bind exactly.
   */
  private ActivityGoalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentProgressValueText, @NonNull TextView goalProgressValueText,
      @NonNull ImageView ivArrow, @NonNull RelativeLayout lineGroup,
      @NonNull WorkoutProgress progressLeft, @NonNull WorkoutProgress progressRight,
      @NonNull WorkoutProgress progressTime, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout seekbarThumbCurrent, @NonNull RelativeLayout seekbarThumbTarget,
      @NonNull RelativeLayout targetProgress, @NonNull TextView titleView,
      @NonNull TextView tvCurrentTitle, @NonNull TextView tvGoalTitle, @NonNull View vCurrentLine,
      @NonNull View vGoalLine, @NonNull ImageButton workoutStopBtn,
      @NonNull WorkoutTopView workoutTopView) {
    this.rootView = rootView;
    this.currentProgressValueText = currentProgressValueText;
    this.goalProgressValueText = goalProgressValueText;
    this.ivArrow = ivArrow;
    this.lineGroup = lineGroup;
    this.progressLeft = progressLeft;
    this.progressRight = progressRight;
    this.progressTime = progressTime;
    this.seekBar = seekBar;
    this.seekbarThumbCurrent = seekbarThumbCurrent;
    this.seekbarThumbTarget = seekbarThumbTarget;
    this.targetProgress = targetProgress;
    this.titleView = titleView;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvGoalTitle = tvGoalTitle;
    this.vCurrentLine = vCurrentLine;
    this.vGoalLine = vGoalLine;
    this.workoutStopBtn = workoutStopBtn;
    this.workoutTopView = workoutTopView;
  }

  /**
   * Narrows the View return type from ViewBinding to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not applied against any container
   * and the view stays detached.
   */
  @NonNull
  public static ActivityGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is invoked on it.
   */
  @NonNull
  public static ActivityGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the returned view is the layout root rather than parent, which bind
    // requires; parent only provides LayoutParams.
    View root = inflater.inflate(R.layout.activity_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the resource ID in id before the lookup, so breaking out leaves id naming
    // the first missing child; children after it are not checked.
    missingId: {
      id = R.id.current_progress_value_text;
      TextView currentProgressValueText = rootView.findViewById(R.id.current_progress_value_text);
      if (currentProgressValueText == null) {
        break missingId;
      }

      id = R.id.goal_progress_value_text;
      TextView goalProgressValueText = rootView.findViewById(R.id.goal_progress_value_text);
      if (goalProgressValueText == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lineGroup;
      RelativeLayout lineGroup = rootView.findViewById(R.id.lineGroup);
      if (lineGroup == null) {
        break missingId;
      }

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

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_thumb_current;
      RelativeLayout seekbarThumbCurrent = rootView.findViewById(R.id.seekbar_thumb_current);
      if (seekbarThumbCurrent == null) {
        break missingId;
      }

      id = R.id.seekbar_thumb_target;
      RelativeLayout seekbarThumbTarget = rootView.findViewById(R.id.seekbar_thumb_target);
      if (seekbarThumbTarget == null) {
        break missingId;
      }

      id = R.id.target_progress;
      RelativeLayout targetProgress = rootView.findViewById(R.id.target_progress);
      if (targetProgress == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_current_title;
      TextView tvCurrentTitle = rootView.findViewById(R.id.tv_current_title);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tv_goal_title;
      TextView tvGoalTitle = rootView.findViewById(R.id.tv_goal_title);
      if (tvGoalTitle == null) {
        break missingId;
      }

      // A View-typed lookup accepts any element with this ID, so it fails only when the ID is
      // absent, never on a type mismatch.
      id = R.id.v_current_line;
      View vCurrentLine = rootView.findViewById(R.id.v_current_line);
      if (vCurrentLine == null) {
        break missingId;
      }

      id = R.id.v_goal_line;
      View vGoalLine = rootView.findViewById(R.id.v_goal_line);
      if (vGoalLine == null) {
        break missingId;
      }

      id = R.id.workout_stop_btn;
      ImageButton workoutStopBtn = rootView.findViewById(R.id.workout_stop_btn);
      if (workoutStopBtn == null) {
        break missingId;
      }

      id = R.id.workout_top_view;
      WorkoutTopView workoutTopView = rootView.findViewById(R.id.workout_top_view);
      if (workoutTopView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // was found.
      return new ActivityGoalBinding((ConstraintLayout) rootView, currentProgressValueText,
          goalProgressValueText, ivArrow, lineGroup, progressLeft, progressRight, progressTime,
          seekBar, seekbarThumbCurrent, seekbarThumbTarget, targetProgress, titleView,
          tvCurrentTitle, tvGoalTitle, vCurrentLine, vGoalLine, workoutStopBtn, workoutTopView);
    }
    // Reached only through a break. For example, a layout lacking seek_bar yields a message ending
    // in ":id/seek_bar"; an ID unknown to these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
