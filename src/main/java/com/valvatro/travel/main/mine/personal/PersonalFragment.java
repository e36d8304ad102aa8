/*
 * Shows another user's profile: header fields, follow and chat buttons, and a 3-column grid of
 * that user's videos loaded page by page through PersonalPresenter. A user id arrives through the
 * "userId" argument, an OpenLeftUserEvent or refreshUserInfo. The presenter then fetches the
 * profile, and getUserInfoSuccess fills the header, resets pageNo to 1 and requests the first page
 * of videos. getPageListSuccess then replaces the grid or appends to it. currentUserId, pageNo and
 * currentFollowStatus are shared by the click handlers, the presenter callbacks and the clear
 * methods.
 */
package com.valvatro.travel.main.mine.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.valvatro.travel.databinding.FragmentPersonalBinding;
import com.valvatro.travel.dialog.CancelFollowDialog;
import com.valvatro.travel.dialog.PriseTipsDialog;
import com.valvatro.travel.dialog.share.ShareDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.home.player.PlayerListVPActivity;
import com.valvatro.travel.model.event.OpenLeftUserEvent;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.utils.CommonUtil;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BaseFragment<PersonalPresenter> implements PersonalContacts.View {
  private FragmentPersonalBinding mViewBinding;
  private BaseQuickAdapter<VideoListResponse, BaseViewHolder> mAdapter;
  private String currentUserId;
  private String currentUserName;
  /**
   * 1-based page of the video grid. Load-more raises it before the request, a failed load lowers
   * it again, and loading or clearing a profile resets it to 1.
   */
  private int pageNo = 1;
  /**
   * Stays -1 until another user's profile has loaded, then holds 1 (following) or 0. The follow
   * button ignores taps while it is -1.
   */
  private int currentFollowStatus = -1;

  public static PersonalFragment newInstance() {
    return new PersonalFragment();
  }

  /**
   * With this variant initData fetches the given user at once; the no-argument variant waits for
   * refreshUserInfo or an event.
   */
  public static PersonalFragment newInstance(String userId) {
    PersonalFragment fragment = new PersonalFragment();
    Bundle bundle = new Bundle();
    bundle.putString("userId", userId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected ViewBinding initChildViewBinding() {
    mViewBinding = FragmentPersonalBinding.inflate(getLayoutInflater());
    return mViewBinding;
  }

  @Override
  protected void initView() {
    setOpenEventBus(true);
    mViewBinding.rl.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    mViewBinding.rl.addItemDecoration(new GridSpacingItemDecoration(3, 5, false));
    mAdapter = new BaseQuickAdapter<VideoListResponse, BaseViewHolder>(R.layout.item_mine_works_layout) {
      @Override
      protected void convert(BaseViewHolder helper, VideoListResponse item) {
        ImageLoaderUtil.loadImage(mContext, item.getCoverPhotoUrl(), helper.getView(R.id.iv_cover));
        DrawableTextView drawableTextView = helper.getView(R.id.dt_like_count);
        drawableTextView.setLeftDrawable(R.drawable.ic_baseline_play_circle_outline_24);
        // Appending "" makes the count a CharSequence, because an int argument to setText would be
        // read as a string resource id.
        helper.setText(R.id.dt_like_count, item.getPlayerNum() + "");
      }
    };
    mAdapter.bindToRecyclerView(mViewBinding.rl);
  }

  @Override
  protected void initData() {
    // With no argument or an empty id nothing is fetched here.
    if (getArguments() != null) {
      String userId = getArguments().getString("userId");
      if (!TextUtils.isEmpty(userId)) {
        mPresenter.getUserInfo(userId);
      }
    }
  }

  @Override
  protected void initEvent() {
    // pageNo is advanced before the request so the presenter asks for the next page;
    // getPageListFailed rolls it back. Tab 0 is always requested.
    mAdapter.setOnLoadMoreListener(() -> {
      if (!TextUtils.isEmpty(currentUserId)) {
        pageNo++;
        mPresenter.personalList(currentUserId, 0, pageNo);
      }
    }, mViewBinding.rl);
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      Intent intent = new Intent(getActivity(), PlayerListVPActivity.class);
      // Hands the player the presenter's single request object, which personalList last filled
      // with this user's id and page, plus the presenter's mode.
      intent.putExtra("currentRequest", mPresenter.getRequest());
      intent.putExtra("mode", mPresenter.getMode());
      intent.putExtra("currentPlayIndex", position);
      intent.putExtra("isFromPersonIndex", true);
      startActivity(intent);
    });

    // 聊天
    mViewBinding.btnChat.setOnClickListener(view -> {
      if (!TextUtils.isEmpty(currentUserId)) {
        RouteUtils.routeToConversationActivity(getActivity(), Conversation.ConversationType.PRIVATE, currentUserId);
      }
    });

    // 关注 / 取消关注
    mViewBinding.btnFollow.setOnClickListener(view -> {
      if (LoginUserInfo.noLoginCheck(getActivity())) {
        return;
      }
      // Needs a loaded, numeric user id; Long.parseLong throws on anything else.
      if (!TextUtils.isEmpty(currentUserId) && currentFollowStatus != -1) {
        if (currentFollowStatus == 1) {
          // Unfollowing goes through a confirmation dialog, while following is sent straight away.
          new CancelFollowDialog(getActivity(), () -> mPresenter.changeFollowStatus(Long.parseLong(currentUserId), 0))
            .show();
        } else {
          mPresenter.changeFollowStatus(Long.parseLong(currentUserId), 1);
        }
      }
    });

    // 关闭页面
    mViewBinding.tvBack.setOnClickListener(view -> getActivity().onBackPressed());
    // 关注列表隐藏
    mViewBinding.tvFollowCount.setOnClickListener(v -> showTipMsg("由于该用户隐私设置，关注列表不可见"));

    mViewBinding.tvFansCount.setOnClickListener(v -> showTipMsg("由于该用户隐私设置，粉丝列表不可见"));

    mViewBinding.tFollow.setOnClickListener(v -> showTipMsg("由于该用户隐私设置，关注列表不可见"));

    mViewBinding.tFans.setOnClickListener(v -> showTipMsg("由于该用户隐私设置，粉丝列表不可见"));


    mViewBinding.tvPriseCount.setOnClickListener(v ->
      new PriseTipsDialog(getActivity(),
        String.format("\"%s\"共获得%s个赞", currentUserName, mViewBinding.tvPriseCount.getText().toString())).show());

    mViewBinding.tPrise.setOnClickListener(v ->
      new PriseTipsDialog(getActivity(),
        String.format("\"%s\"共获得%s个赞", currentUserName, mViewBinding.tvPriseCount.getText().toString())).show());
    //分享按扭
    mViewBinding.btnMore.setOnClickListener(v -> {
      if (LoginUserInfo.noLoginCheck(getActivity())) {
        return;
      }
      if (TextUtils.isEmpty(currentUserId)) {
        return;
      }
      // Requires a logged-in viewer and a loaded user id.
      ShareDialog.newInstance(2, Long.parseLong(currentUserId))
        .show(getChildFragmentManager(), "showShare");
    });
  }


  /**
   * Runs on the main thread. The screen is cleared only when the id differs, so reopening the same
   * user keeps its data. Only the id is stored; a later refreshUserInfo() performs the fetch. A
   * null id from the event throws here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(OpenLeftUserEvent event) {
    String userId = event.getUserId();
    if (!userId.equals(currentUserId)) {
      clearUserInfo();
    }
    currentUserId = userId;
  }

  /**
   * Resets header text, paging and the grid. It leaves currentFollowStatus and the follow and chat
   * buttons as they were.
   */
  private void clearUserInfo() {
    ImageLoaderUtil.loadAvatar(getActivity(), "", mViewBinding.ivAvatar);
    // 名称
    mViewBinding.tvName.setText("");
    //设置个性签名
    mViewBinding.tvDes.setText("");

    mViewBinding.tvUserInfo.setText("");
    // 赞
    mViewBinding.tvPriseCount.setText("");
    // 关注
    mViewBinding.tvFollowCount.setText("");
    // 粉丝
    mViewBinding.tvFansCount.setText("");
    // 聊天
    mViewBinding.tvChatCount.setText("");
    // 作品
    mViewBinding.tvWorksCount.setText("作品0");

    pageNo = 1;
    // BaseQuickAdapter turns a null list into an empty one.
    mAdapter.setNewData(null);
  }

  public void refreshUserInfo() {
    if (TextUtils.isEmpty(currentUserId)) {
      return;
    }
    mPresenter.getUserInfo(currentUserId);
  }

  @Override
  public void getUserInfoSuccess(UserInfoResponse result) {
    // The server's id replaces the stored one, so later paging, chat and follow use it.
    currentUserId = result.getUserId();
    ImageLoaderUtil.loadAvatar(getActivity(), result.getAvatar(), mViewBinding.ivAvatar);
    // 名称
    currentUserName = result.getNickName();
    mViewBinding.tvName.setText(currentUserName);
    //设置个性签名
    mViewBinding.tvDes.setText(result.getSignature());

    // For province "P" and city "C" this shows "<sex label> P.C".
    mViewBinding.tvUserInfo.setText(String.format("%s %s.%s"
      , CommonUtil.getUserSex(result.getSex()), result.getProvince(), result.getCity()));
    mViewBinding.tvUserInfo.setLeftDrawable(getSexIcon(result.getSex()));

    mViewBinding.tvUserInfo.setVisibility(enableShow(result.getSex(), result.getProvince(), result.getCity()) ? View.VISIBLE : View.GONE);
    // 赞
    mViewBinding.tvPriseCount.setText(result.getPraiseCount());
    // 关注
    mViewBinding.tvFollowCount.setText(result.getFollowCount());


    // 粉丝
    mViewBinding.tvFansCount.setText(result.getFansCount());
    // 聊天
    mViewBinding.tvChatCount.setText(result.getChatCount());
    // 作品
    mViewBinding.tvWorksCount.setText("作品" + result.getVideoNum());

    // 关注与聊天按钮
    if (LoginUserInfo.isSelf(result.getUserId())) {
      mViewBinding.btnFollow.setVisibility(View.GONE);
      mViewBinding.btnChat.setVisibility(View.GONE);
    } else {
      // Chat is offered only while the viewer follows this user.
      currentFollowStatus = result.isFollow() ? 1 : 0;
      mViewBinding.btnFollow.setVisibility(View.VISIBLE);
      if (result.isFollow()) {
        mViewBinding.btnChat.setVisibility(View.VISIBLE);
        mViewBinding.btnFollow.setText("已关注");
        mViewBinding.btnFollow.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
      } else {
        mViewBinding.btnChat.setVisibility(View.GONE);
        mViewBinding.btnFollow.setText("+ 关注");
        mViewBinding.btnFollow.setBackgroundColor(getResources().getColor(R.color.c_main_color));
      }

    }

    // A userType other than 0, 1 or 2 leaves the badge as it was.
    switch (result.getUserStatus().getUserType()) {
      case 0:
        mViewBinding.dtAuthFlag.setVisibility(View.GONE);
        break;
      case 1://导游
        mViewBinding.dtAuthFlag.setVisibility(View.VISIBLE);
        mViewBinding.dtAuthFlag.setText("导游资格认证");
        break;
      case 2://达人
        mViewBinding.dtAuthFlag.setVisibility(View.VISIBLE);
        mViewBinding.dtAuthFlag.setText("达人资格认证");
        break;
    }

    // Every profile load restarts the grid from page 1.
    pageNo = 1;
    mPresenter.personalList(currentUserId, 0, pageNo);
  }

  /**
   * 性别已知或省市任一不为空时显示用户信息
   */
  private boolean enableShow(int sex, String province, String city) {
    // Sex 2 with empty province and city returns false; sex 0 with no location returns true.
    if (sex == 0 || sex == 1 || !TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
      return true;
    }
    return false;
  }

  /**
   * 获取性别图标
   */
  private int getSexIcon(int sex) {
    switch (sex) {
      case 0://女
        return R.mipmap.ic_woman;
      case 1://男
        return R.mipmap.ic_man;
      default:
        // Any sex value other than 0 or 1 gets an empty drawable.
        return R.drawable.shape_empty;
    }
  }

  @Override
  public void getPageListSuccess(List<VideoListResponse> result) {
    // After page 1, a full page of Constants.PAGE_SIZE items means more may exist. A short or null
    // page appends what arrived and ends loading. Page 1 replaces the list and re-enables
    // load-more without checking its size.
    if (pageNo > 1) {
      if (result != null && result.size() == Constants.PAGE_SIZE) {
        mAdapter.addData(result);
        mAdapter.loadMoreComplete();
      } else {
        if (result != null) {
          mAdapter.addData(result);
        }
        mAdapter.loadMoreEnd();
      }
    } else {
      mAdapter.setNewData(result);
      mAdapter.setEnableLoadMore(true);
    }
  }

  @Override
  public void getPageListFailed() {
    // A failed first page leaves the grid unchanged and pageNo at 1.
    if (pageNo > 1) {
      // the retry asks for the failed page again
      pageNo--;
      mAdapter.loadMoreFail();
    }
  }

  @Override
  public void changeFollowStatus(long userId, int followStatus) {
    // Marks every loaded video by this user with the new follow flag so the list agrees with the
    // button.
    for (VideoListResponse res : mAdapter.getData()) {
      if (res.getUserId().equals(String.valueOf(userId))) {
        res.setFollow(followStatus == 1);
      }
    }
    // Called only after the server accepted the change; the button styling matches
    // getUserInfoSuccess.
    currentFollowStatus = followStatus;
    mViewBinding.btnFollow.setVisibility(View.VISIBLE);
    if (followStatus == 1) {
      mViewBinding.btnChat.setVisibility(View.VISIBLE);
      mViewBinding.btnFollow.setText("已关注");
      mViewBinding.btnFollow.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
    } else {
      mViewBinding.btnChat.setVisibility(View.GONE);
      mViewBinding.btnFollow.setText("+ 关注");
      mViewBinding.btnFollow.setBackgroundColor(getResources().getColor(R.color.c_main_color));
    }
  }

  public void refreshUserInfo(String userId) {
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    // Unlike the no-argument variant, this stores the id before fetching.
    currentUserId = userId;
    mPresenter.getUserInfo(currentUserId);
  }

  public void clearUserInfo(String userId) {
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    // Clears only when the id differs from the current one, and does not store the new id, unlike
    // onEvent.
    if (!userId.equals(currentUserId)) {
      clearUserInfo();
    }
  }
}
