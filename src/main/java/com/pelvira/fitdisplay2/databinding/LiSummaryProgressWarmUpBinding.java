/*
 * Holds typed references to the views of the li_summary_progress_warm_up layout. Both inflate
 * overloads build the view tree from that resource and pass it to bind. bind looks up
 * segment_progress_recovery and then segment_progress_view, and it constructs the binding only
 * when both are present.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class LiSummaryProgressWarmUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar segmentProgressRecovery;

  @NonNull
  public final RelativeLayout segmentProgressView;

  private LiSummaryProgressWarmUpBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar segmentProgressRecovery, @NonNull RelativeLayout segmentProgressView) {
    this.rootView = rootView;
    this.segmentProgressRecovery = segmentProgressRecovery;
    this.segmentProgressView = segmentProgressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiSummaryProgressWarmUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiSummaryProgressWarmUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root's layout parameters come from it, but the view is attached only
    // through the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.li_summary_progress_warm_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiSummaryProgressWarmUpBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // findViewById also tests the root itself, so a root carrying one of these ids would be
    // returned as that view; a missing view leaves its id set for the message below.
    missingId: {
      id = R.id.segment_progress_recovery;
      ProgressBar segmentProgressRecovery = rootView.findViewById(id);
      if (segmentProgressRecovery == null) {
        break missingId;
      }

      id = R.id.segment_progress_view;
      RelativeLayout segmentProgressView = rootView.findViewById(id);
      if (segmentProgressView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed in is not a RelativeLayout.
      return new LiSummaryProgressWarmUpBinding((RelativeLayout) rootView, segmentProgressRecovery,
          segmentProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
