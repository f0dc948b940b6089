/*
 * Holds typed references to the two ImageViews of the fragment_notification layout, so callers
 * need no findViewById of their own. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up each child and throws if one is absent, so every field of a returned binding
 * is non-null.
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

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backbroundF;

  @NonNull
  public final ImageView backbroundM;

  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backbroundF, @NonNull ImageView backbroundM) {
    this.rootView = rootView;
    this.backbroundF = backbroundF;
    this.backbroundM = backbroundM;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters while the call
    // still returns the inflated view itself rather than parent. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found. For example, if backbround_f is found but backbround_m is not, the message
    // ends with the resource name of backbround_m.
    int id;
    missingId: {
      id = R.id.backbround_f;
      ImageView backbroundF = rootView.findViewById(id);
      if (backbroundF == null) {
        break missingId;
      }

      id = R.id.backbround_m;
      ImageView backbroundM = rootView.findViewById(id);
      if (backbroundM == null) {
        break missingId;
      }

      return new FragmentNotificationBinding((ConstraintLayout) rootView, backbroundF, backbroundM);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
