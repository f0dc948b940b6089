/*
 * Binds the li_zpoint_list layout, rooted at a LinearLayout, to eight required children: text
 * fields, a positional group, a background container and an arrow image. inflate creates the tree
 * and hands it to bind. bind finds each child once in a fixed order and either returns a fully
 * populated binding or throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class LiZpointListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout listBackground;

  @NonNull
  public final TextView pointTxt;

  @NonNull
  public final TextView posTxt;

  @NonNull
  public final LinearLayout posView;

  @NonNull
  public final TextView symbolTxt;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  private LiZpointListBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout listBackground, @NonNull TextView pointTxt, @NonNull TextView posTxt,
      @NonNull LinearLayout posView, @NonNull TextView symbolTxt, @NonNull TextView txtDate,
      @NonNull TextView txtTitle) {
    // Every field is non-null by the time the constructor runs, because bind rejects any missing
    // view before calling it.
    this.rootView = rootView;
    this.arrow = arrow;
    this.listBackground = listBackground;
    this.pointTxt = pointTxt;
    this.posTxt = posTxt;
    this.posView = posView;
    this.symbolTxt = symbolTxt;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static LiZpointListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiZpointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if requested, happens in the next
    // step so the return value stays the inflated root.
    View root = inflater.inflate(R.layout.li_zpoint_list, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiZpointListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the view it was seeking. For example, a tree
    // lacking pos_view stops after pos_txt succeeds, and symbol_txt and later ids are never
    // searched.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.list_background;
      RelativeLayout listBackground = rootView.findViewById(id);
      if (listBackground == null) {
        break missingId;
      }

      id = R.id.point_txt;
      TextView pointTxt = rootView.findViewById(id);
      if (pointTxt == null) {
        break missingId;
      }

      id = R.id.pos_txt;
      TextView posTxt = rootView.findViewById(id);
      if (posTxt == null) {
        break missingId;
      }

      id = R.id.pos_view;
      LinearLayout posView = rootView.findViewById(id);
      if (posView == null) {
        break missingId;
      }

      id = R.id.symbol_txt;
      TextView symbolTxt = rootView.findViewById(id);
      if (symbolTxt == null) {
        break missingId;
      }

      // txt_date and txt_title are ids that other layouts also use; findViewById searches only
      // this root's subtree, so matches come from this row alone.
      id = R.id.txt_date;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when all eight
      // children were found.
      return new LiZpointListBinding((LinearLayout) rootView, arrow, listBackground, pointTxt,
          posTxt, posView, symbolTxt, txtDate, txtTitle);
    }
    // Converts the id of the failed lookup into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
