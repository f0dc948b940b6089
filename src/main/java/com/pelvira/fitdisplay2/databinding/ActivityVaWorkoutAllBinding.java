/*
 * Binds the views of the activity_va_workout_all layout to typed fields. Inflating builds the tree
 * and passes it to bind, which finds four ids under the root in order and either constructs the
 * binding or throws, naming the first missing id.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

import net.cybelio.networklistview.NetworkListView;

public final class ActivityVaWorkoutAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView allTopImage;

  /**
   * Typed as a plain View, so any view class carrying the back_btn id satisfies the lookup.
   */
  @NonNull
  public final View backBtn;

  @NonNull
  public final NetworkListView list;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private ActivityVaWorkoutAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView allTopImage, @NonNull View backBtn, @NonNull NetworkListView list,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.allTopImage = allTopImage;
    this.backBtn = backBtn;
    this.list = list;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVaWorkoutAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVaWorkoutAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView below, which needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_va_workout_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVaWorkoutAllBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // If all_top_image is missing, id stays R.id.all_top_image and the three later ids are never
    // searched.
    missingId: {
      id = R.id.all_top_image;
      ImageView allTopImage = rootView.findViewById(id);
      if (allTopImage == null) {
        break missingId;
      }

      id = R.id.back_btn;
      View backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.list;
      NetworkListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // Throws a ClassCastException if rootView is not a ConstraintLayout, rather than the
      // missing-view error.
      return new ActivityVaWorkoutAllBinding((ConstraintLayout) rootView, allTopImage, backBtn, list,
          topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
