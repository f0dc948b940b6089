/*
 * Binds the activity_zpoint_history layout, holding eleven typed child views and the root. inflate
 * builds the tree and passes its root to bind, which looks up each id under it. Nine lookups are
 * required and abort with a NullPointerException naming the missing id. The two TabItem lookups
 * are optional and fall back to newly created TabItems, so every field is non-null once
 * construction succeeds.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.pelvira.fitdisplay2.R;

import net.cybelio.networklistview.NetworkListView;

public final class ActivityZpointHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView freeMinutes;

  @NonNull
  public final NetworkListView list;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView purchaseMinutes;

  @NonNull
  public final TabLayout tab;

  /**
   * This may be a TabItem that bind created itself rather than a view found in the layout. In that
   * case it has no parent and is not part of the displayed tree.
   */
  @NonNull
  public final TabItem tab1;

  @NonNull
  public final TabItem tab2;

  /**
   * This is the RelativeLayout with id tabLayout; the TabLayout widget itself is the tab field.
   */
  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final LinearLayout topView;

  /**
   * Only bind calls this, after the nine required lookups have passed. tab1 and tab2 are both
   * TabItem, so swapping them would compile unnoticed.
   */
  private ActivityZpointHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView freeMinutes, @NonNull NetworkListView list,
      @NonNull TextView noDataText, @NonNull TextView purchaseMinutes, @NonNull TabLayout tab,
      @NonNull TabItem tab1, @NonNull TabItem tab2, @NonNull RelativeLayout tabLayout,
      @NonNull RelativeLayout topBar, @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.freeMinutes = freeMinutes;
    this.list = list;
    this.noDataText = noDataText;
    this.purchaseMinutes = purchaseMinutes;
    this.tab = tab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZpointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it. The inflater is
   * always told not to attach, so the layout's own root is bound.
   */
  @NonNull
  public static ActivityZpointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zpoint_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing the nine required ids somewhere in its subtree.
   * tab1 and tab2 may be absent.
   */
  @NonNull
  public static ActivityZpointHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.free_minutes;
      TextView freeMinutes = rootView.findViewById(id);
      if (freeMinutes == null) {
        break missingId;
      }

      id = R.id.list;
      NetworkListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.noDataText;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.purchase_minutes;
      TextView purchaseMinutes = rootView.findViewById(id);
      if (purchaseMinutes == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      // Unlike the required lookups, a missing tab1 does not break. A TabItem built from the
      // root's context takes its place, so no exception can ever name tab1 or tab2.
      id = R.id.tab1;
      TabItem tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        // The replacement is never added to rootView, so it stays detached.
        tab1 = new TabItem(rootView.getContext());
      }

      id = R.id.tab2;
      TabItem tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        tab2 = new TabItem(rootView.getContext());
      }

      // id is reassigned here before any later break can read it, so an error message always names
      // a required view even if a tab lookup fell back.
      id = R.id.tabLayout;
      RelativeLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityZpointHistoryBinding((ConstraintLayout) rootView, backBtn, freeMinutes,
          list, noDataText, purchaseMinutes, tab, tab1, tab2, tabLayout, topBar, topView);
    }
    // Only a break reaches this line, so id names the first required view missing in lookup order,
    // for example back_btn if it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
