/*
 * Binds the force_update_dialog layout: a LinearLayout root with three TextViews for a title, a
 * summary and a bottom button. bind looks up bottom_button, bottom_summary and bottom_title in
 * that order and builds the holder only if all three exist. The first missing one ends the lookup
 * with an exception naming it.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ForceUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final TextView bottomSummary;

  @NonNull
  public final TextView bottomTitle;

  private ForceUpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomButton,
      @NonNull TextView bottomSummary, @NonNull TextView bottomTitle) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.bottomSummary = bottomSummary;
    this.bottomTitle = bottomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form is for callers with no container and behaves the same as passing a
    // null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.force_update_dialog, parent, false);
    // Attaching happens only after inflation, so the returned binding always wraps the inflated
    // LinearLayout, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceUpdateDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_button;
      TextView bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottom_summary;
      TextView bottomSummary = rootView.findViewById(id);
      if (bottomSummary == null) {
        break missingId;
      }

      id = R.id.bottom_title;
      TextView bottomTitle = rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the type getRoot
      // returns.
      return new ForceUpdateDialogBinding((LinearLayout) rootView, bottomButton, bottomSummary,
          bottomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
