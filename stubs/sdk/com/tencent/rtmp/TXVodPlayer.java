/*
 * Stand-in for the Tencent VOD player: there is no decoder or renderer, so it only keeps the
 * playing state and the clock. startPlay/startVodPlay remember the URL and play; while playing it
 * posts PLAY_EVT_PLAY_BEGIN (2004) once, then every second PLAY_EVT_PLAY_PROGRESS (2005) with the
 * progress and duration keys, and a net status with the video size, to the listener on the main
 * thread. Duration and size are read with MediaMetadataRetriever for local files; they are 0 for
 * network URLs.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private String url;
    private boolean loop;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean begun;
    private int renderMode;
    private long positionMs;
    private long durationMs;
    private int videoWidth;
    private int videoHeight;
    private long lastTickAt;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * false: startVodPlay only loads the URL, and resume starts it.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public int startPlay(String url) {
        return start(url);
    }

    public int startVodPlay(String url) {
        return start(url);
    }

    /**
     * Both start methods come here, so a subclass may override one and call the other.
     */
    private int start(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        handler.removeCallbacks(tick);
        this.url = url;
        positionMs = 0;
        begun = false;
        readMediaInfo(url);
        playing = false;
        if (autoPlay) {
            play();
        }
        return 0;
    }

    private void readMediaInfo(String url) {
        durationMs = 0;
        videoWidth = 0;
        videoHeight = 0;
        if (!url.startsWith("/") && !url.startsWith("file:")) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url.startsWith("file:") ? url.substring("file://".length()) : url);
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // not a readable media file: duration and size stay unknown (0)
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void play() {
        playing = true;
        lastTickAt = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (url != null && !playing) {
            play();
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        handler.removeCallbacks(tick);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(int seconds) {
        positionMs = Math.max(0, seconds * 1000L);
        if (durationMs > 0) {
            positionMs = Math.min(positionMs, durationMs);
        }
    }

    private void tick() {
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        positionMs += now - lastTickAt;
        lastTickAt = now;
        if (durationMs > 0 && positionMs >= durationMs) {
            if (loop) {
                positionMs %= durationMs;
            } else {
                positionMs = durationMs;
                playing = false;
            }
        }
        if (listener != null) {
            if (!begun) {
                begun = true;
                listener.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                if (url == null) {
                    return; // stopped by the listener
                }
            }
            Bundle progress = new Bundle();
            progress.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) (positionMs / 1000));
            progress.putInt(TXLiveConstants.EVT_PLAY_DURATION, (int) (durationMs / 1000));
            progress.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) positionMs);
            progress.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
            listener.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
            Bundle status = new Bundle();
            status.putInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH, videoWidth);
            status.putInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT, videoHeight);
            listener.onNetStatus(this, status);
        }
        // a listener may have paused or stopped the player
        if (playing) {
            handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
        }
    }
}
