/*
 * Stand-in for the short-video kit's toast helper: only the member this app calls; it hands on to
 * utilcode's ToastUtils.
 */
package com.tencent.qcloud.ugckit.utils;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {

    public static void toastLongMessage(String message) {
        ToastUtils.showLong(message);
    }
}
