/*
 * Binds the li_workout_summary_list layout, rooted at a RelativeLayout, to five required children:
 * a Fresco SimpleDraweeView, an ImageView and three TextViews. inflate builds the tree and bind
 * resolves each child once. If any child is absent, bind throws and names the first missing id in
 * lookup order.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class LiWorkoutSummaryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imgThumb;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final TextView txtCompletion;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  private LiWorkoutSummaryListBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imgThumb, @NonNull ImageView nextBtn,
      @NonNull TextView txtCompletion, @NonNull TextView txtDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgThumb = imgThumb;
    this.nextBtn = nextBtn;
    this.txtCompletion = txtCompletion;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiWorkoutSummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiWorkoutSummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false for attachToRoot gives the root layout params from the parent
    // and returns the root itself.
    View root = inflater.inflate(R.layout.li_workout_summary_list, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiWorkoutSummaryListBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is img_thumb, next_btn, txt_completion, txt_date, txt_title, and the first
    // null stops the search. With both txt_date and txt_title missing, only txt_date is reported.
    missingId: {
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

      id = R.id.txt_completion;
      TextView txtCompletion = rootView.findViewById(id);
      if (txtCompletion == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a RelativeLayout.
      return new LiWorkoutSummaryListBinding((RelativeLayout) rootView, imgThumb, nextBtn,
          txtCompletion, txtDate, txtTitle);
    }
    // id holds the failed lookup's id, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
