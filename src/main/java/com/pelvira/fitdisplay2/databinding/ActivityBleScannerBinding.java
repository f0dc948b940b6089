/*
 * Gives typed access to the six required views of the activity_ble_scanner layout, including a
 * ListView, with a ConstraintLayout as root. Inflating goes through bind, which resolves each ID
 * below the root in a fixed order and throws a NullPointerException naming the first absent one,
 * so an instance only exists when all six were found.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityBleScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ListView list;

  @NonNull
  public final ImageView reloadBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Reachable only from bind after every lookup succeeded.
   */
  private ActivityBleScannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ListView list, @NonNull ImageView reloadBtn, @NonNull TextView title,
      @NonNull LinearLayout titleView, @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.list = list;
    this.reloadBtn = reloadBtn;
    this.title = title;
    this.titleView = titleView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static ActivityBleScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root; passing the parent still lets
    // the inflater derive matching layout parameters before the manual addView.
    View root = inflater.inflate(R.layout.activity_ble_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleScannerBinding bind(@NonNull View rootView) {
    // After a break this still carries the failing ID, which the error message uses.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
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

      id = R.id.title_view;
      LinearLayout titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // All six were found; the cast requires the root view to be a ConstraintLayout.
      return new ActivityBleScannerBinding((ConstraintLayout) rootView, closeBtn, list, reloadBtn,
          title, titleView, topView);
    }
    // getResourceName expands the numeric ID into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
