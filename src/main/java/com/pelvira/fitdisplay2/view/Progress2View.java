/*
 * Shows one machine setting as a number and an animated progress bar inside a RelativeLayout that
 * holds a treadmill layout and a cycle layout. init must run first. It picks the layout for the
 * machine type, hides the other one, stores the type in a static field shared by every instance,
 * and binds the text, unit and bar views from the chosen layout. setData then reads the current
 * incline (treadmill) or resistance level (indoor bike, cross trainer) from the static DataRecord
 * records, writes the text, turns the value and maxValue into a percentage and animates the bar to
 * it. Clicks are routed through a replaceable listener field.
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

public class Progress2View extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = "Progress2View";
    private Context context;
    private View progress_view2_treadmill, progress_view2_cycle;
    public TextView progress_txt, progress_unit;
    public ProgressBar progress;
    private View targetView;
    /**
     * Bar target in percent; setAnimator truncates it to int, so 37.8 becomes 37.
     */
    private double progressValuePercent;
    /**
     * Ratio from the last setData call, reset to null before each computation so a failed one
     * leaves no stale value.
     */
    private Double progressValue;
    /**
     * Both statics are shared by all Progress2View instances, so the latest init or setAnimator
     * call on any instance decides the type and animator every instance uses.
     */
    private static ValueAnimator animProgress;
    private static BleManager.Type currentType;

    /**
     * Code-only constructor; init must still be called, and because it finds children with
     * findViewById, the child layouts have to be present first.
     */
    public Progress2View(Context context) {
        super(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context, BleManager.Type type) {
        this.context = context;
        progress_view2_treadmill = findViewById(R.id.progress_view2_treadmill);
        progress_view2_cycle = findViewById(R.id.progress_view2_cycle);
        this.currentType = type;
        Helper.log(TAG, "currentType======init" + currentType);

        switch (type) {
            case Treadmill:

                targetView = progress_view2_treadmill;
                showLayout(targetView);
                break;
            case IndoorBike:

                targetView = progress_view2_cycle;
                showLayout(targetView);
                break;
            // Cross trainers reuse the cycle layout of indoor bikes.
            case CrossTrainer:

                targetView = progress_view2_cycle;
                showLayout(targetView);
                break;
            // Any other type leaves targetView as it was (null on a first call), and the lookups
            // below read from it.
            default:
                break;
        }

        // Looked up inside the chosen layout, so each layout needs its own progress_txt,
        // progress_unit and l_progress ids.
        progress_txt = targetView.findViewById(R.id.progress_txt);
        progress_unit = targetView.findViewById(R.id.progress_unit);
        progress = targetView.findViewById(R.id.l_progress);
    }

    /**
     * Updates the text and the bar from the shared DataRecord records for currentType, with
     * maxValue as the divisor for the percentage; nothing happens while currentType is null.
     */
    public void setData(Object bleData, float maxValue) {
        // Pattern "0.0" keeps one decimal, e.g. incline 3 shows "3.0" and 3.46 shows "3.5".
        DecimalFormat df = new DecimalFormat("0.0");
        Helper.log(TAG, "currentType======" + currentType);
        if (currentType != null) {//判断currentType

            switch (currentType) {
                case Treadmill:
                    TreadMillData treadMillData = (TreadMillData) bleData;
                    // The text only changes while the field is enabled; otherwise it keeps its
                    // last value.
                    if (DataRecordTreadMill.data.getInclination().getEnabled()) {
                        progress_txt.setText(df.format(DataRecordTreadMill.data.getInclination().getValue()));
                    }
                    progressValue = null;
                    try {
                        // Helper.div gets the value, maxValue and 5, and Helper.mul scales its
                        // result by 100 into the bar target.
                        progressValue = Double.valueOf(Helper.div(DataRecordTreadMill.data.getInclination().getValue(), maxValue, 5));
                        //百分比
                        progressValuePercent = Helper.mul(progressValue, 100);
                        // A fresh animator is built each call, running from the bar's current int
                        // progress to the truncated target.
                        setAnimator();
                        // Compares the int progress with the unrounded double, so progress 37
                        // against 37.8 counts as a change and runs a 37-to-37 animation.
                        if (DataRecordTreadMill.data.getInclination().getEnabled() && progress.getProgress() != progressValuePercent) {
                            animProgress.start();
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    Helper.log(TAG, "Data Treadmill");
                    break;
                case IndoorBike:
                    IndoorBikeData indoorBikeData = (IndoorBikeData) bleData;
                    if (DataRecordIndoorBike.data.getResistanceLevel().getEnabled()) {
                        // Resistance is shown through String.valueOf, without the one-decimal
                        // pattern used for incline.
                        progress_txt.setText(String.valueOf(DataRecordIndoorBike.data.getResistanceLevel().getValue()));
                    }
                    progressValue = null;
                    try {
                        progressValue = Double.valueOf(Helper.div(DataRecordIndoorBike.data.getResistanceLevel().getValue(), maxValue, 5));
                        //百分比
                        progressValuePercent = Helper.mul(progressValue, 100);

                        setAnimator();
                        if (DataRecordIndoorBike.data.getResistanceLevel().getEnabled() && progress.getProgress() != progressValuePercent) {
                            animProgress.start();
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    Helper.log(TAG, "Data IndoorBike");
                    break;
                case CrossTrainer:
                    CrossTrainerData crossTrainerData = (CrossTrainerData) bleData;
                    if (DataRecordCrossTrainer.data.getResistanceLevel().getEnabled()) {
                        progress_txt.setText(String.valueOf(DataRecordCrossTrainer.data.getResistanceLevel().getValue()));
                    }

                    Helper.log(TAG, "=-=-=-=getResistanceLevel=-=-=-" + DataRecordCrossTrainer.data.getResistanceLevel().getValue());
                    progressValue = null;
                    try {
                        progressValue = Double.valueOf(Helper.div(DataRecordCrossTrainer.data.getResistanceLevel().getValue(), maxValue, 5));
                        //百分比
                        progressValuePercent = Helper.mul(progressValue, 100);

                        setAnimator();
                        if (DataRecordCrossTrainer.data.getResistanceLevel().getEnabled() && progress.getProgress() != progressValuePercent) {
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
    public Progress2View(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public Progress2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 显示选中布局
     *
     * @param view
     */
    private void showLayout(View view) {
        // Hides both layouts before showing the chosen one, so exactly one is visible even when
        // init runs again with another type.
        progress_view2_treadmill.setVisibility(View.GONE);
        progress_view2_cycle.setVisibility(View.GONE);

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the shared animator; its update listener copies each int step onto the bar,
     * decelerating over 50 ms, and the caller decides whether to start it.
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
     * Stores the listener for onClick(View) and also registers it with the View, so a tap on this
     * view reaches it directly.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        onClick = onClickListener;
        super.setOnClickListener(onClickListener);
    }
}
