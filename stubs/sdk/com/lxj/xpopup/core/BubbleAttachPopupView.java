/*
 * Stand-in for XPopup's BubbleAttachPopupView: only the members this app calls. The content sits
 * in a rounded bubble of the given colour whose arrow points at the builder's atView.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Wraps the content in a BubbleLayout before AttachPopupView places it, so the bubble, not the
 * bare content, is what gets moved next to atView. The arrow starts at x 0, pointing up. onPlaced
 * then moves it under atView's centre, clamped so its base clears the rounded corners. Padding of
 * arrowHeight is kept on the arrow's side.
 */
public abstract class BubbleAttachPopupView extends AttachPopupView {
    private int arrowWidth;
    private int arrowHeight;
    private int arrowRadius;
    private int bubbleRadius;
    private int bubbleBgColor = Color.WHITE;
    private BubbleLayout bubble;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        arrowWidth = dp(10);
        arrowHeight = dp(8);
        bubbleRadius = dp(6);
    }

    public BubbleAttachPopupView setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int arrowRadius) {
        this.arrowRadius = arrowRadius;
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
        return this;
    }

    public BubbleAttachPopupView setBubbleBgColor(int bubbleBgColor) {
        this.bubbleBgColor = bubbleBgColor;
        return this;
    }

    @Override
    protected View placeContent(View content) {
        bubble = new BubbleLayout(getContext());
        bubble.addView(content);
        bubble.setArrow(0, true);
        return super.placeContent(bubble);
    }

    @Override
    protected void onPlaced(int anchorCenterX, boolean below) {
        bubble.setArrow(anchorCenterX, below);
    }

    /** The bubble: a rounded body with the arrow on the side that faces atView. */
    private class BubbleLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path arrow = new Path();
        private int arrowX;
        private boolean arrowUp;

        BubbleLayout(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void setArrow(int x, boolean up) {
            if (arrowX == x && arrowUp == up && getPaddingTop() + getPaddingBottom() == arrowHeight) {
                return;
            }
            arrowX = x;
            arrowUp = up;
            setPadding(0, up ? arrowHeight : 0, 0, up ? 0 : arrowHeight);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(bubbleBgColor);
            paint.setPathEffect(null);
            float top = arrowUp ? arrowHeight : 0;
            float bottom = getHeight() - (arrowUp ? 0 : arrowHeight);
            canvas.drawRoundRect(new RectF(0, top, getWidth(), bottom), bubbleRadius, bubbleRadius, paint);
            float x = Math.max(bubbleRadius + arrowWidth / 2f,
                    Math.min(arrowX, getWidth() - bubbleRadius - arrowWidth / 2f));
            arrow.reset();
            if (arrowUp) {
                arrow.moveTo(x - arrowWidth / 2f, top + 1);
                arrow.lineTo(x, 0);
                arrow.lineTo(x + arrowWidth / 2f, top + 1);
            } else {
                arrow.moveTo(x - arrowWidth / 2f, bottom - 1);
                arrow.lineTo(x, getHeight());
                arrow.lineTo(x + arrowWidth / 2f, bottom - 1);
            }
            arrow.close();
            paint.setPathEffect(arrowRadius > 0 ? new CornerPathEffect(arrowRadius) : null);
            canvas.drawPath(arrow, paint);
            super.onDraw(canvas);
        }
    }
}
