/*
 * Stand-in for CoCo's CoCoAdapter: only the members this app calls. The callback of one CoCo
 * request; both methods run on the main thread, and the default onFailed logs the failure.
 */
package com.qw.photo.callback;

import android.util.Log;

public abstract class CoCoAdapter<T> {

    public void onSuccess(T result) {
    }

    public void onFailed(Exception exception) {
        Log.w("CoCo", "request failed", exception);
    }
}
