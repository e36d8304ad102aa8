/*
 * Builds the profile screen: a header filled from the user info, three tabs of the user's video
 * lists, and links that open web pages or dialogs. initData asks the presenter for user info; on
 * success the header is filled and the presenter follows up with a property query whose integral
 * goes to the TCI label. That label prefers the static Constants.NEW_INTEGRAL_TCI whenever it is
 * non-empty, and is refreshed from it on TCIRefreshEvent and when the fragment is shown again.
 * Pull-to-refresh reloads the user info and posts refresh events, and an EditUserInfoEvent reloads
 * the user info.
 */
package com.valvatro.travel.main.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.StringUtils;
import com.valvatro.base.adapter.MyFragmentPagerAdapter;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentMineBinding;
import com.valvatro.travel.dialog.PriseTipsDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.mine.edit.EditUserInfoActivity;
import com.valvatro.travel.main.mine.qrcode.QrCodeActivity;
import com.valvatro.travel.main.mine.video.MineVideoListFragment;
import com.valvatro.travel.model.event.EditUserInfoEvent;
import com.valvatro.travel.model.event.PersonalVideRefreshEvent;
import com.valvatro.travel.model.event.TCIRefreshEvent;
import com.valvatro.travel.model.response.PropertyResponse;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContacts.View {
    private final String[] tableText = {"作品", "收藏", "喜欢"};
    private Fragment[] tableFragments;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private UserInfoResponse userInfo;
    private FragmentMineBinding mViewBinding;
    /** The integral that queryProperty showed, for the TCI link while the ticker has set none. */
    private BigDecimal integral;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBinding = FragmentMineBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The list type arguments run 0, 2, 1, so for the second and third tabs the position
        // differs from the type value.
        tableFragments = new Fragment[]{MineVideoListFragment.newInstance(LoginUserInfo.getLoginUserId(), 0),
                MineVideoListFragment.newInstance(LoginUserInfo.getLoginUserId(), 2),
                MineVideoListFragment.newInstance(LoginUserInfo.getLoginUserId(), 1)};
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), tableFragments, tableText);
        mViewBinding.viewpager.setAdapter(fragmentPagerAdapter);
        // A limit of 4 exceeds the three pages, so every tab fragment stays alive once created.
        mViewBinding.viewpager.setOffscreenPageLimit(4);
        mViewBinding.tab.setupWithViewPager(mViewBinding.viewpager);
        mViewBinding.viewpager.setCurrentItem(0);

        mViewBinding.btnBuyVip.setVisibility(CommonUtil.isShowBuyVIP() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        mPresenter.getUserInfo();
    }

    @Override
    protected void initEvent() {
        setOpenEventBus(true);
        mViewBinding.btnInfoSetting.setOnClickListener(view -> {
            // The cast requires this fragment to be hosted by MainActivity; the tap is passed on
            // as a message with what = 3 to its handler, and nothing happens if it has none.
            Handler handler = ((MainActivity) getActivity()).getHandler();
            if (handler != null) {
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
        mViewBinding.ivAvatar.setOnClickListener(view -> {
            if (!LoginUserInfo.isLogin()) {
                return;
            }
            Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
            // userInfo stays null until the first getUserInfoSuccess, so a tap before then passes
            // null to the editor.
            intent.putExtra("intent_user_info", userInfo);
            startActivity(intent);
        });
        mViewBinding.tvDes.setOnClickListener(v -> {
            if (!LoginUserInfo.isLogin()) {
                return;
            }
            Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
            intent.putExtra("intent_user_info", userInfo);
            startActivity(intent);
        });
        mViewBinding.dtId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QrCodeActivity.class));
            }
        });
        mViewBinding.btnBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.showWebView(getActivity(), "/#/vip");
            }
        });
        // Pull-to-refresh is allowed only while the app bar is fully expanded at offset 0; any
        // collapse, a negative offset, disables it.
        mViewBinding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> mViewBinding.refreshLayout.setEnabled(verticalOffset >= 0));
        // The spinner is cleared in getUserInfoSuccess or getUserInfoFailed.
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            mPresenter.getUserInfo();
            // Posts one event for each of the values 0, 1 and 2, the same three values passed to
            // the tab fragments.
            EventBus.getDefault().post(new PersonalVideRefreshEvent(0));
            EventBus.getDefault().post(new PersonalVideRefreshEvent(1));
            EventBus.getDefault().post(new PersonalVideRefreshEvent(2));
        });
        // The detail link uses NEW_INTEGRAL_TCI when set, else the integral from the last
        // queryProperty; before any property result integral is null and the link ends in
        // num=null.
        mViewBinding.tvIntegral.setOnClickListener(view -> CommonUtil.showWebView(getActivity(), "/#/detailed?num=" + (TextUtils.isEmpty(Constants.NEW_INTEGRAL_TCI) ? integral : Constants.NEW_INTEGRAL_TCI)));
        mViewBinding.tvFollowCount.setOnClickListener(v -> CommonUtil.showWebView(getActivity(), "/#/follow?type=0"));
        mViewBinding.tvFansCount.setOnClickListener(v -> CommonUtil.showWebView(getActivity(), "/#/follow?type=1"));
        mViewBinding.tFollow.setOnClickListener(v -> CommonUtil.showWebView(getActivity(), "/#/follow?type=0"));
        mViewBinding.tFans.setOnClickListener(v -> CommonUtil.showWebView(getActivity(), "/#/follow?type=1"));

        // The dialog text quotes the login name and whatever count tvPriseCount currently shows,
        // so it matches the last loaded user info.
        mViewBinding.tvPriseCount.setOnClickListener(v -> new PriseTipsDialog(getActivity(), String.format("\"%s\"共获得%s个赞", LoginUserInfo.getLoginUserName(), mViewBinding.tvPriseCount.getText().toString())).show());
        mViewBinding.tPrise.setOnClickListener(v -> new PriseTipsDialog(getActivity(), String.format("\"%s\"共获得%s个赞", LoginUserInfo.getLoginUserName(), mViewBinding.tvPriseCount.getText().toString())).show());
    }

    @Override
    public void getUserInfoSuccess(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
        ImageLoaderUtil.loadAvatar(getActivity(), userInfo.getAvatar(), mViewBinding.ivAvatar);
        mViewBinding.tvName.setText(userInfo.getNickName());
        mViewBinding.dtId.setText("账户ID：" + userInfo.getTravelId());
        mViewBinding.tvDes.setText(userInfo.getSignature());
        // Produces the sex label, a space, then province and city joined by a dot; a missing one
        // is left empty.
        mViewBinding.tvUserInfo.setText(String.format("%s %s.%s", CommonUtil.getUserSex(userInfo.getSex()), StringUtils.null2Length0(userInfo.getProvince()), StringUtils.null2Length0(userInfo.getCity())));
        // For example a sex other than 0 or 1 with both province and city empty hides the line.
        mViewBinding.tvUserInfo.setVisibility(enableShow(userInfo.getSex(), userInfo.getProvince(), userInfo.getCity()) ? View.VISIBLE : View.GONE);
        mViewBinding.tvUserInfo.setLeftDrawable(getSexIcon(userInfo.getSex()));
        // The score shown here is replaced when queryProperty succeeds, which the presenter starts
        // only after this method returns.
        mViewBinding.tvIntegral.setText("TCI:" + userInfo.getUserStatus().getScore());
        mViewBinding.tvPriseCount.setText(userInfo.getPraiseCount());
        mViewBinding.tvFollowCount.setText(userInfo.getFollowCount());
        mViewBinding.tvFansCount.setText(userInfo.getFansCount());
        mViewBinding.tvChatCount.setText(userInfo.getChatCount());
        // Types 0, 1 and 2 set the badge; any other value leaves it as the previous load left it.
        switch (userInfo.getUserStatus().getUserType()) {
            case 0:
                mViewBinding.dtAuthFlag.setVisibility(View.GONE);
                break;
            case 1:
                mViewBinding.dtAuthFlag.setVisibility(View.VISIBLE);
                mViewBinding.dtAuthFlag.setText("导游资格认证");
                break;
            case 2:
                mViewBinding.dtAuthFlag.setVisibility(View.VISIBLE);
                mViewBinding.dtAuthFlag.setText("达人资格认证");
                break;
        }
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void getUserInfoFailed() {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * True when there is anything to show: a sex of 0 or 1, the same values getSexIcon has icons
     * for, or at least one non-empty place.
     */
    private boolean enableShow(int sex, String province, String city) {
        return sex == 0 || sex == 1 || !TextUtils.isEmpty(province) || !TextUtils.isEmpty(city);
    }

    @Override
    public void queryProperty(PropertyResponse propertyResponse) {
        // Stored even when NEW_INTEGRAL_TCI overrides the label, so the link can fall back to it
        // if that constant becomes empty.
        integral = propertyResponse.getIntegral();
        if (!TextUtils.isEmpty(Constants.NEW_INTEGRAL_TCI)) {
            mViewBinding.tvIntegral.setText("TCI:" + Constants.NEW_INTEGRAL_TCI);
        } else {
            mViewBinding.tvIntegral.setText("TCI:" + propertyResponse.getIntegral());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditUserInfoEvent event) {
        // Reloading also repeats the property query, since the presenter chains it after a
        // successful user info.
        mPresenter.getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCIRefreshEvent event) {
        if (!TextUtils.isEmpty(Constants.NEW_INTEGRAL_TCI)) {
            mViewBinding.tvIntegral.setText("TCI:" + Constants.NEW_INTEGRAL_TCI);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads NEW_INTEGRAL_TCI when the fragment becomes visible, picking up a value set
        // while it was hidden; an empty value leaves the label as it was.
        if (!hidden) {
            if (!TextUtils.isEmpty(Constants.NEW_INTEGRAL_TCI)) {
                mViewBinding.tvIntegral.setText("TCI:" + Constants.NEW_INTEGRAL_TCI);
            }
        }
    }

    private int getSexIcon(int sex) {
        int res;
        // Values other than 0 and 1 get shape_empty as the drawable.
        switch (sex) {
            case 0:
                res = R.mipmap.ic_woman;
                break;
            case 1:
                res = R.mipmap.ic_man;
                break;
            default:
                res = R.drawable.shape_empty;
                break;
        }
        return res;
    }
}
