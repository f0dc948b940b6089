/*
 * Stand-in for the Brightcove player SDK's VideoDisplayComponent (not served): what renders the video; here it only
 * gives the playback speed.
 */
package com.brightcove.player.display;

public class VideoDisplayComponent {

    public float getPlaybackSpeed() {
        return 1f;
    }

    public void release() {
    }
}
