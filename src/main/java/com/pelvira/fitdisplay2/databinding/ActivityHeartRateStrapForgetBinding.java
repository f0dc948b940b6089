/*
 * Holds typed references to the four views of the activity_heart_rate_strap_forget layout. inflate
 * inflates the layout and passes the root to bind. bind requires all four ids to resolve before it
 * calls the private constructor, and it throws on the first one missing.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityHeartRateStrapForgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBack;

  @NonNull
  public final Guideline glTopLine;

  @NonNull
  public final RecyclerView rvBleActions;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Private, so only bind builds instances, after all four lookups have succeeded.
   */
  private ActivityHeartRateStrapForgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBack, @NonNull Guideline glTopLine,
      @NonNull RecyclerView rvBleActions, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.clBack = clBack;
    this.glTopLine = glTopLine;
    this.rvBleActions = rvBleActions;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRateStrapForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateStrapForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, if any, only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_heart_rate_strap_forget, parent, false);
    // Attached by hand so bind still receives the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateStrapForgetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here, with id still holding the failed lookup, and control skips
    // construction.
    missingId: {
      id = R.id.clBack;
      ConstraintLayout clBack = rootView.findViewById(id);
      if (clBack == null) {
        break missingId;
      }

      // The Guideline is looked up and held like any other view, and it is required.
      id = R.id.glTopLine;
      Guideline glTopLine = rootView.findViewById(id);
      if (glTopLine == null) {
        break missingId;
      }

      id = R.id.rvBleActions;
      RecyclerView rvBleActions = rootView.findViewById(id);
      if (rvBleActions == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityHeartRateStrapForgetBinding((ConstraintLayout) rootView, clBack, glTopLine,
          rvBleActions, tvDeviceName);
    }
    // Names the missing view, for example a package-qualified name ending in id/clBack if that
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
