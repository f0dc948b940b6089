/*
 * Places two avatar circles on the bottom edge of a RelativeLayout and slides them sideways to
 * show progress along a line. A larger blue-ringed avatar shows the current result, and a smaller
 * gray-ringed one shows a previous result. Both avatars are created only when the stored user
 * profile parses; otherwise every public method does nothing. Callers set the avatar URLs, may
 * hide the previous avatar, and call startAnimation with the line's pixel length and start and end
 * ratios for each avatar.
 */
package com.pelvira.fitdisplay2.view.va;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;

public class RaceLineView extends RelativeLayout {
    CircleAvatarView currentMeView;
    CircleAvatarView previousMeView;
    /**
     * Never assigned here, so it reaches the avatars as null, and they then use their default
     * profile image for empty URLs and failed loads.
     */
    private Bitmap placeholderImage;

    public RaceLineView(Context context) {
        this(context,null);
    }

    public RaceLineView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RaceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }


    private void initLayout() {
        Gson gson= new Gson();
        // Decrypts and parses the stored "userData". A null result skips building both avatars and
        // leaves their fields null.
        ProfileData profileData = gson.fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
        if(profileData!=null){
            int sizeBig = Helper.dp2px(50,getContext());
            currentMeView=new CircleAvatarView(getContext());
            currentMeView.setCircleColor(R.color.base_blue);
            // The empty URL shows the fallback image at once, before any real avatar URL arrives.
            currentMeView.setImageUrl("",placeholderImage);
            LayoutParams layoutParams = new LayoutParams(sizeBig, sizeBig);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            currentMeView.setLayoutParams(layoutParams);
            addView(currentMeView);
            int sizeSmall = Helper.dp2px(40,getContext());
            // Added second, so it is drawn over the current avatar where they overlap. Both start
            // at the left edge, this one inset by 5dp.
            previousMeView=new CircleAvatarView(this.getContext());
            previousMeView.setCircleColor(R.color.gray_a0a0a0);
            previousMeView.setImageUrl("",placeholderImage);
            LayoutParams layoutParams1 =new LayoutParams(sizeSmall,sizeSmall);
            layoutParams1.addRule(ALIGN_PARENT_BOTTOM,TRUE);
            layoutParams1.setMarginStart(Helper.dp2px(5,getContext()));
            previousMeView.setLayoutParams(layoutParams1);
            addView(previousMeView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After RelativeLayout has measured its children, each child is measured again with this
        // layout's own specs, which replaces the measurement super.onMeasure gave it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    /**
     * The ratios are fractions of lineLength, and each avatar is animated on its own only if it
     * exists.
     */
    public void startAnimation(int lineLength, double starXRatio, double endXRatio, double previousStartXRatio, double previousEndXRatio) {
        if(currentMeView != null){
            setCircleAvatarAnimation(currentMeView,lineLength,starXRatio,endXRatio);
        }
        if(previousMeView !=null){
            setCircleAvatarAnimation(previousMeView,lineLength,previousStartXRatio,previousEndXRatio);
        }
    }

    private void setCircleAvatarAnimation(CircleAvatarView circleAvatarView, int lineLength, double startRatio, double endRatio) {
        // An end ratio of zero or less leaves the avatar where it is. For example, lineLength 600
        // with startRatio 0.25 and endRatio 0.5 moves x from 150 to 300 px over 1000 ms, slowing
        // toward the end.
        if(endRatio>0){
            ValueAnimator animator=ValueAnimator.ofFloat((float) (startRatio*lineLength), (float) (endRatio*lineLength));
            animator.setDuration(1000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                float value= (float) animation.getAnimatedValue();
                Helper.log("RaceLineView","value = "+String.valueOf(value));
                // setX places the avatar's left edge in this layout's coordinates, so the animated
                // value marks the left edge, not the center.
                circleAvatarView.setX(value);
                invalidate();
            });
            animator.start();
        }
    }

    /**
     * The URL is loaded by CircleAvatarView; a null or empty value falls back to the default
     * image.
     */
    public void setCurrentAvatar(String avatar) {
        if(currentMeView!=null){
            currentMeView.setImageUrl(avatar,placeholderImage);
        }
    }

    public void setPreviousAvatar(String avatar) {
        if(previousMeView!=null){
            previousMeView.setImageUrl(avatar,placeholderImage);
        }
    }

    /**
     * GONE also takes the avatar out of layout, and no method here makes it visible again.
     */
    public void setPreviousAvatarGone() {
        if(previousMeView !=null){
            previousMeView.setVisibility(GONE);
        }
    }

}
