/*
 * Stand-in for ShareSDK's entry point: only the member this app calls.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
