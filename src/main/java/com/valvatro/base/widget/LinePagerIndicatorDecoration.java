/*
 * Draws a row of page indicator lines under a horizontal list. getItemOffsets reserves a 16 dp
 * strip below each item. onDrawOver centres one 12 dp line per item in that strip, with 4 dp gaps,
 * and activePosition picks the line to draw dark from the first visible item. Nothing is drawn
 * when there are fewer than two items.
 */
package com.valvatro.base.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Page indicator for a horizontal, page-snapping RecyclerView: one short line per item, centred
 * below the items, with the line of the page in view drawn darker.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final int indicatorHeight = ConvertUtils.dp2px(16);
    private final int lineWidth = ConvertUtils.dp2px(12);
    private final int lineGap = ConvertUtils.dp2px(4);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicatorDecoration() {
        paint.setStrokeWidth(ConvertUtils.dp2px(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = indicatorHeight;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count <= 1) {
            return;
        }
        // Row width; e.g. 3 items give 3×12 + 2×4 = 44 dp, centred by starting at half the
        // remaining width.
        float total = count * lineWidth + (count - 1) * lineGap;
        float startX = (parent.getWidth() - total) / 2;
        // Vertical middle of the strip reserved at the bottom of the list.
        float y = parent.getHeight() - indicatorHeight / 2f;
        int active = activePosition(parent);
        for (int i = 0; i < count; i++) {
            float x = startX + i * (lineWidth + lineGap);
            paint.setColor(i == active ? 0xCC333333 : 0x33333333);
            c.drawLine(x, y, x + lineWidth, y, paint);
        }
    }

    private int activePosition(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            // Other layout managers give NO_POSITION, so no line matches and every line is drawn
            // faint.
            return RecyclerView.NO_POSITION;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(first);
        //第一页过半移出时，下一页算作当前页
        if (firstView != null && firstView.getRight() < parent.getWidth() / 2) {
            // E.g. on a 1080 px list, a first item whose right edge is at 400 px is more than half
            // gone, so the next item counts as current.
            return first + 1;
        }
        return first;
    }
}
