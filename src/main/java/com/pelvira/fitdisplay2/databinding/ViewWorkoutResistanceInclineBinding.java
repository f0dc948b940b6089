/*
 * Binds the views of the view_workout_resistance_incline layout, whose root is a ConstraintLayout,
 * into one object with final fields for two image views, six text views, a circular progress
 * indicator and a divider view. Both inflate methods inflate the layout and hand its root to bind.
 * Callers can also pass an already inflated view to bind directly. bind looks up each child by id
 * and builds an instance only when all nine are found, so every public field of an existing
 * instance is non-null. Otherwise it throws an exception naming the first id it could not find.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pelvira.fitdisplay2.R;

public final class ViewWorkoutResistanceInclineBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTitleIncline;

  @NonNull
  public final ImageView ivTitleResistance;

  @NonNull
  public final CircularProgressIndicator pbProgress;

  @NonNull
  public final TextView tvIncline;

  @NonNull
  public final TextView tvResistance;

  @NonNull
  public final TextView tvSubTitleIncline;

  @NonNull
  public final TextView tvTitleIncline;

  @NonNull
  public final TextView tvTitleResistance;

  @NonNull
  public final View vDivideLine;

  /**
   * Private, so instances come only from bind, where each argument has already passed a null
   * check.
   */
  private ViewWorkoutResistanceInclineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTitleIncline, @NonNull ImageView ivTitleResistance,
      @NonNull CircularProgressIndicator pbProgress, @NonNull TextView tvIncline,
      @NonNull TextView tvResistance, @NonNull TextView tvSubTitleIncline,
      @NonNull TextView tvTitleIncline, @NonNull TextView tvTitleResistance,
      @NonNull View vDivideLine) {
    this.rootView = rootView;
    this.ivTitleIncline = ivTitleIncline;
    this.ivTitleResistance = ivTitleResistance;
    this.pbProgress = pbProgress;
    this.tvIncline = tvIncline;
    this.tvResistance = tvResistance;
    this.tvSubTitleIncline = tvSubTitleIncline;
    this.tvTitleIncline = tvTitleIncline;
    this.tvTitleResistance = tvTitleResistance;
    this.vDivideLine = vDivideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkoutResistanceInclineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkoutResistanceInclineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // bind needs that root; a given parent still supplies layout params. A true attachToParent
    // then adds the view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_workout_resistance_incline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkoutResistanceInclineBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_title_incline;
      ImageView ivTitleIncline = rootView.findViewById(id);
      if (ivTitleIncline == null) {
        break missingId;
      }

      id = R.id.iv_title_resistance;
      ImageView ivTitleResistance = rootView.findViewById(id);
      if (ivTitleResistance == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      CircularProgressIndicator pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_incline;
      TextView tvIncline = rootView.findViewById(id);
      if (tvIncline == null) {
        break missingId;
      }

      id = R.id.tv_resistance;
      TextView tvResistance = rootView.findViewById(id);
      if (tvResistance == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_incline;
      TextView tvSubTitleIncline = rootView.findViewById(id);
      if (tvSubTitleIncline == null) {
        break missingId;
      }

      id = R.id.tv_title_incline;
      TextView tvTitleIncline = rootView.findViewById(id);
      if (tvTitleIncline == null) {
        break missingId;
      }

      id = R.id.tv_title_resistance;
      TextView tvTitleResistance = rootView.findViewById(id);
      if (tvTitleResistance == null) {
        break missingId;
      }

      id = R.id.v_divide_line;
      View vDivideLine = rootView.findViewById(id);
      if (vDivideLine == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ViewWorkoutResistanceInclineBinding((ConstraintLayout) rootView, ivTitleIncline,
          ivTitleResistance, pbProgress, tvIncline, tvResistance, tvSubTitleIncline,
          tvTitleIncline, tvTitleResistance, vDivideLine);
    }
    // Example: if the two image views and pb_progress are found but tv_incline is not, id still
    // holds R.id.tv_incline, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
