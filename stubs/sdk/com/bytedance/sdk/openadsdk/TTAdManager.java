/*
 * Stand-in for the Pangle ad SDK's manager: only the members this app calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /**
     * The placeholder ads read nothing from the device, so there is no permission to ask for.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
