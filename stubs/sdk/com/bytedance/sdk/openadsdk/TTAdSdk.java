/*
 * Stand-in for the Pangle ad SDK's entry point: only the member this app calls. There is no ad
 * service here; the manager hands out the placeholder ad loader.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
