/*
 * Stand-in for the Mob SDK's context holder: only the members this app calls. getContext is the
 * context given to init, else the application (through utilcode's Utils).
 */
package com.mob;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class MobSDK {
    private static Context context;

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context != null ? context : Utils.getApp();
    }
}
