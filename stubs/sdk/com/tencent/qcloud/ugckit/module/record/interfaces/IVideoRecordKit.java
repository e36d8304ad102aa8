/*
 * Stand-in for the short-video kit's recorder interface: only the listener this app implements.
 */
package com.tencent.qcloud.ugckit.module.record.interfaces;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoRecordKit {

    interface OnRecordListener {
        void onRecordCanceled();

        void onRecordCompleted(UGCKitResult result);
    }
}
