/*
 * Process-wide singleton that remembers the most recently registered video player wrapper so other
 * code can fetch it or take it out of full screen. The instance is created lazily with
 * double-checked locking, and the last player is only replaced by the next setLastPlayer call.
 */
package com.valvatro.travel.tx.player.core;

import android.content.Context;

import com.valvatro.travel.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class PlayerManager {

    private static final String TAG = "PlayerManager";

    private static final int sMaxPlayerSize = 10;

    private Context mContext = MyApplication.getInstance().getApplicationContext();
    private Map<String, TXVodPlayerWrapper> mUrlPlayerMap = new HashMap<>();

    /**
     * volatile so that a thread passing the unlocked null check in getInstance never sees a partly
     * built instance.
     */
    private static volatile PlayerManager mInstance;

    private PlayerManager() {

    }

    public static PlayerManager getInstance() {
        if (mInstance == null) {
            synchronized (PlayerManager.class) {
                if (mInstance == null) {
                    mInstance = new PlayerManager();
                }
            }
        }

        return mInstance;
    }


    //<editor-fold defaultstate="collapsed" desc="lastPlayer">

    private TXVodPlayerWrapper lastTXVodPlayerWrapper;

    public void setLastPlayer(TXVodPlayerWrapper player) {
        lastTXVodPlayerWrapper = player;
    }

    public TXVodPlayerWrapper getLastTXVodPlayerWrapper() {
        return lastTXVodPlayerWrapper;
    }

    /**
     * Returns true only when it actually left full screen, so a back-press handler can consume the
     * event; returns false if no player was set or it is not full screen.
     */
    public boolean isNeedToExitFull() {
        if (lastTXVodPlayerWrapper != null) {
            if (lastTXVodPlayerWrapper.isFull()) {
                lastTXVodPlayerWrapper.exitFullScreen();
                return true;
            }
        }

        return false;
    }

    //</editor-fold>

}
