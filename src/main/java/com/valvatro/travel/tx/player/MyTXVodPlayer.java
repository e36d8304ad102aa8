/*
 * Extends TXVodPlayer so that an optional PlayCallback hears every start, resume, pause and stop
 * as a playing flag. The callback can also veto playback through enablePlay. Render-mode calls
 * that would repeat the current mode are skipped.
 */
package com.valvatro.travel.tx.player;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayer;

public class MyTXVodPlayer extends TXVodPlayer {
    private PlayCallback playCallback;
    private int currentMode;

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    public void removeCallback() {
        this.playCallback = null;
    }

    public MyTXVodPlayer(Context context) {
        super(context);
    }

    @Override
    public void resume() {
        super.resume();
        if (playCallback != null) {
            playCallback.onPlayStatusChange(true);
        }
    }

    /**
     * The callback is told playing=true before startVodPlay runs, so it fires even when the start
     * returns an error code.
     */
    public int startPlay(String url) {
        if (playCallback != null) {
            playCallback.onPlayStatusChange(true);
        }
        return super.startVodPlay(url);
    }

    @Override
    public void pause() {
        super.pause();
        if (playCallback != null) {
            playCallback.onPlayStatusChange(false);
        }
    }

    @Override
    public int stopPlay(boolean isNeedClearLastImg) {
        if (playCallback != null) {
            playCallback.onPlayStatusChange(false);
        }
        return super.stopPlay(isNeedClearLastImg);
    }

    @Override
    public void setRenderMode(int renderMode) {
        // currentMode starts at 0, so a first call with mode 0 never reaches the base player.
        if (currentMode != renderMode) {
            super.setRenderMode(renderMode);
        }
        currentMode = renderMode;
    }

    public boolean enablePlay() {
        // With no callback attached, playback is always allowed.
        return playCallback != null ? playCallback.enablePlay() : true;
    }

    public interface PlayCallback {
        void onPlayStatusChange(boolean isPlaying);

        default boolean enablePlay() {
            return true;
        }
    }
}
