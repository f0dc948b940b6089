/*
 * Binds the li_chart_dot_orange layout to typed fields for its RelativeLayout root, the dot_view
 * ImageView and the value_text TextView. Views are resolved once in bind, so later reads need no
 * findViewById calls. bind throws a NullPointerException if either child is missing.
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
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class LiChartDotOrangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dotView;

  @NonNull
  public final TextView valueText;

  private LiChartDotOrangeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dotView,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiChartDotOrangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it after inflating
   * without attachment.
   */
  @NonNull
  public static LiChartDotOrangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.li_chart_dot_orange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiChartDotOrangeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. With value_text missing, id holds R.id.value_text and the
    // message names that entry.
    missingId: {
      id = R.id.dot_view;
      ImageView dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LiChartDotOrangeBinding((RelativeLayout) rootView, dotView, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
