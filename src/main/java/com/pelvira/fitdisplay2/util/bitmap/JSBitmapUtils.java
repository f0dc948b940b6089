/*
 * Converts drawables to bitmaps and cuts bitmaps into circles for round images.
 */
package com.pelvira.fitdisplay2.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class JSBitmapUtils {

    public static Bitmap getBitmapFromResources(Drawable drawable) {
        // A bitmap drawable hands back its own bitmap, not a copy, so drawing into the result
        // changes the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as plain colors, report -1. Clamping to 1 renders
        // them as a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // the bitmap scaled to width x height and cut to the circle inside
    public static Bitmap getZoomCircleBitmap(Bitmap bitmap, int width, int height) {
        // Clamping to 1 keeps both createScaledBitmap and createBitmap from rejecting a zero size.
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is half the shorter side. A 100x60 output holds a circle of radius 30
        // centered at (50, 30), and the area outside it stays transparent.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        return output;
    }
}
