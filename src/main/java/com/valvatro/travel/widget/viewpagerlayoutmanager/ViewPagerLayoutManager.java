/*
 * Turns a vertical LinearLayoutManager into a one-page-at-a-time pager that reports page changes
 * to an OnViewPagerListener. The snap helper attaches together with the RecyclerView. The current
 * page is whichever view that helper would snap to. Scroll states bracket each gesture: the first
 * non-idle state records the starting page, and the return to idle compares the settled page with
 * it.
 */
package com.valvatro.travel.widget.viewpagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向整页翻页的 LayoutManager：PagerSnapHelper 让每次滑动停在整页上。
 * Scrolling that settles on another page reports onPageRelease for the page it started from, then
 * onPageSelected for the new one; onInitComplete comes once, after the first layout with items.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private boolean initComplete;
    private int startPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        this.onViewPagerListener = onViewPagerListener;
    }

    public OnViewPagerListener getOnViewPagerListener() {
        return onViewPagerListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // initComplete is never reset, so later layouts don't repeat the callback, and a listener
        // set after the first filled layout never receives it.
        if (!initComplete && getChildCount() > 0) {
            initComplete = true;
            if (onViewPagerListener != null) {
                onViewPagerListener.onInitComplete();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Dragging and settling are both non-idle; only the first of them records the start, the
        // page the gesture began on.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            //记下开始滑动时所在的页
            if (startPosition == RecyclerView.NO_POSITION) {
                startPosition = currentPosition();
            }
            return;
        }
        int position = currentPosition();
        int from = startPosition;
        // Cleared before any early return, so the next gesture records its own start.
        startPosition = RecyclerView.NO_POSITION;
        if (position == RecyclerView.NO_POSITION || position == from || onViewPagerListener == null) {
            return;
        }
        if (from != RecyclerView.NO_POSITION) {
            // Direction comes from comparing positions: settling from 3 on 4 calls
            // onPageRelease(true, 3) then onPageSelected(4, ...); a gesture whose start was
            // unknown skips the release.
            onViewPagerListener.onPageRelease(position > from, from);
        }
        onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }

    private int currentPosition() {
        View snapView = snapHelper.findSnapView(this);
        return snapView == null ? RecyclerView.NO_POSITION : getPosition(snapView);
    }
}
