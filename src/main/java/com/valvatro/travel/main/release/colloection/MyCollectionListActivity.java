/*
 * Shows the user's collections in a paged list, lets the user pick one and returns its id to the
 * caller as the extra teamId, and can open the create screen. Paging state lives in pageNo:
 * initData loads page 1, and load-more increments it before asking the presenter. The presenter's
 * callbacks read pageNo to decide whether to replace or append. A successful result from the
 * create screen resets to page 1 and reloads, so the new collection appears.
 */
package com.valvatro.travel.main.release.colloection;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.adapter.CollectionAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.ActivityMyCollectionBinding;
import com.valvatro.travel.main.release.colloection.create.CreateCollectionActivity;
import com.valvatro.travel.model.response.CollectionResponse;

import java.util.List;

public class MyCollectionListActivity extends BaseActivity<CollectionPresenter> implements CollectionContacts.View {


    private ActivityMyCollectionBinding mViewBing;
    private CollectionAdapter mAdapter;

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBing = ActivityMyCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        setTitle("我的集合");
        mViewBing.rl.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectionAdapter();
        mAdapter.bindToRecyclerView(mViewBing.rl);
    }

    /**
     * Number of the page most recently requested, shared by the request sites and the callbacks,
     * which must see the same value the request in flight was made with.
     */
    private int pageNo = 1;

    @Override
    protected void initData() {
        mPresenter.getVideoTeam(pageNo);
    }

    @Override
    protected void initEvent() {
        // Request code 273 is matched again in onActivityResult, so both places must change
        // together.
        setTitleRight("+新建", v -> startActivityForResult(new Intent(this, CreateCollectionActivity.class), 273));

        mAdapter.setOnLoadMoreListener(() -> {
            pageNo++;
            mPresenter.getVideoTeam(pageNo);
        }, mViewBing.rl);

        mViewBing.btnCommit.setOnClickListener(v -> {
            CollectionResponse selectItem = mAdapter.getSelectItem();
            if (null == selectItem) {
                showTipMsg("请先选择一个集合");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("teamId", selectItem.getId());
            setResult(RESULT_OK, intent);
            finish();
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting to page 1 makes getVideoTeam replace the whole list with fresh data instead of
        // appending it after the old pages.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            pageNo = 1;
            mPresenter.getVideoTeam(pageNo);
        }
    }

    @Override
    public void getVideoTeam(List<CollectionResponse> result) {
        // A later page shorter than PAGE_SIZE is taken as the last one. With a PAGE_SIZE of 10, a
        // page 3 that returns 4 items appends them and ends load-more, while one that returns
        // exactly 10 leaves load-more open.
        if (pageNo > 1) {
            if (null == result || result.size() != Constants.PAGE_SIZE) {
                if (null != result) mAdapter.addData(result);
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.addData(result);
                mAdapter.loadMoreComplete();
            }
        } else {
            // Page 1 replaces the data and turns load-more back on, so paging works again after a
            // reload that follows the end of the list.
            mAdapter.setNewData(result);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getVideoTeamFailed() {
        if (pageNo > 1) {
            // step back so a retry requests the same page again
            pageNo--;
            mAdapter.loadMoreFail();
        }
    }
}
