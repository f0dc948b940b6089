/*
 * Gives typed access to the workout-history layout: its ConstraintLayout root, a back image, a
 * NetworkListView, a TabLayout, three TabItem lookups and three relative layouts. Both inflate
 * methods route the inflated tree into bind. bind finds the nine views in a fixed order and throws
 * on the first missing one, so a built binding holds all nine.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.pelvira.fitdisplay2.R;

import net.cybelio.networklistview.NetworkListView;

public final class ActivityProfileWorkoutHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final NetworkListView list;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TabItem tab1;

  @NonNull
  public final TabItem tab2;

  @NonNull
  public final TabItem tab3;

  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Stores the views bind found without checking them again; private access keeps bind as the only
   * way to create a binding.
   */
  private ActivityProfileWorkoutHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull NetworkListView list, @NonNull TabLayout tab,
      @NonNull TabItem tab1, @NonNull TabItem tab2, @NonNull TabItem tab3,
      @NonNull RelativeLayout tabLayout, @NonNull RelativeLayout topBar,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.list = list;
    this.tab = tab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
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
  public static ActivityProfileWorkoutHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileWorkoutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only sets layout parameters. The addView below
    // attaches, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_profile_workout_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileWorkoutHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.list;
      NetworkListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // tab and tabLayout are separate IDs bound to different types: a TabLayout here and a
      // RelativeLayout further down.
      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      // Each of the three tab items is looked up from the root rather than from tab, since
      // findViewById searches the root's whole subtree.
      id = R.id.tab1;
      TabItem tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TabItem tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      TabItem tab3 = rootView.findViewById(id);
      if (tab3 == null) {
        break missingId;
      }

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
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityProfileWorkoutHistoryBinding((ConstraintLayout) rootView, backBtn, list,
          tab, tab1, tab2, tab3, tabLayout, topBar, topView);
    }
    // id holds the failed lookup's ID; for example, a missing third tab item gives the resource
    // name for R.id.tab3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
