/*
 * Binds the dialog_caption_picker layout: a ConstraintLayout root with a close ImageView, a
 * NumberPickerView and two TextViews. inflate produces the tree and hands it to bind. bind checks
 * the four required ids in the order iv_close, picker_caption, tv_age_title, tv_caption_save and
 * builds the holder only when all are found. A missing view therefore surfaces as a
 * NullPointerException at bind time, before any field can be used.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.pelvira.fitdisplay2.R;

public final class DialogCaptionPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NumberPickerView pickerCaption;

  @NonNull
  public final TextView tvAgeTitle;

  @NonNull
  public final TextView tvCaptionSave;

  private DialogCaptionPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull NumberPickerView pickerCaption, @NonNull TextView tvAgeTitle,
      @NonNull TextView tvCaptionSave) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pickerCaption = pickerCaption;
    this.tvAgeTitle = tvAgeTitle;
    this.tvCaptionSave = tvCaptionSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build parameters from, and
    // the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCaptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_caption_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptionPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.picker_caption;
      // findViewById is generic, so assigning to a NumberPickerView local casts the found view; a
      // view of another class under this id fails here with a ClassCastException.
      NumberPickerView pickerCaption = rootView.findViewById(id);
      if (pickerCaption == null) {
        break missingId;
      }

      id = R.id.tv_age_title;
      TextView tvAgeTitle = rootView.findViewById(id);
      if (tvAgeTitle == null) {
        break missingId;
      }

      id = R.id.tv_caption_save;
      TextView tvCaptionSave = rootView.findViewById(id);
      if (tvCaptionSave == null) {
        break missingId;
      }

      // The root is cast, so the layout's top element must be a ConstraintLayout.
      return new DialogCaptionPickerBinding((ConstraintLayout) rootView, ivClose, pickerCaption,
          tvAgeTitle, tvCaptionSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
