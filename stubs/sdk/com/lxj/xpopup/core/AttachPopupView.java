/*
 * Stand-in for XPopup's AttachPopupView: a popup placed next to the builder's atView, below it
 * when there is room and above it otherwise, its left edge at atView's (moved by offsetX) or its
 * right edge at atView's where it would leave the screen; offsetY is the gap to atView.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View placeContent(View content) {
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        return content;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View atView = popupInfo.atView;
        if (atView == null || popupContent == null) {
            return;
        }
        int[] self = new int[2];
        int[] anchor = new int[2];
        getLocationInWindow(self);
        atView.getLocationInWindow(anchor);
        int atX = anchor[0] - self[0];
        int atY = anchor[1] - self[1];
        int width = popupContent.getWidth();
        int height = popupContent.getHeight();

        int x = atX + popupInfo.offsetX;
        if (x + width > getWidth()) {
            x = atX + atView.getWidth() - width;
        }
        x = Math.max(0, Math.min(x, getWidth() - width));
        int belowY = atY + atView.getHeight() + popupInfo.offsetY;
        int aboveY = atY - height - popupInfo.offsetY;
        boolean below = belowY + height <= getHeight() || aboveY < 0;
        popupContent.setTranslationX(x);
        popupContent.setTranslationY(below ? belowY : aboveY);
        onPlaced(atX + atView.getWidth() / 2 - x, below);
    }

    /** Tells a subclass where atView's centre lies along the content and on which side it is. */
    protected void onPlaced(int anchorCenterX, boolean below) {
    }
}
