/*
 * Binds the valine layout, a RelativeLayout root holding one VaLine view. Both inflate overloads
 * end in bind, which finds vaLine and returns the binding or throws a NullPointerException naming
 * that ID.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.VaLine;

public final class ValineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VaLine vaLine;

  private ValineBinding(@NonNull RelativeLayout rootView, @NonNull VaLine vaLine) {
    this.rootView = rootView;
    this.vaLine = vaLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.valine, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vaLine;
      // The found view is cast to VaLine on assignment, so a view of another class with this ID
      // throws ClassCastException.
      VaLine vaLine = rootView.findViewById(id);
      if (vaLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ValineBinding((RelativeLayout) rootView, vaLine);
    }
    // id can only be vaLine here, the single ID looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
