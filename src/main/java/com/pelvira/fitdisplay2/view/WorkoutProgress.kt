/*
 * Shows a workout gauge: a progress bar with one or two readouts, using one of several layouts
 * chosen by a ProgressBarWorkoutType, and feeds live workout values into it. Setup comes from XML
 * attributes in init or from setWithProgressType, which first inflates the layout through
 * setProgressType and then stores the maximum and unit label for that type. Live values pass
 * through setData, setPrimaryData or setSecondaryData into private setters that format text and,
 * through setProgress, turn the value into a percentage of the stored maximum. Every setter
 * branches on progressType and casts the shared binding to the matching generated class, so the
 * two must change together, and only setProgressType changes them. setPause swaps in the pause
 * layout and later restores the type it remembered.
 */
package com.pelvira.fitdisplay2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.pelvira.fitdisplay2.R
import com.pelvira.fitdisplay2.databinding.ViewWorkoutInclineBinding
import com.pelvira.fitdisplay2.databinding.ViewWorkoutPaceSpeedBinding
import com.pelvira.fitdisplay2.databinding.ViewWorkoutPauseBinding
import com.pelvira.fitdisplay2.databinding.ViewWorkoutResistanceBinding
import com.pelvira.fitdisplay2.databinding.ViewWorkoutResistanceInclineBinding
import com.pelvira.fitdisplay2.databinding.ViewWorkoutSpeedBinding
import com.pelvira.fitdisplay2.databinding.ViewWorkoutTimeBinding
import com.pelvira.fitdisplay2.util.BaseUtils
import com.pelvira.fitdisplay2.util.Constant.ProgressBarWorkoutType
import com.pelvira.fitdisplay2.util.Helper
import kotlin.math.roundToInt

class WorkoutProgress : ConstraintLayout {

    /**
     * Denominator for the bar in time mode, and the total shown after the slash. It stays 0 until
     * setTargetTime runs, and while it is 0 setProgress leaves the bar untouched.
     */
    private var maxTime = 0.0

    /**
     * Denominator for the bar in speed mode. It is only set while progressType is WORKOUT_SPEED,
     * and 0 means the bar is not updated.
     */
    private var maxSpeed = 0.0

    /**
     * Denominator for the bar in incline mode. It is only set while progressType is
     * WORKOUT_INCLINE, and 0 means the bar is not updated.
     */
    private var maxIncline = 0.0

    /**
     * One denominator shared by both resistance layouts, because setResistanceMax writes it for
     * WORKOUT_RESISTANCE and for WORKOUT_RESISTANCE_INCLINE.
     */
    private var maxResistance = 0.0

    /**
     * Holds the generated binding of whichever layout is inflated now, typed only as ViewBinding,
     * so every use casts it by progressType. It stays uninitialized until setProgressType runs.
     * When the view is built without attrs, calling any setter that touches the binding before
     * setProgressType or setWithProgressType throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewBinding

    /**
     * Layout type in effect now. Every setter checks it before casting binding, so it must always
     * match the class of binding.
     */
    private var progressType = ProgressBarWorkoutType.WORKOUT_TIME

    /**
     * Unit flag used by setSpeed to convert values. It is written last in setWithProgressType and
     * read again by setPause when the layout is restored.
     */
    private var mImperial = false

    // 暂停用
    private var mPause = false

    /**
     * Type to return to when the pause ends. setPause never overwrites it with WORKOUT_PAUSE
     * itself, so pausing twice in a row cannot lose the earlier type.
     */
    private var preProgressType = ProgressBarWorkoutType.WORKOUT_TIME

    /**
     * Scale factor in setProgress. The value is multiplied by 1000 and truncated to Int before
     * dividing, so only three decimal places of the input count.
     */
    private val PRECISION = 1 * 1000

    /**
     * Elapsed time rounded to the nearest whole unit. It is written only in time mode, so it keeps
     * its last value while any other layout is shown.
     */
    var currentTime: Int = 0
        private set

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        init(context, attrs)
    }

    /**
     * Reads the custom attributes of R.styleable.ProgressTypeView by index. The flag, the maximum
     * and the type code default to true, 100 and 0 when the attribute is missing. Without attrs
     * nothing is inflated, so the caller must configure the view in code.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        // 设置枚举属性
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ProgressTypeView,
            )
            val immerialUnit = typedArray.getBoolean(
                0,
                true,
            )
            val sourceType = typedArray.getInteger(
                2,
                0,
            )
            val maxValue = typedArray.getFloat(
                1,
                100f,
            )
            // Codes 1 to 5 select the matching types, and 0 or any unknown code falls back to
            // WORKOUT_TIME. No code selects WORKOUT_PAUSE, which only setPause reaches.
            val progressBarWorkoutType =
                when (sourceType) {
                    1 -> ProgressBarWorkoutType.WORKOUT_INCLINE

                    2 -> ProgressBarWorkoutType.WORKOUT_SPEED

                    3 -> ProgressBarWorkoutType.WORKOUT_RESISTANCE

                    4 -> ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE

                    5 -> ProgressBarWorkoutType.WORKOUT_PACE_SPEED

                    else -> ProgressBarWorkoutType.WORKOUT_TIME
                }
            setWithProgressType(
                progressBarWorkoutType,
                immerialUnit,
                maxValue.toDouble(),
            )
            // Recycled only after setWithProgressType has used the three values, because the
            // TypedArray must not be read after recycle.
            typedArray.recycle()
        }
    }

    /**
     * Call order matters here. setProgressType must run first, because the max and unit setters
     * only act when progressType already equals their own type. For example, setSpeedMax stores
     * the value only in WORKOUT_SPEED. For WORKOUT_PACE_SPEED no maximum is stored, since that
     * layout never drives the bar. A max passed with WORKOUT_PAUSE is ignored.
     */
    fun setWithProgressType(
        type: ProgressBarWorkoutType,
        imperial: Boolean,
        progressMax: Double,
    ) {
        setProgressType(type)
        when (type) {
            ProgressBarWorkoutType.WORKOUT_TIME -> {
                setTargetTime(progressMax)
            }
            ProgressBarWorkoutType.WORKOUT_INCLINE -> {
                setInclineMax(progressMax)
            }
            ProgressBarWorkoutType.WORKOUT_SPEED -> {
                setSpeedUnit(imperial)
                setSpeedMax(progressMax)
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE -> {
                setResistanceMax(progressMax)
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE -> {
                setResistanceMax(progressMax)
            }
            ProgressBarWorkoutType.WORKOUT_PACE_SPEED -> {
                setSpeedUnit(imperial)
            }
            else -> {
            }
        }
        // Stored after the switch because setSpeedUnit takes the parameter directly. Later
        // setSpeed calls and setPause read this field.
        mImperial = imperial
    }

    /**
     * Drops the current children and inflates the layout for the type into this view, then rebinds
     * binding to it. The previous layout's texts and bar value are lost, so callers re-apply what
     * they need, as setPause does. The progress bar is sized to the measured width. Main text is
     * sized from w/4 px and the two-value layouts use w/5 px, so a 400 px wide view gives 100 px
     * and 80 px before Helper.px2sp converts them.
     */
    fun setProgressType(type: ProgressBarWorkoutType) {
        try {
            removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        progressType = type
        when (type) {
            ProgressBarWorkoutType.WORKOUT_TIME -> {
                val view = inflate(context, R.layout.view_workout_time, this)
                binding = ViewWorkoutTimeBinding.bind(view)
            }
            ProgressBarWorkoutType.WORKOUT_INCLINE -> {
                val view = inflate(context, R.layout.view_workout_incline, this)
                binding = ViewWorkoutInclineBinding.bind(view)
            }
            ProgressBarWorkoutType.WORKOUT_SPEED -> {
                val view = inflate(context, R.layout.view_workout_speed, this)
                binding = ViewWorkoutSpeedBinding.bind(view)
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE -> {
                val view = inflate(context, R.layout.view_workout_resistance, this)
                binding = ViewWorkoutResistanceBinding.bind(view)
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE -> {
                val view = inflate(context, R.layout.view_workout_resistance_incline, this)
                binding = ViewWorkoutResistanceInclineBinding.bind(view)
            }
            ProgressBarWorkoutType.WORKOUT_PACE_SPEED -> {
                val view = inflate(context, R.layout.view_workout_pace_speed, this)
                binding = ViewWorkoutPaceSpeedBinding.bind(view)
            }
            ProgressBarWorkoutType.WORKOUT_PAUSE -> {
                val view = inflate(context, R.layout.view_workout_pause, this)
                binding = ViewWorkoutPauseBinding.bind(view)
            }
            else -> {
                val view = inflate(context, R.layout.view_workout_time, this)
                binding = ViewWorkoutTimeBinding.bind(view)
            }
        }
        // The type is saved on the root so the sizing code below can choose its cast from the view
        // itself.
        binding.root.tag = type
        // Measured sizes are only reliable after a layout pass with no layout pending, so in that
        // case the sizes are applied at once. Otherwise the same work is deferred to the next
        // layout change.
        if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
            val w = binding.root.measuredWidth
            val h = binding.root.measuredHeight
            val textSize = Helper.px2sp(context, w / 4f)
            val smallTextSize = Helper.px2sp(context, w / 5f)
            val tag = binding.root.tag as ProgressBarWorkoutType

            if (tag == ProgressBarWorkoutType.WORKOUT_TIME) {
                // setup the progress size
                (binding as ViewWorkoutTimeBinding).pbProgress.setIndicatorSize(w)
                // style the text view
                (binding as ViewWorkoutTimeBinding).tvTime.textSize = textSize
            } else if (tag == ProgressBarWorkoutType.WORKOUT_INCLINE) {
                // setup progress size
                (binding as ViewWorkoutInclineBinding).pbProgress.setIndicatorSize(w)
                // style the text view
                (binding as ViewWorkoutInclineBinding).tvIncline.textSize = textSize
            } else if (tag == ProgressBarWorkoutType.WORKOUT_SPEED) {
                // setup progress size
                (binding as ViewWorkoutSpeedBinding).pbProgress.setIndicatorSize(w)
                // style the text view
                (binding as ViewWorkoutSpeedBinding).tvSpeed.textSize = textSize
            } else if (tag == ProgressBarWorkoutType.WORKOUT_RESISTANCE) {
                // setup progress size
                (binding as ViewWorkoutResistanceBinding).pbProgress.setIndicatorSize(w)
                // style the text view
                (binding as ViewWorkoutResistanceBinding).tvResistance.textSize = textSize
            } else if (tag == ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE) {
                // setup progress size
                (binding as ViewWorkoutResistanceInclineBinding).pbProgress.setIndicatorSize(w)
                // style the text view
                (binding as ViewWorkoutResistanceInclineBinding).tvResistance.textSize =
                    smallTextSize
                // style the text view
                (binding as ViewWorkoutResistanceInclineBinding).tvIncline.textSize = smallTextSize
            } else if (tag == ProgressBarWorkoutType.WORKOUT_PACE_SPEED) {
                // setup progress size
                (binding as ViewWorkoutPaceSpeedBinding).pbProgress.setIndicatorSize(w)
                // style the text view
                (binding as ViewWorkoutPaceSpeedBinding).tvPace.textSize = smallTextSize
                // style the text view
                (binding as ViewWorkoutPaceSpeedBinding).tvSpeed.textSize = smallTextSize
            } else if (tag == ProgressBarWorkoutType.WORKOUT_PAUSE) {
                // setup the progress size
                (binding as ViewWorkoutPauseBinding).pbProgress.setIndicatorSize(w)
                // style the text view
                (binding as ViewWorkoutPauseBinding).tvTime.textSize = textSize
            } else {
                (binding as ViewWorkoutTimeBinding).pbProgress.setIndicatorSize(w)
                (binding as ViewWorkoutTimeBinding).tvTime.textSize = textSize
            }
        } else {
            // The listener reads the binding field and its tag when it fires, not when it is
            // registered. If the type changes before the next layout, its casts still match
            // whichever layout is current.
            binding.root.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed on the first call, so the sizing runs once per setProgressType
                        // rather than on every later layout change.
                        v!!.removeOnLayoutChangeListener(this)
                        val w = binding.root.measuredWidth
                        val h = binding.root.measuredHeight
                        val textSize = Helper.px2sp(context, w / 4f)
                        val smallTextSize = Helper.px2sp(context, w / 5f)
                        val tag =
                            binding.root.tag as ProgressBarWorkoutType
                        if (tag == ProgressBarWorkoutType.WORKOUT_TIME) {
                            // setup the progress size
                            (binding as ViewWorkoutTimeBinding).pbProgress.setIndicatorSize(w)
                            // style the text view
                            (binding as ViewWorkoutTimeBinding).tvTime.textSize = textSize
                        } else if (tag == ProgressBarWorkoutType.WORKOUT_INCLINE) {
                            // setup progress size
                            (binding as ViewWorkoutInclineBinding).pbProgress.setIndicatorSize(w)
                            // style the text view
                            (binding as ViewWorkoutInclineBinding).tvIncline.textSize = textSize
                        } else if (tag == ProgressBarWorkoutType.WORKOUT_SPEED) {
                            // setup progress size
                            (binding as ViewWorkoutSpeedBinding).pbProgress.setIndicatorSize(w)
                            // style the text view
                            (binding as ViewWorkoutSpeedBinding).tvSpeed.textSize = textSize
                        } else if (tag == ProgressBarWorkoutType.WORKOUT_RESISTANCE) {
                            // setup progress size
                            (binding as ViewWorkoutResistanceBinding).pbProgress.setIndicatorSize(w)
                            // style the text view
                            (binding as ViewWorkoutResistanceBinding).tvResistance.textSize =
                                textSize
                        } else if (tag ==
                            ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE
                        ) {
                            (binding as ViewWorkoutResistanceInclineBinding)
                                .pbProgress.setIndicatorSize(w)
                            (binding as ViewWorkoutResistanceInclineBinding).tvResistance.textSize =
                                smallTextSize
                            (binding as ViewWorkoutResistanceInclineBinding).tvIncline.textSize =
                                smallTextSize
                        } else if (tag == ProgressBarWorkoutType.WORKOUT_PACE_SPEED) {
                            (binding as ViewWorkoutPaceSpeedBinding).pbProgress.setIndicatorSize(w)
                            (binding as ViewWorkoutPaceSpeedBinding).tvPace.textSize =
                                smallTextSize
                            (binding as ViewWorkoutPaceSpeedBinding).tvSpeed.textSize =
                                smallTextSize
                        } else if (tag == ProgressBarWorkoutType.WORKOUT_PAUSE) {
                            // setup the progress size
                            (binding as ViewWorkoutPauseBinding).pbProgress.setIndicatorSize(w)
                            // style the text view
                            (binding as ViewWorkoutPauseBinding).tvTime.textSize = textSize
                        } else {
                            (binding as ViewWorkoutTimeBinding).pbProgress.setIndicatorSize(w)
                            (binding as ViewWorkoutTimeBinding).tvTime.textSize = textSize
                        }
                    }
                },
            )
        }
    }

    /**
     * Calls that repeat the current pause state are ignored, so the layout is not rebuilt
     * needlessly. On resume the restored layout is fresh, so the speed unit and the target time
     * text are set again. The max fields survive, because setProgressType does not touch them, but
     * the bar and readouts stay blank until the next setData.
     */
    fun setPause(flag: Boolean) {
        if (mPause == flag) {
            return
        }
        mPause = flag
        if (mPause) {
            if (progressType != ProgressBarWorkoutType.WORKOUT_PAUSE) {
                preProgressType = progressType
            }
            setProgressType(ProgressBarWorkoutType.WORKOUT_PAUSE)
        } else {
            setProgressType(preProgressType)
            setSpeedUnit(mImperial)
            setTargetTime(maxTime)
        }
    }

    /**
     * Routes values by the current type. primaryData drives the bar in every mode except
     * pace-speed, where it is the pace and secondaryData is the speed. In WORKOUT_PAUSE nothing is
     * shown. The pace is truncated to Int, so 5.9 shows as 5.
     */
    fun setData(primaryData: Double, secondaryData: Double) {
        when (progressType) {
            ProgressBarWorkoutType.WORKOUT_TIME -> {
                setTime(primaryData)
                setProgress(primaryData)
            }
            ProgressBarWorkoutType.WORKOUT_INCLINE -> {
                setIncline(primaryData)
                setProgress(primaryData)
            }
            ProgressBarWorkoutType.WORKOUT_SPEED -> {
                setSpeed(primaryData)
                setProgress(primaryData)
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE -> {
                setResistance(primaryData)
                setProgress(primaryData)
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE -> {
                setResistance(primaryData)
                setIncline(secondaryData)
                setProgress(primaryData)
            }
            ProgressBarWorkoutType.WORKOUT_PACE_SPEED -> {
                setPace(primaryData.toInt())
                setSpeed(secondaryData)
            }
            else -> {
            }
        }
    }

    /**
     * Passes -1.0 as the secondary value, which setIncline and setSpeed reject as negative. So the
     * second readout keeps its last value and only the primary one changes.
     */
    fun setPrimaryData(primaryData: Double) {
        setData(primaryData, -1.0)
    }

    /**
     * Only the two dual-value layouts have a second readout. In every other mode the call does
     * nothing.
     */
    fun setSecondaryData(secondaryData: Double) {
        when (progressType) {
            ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE -> setIncline(secondaryData)
            ProgressBarWorkoutType.WORKOUT_PACE_SPEED -> setSpeed(secondaryData)
            else -> {}
        }
    }

    /**
     * Shows the value as a whole percent of the maximum for the current mode. Example: 30.0 with
     * maxTime 120 gives 30000 / 120000 * 100 = 25. Values above the maximum give more than 100,
     * and the bar decides how to show that. Pace-speed and pause modes are not handled.
     */
    private fun setProgress(data1: Double) {
        val data = (data1 * PRECISION).toInt()
        when (progressType) {
            ProgressBarWorkoutType.WORKOUT_TIME -> {
                if (maxTime > 0) {
                    (binding as ViewWorkoutTimeBinding).pbProgress.progress =
                        (data / (maxTime * PRECISION) * 100).roundToInt()
                }
            }
            ProgressBarWorkoutType.WORKOUT_INCLINE -> {
                if (maxIncline > 0) {
                    (binding as ViewWorkoutInclineBinding).pbProgress.progress =
                        (data / (maxIncline * PRECISION) * 100).roundToInt()
                }
            }
            ProgressBarWorkoutType.WORKOUT_SPEED -> {
                if (maxSpeed > 0) {
                    (binding as ViewWorkoutSpeedBinding).pbProgress.progress =
                        (data / (maxSpeed * PRECISION) * 100).roundToInt()
                }
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE -> {
                if (maxResistance > 0) {
                    (binding as ViewWorkoutResistanceBinding).pbProgress.progress =
                        (data / (maxResistance * PRECISION) * 100).roundToInt()
                }
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE -> {
                if (maxResistance > 0) {
                    (binding as ViewWorkoutResistanceInclineBinding).pbProgress.progress =
                        (data / (maxResistance * PRECISION) * 100).roundToInt()
                }
            }
            else -> {}
        }
    }

    /**
     * currentTime rounds while the text goes through toLong, which truncates. So 59.6 stores 60
     * but is formatted from 59.
     */
    private fun setTime(data: Double) {
        if (progressType == ProgressBarWorkoutType.WORKOUT_TIME) {
            currentTime = data.roundToInt()
            (binding as ViewWorkoutTimeBinding).tvTime.text =
                BaseUtils.coventLongTimeToStr(data.toLong())
        }
    }

    /**
     * Only the time layout has a status field, so in other modes the text is dropped, not kept for
     * later.
     */
    fun setCurrentStatus(status: String?) {
        if (progressType == ProgressBarWorkoutType.WORKOUT_TIME) {
            (binding as ViewWorkoutTimeBinding).tvStatus.text = status
        }
    }

    /**
     * maxTime is stored in every mode, so setProgress and setPause can use it later. The label is
     * only written in time mode, and a total of 0 clears it.
     */
    fun setTargetTime(segmentTimeTotal: Double) {
        maxTime = segmentTimeTotal
        if (progressType == ProgressBarWorkoutType.WORKOUT_TIME) {
            if (segmentTimeTotal == 0.0) {
                (binding as ViewWorkoutTimeBinding).tvTotalTime.text = ""
            } else {
                (binding as ViewWorkoutTimeBinding).tvTotalTime.text = String.format(
                    "/ %s",
                    BaseUtils.coventLongTimeToStr(segmentTimeTotal.toLong()),
                )
            }
        }
    }

    /**
     * Negative and NaN values are ignored, leaving the last shown value. This is also how
     * setPrimaryData's -1.0 is skipped.
     */
    private fun setIncline(data: Double) {
        if (data < 0 || data.isNaN()) {
            return
        }
        when (progressType) {
            ProgressBarWorkoutType.WORKOUT_INCLINE -> {
                (binding as ViewWorkoutInclineBinding).tvIncline.text = String.format("%.1f", data)
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE -> {
                (binding as ViewWorkoutResistanceInclineBinding).tvIncline.text =
                    String.format("%.1f", data)
            }
            else -> {}
        }
    }

    /**
     * Stores the value only while the incline layout is active, so it must be called after
     * setProgressType.
     */
    private fun setInclineMax(data: Double) {
        when (progressType) {
            ProgressBarWorkoutType.WORKOUT_INCLINE -> {
                maxIncline = data
            }
            else -> {}
        }
    }

    /**
     * Negative and NaN values are dropped before conversion. The input is treated as km/h and
     * converted only when mImperial is set, so the unit label from setSpeedUnit and the value
     * agree only if both come from the same flag.
     */
    private fun setSpeed(data: Double) {
        var data = data
        if (data < 0 || data.isNaN()) {
            return
        }
        if (mImperial) {
            // km/h to mph, one decimal place
            data = Helper.div(data, 1.6093440055847168, 1)
        }
        if (progressType == ProgressBarWorkoutType.WORKOUT_SPEED) {
            (binding as ViewWorkoutSpeedBinding).tvSpeed.text = String.format("%.1f", data)
        } else if (progressType == ProgressBarWorkoutType.WORKOUT_PACE_SPEED) {
            (binding as ViewWorkoutPaceSpeedBinding).tvSpeed.text = String.format("%.1f", data)
        }
    }

    /**
     * Stores the value only in speed mode. The pace-speed layout has no speed-based bar.
     */
    private fun setSpeedMax(data: Double) {
        if (progressType == ProgressBarWorkoutType.WORKOUT_SPEED) {
            maxSpeed = data
        }
    }

    /**
     * Sets the unit label on whichever of the two speed layouts is active. In other modes the call
     * does nothing.
     */
    private fun setSpeedUnit(isImperial: Boolean) {
        if (progressType == ProgressBarWorkoutType.WORKOUT_SPEED) {
            (binding as ViewWorkoutSpeedBinding).tvSpeedUnit.text =
                if (isImperial) "mph" else "kph"
        } else if (progressType == ProgressBarWorkoutType.WORKOUT_PACE_SPEED) {
            (binding as ViewWorkoutPaceSpeedBinding).tvSpeedUnit.text =
                if (isImperial) "mph" else "kph"
        }
    }

    /**
     * Negative and NaN values are ignored. The shown value is truncated, not rounded, so 7.8 shows
     * as 7.
     */
    private fun setResistance(data: Double) {
        if (data < 0 || data.isNaN()) {
            return
        }
        when (progressType) {
            ProgressBarWorkoutType.WORKOUT_RESISTANCE -> {
                (binding as ViewWorkoutResistanceBinding).tvResistance.text =
                    String.format("%d", data.toInt())
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE -> {
                (binding as ViewWorkoutResistanceInclineBinding).tvResistance.text =
                    String.format("%d", data.toInt())
            }
            else -> {}
        }
    }

    /**
     * Both resistance layouts share maxResistance. It is stored only when one of them is active.
     */
    private fun setResistanceMax(data: Double) {
        when (progressType) {
            ProgressBarWorkoutType.WORKOUT_RESISTANCE -> {
                maxResistance = data
            }
            ProgressBarWorkoutType.WORKOUT_RESISTANCE_INCLINE -> {
                maxResistance = data
            }
            else -> {}
        }
    }

    /**
     * Writes only in pace-speed mode. Negative values are skipped, so the last pace stays visible.
     */
    private fun setPace(data: Int) {
        if (progressType == ProgressBarWorkoutType.WORKOUT_PACE_SPEED && data >= 0) {
            (binding as ViewWorkoutPaceSpeedBinding).tvPace.text = String.format("%d", data)
        }
    }
}
