/*
 * Shows one user's videos for one tab as a paged three-column grid of covers with play counts.
 * initData reads the user id and tab that newInstance stored in the arguments and asks
 * VideoListPresenter for page 1; the adapter's load-more callback asks for each next page. The
 * presenter answers through getPageListSuccess or getPageListFailed, which use pageNo to choose
 * between replacing and appending. A PersonalVideRefreshEvent for the same tab reloads page 1, and
 * tapping a cover opens PlayerListVPActivity at that position.
 */
package com.valvatro.travel.main.mine.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.base.widget.GridSpacingItemDecoration;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentMineVideoListBinding;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.model.event.PersonalVideRefreshEvent;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的视频列表
 */
public class MineVideoListFragment extends BaseFragment<VideoListPresenter> implements VideoListContacts.View {


    private FragmentMineVideoListBinding mViewBinding;
    private BaseQuickAdapter<VideoListResponse, BaseViewHolder> mAdapter;

    private String userId;
    /**
     * -1 means no tab was given; every load path checks for it and then sends no request.
     */
    private int personalTab = -1;
    /**
     * Page most recently requested. It is changed before each request because getPageListSuccess
     * reads it to decide between replacing and appending.
     */
    private int pageNo = 1;


    public static MineVideoListFragment newInstance(String userId, int personalTab) {
        MineVideoListFragment fragment = new MineVideoListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        arguments.putInt("personalTab", personalTab);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBinding = FragmentMineVideoListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mViewBinding.rl.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mViewBinding.rl.addItemDecoration(new GridSpacingItemDecoration(3, 2, false));
        mAdapter = new BaseQuickAdapter<VideoListResponse, BaseViewHolder>(R.layout.item_mine_works_layout) {
            @Override
            protected void convert(BaseViewHolder helper, VideoListResponse item) {
                ImageLoaderUtil.loadImage(mContext, item.getCoverPhotoUrl(), helper.getView(R.id.iv_cover));
                // Appending an empty string makes the play count text, so the CharSequence
                // overload of setText is used.
                helper.setText(R.id.dt_like_count, item.getPlayerNum() + "");
                DrawableTextView dtLikeCount = helper.getView(R.id.dt_like_count);
                dtLikeCount.setLeftDrawable(R.drawable.ic_baseline_play_circle_outline_24);
            }
        };
        mAdapter.bindToRecyclerView(mViewBinding.rl);
    }

    @Override
    protected void initData() {
        userId = getArguments().getString("userId");
        personalTab = getArguments().getInt("personalTab", -1);
        // With a missing user id or tab no request is made and the grid stays empty.
        if (!TextUtils.isEmpty(userId) && personalTab != -1) {
            mPresenter.personalList(userId, personalTab, pageNo);
        }
    }

    @Override
    protected void initEvent() {
        setOpenEventBus(true);
        mAdapter.setOnLoadMoreListener(() -> {
            if (!TextUtils.isEmpty(userId) && personalTab != -1) {
                // Advanced before the call, so after page 1 the first scroll to the end requests
                // page 2.
                pageNo++;
                mPresenter.personalList(userId, personalTab, pageNo);
            }
        }, mViewBinding.rl);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), PlayerListVPActivity.class);
            // The presenter reuses one request object, so this passes the user, tab and page of
            // the latest load.
            intent.putExtra("currentRequest", mPresenter.getRequest());
            intent.putExtra("mode", mPresenter.getMode());
            intent.putExtra("currentPlayIndex", position);
            startActivity(intent);
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonalVideRefreshEvent event) {
        // The event names a tab, and fragments for other tabs ignore it; ReleaseVideoActivity
        // posts tab 0 after publishing.
        if (event.getPersonalTab() != personalTab) {
            return;
        }
        if (!TextUtils.isEmpty(userId) && personalTab != -1) {
            // Back to page 1 so the response replaces the list instead of being appended.
            pageNo = 1;
            mPresenter.personalList(userId, personalTab, pageNo);
        }
    }


    @Override
    public void getPageListSuccess(List<VideoListResponse> responseList) {
        if (pageNo > 1) {
            // A full page means more may follow. A shorter page, such as 4 items when PAGE_SIZE is
            // larger, or a null list, is the last: its items are appended and loadMoreEnd stops
            // further requests.
            if (responseList != null && responseList.size() == Constants.PAGE_SIZE) {
                mAdapter.addData(responseList);
                mAdapter.loadMoreComplete();
            } else {
                if (responseList != null) {
                    mAdapter.addData(responseList);
                }
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.setNewData(responseList);
            // Re-enables loading so a list that reached its end before a refresh can page again.
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getPageListFailed() {
        if (pageNo > 1) {
            // the retry increments the page again
            pageNo--;
            mAdapter.loadMoreFail();
        }
    }
}
