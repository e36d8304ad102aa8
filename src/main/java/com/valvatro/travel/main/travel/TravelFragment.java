/*
 * Travel tab that combines a row of featured-video avatars, a two-column paged list that opens
 * detail pages, and a TCI earnings panel with sign-in, a countdown and a running total. initData
 * and pull-to-refresh both load the avatars, reset the list to page 1 and call integrationMap.
 * When the user has signed in, the integrationMap callback then chains into queryProperty and
 * queryEnableTravelValue; when not, it cancels the running total. currentRate, set in that
 * callback, feeds the later total calculation, and pageNo is shared between list requests and list
 * callbacks.
 */
package com.valvatro.travel.main.travel;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.utils.DateUtil;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.base.widget.GridSpacingItemDecoration;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentTravelBinding;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.model.event.TciSignInEvent;
import com.valvatro.travel.model.request.TravelTopRequest;
import com.valvatro.travel.model.response.PropertyResponse;
import com.valvatro.travel.model.response.QueryEnableTravelResponse;
import com.valvatro.travel.model.response.TravelBottomResponse;
import com.valvatro.travel.model.response.TravelTciResponse;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.utils.CommonUtil;
import com.valvatro.travel.widget.IntegralGroupView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 旅游
 */
public class TravelFragment extends BaseFragment<TravelPresenter> implements TravelContacts.View {

    private FragmentTravelBinding mViewBinding;
    private BaseQuickAdapter<TravelBottomResponse.ListDTO, BaseViewHolder> mAdapter;

    public static TravelFragment newInstance() {
        return new TravelFragment();
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBinding = FragmentTravelBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        mViewBinding.rl.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mViewBinding.rl.addItemDecoration(new GridSpacingItemDecoration(2, 5, false));
        (mAdapter = new BaseQuickAdapter<TravelBottomResponse.ListDTO, BaseViewHolder>(R.layout.item_travel_bottom_layout) {
            @Override
            protected void convert(BaseViewHolder helper, TravelBottomResponse.ListDTO item) {
                ImageView imageView = helper.getView(R.id.iv_cover);
                ImageLoaderUtil.loadImage(mContext, item.getPic(), imageView);
                helper.setText(R.id.tv_name, item.getScenicSpot())
                        .setText(R.id.tv_des, item.getName());
            }
        }).bindToRecyclerView(mViewBinding.rl);
        // The animation starts once, at setup; the children are laid out again later in
        // queryEnableTravelValue.
        mViewBinding.integralView.startAnim();
        // The click handler checks isShowBuyVIP again at tap time, so the web page opens only
        // while the flag is on.
        mViewBinding.tvOpenVip.setVisibility(CommonUtil.isShowBuyVIP() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // These requests are independent and their callbacks can arrive in any order; only the
        // top-list callbacks clear the refresh indicator.
        mPresenter.getTravelTop(new TravelTopRequest());
        mPresenter.getTravelBottomList(pageNo);

        mPresenter.integrationMap();
    }


    /**
     * Page of the list request in flight, read by getTravelBottomList and its failure callback to
     * choose between replacing, appending and stepping back.
     */
    private int pageNo = 1;
    /**
     * Hourly TCI rate from the last integrationMap result; it stays 0.0 until the first result
     * arrives, and queryProperty uses it to compute accrual.
     */
    private double currentRate;


    @Override
    protected void initEvent() {
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            mPresenter.getTravelTop(new TravelTopRequest());
            // pageNo is reset before the request, so getTravelBottomList sees 1 and replaces the
            // list rather than appending to it.
            pageNo = 1;
            mPresenter.getTravelBottomList(pageNo);

            mPresenter.integrationMap();
        });
        mAdapter.setOnLoadMoreListener(() -> {
            pageNo++;
            mPresenter.getTravelBottomList(pageNo);
        }, mViewBinding.rl);

        // Pull-to-refresh is enabled only while the app bar is fully expanded, at offset 0;
        // collapsing gives negative offsets and turns it off, so the two gestures do not compete.
        mViewBinding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> mViewBinding.refreshLayout.setEnabled(verticalOffset >= 0));

        mViewBinding.tvSignIn.setOnClickListener(v -> mPresenter.tciSignIn());
        mViewBinding.tvOpenVip.setOnClickListener(v -> {
            if (!CommonUtil.isShowBuyVIP()) return;
            CommonUtil.showWebView(getActivity(), "/#/vip");
        });
        mViewBinding.integralView.setChildClickListener(new IntegralGroupView.ChildClickListener() {
            @Override
            public void onClick(int position) {
                // Any child tap claims the travel value whatever its position; the success
                // callback then reloads integrationMap.
                mPresenter.receiveTravelVal();
            }
        });
        mViewBinding.ivSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant NEW_INTEGRAL_TCI is passed as the num query parameter of the
                // integral web page.
                CommonUtil.showWebView(getActivity(), "/#/integral?num=" + Constants.NEW_INTEGRAL_TCI);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TravelBottomResponse.ListDTO item = (TravelBottomResponse.ListDTO) adapter.getItem(position);
            // BaseQuickAdapter.getItem returns null for a position out of range, so the item is
            // checked before its detail page opens.
            if (null != item) CommonUtil.showWebView(getActivity(), "/#/travelDetails?id=" + item.getId());
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the TCI panel each time the tab is shown again, so the sign-in state, rate and
        // totals are current.
        if (!hidden) {
            mPresenter.integrationMap();
        }
    }

    @Override
    public void getTravelTop(List<VideoListResponse> result) {
        // Old avatars are removed first, so a refresh rebuilds the row instead of adding a second
        // copy of it.
        mViewBinding.startViewGroup.removeAllViews();
        if (mViewBinding.refreshLayout.isRefreshing()) mViewBinding.refreshLayout.setRefreshing(false);

        for (VideoListResponse response : result) {
            ShapeableImageView imageView = new ShapeableImageView(getActivity());
            imageView.setPadding(ConvertUtils.dp2px(0.5f), ConvertUtils.dp2px(0.5f), ConvertUtils.dp2px(0.5f), ConvertUtils.dp2px(0.5f));
            imageView.setStrokeWidth(ConvertUtils.dp2px(1));
            //直播状态 0 直播  1 回播
            imageView.setStrokeColor(getResources().getColorStateList(response.getLiveType() == 0 ? R.color.text10 : R.color.text11));
            imageView.setShapeAppearanceModel(new ShapeAppearanceModel.Builder()
                    .setAllCorners(new RoundedCornerTreatment())
                    .setAllCornerSizes(55)
                    .build());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ConvertUtils.dp2px(40), ConvertUtils.dp2px(40)));
            ImageLoaderUtil.loadCircleAvatar(getActivity(), response.getAvatar(), imageView);
            // The lambda captures this iteration's response, so each avatar opens the player with
            // its own id under the extra onlyOne.
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), PlayerListVPActivity.class);
                intent.putExtra("onlyOne", response.getId());
                startActivity(intent);
            });
            mViewBinding.startViewGroup.addView(imageView);
        }
    }

    @Override
    public void getTravelTopFailed() {
        if (mViewBinding.refreshLayout.isRefreshing()) mViewBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void getTravelBottomList(List<TravelBottomResponse.ListDTO> result) {
        // Same rule as page loading elsewhere: a later page shorter than PAGE_SIZE ends load-more,
        // and page 1 replaces the data and turns load-more back on.
        if (pageNo > 1) {
            if (null == result || result.size() != Constants.PAGE_SIZE) {
                if (null != result) mAdapter.addData(result);
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.addData(result);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setNewData(result);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getTravelBottomListFailed() {
        if (pageNo > 1) {
            // step back so a retry requests the same page again
            pageNo--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void integrationMap(TravelTciResponse result) {
        // The sign-in button shows only while the user has not signed in.
        mViewBinding.tvSignIn.setVisibility(result.isIsSign() ? View.GONE : View.VISIBLE);
        currentRate = result.getRateBO().getRate();
        // A rate of 1.5, for example, shows as 1.5, then a line break, then TCI/h.
        mViewBinding.tvTclSpeed.setText(currentRate + "\nTCI/h");
        if (result.isIsSign()) {
            // When signed in, an event is posted for subscribers, then the property total and
            // claimable count are requested; the server's signTime and nowTime are passed through
            // so accrual is measured in server seconds.
            EventBus.getDefault().post(new TciSignInEvent());
            mPresenter.queryProperty(result.getRateBO().getSignTime(), result.getRateBO().getNowTime());
            mPresenter.queryEnableTravelValue();
        } else {
            // When not signed in, the running total timer is stopped.
            mPresenter.cancelTciTotalInterval();
        }
        mViewBinding.tvOnlineCount.setText(String.format("当前有%s人在线", result.getOnlinePeople()));
        // Seconds left until one day after sign-in: signTime is in seconds, so the current time is
        // divided down to seconds as well. For example, signTime 1000 and now 50000 give 1000 +
        // 86400 - 50000 = 37400 seconds.
        mPresenter.countDownTime(mViewBinding.tvTime, (result.getRateBO().getSignTime() + 86400) - (System.currentTimeMillis() / 1000));
    }

    @Override
    public void queryProperty(PropertyResponse result, long signTime, long time) {
        // The server's integral is the base, and earnings accrued at currentRate per hour since
        // the chosen start point are added to it.
        BigDecimal integral = result.getIntegral();
        String currentHour = DateUtil.ToHour_Time(System.currentTimeMillis());
        // The hours are compared as formatted strings. If sign-in fell in the current hour,
        // accrual counts from signTime; otherwise it counts from the start of the current hour.
        // For example, at a rate of 3.6 and 500 seconds since sign-in, 500 × 3.6 / 3600 = 0.5 is
        // added and the sum is rounded half-up to 4 decimals.
        if (currentHour.equals(DateUtil.ToHour_Time(signTime * 1000))) {
            integral = new BigDecimal(((time - signTime) * currentRate) / 3600.0).add(integral).setScale(4, BigDecimal.ROUND_HALF_UP);
        } else {
            // hourStart is in milliseconds and is divided by 1000 to match time, which is in
            // seconds.
            long hourStart = DateUtil.YMDHMToTimeStamp(currentHour);
            // At 20 minutes past the hour, time minus hourStart/1000 is 1200 seconds, so a rate of
            // 3 adds 1200 × 3 / 3600 = 1.0.
            integral = new BigDecimal((time - (hourStart / 1000)) * currentRate / 3600.0).add(integral).setScale(4, BigDecimal.ROUND_HALF_UP);
        }

        // The total already on screen is read back from after its colon; if that value is larger,
        // it is kept, so a recomputation never moves the displayed total backwards.
        String text = mViewBinding.tvTcl.getText().toString();
        if (!TextUtils.isEmpty(text) && text.contains(":")) {
            String s = text.substring(text.indexOf(":") + 1);
            try {
                BigDecimal integration = new BigDecimal(s);
                if (integration.compareTo(integral) > 0) {
                    integral = integration;
                }
            } catch (Exception e) {
                // A suffix that cannot be parsed is only logged, and the computed integral is
                // used.
                Log.e("queryProperty", "Exception:" + e.toString());
            }
        }
        Log.e("tciTotalInterval", "integral:" + integral);
        mPresenter.tciTotalInterval(mViewBinding.tvTcl, integral,currentRate);
    }

    @Override
    public void queryEnableTravelValue(QueryEnableTravelResponse result) {
        // A total of zero hides the claim row; the count text is set in both branches.
        int total = result.getTotal();
        if (total == 0) {
            mViewBinding.tvTravelCount.setText("+" + total);
            mViewBinding.llTravel.setVisibility(View.GONE);
        } else {
            mViewBinding.tvTravelCount.setText("+" + total);
            mViewBinding.llTravel.setVisibility(View.VISIBLE);
        }
        // Lays out the integral view's children again after the row's visibility may have changed.
        mViewBinding.integralView.layoutChild();
    }

    @Override
    public void receiveTravelValSuccess() {
        // Reloading integrationMap after a claim re-queries the property and claimable values
        // while the user is signed in.
        mPresenter.integrationMap();
    }
}
