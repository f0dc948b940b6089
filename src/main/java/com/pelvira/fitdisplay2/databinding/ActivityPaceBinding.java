/*
 * Gives typed access to the pace layout: its ConstraintLayout root plus nine descendant views.
 * These include three WorkoutProgress views, a WorkoutTopView, three text views, a linear
 * container and a stop button. Inflating leads into bind, which searches the root's tree for each
 * view in a fixed order and throws on the first one that is missing, so a returned binding always
 * has all nine.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.WorkoutProgress;
import com.pelvira.fitdisplay2.view.workout.WorkoutTopView;

public final class ActivityPaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nextSpeedText;

  @NonNull
  public final TextView previousSpeedText;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final WorkoutProgress progressLeft;

  @NonNull
  public final WorkoutProgress progressRight;

  @NonNull
  public final WorkoutProgress progressTime;

  @NonNull
  public final TextView speedStatus;

  @NonNull
  public final ImageButton workoutStopBtn;

  @NonNull
  public final WorkoutTopView workoutTopView;

  /**
   * Takes the views already found by bind and stores them unchanged; being private, it cannot be
   * reached from outside with unchecked arguments.
   */
  private ActivityPaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nextSpeedText, @NonNull TextView previousSpeedText,
      @NonNull LinearLayout progressContainer, @NonNull WorkoutProgress progressLeft,
      @NonNull WorkoutProgress progressRight, @NonNull WorkoutProgress progressTime,
      @NonNull TextView speedStatus, @NonNull ImageButton workoutStopBtn,
      @NonNull WorkoutTopView workoutTopView) {
    this.rootView = rootView;
    this.nextSpeedText = nextSpeedText;
    this.previousSpeedText = previousSpeedText;
    this.progressContainer = progressContainer;
    this.progressLeft = progressLeft;
    this.progressRight = progressRight;
    this.progressTime = progressTime;
    this.speedStatus = speedStatus;
    this.workoutStopBtn = workoutStopBtn;
    this.workoutTopView = workoutTopView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. Parent, when given, only shapes the root's
    // layout parameters, and the explicit addView that follows does the attaching, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaceBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.next_speed_text;
      TextView nextSpeedText = rootView.findViewById(id);
      if (nextSpeedText == null) {
        break missingId;
      }

      id = R.id.previous_speed_text;
      TextView previousSpeedText = rootView.findViewById(id);
      if (previousSpeedText == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      // findViewById's result is cast to the declared type on assignment. A view with one of these
      // three IDs that is not a WorkoutProgress therefore throws ClassCastException instead of
      // reaching the missing-view path.
      id = R.id.progress_left;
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

      id = R.id.speed_status;
      TextView speedStatus = rootView.findViewById(id);
      if (speedStatus == null) {
        break missingId;
      }

      id = R.id.workout_stop_btn;
      ImageButton workoutStopBtn = rootView.findViewById(id);
      if (workoutStopBtn == null) {
        break missingId;
      }

      id = R.id.workout_top_view;
      WorkoutTopView workoutTopView = rootView.findViewById(id);
      if (workoutTopView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast also needs the root view itself to be
      // a ConstraintLayout.
      return new ActivityPaceBinding((ConstraintLayout) rootView, nextSpeedText,
          previousSpeedText, progressContainer, progressLeft, progressRight, progressTime,
          speedStatus, workoutStopBtn, workoutTopView);
    }
    // id still holds the ID whose lookup failed, for example R.id.speed_status when that view is
    // absent, and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
