/*
 * Shows a full-width bottom dialog with a title, a wheel picker of labels, and confirm, reload and
 * close controls, all forwarded to one caller-supplied listener. The view binding is inflated in
 * the constructor, so the setters for title, confirm text and icon visibility write both the field
 * and the existing views. setData pairs a list of items with a same-order array of labels and
 * rebuilds the picker. Confirming reports the selected index and the item at that index. onStart
 * stretches the window to the screen width and anchors it to the bottom.
 */
package com.pelvira.fitdisplay2.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.databinding.DialogBottomPickerBinding;

import java.util.List;

public class BottomPickerDialog<T> extends Dialog {

    private Context context;
    private String title;
    /**
     * Both icons default to visible; hiding one later through its setter uses INVISIBLE, which
     * keeps its space in the layout.
     */
    private boolean showRefresh = true;
    private boolean showClose = true;
    /**
     * Never changed in this class, so onStart keeps the window's attribute height.
     */
    private int mDialogHeight = 0;
    private String confirmTitle;
    private List<T> data;
    private String[] stringArray;
    private OnClickListener onClickListener;
    DialogBottomPickerBinding binding;

    public BottomPickerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    public BottomPickerDialog(Context context) {
        this(context, R.style.Dialog);
    }

    /**
     * Only affects later lookups such as the placeholder text in initNumberPicker; the views were
     * already inflated with the constructor's context.
     */
    public void setContext(Context context){
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
        if(null != binding)
            binding.tvTitle.setText(title);
    }

    public void setConfirmTitle(String confirmTitle) {
        this.confirmTitle = confirmTitle;
        if(null != binding)
            binding.tvOk.setText(confirmTitle);
    }

    public void setShowRefresh(boolean showRefresh) {
        this.showRefresh = showRefresh;
        if (null != binding) {
            binding.ivReload.setVisibility(showRefresh ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
        if (null != binding) {
            binding.ivClose.setVisibility(showClose ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Labels are matched to items by index, e.g. items [a,b,c] with labels [A,B,C] give picker
     * values 0..2; a non-empty list needs a non-null label array.
     */
    public void setData(List<T> data, String[] stringArray){
        this.data = data;
        this.stringArray = stringArray;

        initNumberPicker();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs from the constructor before any setter, so title and confirm text start null here
        // and are filled in later by their setters.
        binding = DialogBottomPickerBinding.inflate(inflater);
        addContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        binding.tvTitle.setText(title);
        binding.tvOk.setText(confirmTitle);
        binding.ivReload.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
        binding.ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);

        binding.tvOk.setOnClickListener(v -> {
            // Confirm fires only when there is a listener, data and a selected index inside the
            // list; with empty data the single placeholder sits at 0, 0 < 0 fails, and nothing is
            // reported.
            if(null != onClickListener && null != data && binding.picker.getValue() < data.size())
                onClickListener.onConfirmClick(v, binding.picker.getValue(), data.get(binding.picker.getValue()));
        });

        binding.ivReload.setOnClickListener(v -> {
            if(null != onClickListener)
                onClickListener.onRefreshClick(v);
        });

        binding.ivClose.setOnClickListener(v -> {
            if(null != onClickListener)
                onClickListener.onCloseClick(v);
        });
    }

    private void initNumberPicker() {
        String NoDataString = context.getResources().getString(R.string.NoEquipment);

        // For null or empty data the labels are replaced by one placeholder string, so the picker
        // always has at least one entry.
        if (data == null || data.size() == 0)
            stringArray = new String[]{NoDataString};

        // Clear the old displayed values before changing the range
        binding.picker.setDisplayedValues(null);

        binding.picker.setMinValue(0);
        // The range is 0..labels-1, e.g. three labels give 0..2, and each value indexes both the
        // label array and the data list.
        binding.picker.setMaxValue(stringArray.length - 1);
        binding.picker.setDisplayedValues(stringArray);
        binding.picker.setValue(0);
        binding.picker.setWrapSelectorWheel(false);

        // Blocking descendant focus stops the picker's inner text field from taking focus or
        // opening a keyboard, leaving the wheel as the only input.
        binding.picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }
    @Override
    public void onStart() {
        Window win = this.getWindow();
        if (null == win) return;
        View decorView = win.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // Same placement as the other bottom dialogs: no decor padding, bottom-centred, full
        // screen width.
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams wLp = win.getAttributes();
        if (mDialogHeight > 0) {
            win.setLayout(displayMetrics.widthPixels, mDialogHeight);
        } else {
            win.setLayout(displayMetrics.widthPixels, wLp.height);
        }
    }

    public interface OnClickListener {
        void onCloseClick(View v);
        void onRefreshClick(View v);
        void onConfirmClick(View v, int position, Object item);
    }
}
