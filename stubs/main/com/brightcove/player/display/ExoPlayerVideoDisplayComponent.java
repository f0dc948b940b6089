/*
 * Stand-in for the Brightcove player SDK's ExoPlayerVideoDisplayComponent (not served): holds an ExoPlayer (served)
 * that receives the playback parameters the app sets; its speed sets the pace of the stand-in playback.
 */
package com.brightcove.player.display;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

public class ExoPlayerVideoDisplayComponent extends VideoDisplayComponent {

    private final Context mContext;
    private ExoPlayer mExoPlayer;

    public ExoPlayerVideoDisplayComponent(Context context) {
        mContext = context;
    }

    public ExoPlayer getExoPlayer() {
        if (mExoPlayer == null) {
            mExoPlayer = new ExoPlayer.Builder(mContext).build();
        }
        return mExoPlayer;
    }

    @Override
    public float getPlaybackSpeed() {
        return mExoPlayer == null ? 1f : mExoPlayer.getPlaybackParameters().speed;
    }

    @Override
    public void release() {
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }
}
