/*
 * Hosts the search box, a short list of recent keywords and a tabbed pager of video and user
 * results. A search starts from the search button or a history row and goes to
 * SearchPresenter.doSearch, which stores the keyword, refreshes the history list and broadcasts
 * the keyword to the result fragments. This activity only switches visibility between the history
 * list and the result area, and clearing the input switches back. initView must build
 * mHistoryAdapter before initData runs, because the presenter's reply writes into it.
 */
package com.valvatro.travel.main.home.search;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.adapter.MyFragmentPagerAdapter;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.KeyBoardUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivitySearchBinding;
import com.valvatro.travel.main.home.search.result.person.SearchPersonFragment;
import com.valvatro.travel.main.home.search.result.video.SearchVideoFragment;
import com.valvatro.travel.model.entity.SearchHistoryEntity;

import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContacts.View {

    private ActivitySearchBinding mViewBinding;

    /**
     * Tab titles, matched by index with tableFragments: position 0 is videos and 1 is users.
     */
    private final String[] tableText = new String[]{"视频", "用户"};

    private Fragment[] tableFragments;

    private MyFragmentPagerAdapter fragmentPagerAdapter;

    private BaseQuickAdapter<SearchHistoryEntity, BaseViewHolder> mHistoryAdapter;

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBinding = ActivitySearchBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        hideTitle();
        mViewBinding.rlHistory.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new BaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(R.layout.item_search_history) {
            @Override
            protected void convert(BaseViewHolder helper, SearchHistoryEntity item) {
                helper.setText(R.id.tv, item.getKeyWord());
                helper.getView(R.id.btn_delete).setOnClickListener(v -> {
                    mPresenter.deleteSearchHistory(item);
                    // Removing the row locally after the database delete updates the list without
                    // reloading history; the position is read at click time because earlier
                    // removals shift rows.
                    remove(helper.getLayoutPosition());
                });
            }
        };
        mHistoryAdapter.bindToRecyclerView(mViewBinding.rlHistory);

        tableFragments = new Fragment[]{
                SearchVideoFragment.newInstance(),
                SearchPersonFragment.newInstance()
        };
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), tableFragments, tableText);
        mViewBinding.viewpager.setAdapter(fragmentPagerAdapter);
        // With only two pages, this limit keeps both result fragments created whichever tab is
        // showing.
        mViewBinding.viewpager.setOffscreenPageLimit(2);
        mViewBinding.tab.setupWithViewPager(mViewBinding.viewpager);
        mViewBinding.viewpager.setCurrentItem(0);
        // The result area starts visible and is hidden 500 ms later, so until then the pager and
        // its fragments are on screen; after that only the history list shows.
        mViewBinding.llResult.postDelayed(() -> mViewBinding.llResult.setVisibility(View.GONE), 500);
    }

    @Override
    protected void initData() {
        mPresenter.getSearchHistory();
    }

    @Override
    protected void initEvent() {
        mViewBinding.btnBack.setOnClickListener(v -> finish());
        mViewBinding.tvSearch.setOnClickListener(v -> {
            // Trimming means input made only of spaces counts as empty and shows the tip instead
            // of searching.
            String keyWord = mViewBinding.tvInput.getText().toString().trim();
            if (TextUtils.isEmpty(keyWord)) {
                showTipMsg("请输入搜索关键字");
                return;
            }
            // doSearch also reloads history, so the new keyword is already at the top when the
            // list is shown again after clearing the input.
            mPresenter.doSearch(keyWord);
            mViewBinding.rlHistory.setVisibility(View.GONE);
            mViewBinding.llResult.setVisibility(View.VISIBLE);
            KeyBoardUtil.hideKeyboard(mViewBinding.tvInput);
        });
        mViewBinding.tvInput.setClearCallback(() -> {
            mViewBinding.rlHistory.setVisibility(View.VISIBLE);
            mViewBinding.llResult.setVisibility(View.GONE);
        });
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchHistoryEntity historyEntity = (SearchHistoryEntity) adapter.getItem(position);
            if (historyEntity != null) {
                mViewBinding.tvInput.setText(historyEntity.getKeyWord());
                // Moves the cursor to the end of the keyword just filled in.
                mViewBinding.tvInput.setSelection(historyEntity.getKeyWord().length());
                mPresenter.doSearch(historyEntity.getKeyWord());
                mViewBinding.rlHistory.setVisibility(View.GONE);
                mViewBinding.llResult.setVisibility(View.VISIBLE);
                KeyBoardUtil.hideKeyboard(mViewBinding.tvInput);
            }
        });
    }

    @Override
    public void getSearchHistory(List<SearchHistoryEntity> entityList) {
        // Receives at most three entries, newest first, from SearchPresenter.getSearchHistory.
        mHistoryAdapter.setNewData(entityList);
    }
}
