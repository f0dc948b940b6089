/*
 * Binds the views of the not_support_popup layout to typed public final fields, so callers reach
 * each child without their own lookups. A caller either inflates the layout through one of the two
 * inflate overloads, which both end in bind, or hands an already-inflated root straight to bind.
 * bind looks up twelve child IDs in a fixed order and builds the instance only if every one is
 * found; otherwise it throws a NullPointerException naming the first missing ID. The root must be
 * a ConstraintLayout, since bind casts it to one.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

/**
 * Every public field is final and set once in the private constructor, so a binding always holds
 * the same views that bind found.
 */
public final class NotSupportPopupBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addingView;

  @NonNull
  public final ImageView cycleImage;

  @NonNull
  public final TextView cycleText;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout indoorCycle;

  @NonNull
  public final TextView knewItBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout transBg;

  @NonNull
  public final RelativeLayout treadmill;

  @NonNull
  public final ImageView treadmillImage;

  @NonNull
  public final TextView treadmillText;

  @NonNull
  public final RelativeLayout view;

  private NotSupportPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addingView, @NonNull ImageView cycleImage,
      @NonNull TextView cycleText, @NonNull TextView description,
      @NonNull RelativeLayout indoorCycle, @NonNull TextView knewItBtn, @NonNull TextView title,
      @NonNull RelativeLayout transBg, @NonNull RelativeLayout treadmill,
      @NonNull ImageView treadmillImage, @NonNull TextView treadmillText,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.addingView = addingView;
    this.cycleImage = cycleImage;
    this.cycleText = cycleText;
    this.description = description;
    this.indoorCycle = indoorCycle;
    this.knewItBtn = knewItBtn;
    this.title = title;
    this.transBg = transBg;
    this.treadmill = treadmill;
    this.treadmillImage = treadmillImage;
    this.treadmillText = treadmillText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotSupportPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the root gets no layout params from
    // a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotSupportPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root from the parent while still returning the root itself; letting the inflater attach
    // would make it return the parent instead.
    View root = inflater.inflate(R.layout.not_support_popup, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotSupportPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path
    // below; id always holds the last ID tried, so the thrown message names exactly the view that
    // was not found.
    missingId: {
      id = R.id.adding_view;
      // findViewById searches the root and all its descendants, so these views may be nested at
      // any depth.
      RelativeLayout addingView = rootView.findViewById(id);
      if (addingView == null) {
        break missingId;
      }

      id = R.id.cycle_image;
      ImageView cycleImage = rootView.findViewById(id);
      if (cycleImage == null) {
        break missingId;
      }

      id = R.id.cycle_text;
      TextView cycleText = rootView.findViewById(id);
      if (cycleText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.indoor_cycle;
      RelativeLayout indoorCycle = rootView.findViewById(id);
      if (indoorCycle == null) {
        break missingId;
      }

      id = R.id.knew_it_btn;
      TextView knewItBtn = rootView.findViewById(id);
      if (knewItBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transBg;
      RelativeLayout transBg = rootView.findViewById(id);
      if (transBg == null) {
        break missingId;
      }

      id = R.id.treadmill;
      RelativeLayout treadmill = rootView.findViewById(id);
      if (treadmill == null) {
        break missingId;
      }

      id = R.id.treadmill_image;
      ImageView treadmillImage = rootView.findViewById(id);
      if (treadmillImage == null) {
        break missingId;
      }

      id = R.id.treadmill_text;
      TextView treadmillText = rootView.findViewById(id);
      if (treadmillText == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout, even when
      // all twelve children exist.
      return new NotSupportPopupBinding((ConstraintLayout) rootView, addingView, cycleImage,
          cycleText, description, indoorCycle, knewItBtn, title, transBg, treadmill, treadmillImage,
          treadmillText, view);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // knew_it_btn is reported by that entry name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
