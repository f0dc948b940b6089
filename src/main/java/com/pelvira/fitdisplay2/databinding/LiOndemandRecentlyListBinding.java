/*
 * Gives typed access to the five child views of the li_ondemand_recently_list layout, including a
 * Fresco SimpleDraweeView thumbnail, under a RelativeLayout root. inflate builds the tree and
 * passes it to bind. bind resolves each id in turn and either returns the finished binding or
 * throws, naming the first absent view.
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

public final class LiOndemandRecentlyListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout finished;

  @NonNull
  public final TextView freeMinutes;

  /**
   * The layout must use SimpleDraweeView for img_thumb; a plain ImageView there would fail the
   * cast in bind.
   */
  @NonNull
  public final SimpleDraweeView imgThumb;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final TextView txtTitle;

  private LiOndemandRecentlyListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout finished, @NonNull TextView freeMinutes,
      @NonNull SimpleDraweeView imgThumb, @NonNull ImageView nextBtn, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.finished = finished;
    this.freeMinutes = freeMinutes;
    this.imgThumb = imgThumb;
    this.nextBtn = nextBtn;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiOndemandRecentlyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the result is detached and its root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiOndemandRecentlyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind runs on the new root in both branches. Attaching to the parent happens before the
    // lookups but does not change what they find.
    View root = inflater.inflate(R.layout.li_ondemand_recently_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiOndemandRecentlyListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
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

      id = R.id.next_btn;
      ImageView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LiOndemandRecentlyListBinding((RelativeLayout) rootView, finished, freeMinutes,
          imgThumb, nextBtn, txtTitle);
    }
    // Only reached through a break, so id holds one of the resource ids assigned in the block, and
    // getResourceName can resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
