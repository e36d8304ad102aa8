/*
 * Hosts a two-page chat screen: the IM library's conversation list and the friend list, shown in a
 * pager with a tab strip bound to it. The base fragment calls initChildViewBinding before
 * initView, so the binding field is set before the pages are wired.
 */
package com.valvatro.travel.main.chat;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.adapter.MyFragmentPagerAdapter;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.travel.databinding.FragmentTravelChatBinding;
import com.valvatro.travel.main.chat.friend.FriendFragment;

import io.rong.imkit.conversationlist.ConversationListFragment;

public class TravelChatFragment extends BaseFragment<DefaultPresenter> implements DefaultContacts.View {

    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private Fragment[] tableFragments;
    /**
     * Tab titles are matched by index to tableFragments, so both arrays must keep the same length
     * and order for the pager adapter.
     */
    private final String[] tableText = new String[]{"消息", "旅友"};
    private ConversationListFragment conversationListFragment;
    private FragmentTravelChatBinding mViewBinding;

    public static TravelChatFragment newInstance() {
        return new TravelChatFragment();
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentTravelChatBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        // Page order here fixes tab order: index 0 is the conversation list and index 1 is the
        // friend list.
        tableFragments = new Fragment[]{conversationListFragment = new ConversationListFragment(), FriendFragment.newInstance()};
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), tableFragments, tableText);
        mViewBinding.viewpager.setAdapter(fragmentPagerAdapter);
        // With only two pages, a limit of 2 keeps both alive while switching tabs, so neither is
        // rebuilt and the friend list keeps its loaded pages.
        mViewBinding.viewpager.setOffscreenPageLimit(2);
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
