/*
 * Stand-in for the Tencent live SDK's player: only the members this app calls. Each returns a
 * code, 0 for success.
 */
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePlayer {
    int setRenderView(TXCloudVideoView view);

    int startLivePlay(String url);

    int stopPlay();
}
