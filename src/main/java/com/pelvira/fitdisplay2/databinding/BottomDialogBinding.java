/*
 * Gives typed access to the six views of the bottom_dialog layout, whose root is a LinearLayout.
 * inflate builds the tree and passes its root to bind. bind finds each view by id in field order,
 * then either builds the binding with all of them or throws, naming the first id it could not
 * find.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class BottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final ImageView bottomClose;

  @NonNull
  public final TextView bottomSummary;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final TextView zpointText;

  @NonNull
  public final LinearLayout zpointView;

  /**
   * Called only from bind, after all six lookups returned non-null views.
   */
  private BottomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomButton,
      @NonNull ImageView bottomClose, @NonNull TextView bottomSummary,
      @NonNull TextView bottomTitle, @NonNull TextView zpointText,
      @NonNull LinearLayout zpointView) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.bottomClose = bottomClose;
    this.bottomSummary = bottomSummary;
    this.bottomTitle = bottomTitle;
    this.zpointText = zpointText;
    this.zpointView = zpointView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand when attachToParent is true, so
   * bind always gets the dialog's own root. When attaching, parent must be non-null.
   */
  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search stops at the first null. For example, a missing bottom_close leaves id at that id
   * and skips the four lookups after it, even if those views exist.
   */
  @NonNull
  public static BottomDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_button;
      TextView bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottom_close;
      ImageView bottomClose = rootView.findViewById(id);
      if (bottomClose == null) {
        break missingId;
      }

      id = R.id.bottom_summary;
      TextView bottomSummary = rootView.findViewById(id);
      if (bottomSummary == null) {
        break missingId;
      }

      id = R.id.bottom_title;
      TextView bottomTitle = rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.zpoint_text;
      TextView zpointText = rootView.findViewById(id);
      if (zpointText == null) {
        break missingId;
      }

      id = R.id.zpoint_view;
      LinearLayout zpointView = rootView.findViewById(id);
      if (zpointView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here, after all lookups have passed.
      return new BottomDialogBinding((LinearLayout) rootView, bottomButton, bottomClose,
          bottomSummary, bottomTitle, zpointText, zpointView);
    }
    // Only reached through a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
