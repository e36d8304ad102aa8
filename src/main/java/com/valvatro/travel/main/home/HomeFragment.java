/*
 * Builds the home screen: a four-page pager of video feeds under a tab strip, a search button and
 * a "more" button that opens a bubble popup. initView creates the pages and the popup before
 * initEvent attaches listeners, so the popup exists before its button can open it. Each tab
 * selection is reported to the hosting MainActivity's Handler as message 1 or 2. Hidden-state
 * changes are passed on to every child page.
 */
package com.valvatro.travel.main.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.valvatro.base.adapter.MyFragmentPagerAdapter;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.databinding.FragmentHomeBinding;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.depend.DependSowFragment;
import com.valvatro.travel.main.home.follow.FollowFragment;
import com.valvatro.travel.main.home.local.SameCityFragment;
import com.valvatro.travel.main.home.recommend.RecommendFragment1;
import com.valvatro.travel.main.home.search.SearchActivity;
import com.valvatro.travel.widget.CustomBubbleAttachPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class HomeFragment extends BaseFragment<DefaultPresenter> implements DefaultContacts.View {

    private FragmentHomeBinding mViewBinding;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private Fragment[] tableFragments;
    /**
     * Titles are matched by index to tableFragments. Index 3 is the page the screen opens on and
     * the one the tab listener treats separately.
     */
    private final String[] tableText = new String[]{"同城","视播","关注","推荐"};
    private BasePopupView morePopup;
    public static HomeFragment newInstance(){
       return new HomeFragment();
    }
    /**
     * Returns the selected tab index, or -1 when the tab view is absent.
     */
    public int getTabSelection(){
        if (mViewBinding.tab!=null){
            return mViewBinding.tab.getSelectedTabPosition();
        }
        return -1;
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentHomeBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        tableFragments = new Fragment[]{SameCityFragment.newInstance(),
                DependSowFragment.newInstance(),
                FollowFragment.newInstance(),
                RecommendFragment1.newInstance()
        };
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),tableFragments,tableText);
        mViewBinding.viewpager.setAdapter(fragmentPagerAdapter);
        // With four pages, a limit of 4 keeps every feed alive, so switching tabs does not
        // recreate or reload any of them.
        mViewBinding.viewpager.setOffscreenPageLimit(4);
        mViewBinding.tab.setupWithViewPager(mViewBinding.viewpager);
        // The screen opens on the last page, index 3. Because setupWithViewPager has already run,
        // the tab strip follows this selection.
        mViewBinding.viewpager.setCurrentItem(3);
        initBubblePopup();
    }

    /**
     * Anchors the popup to the more button with no dimmed background. Arrow and corner sizes are
     * converted from dp to pixels for the screen density.
     */
    private void initBubblePopup() {
        morePopup = new XPopup.Builder(getContext())
                .atView(mViewBinding.btnMore)
                .hasShadowBg(false)
                .asCustom(new CustomBubbleAttachPopup(getActivity())
                        .setArrowHeight(XPopupUtils.dp2px(getContext(),10))
                        .setArrowWidth(XPopupUtils.dp2px(getContext(),10))
                        .setBubbleBgColor(Color.WHITE)
                        .setArrowRadius(XPopupUtils.dp2px(getContext(),3))
                        .setBubbleRadius(XPopupUtils.dp2px(getContext(),3)));
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns a pager index from 0 to 3, in the order of tableFragments.
     */
    public int getCurrentPagerIndex() {
        return mViewBinding.viewpager.getCurrentItem();
    }

    @Override
    protected void initEvent() {
        // The cast requires MainActivity as the host, and any other host throws ClassCastException
        // here. The handler is read once and reused by the tab listener.
        Handler handler = ((MainActivity)getActivity()).getHandler();
        mViewBinding.tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            // Only tab 3 sends what=1 and every other tab sends what=2, so the activity learns
            // only whether index 3 is showing.
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                //如果选中的是推荐
                if (tab.getPosition()==3){
                    if (null != handler){
                        //发送消息告知activity
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }else {
                    if (null != handler){
                        //发送消息告知activity
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        mViewBinding.btnMore.setOnClickListener(view -> {
            // The isShow check keeps a repeated tap from showing the popup again while it is
            // already open.
            if (morePopup!=null && !morePopup.isShow()) {
                morePopup.show();
            }
        });
        mViewBinding.btnSearch.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing this fragment does not call onHiddenChanged on its children, so each
        // page is told directly.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onHiddenChanged(hidden);
        }
    }
}
