/*
 * Shows video search results in a two-column grid and pages through them as the user scrolls. A
 * SearchEvent with a keyword restarts at page 1 and asks the presenter for that page, which
 * answers through getSearchResult or getSearchResultFailed. The fields pageNo and currentKeyword
 * are the shared state: the load-more listener bumps pageNo and repeats the search with the stored
 * keyword, and the result callbacks read pageNo to decide between replacing the list and appending
 * to it. An event with no keyword empties the list and removes paging.
 */
package com.valvatro.travel.main.home.search.result.video;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.widget.BaseEmptyView;
import com.valvatro.travel.R;
import com.valvatro.travel.adapter.VideoSearchResultAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentSearchResultBinding;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.model.event.SearchEvent;
import com.valvatro.travel.model.response.VideoListResponse;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchVideoFragment extends BaseFragment<SearchVideoPresenter> implements SearchVideoContacts.View {

    private VideoSearchResultAdapter mResultAdapter;
    private FragmentSearchResultBinding mViewBinding;
    private int pageNo = 1;
    private String currentKeyword;

    public static SearchVideoFragment newInstance() {
        return new SearchVideoFragment();
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBinding = FragmentSearchResultBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mViewBinding.rl.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mResultAdapter = new VideoSearchResultAdapter(false);
        mResultAdapter.bindToRecyclerView(mViewBinding.rl);
        mResultAdapter.setEmptyView(new BaseEmptyView(getActivity(), R.drawable.qs_sousuo, ""));
    }

    @Override
    protected void initEvent() {
        setOpenEventBus(true);
        // Opens the player for just the tapped video, passing its id under the onlyOne extra; a
        // null item is ignored.
        mResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoListResponse listResponse = (VideoListResponse) adapter.getItem(position);
            if (listResponse != null) {
                Intent intent = new Intent(getActivity(), PlayerListVPActivity.class);
                intent.putExtra("onlyOne", listResponse.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getSearchResult(List<VideoListResponse> data) {
        // A later page that is null or not exactly Constants.PAGE_SIZE long is taken as the last
        // one: its items are still appended, then load-more is ended, while a full page leaves
        // paging open.
        if (pageNo > 1) {
            if (data == null || data.size() != Constants.PAGE_SIZE) {
                if (data != null) {
                    mResultAdapter.addData(data);
                }
                mResultAdapter.loadMoreEnd();
            } else {
                mResultAdapter.addData(data);
                mResultAdapter.loadMoreComplete();
            }
        } else {
            // Page 1 replaces whatever an earlier keyword left, and load-more is switched back on
            // because a previous search may have ended it with loadMoreEnd.
            mResultAdapter.setNewData(data);
            mResultAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getSearchResultFailed() {
        // A failed first page changes nothing, so the previous list stays on screen.
        if (pageNo > 1) {
            // roll back so that a retry requests the same page again
            pageNo--;
            mResultAdapter.loadMoreFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getKeyword())) {
            currentKeyword = event.getKeyword();
            // Resetting to 1 before the request makes the answer take the replace branch in
            // getSearchResult.
            pageNo = 1;
            mPresenter.doSearch(currentKeyword, pageNo);
            mResultAdapter.setOnLoadMoreListener(() -> {
                pageNo++;
                mPresenter.doSearch(currentKeyword, pageNo);
            }, mViewBinding.rl);
        } else {
            mResultAdapter.setNewData(null);
            currentKeyword = "";
            pageNo = 1;
            mResultAdapter.setOnLoadMoreListener(null, mViewBinding.rl);
        }
    }
}
