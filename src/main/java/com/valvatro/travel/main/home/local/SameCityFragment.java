/*
 * Hosts three child fragments in a ViewPager with a tab strip above it, and itself loads no data.
 * Each fragment in tableFragments is paired by index with the title at the same index in
 * tableText, and both arrays go into one MyFragmentPagerAdapter. The empty initData and initEvent
 * overrides only fill the base class hooks.
 */
package com.valvatro.travel.main.home.local;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.adapter.MyFragmentPagerAdapter;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.databinding.FragmentSameCityBinding;
import com.valvatro.travel.main.home.local.playfulness.PlayfulnessFragment;
import com.valvatro.travel.main.home.local.scenicArea.ScenicAreaFragment;
import com.valvatro.travel.main.home.local.tourGuide.TourGuideFragment;

public class SameCityFragment extends BaseFragment<DefaultPresenter> implements DefaultContacts.View {

    public static SameCityFragment newInstance() {
        return new SameCityFragment();
    }

    private FragmentSameCityBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentSameCityBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    //显示列表
    private Fragment[] tableFragments;

    /**
     * Tab titles, matched by position to tableFragments, so both arrays must keep the same length
     * and order.
     */
    private final String[] tableText = {"探导游","探景区","探好玩"};

    private MyFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void initView() {
        tableFragments = new Fragment[]{TourGuideFragment.newInstance(),ScenicAreaFragment.newInstance(),
                PlayfulnessFragment.newInstance()};
        // The child fragment manager is used so the pages belong to this fragment rather than to
        // its activity.
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),tableFragments,tableText);
        mViewBinding.viewpager.setAdapter(fragmentPagerAdapter);
        // A limit of 3 is at least the two pages beside any page, so all three children stay alive
        // when switching tabs.
        mViewBinding.viewpager.setOffscreenPageLimit(3);
        // The tab strip takes its tabs from the pager's adapter, so it must be set up after
        // setAdapter.
        mViewBinding.tab.setupWithViewPager(mViewBinding.viewpager);
        mViewBinding.viewpager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
