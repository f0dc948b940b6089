/*
 * Binds the heart_rate_lost__coundown_popup_land layout to typed fields, looking up the same seven
 * IDs with the same view types as HeartRateLostCoundownPopupBinding. The two are still separate
 * classes that share only the ViewBinding interface, so code serving both must branch on the type.
 * inflate builds the tree and forwards it to bind. bind checks each view in order and throws on
 * the first absent one.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class HeartRateLostCoundownPopupLandBinding implements ViewBinding {
  /**
   * Held so getRoot can return the bound tree; it is the exact view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addingView;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout equipmentImgView;

  @NonNull
  public final RelativeLayout showImage;

  @NonNull
  public final TextView timeTxt;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout transBg;

  private HeartRateLostCoundownPopupLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addingView, @NonNull TextView description,
      @NonNull RelativeLayout equipmentImgView, @NonNull RelativeLayout showImage,
      @NonNull TextView timeTxt, @NonNull TextView title, @NonNull RelativeLayout transBg) {
    this.rootView = rootView;
    this.addingView = addingView;
    this.description = description;
    this.equipmentImgView = equipmentImgView;
    this.showImage = showImage;
    this.timeTxt = timeTxt;
    this.title = title;
    this.transBg = transBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateLostCoundownPopupLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartRateLostCoundownPopupLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the inflated layout root rather than parent;
    // parent still determines the root's layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.heart_rate_lost__coundown_popup_land, parent, false);
    if (attachToParent) {
      // Attachment is done here instead of through LayoutInflater; parent must not be null when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartRateLostCoundownPopupLandBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns seven null checks into one exit path. Each break skips the
    // constructor and carries the failing ID out in id.
    missingId: {
      id = R.id.adding_view;
      RelativeLayout addingView = rootView.findViewById(id);
      if (addingView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.equipment_img_view;
      RelativeLayout equipmentImgView = rootView.findViewById(id);
      if (equipmentImgView == null) {
        break missingId;
      }

      id = R.id.showImage;
      RelativeLayout showImage = rootView.findViewById(id);
      if (showImage == null) {
        break missingId;
      }

      // Example: if the landscape layout lacked time_txt, the preceding four lookups would
      // succeed, this one would break, and the exception would name time_txt.
      id = R.id.time_txt;
      TextView timeTxt = rootView.findViewById(id);
      if (timeTxt == null) {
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

      // Runs only after all seven lookups succeed; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new HeartRateLostCoundownPopupLandBinding((ConstraintLayout) rootView, addingView,
          description, equipmentImgView, showImage, timeTxt, title, transBg);
    }
    // The numeric ID is converted to its package:id/entry name so the message identifies the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
