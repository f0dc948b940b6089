/*
 * Gives typed access to the li_heart_rate_device layout: a RelativeLayout root, RelativeLayouts
 * with ids itemContainer and user_data, a plain View with id line, and TextViews with ids
 * default_text, info, txt_rssi, txt_status and txt_title. Both inflate overloads end in bind,
 * which resolves the eight children in the order the fields are declared and throws a
 * NullPointerException naming the first id it cannot find. The fields are final, so a binding
 * keeps referring to the views found at bind time.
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

import com.pelvira.fitdisplay2.R;

public final class LiHeartRateDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView defaultText;

  @NonNull
  public final TextView info;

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

  private LiHeartRateDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView defaultText,
      @NonNull TextView info, @NonNull RelativeLayout itemContainer, @NonNull View line,
      @NonNull TextView txtRssi, @NonNull TextView txtStatus, @NonNull TextView txtTitle,
      @NonNull RelativeLayout userData) {
    this.rootView = rootView;
    this.defaultText = defaultText;
    this.info = info;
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
   * Inflates detached, with no parent to supply layout params to the root.
   */
  @NonNull
  public static LiHeartRateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent feeds layout params to the inflater, which never attaches. The later addView makes a
   * non-null parent required whenever attachToParent is true.
   */
  @NonNull
  public static LiHeartRateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.li_heart_rate_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiHeartRateDeviceBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id still set to that view's id. For
    // example, if info is missing, the search stops after default_text and the message is built
    // from R.id.info.
    missingId: {
      id = R.id.default_text;
      TextView defaultText = rootView.findViewById(id);
      if (defaultText == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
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

      // The cast requires the layout root to be a RelativeLayout.
      return new LiHeartRateDeviceBinding((RelativeLayout) rootView, defaultText, info,
          itemContainer, line, txtRssi, txtStatus, txtTitle, userData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
