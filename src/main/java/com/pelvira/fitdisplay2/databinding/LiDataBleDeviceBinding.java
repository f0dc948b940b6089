/*
 * Gives typed access to the li_data_ble_device layout: a RelativeLayout root, inner
 * RelativeLayouts with ids itemContainer and user_data, a SimpleDraweeView, a plain View with id
 * line, and TextViews with ids default_text, txt_rssi, txt_status and txt_title. Both inflate
 * overloads pass the new tree to bind. bind checks all eight ids in the order the fields are
 * declared and throws a NullPointerException naming the first one missing, so a returned binding
 * never holds a null view.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class LiDataBleDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView defaultText;

  @NonNull
  public final SimpleDraweeView imgThumb;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final View line;

  @NonNull
  public final TextView txtRssi;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RelativeLayout userData;

  private LiDataBleDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView defaultText,
      @NonNull SimpleDraweeView imgThumb, @NonNull RelativeLayout itemContainer,
      @NonNull View line, @NonNull TextView txtRssi, @NonNull TextView txtStatus,
      @NonNull TextView txtTitle, @NonNull RelativeLayout userData) {
    this.rootView = rootView;
    this.defaultText = defaultText;
    this.imgThumb = imgThumb;
    this.itemContainer = itemContainer;
    this.line = line;
    this.txtRssi = txtRssi;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
    this.userData = userData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root is inflated without container layout params and is not
   * attached.
   */
  @NonNull
  public static LiDataBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to shape layout params and is never asked to attach. addView
   * runs only when attachToParent is true and throws on a null parent.
   */
  @NonNull
  public static LiDataBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.li_data_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiDataBleDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before findViewById and leaves the block on null, so only the failing
    // id reaches the exception. With txt_status missing, default_text through txt_rssi have been
    // found, id is R.id.txt_status, and txt_title and user_data are never searched.
    missingId: {
      id = R.id.default_text;
      TextView defaultText = rootView.findViewById(id);
      if (defaultText == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      SimpleDraweeView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      RelativeLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_rssi;
      TextView txtRssi = rootView.findViewById(id);
      if (txtRssi == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.user_data;
      RelativeLayout userData = rootView.findViewById(id);
      if (userData == null) {
        break missingId;
      }

      // Requires the layout root itself to be a RelativeLayout, or the cast throws.
      return new LiDataBleDeviceBinding((RelativeLayout) rootView, defaultText, imgThumb,
          itemContainer, line, txtRssi, txtStatus, txtTitle, userData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
