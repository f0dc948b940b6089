/*
 * Wraps the activity_take_camera_photo layout in a binding that holds only its ConstraintLayout
 * root and no child references. inflate takes the same path as the other bindings: it inflates
 * without attaching, adds the view to parent on request, then calls bind.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityTakeCameraPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTakeCameraPhotoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeCameraPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeCameraPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_take_camera_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeCameraPhotoBinding bind(@NonNull View rootView) {
    // With no child lookups there is no ID to report, so a null root is rejected explicitly with
    // the parameter name as the message. Otherwise the cast below is the only check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityTakeCameraPhotoBinding((ConstraintLayout) rootView);
  }
}
