/*
 * Binds the va_viewpager_item layout, a LinearLayout root with one Fresco SimpleDraweeView.
 * inflate creates the root and passes it to bind, which looks up va_main_content and either
 * returns the binding or throws naming that ID.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class VaViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView vaMainContent;

  private VaViewpagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView vaMainContent) {
    this.rootView = rootView;
    this.vaMainContent = vaMainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.va_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaViewpagerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.va_main_content;
      // Assigning to SimpleDraweeView casts the found view, so the ID must belong to a view of
      // that class.
      SimpleDraweeView vaMainContent = rootView.findViewById(id);
      if (vaMainContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new VaViewpagerItemBinding((LinearLayout) rootView, vaMainContent);
    }
    // With a single lookup, the only ID this can report is va_main_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
