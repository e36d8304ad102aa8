/*
 * Stand-in for the Pangle ad SDK's load type: only the member this app uses.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
