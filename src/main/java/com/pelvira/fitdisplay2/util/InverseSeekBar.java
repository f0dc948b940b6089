/*
 * Draws a standard ProgressBar mirrored left to right, so its progress grows from the right edge.
 */
package com.pelvira.fitdisplay2.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class InverseSeekBar extends ProgressBar {

	
	public InverseSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InverseSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InverseSeekBar(Context context) {
        super(context);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
       
    	canvas.save();

        float px = getWidth() / 2.0f;

        float py = getHeight() / 2.0f;

        // Rotating 180 degrees and then flipping the y axis about the centre cancels the vertical
        // flip and leaves only a horizontal mirror. Save and restore keep this transform from
        // affecting later drawing.
        canvas.rotate(180.0f, px, py);
        
        canvas.scale(1.0f, -1.0f, getWidth() / 2, getHeight() / 2);
   
       
        super.onDraw(canvas);
        
        canvas.restore();
       
        
    }
	
	
	
	
}
