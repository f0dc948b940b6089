/*
 * Gives typed access to the web-view privacy layout: its ConstraintLayout root, a back image, a
 * SwipeRefreshLayout, two relative-layout bars and a WebView. bind looks up those five views in
 * order and builds the object only if none is missing; both inflate methods end in bind.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityPrivacyPolicyWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final WebView webview;

  private ActivityPrivacyPolicyWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RelativeLayout topBar, @NonNull RelativeLayout topView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBar = topBar;
    this.topView = topView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_privacy_policy_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyWebviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // This ID is topBar while the next is top_view; they are two separate resources, and both
      // must be present.
      id = R.id.topBar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // A view under R.id.webview that is not a WebView fails the implicit cast with
      // ClassCastException rather than the missing-view exception.
      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // All five lookups succeeded at this point; the root must itself be a ConstraintLayout for
      // this cast.
      return new ActivityPrivacyPolicyWebviewBinding((ConstraintLayout) rootView, backBtn,
          swipeRefreshLayout, topBar, topView, webview);
    }
    // For example, if the refresh layout is missing, id is R.id.swipe_refresh_layout and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
