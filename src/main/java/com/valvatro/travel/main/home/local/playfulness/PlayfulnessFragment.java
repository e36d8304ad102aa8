/*
 * Lists videos for tab 1 with videoType 3 in a two-column staggered grid, loaded page by page
 * through VideoListPresenter. Every getPageList call passes videoType as a third argument. Refresh
 * sets pageNo back to 1 and load-more raises it by 1. getPageListSuccess and getPageListFailed
 * then use pageNo to replace or append the list. While one gesture's request is pending, the other
 * gesture is switched off.
 */
package com.valvatro.travel.main.home.local.playfulness;

import android.content.Intent;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.travel.adapter.VideoGridAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentPlayfulnessBinding;
import com.valvatro.travel.main.home.VideoListContacts;
import com.valvatro.travel.main.home.VideoListPresenter;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public class PlayfulnessFragment extends BaseFragment<VideoListPresenter> implements VideoListContacts.View {

    public static PlayfulnessFragment newInstance() {
        return new PlayfulnessFragment();
    }

    private FragmentPlayfulnessBinding mViewBinding;

    private VideoGridAdapter mAdapter;
    /**
     * Page of the pending or last request. The result callbacks branch on whether it is above 1.
     */
    private int pageNo = 1;
    private int videoTab = 1;
    /**
     * Fixed type value sent along with videoTab on every request.
     */
    private int videoType = 3;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentPlayfulnessBinding.inflate(getLayoutInflater());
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
        mPresenter.getPageList(pageNo,videoTab,videoType);
    }

    @Override
    protected void initEvent() {
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            // Load-more is off until page 1 comes back, so no load-more can raise pageNo
            // mid-refresh.
            mAdapter.setEnableLoadMore(false);
            pageNo = 1;
            mPresenter.getPageList(pageNo,videoTab,videoType);
        });

        mAdapter.setOnLoadMoreListener(() -> {
            // Refresh is off until this page's result or failure turns it back on.
            mViewBinding.refreshLayout.setEnabled(false);
            pageNo++;
            mPresenter.getPageList(pageNo,videoTab,videoType);
        }, mViewBinding.rl);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), PlayerListVPActivity.class);
            // The player receives the presenter's current request and mode with the tapped index.
            intent.putExtra("currentRequest",mPresenter.getRequest());
            intent.putExtra("mode",mPresenter.getMode());
            intent.putExtra("currentPlayIndex",position);
            startActivity(intent);
        });
    }

    @Override
    public void getPageListSuccess(List<VideoListResponse> pages) {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
            showTipMsg("刷新成功");
        }

        // For a later page, exactly Constants.PAGE_SIZE items keeps load-more open. Fewer, none or
        // null ends it after appending what arrived. Refresh is re-enabled in both cases.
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
            // A first page replaces the list and reopens load-more, which the refresh had closed.
            mAdapter.setNewData(pages);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getPageListFailed() {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
        }

        // A failure on page 1 leaves the existing list unchanged, and paging goes on after the
        // pages it holds.
        if (pageNo > 1) {
            // step back so a retry requests the same page again
            pageNo--;
            mAdapter.loadMoreFail();
            mViewBinding.refreshLayout.setEnabled(true);
        } else {
            // Derives pageNo as the ceiling of the shown item count over PAGE_SIZE, with a floor
            // of 1. 15 items with PAGE_SIZE 10 gives (15 + 9) / 10 = 2, so the next load-more asks
            // for page 3. An empty list gives 0, which max raises to 1.
            pageNo = Math.max(1, (mAdapter.getData().size() + Constants.PAGE_SIZE - 1) / Constants.PAGE_SIZE);
            mAdapter.setEnableLoadMore(true);
        }
    }
}
