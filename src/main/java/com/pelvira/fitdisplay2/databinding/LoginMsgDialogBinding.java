/*
 * Binds the login_msg_dialog layout, rooted at a LinearLayout, to its two required TextViews.
 * inflate builds the tree and bind resolves both children, throwing and naming the first id it
 * could not find.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class LoginMsgDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final TextView bottomSummary;

  private LoginMsgDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomButton,
      @NonNull TextView bottomSummary) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.bottomSummary = bottomSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is done separately so inflate returns the
    // dialog root itself.
    View root = inflater.inflate(R.layout.login_msg_dialog, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMsgDialogBinding bind(@NonNull View rootView) {
    int id;
    // bottom_button is checked before bottom_summary, so if both are missing the message names
    // bottom_button.
    missingId: {
      id = R.id.bottom_button;
      TextView bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottom_summary;
      TextView bottomSummary = rootView.findViewById(id);
      if (bottomSummary == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LoginMsgDialogBinding((LinearLayout) rootView, bottomButton, bottomSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
