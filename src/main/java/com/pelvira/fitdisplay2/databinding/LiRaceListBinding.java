/*
 * Binds the li_race_list layout, keeping nine typed text, image and container views, among them a
 * SimpleDraweeView thumbnail, beneath a LinearLayout root. Both inflate overloads hand the new
 * tree to bind. bind resolves ids in alphabetical field order and either builds the binding or
 * throws, naming the first missing view.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class LiRaceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final SimpleDraweeView imgThumb;

  /**
   * The root is a LinearLayout and this field is a RelativeLayout, so bind can only succeed if
   * list_background is a view other than the root.
   */
  @NonNull
  public final RelativeLayout listBackground;

  @NonNull
  public final TextView numTxt;

  @NonNull
  public final TextView posTxt;

  @NonNull
  public final LinearLayout posView;

  @NonNull
  public final TextView txtArea;

  @NonNull
  public final TextView txtScore;

  @NonNull
  public final TextView txtTitle;

  /**
   * The nine references follow the root in alphabetical order. Several are TextViews, so swapped
   * arguments such as posTxt and numTxt would compile without notice.
   */
  private LiRaceListBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull SimpleDraweeView imgThumb, @NonNull RelativeLayout listBackground,
      @NonNull TextView numTxt, @NonNull TextView posTxt, @NonNull LinearLayout posView,
      @NonNull TextView txtArea, @NonNull TextView txtScore, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.imgThumb = imgThumb;
    this.listBackground = listBackground;
    this.numTxt = numTxt;
    this.posTxt = posTxt;
    this.posView = posView;
    this.txtArea = txtArea;
    this.txtScore = txtScore;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiRaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached and carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiRaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new LinearLayout itself. With true it
    // would return the parent, and the cast in bind would be applied to the wrong view.
    View root = inflater.inflate(R.layout.li_race_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiRaceListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // With nine checks, the exception names only the first missing view. For example, a layout
      // lacking both pos_view and txt_score reports pos_view, because the break happens before
      // txt_score is tried.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.img_thumb;
      SimpleDraweeView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.list_background;
      RelativeLayout listBackground = rootView.findViewById(id);
      if (listBackground == null) {
        break missingId;
      }

      id = R.id.num_txt;
      TextView numTxt = rootView.findViewById(id);
      if (numTxt == null) {
        break missingId;
      }

      id = R.id.pos_txt;
      TextView posTxt = rootView.findViewById(id);
      if (posTxt == null) {
        break missingId;
      }

      id = R.id.pos_view;
      LinearLayout posView = rootView.findViewById(id);
      if (posView == null) {
        break missingId;
      }

      id = R.id.txt_area;
      TextView txtArea = rootView.findViewById(id);
      if (txtArea == null) {
        break missingId;
      }

      id = R.id.txt_score;
      TextView txtScore = rootView.findViewById(id);
      if (txtScore == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every field is non-null from here on, so callers can use them without null checks for as
      // long as they hold the binding.
      return new LiRaceListBinding((LinearLayout) rootView, arrow, imgThumb, listBackground, numTxt,
          posTxt, posView, txtArea, txtScore, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
