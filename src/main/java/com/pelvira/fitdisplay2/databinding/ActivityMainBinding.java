/*
 * Gives typed access to the main layout's ConstraintLayout root and the two image views inside it.
 * Both inflate methods end in bind, which looks up the two views in order and builds the object
 * only when both exist.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backbroundF;

  @NonNull
  public final ImageView logo;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backbroundF,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.backbroundF = backbroundF;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    missingId: {
      // backbround_f is checked before logo, so if both are absent the exception names
      // backbround_f.
      id = R.id.backbround_f;
      ImageView backbroundF = rootView.findViewById(id);
      if (backbroundF == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, backbroundF, logo);
    }
    // getResourceName turns the stored ID into its full resource name in package:type/entry form,
    // which the message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
