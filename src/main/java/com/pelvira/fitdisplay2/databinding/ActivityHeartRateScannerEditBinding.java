/*
 * Holds typed references to the views of the activity_heart_rate_scanner_edit layout, including a
 * Lottie loading animation and a RecyclerView of devices. inflate inflates the layout, optionally
 * attaches it to a parent, and passes the root to bind. bind looks up ten ids in a fixed order and
 * builds the instance only if every one is found. A missing view ends bind with an exception
 * naming that id, so constructed bindings never hold null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvira.fitdisplay2.R;

public final class ActivityHeartRateScannerEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addEquipmentCross;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final RelativeLayout titleMyDeviceGroup;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Private; bind is the only caller, and the argument order must line up with these parameters.
   */
  private ActivityHeartRateScannerEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addEquipmentCross, @NonNull ImageView editBtn,
      @NonNull ImageView ivBack, @NonNull ImageView ivRefresh,
      @NonNull LottieAnimationView lavLoading, @NonNull View line, @NonNull ImageView reloadBtn,
      @NonNull RecyclerView rvDevices, @NonNull RelativeLayout titleMyDeviceGroup,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.addEquipmentCross = addEquipmentCross;
    this.editBtn = editBtn;
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.lavLoading = lavLoading;
    this.line = line;
    this.reloadBtn = reloadBtn;
    this.rvDevices = rvDevices;
    this.titleMyDeviceGroup = titleMyDeviceGroup;
    this.topView = topView;
  }

  /**
   * Returns the root given to bind, without any further lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRateScannerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: root layout attributes from the XML are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateScannerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.activity_heart_rate_scanner_edit, parent, false);
    // Attaching manually after inflation keeps the layout root as the view passed to bind
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateScannerEditBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping construction and falling through to the
    // exception with id still set to the failed lookup.
    missingId: {
      id = R.id.add_equipment_cross;
      RelativeLayout addEquipmentCross = rootView.findViewById(id);
      if (addEquipmentCross == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      // lav_loading must resolve to a LottieAnimationView; like the other views, it is required
      // and aborts the bind if absent.
      id = R.id.lav_loading;
      LottieAnimationView lavLoading = rootView.findViewById(id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.reload_btn;
      ImageView reloadBtn = rootView.findViewById(id);
      if (reloadBtn == null) {
        break missingId;
      }

      // rv_devices is required, so any layout bound here must include the device RecyclerView.
      id = R.id.rv_devices;
      RecyclerView rvDevices = rootView.findViewById(id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.title_my_device_group;
      RelativeLayout titleMyDeviceGroup = rootView.findViewById(id);
      if (titleMyDeviceGroup == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // Reached only after all ten checks succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new ActivityHeartRateScannerEditBinding((ConstraintLayout) rootView, addEquipmentCross,
          editBtn, ivBack, ivRefresh, lavLoading, line, reloadBtn, rvDevices, titleMyDeviceGroup,
          topView);
    }
    // Converts the id of the first missing view into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so the failure surfaces at bind time instead of at a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
