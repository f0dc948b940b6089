/*
 * Exposes typed views of the li_va_list layout: the same finished, free_minutes, img_thumb and
 * title children as the li_va_courses binding, plus a LinearLayout va1. inflate creates the tree
 * from the resource, optionally adds it to a parent and hands it to bind. bind walks the five ids
 * in field order and either returns a complete binding or throws with the name of the first
 * missing id.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class LiVaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout finished;

  @NonNull
  public final TextView freeMinutes;

  @NonNull
  public final SimpleDraweeView imgThumb;

  @NonNull
  public final TextView title;

  /**
   * Looked up last, so a layout that lacks both va1 and an earlier view reports the earlier one.
   */
  @NonNull
  public final LinearLayout va1;

  private LiVaListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout finished,
      @NonNull TextView freeMinutes, @NonNull SimpleDraweeView imgThumb, @NonNull TextView title,
      @NonNull LinearLayout va1) {
    this.rootView = rootView;
    this.finished = finished;
    this.freeMinutes = freeMinutes;
    this.imgThumb = imgThumb;
    this.title = title;
    this.va1 = va1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiVaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiVaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView afterwards keeps attaching separate from
    // inflation; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.li_va_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiVaListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.finished;
      LinearLayout finished = rootView.findViewById(id);
      if (finished == null) {
        break missingId;
      }

      id = R.id.free_minutes;
      TextView freeMinutes = rootView.findViewById(id);
      if (freeMinutes == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      SimpleDraweeView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.va1;
      LinearLayout va1 = rootView.findViewById(id);
      if (va1 == null) {
        break missingId;
      }

      return new LiVaListBinding((RelativeLayout) rootView, finished, freeMinutes, imgThumb, title,
          va1);
    }
    // The message carries the resource name of the id left in id, for example the one for va1 when
    // only va1 is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
