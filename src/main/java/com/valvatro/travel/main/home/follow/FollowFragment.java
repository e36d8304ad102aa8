/*
 * Shows a two-column staggered video grid for tab 3 through VideoListPresenter, but only while
 * LoginUserInfo reports a logged-in user. The initial load, refresh and load-more all skip the
 * request when no one is logged in. A LoginSuccessEvent from the event bus then reloads from page
 * 1. The results come back to getPageListSuccess or getPageListFailed, which use pageNo to replace
 * or append. Refresh and load-more each turn the other off until their result returns.
 */
package com.valvatro.travel.main.home.follow;

import android.content.Intent;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.travel.adapter.VideoGridAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentFollowBinding;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.home.VideoListContacts;
import com.valvatro.travel.main.home.VideoListPresenter;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.model.event.LoginSuccessEvent;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends BaseFragment<VideoListPresenter> implements VideoListContacts.View {

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    private FragmentFollowBinding mViewBinding;

    private VideoGridAdapter mAdapter;
    /**
     * Last page requested. It is shared by the listeners, the login handler and both result
     * callbacks.
     */
    private int pageNo = 1;
    private int videoTab = 3;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentFollowBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        mViewBinding.rl.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new VideoGridAdapter(false);
        mAdapter.bindToRecyclerView(mViewBinding.rl);
    }

    @Override
    protected void initData() {
        // With no login nothing is requested and the grid stays empty until a login event arrives
        // or a refresh runs after login.
        if (!LoginUserInfo.isLogin()){
            return;
        }
        mPresenter.getPageList(pageNo,videoTab);
    }

    @Override
    protected void initEvent() {
        // Turns on the base fragment's event bus so that onEvent below receives LoginSuccessEvent.
        setOpenEventBus(true);
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            if (!LoginUserInfo.isLogin()){
                // No request will return to stop the spinner, so it is stopped here.
                mViewBinding.refreshLayout.setRefreshing(false);
                return;
            }
            // Load-more is switched off so scrolling cannot raise pageNo while page 1 is on its
            // way.
            mAdapter.setEnableLoadMore(false);
            pageNo = 1;
            mPresenter.getPageList(pageNo,videoTab);
        });

        mAdapter.setOnLoadMoreListener(() -> {
            if (!LoginUserInfo.isLogin()){
                // When logged out, this returns without a request, leaving pageNo and the refresh
                // control as they were.
                return;
            }
            // Refresh stays off until this page's result or failure re-enables it.
            mViewBinding.refreshLayout.setEnabled(false);
            pageNo++;
            mPresenter.getPageList(pageNo,videoTab);
        }, mViewBinding.rl);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), PlayerListVPActivity.class);
            intent.putExtra("currentRequest",mPresenter.getRequest());
            intent.putExtra("mode",mPresenter.getMode());
            intent.putExtra("currentPlayIndex",position);
            startActivity(intent);
        });
    }

    /**
     * Runs on the main thread. Resetting to page 1 sends the result through the first-page branch
     * of getPageListSuccess, which replaces whatever list was shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event){
        pageNo = 1;
        mPresenter.getPageList(pageNo,videoTab);
    }

    @Override
    public void getPageListSuccess(List<VideoListResponse> pages) {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
            showTipMsg("刷新成功");
        }

        // A full page keeps load-more open. A short, empty or null page ends it, adding any items
        // it has.
        if (pageNo > 1){
            if (pages != null && pages.size() == Constants.PAGE_SIZE) {
                mAdapter.addData(pages);
                mAdapter.loadMoreComplete();
            } else {
                if (pages != null)
                    mAdapter.addData(pages);
                mAdapter.loadMoreEnd();
            }

            mViewBinding.refreshLayout.setEnabled(true);
        }else{
            // A first page replaces the list and turns load-more back on after a refresh disabled
            // it.
            mAdapter.setNewData(pages);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getPageListFailed() {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
        }

        // A failure on page 1 leaves the current list as it is, and paging goes on after the
        // pages it holds.
        if (pageNo > 1) {
            // step back so a retry requests the same page again
            pageNo--;
            mAdapter.loadMoreFail();
            mViewBinding.refreshLayout.setEnabled(true);
        } else {
            // The page count is the ceiling of the items shown over PAGE_SIZE, at least 1. For
            // example, 20 items with PAGE_SIZE 10 gives (20 + 9) / 10 = 2, and no items gives 0,
            // raised to 1.
            pageNo = Math.max(1, (mAdapter.getData().size() + Constants.PAGE_SIZE - 1) / Constants.PAGE_SIZE);
            mAdapter.setEnableLoadMore(true);
        }
    }
}
