/*
 * Runs a cross-fading slideshow of remote pictures stacked in one container, with a title text and
 * a page indicator kept above them, and opens a workout setup screen for the picture on display
 * when it is tapped. setData stores the list, resets the state and calls init, which swaps the
 * first and last snapshot URLs, builds one stacked image view per item and starts fadeImg after 2
 * s. Each fadeImg call fades the top view out and updates count, realPos, the indicator and the
 * title; its end listener calls fadeImg for the next view, looping forever. Detaching stops the
 * chain through the remove flag, and reattaching resumes it.
 */
package com.pelvira.fitdisplay2.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.workoutSetup.VaWorkoutSetupActivity;
import com.pelvira.fitdisplay2.util.Helper;
import com.rd.PageIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Looks up container_view, indicatorView, indicatorViewGroup, description and textViewGroup by id
 * among its inflated children.
 */
public class FadeImageView extends RelativeLayout {
    public static final String TAG = "FadeImageView";
    private List<View> fadeArray = new ArrayList<>();
    /**
     * Duration in milliseconds of each fade animation.
     */
    private int fadetime = 2000;
    /**
     * Index into fadeArray of the view that is fading now; it wraps to 0 after the last view.
     */
    private int count = 0;
    /**
     * The current animator and handler are kept so that init and detach can cancel them.
     */
    private AnimatorSet animatorSet;
    private Handler handler;
    private PageIndicatorView indicatorView;
    private View indicatorViewGroup;
    private TextView description;
    private View textViewGroup;
    private Context ct;
    private int[] resource = {R.mipmap.va03, R.mipmap.va02, R.mipmap.va01};
    private String[] imgTextArry = {"Golden Gate Bridge", "Antelope Canyon", "New York City"};
    private String[] finishedArry = {"123123", "234234", "345345"};

    private List<FadeImageBean> dataList = new ArrayList<>();
    private String timeStamp;
    private ViewGroup container_view;
    /**
     * Set on detach and during setData; while it is true, fadeImg returns at once, which breaks
     * the animation chain.
     */
    private boolean remove;
    /**
     * dataList index of the picture being revealed, which the tap handler uses to choose the
     * workout id.
     */
    private int realPos;

    public FadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ct = context;
    }

    /**
     * Must run after the layout children exist, since the images are added to container_view.
     * Removing its old views first lets setData rebuild the slideshow.
     */
    public void init() {
        container_view = findViewById(R.id.container_view);
        if (container_view != null) {
            container_view.removeAllViews();
        }
        indicatorView = findViewById(R.id.indicatorView);
        indicatorViewGroup = findViewById(R.id.indicatorViewGroup);
        description = findViewById(R.id.description);
        textViewGroup = findViewById(R.id.textViewGroup);
        if (textViewGroup != null) {
            // Z values 1000 and 2000 keep the text and the indicator above every picture,
            // including the one that fadeImg lifts to Z 999.
            textViewGroup.setZ(1000);
        }
        if (indicatorViewGroup != null) {
            indicatorViewGroup.setZ(2000);
        }

        // Swap the snapshot URLs of the first and last items
        if (!dataList.isEmpty()) {
            // Because the views are stacked in reverse, this swap makes each visible picture match
            // the title that fadeImg shows. The beans are changed in place, so the caller's list
            // sees the swap too.
            FadeImageBean headBean = new FadeImageBean();
            FadeImageBean headBeanUrl = dataList.get(0);
            String headCacheOneUrl = dataList.get(0).getSnapshotUrl();
            headBeanUrl.setSnapshotUrl(dataList.get(dataList.size() - 1).getSnapshotUrl());
            FadeImageBean endBean = new FadeImageBean();
            FadeImageBean endBeanUrl = dataList.get(dataList.size() - 1);
            endBeanUrl.setSnapshotUrl(headCacheOneUrl);
            dataList.set(0, headBeanUrl);
            dataList.set(dataList.size() - 1, endBeanUrl);
            if (description != null) {
                description.setText(dataList.get(0).getTitle());
            }
            Helper.log(TAG, "-=-=-=-=-=-=-=-=222222222" + dataList.get(0).getTitle());
        }
        // One view per item, with Z equal to its index, so the last item is drawn on top.
        for (int i = 0; i < dataList.size(); i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(ct);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Helper.getScreenWidth(ct), Helper.dp2px(390, ct));
            imageView.setLayoutParams(layoutParams);
            fadeArray.add(imageView);
            imageView.setZ(i);
            imageView.setImageURI(dataList.get(i).getSnapshotUrl());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ApiHelper.isAvailable(ct)) {
                        Intent intent = new Intent(ct, VaWorkoutSetupActivity.class);
                        // Uses realPos rather than the loop index, so the id is that of the
                        // picture on display, whichever stacked view receives the touch.
                        intent.putExtra("id", dataList.get(realPos).getId());
                        ct.startActivity(intent);
                    } else {
                        // Without a connection, a full-screen popup appears instead. Close always
                        // dismisses it; Try dismisses it only once the connection is back. The
                        // dismiss listener opens the workout only if the connection is available
                        // at that moment.
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                        LayoutInflater inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View promptsView = inflater.inflate(R.layout.connecting_error_popup, null);
                        alertDialogBuilder.setView(promptsView);
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View tryBtn = promptsView.findViewById(R.id.try_btn);
                        View closeBtn = promptsView.findViewById(R.id.close_btn);
                        closeBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        tryBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ApiHelper.isAvailable(ct)) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        alertDialog.show();
                        // Set after show so they apply to the created window: -1 fills the screen,
                        // and color 0 is fully transparent.
                        alertDialog.getWindow().setLayout(-1, -1);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ViewGroup vvv = (ViewGroup) promptsView;
                        vvv.setPadding(0, 0, 0, 0);
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (ApiHelper.isAvailable(ct)) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(ct, VaWorkoutSetupActivity.class);
                                    intent.putExtra("id", dataList.get(realPos).getId());
                                    ct.startActivity(intent);
                                }
                            }
                        });
                    }
                }
            });
            container_view.addView(imageView, params);
        }

        // Reversed so that index 0 is the topmost view (highest Z), which is the first to fade.
        Collections.reverse(fadeArray);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animatorSet != null) {
            // Listeners are removed before end(), so the old animation's end callback cannot start
            // another fade chain on the old views.
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet.cancel();
        }
        // A single picture stays static. With two or more, the first fade starts after 2000 ms.
        if (dataList.size() > 1) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fadeImg(fadeArray.get(count));
                }
            }, 2000);
        }
        // Cleared last so that the delayed first fade and any later reattachment run normally.
        remove = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only after a detach has set remove, so a view that was never detached does not
        // start a second chain.
        if (remove && dataList.size() > 1 && count < fadeArray.size()) {
            remove = false;
            fadeImg(fadeArray.get(count));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before cancel, because cancel() also delivers onAnimationEnd, which advances count
        // and calls fadeImg. The flag makes that call return, so the chain stops until reattach
        // and then resumes from the next view.
        remove = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }


    private void fadeImg(View imageView) {
        if (remove) {
            return;
        }
        // Worked case with 3 items: count 0 reveals item 1 with indicator 1, count 1 reveals item
        // 2, and count 2 reveals item 0 with indicator 0.
        if (count + 1 == dataList.size()) {
            indicatorView.setSelected(0);
            if (description != null) {
                description.setText(dataList.get(0).getTitle());
            }
            realPos = 0;
        } else {
            indicatorView.setSelected(count + 1);
            // The view revealed is fadeArray[count + 1], which holds dataList index size - 2 -
            // count. The exception is the bottom view: after the swap it shows the last item's
            // URL, so the title comes from index count + 1.
            realPos = (count + 2 == dataList.size()) ? count + 1 : dataList.size() - 2 - count;
            if (description != null) {
                description.setText(dataList.get(realPos).getTitle());
            }
        }
        if (count == 0) {
            // At the start of a cycle, the bottom view, lifted to Z 999 during the previous wrap,
            // goes back to Z 0 and becomes opaque again.
            fadeArray.get(fadeArray.size() - 1).setZ(0);
            fadeArray.get(fadeArray.size() - 1).setAlpha(1f);
        } else {
            if (count == (fadeArray.size() - 1)) {
                // On the last step, the bottom view is lifted above all the others and every view
                // is made opaque. Fading it then reveals the original top view, so the cycle can
                // restart from count 0.
                fadeArray.get(fadeArray.size() - 1).setZ(999);
                resetAlpha();
            }
        }
        animatorSet = new AnimatorSet();
        // Keyframes 1, 0, 0 bring alpha to 0 at the middle keyframe and hold it there for the rest
        // of the run.
        ObjectAnimator fade = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f, 0f);
        animatorSet.setDuration(fadetime);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(fade);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Advances to the next view, or wraps count to 0 after the last one, so each fade
                // starts the next with no gap.
                if (count <= (fadeArray.size() - 2)) {
                    count++;
                    fadeImg(fadeArray.get(count));
                } else {
                    count = 0;
                    fadeImg(fadeArray.get(count));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    /**
     * Used on the wrap step so that the views faded during the cycle are visible again under the
     * lifted bottom view.
     */
    private void resetAlpha() {
        for (int i = 0; i < fadeArray.size(); i++) {
            fadeArray.get(i).setAlpha(1.0f);
        }
    }


    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    /**
     * Sets remove first, then resets count and fadeArray before init rebuilds the views. The list
     * is kept by reference, and init swaps URLs inside it.
     */
    public void setData(List<FadeImageBean> headImages) {
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        remove = true;
        dataList = headImages;
        fadeArray = new ArrayList<>();
        count = 0;
        init();
    }


    /**
     * Holds one slideshow item: picture URL, title, the id passed to the setup screen, and a
     * count.
     */
    public static class FadeImageBean {
        private String snapshotUrl;
        private String title;
        private String id;
        private int workoutCount;

        public String getSnapshotUrl() {
            return snapshotUrl;
        }

        public void setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getWorkoutCount() {
            return workoutCount;
        }

        public void setWorkoutCount(int workoutCount) {
            this.workoutCount = workoutCount;
        }
    }

}
