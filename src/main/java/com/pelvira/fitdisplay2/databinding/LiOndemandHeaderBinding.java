/*
 * Binds the li_ondemand_header layout, exposing six ToggleButtonOnDemand views, two text views and
 * a LinearLayout under a RelativeLayout root. Both inflate overloads lead into bind. bind checks
 * nine ids in a fixed order and builds the binding only once all of them are found. Otherwise it
 * throws, naming the first absent id.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.view.ToggleButtonOnDemand;

public final class LiOndemandHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six equipment toggles are typed as ToggleButtonOnDemand. The matching layout entries must
   * therefore be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ToggleButtonOnDemand crossTrainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ToggleButtonOnDemand indoorBike;

  @NonNull
  public final ToggleButtonOnDemand rower;

  @NonNull
  public final ToggleButtonOnDemand stairClimber;

  @NonNull
  public final ToggleButtonOnDemand stepClimber;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final ToggleButtonOnDemand treadmill;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. A call with
   * misplaced arguments of the same type, such as swapping rower and treadmill, would still
   * compile.
   */
  private LiOndemandHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButtonOnDemand crossTrainer, @NonNull TextView description,
      @NonNull ToggleButtonOnDemand indoorBike, @NonNull ToggleButtonOnDemand rower,
      @NonNull ToggleButtonOnDemand stairClimber, @NonNull ToggleButtonOnDemand stepClimber,
      @NonNull TextView title, @NonNull LinearLayout topView,
      @NonNull ToggleButtonOnDemand treadmill) {
    this.rootView = rootView;
    this.crossTrainer = crossTrainer;
    this.description = description;
    this.indoorBike = indoorBike;
    this.rower = rower;
    this.stairClimber = stairClimber;
    this.stepClimber = stepClimber;
    this.title = title;
    this.topView = topView;
    this.treadmill = treadmill;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiOndemandHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiOndemandHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root itself rather than the parent,
    // which bind needs in order to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.li_ondemand_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiOndemandHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Nine lookups follow, in field order. A header layout that drops any one of them, such as
      // step_climber, stops at that lookup with its name in the message and never reaches the
      // constructor.
      id = R.id.cross_trainer;
      ToggleButtonOnDemand crossTrainer = rootView.findViewById(id);
      if (crossTrainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.indoor_bike;
      ToggleButtonOnDemand indoorBike = rootView.findViewById(id);
      if (indoorBike == null) {
        break missingId;
      }

      id = R.id.rower;
      ToggleButtonOnDemand rower = rootView.findViewById(id);
      if (rower == null) {
        break missingId;
      }

      id = R.id.stair_climber;
      ToggleButtonOnDemand stairClimber = rootView.findViewById(id);
      if (stairClimber == null) {
        break missingId;
      }

      id = R.id.step_climber;
      ToggleButtonOnDemand stepClimber = rootView.findViewById(id);
      if (stepClimber == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants and returns the first view that matches
      // this id.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.treadmill;
      ToggleButtonOnDemand treadmill = rootView.findViewById(id);
      if (treadmill == null) {
        break missingId;
      }

      // All nine references are non-null at this point, which meets the @NonNull contract on the
      // fields.
      return new LiOndemandHeaderBinding((RelativeLayout) rootView, crossTrainer, description,
          indoorBike, rower, stairClimber, stepClimber, title, topView, treadmill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
