/*
 * Stand-in for the Tencent live SDK's pusher: only the members this app calls. Each returns a
 * code, 0 for success.
 */
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePusher {
    int setRenderView(TXCloudVideoView view);

    int startCamera(boolean frontCamera);

    int startMicrophone();

    int stopCamera();

    int stopMicrophone();

    int startPush(String url);

    int stopPush();
}
