/*
 * Switches the activity behind a context into and out of full-screen mode. Both public methods
 * first walk the context chain to find the hosting Activity. They then hide or show the support
 * action bar when there is one, and set or clear the window's full-screen flag. The two methods
 * undo each other; a context with no activity underneath makes either return without doing
 * anything.
 */
package com.valvatro.travel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Full-screen playback: hides the action bar and the status bar, and brings them back.
 */
public class NiceUtil {

    public static void hideActionBar(Context context) {
        Activity activity = activity(context);
        if (activity == null) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                // With animation turned off, the bar's hide takes effect at once instead of
                // animating out.
                ab.setShowHideAnimationEnabled(false);
                ab.hide();
            }
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showActionBar(Context context) {
        Activity activity = activity(context);
        if (activity == null) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.show();
            }
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static Activity activity(Context context) {
        // Unwraps one ContextWrapper layer per pass; reaching a base context that is neither an
        // Activity nor a wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
