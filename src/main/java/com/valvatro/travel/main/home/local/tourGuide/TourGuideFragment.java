/*
 * Shows a two-column staggered grid of videos that the presenter loads page by page with tab 1 and
 * type 1, with pull-to-refresh and load-more. A refresh sets pageNo back to 1 and disables
 * load-more. A load-more bumps pageNo and disables refresh. The success and failure callbacks use
 * pageNo > 1 to choose between replacing and appending rows and to restore the disabled control.
 * Tapping a video starts the player with the presenter's request, mode and position.
 */
package com.valvatro.travel.main.home.local.tourGuide;

import android.content.Intent;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.travel.adapter.VideoGridAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentTourGuideBinding;
import com.valvatro.travel.main.home.VideoListContacts;
import com.valvatro.travel.main.home.VideoListPresenter;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public class TourGuideFragment extends BaseFragment<VideoListPresenter> implements VideoListContacts.View {

    private FragmentTourGuideBinding mViewBinding;
    /**
     * Page to request next: 1 initially and after refresh, plus one per load-more, minus one when
     * a later page fails.
     */
    private int pageNo = 1;
    private int videoTab = 1;
    private int videoType = 1;

    public static TourGuideFragment newInstance() {
        return new TourGuideFragment();
    }

    private VideoGridAdapter mAdapter;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentTourGuideBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        mViewBinding.rl.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new VideoGridAdapter(false);
        mAdapter.bindToRecyclerView(mViewBinding.rl);
    }

    @Override
    protected void initData() {
        // The first load asks for page 1, which makes getPageListSuccess replace the list.
        mPresenter.getPageList(pageNo, videoTab, videoType);
    }

    @Override
    protected void initEvent() {

        // 设置刷新
        mViewBinding.refreshLayout
                .setOnRefreshListener(
                        () -> {
                            // Load-more is disabled here and turned back on only when the page-1
                            // result arrives in getPageListSuccess.
                            mAdapter.setEnableLoadMore(false);
                            pageNo = 1;
                            mPresenter.getPageList(pageNo, videoTab, videoType);
                        });

        // 设置加载更多
        mAdapter.setOnLoadMoreListener(
                () -> {
                    // Refresh is locked while a later page loads and is unlocked in both callbacks
                    // when pageNo > 1.
                    mViewBinding.refreshLayout.setEnabled(false);
                    pageNo++;
                    mPresenter.getPageList(pageNo, videoTab, videoType);
                },
                mViewBinding.rl);
        mAdapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    Intent intent = new Intent(this.getActivity(), PlayerListVPActivity.class);
                    intent.putExtra("currentRequest", mPresenter.getRequest());
                    intent.putExtra("mode", mPresenter.getMode());
                    // The tapped position is passed along as the index to start playing from.
                    intent.putExtra("currentPlayIndex", position);
                    startActivity(intent);
                });
    }

    @Override
    public void getPageListSuccess(List<VideoListResponse> responseList) {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
            showTipMsg("刷新成功");
        }
        if (pageNo > 1) {
            // A null page, or a page whose size is not Constants.PAGE_SIZE, is treated as the last
            // page: its rows are appended and load-more ends. A full page is appended, and more
            // pages may follow.
            if (responseList == null || responseList.size() != Constants.PAGE_SIZE) {
                if (responseList != null) {
                    mAdapter.addData(responseList);
                }
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.addData(responseList);
                mAdapter.loadMoreComplete();
            }
            mViewBinding.refreshLayout.setEnabled(true);
        } else {
            // Page 1 replaces every row, so a refresh discards all pages loaded earlier.
            mAdapter.setNewData(responseList);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getPageListFailed() {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);

        }
        // When page 1 fails, nothing changes except that the refresh spinner stops.
        if (pageNo > 1) {
            // step back so a retry requests the same page again
            pageNo--;
            mAdapter.loadMoreFail();
            mViewBinding.refreshLayout.setEnabled(true);
        }
    }
}
