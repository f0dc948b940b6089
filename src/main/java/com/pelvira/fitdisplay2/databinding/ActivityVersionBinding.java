/*
 * Binds the activity_version layout, exposing its ten named children as final typed fields next to
 * a private root. inflate builds the view tree and passes its root to bind. bind looks up each id
 * under that root and builds the binding only when all ten exist; otherwise it throws, naming the
 * first missing id. Once constructed, the object holds fixed references and has no other
 * behaviour.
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

import com.pelvira.fitdisplay2.R;

public final class ActivityVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSoftwareVersion;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvSoftwareVersion;

  @NonNull
  public final TextView tvSoftwareVersionTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Typed as a plain View, so the lookup accepts whatever widget the layout declares for v_line
   * without a ClassCastException.
   */
  @NonNull
  public final View vLine;

  /**
   * Only bind calls this. Most arguments share a type with others (five TextView, two ImageView,
   * two ConstraintLayout), so their order must match the field order exactly or the views end up
   * wired crosswise.
   */
  private ActivityVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSoftwareVersion, @NonNull ImageView ivBack,
      @NonNull ImageView ivLogo, @NonNull ConstraintLayout topView, @NonNull TextView tvRecord,
      @NonNull TextView tvRecordTitle, @NonNull TextView tvSoftwareVersion,
      @NonNull TextView tvSoftwareVersionTitle, @NonNull TextView tvToolbarTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.clSoftwareVersion = clSoftwareVersion;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.topView = topView;
    this.tvRecord = tvRecord;
    this.tvRecordTitle = tvRecordTitle;
    this.tvSoftwareVersion = tvSoftwareVersion;
    this.tvSoftwareVersionTitle = tvSoftwareVersionTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null and the returned root stays detached.
   */
  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must itself be a ConstraintLayout, because the constructor call casts it. A
   * miss among the ten lookups throws before that cast is reached.
   */
  @NonNull
  public static ActivityVersionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cl_software_version;
      ConstraintLayout clSoftwareVersion = rootView.findViewById(id);
      if (clSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.top_view;
      ConstraintLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = rootView.findViewById(id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_record_title;
      TextView tvRecordTitle = rootView.findViewById(id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_software_version;
      TextView tvSoftwareVersion = rootView.findViewById(id);
      if (tvSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_software_version_title;
      TextView tvSoftwareVersionTitle = rootView.findViewById(id);
      if (tvSoftwareVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new ActivityVersionBinding((ConstraintLayout) rootView, clSoftwareVersion, ivBack,
          ivLogo, topView, tvRecord, tvRecordTitle, tvSoftwareVersion, tvSoftwareVersionTitle,
          tvToolbarTitle, vLine);
    }
    // This is reached only through a break, so id is the first missing view in lookup order. For
    // example, if tv_record_title is absent and everything before it is present, the message names
    // tv_record_title, even if v_line is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
