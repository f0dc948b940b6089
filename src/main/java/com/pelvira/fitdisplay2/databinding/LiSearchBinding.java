/*
 * Keeps typed references to the views of the li_search layout so callers reach them without
 * repeated lookups. Either inflate overload builds the layout and passes its root to bind, which
 * finds each required child by ID and stores it in a final field. bind can also be called on its
 * own for a view that is already inflated. If any lookup finds nothing, no holder is built and a
 * NullPointerException names the missing ID.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class LiSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appTutorial;

  @NonNull
  public final TextView dest;

  @NonNull
  public final SimpleDraweeView imgThumb;

  @NonNull
  public final TextView title;

  private LiSearchBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout appTutorial,
      @NonNull TextView dest, @NonNull SimpleDraweeView imgThumb, @NonNull TextView title) {
    this.rootView = rootView;
    this.appTutorial = appTutorial;
    this.dest = dest;
    this.imgThumb = imgThumb;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind always receives the layout root; a non-null parent still supplies layout parameters,
    // and attaching happens by hand only when asked.
    View root = inflater.inflate(R.layout.li_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup, so a break leaves id holding the first view not
    // found; the code after the block turns that ID into its resource name for the message.
    missingId: {
      id = R.id.app_tutorial;
      RelativeLayout appTutorial = rootView.findViewById(id);
      if (appTutorial == null) {
        break missingId;
      }

      id = R.id.dest;
      TextView dest = rootView.findViewById(id);
      if (dest == null) {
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

      // The cast assumes the layout root is a RelativeLayout; binding a view of another type fails
      // here with ClassCastException even when every child exists.
      return new LiSearchBinding((RelativeLayout) rootView, appTutorial, dest, imgThumb, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
