/*
 * Stand-in for XPopup's popup settings, as XPopup.Builder hands them to a popup: only the
 * settings this app sets that change what a popup in the activity's content does.
 */
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isClickThrough = false;
    public boolean autoOpenSoftInput = false;
    public View atView;
    public int offsetX;
    public int offsetY;
}
