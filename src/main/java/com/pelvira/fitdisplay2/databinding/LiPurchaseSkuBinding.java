/*
 * Binds li_purchase_sku: two TextViews looked up by id, plus the root LinearLayout, which is also
 * exposed as zpoints100. inflate and bind follow the same inflate-then-look-up path as the other
 * bindings and fail with the missing id's resource name.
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

public final class LiPurchaseSkuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pointTitle;

  @NonNull
  public final TextView price;

  /**
   * This is the same object as the private rootView, so changes made through zpoints100 affect the
   * root returned by getRoot.
   */
  @NonNull
  public final LinearLayout zpoints100;

  private LiPurchaseSkuBinding(@NonNull LinearLayout rootView, @NonNull TextView pointTitle,
      @NonNull TextView price, @NonNull LinearLayout zpoints100) {
    this.rootView = rootView;
    this.pointTitle = pointTitle;
    this.price = price;
    this.zpoints100 = zpoints100;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiPurchaseSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiPurchaseSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.li_purchase_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiPurchaseSkuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.point_title;
      TextView pointTitle = rootView.findViewById(id);
      if (pointTitle == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // No lookup is made for zpoints100; the root view itself is used. This step therefore cannot
      // break out, and only point_title or price can appear in the exception.
      LinearLayout zpoints100 = (LinearLayout) rootView;

      // Both casts of rootView must succeed. A root that is not a LinearLayout already throws
      // ClassCastException on the line above, before reaching here.
      return new LiPurchaseSkuBinding((LinearLayout) rootView, pointTitle, price, zpoints100);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
