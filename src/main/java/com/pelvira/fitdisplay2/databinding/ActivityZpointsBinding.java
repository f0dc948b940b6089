/*
 * Holds typed references to the views of the activity_zpoints layout, so callers reach them
 * without looking up ids again. A binding comes only from inflate or bind. inflate builds the view
 * tree and hands its root to bind. bind looks up twenty views by id under that root and passes
 * them, with the root cast to ConstraintLayout, to the private constructor. If any lookup returns
 * null, bind throws instead of returning a partial binding, so every public field is non-null once
 * an instance exists and stays fixed because all fields are final.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class ActivityZpointsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached through getRoot, which returns it with
   * its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final SeekBar fitPointsSeekbar;

  /**
   * Typed as a plain View, as line is, so only View members can be used on it without a cast.
   */
  @NonNull
  public final View grayBar;

  @NonNull
  public final TextView historyBtn;

  @NonNull
  public final View line;

  @NonNull
  public final TextView minsText;

  @NonNull
  public final TextView password;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final LinearLayout skuContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout topBlueBar;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final TextView zopintSubTitle;

  @NonNull
  public final TextView zopintTitle;

  @NonNull
  public final TextView zpointFreeMinutes;

  @NonNull
  public final TextView zpointPurchaseMinutes;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores the references and does no checks of its own.
   */
  private ActivityZpointsBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout about,
      @NonNull ImageView backBtn, @NonNull SeekBar fitPointsSeekbar, @NonNull View grayBar,
      @NonNull TextView historyBtn, @NonNull View line, @NonNull TextView minsText,
      @NonNull TextView password, @NonNull LinearLayout progressView, @NonNull TextView saveBtn,
      @NonNull LinearLayout skuContainer, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView title, @NonNull RelativeLayout topBar, @NonNull RelativeLayout topBlueBar,
      @NonNull RelativeLayout topView, @NonNull TextView zopintSubTitle,
      @NonNull TextView zopintTitle, @NonNull TextView zpointFreeMinutes,
      @NonNull TextView zpointPurchaseMinutes) {
    this.rootView = rootView;
    this.about = about;
    this.backBtn = backBtn;
    this.fitPointsSeekbar = fitPointsSeekbar;
    this.grayBar = grayBar;
    this.historyBtn = historyBtn;
    this.line = line;
    this.minsText = minsText;
    this.password = password;
    this.progressView = progressView;
    this.saveBtn = saveBtn;
    this.skuContainer = skuContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.topBar = topBar;
    this.topBlueBar = topBlueBar;
    this.topView = topView;
    this.zopintSubTitle = zopintSubTitle;
    this.zopintTitle = zopintTitle;
    this.zpointFreeMinutes = zpointFreeMinutes;
    this.zpointPurchaseMinutes = zpointPurchaseMinutes;
  }

  /**
   * Returns the ConstraintLayout that bind received, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root then gets no layout params from a parent,
   * and the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityZpointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then adds the root with addView if asked. This way
   * bind sees the inflated root itself, not the parent that LayoutInflater returns when it
   * attaches. A non-null parent still supplies layout params for the root. attachToParent true
   * needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityZpointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zpoints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view in field order with findViewById, which searches rootView and its
   * descendants. The first null lookup stops the search, so the exception names only that one
   * view. For example, if about is present but back_btn is absent, id holds back_btn's id when the
   * block exits, and the remaining eighteen views are never looked up. A view that exists but has
   * the wrong type fails with ClassCastException at the assignment, not with the message below.
   */
  @NonNull
  public static ActivityZpointsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.about;
      RelativeLayout about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.fit_points_seekbar;
      SeekBar fitPointsSeekbar = rootView.findViewById(id);
      if (fitPointsSeekbar == null) {
        break missingId;
      }

      id = R.id.grayBar;
      View grayBar = rootView.findViewById(id);
      if (grayBar == null) {
        break missingId;
      }

      id = R.id.history_btn;
      TextView historyBtn = rootView.findViewById(id);
      if (historyBtn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mins_text;
      TextView minsText = rootView.findViewById(id);
      if (minsText == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.sku_container;
      LinearLayout skuContainer = rootView.findViewById(id);
      if (skuContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBlueBar;
      RelativeLayout topBlueBar = rootView.findViewById(id);
      if (topBlueBar == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.zopint_sub_title;
      TextView zopintSubTitle = rootView.findViewById(id);
      if (zopintSubTitle == null) {
        break missingId;
      }

      id = R.id.zopint_title;
      TextView zopintTitle = rootView.findViewById(id);
      if (zopintTitle == null) {
        break missingId;
      }

      id = R.id.zpoint_free_minutes;
      TextView zpointFreeMinutes = rootView.findViewById(id);
      if (zpointFreeMinutes == null) {
        break missingId;
      }

      id = R.id.zpoint_purchase_minutes;
      TextView zpointPurchaseMinutes = rootView.findViewById(id);
      if (zpointPurchaseMinutes == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast requires the given root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityZpointsBinding((ConstraintLayout) rootView, about, backBtn,
          fitPointsSeekbar, grayBar, historyBtn, line, minsText, password, progressView, saveBtn,
          skuContainer, swipeRefreshLayout, title, topBar, topBlueBar, topView, zopintSubTitle,
          zopintTitle, zpointFreeMinutes, zpointPurchaseMinutes);
    }
    // Runs only after a break, so id holds the first missing view's id. getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
