/*
 * Provides final references to the six required views of the activity_equipment_forget layout
 * beneath a ConstraintLayout root. inflate builds the view tree and bind resolves each ID in a
 * fixed order. Success yields an instance whose fields are all non-null, while the first missing
 * ID ends the search with a NullPointerException that names it.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityEquipmentForgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addingView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView forgetBtn;

  @NonNull
  public final RelativeLayout showImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout transBg;

  /**
   * Called from bind alone, after all six views were located.
   */
  private ActivityEquipmentForgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addingView, @NonNull ImageView closeBtn,
      @NonNull TextView forgetBtn, @NonNull RelativeLayout showImage, @NonNull TextView title,
      @NonNull RelativeLayout transBg) {
    this.rootView = rootView;
    this.addingView = addingView;
    this.closeBtn = closeBtn;
    this.forgetBtn = forgetBtn;
    this.showImage = showImage;
    this.title = title;
    this.transBg = transBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the call returns the inflated root; when the caller
    // asked for attaching, the root is added to the non-null parent right after.
    View root = inflater.inflate(R.layout.activity_equipment_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentForgetBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it identifies the view that was not found.
    int id;
    missingId: {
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

      id = R.id.forget_btn;
      TextView forgetBtn = rootView.findViewById(id);
      if (forgetBtn == null) {
        break missingId;
      }

      // IDs here mix styles: showImage and transBg keep their camel-case spelling as field names,
      // while forget_btn becomes forgetBtn.
      id = R.id.showImage;
      RelativeLayout showImage = rootView.findViewById(id);
      if (showImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transBg;
      RelativeLayout transBg = rootView.findViewById(id);
      if (transBg == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a ConstraintLayout for the cast.
      return new ActivityEquipmentForgetBinding((ConstraintLayout) rootView, addingView, closeBtn,
          forgetBtn, showImage, title, transBg);
    }
    // Only a break reaches here, and the resource name of the failing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
