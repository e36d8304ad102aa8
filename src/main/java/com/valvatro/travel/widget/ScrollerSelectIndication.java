/*
 * Turns each child added to the row into a selectable tab, selected by its index at click time.
 * selectedPosition starts at 0, so the first child looks selected from the start without any
 * callback being made.
 */
package com.valvatro.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 底部横向选项条：子 View（布局里的文字项）从左到右为第 0、1…项。点击一项即选中它，
 * 选中项不透明、其余半透明，并回调其位置；点击已选中的项不再回调。
 */
public class ScrollerSelectIndication extends LinearLayout {
    private OnPageSelectListener onPageSelectListener;
    private int selectedPosition;

    public void setOnPageSelectListener(OnPageSelectListener onPageSelectListener) {
        this.onPageSelectListener = onPageSelectListener;
    }

    public ScrollerSelectIndication(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ScrollerSelectIndication(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ScrollerSelectIndication(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The index is looked up when the click happens, not when the child is added.
        child.setOnClickListener(v -> select(indexOfChild(v)));
        // Re-run on every addition, so a new child gets the half-transparent look, or full opacity
        // if it lands at the selected index.
        showSelected();
    }

    private void select(int position) {
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        showSelected();
        if (onPageSelectListener != null) {
            onPageSelectListener.onPageSelect(position);
        }
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == selectedPosition);
            child.setAlpha(i == selectedPosition ? 1f : 0.5f);
        }
    }

    public interface OnPageSelectListener {
        void onPageSelect(int position);
    }
}
