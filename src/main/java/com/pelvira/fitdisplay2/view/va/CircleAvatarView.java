/*
 * Draws a round avatar: a colored ring stroked just inside the view's edge, with a bitmap scaled
 * to a circle inside that ring. setCircleColor stores a color resource ID that onDraw resolves on
 * every pass. setImageUrl fills the bitmap field either at once from a placeholder or later from a
 * Volley image request. Every path that changes the field calls invalidate so onDraw repaints, and
 * all instances share one lazily created request queue.
 */
package com.pelvira.fitdisplay2.view.va;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.bitmap.JSBitmapCache;
import com.pelvira.fitdisplay2.util.bitmap.JSBitmapUtils;

public class CircleAvatarView extends View {
    private Bitmap bitmap;
    private Paint paint;
    private Context context;
    private int circleColor;
    /**
     * Created on the first image request from the application context, then reused by every
     * instance, so all avatars send their requests through one queue.
     */
    private static RequestQueue sRequestQueue;

    public CircleAvatarView(Context context) {
        this(context,null);
    }

    public CircleAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // One stroke-style paint serves both the ring and the bitmap draw.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        initAvatar(context,attrs);
    }

    private void initAvatar(Context context, AttributeSet attrs) {
        //set backgroundTransparent
        setBackgroundColor(0);
    }

    /**
     * Only prepares the paint for the ring and does not draw. circleColor is resolved as a color
     * resource ID, so setCircleColor must have supplied one before the first draw. The 2dp stroke
     * is the same inset onDraw uses.
     */
    private void drawCircle() {
        paint.setColor(getContext().getColor(circleColor));
        paint.setStrokeWidth(Helper.dp2px(2,context));
    }

    public void setImageUrl(String profileImageUrl, Bitmap placeholderImage) {
        getBitmapFromUrl(profileImageUrl,placeholderImage);
    }
    /**
     * Expects a color resource ID, not a color value; the resolved color takes effect on the next
     * draw.
     */
    public void setCircleColor(int colorResId){
        circleColor = colorResId;
        invalidate();
    }

    private void getBitmapFromUrl(String profileImageUrl, Bitmap placeholderImage) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(AppApplication.getContext());
        }
        RequestQueue requestQueue = sRequestQueue;
        ImageLoader mImageLoader = new ImageLoader(requestQueue, new JSBitmapCache());
        // A null or empty URL never starts a request: the given placeholder is shown, or the
        // bundled default profile image when there is no placeholder.
        if(TextUtils.isEmpty(profileImageUrl)){
            if(placeholderImage == null){
                bitmap =JSBitmapUtils.getBitmapFromResources(context.getDrawable(R.mipmap.profile_default));
            }else{
                bitmap = placeholderImage ;
            }
            invalidate();
        }else{
            mImageLoader.get(profileImageUrl, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley can call this first with isImmediate true and a null bitmap when the
                    // image is not cached, then again once it loads. onDraw skips a null bitmap,
                    // so the first call leaves only the ring showing.
                    bitmap = response.getBitmap();
                    invalidate();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed load uses the same fallback as the empty-URL case.
                    if(placeholderImage != null){
                        bitmap = placeholderImage;
                    }else{
                        bitmap = JSBitmapUtils.getBitmapFromResources(context.getDrawable(R.mipmap.profile_default));
                    }
                    invalidate();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the width alone, so the drawing fits a square whose side is the
        // width. For example, with width 100 and 2dp = 4px, the ring has radius 46 around (50,50),
        // and the image is scaled to (50 - 8) * 2 = 84px and drawn at (8,8), so it reaches 92.
        int  radius=getWidth()/2;
        drawCircle();
        canvas.drawCircle(radius,radius,radius-Helper.dp2px(2,context),paint);
        if(bitmap != null){
            // image sits inside the ring, inset by twice the stroke width on each side
            bitmap = JSBitmapUtils.getZoomCircleBitmap(bitmap,(radius-Helper.dp2px(2,context)*2)*2,(radius-Helper.dp2px(2,context)*2)*2);
            canvas.drawBitmap(bitmap,Helper.dp2px(2,context)*2,Helper.dp2px(2,context)*2,paint);
        }
        super.onDraw(canvas);
    }
}
