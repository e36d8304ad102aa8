/*
 * Stand-in for XPopup's AttachListPopupView: a white list of texts (each with its icon, if one is
 * given) placed next to atView. A tap dismisses the popup and hands the position and text to the
 * OnSelectListener. The list is built in code; custom layout ids are not read.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Builds a vertical LinearLayout of TextViews, one per entry of data. iconIds may be null or
 * shorter than data, and entries past its end get no icon. Each tap dismisses the popup before
 * onSelect is called.
 */
public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;
    private final int contentGravity;

    public AttachListPopupView(@NonNull Context context, String[] data, int[] iconIds,
                               OnSelectListener selectListener, int contentGravity) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
        this.contentGravity = contentGravity;
    }

    @Override
    protected View createContentView() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, dp(4), 0, dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        list.setBackground(background);
        list.setElevation(dp(4));
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setTextSize(15);
            item.setTextColor(0xFF333333);
            item.setGravity(contentGravity);
            item.setMinWidth(dp(110));
            item.setPadding(dp(16), dp(10), dp(16), dp(10));
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding(dp(8));
            }
            item.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return list;
    }
}
