/*
 * Binds the views of the activity_featured_workout_target_heart_setup layout to typed final
 * fields, so screen code can reach each widget without repeated ID lookups. A caller either
 * inflates the layout through one of the inflate overloads, which hand the new root to bind, or
 * passes an already inflated root straight to bind. bind searches the root's tree for every
 * required ID in a fixed order, and either builds the binding from the views it found or throws,
 * naming the first ID it could not find. getRoot then returns the root view that bind cast to
 * ConstraintLayout.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.ToggleButton;

/**
 * Instances come only from bind through the private constructor, and every field is final, so a
 * binding keeps referring to the views of the single tree it was built from.
 */
public final class ActivityFeaturedWorkoutTargetHeartSetupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type matches the cast bind applies to the view
   * it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor from the view bind found for the
   * matching ID, and the checks in bind keep all of them non-null.
   */
  @NonNull
  public final RadioGroup adjustmentRadioGroup;

  @NonNull
  public final RelativeLayout btnGroup;

  @NonNull
  public final RelativeLayout connectFailPopup;

  @NonNull
  public final TextView connectedMsg;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final LinearLayout continueBtnView;

  @NonNull
  public final RelativeLayout heartLostPopup;

  @NonNull
  public final TextView heartRate;

  @NonNull
  public final RelativeLayout heartRateBtn;

  @NonNull
  public final NumberPicker heartRatePicker;

  @NonNull
  public final TextView heartRateTitle;

  @NonNull
  public final RelativeLayout heartSetup1View;

  @NonNull
  public final RelativeLayout heartSetup2View;

  /**
   * Declared as plain View, so the lookup for this ID accepts any widget class in the layout.
   */
  @NonNull
  public final View ivBack;

  @NonNull
  public final ImageView ivCloseHeartRate;

  @NonNull
  public final ImageView ivCloseTime;

  @NonNull
  public final RelativeLayout joinView;

  @NonNull
  public final TextView password;

  @NonNull
  public final AppCompatRadioButton radioIncline;

  @NonNull
  public final AppCompatRadioButton radioResistance;

  @NonNull
  public final AppCompatRadioButton radioSpeed;

  @NonNull
  public final TextView rankTitle;

  @NonNull
  public final RelativeLayout sectionTitle;

  @NonNull
  public final RelativeLayout sectionTitle1;

  @NonNull
  public final TextView sectionTitleTxt;

  @NonNull
  public final TextView sectionTitleTxt1;

  @NonNull
  public final View spacer;

  @NonNull
  public final View spacer1;

  @NonNull
  public final TextView startBtn;

  @NonNull
  public final LinearLayout startBtnView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * This is the app's own ToggleButton from its view package, so the view under this ID must be
   * that class, not the Android widget of the same name.
   */
  @NonNull
  public final ToggleButton tbHrConnect;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout timeBtn;

  @NonNull
  public final NumberPicker timePicker;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final RelativeLayout topView1;

  @NonNull
  public final TextView tvSaveHeartRate;

  @NonNull
  public final TextView tvSaveTime;

  @NonNull
  public final RelativeLayout workoutHeartRateView;

  @NonNull
  public final RelativeLayout workoutTimeView;

  /**
   * Private so that only bind can build a binding, and only after every lookup has succeeded.
   * Parameters follow the field order, so adding a view means changing the field list, this
   * signature and the call at the end of bind together.
   */
  private ActivityFeaturedWorkoutTargetHeartSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup adjustmentRadioGroup, @NonNull RelativeLayout btnGroup,
      @NonNull RelativeLayout connectFailPopup, @NonNull TextView connectedMsg,
      @NonNull TextView continueBtn, @NonNull LinearLayout continueBtnView,
      @NonNull RelativeLayout heartLostPopup, @NonNull TextView heartRate,
      @NonNull RelativeLayout heartRateBtn, @NonNull NumberPicker heartRatePicker,
      @NonNull TextView heartRateTitle, @NonNull RelativeLayout heartSetup1View,
      @NonNull RelativeLayout heartSetup2View, @NonNull View ivBack,
      @NonNull ImageView ivCloseHeartRate, @NonNull ImageView ivCloseTime,
      @NonNull RelativeLayout joinView, @NonNull TextView password,
      @NonNull AppCompatRadioButton radioIncline, @NonNull AppCompatRadioButton radioResistance,
      @NonNull AppCompatRadioButton radioSpeed, @NonNull TextView rankTitle,
      @NonNull RelativeLayout sectionTitle, @NonNull RelativeLayout sectionTitle1,
      @NonNull TextView sectionTitleTxt, @NonNull TextView sectionTitleTxt1, @NonNull View spacer,
      @NonNull View spacer1, @NonNull TextView startBtn, @NonNull LinearLayout startBtnView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ToggleButton tbHrConnect,
      @NonNull TextView time, @NonNull RelativeLayout timeBtn, @NonNull NumberPicker timePicker,
      @NonNull TextView title, @NonNull TextView title1, @NonNull RelativeLayout topView,
      @NonNull RelativeLayout topView1, @NonNull TextView tvSaveHeartRate,
      @NonNull TextView tvSaveTime, @NonNull RelativeLayout workoutHeartRateView,
      @NonNull RelativeLayout workoutTimeView) {
    // Plain assignments with no checks; non-null arguments are guaranteed by bind, the only
    // caller.
    this.rootView = rootView;
    this.adjustmentRadioGroup = adjustmentRadioGroup;
    this.btnGroup = btnGroup;
    this.connectFailPopup = connectFailPopup;
    this.connectedMsg = connectedMsg;
    this.continueBtn = continueBtn;
    this.continueBtnView = continueBtnView;
    this.heartLostPopup = heartLostPopup;
    this.heartRate = heartRate;
    this.heartRateBtn = heartRateBtn;
    this.heartRatePicker = heartRatePicker;
    this.heartRateTitle = heartRateTitle;
    this.heartSetup1View = heartSetup1View;
    this.heartSetup2View = heartSetup2View;
    this.ivBack = ivBack;
    this.ivCloseHeartRate = ivCloseHeartRate;
    this.ivCloseTime = ivCloseTime;
    this.joinView = joinView;
    this.password = password;
    this.radioIncline = radioIncline;
    this.radioResistance = radioResistance;
    this.radioSpeed = radioSpeed;
    this.rankTitle = rankTitle;
    this.sectionTitle = sectionTitle;
    this.sectionTitle1 = sectionTitle1;
    this.sectionTitleTxt = sectionTitleTxt;
    this.sectionTitleTxt1 = sectionTitleTxt1;
    this.spacer = spacer;
    this.spacer1 = spacer1;
    this.startBtn = startBtn;
    this.startBtnView = startBtnView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tbHrConnect = tbHrConnect;
    this.time = time;
    this.timeBtn = timeBtn;
    this.timePicker = timePicker;
    this.title = title;
    this.title1 = title1;
    this.topView = topView;
    this.topView1 = topView1;
    this.tvSaveHeartRate = tvSaveHeartRate;
    this.tvSaveTime = tvSaveTime;
    this.workoutHeartRateView = workoutHeartRateView;
    this.workoutTimeView = workoutTimeView;
  }

  /**
   * Satisfies ViewBinding; callers typically hand this view to setContentView or add it to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no parent to build layout params from and the
   * root's layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityFeaturedWorkoutTargetHeartSetupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is still passed to the inflater so that the root receives layout
   * params suited to it, even though attaching is done separately.
   */
  @NonNull
  public static ActivityFeaturedWorkoutTargetHeartSetupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true, LayoutInflater returns the parent
    // rather than the inflated root, and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.activity_featured_workout_target_heart_setup, parent, false);
    // With attachToParent true the caller must supply a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and attaching are finished before lookups start, so a missing view throws only
    // after the root is already in the parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, whether it came from the inflate
   * overloads or was inflated elsewhere, for example by setContentView. The cast in the final
   * return requires rootView to be a ConstraintLayout, otherwise a ClassCastException is thrown
   * after all lookups pass.
   */
  @NonNull
  public static ActivityFeaturedWorkoutTargetHeartSetupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A labeled block: a normal pass returns from inside it, so the code after the block runs only
    // when a break leaves it, with id still holding the ID that failed. For example, if
    // radio_incline is absent, the first eighteen lookups succeed, id is set to
    // R.id.radio_incline, the break fires, and the exception names that resource.
    missingId: {
      // id is set before each lookup so that the value is already in place when the following
      // break runs.
      id = R.id.adjustment_radio_group;
      // findViewById checks the root and its descendants and returns null when nothing carries the
      // ID. The result type is inferred from the variable, so a view of an unrelated class under
      // this ID would raise a ClassCastException here rather than take the null path.
      RadioGroup adjustmentRadioGroup = rootView.findViewById(id);
      if (adjustmentRadioGroup == null) {
        break missingId;
      }

      id = R.id.btn_group;
      RelativeLayout btnGroup = rootView.findViewById(id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.connect_fail_popup;
      RelativeLayout connectFailPopup = rootView.findViewById(id);
      if (connectFailPopup == null) {
        break missingId;
      }

      id = R.id.connected_msg;
      TextView connectedMsg = rootView.findViewById(id);
      if (connectedMsg == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn_view;
      LinearLayout continueBtnView = rootView.findViewById(id);
      if (continueBtnView == null) {
        break missingId;
      }

      id = R.id.heart_lost_popup;
      RelativeLayout heartLostPopup = rootView.findViewById(id);
      if (heartLostPopup == null) {
        break missingId;
      }

      id = R.id.heart_rate;
      TextView heartRate = rootView.findViewById(id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.heart_rate_btn;
      RelativeLayout heartRateBtn = rootView.findViewById(id);
      if (heartRateBtn == null) {
        break missingId;
      }

      id = R.id.heart_rate_picker;
      NumberPicker heartRatePicker = rootView.findViewById(id);
      if (heartRatePicker == null) {
        break missingId;
      }

      id = R.id.heart_rate_title;
      TextView heartRateTitle = rootView.findViewById(id);
      if (heartRateTitle == null) {
        break missingId;
      }

      id = R.id.heart_setup_1_view;
      RelativeLayout heartSetup1View = rootView.findViewById(id);
      if (heartSetup1View == null) {
        break missingId;
      }

      id = R.id.heart_setup_2_view;
      RelativeLayout heartSetup2View = rootView.findViewById(id);
      if (heartSetup2View == null) {
        break missingId;
      }

      id = R.id.iv_back;
      // Any view class passes this lookup, so for ivBack only the absence of the ID leads to the
      // exception.
      View ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_heart_rate;
      ImageView ivCloseHeartRate = rootView.findViewById(id);
      if (ivCloseHeartRate == null) {
        break missingId;
      }

      id = R.id.iv_close_time;
      ImageView ivCloseTime = rootView.findViewById(id);
      if (ivCloseTime == null) {
        break missingId;
      }

      id = R.id.join_view;
      RelativeLayout joinView = rootView.findViewById(id);
      if (joinView == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.radio_incline;
      // The three radio buttons are looked up on their own, so they only need to sit somewhere
      // under the root; nothing here checks that they belong to the radio group found first.
      AppCompatRadioButton radioIncline = rootView.findViewById(id);
      if (radioIncline == null) {
        break missingId;
      }

      id = R.id.radio_resistance;
      AppCompatRadioButton radioResistance = rootView.findViewById(id);
      if (radioResistance == null) {
        break missingId;
      }

      id = R.id.radio_speed;
      AppCompatRadioButton radioSpeed = rootView.findViewById(id);
      if (radioSpeed == null) {
        break missingId;
      }

      id = R.id.rank_title;
      TextView rankTitle = rootView.findViewById(id);
      if (rankTitle == null) {
        break missingId;
      }

      id = R.id.section_title;
      RelativeLayout sectionTitle = rootView.findViewById(id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.section_title;
      RelativeLayout sectionTitle1 = rootView.findViewById(id);
      if (sectionTitle1 == null) {
        break missingId;
      }

      id = R.id.section_title_txt;
      TextView sectionTitleTxt = rootView.findViewById(id);
      if (sectionTitleTxt == null) {
        break missingId;
      }

      id = R.id.section_title_txt;
      TextView sectionTitleTxt1 = rootView.findViewById(id);
      if (sectionTitleTxt1 == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer1 = rootView.findViewById(id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.start_btn;
      TextView startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.start_btn_view;
      LinearLayout startBtnView = rootView.findViewById(id);
      if (startBtnView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_hr_connect;
      // The variable's type makes this lookup expect the app's ToggleButton, matching the field it
      // is stored in.
      ToggleButton tbHrConnect = rootView.findViewById(id);
      if (tbHrConnect == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_btn;
      RelativeLayout timeBtn = rootView.findViewById(id);
      if (timeBtn == null) {
        break missingId;
      }

      id = R.id.time_picker;
      NumberPicker timePicker = rootView.findViewById(id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView1 = rootView.findViewById(id);
      if (topView1 == null) {
        break missingId;
      }

      id = R.id.tv_save_heart_rate;
      TextView tvSaveHeartRate = rootView.findViewById(id);
      if (tvSaveHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_save_time;
      TextView tvSaveTime = rootView.findViewById(id);
      if (tvSaveTime == null) {
        break missingId;
      }

      id = R.id.workout_heart_rate_view;
      RelativeLayout workoutHeartRateView = rootView.findViewById(id);
      if (workoutHeartRateView == null) {
        break missingId;
      }

      // Final lookup; getting past it means every required view was found and the binding can be
      // built.
      id = R.id.workout_time_view;
      RelativeLayout workoutTimeView = rootView.findViewById(id);
      if (workoutTimeView == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; since most of them share a type,
      // swapping two would compile and quietly bind the wrong views.
      return new ActivityFeaturedWorkoutTargetHeartSetupBinding((ConstraintLayout) rootView,
          adjustmentRadioGroup, btnGroup, connectFailPopup, connectedMsg, continueBtn,
          continueBtnView, heartLostPopup, heartRate, heartRateBtn, heartRatePicker, heartRateTitle,
          heartSetup1View, heartSetup2View, ivBack, ivCloseHeartRate, ivCloseTime, joinView,
          password, radioIncline, radioResistance, radioSpeed, rankTitle, sectionTitle,
          sectionTitle1, sectionTitleTxt, sectionTitleTxt1, spacer, spacer1, startBtn, startBtnView,
          swipeRefreshLayout, tbHrConnect, time, timeBtn, timePicker, title, title1, topView,
          topView1, tvSaveHeartRate, tvSaveTime, workoutHeartRateView, workoutTimeView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name so the message can be read, and the ID always comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding; the
    // message ends with the resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
