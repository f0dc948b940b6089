/*
 * Shows a row of image buttons in which the clicked one is drawn with its selected image and the
 * rest with their off images. All state is static, so every instance shares one button list, one
 * image list, one context and one callback, and a second init replaces them. init tags each button
 * with its list index and connects one shared listener. A click switches all buttons off, switches
 * the clicked one on and reports its index. init must run before any click.
 */
package com.pelvira.fitdisplay2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

public class ToggleButtonOnDemand extends AppCompatImageView {

    private static List<ToggleButtonOnDemand> btn;
    private static List<Integer> background;
    private static Context context;
    public Boolean isChecked = false;
    public static int currentID;
    private static OndemandFilterBtnOnClick btnOnClick;
    /**
     * Switching all off first and the clicked one on afterwards leaves exactly the clicked button
     * lit.
     */
    private static OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setDisable();
            setEnable(v);
            btnOnClick.btnOnClick((int) v.getTag());
        }
    };

    /**
     * b and bg must be in the same order, and defaultSelsct must be a valid index into both. Only
     * the default button's image is set here; the others keep whatever image they had.
     */
    public static void init(Context ct, List<ToggleButtonOnDemand> b, List<Integer> bg, OndemandFilterBtnOnClick clickCallback, int defaultSelsct) {
        btn = b;
        background = bg;
        for (int i = 0; i < btn.size(); i++) {
            btn.get(i).setOnClickListener(onClick);
            btn.get(i).setTag(i);
        }
        btnOnClick = clickCallback;
        context = ct;
        btn.get(defaultSelsct).setImageResource(background.get(defaultSelsct));

    }

    private static void setEnable(View v) {
        ToggleButtonOnDemand view = (ToggleButtonOnDemand) v;
        ((ToggleButtonOnDemand) v).setImageResource(background.get((int) view.getTag()));
    }

    private static void setDisable() {
        for (int i = 0; i < btn.size(); i++) {

            // A resource name reads package:type/entry, so the entry starts just after "id/". For
            // example, an entry btn_a looks up mipmap btn_a_off.
            int inputSrt3 = context.getResources().getResourceName(btn.get(i).getId()).indexOf("id/") + 3;

            String reOff = context.getResources().getResourceName(btn.get(i).getId()).substring(inputSrt3,
                    context.getResources().getResourceName(btn.get(i).getId()).length());
            btn.get(i).setImageResource(context.getResources().getIdentifier(reOff + "_off", "mipmap", context.getPackageName()));
        }
    }

    /**
     * XML宣告此類別必要
     *
     * @param context
     * @param attrs
     */
    public ToggleButtonOnDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OndemandFilterBtnOnClick {
        void btnOnClick(int position);
    }

}
