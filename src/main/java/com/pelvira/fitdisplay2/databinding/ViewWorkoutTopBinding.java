/*
 * Binds the view_workout_top layout, whose root is a LinearLayout, into one object with final
 * fields for ten LinearLayout containers and thirty TextViews. Both inflate methods inflate the
 * layout and pass its root to bind. Callers can also pass an already inflated view to bind
 * directly. bind performs forty id lookups and creates the instance only when every one finds a
 * view, so all public fields of an instance are non-null. The first failed lookup stops the search
 * and is reported in a NullPointerException.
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

public final class ViewWorkoutTopBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the view it is given to LinearLayout, so this type must
   * match the layout's root element, or bind throws ClassCastException after every lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of ten LinearLayout containers. bind looks up all containers before any TextView, so
   * when both a container and a text view are absent, the container's id is the one reported.
   */
  @NonNull
  public final LinearLayout llCalories;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llDuration;

  /**
   * Like every other container, llFun1 and llFun2 are required by bind; a layout without ids
   * ll_fun1 or ll_fun2 makes bind throw.
   */
  @NonNull
  public final LinearLayout llFun1;

  @NonNull
  public final LinearLayout llFun2;

  @NonNull
  public final LinearLayout llHeartRate;

  @NonNull
  public final LinearLayout llPace;

  @NonNull
  public final LinearLayout llRevolution;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llWatts;

  /**
   * This field and its id, t_speed_title, use a t prefix unlike the other title views. bind looks
   * it up under R.id.t_speed_title, so renaming that id in the layout needs a matching change to
   * the lookup.
   */
  @NonNull
  public final TextView tSpeedTitle;

  /**
   * Most metrics come as three TextViews: a value view, a _title view and a _unit view, as with
   * tvCalories, tvCaloriesTitle and tvCaloriesUnit. Duration has a value and a title but no unit
   * view. Speed has a value and a unit, with tSpeedTitle as its title.
   */
  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvCaloriesTitle;

  @NonNull
  public final TextView tvCaloriesUnit;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceTitle;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationTitle;

  @NonNull
  public final TextView tvFun1;

  @NonNull
  public final TextView tvFun1Title;

  @NonNull
  public final TextView tvFun1Unit;

  @NonNull
  public final TextView tvFun2;

  @NonNull
  public final TextView tvFun2Title;

  @NonNull
  public final TextView tvFun2Unit;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvHeartRateTitle;

  @NonNull
  public final TextView tvHeartRateUnit;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvPaceTitle;

  @NonNull
  public final TextView tvPaceUnit;

  @NonNull
  public final TextView tvRevolution;

  @NonNull
  public final TextView tvRevolutionTitle;

  @NonNull
  public final TextView tvRevolutionUnit;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedUnit;

  /**
   * Stands alone: it has no title or unit companion and no ll_ container among the fields.
   */
  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvWatts;

  @NonNull
  public final TextView tvWattsTitle;

  @NonNull
  public final TextView tvWattsUnit;

  /**
   * Takes the root plus forty children in the same order in which bind finds them. Being private,
   * it is reached only from bind, so each argument has already passed a null check.
   */
  private ViewWorkoutTopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCalories,
      @NonNull LinearLayout llDistance, @NonNull LinearLayout llDuration,
      @NonNull LinearLayout llFun1, @NonNull LinearLayout llFun2, @NonNull LinearLayout llHeartRate,
      @NonNull LinearLayout llPace, @NonNull LinearLayout llRevolution,
      @NonNull LinearLayout llSpeed, @NonNull LinearLayout llWatts, @NonNull TextView tSpeedTitle,
      @NonNull TextView tvCalories, @NonNull TextView tvCaloriesTitle,
      @NonNull TextView tvCaloriesUnit, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceTitle, @NonNull TextView tvDistanceUnit,
      @NonNull TextView tvDuration, @NonNull TextView tvDurationTitle, @NonNull TextView tvFun1,
      @NonNull TextView tvFun1Title, @NonNull TextView tvFun1Unit, @NonNull TextView tvFun2,
      @NonNull TextView tvFun2Title, @NonNull TextView tvFun2Unit, @NonNull TextView tvHeartRate,
      @NonNull TextView tvHeartRateTitle, @NonNull TextView tvHeartRateUnit,
      @NonNull TextView tvPace, @NonNull TextView tvPaceTitle, @NonNull TextView tvPaceUnit,
      @NonNull TextView tvRevolution, @NonNull TextView tvRevolutionTitle,
      @NonNull TextView tvRevolutionUnit, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedUnit,
      @NonNull TextView tvTotalTime, @NonNull TextView tvWatts, @NonNull TextView tvWattsTitle,
      @NonNull TextView tvWattsUnit) {
    this.rootView = rootView;
    this.llCalories = llCalories;
    this.llDistance = llDistance;
    this.llDuration = llDuration;
    this.llFun1 = llFun1;
    this.llFun2 = llFun2;
    this.llHeartRate = llHeartRate;
    this.llPace = llPace;
    this.llRevolution = llRevolution;
    this.llSpeed = llSpeed;
    this.llWatts = llWatts;
    this.tSpeedTitle = tSpeedTitle;
    this.tvCalories = tvCalories;
    this.tvCaloriesTitle = tvCaloriesTitle;
    this.tvCaloriesUnit = tvCaloriesUnit;
    this.tvDistance = tvDistance;
    this.tvDistanceTitle = tvDistanceTitle;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvDuration = tvDuration;
    this.tvDurationTitle = tvDurationTitle;
    this.tvFun1 = tvFun1;
    this.tvFun1Title = tvFun1Title;
    this.tvFun1Unit = tvFun1Unit;
    this.tvFun2 = tvFun2;
    this.tvFun2Title = tvFun2Title;
    this.tvFun2Unit = tvFun2Unit;
    this.tvHeartRate = tvHeartRate;
    this.tvHeartRateTitle = tvHeartRateTitle;
    this.tvHeartRateUnit = tvHeartRateUnit;
    this.tvPace = tvPace;
    this.tvPaceTitle = tvPaceTitle;
    this.tvPaceUnit = tvPaceUnit;
    this.tvRevolution = tvRevolution;
    this.tvRevolutionTitle = tvRevolutionTitle;
    this.tvRevolutionUnit = tvRevolutionUnit;
    this.tvSpeed = tvSpeed;
    this.tvSpeedUnit = tvSpeedUnit;
    this.tvTotalTime = tvTotalTime;
    this.tvWatts = tvWatts;
    this.tvWattsTitle = tvWattsTitle;
    this.tvWattsUnit = tvWattsUnit;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkoutTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is not attached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkoutTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root instead of the parent;
    // a given parent only shapes the layout params. A true attachToParent then adds the view by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_workout_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails and bind throws, the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewWorkoutTopBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The forty lookups run in declaration order: containers first, then text views, each group
    // alphabetical by id. Only the first missing view is reported per call, so a layout lacking
    // several views reveals them one at a time.
    missingId: {
      id = R.id.ll_calories;
      LinearLayout llCalories = rootView.findViewById(id);
      if (llCalories == null) {
        break missingId;
      }

      id = R.id.ll_distance;
      LinearLayout llDistance = rootView.findViewById(id);
      if (llDistance == null) {
        break missingId;
      }

      id = R.id.ll_duration;
      LinearLayout llDuration = rootView.findViewById(id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.ll_fun1;
      LinearLayout llFun1 = rootView.findViewById(id);
      if (llFun1 == null) {
        break missingId;
      }

      id = R.id.ll_fun2;
      LinearLayout llFun2 = rootView.findViewById(id);
      if (llFun2 == null) {
        break missingId;
      }

      id = R.id.ll_heart_rate;
      LinearLayout llHeartRate = rootView.findViewById(id);
      if (llHeartRate == null) {
        break missingId;
      }

      id = R.id.ll_pace;
      LinearLayout llPace = rootView.findViewById(id);
      if (llPace == null) {
        break missingId;
      }

      id = R.id.ll_revolution;
      LinearLayout llRevolution = rootView.findViewById(id);
      if (llRevolution == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = rootView.findViewById(id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.ll_watts;
      LinearLayout llWatts = rootView.findViewById(id);
      if (llWatts == null) {
        break missingId;
      }

      id = R.id.t_speed_title;
      TextView tSpeedTitle = rootView.findViewById(id);
      if (tSpeedTitle == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = rootView.findViewById(id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_calories_title;
      TextView tvCaloriesTitle = rootView.findViewById(id);
      if (tvCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.tv_calories_unit;
      TextView tvCaloriesUnit = rootView.findViewById(id);
      if (tvCaloriesUnit == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_title;
      TextView tvDistanceTitle = rootView.findViewById(id);
      if (tvDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = rootView.findViewById(id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_title;
      TextView tvDurationTitle = rootView.findViewById(id);
      if (tvDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_fun1;
      TextView tvFun1 = rootView.findViewById(id);
      if (tvFun1 == null) {
        break missingId;
      }

      id = R.id.tv_fun1_title;
      TextView tvFun1Title = rootView.findViewById(id);
      if (tvFun1Title == null) {
        break missingId;
      }

      id = R.id.tv_fun1_unit;
      TextView tvFun1Unit = rootView.findViewById(id);
      if (tvFun1Unit == null) {
        break missingId;
      }

      id = R.id.tv_fun2;
      TextView tvFun2 = rootView.findViewById(id);
      if (tvFun2 == null) {
        break missingId;
      }

      id = R.id.tv_fun2_title;
      TextView tvFun2Title = rootView.findViewById(id);
      if (tvFun2Title == null) {
        break missingId;
      }

      id = R.id.tv_fun2_unit;
      TextView tvFun2Unit = rootView.findViewById(id);
      if (tvFun2Unit == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate;
      TextView tvHeartRate = rootView.findViewById(id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_title;
      TextView tvHeartRateTitle = rootView.findViewById(id);
      if (tvHeartRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_unit;
      TextView tvHeartRateUnit = rootView.findViewById(id);
      if (tvHeartRateUnit == null) {
        break missingId;
      }

      id = R.id.tv_pace;
      TextView tvPace = rootView.findViewById(id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tv_pace_title;
      TextView tvPaceTitle = rootView.findViewById(id);
      if (tvPaceTitle == null) {
        break missingId;
      }

      id = R.id.tv_pace_unit;
      TextView tvPaceUnit = rootView.findViewById(id);
      if (tvPaceUnit == null) {
        break missingId;
      }

      id = R.id.tv_revolution;
      TextView tvRevolution = rootView.findViewById(id);
      if (tvRevolution == null) {
        break missingId;
      }

      id = R.id.tv_revolution_title;
      TextView tvRevolutionTitle = rootView.findViewById(id);
      if (tvRevolutionTitle == null) {
        break missingId;
      }

      id = R.id.tv_revolution_unit;
      TextView tvRevolutionUnit = rootView.findViewById(id);
      if (tvRevolutionUnit == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_unit;
      TextView tvSpeedUnit = rootView.findViewById(id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_watts;
      TextView tvWatts = rootView.findViewById(id);
      if (tvWatts == null) {
        break missingId;
      }

      id = R.id.tv_watts_title;
      TextView tvWattsTitle = rootView.findViewById(id);
      if (tvWattsTitle == null) {
        break missingId;
      }

      id = R.id.tv_watts_unit;
      TextView tvWattsUnit = rootView.findViewById(id);
      if (tvWattsUnit == null) {
        break missingId;
      }

      // Reached only when all forty lookups returned a view. The cast to LinearLayout is the last
      // check and is not guarded by the labeled block.
      return new ViewWorkoutTopBinding((LinearLayout) rootView, llCalories, llDistance, llDuration,
          llFun1, llFun2, llHeartRate, llPace, llRevolution, llSpeed, llWatts, tSpeedTitle,
          tvCalories, tvCaloriesTitle, tvCaloriesUnit, tvDistance, tvDistanceTitle, tvDistanceUnit,
          tvDuration, tvDurationTitle, tvFun1, tvFun1Title, tvFun1Unit, tvFun2, tvFun2Title,
          tvFun2Unit, tvHeartRate, tvHeartRateTitle, tvHeartRateUnit, tvPace, tvPaceTitle,
          tvPaceUnit, tvRevolution, tvRevolutionTitle, tvRevolutionUnit, tvSpeed, tvSpeedUnit,
          tvTotalTime, tvWatts, tvWattsTitle, tvWattsUnit);
    }
    // Example: if the layout defines every view except tv_watts_unit, the final lookup breaks out
    // with id equal to R.id.tv_watts_unit. getResourceName then supplies its full package, type
    // and entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
