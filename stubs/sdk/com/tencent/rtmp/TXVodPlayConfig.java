/*
 * Stand-in for the Tencent player SDK's play config: the app sets no option on it.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
