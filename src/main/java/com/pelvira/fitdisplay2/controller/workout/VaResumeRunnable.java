/*
 * Restores the video screen's state when the activity resumes. The video view is re-applied at the
 * shared static position and left either paused or playing. When isVod() is false, the progress
 * line view is rebuilt from scratch, and its previous line type and settings are carried over.
 */
package com.pelvira.fitdisplay2.controller.workout;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.controller.AppApplication;
import com.pelvira.fitdisplay2.view.VaLine;

class VaResumeRunnable implements Runnable {
    final VaActivity vaActivity;

    VaResumeRunnable(final VaActivity vaActivity) {
        this.vaActivity = vaActivity;
    }

    @Override
    public void run() {
        if (vaActivity.mVaManager != null) {
            // The player follows the manager's state, so a paused session stays paused at
            // sCurrentPosition instead of starting playback.
            if (vaActivity.mVaManager.isPaused()) {
                vaActivity.pauseBrightcoveView(vaActivity.brightcoveVideoView, VaActivity.sCurrentPosition);
            } else {
                vaActivity.startBrightcoveView(vaActivity.brightcoveVideoView, VaActivity.sCurrentPosition);
            }
        }

        if (!vaActivity.isVod()) {
            // The line type is read before the old view is removed, because the newly inflated
            // VaLine would not otherwise keep it.
            VaLine.LineType lineType = vaActivity.mVaLine.getLineType();
            // The static position is reset to 0 before the new line is created, so the rebuilt
            // line does not inherit the old position.
            VaLine.setCurrentPosition(0);
            vaActivity.mVaLineContainer.removeAllViews();
            vaActivity.mVaLineView = (ViewGroup) LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.view_va_line, vaActivity.mVaLineContainer, false);
            vaActivity.mVaLineContainer.addView(vaActivity.mVaLineView);
            vaActivity.mVaLine = vaActivity.mVaLineView.findViewById(R.id.vaLine);
            vaActivity.mVaLine.setTotalDuration(vaActivity.mDuration);
            vaActivity.mVaLine.setLevel(vaActivity.mLevel);
            vaActivity.mVaLine.setLineType(lineType);
            vaActivity.mVaLine.setCourseId(VaActivity.sCourseId);
        }
    }
}
