/*
 * Stand-in for the Brightcove player SDK's EventType (not served): the events the app listens to.
 */
package com.brightcove.player.event;

public final class EventType {

    public static final String DID_PLAY = "didPlay";
    public static final String PROGRESS = "progress";
    public static final String COMPLETED = "completed";
    public static final String VIDEO_SIZE_KNOWN = "videoSizeKnown";

    private EventType() {
    }
}
