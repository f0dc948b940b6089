/*
 * Holds typed references to the views of the activity_heart_rate_scanner layout. inflate inflates
 * that layout, optionally adds it to a parent, and passes the root to bind. bind finds each of ten
 * views by id and builds the binding through the private constructor. Every field here is
 * required: bind throws on the first missing view, so an instance always has all fields non-null.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityHeartRateScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addEquipmentCross;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final ListView listMyDevice;

  @NonNull
  public final ListView listOtherDevice;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleMyDeviceGroup;

  @NonNull
  public final RelativeLayout titleOtherDeviceGroup;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Private, so an instance can only come from bind after all ten lookups succeeded; the parameter
   * order must match the final call in bind.
   */
  private ActivityHeartRateScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addEquipmentCross, @NonNull ImageView backBtn,
      @NonNull ImageView editBtn, @NonNull ListView listMyDevice, @NonNull ListView listOtherDevice,
      @NonNull ImageView reloadBtn, @NonNull TextView title,
      @NonNull RelativeLayout titleMyDeviceGroup,
      @NonNull RelativeLayout titleOtherDeviceGroup, @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.addEquipmentCross = addEquipmentCross;
    this.backBtn = backBtn;
    this.editBtn = editBtn;
    this.listMyDevice = listMyDevice;
    this.listOtherDevice = listOtherDevice;
    this.reloadBtn = reloadBtn;
    this.title = title;
    this.titleMyDeviceGroup = titleMyDeviceGroup;
    this.titleOtherDeviceGroup = titleOtherDeviceGroup;
    this.topView = topView;
  }

  /**
   * Returns the view passed to bind, already cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRateScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout parameters from the XML are not resolved, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_heart_rate_scanner, parent, false);
    // Attaching by hand after inflation means bind still receives the layout root, not the parent
    // the inflater would otherwise return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateScannerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, skipping the return and reaching the exception below
    // with id still naming the failed lookup.
    missingId: {
      // add_equipment_cross is checked first, so if the layout lacked several of these views, the
      // error would name this one.
      id = R.id.add_equipment_cross;
      RelativeLayout addEquipmentCross = rootView.findViewById(id);
      if (addEquipmentCross == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.list_my_device;
      ListView listMyDevice = rootView.findViewById(id);
      if (listMyDevice == null) {
        break missingId;
      }

      id = R.id.list_other_device;
      ListView listOtherDevice = rootView.findViewById(id);
      if (listOtherDevice == null) {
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

      id = R.id.title_my_device_group;
      RelativeLayout titleMyDeviceGroup = rootView.findViewById(id);
      if (titleMyDeviceGroup == null) {
        break missingId;
      }

      id = R.id.title_other_device_group;
      RelativeLayout titleOtherDeviceGroup = rootView.findViewById(id);
      if (titleOtherDeviceGroup == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // Runs only when all ten views were found; the cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new ActivityHeartRateScannerBinding((ConstraintLayout) rootView, addEquipmentCross,
          backBtn, editBtn, listMyDevice, listOtherDevice, reloadBtn, title, titleMyDeviceGroup,
          titleOtherDeviceGroup, topView);
    }
    // getResourceName turns the last assigned id into its package-qualified name, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps callers from ever holding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
