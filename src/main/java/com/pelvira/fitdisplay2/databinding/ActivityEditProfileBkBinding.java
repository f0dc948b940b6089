/*
 * Collects the ten required child views of the activity_edit_profile_bk layout under a
 * ConstraintLayout root, among them a SwipeRefreshLayout and an image view with its container.
 * Both inflate overloads produce the root and delegate to bind. bind looks up each ID beneath it
 * and either builds the object with all ten or throws a NullPointerException naming the first ID
 * it could not find.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class ActivityEditProfileBkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names follow the IDs bind looks up: camel-case IDs such as accessoriesBtn and topBar
   * keep their spelling, while snake-case IDs such as back_btn and swipe_refresh_layout become
   * backBtn and swipeRefreshLayout.
   */
  @NonNull
  public final RelativeLayout accessoriesBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout connectAppBtn;

  @NonNull
  public final RelativeLayout fitDisplayHelpBtn;

  @NonNull
  public final SimpleDraweeView imgThumb;

  @NonNull
  public final RelativeLayout imgThumbView;

  @NonNull
  public final RelativeLayout profile;

  @NonNull
  public final RelativeLayout profileDetail;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Private; bind is the sole caller and supplies only non-null views, so callers may use every
   * field without null checks.
   */
  private ActivityEditProfileBkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout accessoriesBtn, @NonNull ImageView backBtn,
      @NonNull RelativeLayout connectAppBtn, @NonNull RelativeLayout fitDisplayHelpBtn,
      @NonNull SimpleDraweeView imgThumb, @NonNull RelativeLayout imgThumbView,
      @NonNull RelativeLayout profile, @NonNull RelativeLayout profileDetail,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.accessoriesBtn = accessoriesBtn;
    this.backBtn = backBtn;
    this.connectAppBtn = connectAppBtn;
    this.fitDisplayHelpBtn = fitDisplayHelpBtn;
    this.imgThumb = imgThumb;
    this.imgThumbView = imgThumbView;
    this.profile = profile;
    this.profileDetail = profileDetail;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so it can create layout parameters fitting that container, but
    // attaching is deferred to addView below so the returned view is the root that bind expects.
    View root = inflater.inflate(R.layout.activity_edit_profile_bk, parent, false);
    // A null parent here with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBkBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error after it knows which lookup failed.
    int id;
    // Each lookup breaks out on null; for example with profile present but profile_detail absent,
    // id ends as R.id.profile_detail and the remaining lookups for swipe_refresh_layout and topBar
    // never run.
    missingId: {
      id = R.id.accessoriesBtn;
      RelativeLayout accessoriesBtn = rootView.findViewById(id);
      if (accessoriesBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.connectAppBtn;
      RelativeLayout connectAppBtn = rootView.findViewById(id);
      if (connectAppBtn == null) {
        break missingId;
      }

      id = R.id.fitDisplayHelpBtn;
      RelativeLayout fitDisplayHelpBtn = rootView.findViewById(id);
      if (fitDisplayHelpBtn == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      SimpleDraweeView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.img_thumb_view;
      RelativeLayout imgThumbView = rootView.findViewById(id);
      if (imgThumbView == null) {
        break missingId;
      }

      id = R.id.profile;
      RelativeLayout profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_detail;
      RelativeLayout profileDetail = rootView.findViewById(id);
      if (profileDetail == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all ten views exist; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityEditProfileBkBinding((ConstraintLayout) rootView, accessoriesBtn, backBtn,
          connectAppBtn, fitDisplayHelpBtn, imgThumb, imgThumbView, profile, profileDetail,
          swipeRefreshLayout, topBar);
    }
    // The message carries the full resource name of the missing ID rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
