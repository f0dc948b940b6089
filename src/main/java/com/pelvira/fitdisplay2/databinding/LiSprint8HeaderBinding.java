/*
 * Keeps typed references to the header views of the li_sprint8_header layout: difficulty and level
 * setup buttons, join and country-only switches, best-score widgets, titles and spacers. inflate
 * creates the layout and passes the root to bind. bind looks up each child in a fixed order and
 * builds the holder only when all of them are found. The first missing child stops the lookup and
 * raises a NullPointerException carrying that child's resource name. All fields are final and set
 * once, so a holder stays tied to the single view tree it was bound against.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

/**
 * The only constructor is private, so instances come only from bind or the inflate overloads that
 * call it.
 */
public final class LiSprint8HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout difficultyBtn;

  @NonNull
  public final TextView difficultyText;

  @NonNull
  public final ImageView ivBestScore;

  /**
   * The two Switch fields are typed as the platform Switch, so the layout must declare that class
   * or a subclass for these IDs or binding fails with a cast error.
   */
  @NonNull
  public final Switch joinRace;

  @NonNull
  public final RelativeLayout joinView;

  @NonNull
  public final TextView level;

  @NonNull
  public final RelativeLayout levelSetupBtn;

  @NonNull
  public final TextView levelText;

  /**
   * line and spacer are typed as plain View, so only View methods are available on them without a
   * further cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBestScore;

  @NonNull
  public final RelativeLayout myCountryOnlyView;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView rankTitle;

  @NonNull
  public final Switch showMyCountryOnlyBtn;

  @NonNull
  public final View spacer;

  @NonNull
  public final ImageView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final TextView tvBestScore;

  private LiSprint8HeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout difficultyBtn, @NonNull TextView difficultyText,
      @NonNull ImageView ivBestScore, @NonNull Switch joinRace, @NonNull RelativeLayout joinView,
      @NonNull TextView level, @NonNull RelativeLayout levelSetupBtn,
      @NonNull TextView levelText, @NonNull View line, @NonNull LinearLayout llBestScore,
      @NonNull RelativeLayout myCountryOnlyView, @NonNull TextView password,
      @NonNull TextView rankTitle, @NonNull Switch showMyCountryOnlyBtn, @NonNull View spacer,
      @NonNull ImageView title, @NonNull TextView title1, @NonNull RelativeLayout topView,
      @NonNull TextView tvBestScore) {
    this.rootView = rootView;
    this.difficultyBtn = difficultyBtn;
    this.difficultyText = difficultyText;
    this.ivBestScore = ivBestScore;
    this.joinRace = joinRace;
    this.joinView = joinView;
    this.level = level;
    this.levelSetupBtn = levelSetupBtn;
    this.levelText = levelText;
    this.line = line;
    this.llBestScore = llBestScore;
    this.myCountryOnlyView = myCountryOnlyView;
    this.password = password;
    this.rankTitle = rankTitle;
    this.showMyCountryOnlyBtn = showMyCountryOnlyBtn;
    this.spacer = spacer;
    this.title = title;
    this.title1 = title1;
    this.topView = topView;
    this.tvBestScore = tvBestScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is left unattached;
   * the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static LiSprint8HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiSprint8HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root afterwards keeps the return value equal to the
    // layout's root, not the parent, so bind searches the right tree.
    View root = inflater.inflate(R.layout.li_sprint8_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiSprint8HeaderBinding bind(@NonNull View rootView) {
    int id;
    // Example: if every view up to level_setup_btn is found but level_text is absent, id equals
    // R.id.level_text at the break, and the exception message ends with the full resource name for
    // that entry, including package, type id and name.
    missingId: {
      id = R.id.difficulty_btn;
      // findViewById searches rootView and all its descendants; the result is assigned to the
      // declared type, so a view with this ID but of another class throws ClassCastException
      // instead of the missing-view error below.
      RelativeLayout difficultyBtn = rootView.findViewById(id);
      if (difficultyBtn == null) {
        break missingId;
      }

      id = R.id.difficulty_text;
      TextView difficultyText = rootView.findViewById(id);
      if (difficultyText == null) {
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

      id = R.id.join_view;
      RelativeLayout joinView = rootView.findViewById(id);
      if (joinView == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_setup_btn;
      RelativeLayout levelSetupBtn = rootView.findViewById(id);
      if (levelSetupBtn == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = rootView.findViewById(id);
      if (levelText == null) {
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

      id = R.id.password;
      TextView password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.rank_title;
      TextView rankTitle = rootView.findViewById(id);
      if (rankTitle == null) {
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

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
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

      id = R.id.tv_best_score;
      TextView tvBestScore = rootView.findViewById(id);
      if (tvBestScore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; getRoot returns that same
      // object.
      return new LiSprint8HeaderBinding((RelativeLayout) rootView, difficultyBtn, difficultyText,
          ivBestScore, joinRace, joinView, level, levelSetupBtn, levelText, line, llBestScore,
          myCountryOnlyView, password, rankTitle, showMyCountryOnlyBtn, spacer, title, title1,
          topView, tvBestScore);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
