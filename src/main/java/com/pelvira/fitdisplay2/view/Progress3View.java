/*
 * Shows the machine speed as a number with its unit and an animated progress bar, plus a cadence
 * or step-rate number, inside a RelativeLayout holding a treadmill layout and a cycle layout. init
 * must run first. It picks the layout and speed unit for the machine type, hides the other layout,
 * stores the type in a static field shared by every instance, and binds the views. setData reads
 * the speed and the second rate from the static DataRecord records, writes the enabled ones as
 * text and animates the bar toward a target percentage. Clicks go through a replaceable listener
 * field.
 */
package com.pelvira.fitdisplay2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.model.BleDeviceModel.CrossTrainerData;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordCrossTrainer;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordIndoorBike;
import com.pelvira.fitdisplay2.model.BleDeviceModel.DataRecordTreadMill;
import com.pelvira.fitdisplay2.model.BleDeviceModel.IndoorBikeData;
import com.pelvira.fitdisplay2.model.BleDeviceModel.TreadMillData;
import com.pelvira.fitdisplay2.util.BleManager;
import com.pelvira.fitdisplay2.util.Helper;

import java.text.DecimalFormat;

public class Progress3View extends RelativeLayout implements View.OnClickListener {
    public final static String TAG = "Progress3View";
    private Context context;
    private View progress_view3_treadmill, progress_view3_cycle;
    /**
     * rpm_progress_txt is found on the whole view rather than inside the chosen layout, so both
     * layouts share one cadence field.
     */
    public TextView progress_txt, progress_unit, rpm_progress_txt;

    public ProgressBar progress;

    private View targetView;

    /**
     * Bar target in percent, truncated to int by setAnimator, so 40.5 becomes 40.
     */
    private double progressValuePercent;
    private Double progressValue;
    /**
     * Both statics are shared by all Progress3View instances, so the latest init or setAnimator
     * call on any instance wins.
     */
    private static ValueAnimator animProgress;
    /**
     * Unit text taken from the chosen machine's speed display unit during init.
     */
    private String speed_unit;
    private static BleManager.Type currentType;

    public Progress3View(Context context) {
        super(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context, BleManager.Type type) {
        this.context = context;
        progress_view3_treadmill = findViewById(R.id.progress_view3_treadmill);
        progress_view3_cycle = findViewById(R.id.progress_view3_cycle);
        this.currentType = type;
        Helper.log(TAG, "currentType======init" + currentType);

        switch (type) {
            case Treadmill:
                // Treadmill, indoor bike and cross trainer each supply their own speed display
                // unit.
                speed_unit = TreadMillData.InstantaneousSpeed.displayUnit;
                targetView = progress_view3_treadmill;
                showLayout(targetView);
                break;
            case IndoorBike:
                speed_unit = IndoorBikeData.InstantaneousSpeed.displayUnit;
                targetView = progress_view3_cycle;
                showLayout(targetView);
                break;
            case CrossTrainer:
                speed_unit = CrossTrainerData.InstantaneousSpeed.displayUnit;
                targetView = progress_view3_cycle;
                showLayout(targetView);
                break;
            default:
                break;
        }

        rpm_progress_txt = findViewById(R.id.rpm_progress_txt);
        progress_txt = targetView.findViewById(R.id.progress_txt);
        progress_unit = targetView.findViewById(R.id.progress_unit);
        // The unit is written once here; setData only changes the numbers.
        progress_unit.setText(speed_unit);
        // The bar id here is r_progress.
        progress = targetView.findViewById(R.id.r_progress);
    }

    /**
     * Updates the speed text, the rate text and the bar for currentType; skips everything while
     * currentType is null.
     */
    public void setData(Object bleData, float maxValue) {
        DecimalFormat df = new DecimalFormat("0.0");
        Helper.log(TAG, "currentType======" + currentType);
        if (currentType != null) {

            switch (currentType) {
                case Treadmill:
                    TreadMillData treadMillData = (TreadMillData) bleData;

                    Helper.log(TAG, "-=-=-=-=-=-=-GGGG=-=-=" + DataRecordTreadMill.data.getInstantaneousSpeed().getValue());
                    // The text comes from getValue, while the bar below uses getRealValue.
                    if (DataRecordTreadMill.data.getInstantaneousSpeed().getEnabled()) {
                        progress_txt.setText(df.format(DataRecordTreadMill.data.getInstantaneousSpeed().getValue()));
                    }
                    progressValue = null;
                    try {
                        // Helper.div gets the real speed, maxValue and 5, and Helper.mul scales
                        // its result by 100 into the target.
                        progressValue = Double.valueOf(Helper.div(DataRecordTreadMill.data.getInstantaneousSpeed().getRealValue(), maxValue, 5));
                        //百分比
                        progressValuePercent = Helper.mul(progressValue, 100);
                        setAnimator();
                        // Starts only when speed is enabled and the int progress differs from the
                        // double target, e.g. 40 against 40.5 still runs.
                        if (DataRecordTreadMill.data.getInstantaneousSpeed().getEnabled() && progress.getProgress() != progressValuePercent) {
                            animProgress.start();
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    Helper.log(TAG, "Data Treadmill");
                    break;
                case IndoorBike:
                    IndoorBikeData indoorBikeData = (IndoorBikeData) bleData;
                    if (DataRecordIndoorBike.data.getInstantaneousSpeed().getEnabled()) {
                        progress_txt.setText(String.valueOf(df.format(DataRecordIndoorBike.data.getInstantaneousSpeed().getValue())));
                    }

                    if (DataRecordIndoorBike.data.getInstantaneousCadence().getEnabled()) {
                        // Cadence is cast to int before display, so 72.9 shows as "72".
                        rpm_progress_txt.setText(String.valueOf((int) DataRecordIndoorBike.data.getInstantaneousCadence().getValue()));
                    }

                    progressValue = null;
                    try {
                        progressValue = Double.valueOf(Helper.div(DataRecordIndoorBike.data.getInstantaneousSpeed().getRealValue(), maxValue, 5));
                        //百分比
                        progressValuePercent = 0;
                        setAnimator();
                        if (DataRecordIndoorBike.data.getInstantaneousSpeed().getEnabled() && progress.getProgress() != progressValuePercent) {
                            animProgress.start();
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    Helper.log(TAG, "Data IndoorBike");
                    break;
                case CrossTrainer:

                    CrossTrainerData crossTrainerData = (CrossTrainerData) bleData;

                    if (DataRecordCrossTrainer.data.getInstantaneousSpeed().getEnabled()) {
                        progress_txt.setText(String.valueOf(df.format(DataRecordCrossTrainer.data.getInstantaneousSpeed().getValue())));
                    }
                    // Pattern "0" prints no decimals, rounding half-even by DecimalFormat's
                    // default.
                    DecimalFormat df1 = new DecimalFormat("0");
                    if (DataRecordCrossTrainer.data.getStepPerMinute().getEnabled()) {
                        // The int cast applies to the step rate before halving: 61.7 becomes 61,
                        // then 30.5, printed as "30" by half-even rounding.
                        rpm_progress_txt.setText(df1.format((int) DataRecordCrossTrainer.data.getStepPerMinute().getValue() * 0.5f));
                    }
                    progressValue = null;
                    try {
                        progressValue = Double.valueOf(Helper.div(DataRecordCrossTrainer.data.getInstantaneousSpeed().getRealValue(), maxValue, 5));
                        //百分比


                        progressValuePercent = 0;
                        setAnimator();
                        if (DataRecordCrossTrainer.data.getInstantaneousSpeed().getEnabled() && progress.getProgress() != progressValuePercent) {
                            animProgress.start();
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    Helper.log(TAG, "Data CrossTrainer");

                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Constructor used when the view is inflated from XML.
     */
    public Progress3View(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public Progress3View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 显示选中布局
     *
     * @param view
     */
    private void showLayout(View view) {
        // Hides both layouts before showing the chosen one, so exactly one is visible after any
        // init.
        progress_view3_treadmill.setVisibility(View.GONE);
        progress_view3_cycle.setVisibility(View.GONE);

        view.setVisibility(View.VISIBLE);
    }


    /**
     * Replaces the shared animator; its update listener copies each int step onto the bar,
     * decelerating over 50 ms, and setData decides whether to start it.
     */
    private void setAnimator() {
        animProgress = ValueAnimator.ofInt(progress.getProgress(), (int) progressValuePercent);
        animProgress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                progress.setProgress(val);
                Helper.log(TAG, "Val========" + val);
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });
        animProgress.setInterpolator(new DecelerateInterpolator());
        animProgress.setDuration(50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /*监听点击*/
    public View.OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Forwards to the stored listener, which starts as a no-op; after setOnClickListener(null) the
     * null check makes this do nothing.
     */
    @Override
    public void onClick(View view) {
        if (onClick != null) {
            onClick.onClick(view);
        }
    }

    /**
     * Stores the listener for onClick(View) and also registers it with the View, so taps reach it
     * directly.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        onClick = onClickListener;
        super.setOnClickListener(onClickListener);
    }
}
