/*
 * Binds li_pace_segmentation: four TextViews under a RelativeLayout root, resolved once in bind
 * and held in final fields. inflate creates the tree and hands it to bind, so both entry points
 * share the same checks and the same failure when a view is missing.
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

public final class LiPaceSegmentationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView segmentId;

  @NonNull
  public final TextView textKm;

  @NonNull
  public final TextView textMin;

  @NonNull
  public final TextView unit;

  /**
   * All four text references have the same type, so the constructor cannot catch arguments passed
   * in the wrong order. bind supplies them in field order.
   */
  private LiPaceSegmentationBinding(@NonNull RelativeLayout rootView, @NonNull TextView segmentId,
      @NonNull TextView textKm, @NonNull TextView textMin, @NonNull TextView unit) {
    this.rootView = rootView;
    this.segmentId = segmentId;
    this.textKm = textKm;
    this.textMin = textMin;
    this.unit = unit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiPaceSegmentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiPaceSegmentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The new root comes back unattached and is added by
    // addView only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.li_pace_segmentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiPaceSegmentationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // segment_id is checked first, so a layout missing both it and unit reports segment_id.
      id = R.id.segment_id;
      TextView segmentId = rootView.findViewById(id);
      if (segmentId == null) {
        break missingId;
      }

      id = R.id.text_km;
      TextView textKm = rootView.findViewById(id);
      if (textKm == null) {
        break missingId;
      }

      id = R.id.text_min;
      TextView textMin = rootView.findViewById(id);
      if (textMin == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // The cast ties this binding to a RelativeLayout root. Changing the layout's root element
      // type means changing the rootView field, getRoot and this cast together.
      return new LiPaceSegmentationBinding((RelativeLayout) rootView, segmentId, textKm, textMin,
          unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
