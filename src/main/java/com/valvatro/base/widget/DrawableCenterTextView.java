/*
 * Centres a text view's icon and text together as one block. When a left or right compound
 * drawable is set, onDraw aligns the content to that side and measures text plus icon plus
 * padding. It then shifts the canvas by half the leftover width so the pair sits centred. Without
 * either drawable it draws as usual.
 */
package com.valvatro.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that draws its left (or right) compound drawable together with its text as one block
 * centred in the view, instead of the drawable sitting at the edge.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(@NonNull Context context) {
        super(context);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // The left drawable wins when both are set; top and bottom drawables are ignored.
        Drawable drawable = drawables[0] != null ? drawables[0] : drawables[2];
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        boolean left = drawables[0] != null;
        //文字和图标作为一个整体居中：先靠一边排版，再整体平移
        int gravity = Gravity.CENTER_VERTICAL | (left ? Gravity.LEFT : Gravity.RIGHT);
        if (getGravity() != gravity) {
            // Aligns the content to the drawable's side, so the shift below moves it from that
            // edge toward the centre.
            setGravity(gravity);
        }
        float bodyWidth = getPaint().measureText(getText().toString())
                + drawable.getBounds().width() + getCompoundDrawablePadding();
        // Half the free width. E.g. a 300 px content area and a 200 px body give 50 px, moved
        // right for a left icon and left for a right icon. Text wider than the area gives 0.
        float offset = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
        canvas.save();
        canvas.translate(left ? offset : -offset, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
