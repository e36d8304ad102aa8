/*
 * Stand-in for XTabLayout's view: only the members this app calls. setupWithViewPager makes one
 * tab per page title; a tap on a tab selects its page and the tabs follow the pager's page. The
 * selected tab is bold, fully opaque and underlined; the others are faded.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedPosition = -1;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Every tab here has a fixed 16sp text, a 0.6 alpha when unselected and a 20dp by 3dp
     * underline in the text colour, and attrs only reach LinearLayout. XTabLayout instead styles
     * its tabs and indicator from its own xTab attributes.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        selectedPosition = -1;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(i);
            TextView view = tab.view;
            view.setText(adapter.getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
            view.setOnClickListener(v -> {
                if (tab.position == selectedPosition) {
                    for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                        listener.onTabReselected(tab);
                    }
                } else {
                    viewPager.setCurrentItem(tab.position);
                }
            });
            tabs.add(tab);
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(int position) {
        if (position == selectedPosition || position < 0 || position >= tabs.size()) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        for (Tab tab : tabs) {
            boolean selected = tab.position == position;
            tab.view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.view.setAlpha(selected ? 1f : 0.6f);
        }
        invalidate();
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (old >= 0) {
                listener.onTabUnselected(tabs.get(old));
            }
            listener.onTabSelected(tabs.get(position));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedPosition < 0 || selectedPosition >= getChildCount()) {
            return;
        }
        TextView view = tabs.get(selectedPosition).view;
        float density = getResources().getDisplayMetrics().density;
        float center = view.getLeft() + view.getWidth() / 2f;
        indicatorPaint.setColor(view.getCurrentTextColor());
        canvas.drawRect(center - 10 * density, getHeight() - 3 * density,
                center + 10 * density, getHeight(), indicatorPaint);
    }

    public class Tab {
        private final int position;
        private final TextView view;

        Tab(int position) {
            this.position = position;
            this.view = new TextView(getContext());
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
