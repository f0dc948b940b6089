/*
 * Binds the views of the workout_progress_view1 layout to typed fields. inflate builds the view
 * tree, bind looks up the five required child views by ID and fails at once if any is absent, and
 * the resulting object hands out the root plus each child. A caller either inflates through this
 * class or passes an already inflated root to bind.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class WorkoutProgressView1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentStatus;

  @NonNull
  public final RelativeLayout progressView1;

  @NonNull
  public final ProgressBar timeProgress;

  @NonNull
  public final TextView timeProgressTxt;

  @NonNull
  public final TextView totalTime;

  private WorkoutProgressView1Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentStatus, @NonNull RelativeLayout progressView1,
      @NonNull ProgressBar timeProgress, @NonNull TextView timeProgressTxt,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.currentStatus = currentStatus;
    this.progressView1 = progressView1;
    this.timeProgress = timeProgress;
    this.timeProgressTxt = timeProgressTxt;
    this.totalTime = totalTime;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutProgressView1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutProgressView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root itself afterwards, so the returned view is
    // always the layout's own root rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.workout_progress_view1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutProgressView1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding exactly the first view that was not found.
    missingId: {
      id = R.id.current_status;
      TextView currentStatus = rootView.findViewById(id);
      if (currentStatus == null) {
        break missingId;
      }

      id = R.id.progress_view1;
      RelativeLayout progressView1 = rootView.findViewById(id);
      if (progressView1 == null) {
        break missingId;
      }

      id = R.id.time_progress;
      ProgressBar timeProgress = rootView.findViewById(id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.time_progress_txt;
      TextView timeProgressTxt = rootView.findViewById(id);
      if (timeProgressTxt == null) {
        break missingId;
      }

      id = R.id.totalTime;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of any other view type makes this throw
      // ClassCastException.
      return new WorkoutProgressView1Binding((RelativeLayout) rootView, currentStatus,
          progressView1, timeProgress, timeProgressTxt, totalTime);
    }
    // Turns the failing ID into its resource name, in the package:id/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
