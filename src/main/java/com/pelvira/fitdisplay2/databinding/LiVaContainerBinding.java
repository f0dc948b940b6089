/*
 * Wraps the li_va_container layout, whose root must be a RelativeLayout and must contain, or
 * itself be, a RelativeLayout with the id li_va_container. inflate builds the tree and optionally
 * attaches it. bind checks that single view and throws a NullPointerException carrying its
 * resource name if it is absent.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class LiVaContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout liVaContainer;

  private LiVaContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liVaContainer) {
    this.rootView = rootView;
    this.liVaContainer = liVaContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiVaContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiVaContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.li_va_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiVaContainerBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself, so liVaContainer may be the same object as
    // rootView when the root has this id.
    RelativeLayout liVaContainer = rootView.findViewById(R.id.li_va_container);
    if (liVaContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.li_va_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LiVaContainerBinding((RelativeLayout) rootView, liVaContainer);
  }
}
