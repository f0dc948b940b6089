/*
 * Binds the activity_welcome layout to seven typed child references plus the root. Callers go
 * through either inflate overload, which delegates to bind, or call bind on a root they already
 * have. bind checks every id before constructing, so a returned binding has all seven fields
 * non-null.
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

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addEquipmentView;

  @NonNull
  public final ImageView backbround;

  @NonNull
  public final RelativeLayout img;

  /**
   * bind only looks this SimpleDraweeView up by id; no image loading or setup happens here.
   */
  @NonNull
  public final SimpleDraweeView imgThumbAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout welcomeView;

  /**
   * Reached only from bind once every lookup has succeeded. The argument order must match the
   * field order, since several arguments share a type.
   */
  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addEquipmentView, @NonNull ImageView backbround,
      @NonNull RelativeLayout img, @NonNull SimpleDraweeView imgThumbAvatar, @NonNull TextView name,
      @NonNull TextView title, @NonNull RelativeLayout welcomeView) {
    this.rootView = rootView;
    this.addEquipmentView = addEquipmentView;
    this.backbround = backbround;
    this.img = img;
    this.imgThumbAvatar = imgThumbAvatar;
    this.name = name;
    this.title = title;
    this.welcomeView = welcomeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because parent.addView is called
   * directly. The inflater itself never attaches, so the layout's root is what gets bound.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The whole subtree under rootView is searched for each id. rootView itself must be a
   * ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_equipment_view;
      RelativeLayout addEquipmentView = rootView.findViewById(id);
      if (addEquipmentView == null) {
        break missingId;
      }

      id = R.id.backbround;
      ImageView backbround = rootView.findViewById(id);
      if (backbround == null) {
        break missingId;
      }

      id = R.id.img;
      RelativeLayout img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_thumb_avatar;
      SimpleDraweeView imgThumbAvatar = rootView.findViewById(id);
      if (imgThumbAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.welcome_view;
      RelativeLayout welcomeView = rootView.findViewById(id);
      if (welcomeView == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException, even though
      // all seven children were found.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, addEquipmentView, backbround,
          img, imgThumbAvatar, name, title, welcomeView);
    }
    // id holds the first failed lookup. For example, a root lacking only welcome_view yields a
    // message whose resource name ends in id/welcome_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
