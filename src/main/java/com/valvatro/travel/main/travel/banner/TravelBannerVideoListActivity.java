/*
 * Shows a paged list of banner videos for the type passed in the intent and opens a single video
 * when an item is tapped. The activity owns the page counter: initData requests page 1, and each
 * load-more increments pageNo before asking the presenter. The callbacks read pageNo to decide
 * between replacing and appending data. A failed later page decrements it again, so the next retry
 * asks for the same page.
 */
package com.valvatro.travel.main.travel.banner;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.R;
import com.valvatro.travel.adapter.BannerVideoAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.ActivityTravelBannerVideoListBinding;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.response.BannerVideoListResponse;
import com.valvatro.travel.utils.CommonUtil;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.List;

public class TravelBannerVideoListActivity extends BaseActivity<BannerVideoListPresenter>
        implements BannerVideoListContacts.View {

    private ActivityTravelBannerVideoListBinding mViewBinding;

    private BannerVideoAdapter mAdapter;
    private int pageNo = 1;

    //从哪个页面跳转
    private int type;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityTravelBannerVideoListBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        UltimateBarX.statusBarOnly(this)
                .fitWindow(true)
                .color(Color.BLACK)
                .light(false)
                .apply();
        hideTitleBottomLine();
        setBaseParentBackground(R.color.black);
        setBaseTitleColor(R.color.white);

        // The intent type selects the title and is sent with every request. A missing extra (-1)
        // or any value other than 1 or 2 shows a message and finishes the screen.
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 1:
                setTitle("平台咨询");
                break;
            case 2:
                setTitle("旅游行业讯息");
                break;
            default:
                showTipMsg("用户数据异常");
                finish();
                break;
        }


        mViewBinding.rl.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BannerVideoAdapter();
        mAdapter.bindToRecyclerView(mViewBinding.rl);

    }

    @Override
    protected void initData() {
        mPresenter.getVideoList(type, pageNo);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnLoadMoreListener(() -> {
            // For a user who is not logged in, load-more ends at once, so pageNo is not advanced
            // and no request is sent.
            if (!LoginUserInfo.isLogin()) {
                mAdapter.loadMoreEnd();
                return;
            }

            pageNo++;
            mPresenter.getVideoList(type, pageNo);

        }, mViewBinding.rl);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BannerVideoListResponse item = (BannerVideoListResponse) adapter.getItem(position);
            int videoId = item.getVideoId();
            CommonUtil.showOneVideo(this, videoId);
        });

    }

    @Override
    public void getVideoList(List<BannerVideoListResponse> responseList) {
        // A full later page of 20 items means more may follow, so loading stays open; a shorter or
        // null page ends paging. For example, a second page of 7 items is appended and loadMoreEnd
        // stops further requests.
        if (pageNo > 1) {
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
            // The first page replaces whatever the adapter held and re-enables load-more.
            mAdapter.setNewData(responseList);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getVideoListFailed() {
        if (pageNo > 1) {
            // the failed page is requested again on retry
            pageNo--;
            mAdapter.loadMoreFail();
        }
    }
}
