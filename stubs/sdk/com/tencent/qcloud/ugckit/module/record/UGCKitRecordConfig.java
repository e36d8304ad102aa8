/*
 * Stand-in for the short-video kit's record settings: only the members this app sets (durations
 * in milliseconds).
 */
package com.tencent.qcloud.ugckit.module.record;

public class UGCKitRecordConfig {
    private static final UGCKitRecordConfig INSTANCE = new UGCKitRecordConfig();

    public int mMinDuration;
    public int mMaxDuration;

    public static UGCKitRecordConfig getInstance() {
        return INSTANCE;
    }
}
