/*
 * Holds typed references to the views of the li_summary_progress_summary_cold_down layout, so
 * callers need no casts or id lookups of their own. Both inflate overloads build the view tree
 * from that resource and hand it to bind. bind finds five required child views by id and passes
 * them, with the root, to the private constructor. A binding exists only when every one of those
 * views was found, and its fields are final and set once.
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

public final class LiSummaryProgressSummaryColdDownBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView progressValueText;

  @NonNull
  public final ProgressBar segmentProgressRecovery;

  @NonNull
  public final ProgressBar segmentProgressSprint;

  @NonNull
  public final RelativeLayout segmentProgressView;

  @NonNull
  public final TextView segmentText;

  private LiSummaryProgressSummaryColdDownBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView progressValueText, @NonNull ProgressBar segmentProgressRecovery,
      @NonNull ProgressBar segmentProgressSprint, @NonNull RelativeLayout segmentProgressView,
      @NonNull TextView segmentText) {
    this.rootView = rootView;
    this.progressValueText = progressValueText;
    this.segmentProgressRecovery = segmentProgressRecovery;
    this.segmentProgressSprint = segmentProgressSprint;
    this.segmentProgressView = segmentProgressView;
    this.segmentText = segmentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiSummaryProgressSummaryColdDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not resolved against a container and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiSummaryProgressSummaryColdDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.li_summary_progress_summary_cold_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiSummaryProgressSummaryColdDownBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Ids are checked in the order progress_value_text, segment_progress_recovery,
    // segment_progress_sprint, segment_progress_view, segment_text. If both
    // segment_progress_sprint and segment_text are missing, id still holds segment_progress_sprint
    // when the block is left, so only that name is reported.
    missingId: {
      id = R.id.progress_value_text;
      TextView progressValueText = rootView.findViewById(id);
      if (progressValueText == null) {
        break missingId;
      }

      id = R.id.segment_progress_recovery;
      ProgressBar segmentProgressRecovery = rootView.findViewById(id);
      if (segmentProgressRecovery == null) {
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

      id = R.id.segment_text;
      TextView segmentText = rootView.findViewById(id);
      if (segmentText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new LiSummaryProgressSummaryColdDownBinding((RelativeLayout) rootView, progressValueText,
          segmentProgressRecovery, segmentProgressSprint, segmentProgressView, segmentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
