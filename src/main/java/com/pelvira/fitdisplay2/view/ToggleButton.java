/*
 * A composite view that shows one of four looks, a loading animation, disabled, enabled or unused,
 * inside the inflated toggle_button layout. init reads border width and radius, two border colors,
 * a raw animation resource and three titles from XML, inflates the layout into this view and draws
 * the starting NONE_USE look. setState stores a new state and redraws through showState, which
 * swaps the background drawable, the title text and color, and the loading view's visibility. An
 * int matching none of the four constants changes nothing on screen.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RawRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.databinding.ToggleButtonBinding;

public class ToggleButton extends ConstraintLayout {

    /**
     * State codes taken by setState; showState switches on them.
     */
    public static final int NONE_USE = -1;
    public static final int LOADING = 0;
    public static final int DISABLE = 1;
    public static final int ENABLE = 2;

    /**
     * Starts as NONE_USE, so a new button has no border and shows the unused title if one is set.
     */
    private int state = NONE_USE;
    private float borderWidth;
    private float borderRadius;
    private int enableBorderColor;
    private int disableBorderColor;
    private String enableTitle;
    private String disableTitle;
    private String noneUseTitle;

    /**
     * Raw resource for the loading animation; 0 means none was given, and then LOADING leaves the
     * view as it was.
     */
    @RawRes
    private int rawResId;

    private ToggleButtonBinding binding;

    public ToggleButton(Context context) {
        super(context);
        init(null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // Attributes missing from XML fall back to the defaults here: a 1 pixel border, radius 0,
        // base_blue and gray colors, and null titles.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        borderWidth = array.getDimension(R.styleable.ToggleButton_borderWidth, 1f);
        borderRadius = array.getDimension(R.styleable.ToggleButton_borderRadius, 0);
        enableBorderColor = array.getColor(R.styleable.ToggleButton_enableBorderColor, getResources().getColor(R.color.base_blue));
        disableBorderColor = array.getColor(R.styleable.ToggleButton_disableBorderColor, getResources().getColor(R.color.gray));
        rawResId = array.getResourceId(R.styleable.ToggleButton_lottieId, 0);
        enableTitle = array.getString(R.styleable.ToggleButton_enableTitle);
        disableTitle = array.getString(R.styleable.ToggleButton_disableTitle);
        noneUseTitle = array.getString(R.styleable.ToggleButton_noneUseTitle);
        array.recycle();

        // Inflating with this as root attaches the layout's views to this view, and bind then
        // finds loadingView and tvTitle in it.
        binding = ToggleButtonBinding.bind(View.inflate(getContext(), R.layout.toggle_button, this));

        // Must follow the binding, since every branch of showState touches binding views.
        showState();

    }

    private void showState() {

        switch (state) {
            case LOADING:
                // The title is hidden only when an animation can play; with no raw resource the
                // previous look stays.
                if (rawResId != 0) {
                    binding.loadingView.setVisibility(View.VISIBLE);
                    binding.loadingView.setAnimation(rawResId);
                    binding.loadingView.playAnimation();
                    binding.tvTitle.setVisibility(View.GONE);
                }
            break;

            case DISABLE:
                // With a border width of 0 or less neither the background nor the title is
                // updated, so only the loading view is hidden; the title takes the border color so
                // text and outline match.
                if (borderWidth > 0) {
                    GradientDrawable disableDrawable = new GradientDrawable();
                    disableDrawable.setShape(GradientDrawable.RECTANGLE);
                    disableDrawable.setCornerRadius(borderRadius);
                    // setStroke takes whole pixels, so a width of 1.5 is cut to 1.
                    disableDrawable.setStroke((int) borderWidth, disableBorderColor);
                    setBackground(disableDrawable);
                    if(!TextUtils.isEmpty(disableTitle)) {
                        binding.tvTitle.setVisibility(View.VISIBLE);
                        binding.tvTitle.setText(disableTitle);
                        binding.tvTitle.setTextColor(disableBorderColor);}
                }
                binding.loadingView.setVisibility(View.GONE);

            break;

            case ENABLE:
                if (borderWidth > 0) {
                    GradientDrawable enableDrawable = new GradientDrawable();
                    enableDrawable.setShape(GradientDrawable.RECTANGLE);
                    enableDrawable.setCornerRadius(borderRadius);
                    enableDrawable.setStroke((int) borderWidth, enableBorderColor);
                    setBackground(enableDrawable);
                    if(!TextUtils.isEmpty(enableTitle)) {
                    binding.tvTitle.setVisibility(View.VISIBLE);
                    binding.tvTitle.setText(enableTitle);
                    binding.tvTitle.setTextColor(enableBorderColor);
                    }
                }
                binding.loadingView.setVisibility(View.GONE);
            break;

            case NONE_USE:
                binding.loadingView.setVisibility(View.GONE);
                // The unused look has no background; the title stays visible even with an empty
                // noneUseTitle, keeping whatever text it had.
                setBackground(null);
                binding.tvTitle.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(noneUseTitle)) {
                    binding.tvTitle.setText(noneUseTitle);
                    binding.tvTitle.setTextColor(disableBorderColor);
                }
            break;
        }

    }

    /**
     * Any int is stored; only the four constants produce a new look.
     */
    public void setState(int state) {
        this.state = state;
        showState();
    }

}
