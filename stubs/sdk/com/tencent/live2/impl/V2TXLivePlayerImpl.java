/*
 * Stand-in for the Tencent live player: there is no live-streaming cloud or decoder here, so every
 * call succeeds (0) and does nothing else; the render view keeps its placeholder.
 */
package com.tencent.live2.impl;

import android.content.Context;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return 0;
    }

    @Override
    public int startLivePlay(String url) {
        return 0;
    }

    @Override
    public int stopPlay() {
        return 0;
    }
}
