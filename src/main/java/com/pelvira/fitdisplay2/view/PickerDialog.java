/*
 * Bottom-sheet dialog that shows a wheel of string values and reports the chosen index and value.
 * Callers set the title, values, default and wrap mode through chainable setters. initView binds
 * these to the layout from onCreate and again after every show. Save reports newIndex, which the
 * wheel's change listener keeps current; Close reports onClose.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.databinding.DialogPickerBinding;
import com.pelvira.fitdisplay2.util.Helper;

/**
 * 單純選數字
 */
public class PickerDialog extends BottomSheetDialog {
    private DialogPickerBinding binding;
    private IListener pickCallback;
    private String title = "";
    private String[] values;
    private String defaultValue = "";
    private boolean isWheel = false;
    /**
     * Index currently chosen. initPicker sets it to the default's index, the wheel listener
     * updates it, and Save reads it.
     */
    private int newIndex;


    public PickerDialog(Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void show() {
        super.show();
        int height = Helper.getScreenHeight(getContext());
        // Any nonzero screen height becomes -1 (MATCH_PARENT), so the sheet window fills the
        // screen.
        if (height != 0) height = -1;
        getWindow().setLayout(-1, height);
        // Runs again after show, so values changed through the setters between shows reach the
        // views.
        initView();
    }

    private void initView() {
        binding.tvTitle.setText(title);
        binding.ivClose.setOnClickListener(view -> {
            // Callbacks fire only when values were given; the dialog closes either way.
            if (pickCallback != null && values != null) {
                pickCallback.onClose();
            }
            dismiss();
        });
        initPicker(binding.picker);
        binding.btnSave.setOnClickListener(view -> {
            if (pickCallback != null && values != null) {
                // newIndex stays within 0..length - 1 because the picker's max is length - 1.
                pickCallback.onSave(newIndex, values[newIndex]);
            }
            dismiss();
        });
    }


    private void initPicker(NumberPickerView picker) {
        if (values == null) return;
        if (values.length < 1) return;

        int size = values.length;
        picker.setValue(0);
        int selectedIndex = 0;
        for (int i = 0; i < size; i++) {
            String value = values[i];
            // With no default, the first value stays selected. If the default appears more than
            // once, the last match wins: values {"5","10","5"} with default "5" gives index 2.
            if (TextUtils.isEmpty(defaultValue)) continue;
            if (defaultValue.equals(value)) {
                selectedIndex = i;
            }
        }
        picker.setDisplayedValues(values);
        picker.setMaxValue(values.length - 1);
        picker.setValue(selectedIndex);
        newIndex = selectedIndex;
        // false stops the wheel from wrapping from the last value back to the first.
        picker.setWrapSelectorWheel(isWheel);
        picker.setOnValueChangedListener((picker1, oldVal, newVal) -> {
            newIndex = newVal;
        });
    }

    /**
     * Each setter returns this for chaining and takes effect the next time initView runs.
     */
    public PickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PickerDialog setValues(String[] values) {
        this.values = values;
        return this;
    }

    public PickerDialog setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public PickerDialog setWheel(boolean wheel) {
        isWheel = wheel;
        return this;
    }

    public PickerDialog setPickCallback(IListener iListener) {
        this.pickCallback = iListener;
        return this;

    }

    public interface IListener {
        void onClose();

        void onSave(int index, String value);
    }
}
