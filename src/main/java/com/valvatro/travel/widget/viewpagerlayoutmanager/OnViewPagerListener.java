package com.valvatro.travel.widget.viewpagerlayoutmanager;

/**
 * Page events of {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {
    /**
     * The first layout with items is done.
     */
    void onInitComplete();

    /**
     * The page at position has been left; isNext is true when the user moved on to a later page.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * Scrolling has settled on the page at position; isBottom is true for the last page.
     */
    void onPageSelected(int position, boolean isBottom);
}
