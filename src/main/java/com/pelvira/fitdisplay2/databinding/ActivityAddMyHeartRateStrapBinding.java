/*
 * Binds the seven required child views of the activity_add_my_heart_rate_strap layout, among them
 * a NumberPicker and a loading animation view, to final fields under a ConstraintLayout root. The
 * inflate overloads inflate the layout and pass its root to bind. bind checks each ID in turn and
 * either returns a fully filled object or throws a NullPointerException naming the first ID not
 * found.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvira.fitdisplay2.R;

public final class ActivityAddMyHeartRateStrapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final RelativeLayout addingView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once every one of the seven views was found, so none of the fields is
   * ever null.
   */
  private ActivityAddMyHeartRateStrapBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addBtn, @NonNull RelativeLayout addingView, @NonNull ImageView closeBtn,
      @NonNull LottieAnimationView lavLoading, @NonNull NumberPicker picker,
      @NonNull ImageView reloadBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.addingView = addingView;
    this.closeBtn = closeBtn;
    this.lavLoading = lavLoading;
    this.picker = picker;
    this.reloadBtn = reloadBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMyHeartRateStrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMyHeartRateStrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout parameters; the root is attached by hand below so bind gets
    // the inflated root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_add_my_heart_rate_strap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMyHeartRateStrapBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried, which after a break is the one that was missing.
    int id;
    missingId: {
      // Checked in order add_btn, adding_view, close_btn, lav_loading, picker, reload_btn, title;
      // if picker is absent the error names picker even when reload_btn is also absent.
      id = R.id.add_btn;
      TextView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.adding_view;
      RelativeLayout addingView = rootView.findViewById(id);
      if (addingView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.lav_loading;
      LottieAnimationView lavLoading = rootView.findViewById(id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.picker;
      NumberPicker picker = rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      ImageView reloadBtn = rootView.findViewById(id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout for this cast to succeed.
      return new ActivityAddMyHeartRateStrapBinding((ConstraintLayout) rootView, addBtn, addingView,
          closeBtn, lavLoading, picker, reloadBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
