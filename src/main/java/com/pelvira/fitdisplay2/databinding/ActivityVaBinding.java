/*
 * Binds the views of the activity_va layout to typed fields so callers can reach them without
 * doing their own lookups. Callers either inflate the layout through one of the inflate methods,
 * which pass the new tree to bind, or pass an already inflated tree straight to bind. bind looks
 * up each required id under the given root in a fixed order and stops at the first one it cannot
 * find, throwing an exception that names that id. Only when every lookup succeeds does it call the
 * private constructor, which stores the references. After that the object holds only final
 * references and never changes.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.WorkoutProgress;
import com.pelvira.fitdisplay2.view.va.RaceLineView;
import com.pelvira.fitdisplay2.view.workout.WorkoutTopView;

/**
 * Once an instance exists, every public field is non-null, because bind reaches the constructor
 * only after each lookup has succeeded. Code holding a binding can read any field without a null
 * check.
 */
public final class ActivityVaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrightcoveExoPlayerVideoView brightcoveVideoView;

  @NonNull
  public final ConstraintLayout clProgressLandscapeContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView dTitle;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final ImageView fullScreenDisable;

  @NonNull
  public final ImageView ivCc;

  @NonNull
  public final ImageView ivCcLandscape;

  @NonNull
  public final ImageButton landscapeWorkoutStopBtn;

  @NonNull
  public final LinearLayout llRaceLineViewContainer;

  @NonNull
  public final LinearLayout llSweatScoreLayoutLandscapeContainer;

  @NonNull
  public final LinearLayout llWorkoutTopViewLandscapeContainer;

  @NonNull
  public final ConstraintLayout progressGroupView;

  @NonNull
  public final WorkoutProgress progressLeft;

  /**
   * Fields ending in Landscape are looked up by their own ids, separate from their unsuffixed
   * partners, so they are distinct views and updating one leaves the other unchanged.
   */
  @NonNull
  public final WorkoutProgress progressLeftLandscape;

  @NonNull
  public final WorkoutProgress progressRight;

  @NonNull
  public final WorkoutProgress progressRightLandscape;

  @NonNull
  public final WorkoutProgress progressTime;

  @NonNull
  public final WorkoutProgress progressTimeLandscape;

  @NonNull
  public final RaceLineView raceLineView;

  @NonNull
  public final RelativeLayout rlLandscape;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final RelativeLayout rlVideoController;

  @NonNull
  public final RelativeLayout rlVideoControllerLandscape;

  /**
   * Holds the same object as rootView. bind casts the given root view for both fields with no id
   * lookup, so this one can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout sweatScoreLayoutLandscape;

  @NonNull
  public final RelativeLayout sweatScoreLayoutPortrait;

  @NonNull
  public final TextView sweatScoreTextLandscape;

  @NonNull
  public final TextView sweatScoreTextPortrait;

  @NonNull
  public final TextView sweatScoreTitle;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final RelativeLayout unClickMask;

  @NonNull
  public final RelativeLayout vaLineContainer;

  /**
   * Despite the name, this is a RelativeLayout found by video_view, not the player view held in
   * brightcoveVideoView.
   */
  @NonNull
  public final RelativeLayout videoView;

  @NonNull
  public final ImageButton workoutStopBtn;

  @NonNull
  public final WorkoutTopView workoutTopView;

  @NonNull
  public final WorkoutTopView workoutTopViewLandscape;

  /**
   * Private, so bind is the only way to create an instance. It copies the references without
   * checking them and relies on bind having found every view first.
   */
  private ActivityVaBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrightcoveExoPlayerVideoView brightcoveVideoView,
      @NonNull ConstraintLayout clProgressLandscapeContainer, @NonNull RelativeLayout container,
      @NonNull TextView dTitle, @NonNull ImageView fullScreen,
      @NonNull ImageView fullScreenDisable, @NonNull ImageView ivCc,
      @NonNull ImageView ivCcLandscape, @NonNull ImageButton landscapeWorkoutStopBtn,
      @NonNull LinearLayout llRaceLineViewContainer,
      @NonNull LinearLayout llSweatScoreLayoutLandscapeContainer,
      @NonNull LinearLayout llWorkoutTopViewLandscapeContainer,
      @NonNull ConstraintLayout progressGroupView, @NonNull WorkoutProgress progressLeft,
      @NonNull WorkoutProgress progressLeftLandscape, @NonNull WorkoutProgress progressRight,
      @NonNull WorkoutProgress progressRightLandscape, @NonNull WorkoutProgress progressTime,
      @NonNull WorkoutProgress progressTimeLandscape, @NonNull RaceLineView raceLineView,
      @NonNull RelativeLayout rlLandscape, @NonNull RelativeLayout rlProgress,
      @NonNull RelativeLayout rlVideoController,
      @NonNull RelativeLayout rlVideoControllerLandscape, @NonNull ConstraintLayout root,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout sweatScoreLayoutLandscape,
      @NonNull RelativeLayout sweatScoreLayoutPortrait, @NonNull TextView sweatScoreTextLandscape,
      @NonNull TextView sweatScoreTextPortrait, @NonNull TextView sweatScoreTitle,
      @NonNull RelativeLayout topView, @NonNull RelativeLayout unClickMask,
      @NonNull RelativeLayout vaLineContainer, @NonNull RelativeLayout videoView,
      @NonNull ImageButton workoutStopBtn, @NonNull WorkoutTopView workoutTopView,
      @NonNull WorkoutTopView workoutTopViewLandscape) {
    this.rootView = rootView;
    this.brightcoveVideoView = brightcoveVideoView;
    this.clProgressLandscapeContainer = clProgressLandscapeContainer;
    this.container = container;
    this.dTitle = dTitle;
    this.fullScreen = fullScreen;
    this.fullScreenDisable = fullScreenDisable;
    this.ivCc = ivCc;
    this.ivCcLandscape = ivCcLandscape;
    this.landscapeWorkoutStopBtn = landscapeWorkoutStopBtn;
    this.llRaceLineViewContainer = llRaceLineViewContainer;
    this.llSweatScoreLayoutLandscapeContainer = llSweatScoreLayoutLandscapeContainer;
    this.llWorkoutTopViewLandscapeContainer = llWorkoutTopViewLandscapeContainer;
    this.progressGroupView = progressGroupView;
    this.progressLeft = progressLeft;
    this.progressLeftLandscape = progressLeftLandscape;
    this.progressRight = progressRight;
    this.progressRightLandscape = progressRightLandscape;
    this.progressTime = progressTime;
    this.progressTimeLandscape = progressTimeLandscape;
    this.raceLineView = raceLineView;
    this.rlLandscape = rlLandscape;
    this.rlProgress = rlProgress;
    this.rlVideoController = rlVideoController;
    this.rlVideoControllerLandscape = rlVideoControllerLandscape;
    this.root = root;
    this.scrollView = scrollView;
    this.sweatScoreLayoutLandscape = sweatScoreLayoutLandscape;
    this.sweatScoreLayoutPortrait = sweatScoreLayoutPortrait;
    this.sweatScoreTextLandscape = sweatScoreTextLandscape;
    this.sweatScoreTextPortrait = sweatScoreTextPortrait;
    this.sweatScoreTitle = sweatScoreTitle;
    this.topView = topView;
    this.unClickMask = unClickMask;
    this.vaLineContainer = vaLineContainer;
    this.videoView = videoView;
    this.workoutStopBtn = workoutStopBtn;
    this.workoutTopView = workoutTopView;
    this.workoutTopViewLandscape = workoutTopViewLandscape;
  }

  /**
   * Returns the outermost view of the layout, which the caller sets as content or adds to a
   * hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attaching off, so the root is inflated
   * without layout params from any parent.
   */
  @NonNull
  public static ActivityVaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off in this call, even when requested. The parent is still passed so the
    // inflater can build layout params for the root that match the parent's type. Attaching is
    // then done by hand below, so bind always receives the layout's own root rather than the
    // parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_va, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, since nothing here
    // checks parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is checked at once, so a layout file lacking any bound id fails
    // here rather than on first use of a field.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, because it is cast at two points below;
   * findViewById searches rootView and all its descendants. For example, if a tree has every view
   * up to container but lacks d_title, the first three lookups succeed, id becomes R.id.d_title,
   * the block is left, and no later id is searched.
   */
  @NonNull
  public static ActivityVaBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set.
    // That is why id is assigned before each lookup: the message then names the view that is
    // actually missing.
    missingId: {
      id = R.id.brightcove_video_view;
      // findViewById is generic, so the declared type of the variable chooses the cast. A view
      // with this id but of another class throws a ClassCastException instead of taking the break.
      BrightcoveExoPlayerVideoView brightcoveVideoView = rootView.findViewById(id);
      if (brightcoveVideoView == null) {
        break missingId;
      }

      id = R.id.cl_progress_landscape_container;
      ConstraintLayout clProgressLandscapeContainer = rootView.findViewById(id);
      if (clProgressLandscapeContainer == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.d_title;
      TextView dTitle = rootView.findViewById(id);
      if (dTitle == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = rootView.findViewById(id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.full_screen_disable;
      ImageView fullScreenDisable = rootView.findViewById(id);
      if (fullScreenDisable == null) {
        break missingId;
      }

      id = R.id.iv_cc;
      ImageView ivCc = rootView.findViewById(id);
      if (ivCc == null) {
        break missingId;
      }

      id = R.id.iv_cc_landscape;
      ImageView ivCcLandscape = rootView.findViewById(id);
      if (ivCcLandscape == null) {
        break missingId;
      }

      id = R.id.landscape_workout_stop_btn;
      ImageButton landscapeWorkoutStopBtn = rootView.findViewById(id);
      if (landscapeWorkoutStopBtn == null) {
        break missingId;
      }

      id = R.id.ll_race_line_view_container;
      LinearLayout llRaceLineViewContainer = rootView.findViewById(id);
      if (llRaceLineViewContainer == null) {
        break missingId;
      }

      id = R.id.ll_sweat_score_layout_landscape_container;
      LinearLayout llSweatScoreLayoutLandscapeContainer = rootView.findViewById(id);
      if (llSweatScoreLayoutLandscapeContainer == null) {
        break missingId;
      }

      id = R.id.ll_workout_top_view_landscape_container;
      LinearLayout llWorkoutTopViewLandscapeContainer = rootView.findViewById(id);
      if (llWorkoutTopViewLandscapeContainer == null) {
        break missingId;
      }

      id = R.id.progress_group_view;
      ConstraintLayout progressGroupView = rootView.findViewById(id);
      if (progressGroupView == null) {
        break missingId;
      }

      id = R.id.progress_left;
      WorkoutProgress progressLeft = rootView.findViewById(id);
      if (progressLeft == null) {
        break missingId;
      }

      id = R.id.progress_left_landscape;
      WorkoutProgress progressLeftLandscape = rootView.findViewById(id);
      if (progressLeftLandscape == null) {
        break missingId;
      }

      id = R.id.progress_right;
      WorkoutProgress progressRight = rootView.findViewById(id);
      if (progressRight == null) {
        break missingId;
      }

      id = R.id.progress_right_landscape;
      WorkoutProgress progressRightLandscape = rootView.findViewById(id);
      if (progressRightLandscape == null) {
        break missingId;
      }

      id = R.id.progress_time;
      WorkoutProgress progressTime = rootView.findViewById(id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.progress_time_landscape;
      WorkoutProgress progressTimeLandscape = rootView.findViewById(id);
      if (progressTimeLandscape == null) {
        break missingId;
      }

      id = R.id.race_line_view;
      RaceLineView raceLineView = rootView.findViewById(id);
      if (raceLineView == null) {
        break missingId;
      }

      id = R.id.rl_landscape;
      RelativeLayout rlLandscape = rootView.findViewById(id);
      if (rlLandscape == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = rootView.findViewById(id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.rl_video_controller;
      RelativeLayout rlVideoController = rootView.findViewById(id);
      if (rlVideoController == null) {
        break missingId;
      }

      id = R.id.rl_video_controller_landscape;
      RelativeLayout rlVideoControllerLandscape = rootView.findViewById(id);
      if (rlVideoControllerLandscape == null) {
        break missingId;
      }

      // No lookup happens here: the root field is the passed view itself. A rootView of any other
      // type therefore fails with a ClassCastException instead of the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sweat_score_layout_landscape;
      RelativeLayout sweatScoreLayoutLandscape = rootView.findViewById(id);
      if (sweatScoreLayoutLandscape == null) {
        break missingId;
      }

      id = R.id.sweat_score_layout_portrait;
      RelativeLayout sweatScoreLayoutPortrait = rootView.findViewById(id);
      if (sweatScoreLayoutPortrait == null) {
        break missingId;
      }

      id = R.id.sweat_score_text_landscape;
      TextView sweatScoreTextLandscape = rootView.findViewById(id);
      if (sweatScoreTextLandscape == null) {
        break missingId;
      }

      id = R.id.sweat_score_text_portrait;
      TextView sweatScoreTextPortrait = rootView.findViewById(id);
      if (sweatScoreTextPortrait == null) {
        break missingId;
      }

      id = R.id.sweat_score_title;
      TextView sweatScoreTitle = rootView.findViewById(id);
      if (sweatScoreTitle == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.un_click_mask;
      RelativeLayout unClickMask = rootView.findViewById(id);
      if (unClickMask == null) {
        break missingId;
      }

      id = R.id.vaLine_container;
      RelativeLayout vaLineContainer = rootView.findViewById(id);
      if (vaLineContainer == null) {
        break missingId;
      }

      id = R.id.video_view;
      RelativeLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.workout_stop_btn;
      ImageButton workoutStopBtn = rootView.findViewById(id);
      if (workoutStopBtn == null) {
        break missingId;
      }

      id = R.id.workout_top_view;
      WorkoutTopView workoutTopView = rootView.findViewById(id);
      if (workoutTopView == null) {
        break missingId;
      }

      id = R.id.workout_top_view_landscape;
      WorkoutTopView workoutTopViewLandscape = rootView.findViewById(id);
      if (workoutTopViewLandscape == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view.
      return new ActivityVaBinding((ConstraintLayout) rootView, brightcoveVideoView,
          clProgressLandscapeContainer, container, dTitle, fullScreen, fullScreenDisable, ivCc,
          ivCcLandscape, landscapeWorkoutStopBtn, llRaceLineViewContainer,
          llSweatScoreLayoutLandscapeContainer, llWorkoutTopViewLandscapeContainer,
          progressGroupView, progressLeft, progressLeftLandscape, progressRight,
          progressRightLandscape, progressTime, progressTimeLandscape, raceLineView, rlLandscape,
          rlProgress, rlVideoController, rlVideoControllerLandscape, root, scrollView,
          sweatScoreLayoutLandscape, sweatScoreLayoutPortrait, sweatScoreTextLandscape,
          sweatScoreTextPortrait, sweatScoreTitle, topView, unClickMask, vaLineContainer, videoView,
          workoutStopBtn, workoutTopView, workoutTopViewLandscape);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/un_click_mask, so the message shows the layout id rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as an exception carrying the resource name, never returned as a null
    // field, so a partly bound object never exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
