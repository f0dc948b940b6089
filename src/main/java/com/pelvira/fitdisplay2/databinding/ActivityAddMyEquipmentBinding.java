/*
 * Holds typed references to the views of the activity_add_my_equipment layout so callers can reach
 * them without looking them up again. Either inflate overload inflates that layout and hands the
 * root to bind. bind finds each of the eighteen required child views by ID and builds the object
 * through the private constructor. If any view is absent, bind stops at the first gap and throws a
 * NullPointerException naming that ID, so a returned object never holds a null field.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.R;

public final class ActivityAddMyEquipmentBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot; it is the same view
   * bind searched, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is a child found by its own ID under the root; the field name mirrors
   * that ID, so adding_view_pic becomes addingViewPic and cl_search becomes clSearch.
   */
  @NonNull
  public final RelativeLayout addingViewPic;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ConstraintLayout clSearching;

  @NonNull
  public final ConstraintLayout clToSearch;

  @NonNull
  public final SimpleDraweeView equipmentImg;

  @NonNull
  public final RelativeLayout equipmentImgView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleGroup;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtStatus;

  private ActivityAddMyEquipmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addingViewPic, @NonNull ConstraintLayout clSearch,
      @NonNull ConstraintLayout clSearching, @NonNull ConstraintLayout clToSearch,
      @NonNull SimpleDraweeView equipmentImg, @NonNull RelativeLayout equipmentImgView,
      @NonNull ImageView ivBg, @NonNull ProgressBar progress, @NonNull TextView title,
      @NonNull RelativeLayout titleGroup, @NonNull TextView tvCancelSearch,
      @NonNull TextView tvLater, @NonNull TextView tvSearch, @NonNull TextView tvSearchTitle,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvTitle,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.addingViewPic = addingViewPic;
    this.clSearch = clSearch;
    this.clSearching = clSearching;
    this.clToSearch = clToSearch;
    this.equipmentImg = equipmentImg;
    this.equipmentImgView = equipmentImgView;
    this.ivBg = ivBg;
    this.progress = progress;
    this.title = title;
    this.titleGroup = titleGroup;
    this.tvCancelSearch = tvCancelSearch;
    this.tvLater = tvLater;
    this.tvSearch = tvSearch;
    this.tvSearchTitle = tvSearchTitle;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvTitle = tvTitle;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the inflater has no container
   * from which to build layout parameters for the root.
   */
  @NonNull
  public static ActivityAddMyEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMyEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters of the parent's type
    // for the root; attaching is left false so the call returns the inflated root itself rather
    // than the parent, and the root is added by hand next.
    View root = inflater.inflate(R.layout.activity_add_my_equipment, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMyEquipmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed.
    int id;
    // Lookups run in a fixed order and the first null breaks out, skipping the rest and the
    // constructor; for example, if adding_view_pic is found but cl_search is not, id is left at
    // R.id.cl_search and cl_searching is never searched.
    missingId: {
      id = R.id.adding_view_pic;
      RelativeLayout addingViewPic = rootView.findViewById(id);
      if (addingViewPic == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = rootView.findViewById(id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.cl_searching;
      ConstraintLayout clSearching = rootView.findViewById(id);
      if (clSearching == null) {
        break missingId;
      }

      id = R.id.cl_to_search;
      ConstraintLayout clToSearch = rootView.findViewById(id);
      if (clToSearch == null) {
        break missingId;
      }

      id = R.id.equipment_img;
      SimpleDraweeView equipmentImg = rootView.findViewById(id);
      if (equipmentImg == null) {
        break missingId;
      }

      id = R.id.equipment_img_view;
      RelativeLayout equipmentImgView = rootView.findViewById(id);
      if (equipmentImgView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_group;
      RelativeLayout titleGroup = rootView.findViewById(id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = rootView.findViewById(id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tv_later;
      TextView tvLater = rootView.findViewById(id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = rootView.findViewById(id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = rootView.findViewById(id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      TextView tvStep2 = rootView.findViewById(id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants; the cast needs the root to be a
      // ConstraintLayout, otherwise it throws ClassCastException instead of the missing-view
      // error.
      return new ActivityAddMyEquipmentBinding((ConstraintLayout) rootView, addingViewPic, clSearch,
          clSearching, clToSearch, equipmentImg, equipmentImgView, ivBg, progress, title, titleGroup,
          tvCancelSearch, tvLater, tvSearch, tvSearchTitle, tvStep1, tvStep2, tvTitle, txtStatus);
    }
    // Reached only through a break; getResourceName turns the integer ID into its full resource
    // name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
