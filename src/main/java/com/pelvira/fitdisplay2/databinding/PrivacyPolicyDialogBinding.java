/*
 * Binds the privacy_policy_dialog layout, a LinearLayout root holding four TextViews named for
 * agree and disagree buttons, a summary and a title. inflate builds the view tree and hands it to
 * bind, and bind can also be called on a root inflated elsewhere. Lookups run in field order, and
 * the first one that returns null stops binding with a NullPointerException.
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

public final class PrivacyPolicyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonAgree;

  @NonNull
  public final TextView buttonDisagree;

  @NonNull
  public final TextView privacySummary;

  @NonNull
  public final TextView privacyTitle;

  private PrivacyPolicyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonAgree, @NonNull TextView buttonDisagree,
      @NonNull TextView privacySummary, @NonNull TextView privacyTitle) {
    this.rootView = rootView;
    this.buttonAgree = buttonAgree;
    this.buttonDisagree = buttonDisagree;
    this.privacySummary = privacySummary;
    this.privacyTitle = privacyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and without parent-derived layout params; the
    // caller must add it to a hierarchy or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_policy_dialog, parent, false);
    // Attaching is done here rather than by the inflater so the method still returns the root; a
    // null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the error path, with id still
    // naming the failed lookup.
    missingId: {
      id = R.id.button_agree;
      TextView buttonAgree = rootView.findViewById(id);
      if (buttonAgree == null) {
        break missingId;
      }

      id = R.id.button_disagree;
      TextView buttonDisagree = rootView.findViewById(id);
      if (buttonDisagree == null) {
        break missingId;
      }

      id = R.id.privacy_summary;
      TextView privacySummary = rootView.findViewById(id);
      if (privacySummary == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      TextView privacyTitle = rootView.findViewById(id);
      if (privacyTitle == null) {
        break missingId;
      }

      // All four fields are non-null once this constructor runs; the cast requires the root to be
      // a LinearLayout.
      return new PrivacyPolicyDialogBinding((LinearLayout) rootView, buttonAgree, buttonDisagree,
          privacySummary, privacyTitle);
    }
    // The message carries the full resource name of the missing ID, for example one ending in
    // id/privacy_title if that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
