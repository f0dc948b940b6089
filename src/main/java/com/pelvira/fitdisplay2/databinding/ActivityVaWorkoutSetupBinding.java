/*
 * Binds the activity_va_workout_setup layout to typed, final references, so callers can reach its
 * twenty-one named child views without repeating lookups. A caller either inflates the layout
 * through an inflate overload, which passes the new root to bind, or hands an already inflated
 * root straight to bind. bind searches the root's subtree for every id and calls the private
 * constructor only when all of them are found. The resulting object just holds those references
 * and returns the root from getRoot; nothing changes after construction.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.FadeImageView;
import com.rd.PageIndicatorView;

import net.cybelio.networklistview.NetworkListView;

public final class ActivityVaWorkoutSetupBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout. It stays private
   * and is exposed only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chartView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RelativeLayout connectFailPopup;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final NumberPicker difficultyPicker;

  @NonNull
  public final FadeImageView fadeImageView;

  @NonNull
  public final RelativeLayout ind1;

  @NonNull
  public final RelativeLayout ind2;

  @NonNull
  public final RelativeLayout ind3;

  @NonNull
  public final PageIndicatorView indicatorView;

  @NonNull
  public final RelativeLayout indicatorViewGroup;

  /**
   * Declared as a plain View, unlike the ImageView fields, so only View methods are available on
   * it without a cast.
   */
  @NonNull
  public final View ivBack;

  @NonNull
  public final ImageView ivCastStatus;

  @NonNull
  public final NetworkListView list;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView startBtn;

  @NonNull
  public final LinearLayout startView;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final View vCasting;

  @NonNull
  public final RelativeLayout workoutDifficultyView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Because many
   * neighbouring arguments share a type (ind1, ind2 and ind3 are all RelativeLayout), swapping two
   * in bind's call would still compile but wire the wrong views.
   */
  private ActivityVaWorkoutSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chartView, @NonNull ImageView closeBtn,
      @NonNull RelativeLayout connectFailPopup, @NonNull RelativeLayout containerView,
      @NonNull NumberPicker difficultyPicker, @NonNull FadeImageView fadeImageView,
      @NonNull RelativeLayout ind1, @NonNull RelativeLayout ind2, @NonNull RelativeLayout ind3,
      @NonNull PageIndicatorView indicatorView, @NonNull RelativeLayout indicatorViewGroup,
      @NonNull View ivBack, @NonNull ImageView ivCastStatus, @NonNull NetworkListView list,
      @NonNull TextView saveBtn, @NonNull TextView sectionTitle, @NonNull TextView startBtn,
      @NonNull LinearLayout startView, @NonNull TextView timeTitle, @NonNull View vCasting,
      @NonNull RelativeLayout workoutDifficultyView) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.closeBtn = closeBtn;
    this.connectFailPopup = connectFailPopup;
    this.containerView = containerView;
    this.difficultyPicker = difficultyPicker;
    this.fadeImageView = fadeImageView;
    this.ind1 = ind1;
    this.ind2 = ind2;
    this.ind3 = ind3;
    this.indicatorView = indicatorView;
    this.indicatorViewGroup = indicatorViewGroup;
    this.ivBack = ivBack;
    this.ivCastStatus = ivCastStatus;
    this.list = list;
    this.saveBtn = saveBtn;
    this.sectionTitle = sectionTitle;
    this.startBtn = startBtn;
    this.startView = startView;
    this.timeTitle = timeTitle;
    this.vCasting = vCasting;
    this.workoutDifficultyView = workoutDifficultyView;
  }

  /**
   * Returns the stored root without any lookup, so it is valid as soon as bind has returned.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, the layout params on the XML
   * root are not resolved against any container, and nothing is attached.
   */
  @NonNull
  public static ActivityVaWorkoutSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When it is false, parent may be null.
   */
  @NonNull
  public static ActivityVaWorkoutSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than the parent. Passing the parent still lets the root get layout params that suit that
    // container.
    View root = inflater.inflate(R.layout.activity_va_workout_setup, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing, the exception is thrown after the
      // root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose subtree, including the view itself,
   * contains all twenty-one ids.
   */
  @NonNull
  public static ActivityVaWorkoutSetupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A successful run returns from inside this labeled block, so the code after it runs only when
    // a break fired, and id still holds the id of the lookup that failed.
    missingId: {
      // Lookup order only affects error reporting. If chart_view and close_btn were both absent,
      // the exception names chart_view, because it is checked first.
      id = R.id.chart_view;
      ConstraintLayout chartView = rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.connect_fail_popup;
      RelativeLayout connectFailPopup = rootView.findViewById(id);
      if (connectFailPopup == null) {
        break missingId;
      }

      id = R.id.container_view;
      RelativeLayout containerView = rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.difficulty_picker;
      NumberPicker difficultyPicker = rootView.findViewById(id);
      if (difficultyPicker == null) {
        break missingId;
      }

      id = R.id.fadeImageView;
      FadeImageView fadeImageView = rootView.findViewById(id);
      if (fadeImageView == null) {
        break missingId;
      }

      id = R.id.ind1;
      RelativeLayout ind1 = rootView.findViewById(id);
      if (ind1 == null) {
        break missingId;
      }

      id = R.id.ind2;
      RelativeLayout ind2 = rootView.findViewById(id);
      if (ind2 == null) {
        break missingId;
      }

      id = R.id.ind3;
      RelativeLayout ind3 = rootView.findViewById(id);
      if (ind3 == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      PageIndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.indicatorViewGroup;
      RelativeLayout indicatorViewGroup = rootView.findViewById(id);
      if (indicatorViewGroup == null) {
        break missingId;
      }

      id = R.id.iv_back;
      View ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cast_status;
      ImageView ivCastStatus = rootView.findViewById(id);
      if (ivCastStatus == null) {
        break missingId;
      }

      id = R.id.list;
      NetworkListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = rootView.findViewById(id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.start_btn;
      TextView startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.start_view;
      LinearLayout startView = rootView.findViewById(id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = rootView.findViewById(id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.v_casting;
      View vCasting = rootView.findViewById(id);
      if (vCasting == null) {
        break missingId;
      }

      id = R.id.workout_difficulty_view;
      RelativeLayout workoutDifficultyView = rootView.findViewById(id);
      if (workoutDifficultyView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException, even after every lookup has passed.
      return new ActivityVaWorkoutSetupBinding((ConstraintLayout) rootView, chartView, closeBtn,
          connectFailPopup, containerView, difficultyPicker, fadeImageView, ind1, ind2, ind3,
          indicatorView, indicatorViewGroup, ivBack, ivCastStatus, list, saveBtn, sectionTitle,
          startBtn, startView, timeTitle, vCasting, workoutDifficultyView);
    }
    // getResourceName turns the int id into a readable package:id/entry name for the message, for
    // example one ending in id/start_btn when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the failure is thrown as NullPointerException, a caller wanting to recover must
    // catch that type. No partly bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
