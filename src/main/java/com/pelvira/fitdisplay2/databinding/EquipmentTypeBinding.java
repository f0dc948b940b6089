/*
 * Binds the equipment_type layout: a RelativeLayout root holding seven TextViews, one for each id
 * ascent_trainer, cross_trainer, indoor_bike, rower, stair_climber, step_climber and treadmill.
 * inflate builds the tree and passes it to bind. bind checks each id in that order and, when all
 * seven are present, returns a holder whose fields point at the found views. getRoot returns the
 * root typed as a RelativeLayout, so callers need no cast to use it as one.
 */
package com.pelvira.fitdisplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvira.fitdisplay2.R;

public final class EquipmentTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ascentTrainer;

  @NonNull
  public final TextView crossTrainer;

  @NonNull
  public final TextView indoorBike;

  @NonNull
  public final TextView rower;

  @NonNull
  public final TextView stairClimber;

  @NonNull
  public final TextView stepClimber;

  @NonNull
  public final TextView treadmill;

  /**
   * All eight views arrive already null-checked by bind; the constructor only stores them.
   */
  private EquipmentTypeBinding(@NonNull RelativeLayout rootView, @NonNull TextView ascentTrainer,
      @NonNull TextView crossTrainer, @NonNull TextView indoorBike, @NonNull TextView rower,
      @NonNull TextView stairClimber, @NonNull TextView stepClimber, @NonNull TextView treadmill) {
    this.rootView = rootView;
    this.ascentTrainer = ascentTrainer;
    this.crossTrainer = crossTrainer;
    this.indoorBike = indoorBike;
    this.rower = rower;
    this.stairClimber = stairClimber;
    this.stepClimber = stepClimber;
    this.treadmill = treadmill;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EquipmentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EquipmentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.equipment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EquipmentTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ascent_trainer;
      // findViewById also matches the root itself, so a required id may sit on the root element or
      // on any descendant.
      TextView ascentTrainer = rootView.findViewById(id);
      if (ascentTrainer == null) {
        break missingId;
      }

      id = R.id.cross_trainer;
      TextView crossTrainer = rootView.findViewById(id);
      if (crossTrainer == null) {
        break missingId;
      }

      id = R.id.indoor_bike;
      TextView indoorBike = rootView.findViewById(id);
      if (indoorBike == null) {
        break missingId;
      }

      // Example: with the first three found and rower absent, id equals R.id.rower when the block
      // is left. The later stair_climber, step_climber and treadmill lookups never run.
      id = R.id.rower;
      TextView rower = rootView.findViewById(id);
      if (rower == null) {
        break missingId;
      }

      id = R.id.stair_climber;
      TextView stairClimber = rootView.findViewById(id);
      if (stairClimber == null) {
        break missingId;
      }

      id = R.id.step_climber;
      TextView stepClimber = rootView.findViewById(id);
      if (stepClimber == null) {
        break missingId;
      }

      id = R.id.treadmill;
      TextView treadmill = rootView.findViewById(id);
      if (treadmill == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout.
      return new EquipmentTypeBinding((RelativeLayout) rootView, ascentTrainer, crossTrainer,
          indoorBike, rower, stairClimber, stepClimber, treadmill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
