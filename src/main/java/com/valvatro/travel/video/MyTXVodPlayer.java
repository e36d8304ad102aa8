/*
 * Wraps the base VOD player so that each start, resume, pause and stop also reports a playing flag
 * to one optional PlayCallback set through setPlayCallback. startPlay and stopPlay notify before
 * delegating, while resume and pause notify after, and startPlay reports true whatever code the
 * base call returns. With no callback set the player behaves like the base one.
 */
package com.valvatro.travel.video;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayer;

public class MyTXVodPlayer extends TXVodPlayer {
    private PlayCallback playCallback;

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    public interface PlayCallback {
        void onPlayStatusChange(boolean isPlaying);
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

    @Override
    public int startPlay(String url) {
        if (playCallback != null) {
            playCallback.onPlayStatusChange(true);
        }
        return super.startPlay(url);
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
}
