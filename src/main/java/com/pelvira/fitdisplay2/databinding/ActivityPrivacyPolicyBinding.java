/*
 * Gives typed access to the privacy-policy layout: its ConstraintLayout root and nine views. These
 * include the disagree and understand buttons, the back image, the title and policy text, a
 * NestedScrollView and several containers. Both inflate methods hand the inflated tree to bind,
 * which must find every view before the private constructor runs; a single missing ID aborts the
 * whole binding with an exception naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView disagreeBtn;

  @NonNull
  public final ImageView privacyBackBtn;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final RelativeLayout privacyTopView;

  @NonNull
  public final RelativeLayout privacyView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView understandBtn;

  @NonNull
  public final LinearLayout understandView;

  /**
   * Fields are final and assigned once here, so each binding keeps the views that were found under
   * its own root at bind time.
   */
  private ActivityPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disagreeBtn, @NonNull ImageView privacyBackBtn,
      @NonNull TextView privacyText, @NonNull RelativeLayout privacyTopView,
      @NonNull RelativeLayout privacyView, @NonNull NestedScrollView scrollView,
      @NonNull TextView title, @NonNull TextView understandBtn,
      @NonNull LinearLayout understandView) {
    this.rootView = rootView;
    this.disagreeBtn = disagreeBtn;
    this.privacyBackBtn = privacyBackBtn;
    this.privacyText = privacyText;
    this.privacyTopView = privacyTopView;
    this.privacyView = privacyView;
    this.scrollView = scrollView;
    this.title = title;
    this.understandBtn = understandBtn;
    this.understandView = understandView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent is used only for layout
    // parameters. The addView below attaches when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order, disagree_btn first, so that order decides which ID the
      // exception names when several views are missing.
      id = R.id.disagree_btn;
      TextView disagreeBtn = rootView.findViewById(id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.privacy_back_btn;
      ImageView privacyBackBtn = rootView.findViewById(id);
      if (privacyBackBtn == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.privacy_top_view;
      RelativeLayout privacyTopView = rootView.findViewById(id);
      if (privacyTopView == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      RelativeLayout privacyView = rootView.findViewById(id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // findViewById searches the whole tree under the root, so if R.id.title occurs more than
      // once, the first match found is the one bound.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.understand_btn;
      TextView understandBtn = rootView.findViewById(id);
      if (understandBtn == null) {
        break missingId;
      }

      id = R.id.understand_view;
      LinearLayout understandView = rootView.findViewById(id);
      if (understandView == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ActivityPrivacyPolicyBinding((ConstraintLayout) rootView, disagreeBtn,
          privacyBackBtn, privacyText, privacyTopView, privacyView, scrollView, title, understandBtn,
          understandView);
    }
    // Only reached through a break, so id holds the ID of the view that findViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
