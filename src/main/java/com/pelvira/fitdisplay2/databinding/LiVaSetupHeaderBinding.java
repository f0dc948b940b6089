/*
 * Holds typed references to the views of the li_va_setup_header layout, whose root is a
 * RelativeLayout, so callers reach each child through a field instead of repeated lookups. Either
 * inflate overload builds the view tree and passes it to bind. bind looks up every child by id
 * once and hands the results to the private constructor, and it can also be called directly on a
 * tree inflated elsewhere. Missing required children make bind throw, while the seven @Nullable
 * text views may be null when the inflated variant lacks them. All fields are final, so a binding
 * keeps pointing at the views found when it was built.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class LiVaSetupHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final TextView crossTrainer;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout equipmentLayout;

  @Nullable
  public final TextView equipmentTitle;

  @NonNull
  public final LinearLayout finished;

  @NonNull
  public final TextView freeMinutes;

  @Nullable
  public final TextView indoorBike;

  @NonNull
  public final LinearLayout instructor;

  @NonNull
  public final TextView instructorText;

  @NonNull
  public final ImageView ivBestScore;

  @NonNull
  public final Switch joinRace;

  @NonNull
  public final RelativeLayout joinRaceBtn;

  @NonNull
  public final RelativeLayout joinView;

  @NonNull
  public final LinearLayout levelBtn;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBestScore;

  @NonNull
  public final RelativeLayout myCountryOnlyView;

  @NonNull
  public final TextView rankTitle;

  @Nullable
  public final TextView rower;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final Switch showMyCountryOnlyBtn;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView speedHint;

  @Nullable
  public final TextView stairClimber;

  @Nullable
  public final TextView stepClimber;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final LinearLayout titleGroup;

  @NonNull
  public final LinearLayout topView;

  @Nullable
  public final TextView treadmill;

  @NonNull
  public final TextView tvBestScore;

  @NonNull
  public final TextView tvLevelSetting;

  private LiVaSetupHeaderBinding(@NonNull RelativeLayout rootView, @Nullable TextView crossTrainer,
      @NonNull TextView date, @NonNull TextView description,
      @NonNull RelativeLayout equipmentLayout, @Nullable TextView equipmentTitle,
      @NonNull LinearLayout finished, @NonNull TextView freeMinutes, @Nullable TextView indoorBike,
      @NonNull LinearLayout instructor, @NonNull TextView instructorText,
      @NonNull ImageView ivBestScore, @NonNull Switch joinRace, @NonNull RelativeLayout joinRaceBtn,
      @NonNull RelativeLayout joinView, @NonNull LinearLayout levelBtn,
      @NonNull TextView levelTitle, @NonNull View line, @NonNull LinearLayout llBestScore,
      @NonNull RelativeLayout myCountryOnlyView, @NonNull TextView rankTitle, @Nullable TextView rower,
      @NonNull HorizontalScrollView scrollView, @NonNull Switch showMyCountryOnlyBtn,
      @NonNull View spacer, @NonNull TextView speedHint, @Nullable TextView stairClimber,
      @Nullable TextView stepClimber, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView title1, @NonNull LinearLayout titleGroup, @NonNull LinearLayout topView,
      @Nullable TextView treadmill, @NonNull TextView tvBestScore, @NonNull TextView tvLevelSetting) {
    this.rootView = rootView;
    this.crossTrainer = crossTrainer;
    this.date = date;
    this.description = description;
    this.equipmentLayout = equipmentLayout;
    this.equipmentTitle = equipmentTitle;
    this.finished = finished;
    this.freeMinutes = freeMinutes;
    this.indoorBike = indoorBike;
    this.instructor = instructor;
    this.instructorText = instructorText;
    this.ivBestScore = ivBestScore;
    this.joinRace = joinRace;
    this.joinRaceBtn = joinRaceBtn;
    this.joinView = joinView;
    this.levelBtn = levelBtn;
    this.levelTitle = levelTitle;
    this.line = line;
    this.llBestScore = llBestScore;
    this.myCountryOnlyView = myCountryOnlyView;
    this.rankTitle = rankTitle;
    this.rower = rower;
    this.scrollView = scrollView;
    this.showMyCountryOnlyBtn = showMyCountryOnlyBtn;
    this.spacer = spacer;
    this.speedHint = speedHint;
    this.stairClimber = stairClimber;
    this.stepClimber = stepClimber;
    this.time = time;
    this.title = title;
    this.title1 = title1;
    this.titleGroup = titleGroup;
    this.topView = topView;
    this.treadmill = treadmill;
    this.tvBestScore = tvBestScore;
    this.tvLevelSetting = tvLevelSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received as rootView, after bind's cast.
    return rootView;
  }

  @NonNull
  public static LiVaSetupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiVaSetupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.li_va_setup_header, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiVaSetupHeaderBinding bind(@NonNull View rootView) {
    // Views only present in some layout variants are not required.
    int id;
    // Labeled block: each required lookup that fails breaks out with id still holding that view's
    // id, which skips the constructor. For example, if description is absent, the break runs with
    // id == R.id.description, and the message below names that entry.
    missingId: {
      // Optional lookups pass their id directly and never assign id, so a later failure message
      // can only name a required view.
      TextView crossTrainer = rootView.findViewById(R.id.cross_trainer);

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.equipment_layout;
      RelativeLayout equipmentLayout = rootView.findViewById(id);
      if (equipmentLayout == null) {
        break missingId;
      }

      TextView equipmentTitle = rootView.findViewById(R.id.equipment_title);

      id = R.id.finished;
      LinearLayout finished = rootView.findViewById(id);
      if (finished == null) {
        break missingId;
      }

      id = R.id.free_minutes;
      TextView freeMinutes = rootView.findViewById(id);
      if (freeMinutes == null) {
        break missingId;
      }

      TextView indoorBike = rootView.findViewById(R.id.indoor_bike);

      id = R.id.instructor;
      LinearLayout instructor = rootView.findViewById(id);
      if (instructor == null) {
        break missingId;
      }

      id = R.id.instructor_text;
      TextView instructorText = rootView.findViewById(id);
      if (instructorText == null) {
        break missingId;
      }

      id = R.id.iv_best_score;
      ImageView ivBestScore = rootView.findViewById(id);
      if (ivBestScore == null) {
        break missingId;
      }

      id = R.id.joinRace;
      Switch joinRace = rootView.findViewById(id);
      if (joinRace == null) {
        break missingId;
      }

      id = R.id.joinRace_btn;
      RelativeLayout joinRaceBtn = rootView.findViewById(id);
      if (joinRaceBtn == null) {
        break missingId;
      }

      id = R.id.join_view;
      RelativeLayout joinView = rootView.findViewById(id);
      if (joinView == null) {
        break missingId;
      }

      id = R.id.level_btn;
      LinearLayout levelBtn = rootView.findViewById(id);
      if (levelBtn == null) {
        break missingId;
      }

      id = R.id.level_title;
      TextView levelTitle = rootView.findViewById(id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_best_score;
      LinearLayout llBestScore = rootView.findViewById(id);
      if (llBestScore == null) {
        break missingId;
      }

      id = R.id.my_country_only_view;
      RelativeLayout myCountryOnlyView = rootView.findViewById(id);
      if (myCountryOnlyView == null) {
        break missingId;
      }

      id = R.id.rank_title;
      TextView rankTitle = rootView.findViewById(id);
      if (rankTitle == null) {
        break missingId;
      }

      TextView rower = rootView.findViewById(R.id.rower);

      id = R.id.scrollView;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.show_my_country_only_btn;
      Switch showMyCountryOnlyBtn = rootView.findViewById(id);
      if (showMyCountryOnlyBtn == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.speed_hint;
      TextView speedHint = rootView.findViewById(id);
      if (speedHint == null) {
        break missingId;
      }

      TextView stairClimber = rootView.findViewById(R.id.stair_climber);

      TextView stepClimber = rootView.findViewById(R.id.step_climber);

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      TextView title1 = rootView.findViewById(R.id.title);

      id = R.id.title_group;
      LinearLayout titleGroup = rootView.findViewById(id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      TextView treadmill = rootView.findViewById(R.id.treadmill);

      id = R.id.tv_best_score;
      TextView tvBestScore = rootView.findViewById(id);
      if (tvBestScore == null) {
        break missingId;
      }

      id = R.id.tv_level_setting;
      TextView tvLevelSetting = rootView.findViewById(id);
      if (tvLevelSetting == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a tree whose root has another type throws
      // ClassCastException here even when every id matches.
      return new LiVaSetupHeaderBinding((RelativeLayout) rootView, crossTrainer, date, description,
          equipmentLayout, equipmentTitle, finished, freeMinutes, indoorBike, instructor,
          instructorText, ivBestScore, joinRace, joinRaceBtn, joinView, levelBtn, levelTitle, line,
          llBestScore, myCountryOnlyView, rankTitle, rower, scrollView, showMyCountryOnlyBtn,
          spacer, speedHint, stairClimber, stepClimber, time, title, title1, titleGroup, topView,
          treadmill, tvBestScore, tvLevelSetting);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // "package:type/entry" name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
