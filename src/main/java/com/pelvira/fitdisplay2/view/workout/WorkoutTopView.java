/*
 * Inflates a workout header panel and fills its text tiles with live readings from a fitness
 * machine: distance, speed, pace, incline or resistance, cadence, power, heart rate and calories.
 * The constructors read orientation and workout kind from XML attributes. initWithDataType then
 * hides the tiles that do not fit that workout and machine, sets the unit labels and stores the
 * imperial flag. After that the per-machine setters copy each data packet into the tiles. Heart
 * rate and calories can come from a wearable, a heart-rate strap or the machine packet, and the
 * flags from setAccessoryConnected decide which source may write them.
 */
package com.pelvira.fitdisplay2.view.workout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.ftms.data.train.CrossTrainerData;
import com.pelvira.ble.ftms.data.train.IndoorBikeData;
import com.pelvira.ble.ftms.data.train.TreadmillData;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.databinding.ViewWorkoutTopBinding;
import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Constant;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.ext.MathUtilKt;

import java.text.DecimalFormat;

public class WorkoutTopView extends LinearLayout {

    /**
     * Assigned once in initViews; every setter dereferences it, so the view must be built through
     * a constructor before any data arrives.
     */
    ViewWorkoutTopBinding binding;
    /**
     * Stays WORKOUT_VA when there are no attributes or the attribute integer matches no case.
     */
    private Constant.WorkoutType workoutType = Constant.WorkoutType.WORKOUT_VA;
    /**
     * Set only by initWithDataType; until it runs, the setters format metric values.
     */
    private boolean imperial;
    Context context;
    /**
     * Together with wearConnected, this sets the heart-rate priority: wearable first, then strap,
     * and machine data only when neither is connected.
     */
    private boolean hrConnected = false;
    /**
     * Read only in the landscape branches of initWithDataType, so setSupportIncline affects that
     * layout choice only when it is called first.
     */
    private boolean isSupportIncline = true;
    private boolean wearConnected = false;
    private boolean portrait = true;
    /**
     * Counts consecutive machine packets that carry no heart-rate field and is shared by all three
     * machine setters. A packet with a non-negative value resets it; a packet with a negative
     * value neither resets nor increments it.
     */
    private int heartRateLossCount = 0;

    public WorkoutTopView(Context context) {
        super(context);
        this.context = context;
        // A null attribute set keeps the field defaults: portrait and WORKOUT_VA.
        initViews(null);
    }

    public WorkoutTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WorkoutTopView);
            // index 0: portrait, index 1: workout type
            portrait = typedArray.getBoolean(0, true);
            // Attribute integers map as 0 VA, 1 VOD, 2 SPRINT8, 3 GOAL, 4 PACE, 5
            // TARGET_HEART_RATE; any other value leaves workoutType unchanged.
            switch (typedArray.getInteger(1, 0)) {
                case 0: {
                    workoutType = Constant.WorkoutType.WORKOUT_VA;
                    break;
                }
                case 1: {
                    workoutType = Constant.WorkoutType.WORKOUT_VOD;
                    break;
                }
                case 5: {
                    workoutType = Constant.WorkoutType.WORKOUT_TARGET_HEART_RATE;
                    break;
                }
                case 4: {
                    workoutType = Constant.WorkoutType.WORKOUT_PACE;
                    break;
                }
                case 2: {
                    workoutType = Constant.WorkoutType.WORKOUT_SPRINT8;
                    break;
                }
                case 3: {
                    workoutType = Constant.WorkoutType.WORKOUT_GOAL;
                    break;
                }
            }
            // Recycled only after both reads, because values cannot be read from a recycled array.
            typedArray.recycle();
        }
        // Inflating with this as the root attaches the layout's children to this LinearLayout and
        // returns this, so bind finds the tiles among its children.
        View view = View.inflate(getContext(), R.layout.view_workout_top, this);
        binding = ViewWorkoutTopBinding.bind(view);
    }

    /**
     * Tiles are only ever set to GONE here and never made visible again, so a second call with
     * another type keeps the tiles the first call hid.
     */
    public void initWithDataType(FtmsType type, boolean imperial) {
        this.imperial = imperial;

        switch (workoutType) {
            case WORKOUT_PACE: {
                // A pace workout hides these five tiles whatever the machine type.
                hideView(binding.llDuration, binding.llWatts, binding.llRevolution, binding.llFun1, binding.llSpeed);
                break;
            }
            case WORKOUT_SPRINT8: {
                // Bike-type machines drop the pace tile and every other type drops watts; after
                // the inner switch, all of them also lose duration, both function tiles and speed.
                switch (type) {
                    case IndoorBike:
                        hideView(binding.llPace, binding.llRevolution);
                        break;
                    case CrossTrainer:
                    case AscentTrainer:
                        hideView(binding.llPace, binding.llRevolution);
                        break;
                    default:
                        hideView(binding.llWatts, binding.llRevolution);
                        break;
                }
                hideView(binding.llDuration, binding.llFun1, binding.llFun2, binding.llSpeed);
                break;
            }
            case WORKOUT_VOD:
            case WORKOUT_TARGET_HEART_RATE:
            case WORKOUT_GOAL:
            case WORKOUT_VA:
                // This inner switch has no default, so a machine type not listed here hides
                // nothing for these workouts.
                switch (type) {
                    case Treadmill: {
                        hideView(binding.llWatts, binding.llRevolution, binding.llFun2);
                        // Portrait treadmill layouts keep fewer tiles; landscape keeps them unless
                        // the workout is GOAL or TARGET_HEART_RATE.
                        if (portrait) {
                            hideView(binding.llFun1, binding.llDuration, binding.llSpeed);
                        } else {
                            if (workoutType == Constant.WorkoutType.WORKOUT_GOAL || workoutType == Constant.WorkoutType.WORKOUT_TARGET_HEART_RATE) {
                                hideView(binding.llFun1, binding.llDuration, binding.llSpeed);
                            } else if (!isSupportIncline) {
                                hideView(binding.llFun1);
                            }
                        }
                        break;
                    }
                    case AscentTrainer:
                    case IndoorBike:
                    case CrossTrainer:
                        hideView(binding.llPace);
                        if (portrait) {
                            hideView(binding.llFun1, binding.llFun2, binding.llDuration, binding.llSpeed, binding.llRevolution);
                        } else {
                            if (workoutType == Constant.WorkoutType.WORKOUT_GOAL || workoutType == Constant.WorkoutType.WORKOUT_TARGET_HEART_RATE) {
                                hideView(binding.llFun1, binding.llFun2, binding.llDuration, binding.llSpeed, binding.llRevolution);
                            } else if (!isSupportIncline) {
                                hideView(binding.llFun2);
                            } else if (type == FtmsType.AscentTrainer) {
                                hideView(binding.llWatts);
                            }
                        }

                        break;
                }
                break;
        }

        // Sets the labels to match the tiles: fun1 is titled incline on a treadmill and resistance
        // on bike types, while fun2 is titled incline only in the ascent trainer's landscape
        // branch.
        switch (type) {
            case Treadmill: {
                if (imperial) {
                    binding.tvPaceUnit.setText("mins/mile");
                    binding.tvSpeedUnit.setText("mph");
                } else {
                    binding.tvPaceUnit.setText("mins/km");
                    binding.tvSpeedUnit.setText("kph");
                }
                binding.tvFun1Title.setText(R.string.Incline);
                binding.tvFun1Unit.setText("%");
                break;
            }
            case IndoorBike:
            case CrossTrainer:
            case AscentTrainer: {
                binding.tvFun1Title.setText(R.string.Resistance);
                binding.tvFun1Unit.setText("");

                if (type == FtmsType.AscentTrainer) {
                    // Portrait clears the compound drawables. Landscape puts a small square marker
                    // before each title: yellow for resistance on fun1 and base blue for incline
                    // on fun2.
                    if (portrait) {
                        binding.tvFun1Title.setCompoundDrawables(null, null, null, null);
                        binding.tvFun2Title.setCompoundDrawables(null, null, null, null);
                    } else {
                        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_rectangle_8, null);
                        assert drawable != null;
                        // setCompoundDrawables draws with the drawable's current bounds, so
                        // without explicit 20 by 20 pixel bounds the marker would not appear.
                        drawable.setBounds(0, 0, 20, 20);
                        drawable.setTint(ContextCompat.getColor(context, R.color.yellow));
                        binding.tvFun1Title.setCompoundDrawables(drawable, null, null, null);

                        Drawable resistance = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_rectangle_8, null);
                        assert resistance != null;
                        resistance.setBounds(0, 0, 20, 20);
                        resistance.setTint(ContextCompat.getColor(context, R.color.base_blue));
                        binding.tvFun2Title.setText(R.string.Incline);
                        binding.tvFun2Title.setCompoundDrawables(resistance, null, null, null);
                    }


                    // The percent unit is set for the ascent trainer in both orientations, even
                    // though the incline title is set only in landscape.
                    binding.tvFun2Unit.setText("%");
                }
                break;
            }
        }

        if (imperial) {
            binding.tvDistanceUnit.setText("mile");
        } else {
            binding.tvDistanceUnit.setText("km");
        }
    }

    /**
     * Only stores the flags and does not update any view; later calls to the data setters read
     * them.
     */
    public void setAccessoryConnected(boolean hr, boolean wear) {
        this.hrConnected = hr;
        this.wearConnected = wear;
    }

    /**
     * Negative values skip only their own field, but the heart icon is tinted red on every call
     * once a wearable is connected.
     */
    public void setWearData(int calories, int heartRate) {
        if (!wearConnected) {
            return;
        }
        if (calories >= 0) binding.tvCalories.setText(String.valueOf(calories));
        if (heartRate >= 0) binding.tvHeartRate.setText(String.valueOf(heartRate));
        Helper.setTextViewDrawableColor(binding.tvHeartRate, R.color.darkRed);
    }

    public void setHrData(int heartRate) {
        // Strap data is ignored while a wearable is connected, and also when no strap has been
        // reported.
        if (wearConnected || !hrConnected) {
            return;
        }
        binding.tvHeartRate.setText(String.valueOf(heartRate));
        Helper.setTextViewDrawableColor(binding.tvHeartRate, R.color.darkRed);
    }

    public void setTreadmillData(TreadmillData treadmillData) {
        // Distance arrives in metres and is multiplied by 0.001 to give km, then shown with one
        // decimal; for example, 2340 becomes 2.34 and is shown as "2.3".
        DecimalFormat df_s = new DecimalFormat("0.0");
        if (treadmillData.getTotalDistance() != null) {
            if (imperial) {
                // The kilometre value is converted to imperial distance before formatting,
                // matching the "mile" unit set in initWithDataType.
                binding.tvDistance.setText(df_s.format(MathUtilKt.toImperialDistance(treadmillData.getTotalDistance().getRealValue() * 0.001)));
            } else {
                binding.tvDistance.setText(df_s.format(treadmillData.getTotalDistance().getRealValue() * 0.001));
            }
        }
        if (treadmillData.getInclination() != null) {
            binding.tvFun1.setText(df_s.format(treadmillData.getInclination().getRealValue()));
        }
        if (treadmillData.getInstantaneousSpeed() != null) {
            double pace;
            if (imperial) {
                // 3600 divided by a per-hour speed gives seconds per distance unit; for example,
                // 10 kph gives 360 seconds per km.
                pace = 3600 / MathUtilKt.toImperialSpeed(treadmillData.getInstantaneousSpeed().getRealValue());
                binding.tvSpeed.setText(df_s.format(MathUtilKt.toImperialSpeed(treadmillData.getInstantaneousSpeed().getRealValue())));
            } else {
                pace = 3600 / treadmillData.getInstantaneousSpeed().getRealValue();
                binding.tvSpeed.setText(df_s.format(treadmillData.getInstantaneousSpeed().getRealValue()));
            }
            // A speed of 0 makes the division produce positive infinity, which is shown as "--".
            if (Double.isInfinite(pace)) {
                binding.tvPace.setText("--");
            } else {
                // longValue drops the fraction; for example, 3600 / 11 = 327.27 is passed on as
                // 327 seconds.
                binding.tvPace.setText(BaseUtils.coventLongTimeToStr(new Double(pace).longValue()));
            }
        }
        // The machine's heart rate is used only when neither a wearable nor a strap is connected.
        if (!wearConnected && !hrConnected) {

            if (treadmillData.getHeartRate() != null) {
                if (treadmillData.getHeartRate().value >= 0) {
                    this.heartRateLossCount = 0;
                    binding.tvHeartRate.setText(String.valueOf(treadmillData.getHeartRate().value));
                    Helper.setTextViewDrawableColor(binding.tvHeartRate, R.color.darkRed);
                }
            } else {
                this.heartRateLossCount++;
                // The placeholder and the blue icon appear only from the fourth packet in a row
                // without heart rate, so short gaps keep the last reading on screen.
                if (this.heartRateLossCount >= 4) {
                    binding.tvHeartRate.setText("--");
                    Helper.setTextViewDrawableColor(binding.tvHeartRate, R.color.darkblue);
                }
            }
        }
        // Calories from the machine give way only to a wearable; a strap has no effect on them.
        if (!wearConnected) {
            if (treadmillData.getTotalEnergy() != null) {
                binding.tvCalories.setText(String.valueOf(treadmillData.getTotalEnergy().value));
            }
        }
    }

    public void setCrossTrainerData(CrossTrainerData crossTrainerData) {
        DecimalFormat df_s = new DecimalFormat("0.0");
        DecimalFormat df_int = new DecimalFormat("0");
        if (crossTrainerData.getTotalDistance() != null) {
            if (imperial) {
                binding.tvDistance.setText(df_s.format(MathUtilKt.toImperialDistance(crossTrainerData.getTotalDistance().getRealValue() * 0.001)));
            } else {
                binding.tvDistance.setText(df_s.format(crossTrainerData.getTotalDistance().getRealValue() * 0.001));
            }
        }
        if (crossTrainerData.getInclination() != null) {
            // On a cross trainer, incline goes to fun2 and resistance to fun1, matching the titles
            // set for bike types.
            binding.tvFun2.setText(df_s.format(crossTrainerData.getInclination().getRealValue()));
        }
        if (crossTrainerData.getResistanceLevel() != null) {
            binding.tvFun1.setText(df_s.format(crossTrainerData.getResistanceLevel().getRealValue()));
        }
        if (crossTrainerData.getStepPerMinute() != null) {
            // The step rate is halved before display; for example, 120 steps per minute is shown
            // as 60.
            binding.tvRevolution.setText(df_int.format(crossTrainerData.getStepPerMinute().getRealValue() * 0.5));
        }
        if (crossTrainerData.getInstantaneousSpeed() != null) {
            double pace;
            if (imperial) {
                pace = 3600 / MathUtilKt.toImperialSpeed(crossTrainerData.getInstantaneousSpeed().getRealValue());
                binding.tvSpeed.setText(df_s.format(MathUtilKt.toImperialSpeed(crossTrainerData.getInstantaneousSpeed().getRealValue())));
            } else {
                pace = 3600 / crossTrainerData.getInstantaneousSpeed().getRealValue();
                binding.tvSpeed.setText(df_s.format(crossTrainerData.getInstantaneousSpeed().getRealValue()));
            }
            // Pace is computed the same way as on the treadmill, but here it is formatted without
            // the infinity check.
            binding.tvPace.setText(BaseUtils.coventLongTimeToStr(new Double(pace).longValue()));
        }
        if (crossTrainerData.getInstantaneousPower() != null) {
            binding.tvWatts.setText(String.valueOf(crossTrainerData.getInstantaneousPower().value));
        }
        if (!wearConnected && !hrConnected) {

            if (crossTrainerData.getHeartRate() != null) {
                if (crossTrainerData.getHeartRate().value >= 0) {
                    this.heartRateLossCount = 0;
                    binding.tvHeartRate.setText(String.valueOf(crossTrainerData.getHeartRate().value));
                    Helper.setTextViewDrawableColor(binding.tvHeartRate, R.color.darkRed);
                }
            } else {
                this.heartRateLossCount++;
                if (this.heartRateLossCount >= 4) {
                    binding.tvHeartRate.setText("--");
                    Helper.setTextViewDrawableColor(binding.tvHeartRate, R.color.darkblue);
                }
            }
        }
        if (!wearConnected) {
            if (crossTrainerData.getTotalEnergy() != null) {
                binding.tvCalories.setText(String.valueOf(crossTrainerData.getTotalEnergy().value));
            }
        }
    }

    public void setIndoorBikeData(IndoorBikeData indoorBikeData) {
        DecimalFormat df_s = new DecimalFormat("0.0");
        DecimalFormat df_int = new DecimalFormat("0");
        if (indoorBikeData.getTotalDistance() != null) {
            if (imperial) {
                binding.tvDistance.setText(df_s.format(MathUtilKt.toImperialDistance(indoorBikeData.getTotalDistance().getRealValue() * 0.001)));
            } else {
                binding.tvDistance.setText(df_s.format(indoorBikeData.getTotalDistance().getRealValue() * 0.001));
            }
        }

        // An indoor bike has no inclination field read here, so fun2 is never written by this
        // setter.
        if (indoorBikeData.getResistanceLevel() != null) {
            binding.tvFun1.setText(df_s.format(indoorBikeData.getResistanceLevel().getRealValue()));
        }
        if (indoorBikeData.getInstantaneousCadence() != null) {
            // Cadence is shown as a whole number without scaling, unlike the halved cross-trainer
            // step rate.
            binding.tvRevolution.setText(df_int.format(indoorBikeData.getInstantaneousCadence().getRealValue()));
        }
        if (indoorBikeData.getInstantaneousSpeed() != null) {
            double pace;
            if (imperial) {
                pace = 3600 / MathUtilKt.toImperialSpeed(indoorBikeData.getInstantaneousSpeed().getRealValue());
                binding.tvSpeed.setText(df_s.format(MathUtilKt.toImperialSpeed(indoorBikeData.getInstantaneousSpeed().getRealValue())));
            } else {
                pace = 3600 / indoorBikeData.getInstantaneousSpeed().getRealValue();
                binding.tvSpeed.setText(df_s.format(indoorBikeData.getInstantaneousSpeed().getRealValue()));
            }
            binding.tvPace.setText(BaseUtils.coventLongTimeToStr(new Double(pace).longValue()));
        }
        if (indoorBikeData.getInstantaneousPower() != null) {
            binding.tvWatts.setText(String.valueOf(indoorBikeData.getInstantaneousPower().value));
        }
        if (!wearConnected && !hrConnected) {
            if (indoorBikeData.getHeartRate() != null) {
                if (indoorBikeData.getHeartRate().value >= 0) {
                    this.heartRateLossCount = 0;
                    binding.tvHeartRate.setText(String.valueOf(indoorBikeData.getHeartRate().value));
                    Helper.setTextViewDrawableColor(binding.tvHeartRate, R.color.darkRed);
                }
            } else {
                this.heartRateLossCount++;
                if (this.heartRateLossCount >= 4) {
                    binding.tvHeartRate.setText("--");
                    Helper.setTextViewDrawableColor(binding.tvHeartRate, R.color.darkblue);
                }
            }
        }
        if (!wearConnected) {
            if (indoorBikeData.getTotalEnergy() != null) {
                binding.tvCalories.setText(String.valueOf(indoorBikeData.getTotalEnergy().value));
            }
        }
    }

    /**
     * Writes the elapsed time to the duration tile, even when initWithDataType has hidden that
     * tile.
     */
    public void setTime(long time) {
        binding.tvDuration.setText(BaseUtils.coventLongTimeToStr(time));
    }

    public void setTargetTime(long targetTime) {
        // The target is prefixed with a slash so that it reads as a total after the elapsed time.
        binding.tvTotalTime.setText("/" + BaseUtils.coventLongTimeToStr(targetTime));
    }

    public void setSupportIncline(boolean supportIncline) {
        isSupportIncline = supportIncline;
        // Passing false hides the incline tile right away, which also covers calls made after
        // initWithDataType; passing true does not show it again.
        if (!supportIncline) {
            hideView(binding.llFun2);
        }
    }

    /**
     * Null entries are skipped. GONE, unlike INVISIBLE, removes a tile from the layout, so the
     * remaining tiles take up its space.
     */
    private void hideView(View... view) {
        for (View v : view) {
            if (v != null) {
                v.setVisibility(GONE);
            }
        }
    }
}
