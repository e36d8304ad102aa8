/*
 * Text view whose left compound drawable can be swapped by resource id while the top, right and
 * bottom ones are kept.
 */
package com.valvatro.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * TextView whose left compound drawable can be swapped by resource id; the other three compound
 * drawables are kept.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(@NonNull Context context) {
        super(context);
    }

    public DrawableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLeftDrawable(@DrawableRes int resId) {
        // Resource id 0 removes the left drawable instead of loading one.
        Drawable left = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        Drawable[] drawables = getCompoundDrawables();
        // Intrinsic bounds size every non-null drawable to its own size, including the three
        // passed back unchanged.
        setCompoundDrawablesWithIntrinsicBounds(left, drawables[1], drawables[2], drawables[3]);
    }
}
