/*
 * Shows the user's friends in a paged list with pull-to-refresh and load-more, and opens a private
 * chat when a row is tapped. initData asks the presenter for page 1, and later requests pass the
 * shared pageNo. The presenter answers through getFriendList or getFriendListFailed, which read
 * pageNo to tell a refresh from a load-more. Each gesture disables the other until its answer
 * arrives.
 */
package com.valvatro.travel.main.chat.friend;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentFriendBinding;
import com.valvatro.travel.model.response.FriendListResponse;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class FriendFragment extends BaseFragment<FriendPresenter> implements FriendContacts.View {

    private FragmentFriendBinding mViewBinding;
    /**
     * Page being requested or last loaded. It starts at 1, is reset by refresh, is incremented by
     * load-more and is rolled back when a load-more fails.
     */
    private int pageNo = 1;
    private BaseQuickAdapter<FriendListResponse,BaseViewHolder> mAdapter;

    public static FriendFragment newInstance() {
        return new FriendFragment();
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentFriendBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        mViewBinding.rl.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<FriendListResponse, BaseViewHolder>(R.layout.item_friend_chat){
            @Override
            protected void convert(BaseViewHolder helper, FriendListResponse item) {
                ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_name,item.getNickName());
            }
        };
        mAdapter.bindToRecyclerView(mViewBinding.rl);
    }

    @Override
    protected void initData() {
        mPresenter.getFriendList(pageNo);
    }

    @Override
    protected void initEvent() {
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            // Load-more is switched off while page 1 reloads, so scrolling to the end cannot fetch
            // page 2 against data that is about to be replaced.
            mAdapter.setEnableLoadMore(false);
            pageNo = 1;
            mPresenter.getFriendList(pageNo);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // Pull-to-refresh is disabled during load-more, so pageNo cannot be reset to 1 before
            // this page's answer arrives.
            mViewBinding.refreshLayout.setEnabled(false);
            pageNo++;
            mPresenter.getFriendList(pageNo);
        },mViewBinding.rl);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FriendListResponse item = (FriendListResponse) adapter.getItem(position);
            if (item!=null){
                String userId = String.valueOf(item.getUserId());
                if (!TextUtils.isEmpty(userId)){
                    RouteUtils.routeToConversationActivity(getActivity(), Conversation.ConversationType.PRIVATE,userId);
                }
            }
        });
    }

    @Override
    public void getFriendList(List<FriendListResponse> friendList) {
        if (mViewBinding.refreshLayout.isRefreshing()){
            mViewBinding.refreshLayout.setRefreshing(false);
            showTipMsg("刷新成功");
        }
        // Example: when page 2 returns exactly PAGE_SIZE items, more may exist and loading
        // completes normally; a shorter page or a null list ends load-more.
        if (pageNo > 1){
            //加载更多的情况
            if (friendList != null && friendList.size()==Constants.PAGE_SIZE){
                mAdapter.addData(friendList);
                mAdapter.loadMoreComplete();
            }else {
                if (friendList != null){
                    mAdapter.addData(friendList);
                }
                mAdapter.loadMoreEnd();
            }
            mViewBinding.refreshLayout.setEnabled(true);
        }else {
            // Page 1 replaces the whole list and turns load-more back on, because a refresh
            // switched it off.
            mAdapter.setNewData(friendList);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getFriendListFailed() {
        if (mViewBinding.refreshLayout.isRefreshing()){
            mViewBinding.refreshLayout.setRefreshing(false);
        }
        // This runs before the page check because a failed load-more would otherwise leave
        // pull-to-refresh disabled.
        mViewBinding.refreshLayout.setEnabled(true);
        if (pageNo > 1){
            // 回退页码，重试时重新请求失败的那一页
            pageNo--;
            // Example: a failed request for page 3 leaves pageNo at 2 and shows the retry footer,
            // and the retry increments it back to 3.
            mAdapter.loadMoreFail();
        }else {
            // the refresh turned load-more off
            mAdapter.setEnableLoadMore(true);
        }
    }
}
