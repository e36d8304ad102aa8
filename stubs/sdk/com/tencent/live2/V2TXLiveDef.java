/*
 * Stand-in for the Tencent live SDK's definitions: only the members this app calls.
 */
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveMode {
        TXLiveMode_RTMP
    }
}
