/*
 * Binds the line_user_thumb layout, whose root is the app's RaceUser view, to four required
 * children: a Fresco image, a text view and two containers. inflate builds the tree and passes it
 * to bind. bind resolves each child by id and returns the binding, or throws naming the first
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
import com.pelvira.fitdisplay2.view.RaceUser;

public final class LineUserThumbBinding implements ViewBinding {
  /**
   * Typed as RaceUser, so getRoot hands callers that type without a cast of their own.
   */
  @NonNull
  private final RaceUser rootView;

  @NonNull
  public final SimpleDraweeView imgThumb;

  @NonNull
  public final TextView posTxt;

  @NonNull
  public final RelativeLayout positionView;

  @NonNull
  public final LinearLayout userData;

  private LineUserThumbBinding(@NonNull RaceUser rootView, @NonNull SimpleDraweeView imgThumb,
      @NonNull TextView posTxt, @NonNull RelativeLayout positionView,
      @NonNull LinearLayout userData) {
    this.rootView = rootView;
    this.imgThumb = imgThumb;
    this.posTxt = posTxt;
    this.positionView = positionView;
    this.userData = userData;
  }

  @Override
  @NonNull
  public RaceUser getRoot() {
    return rootView;
  }

  @NonNull
  public static LineUserThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineUserThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated RaceUser root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.line_user_thumb, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineUserThumbBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order img_thumb, pos_txt, position_view, user_data, and the first null
    // breaks out with id naming that view.
    missingId: {
      id = R.id.img_thumb;
      SimpleDraweeView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.pos_txt;
      TextView posTxt = rootView.findViewById(id);
      if (posTxt == null) {
        break missingId;
      }

      id = R.id.position_view;
      RelativeLayout positionView = rootView.findViewById(id);
      if (positionView == null) {
        break missingId;
      }

      id = R.id.user_data;
      LinearLayout userData = rootView.findViewById(id);
      if (userData == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the tree's root is a RaceUser, whatever its
      // children.
      return new LineUserThumbBinding((RaceUser) rootView, imgThumb, posTxt, positionView, userData
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
