/*
 * Makes each view in a list act as an on/off toggle whose state lives in a ViewHolder stored as
 * the view's tag. The constructor tags every view with its index and its two background ids, and
 * connects one shared listener. A click reads the tag and runs setClick, which flips only that
 * view, so several views can be on at once. It then reports the index and the new state to the
 * callback. The on state is known only by comparing currentBg with defaultBg. Every view must be a
 * TextView, since styling casts it.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;

public abstract class ToggleButtonSearchFilter {
    public static final String TAG = ToggleButtonSearchFilter.class.getSimpleName();
    private ArrayList<View> viewBtnList;
    private AnimationDrawable anim;
    /**
     * Per-view state kept as the view's tag. setEnable and setDisable keep currentBg in step with
     * the background they actually set.
     */
    static class ViewHolder {
        public int currentBg;
        public int defaultBg;
        public int clickedBg;
        public int id;
        public ImageView img;
    }
    /** 反黑以及原本res裡面的圖片*/
    public ViewHolder holder;
    /**
     * Index of the view most recently switched on. Switching a view off or calling resetButton
     * leaves it unchanged.
     */
    public int currentSelect;
    public Boolean isChecked = false;
    IBottomBarBtnOnClick btnOnClick;
    private int viewBackgrountDefault = R.drawable.bg_btn_border_r10;
    private int viewBackgrountClicked = R.drawable.bg_btn_normal_light_blue_r10;
    private Context context;
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            holder = (ViewHolder) v.getTag();
            setClick(holder.id, true);
        }
    };

    public ToggleButtonSearchFilter(Context context, ArrayList<View> v_btn, IBottomBarBtnOnClick btnOnClick) {
        this.context = context;
        viewBtnList = v_btn;
        Helper.log(TAG, "viewBtnList============" + viewBtnList);
        for (int i = 0; i < v_btn.size(); i++) {
            viewBtnList.get(i).setOnClickListener(onClick);
            holder = new ViewHolder();
            holder.defaultBg = viewBackgrountDefault;
            holder.clickedBg = viewBackgrountClicked;
            holder.currentBg = viewBackgrountDefault;
            holder.id = i;
            viewBtnList.get(i).setTag(holder);
        }
        currentSelect = 0;
        this.btnOnClick = btnOnClick;
    }

    /**
     * Flips the view at index id. For example, a view at its default background turns to the
     * clicked one, currentSelect becomes id and the callback gets (id, true); a second call gives
     * (id, false). With isCallback false, the state changes without notifying the callback.
     */
    public void setClick(int id, boolean isCallback) {
        View view = viewBtnList.get(id);
        holder = (ViewHolder) view.getTag();
        // 未選取時切換為選取，否則取消選取
        if (holder.currentBg == holder.defaultBg) {
            currentSelect = holder.id;
            setEnable(view, holder.clickedBg);
            isChecked = true;
        } else {
            setDisable(view, holder.defaultBg);
            isChecked = false;
            Helper.log(TAG, "--------------------");
        }
        if (isCallback) {
            btnOnClick.btnOnClick(holder.id, isChecked);
        }
    }

    private void setDisable(View v_parent, int resourceID) {
        v_parent.setBackgroundResource(resourceID);
        ((TextView) v_parent).setTextColor(context.getResources().getColor(R.color.lightGray5));
        Helper.log(TAG, "resourceID=========" + resourceID);
        holder = (ViewHolder) v_parent.getTag();
        holder.currentBg = resourceID;
        v_parent.setTag(holder);
    }

    private void setEnable(View v_parent, int resourceID) {
        v_parent.setBackgroundResource(resourceID);
        ((TextView) v_parent).setTextColor(context.getResources().getColor(R.color.white));
        holder = (ViewHolder) v_parent.getTag();
        holder.currentBg = resourceID;
        v_parent.setTag(holder);
    }

    //清除
    public void resetButton() {
        // Returns every view to its default look without calling the callback. isChecked and
        // currentSelect keep their last values.
        for (int i = 0; i < viewBtnList.size(); i++) {
            setDisable(viewBtnList.get(i), viewBackgrountDefault);
        }
    }
}
