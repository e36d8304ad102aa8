package com.valvatro.base.manager;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open pages: pages push themselves when created, Back pops and finishes the top one,
 * and AppExit finishes them all.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes the top page that is still open; pages that finished on their own are dropped on
     * the way.
     */
    public void popActivity() {
        while (!activities.isEmpty()) {
            Activity top = activities.pop();
            if (!top.isFinishing() && !top.isDestroyed()) {
                top.finish();
                return;
            }
        }
    }

    /**
     * Leaves the app: every open page is finished.
     */
    public void AppExit(Context context) {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
