/*
 * Binds the single-view li_pace_progress layout, finding its ProgressBar under a RelativeLayout
 * root so callers can reach it through the paceProgress field.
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

public final class LiPaceProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar paceProgress;

  /**
   * Holds the root and its one child. Both are required and fixed at construction.
   */
  private LiPaceProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar paceProgress) {
    this.rootView = rootView;
    this.paceProgress = paceProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiPaceProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiPaceProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the return value the inflated root, which bind then casts.
    // Attaching here instead would return the parent.
    View root = inflater.inflate(R.layout.li_pace_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiPaceProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // With only one lookup, paceProgress is the only id that can ever appear in the exception
      // message.
      id = R.id.paceProgress;
      ProgressBar paceProgress = rootView.findViewById(id);
      if (paceProgress == null) {
        break missingId;
      }

      // Only the child id is checked, so a root of another layout type throws ClassCastException
      // here rather than NullPointerException.
      return new LiPaceProgressBinding((RelativeLayout) rootView, paceProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
