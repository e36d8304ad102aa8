/*
 * Shows paged user results for the keyword that SearchPresenter broadcasts. onEvent resets to page
 * 1, asks SearchPersonPresenter for it and installs a load-more listener that raises pageNo.
 * Results return through getSearchResult, which replaces the list for page 1 and appends for later
 * pages. Follow buttons send the row position to the presenter, and changeFollowStatus flips that
 * row only after the server confirms. The event handler, the load-more listener and the result
 * callbacks all share pageNo and currentKeyword.
 */
package com.valvatro.travel.main.home.search.result.person;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.base.widget.BaseEmptyView;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentSearchResultBinding;
import com.valvatro.travel.model.event.SearchEvent;
import com.valvatro.travel.model.response.SearchPersonResponse;
import com.valvatro.travel.utils.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPersonFragment extends BaseFragment<SearchPersonPresenter> implements SearchPersonContacts.View {

    private FragmentSearchResultBinding mViewBinding;

    private BaseQuickAdapter<SearchPersonResponse, BaseViewHolder> mResultAdapter;

    //当前页码
    private int pageNo = 1;

    /**
     * Keyword reused by every load-more request; it is replaced on each SearchEvent and emptied
     * when an event carries no keyword.
     */
    private String currentKeyword;

    public static SearchPersonFragment newInstance() {
        return new SearchPersonFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBinding = FragmentSearchResultBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mViewBinding.rl.setLayoutManager(new LinearLayoutManager(getActivity()));
        mResultAdapter = new BaseQuickAdapter<SearchPersonResponse, BaseViewHolder>(R.layout.item_search_person) {
            @Override
            protected void convert(BaseViewHolder helper, SearchPersonResponse item) {
                ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_name,item.getNickName()).setText(R.id.tv_id,"账户ID:"+item.getTravelId());
                TextView tvFollow = helper.getView(R.id.btn_follow);
                // The button shows the current state, and a tap requests the opposite: a followed
                // row sends false, any other row sends true.
                if (item.isFollow()) {
                    tvFollow.setText("已关注");
                    tvFollow.setTextColor(Color.BLACK);
                    tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_333333_stroke));
                    // getUserId is a String parsed at tap time; a non-numeric id throws
                    // NumberFormatException here.
                    tvFollow.setOnClickListener(v -> mPresenter.changeFollowStatus(Long.parseLong(item.getUserId()),false,helper.getLayoutPosition()));
                } else {
                    tvFollow.setText("关注");
                    tvFollow.setTextColor(Color.WHITE);
                    tvFollow.setBackground(getResources().getDrawable(R.drawable.shape_f85032_5));
                    tvFollow.setOnClickListener(v -> mPresenter.changeFollowStatus(Long.parseLong(item.getUserId()),true,helper.getLayoutPosition()));
                }
            }
        };
        mResultAdapter.bindToRecyclerView(mViewBinding.rl);
        // Shown whenever the list is empty, for example when page 1 returns no rows or the results
        // were cleared.
        mResultAdapter.setEmptyView(new BaseEmptyView(getActivity(), R.drawable.qs_sousuo,""));
    }

    @Override
    protected void initEvent() {
        setOpenEventBus(true);
        mResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchPersonResponse response = (SearchPersonResponse) adapter.getItem(position);
            if(response != null){
                CommonUtil.showPersonalPage(getActivity(),response.getUserId());
            }
        });
    }

    @Override
    public void getSearchResult(List<SearchPersonResponse> list) {
        if (pageNo > 1) {
            // A full page means more rows may exist, so load-more stays on; a shorter or null page
            // ends it. With a page size of 20, a page of 20 rows keeps loading, while 7 rows are
            // appended and the list end is shown.
            if (list != null && list.size() == Constants.PAGE_SIZE) {
                mResultAdapter.addData(list);
                mResultAdapter.loadMoreComplete();
            } else {
                if (list != null) {
                    mResultAdapter.addData(list);
                }
                mResultAdapter.loadMoreEnd();
            }
        } else {
            // Page 1 replaces the list, even with null, and turns load-more back on in case
            // loadMoreEnd switched it off during an earlier search.
            mResultAdapter.setNewData(list);
            mResultAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getSearchResultFailed() {
        // A failed first page changes nothing, so the previous results stay on screen.
        if (pageNo > 1) {
            // step back so a retry requests the same page again
            pageNo--;
            mResultAdapter.loadMoreFail();
        }
    }

    @Override
    public void changeFollowStatus(long followUserId, boolean status, int followPosition) {
        // The list may have been cleared or replaced since the tap: only a row at followPosition
        // that still shows the same user changes.
        SearchPersonResponse response = mResultAdapter.getItem(followPosition);
        if (response == null || !String.valueOf(followUserId).equals(response.getUserId())) {
            return;
        }
        // Updates the item in place; notifyItemChanged rebinds the row, so convert redraws the
        // button and attaches the listener for the opposite action.
        response.setFollow(status);
        mResultAdapter.notifyItemChanged(followPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getKeyword())) {
            currentKeyword = event.getKeyword();
            // Each new keyword starts again from page 1, whatever page the last search reached.
            pageNo = 1;
            mPresenter.doSearch(currentKeyword, pageNo);
            // The listener reads the fields when it runs, so it always uses the latest keyword and
            // page even though it is reinstalled for each event.
            mResultAdapter.setOnLoadMoreListener(() -> {
                pageNo++;
                mPresenter.doSearch(currentKeyword, pageNo);
            }, mViewBinding.rl);
        } else {
            // An event without a keyword clears the results, resets paging and detaches load-more,
            // so no stale page can be requested.
            mResultAdapter.setNewData(null);
            currentKeyword = "";
            pageNo = 1;
            mResultAdapter.setOnLoadMoreListener(null, mViewBinding.rl);
        }
    }

}
