/*
 * Gives typed access to the search layout: its ConstraintLayout root, an EditText, a
 * NetworkListView, a NestedScrollView, two image views, two LinearLayout containers and three
 * relative layouts. Inflation feeds bind, which must find all ten views in order before the object
 * exists. It throws naming the first ID it cannot find.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

import net.cybelio.networklistview.NetworkListView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addEquipmentCross;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final RelativeLayout filter;

  @NonNull
  public final NetworkListView list;

  @NonNull
  public final LinearLayout popularContainer;

  @NonNull
  public final LinearLayout recentContainer;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final NestedScrollView searchHome;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Called only from bind once every lookup has returned a view, so all ten public fields are
   * non-null.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addEquipmentCross, @NonNull ImageView backBtn,
      @NonNull ImageView editBtn, @NonNull RelativeLayout filter, @NonNull NetworkListView list,
      @NonNull LinearLayout popularContainer, @NonNull LinearLayout recentContainer,
      @NonNull EditText searchEditText, @NonNull NestedScrollView searchHome,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.addEquipmentCross = addEquipmentCross;
    this.backBtn = backBtn;
    this.editBtn = editBtn;
    this.filter = filter;
    this.list = list;
    this.popularContainer = popularContainer;
    this.recentContainer = recentContainer;
    this.searchEditText = searchEditText;
    this.searchHome = searchHome;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds the root to a container
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than to the inflater; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so the first missing view can be named in the error.
    int id;
    missingId: {
      // add_equipment_cross is looked up first, so it is the ID reported when it and later views
      // are all missing.
      id = R.id.add_equipment_cross;
      RelativeLayout addEquipmentCross = rootView.findViewById(id);
      if (addEquipmentCross == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.filter;
      RelativeLayout filter = rootView.findViewById(id);
      if (filter == null) {
        break missingId;
      }

      // R.id.list and R.id.back_btn are also looked up by other bindings, but each lookup here
      // only searches this root's tree.
      id = R.id.list;
      NetworkListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.popularContainer;
      LinearLayout popularContainer = rootView.findViewById(id);
      if (popularContainer == null) {
        break missingId;
      }

      id = R.id.recentContainer;
      LinearLayout recentContainer = rootView.findViewById(id);
      if (recentContainer == null) {
        break missingId;
      }

      // A view with this ID that is not an EditText throws ClassCastException at the assignment,
      // not the missing-view exception.
      id = R.id.searchEditText;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchHome;
      NestedScrollView searchHome = rootView.findViewById(id);
      if (searchHome == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // Needs the root element to be a ConstraintLayout for the cast to succeed.
      return new ActivitySearchBinding((ConstraintLayout) rootView, addEquipmentCross, backBtn,
          editBtn, filter, list, popularContainer, recentContainer, searchEditText, searchHome,
          topView);
    }
    // Reached only via a break, with id holding the ID of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
