/*
 * Binds the take_photo_popup layout, whose root is a ScrollView, exposing a LinearLayout, two
 * RelativeLayouts and a plain View as public final fields. Either inflate overload passes the new
 * root to bind, which finds the four IDs in order and constructs the binding only when none is
 * missing.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class TakePhotoPopupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout indexMib;

  @NonNull
  public final RelativeLayout takeCamera;

  @NonNull
  public final RelativeLayout takePhoto;

  @NonNull
  public final View view;

  private TakePhotoPopupBinding(@NonNull ScrollView rootView, @NonNull LinearLayout indexMib,
      @NonNull RelativeLayout takeCamera, @NonNull RelativeLayout takePhoto, @NonNull View view) {
    this.rootView = rootView;
    this.indexMib = indexMib;
    this.takeCamera = takeCamera;
    this.takePhoto = takePhoto;
    this.view = view;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TakePhotoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakePhotoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attachment, if requested, happens
    // through addView so this method returns the ScrollView root rather than the parent.
    View root = inflater.inflate(R.layout.take_photo_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakePhotoPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id on the missing view for the error
    // message.
    missingId: {
      id = R.id.indexMib;
      LinearLayout indexMib = rootView.findViewById(id);
      if (indexMib == null) {
        break missingId;
      }

      id = R.id.takeCamera;
      RelativeLayout takeCamera = rootView.findViewById(id);
      if (takeCamera == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      RelativeLayout takePhoto = rootView.findViewById(id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as plain View, this lookup accepts a view of any class carrying the view ID.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ScrollView; anything else throws ClassCastException here.
      return new TakePhotoPopupBinding((ScrollView) rootView, indexMib, takeCamera, takePhoto,
          view);
    }
    // A missing view surfaces as a NullPointerException carrying its resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
