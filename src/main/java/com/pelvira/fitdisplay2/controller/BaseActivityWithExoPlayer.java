package com.pelvira.fitdisplay2.controller;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

// a screen that plays its video in a Brightcove ExoPlayer view (bound by the subclass)
public class BaseActivityWithExoPlayer extends BaseActivity {

    public BrightcoveExoPlayerVideoView brightcoveVideoView;

    @Override
    protected void onDestroy() {
        if (brightcoveVideoView != null) {
            brightcoveVideoView.pause();
        }
        super.onDestroy();
    }
}
