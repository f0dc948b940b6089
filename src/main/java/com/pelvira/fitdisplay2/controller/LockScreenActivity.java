/*
 * Lock screen closed by a slide-to-unlock SeekBar: progress is held between 8 and 94, and a label
 * view follows the thumb. Releasing the thumb animates it back to 8 if below the halfway mark, or
 * on to 94 otherwise. Reaching 94 in that animation finishes the activity.
 */
package com.pelvira.fitdisplay2.controller;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.adapter.BleDeviceAdapter;
import com.pelvira.fitdisplay2.adapter.EquipmentAdapter;
import com.pelvira.fitdisplay2.model.BleDevice;
import com.pelvira.fitdisplay2.util.BleManager;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.List;

public class LockScreenActivity extends BaseActivity {
    public static final String TAG = LockScreenActivity.class.getSimpleName();
    private BleDeviceAdapter bleDeviceAdapter;
    private List<BleDevice> bleDevicesList;
    private SeekBar seekbar;
    private View seekbar_thumb_current;
    private ValueAnimator progressAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        seekbar = findViewById(R.id.seek_bar);
        seekbar_thumb_current = findViewById(R.id.seekbar_thumb_current);
        // Returns false so the SeekBar still receives and handles the touch; this listener only
        // logs.
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Helper.log(TAG, "Move=======+++11=" + event.getAction()+" x="+event.getX());
                return false;
            }

        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Helper.log(TAG, "SeekBar====" + seekBar.getProgress());
                // 限制progress的范围
                if (progress > 94) {
                    // setProgress calls this listener again with the clamped value, which then
                    // moves the label; e.g. a drag to 97 is redrawn at 94.
                    seekBar.setProgress(94);
                }
                if (progress < 8) {
                    seekBar.setProgress(8);
                }
                oldProgress = progress;
                updateProgressSeekBar();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始拖动SeekBar时调用
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 停止拖动SeekBar时调用
                // 获取当前SeekBar的进度
                if (seekBar.getProgress() < 50) {
                    animatorSeekBar(8);
                } else {
                    animatorSeekBar(94);
                }
            }
        });
    }

    /**
     * Animates from the current progress to the target over 200 ms with deceleration; each frame
     * sets the progress, which fires onProgressChanged and moves the label.
     */
    private void animatorSeekBar(int progress) {
        // 创建ValueAnimator对象
        progressAnimator = ValueAnimator.ofInt(seekbar.getProgress(), progress);
        // 设置动画更新监听器
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                Helper.log(TAG, "=-=-=-=-=-=-=-=VVVV" + animatedValue / 100);
                seekbar.setProgress(animatedValue);
                // The last animation frame equals the target, so only a run toward 94 closes the
                // screen; a run toward 8 stops there.
                if (animatedValue == 94) {
                    finish();
                }
            }
        });
        // 设置插值器（减速插值器）
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        // 设置动画的持续时间
        progressAnimator.setDuration(200);

        // 开始动画
        progressAnimator.start();
    }

    private int oldProgress;
    private float oldX;
    private boolean progressLock;

    /**
     * Sets the progress and repositions the label in one call.
     */
    private void progressSeekBar(int progress) {
        seekbar.setProgress(progress);
        updateProgressSeekBar();
    }

    private void updateProgressSeekBar() {
        // 更新seekbar上面的label text 和 位置
        int width = seekbar.getWidth() - seekbar.getPaddingLeft() - seekbar.getPaddingRight();
        // Thumb x inside the SeekBar is the left padding plus the track width scaled by progress
        // over max, multiplied before dividing; e.g. a 500 px track, 20 px padding and progress 50
        // of 100 give 20 + 250 = 270 px.
        int thumbPos = seekbar.getPaddingLeft() + width * seekbar.getProgress() / seekbar.getMax();
        seekbar_thumb_current.measure(0, 0);
        int txW = seekbar_thumb_current.getMeasuredWidth() / 2;
        Helper.log(TAG, "xixixixixixix=" + Helper.dp2px(11, this) + "txW===" + txW);
        // The label is placed at the SeekBar's x plus the thumb offset, shifted left by 45 dp.
        seekbar_thumb_current.setX(seekbar.getX() + thumbPos - Helper.dp2px(45, this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Helper.log(TAG, "permission get!!!" + requestCode);
        // Request code 1 starts Bluetooth through BleManager; other codes only reach the
        // superclass.
        switch (requestCode) {
            case 1:
                BleManager.getInstance().startbt();
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private int reloadCount;
    private BleDevice tempData;

    public static BleDevice clickTemp;
    private RecyclerView list;
    private EquipmentAdapter equipmentAdapter;
}
