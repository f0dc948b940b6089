/*
 * Binds the nine required children of the activity_terms_of_use layout to final fields. Among them
 * are accept and cancel text views, a back image, a NestedScrollView and a CheckBox. inflate
 * inflates the layout, optionally adds it to parent, and passes the root to bind. bind looks up
 * each ID in turn and throws a NullPointerException naming the first one absent. The root must be
 * a ConstraintLayout, since bind casts it.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityTermsOfUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptBtn;

  @NonNull
  public final LinearLayout acceptView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout termsOfUseTopView;

  @NonNull
  public final LinearLayout termsOfUseView;

  /**
   * Typed as CheckBox, so the view with ID years_check must be a CheckBox or subclass; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox yearsCheck;

  /**
   * Called only from bind once all nine lookups succeed. Some neighbouring parameters share a
   * type, such as cancelBtn and contentText, both TextView, so the argument order in bind must
   * match this list.
   */
  private ActivityTermsOfUseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptBtn,
      @NonNull LinearLayout acceptView, @NonNull ImageView backBtn, @NonNull TextView cancelBtn,
      @NonNull TextView contentText, @NonNull NestedScrollView scrollView,
      @NonNull RelativeLayout termsOfUseTopView, @NonNull LinearLayout termsOfUseView,
      @NonNull CheckBox yearsCheck) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.acceptView = acceptView;
    this.backBtn = backBtn;
    this.cancelBtn = cancelBtn;
    this.contentText = contentText;
    this.scrollView = scrollView;
    this.termsOfUseTopView = termsOfUseTopView;
    this.termsOfUseView = termsOfUseView;
    this.yearsCheck = yearsCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToRoot is forced to false. parent must be non-null when
    // attachToParent is true, and it is added to before bind can fail.
    View root = inflater.inflate(R.layout.activity_terms_of_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsOfUseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // The first failing lookup breaks out with id naming it. For example, a tree lacking only
    // years_check passes eight checks and then reports years_check.
    missingId: {
      id = R.id.accept_btn;
      TextView acceptBtn = rootView.findViewById(id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.accept_view;
      LinearLayout acceptView = rootView.findViewById(id);
      if (acceptView == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.terms_of_use_top_view;
      RelativeLayout termsOfUseTopView = rootView.findViewById(id);
      if (termsOfUseTopView == null) {
        break missingId;
      }

      id = R.id.terms_of_use_view;
      LinearLayout termsOfUseView = rootView.findViewById(id);
      if (termsOfUseView == null) {
        break missingId;
      }

      id = R.id.years_check;
      CheckBox yearsCheck = rootView.findViewById(id);
      if (yearsCheck == null) {
        break missingId;
      }

      return new ActivityTermsOfUseBinding((ConstraintLayout) rootView, acceptBtn, acceptView,
          backBtn, cancelBtn, contentText, scrollView, termsOfUseTopView, termsOfUseView,
          yearsCheck);
    }
    // getResourceName renders the stored numeric ID as a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
