/*
 * Maps the connect_fail_popup layout, rooted in a ConstraintLayout, to nine typed view fields; one
 * of them is a SimpleDraweeView from the imported drawee package. inflate always inflates
 * detached, adds the root to the parent if asked, and leaves the lookups to bind. bind resolves
 * the ids one after another and either returns a complete binding or throws a NullPointerException
 * naming the first missing id. Because the constructor is private, no instance can hold a null
 * field.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class ConnectFailPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addingView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView description;

  /**
   * The only field whose type comes from outside the Android and AndroidX packages. bind's lookup
   * requires the view at equipment_img to be a SimpleDraweeView, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView equipmentImg;

  @NonNull
  public final RelativeLayout equipmentImgView;

  @NonNull
  public final RelativeLayout showImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout transBg;

  @NonNull
  public final TextView tryAgainBtn;

  /**
   * Private and only reached from bind, once all nine views have been found.
   */
  private ConnectFailPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addingView, @NonNull ImageView closeBtn,
      @NonNull TextView description, @NonNull SimpleDraweeView equipmentImg,
      @NonNull RelativeLayout equipmentImgView, @NonNull RelativeLayout showImage,
      @NonNull TextView title, @NonNull RelativeLayout transBg, @NonNull TextView tryAgainBtn) {
    this.rootView = rootView;
    this.addingView = addingView;
    this.closeBtn = closeBtn;
    this.description = description;
    this.equipmentImg = equipmentImg;
    this.equipmentImgView = equipmentImgView;
    this.showImage = showImage;
    this.title = title;
    this.transBg = transBg;
    this.tryAgainBtn = tryAgainBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectFailPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so bind wraps the inflated root rather than the parent.
   * attachToParent true then requires a non-null parent for addView.
   */
  @NonNull
  public static ConnectFailPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connect_fail_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids from adding_view to try_again_btn in field order. For example, if only transBg
   * is absent, the first seven lookups succeed, the message names transBg, and try_again_btn is
   * never looked up.
   */
  @NonNull
  public static ConnectFailPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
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

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.equipment_img;
      SimpleDraweeView equipmentImg = rootView.findViewById(id);
      if (equipmentImg == null) {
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

      id = R.id.try_again_btn;
      TextView tryAgainBtn = rootView.findViewById(id);
      if (tryAgainBtn == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new ConnectFailPopupBinding((ConstraintLayout) rootView, addingView, closeBtn,
          description, equipmentImg, equipmentImgView, showImage, title, transBg, tryAgainBtn);
    }
    // Reached only by a break, so id is the first absent view's id, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
