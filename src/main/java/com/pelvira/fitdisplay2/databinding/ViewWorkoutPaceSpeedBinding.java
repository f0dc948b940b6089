/*
 * View binding for the pace and speed widget: it inflates view_workout_pace_speed and holds typed
 * references to its progress ring and three text views. Both inflate forms end in bind, which
 * finds each view by id under the root. It either builds the binding or throws, naming the first
 * missing id. The root must be a ConstraintLayout.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pelvira.fitdisplay2.R;

public final class ViewWorkoutPaceSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator pbProgress;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedUnit;

  private ViewWorkoutPaceSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator pbProgress, @NonNull TextView tvPace,
      @NonNull TextView tvSpeed, @NonNull TextView tvSpeedUnit) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.tvPace = tvPace;
    this.tvSpeed = tvSpeed;
    this.tvSpeedUnit = tvSpeedUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkoutPaceSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params; the caller
    // adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkoutPaceSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards, so the returned root is the layout's own
    // view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_workout_pace_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkoutPaceSpeedBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pb_progress;
      CircularProgressIndicator pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_pace;
      TextView tvPace = rootView.findViewById(id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_unit;
      TextView tvSpeedUnit = rootView.findViewById(id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewWorkoutPaceSpeedBinding((ConstraintLayout) rootView, pbProgress, tvPace,
          tvSpeed, tvSpeedUnit);
    }
    // getResourceName gives the id's full name for the message, in the form package:id/tv_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
