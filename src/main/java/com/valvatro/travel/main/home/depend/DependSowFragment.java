/*
 * Shows a two-column staggered grid of videos that VideoListPresenter loads page by page, with
 * pull-to-refresh and load-more. Both listeners set pageNo and call getPageList. The presenter
 * answers through getPageListSuccess or getPageListFailed, which read the same pageNo to choose
 * between replacing and appending. Each gesture turns the other off until its result arrives, so
 * only one request changes pageNo at a time. Tapping a cell opens PlayerListVPActivity at that
 * position.
 */
package com.valvatro.travel.main.home.depend;

import android.content.Intent;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.travel.adapter.VideoGridAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentDependSowBinding;
import com.valvatro.travel.main.home.VideoListContacts;
import com.valvatro.travel.main.home.VideoListPresenter;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

public class DependSowFragment extends BaseFragment<VideoListPresenter> implements VideoListContacts.View{

    public static DependSowFragment newInstance() {
        return new DependSowFragment();
    }

    private FragmentDependSowBinding mViewBinding;

    private VideoGridAdapter mAdapter;
    /**
     * Page most recently requested, starting at 1. The result callbacks compare it with 1 to tell
     * a first page from a later one, so it must not change between a request and its result.
     */
    private int pageNo = 1;
    /**
     * Fixed tab value sent with every request from this screen.
     */
    private int videoTab = 2;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentDependSowBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        mViewBinding.rl.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new VideoGridAdapter();
        mAdapter.bindToRecyclerView(mViewBinding.rl);
    }

    @Override
    protected void initData() {
        // The first load asks for page 1.
        mPresenter.getPageList(pageNo,videoTab);
    }

    @Override
    protected void initEvent() {
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            // Load-more stays off until page 1's result arrives, so scrolling cannot raise pageNo
            // during a refresh.
            mAdapter.setEnableLoadMore(false);
            // Resetting to 1 makes the result take the first-page branch, which replaces the whole
            // list.
            pageNo = 1;
            mPresenter.getPageList(pageNo,videoTab);
        });

        mAdapter.setOnLoadMoreListener(() -> {
            // Refresh stays off until this page's result arrives, success or failure.
            mViewBinding.refreshLayout.setEnabled(false);
            pageNo++;
            mPresenter.getPageList(pageNo,videoTab);
        }, mViewBinding.rl);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), PlayerListVPActivity.class);
            // The player gets the presenter's current request and mode plus the tapped index, not
            // the item itself.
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

        // On a later page, a full page of Constants.PAGE_SIZE items means more may follow. A
        // short, empty or null page ends load-more. In both cases refresh is enabled again.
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
            // A first page from the initial load or a refresh replaces the list and turns
            // load-more back on after the refresh switched it off.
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
            // Rebuilds pageNo from the items still shown, as the ceiling of size over PAGE_SIZE
            // with a floor of 1. With PAGE_SIZE 10 and 25 items, (25 + 9) / 10 = 3, so the next
            // load-more asks for page 4. With no items the sum gives 0 and max raises it to 1.
            pageNo = Math.max(1, (mAdapter.getData().size() + Constants.PAGE_SIZE - 1) / Constants.PAGE_SIZE);
            mAdapter.setEnableLoadMore(true);
        }
    }
}
