/*
 * Stand-in for the short-video kit's result: only the fields this app reads (errorCode 0 is
 * success).
 */
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {
    public int errorCode;
    public String outputPath;
    public String descMsg;
}
