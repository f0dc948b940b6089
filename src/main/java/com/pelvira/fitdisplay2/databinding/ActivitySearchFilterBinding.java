/*
 * Binds the views of the activity_search_filter layout to typed fields, so callers can reach each
 * one without repeated lookups. A caller can inflate the layout through either inflate method,
 * both of which end in bind, or pass an already inflated root straight to bind. bind looks up
 * every view by ID in a fixed order. It either builds the binding from all of them or throws
 * naming the first ID it could not find, so a constructed binding never holds a null view
 * reference. The root must be a ConstraintLayout, and getRoot returns it.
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

import net.cybelio.networklistview.NetworkListView;

public final class ActivitySearchFilterBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and handed out only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is a final reference to one view found by bind; none can be null,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final RelativeLayout addEquipmentCross;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final CheckBox cardoR1;

  @NonNull
  public final CheckBox cardoR2;

  @NonNull
  public final CheckBox cardoR3;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final TextView d1;

  @NonNull
  public final TextView d2;

  @NonNull
  public final TextView d3;

  @NonNull
  public final TextView d4;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final RelativeLayout filter;

  @NonNull
  public final NetworkListView list;

  @NonNull
  public final LinearLayout popularContainer;

  @NonNull
  public final CheckBox r1;

  @NonNull
  public final CheckBox r2;

  @NonNull
  public final CheckBox r3;

  @NonNull
  public final CheckBox r4;

  @NonNull
  public final CheckBox r5;

  @NonNull
  public final LinearLayout recentContainer;

  @NonNull
  public final TextView resetAll;

  @NonNull
  public final NestedScrollView searchHome;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private ActivitySearchFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addEquipmentCross, @NonNull ImageView backBtn,
      @NonNull CheckBox cardoR1, @NonNull CheckBox cardoR2, @NonNull CheckBox cardoR3,
      @NonNull TextView closeBtn, @NonNull TextView d1, @NonNull TextView d2, @NonNull TextView d3,
      @NonNull TextView d4, @NonNull ImageView editBtn, @NonNull RelativeLayout filter,
      @NonNull NetworkListView list, @NonNull LinearLayout popularContainer, @NonNull CheckBox r1,
      @NonNull CheckBox r2, @NonNull CheckBox r3, @NonNull CheckBox r4, @NonNull CheckBox r5,
      @NonNull LinearLayout recentContainer, @NonNull TextView resetAll,
      @NonNull NestedScrollView searchHome, @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.addEquipmentCross = addEquipmentCross;
    this.backBtn = backBtn;
    this.cardoR1 = cardoR1;
    this.cardoR2 = cardoR2;
    this.cardoR3 = cardoR3;
    this.closeBtn = closeBtn;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.d4 = d4;
    this.editBtn = editBtn;
    this.filter = filter;
    this.list = list;
    this.popularContainer = popularContainer;
    this.r1 = r1;
    this.r2 = r2;
    this.r3 = r3;
    this.r4 = r4;
    this.r5 = r5;
    this.recentContainer = recentContainer;
    this.resetAll = resetAll;
    this.searchHome = searchHome;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, for example when the result is passed to setContentView, so no
   * layout params from a parent are applied to the root.
   */
  @NonNull
  public static ActivitySearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since the root is added to
   * it with addView.
   */
  @NonNull
  public static ActivitySearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params can be resolved against it, but
    // attachToRoot is always false here so that the returned view is the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_search_filter, parent, false);
    // Adding the root by hand after inflation gives the same attached result while still keeping
    // the inflated root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains all the listed IDs, not only one produced by inflate,
   * since findViewById searches the root and its descendants.
   */
  @NonNull
  public static ActivitySearchFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with id still set to the ID of the view that was not found.
    missingId: {
      // id is set before each lookup so that a failed lookup is reported under the right name; for
      // example, if back_btn is missing, the block stops there with id equal to R.id.back_btn and
      // the later views are never searched.
      id = R.id.add_equipment_cross;
      RelativeLayout addEquipmentCross = rootView.findViewById(R.id.add_equipment_cross);
      if (addEquipmentCross == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(R.id.back_btn);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cardo_r1;
      CheckBox cardoR1 = rootView.findViewById(R.id.cardo_r1);
      if (cardoR1 == null) {
        break missingId;
      }

      id = R.id.cardo_r2;
      CheckBox cardoR2 = rootView.findViewById(R.id.cardo_r2);
      if (cardoR2 == null) {
        break missingId;
      }

      id = R.id.cardo_r3;
      CheckBox cardoR3 = rootView.findViewById(R.id.cardo_r3);
      if (cardoR3 == null) {
        break missingId;
      }

      id = R.id.close_btn;
      TextView closeBtn = rootView.findViewById(R.id.close_btn);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.d1;
      TextView d1 = rootView.findViewById(R.id.d1);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      TextView d2 = rootView.findViewById(R.id.d2);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.d3;
      TextView d3 = rootView.findViewById(R.id.d3);
      if (d3 == null) {
        break missingId;
      }

      id = R.id.d4;
      TextView d4 = rootView.findViewById(R.id.d4);
      if (d4 == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = rootView.findViewById(R.id.edit_btn);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.filter;
      RelativeLayout filter = rootView.findViewById(R.id.filter);
      if (filter == null) {
        break missingId;
      }

      id = R.id.list;
      NetworkListView list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.popularContainer;
      LinearLayout popularContainer = rootView.findViewById(R.id.popularContainer);
      if (popularContainer == null) {
        break missingId;
      }

      id = R.id.r1;
      CheckBox r1 = rootView.findViewById(R.id.r1);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.r2;
      CheckBox r2 = rootView.findViewById(R.id.r2);
      if (r2 == null) {
        break missingId;
      }

      id = R.id.r3;
      CheckBox r3 = rootView.findViewById(R.id.r3);
      if (r3 == null) {
        break missingId;
      }

      id = R.id.r4;
      CheckBox r4 = rootView.findViewById(R.id.r4);
      if (r4 == null) {
        break missingId;
      }

      id = R.id.r5;
      CheckBox r5 = rootView.findViewById(R.id.r5);
      if (r5 == null) {
        break missingId;
      }

      id = R.id.recentContainer;
      LinearLayout recentContainer = rootView.findViewById(R.id.recentContainer);
      if (recentContainer == null) {
        break missingId;
      }

      id = R.id.reset_all;
      TextView resetAll = rootView.findViewById(R.id.reset_all);
      if (resetAll == null) {
        break missingId;
      }

      id = R.id.searchHome;
      NestedScrollView searchHome = rootView.findViewById(R.id.searchHome);
      if (searchHome == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(R.id.top_view);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivitySearchFilterBinding((ConstraintLayout) rootView, addEquipmentCross,
          backBtn, cardoR1, cardoR2, cardoR3, closeBtn, d1, d2, d3, d4, editBtn, filter, list,
          popularContainer, r1, r2, r3, r4, r5, recentContainer, resetAll, searchHome, topView);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, such
    // as one ending in id/back_btn, so the exception message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
