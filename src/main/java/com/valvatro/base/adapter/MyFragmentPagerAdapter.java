/*
 * Serves a fixed set of pages to a ViewPager from two arrays kept as given. Page n returns
 * fragment n and title n. The page count comes only from the fragment array's length, so the
 * titles array needs at least as many entries as there are fragments.
 */
package com.valvatro.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] tableText;
    private Fragment tableFragments[];
    public MyFragmentPagerAdapter(FragmentManager fragmentManager, Fragment[] fragment, String[] titles) {
        // 自定义构造方法 传入 FragmentManager，Fragment数组和标题数组
        super(fragmentManager);
        this.tableFragments = fragment;
        this.tableText = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return tableFragments[position];
    }

    @Override
    public int getCount() {
        return tableFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tableText[position];
    }
}
