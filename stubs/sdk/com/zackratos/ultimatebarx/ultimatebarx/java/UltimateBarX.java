/*
 * Stand-in for UltimateBarX's Java entry point: only the members this app calls.
 * statusBarOnly(activity)...apply() lets the content draw under a status bar of the given colour
 * (transparent unless color is called), sets or clears the light (dark-icon) flag, and sets
 * fitsSystemWindows on the content view, which keeps it below the bar when fitWindow is true.
 */
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

public class UltimateBarX {
    private final FragmentActivity activity;
    private int color = Color.TRANSPARENT;
    private boolean fitWindow;
    private boolean light;

    private UltimateBarX(FragmentActivity activity) {
        this.activity = activity;
    }

    public static UltimateBarX statusBarOnly(FragmentActivity activity) {
        return new UltimateBarX(activity);
    }

    public UltimateBarX color(int color) {
        this.color = color;
        return this;
    }

    public UltimateBarX fitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
        return this;
    }

    public UltimateBarX light(boolean light) {
        this.light = light;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        ViewGroup content = window.findViewById(android.R.id.content);
        View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
        if (root != null) {
            root.setFitsSystemWindows(fitWindow);
            root.requestApplyInsets();
        }
    }
}
