/*
 * One on-demand player per video item: preloads the item's URL, starts, pauses, resumes, seeks and
 * stops it, hands its progress events to the item's seek bar, and lets the item's view switch to
 * and from full screen. PH is the screen height that the views compare cover heights against.
 */
package com.valvatro.travel.tx.player.core;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.valvatro.travel.tx.player.MyTXVodPlayer;

public class TXVodPlayerWrapper implements ITXVodPlayListener {

    public static int PH = ScreenUtils.getScreenHeight();

    private final MyTXVodPlayer mVodPlayer;

    private String mUrl;

    private ISeekBarChangeListener mVodChangeListener;

    private FullPlayChangeListener mFullPlayChangeListener;

    public TXVodPlayerWrapper(Context context) {
        mVodPlayer = new MyTXVodPlayer(context);
        mVodPlayer.setLoop(true);
        mVodPlayer.setVodListener(this);
    }

    /**
     * Loads the URL without playing it; resumePlay starts it.
     */
    public void preStartPlay(String url) {
        mUrl = url;
        mVodPlayer.setAutoPlay(false);
        mVodPlayer.startPlay(url);
    }

    public void setPlayerView(TXCloudVideoView view) {
        mVodPlayer.setPlayerView(view);
    }

    public MyTXVodPlayer getVodPlayer() {
        return mVodPlayer;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Plays from where it stands, unless the play callback refuses.
     */
    public void resumePlay() {
        if (mVodPlayer.enablePlay()) {
            mVodPlayer.resume();
        }
    }

    public void pausePlay() {
        mVodPlayer.pause();
    }

    public void stopPlay() {
        mVodPlayer.stopPlay(true);
    }

    /**
     * Stops and loads the same URL again, so a later resumePlay plays it from the start.
     */
    public void stopForPlaying() {
        mVodPlayer.stopPlay(true);
        if (mUrl != null) {
            mVodPlayer.startVodPlay(mUrl);
        }
    }

    public void seekTo(int seconds) {
        mVodPlayer.seek(seconds);
    }

    public boolean isPlaying() {
        return mVodPlayer.isPlaying();
    }

    public void setVodChangeListener(ISeekBarChangeListener listener) {
        mVodChangeListener = listener;
    }

    public void setFullPlayChangeListener(FullPlayChangeListener listener) {
        mFullPlayChangeListener = listener;
    }

    public boolean isFull() {
        return mFullPlayChangeListener != null && mFullPlayChangeListener.isFull();
    }

    public void enterFullScreen() {
        if (mFullPlayChangeListener != null) {
            mFullPlayChangeListener.enterFullScreen();
        }
    }

    public void exitFullScreen() {
        if (mFullPlayChangeListener != null) {
            mFullPlayChangeListener.exitFullScreen();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && mVodChangeListener != null) {
            mVodChangeListener.seekbarChanged(param);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    public interface ISeekBarChangeListener {
        void seekbarChanged(Bundle bundle);
    }

    public interface FullPlayChangeListener {
        boolean isFull();

        void enterFullScreen();

        void exitFullScreen();
    }
}
