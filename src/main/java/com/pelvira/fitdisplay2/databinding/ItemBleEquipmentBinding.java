/*
 * Gives typed access to the four required children of the item_ble_equipment layout: a project
 * ToggleButton, a SimpleDraweeView, a plain View with id line and a TextView. Inflation always
 * runs through bind, which either returns a complete binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.ToggleButton;

public final class ItemBleEquipmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton btnConnect;

  @NonNull
  public final SimpleDraweeView imgThumb;

  @NonNull
  public final View line;

  @NonNull
  public final TextView txtTitle;

  private ItemBleEquipmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton btnConnect, @NonNull SimpleDraweeView imgThumb, @NonNull View line,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.imgThumb = imgThumb;
    this.line = line;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching and added to parent only when attachToParent is true.
   * In that case parent must be non-null or addView fails.
   */
  @NonNull
  public static ItemBleEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ble_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleEquipmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_connect, img_thumb, line, txt_title. The first null breaks out
    // of the block with id still holding that view's id.
    missingId: {
      id = R.id.btn_connect;
      ToggleButton btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      SimpleDraweeView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ItemBleEquipmentBinding((ConstraintLayout) rootView, btnConnect, imgThumb, line,
          txtTitle);
    }
    // getResourceName converts the int id into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
