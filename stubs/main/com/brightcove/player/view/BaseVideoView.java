/*
 * Stand-in for the Brightcove player SDK's BaseVideoView (not served): a video view that plays its video on a clock
 * (no decoding) and emits the events the app listens to: VIDEO_SIZE_KNOWN and DID_PLAY on start, PROGRESS every
 * 500 ms while playing, COMPLETED when the position reaches the video's Video.Fields.DURATION (if it has one). An HLS
 * video learns its duration from its playlist: the sum of its segments' #EXTINF lengths.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays on a wall clock instead of a decoder. The position is the stored position plus the uptime
 * since the last anchor, scaled by the display's playback speed. Each read adds that to
 * mPositionMs and resets the anchor. start and seekTo re-anchor the clock, and pause freezes the
 * position. The progress runnable on the main looper stops itself once it emits COMPLETED. If the
 * playlist cannot be read or parsed, the duration stays unset and COMPLETED never fires.
 */
public class BaseVideoView extends FrameLayout {

    private static final long PROGRESS_INTERVAL_MS = 500;
    /** Frame size of the stand-in stream. */
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;

    private final EventEmitter mEventEmitter = new EventEmitter();
    private final Analytics mAnalytics = new Analytics();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SurfaceView mRenderView;
    private final VideoDisplayComponent mVideoDisplay;
    private MediaController mMediaController;

    private Video mVideo;
    private boolean mPlaying;
    private boolean mSizeKnown;
    private long mPositionMs;
    private long mAnchorUptimeMs;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            long position = currentPositionMs();
            long duration = durationMs();
            if (duration > 0 && position >= duration) {
                mPositionMs = duration;
                mPlaying = false;
                mEventEmitter.emit(EventType.COMPLETED, null);
                return;
            }
            Map<String, Object> properties = new HashMap<>();
            properties.put("playheadPosition", (int) position);
            properties.put("duration", (int) duration);
            mEventEmitter.emit(EventType.PROGRESS, properties);
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRenderView = new SurfaceView(context);
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoDisplay = createVideoDisplay(context);
    }

    protected VideoDisplayComponent createVideoDisplay(Context context) {
        return new VideoDisplayComponent();
    }

    public void add(Video video) {
        mVideo = video;
        if (video.getProperties().get(Video.Fields.DELIVERY_TYPE) == DeliveryType.HLS) {
            readPlaylist(video);
        }
    }

    // the playlist is read off the main thread; the duration is set on it
    private void readPlaylist(final Video video) {
        final String url = String.valueOf(video.getProperties().get(Video.Fields.URL));
        new Thread(new Runnable() {
            @Override
            public void run() {
                double seconds = 0;
                try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(),
                        StandardCharsets.UTF_8))) {
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        if (line.startsWith("#EXTINF:")) {
                            int comma = line.indexOf(',');
                            seconds += Double.parseDouble(line.substring(8, comma < 0 ? line.length() : comma));
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    return;
                }
                final long durationMs = (long) (seconds * 1000);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        video.getProperties().put(Video.Fields.DURATION, durationMs);
                    }
                });
            }
        }, "video-playlist").start();
    }

    public void start() {
        if (mVideo == null || mPlaying) {
            return;
        }
        mAnchorUptimeMs = SystemClock.uptimeMillis();
        mPlaying = true;
        if (!mSizeKnown) {
            mSizeKnown = true;
            Map<String, Object> size = new HashMap<>();
            size.put("width", VIDEO_WIDTH);
            size.put("height", VIDEO_HEIGHT);
            mEventEmitter.emit(EventType.VIDEO_SIZE_KNOWN, size);
        }
        mEventEmitter.emit(EventType.DID_PLAY, null);
        mHandler.postDelayed(mProgress, PROGRESS_INTERVAL_MS);
    }

    public void pause() {
        if (!mPlaying) {
            return;
        }
        mPositionMs = currentPositionMs();
        mPlaying = false;
        mHandler.removeCallbacks(mProgress);
    }

    public void seekTo(int positionMs) {
        mPositionMs = Math.max(0, positionMs);
        mAnchorUptimeMs = SystemClock.uptimeMillis();
    }

    public int getCurrentPosition() {
        return (int) currentPositionMs();
    }

    public EventEmitter getEventEmitter() {
        return mEventEmitter;
    }

    public Analytics getAnalytics() {
        return mAnalytics;
    }

    public SurfaceView getRenderView() {
        return mRenderView;
    }

    public VideoDisplayComponent getVideoDisplay() {
        return mVideoDisplay;
    }

    public void setMediaController(MediaController mediaController) {
        mMediaController = mediaController;
    }

    /** Captions are not rendered by the stand-in. */
    public void setupClosedCaptioningRendering() {
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        mVideoDisplay.release();
        super.onDetachedFromWindow();
    }

    private long currentPositionMs() {
        if (!mPlaying) {
            return mPositionMs;
        }
        long now = SystemClock.uptimeMillis();
        // At speed 1.5, 400 ms of uptime since the anchor moves the position on by 600 ms.
        mPositionMs += (long) ((now - mAnchorUptimeMs) * mVideoDisplay.getPlaybackSpeed());
        mAnchorUptimeMs = now;
        return mPositionMs;
    }

    private long durationMs() {
        Object duration = mVideo.getProperties().get(Video.Fields.DURATION);
        return duration instanceof Number ? ((Number) duration).longValue() : 0;
    }
}
