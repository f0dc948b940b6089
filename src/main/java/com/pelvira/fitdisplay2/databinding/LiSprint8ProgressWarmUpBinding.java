/*
 * Keeps typed references to the views of the li_sprint8_progress_warm_up layout: the value text,
 * one progress bar for the sprint and the segment progress container. inflate builds the layout
 * and passes its root to bind, which checks all three lookups in order before creating the holder.
 * If a child is absent, binding ends with a NullPointerException whose message names that child's
 * resource.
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

public final class LiSprint8ProgressWarmUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView progressValueText;

  /**
   * Only the sprint bar is bound here; this layout has no recovery bar field.
   */
  @NonNull
  public final ProgressBar segmentProgressSprint;

  @NonNull
  public final RelativeLayout segmentProgressView;

  private LiSprint8ProgressWarmUpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView progressValueText, @NonNull ProgressBar segmentProgressSprint,
      @NonNull RelativeLayout segmentProgressView) {
    this.rootView = rootView;
    this.progressValueText = progressValueText;
    this.segmentProgressSprint = segmentProgressSprint;
    this.segmentProgressView = segmentProgressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiSprint8ProgressWarmUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiSprint8ProgressWarmUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the layout root rather than the parent; adding
    // it to the parent is a separate, optional step.
    View root = inflater.inflate(R.layout.li_sprint8_progress_warm_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiSprint8ProgressWarmUpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; example: if progress_value_text and segment_progress_sprint
    // exist but segment_progress_view does not, id holds R.id.segment_progress_view at the break
    // and the message names it.
    missingId: {
      id = R.id.progress_value_text;
      TextView progressValueText = rootView.findViewById(id);
      if (progressValueText == null) {
        break missingId;
      }

      id = R.id.segment_progress_sprint;
      ProgressBar segmentProgressSprint = rootView.findViewById(id);
      if (segmentProgressSprint == null) {
        break missingId;
      }

      id = R.id.segment_progress_view;
      RelativeLayout segmentProgressView = rootView.findViewById(id);
      if (segmentProgressView == null) {
        break missingId;
      }

      // The cast requires the warm-up layout's root to be a RelativeLayout, which is what getRoot
      // returns.
      return new LiSprint8ProgressWarmUpBinding((RelativeLayout) rootView, progressValueText,
          segmentProgressSprint, segmentProgressView);
    }
    // getResourceName turns the stored numeric ID into a readable qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
