/*
 * Stand-in for NumberPickerView (cn.carbswang, not served): a picker over displayed values that hands the work on to
 * an android.widget.NumberPicker it holds.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * Each setter passes straight to the inner NumberPicker; layout attributes reach only the
 * FrameLayout, so the library's own picker attributes do nothing in this stub.
 */
public class NumberPickerView extends FrameLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final NumberPicker mPicker;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(mPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDisplayedValues(String[] displayedValues) {
        mPicker.setDisplayedValues(displayedValues);
    }

    public void setMaxValue(int maxValue) {
        mPicker.setMaxValue(maxValue);
    }

    public void setValue(int value) {
        mPicker.setValue(value);
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        mPicker.setWrapSelectorWheel(wrapSelectorWheel);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mPicker.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
