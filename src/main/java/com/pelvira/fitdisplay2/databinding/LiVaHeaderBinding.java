/*
 * Binds the li_va_header layout to typed fields for its description text, its title image and its
 * top_view container. The one-argument inflate delegates with a null parent and no attach. The
 * three-argument inflate builds the tree and calls bind, which fetches description, title and
 * top_view in that order and throws a NullPointerException naming the first one that is absent.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class LiVaHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * The id title is a TextView in the li_va_courses and li_va_list bindings but is typed as
   * ImageView here, so bind's lookup throws ClassCastException if this layout puts a TextView
   * under it.
   */
  @NonNull
  public final ImageView title;

  @NonNull
  public final LinearLayout topView;

  private LiVaHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull ImageView title, @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiVaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiVaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.li_va_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiVaHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // Built only once all three views have resolved; the root is cast to RelativeLayout here.
      return new LiVaHeaderBinding((RelativeLayout) rootView, description, title, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
