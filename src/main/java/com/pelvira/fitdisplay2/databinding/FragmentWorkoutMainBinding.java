/*
 * Gives typed access to seventeen child views of the fragment_workout_main layout: a ViewPager, a
 * TabLayout, four TabItem views, six LinearLayouts, a HorizontalScrollView, two RelativeLayouts,
 * an ImageView and a TextView. Callers get an instance through inflate, or through bind for a tree
 * that is already inflated; both paths end in bind. bind finds each view by ID in a fixed order
 * and throws on the first one that is missing. The private constructor only stores what bind
 * found, so a binding never holds a null field, and getRoot returns the ConstraintLayout under
 * which all lookups were made.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.pelvira.fitdisplay2.R;

public final class FragmentWorkoutMainBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, kept typed as ConstraintLayout so getRoot can return it
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalised field name mirrors the ID R.id.MainViewpager as it stands.
   */
  @NonNull
  public final ViewPager MainViewpager;

  @NonNull
  public final TabItem feature;

  @NonNull
  public final LinearLayout featureWorkoutBtn;

  @NonNull
  public final LinearLayout johnsonWorkoutBtn;

  @NonNull
  public final TabItem onDeman;

  @NonNull
  public final LinearLayout onDemanWorkoutBtn;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final TabItem sprint8;

  @NonNull
  public final LinearLayout sprint8WorkoutBtn;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final LinearLayout tabImg;

  /**
   * Despite its name, this is a RelativeLayout; it is a different view from the TabLayout widget
   * held in tab.
   */
  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TabItem va;

  @NonNull
  public final LinearLayout vaWorkoutBtn;

  /**
   * Arguments arrive in the same order in which bind looks the views up. The constructor is
   * private, so bind's null checks are the only way values reach these fields.
   */
  private FragmentWorkoutMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager MainViewpager, @NonNull TabItem feature,
      @NonNull LinearLayout featureWorkoutBtn, @NonNull LinearLayout johnsonWorkoutBtn,
      @NonNull TabItem onDeman, @NonNull LinearLayout onDemanWorkoutBtn,
      @NonNull HorizontalScrollView scrollView, @NonNull ImageView searchBtn,
      @NonNull TabItem sprint8, @NonNull LinearLayout sprint8WorkoutBtn, @NonNull TabLayout tab,
      @NonNull LinearLayout tabImg, @NonNull RelativeLayout tabLayout, @NonNull RelativeLayout topBar,
      @NonNull TextView topText, @NonNull TabItem va, @NonNull LinearLayout vaWorkoutBtn) {
    this.rootView = rootView;
    this.MainViewpager = MainViewpager;
    this.feature = feature;
    this.featureWorkoutBtn = featureWorkoutBtn;
    this.johnsonWorkoutBtn = johnsonWorkoutBtn;
    this.onDeman = onDeman;
    this.onDemanWorkoutBtn = onDemanWorkoutBtn;
    this.scrollView = scrollView;
    this.searchBtn = searchBtn;
    this.sprint8 = sprint8;
    this.sprint8WorkoutBtn = sprint8WorkoutBtn;
    this.tab = tab;
    this.tabImg = tabImg;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.topText = topText;
    this.va = va;
    this.vaWorkoutBtn = vaWorkoutBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no layout parameters from a container and is not
    // attached; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent; attaching, when
    // asked for, happens on the next lines, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_workout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutMainBinding bind(@NonNull View rootView) {
    int id;
    // Seventeen lookups run in sequence and each stops the block on null. A missing view therefore
    // prevents the later lookups from running, and only the first absent ID is reported even if
    // several are absent.
    missingId: {
      // id is reassigned before every findViewById so that, after any break, it identifies exactly
      // the lookup that failed; for example, a missing search_btn leaves id equal to
      // R.id.search_btn.
      id = R.id.MainViewpager;
      ViewPager MainViewpager = rootView.findViewById(id);
      if (MainViewpager == null) {
        break missingId;
      }

      id = R.id.feature;
      TabItem feature = rootView.findViewById(id);
      if (feature == null) {
        break missingId;
      }

      id = R.id.feature_workout_btn;
      LinearLayout featureWorkoutBtn = rootView.findViewById(id);
      if (featureWorkoutBtn == null) {
        break missingId;
      }

      id = R.id.johnson_workout_btn;
      LinearLayout johnsonWorkoutBtn = rootView.findViewById(id);
      if (johnsonWorkoutBtn == null) {
        break missingId;
      }

      id = R.id.onDeman;
      TabItem onDeman = rootView.findViewById(id);
      if (onDeman == null) {
        break missingId;
      }

      id = R.id.on_deman_workout_btn;
      LinearLayout onDemanWorkoutBtn = rootView.findViewById(id);
      if (onDemanWorkoutBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.sprint8;
      TabItem sprint8 = rootView.findViewById(id);
      if (sprint8 == null) {
        break missingId;
      }

      id = R.id.sprint8_workout_btn;
      LinearLayout sprint8WorkoutBtn = rootView.findViewById(id);
      if (sprint8WorkoutBtn == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tabImg;
      LinearLayout tabImg = rootView.findViewById(id);
      if (tabImg == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      RelativeLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.va;
      TabItem va = rootView.findViewById(id);
      if (va == null) {
        break missingId;
      }

      id = R.id.va_workout_btn;
      LinearLayout vaWorkoutBtn = rootView.findViewById(id);
      if (vaWorkoutBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen views are non-null. The cast additionally requires the
      // layout root to be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentWorkoutMainBinding((ConstraintLayout) rootView, MainViewpager, feature,
          featureWorkoutBtn, johnsonWorkoutBtn, onDeman, onDemanWorkoutBtn, scrollView, searchBtn,
          sprint8, sprint8WorkoutBtn, tab, tabImg, tabLayout, topBar, topText, va, vaWorkoutBtn);
    }
    // The numeric ID is turned into a name of the form package:id/entry, so the exception text
    // reads, for instance, Missing required view with ID: followed by that name ending in
    // id/topBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
