/*
 * Shows a vertically paged feed of short videos, plays only the page that has settled in view,
 * loads more pages from the presenter as the user nears the end, and reacts to login, follow and
 * progress events. The page callback records the current index and requests paging. The page
 * transformer stops players on other pages, starts the settled one and keeps it in
 * currentPlayVide, which lifecycle callbacks then pause, resume or destroy. Every start is gated
 * by enablePlayer. pageNo is shared state: getPageListSuccess replaces the list only when it is 1,
 * so refresh and login reset it before reloading.
 */
package com.valvatro.travel.main.home.recommend;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ConvertUtils;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.valvatro.travel.adapter.VideoVPListAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentRecommend1Binding;
import com.valvatro.travel.dialog.comment.CommentDialog;
import com.valvatro.travel.dialog.share.VideoForwardDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.HomeFragment;
import com.valvatro.travel.model.event.ChangeFollowStatusEvent;
import com.valvatro.travel.model.event.LoginSuccessEvent;
import com.valvatro.travel.model.event.OpenLeftUserEvent;
import com.valvatro.travel.model.event.TCIProgressEvent;
import com.valvatro.travel.model.event.TCIProgressStatusEvent;
import com.valvatro.travel.model.event.TciSignInEvent;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.tx.player.MyTXVodPlayer;
import com.valvatro.travel.tx.player.TXVideoBaseView2;
import com.valvatro.travel.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * viewPager2 实现抖音，快手等短视频播放页效果
 * <p>
 * 使用ViewPager2 实现抖音，快手滑动切换视频
 */
public class RecommendVPFragment extends BaseFragment<RecommendPresenter> implements RecommendContacts.View {
    private final String TAG = "RecommendVPFragment";
    FragmentRecommend1Binding mViewBinding;
    /**
     * Set by a login event so that the next onResume skips resuming the player, which was
     * destroyed before the reload.
     */
    private boolean isLoginFirst;
    /**
     * Incremented when the user scrolls near the end, reset to 1 on refresh and on login, and set
     * back when a page fails.
     */
    private int pageNo = 1;
    /**
     * Passed unchanged to every getPageList call.
     */
    private int videoTab = 4;
    /**
     * The page transformer compares this with each page's view id to decide which page plays.
     */
    private int mCurrentItem = 0;//当前position
    /**
     * Player started by the page transformer; it is the only player that pause, resume and destroy
     * calls reach.
     */
    private TXVideoBaseView2 currentPlayVide;//当前播放
    /**
     * Page view of the settled item, used to update its comment count and follow tag in place
     * without rebinding it.
     */
    private View currentVideoParent;//当前播放父视图
    private VideoVPListAdapter mAdapter;

    /**
     * The same list instance is handed to the adapter, so changing it and then notifying updates
     * the pages.
     */
    private List<VideoListResponse> videoListData = new ArrayList<>();
    /**
     * Set by checkTciSignIn; when true, a play start also starts TCI progress.
     */
    boolean isSign;//是否签到

    public static RecommendVPFragment newInstance() {
        return new RecommendVPFragment();
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentRecommend1Binding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setAdapter();
        // Moves the end point of the pull-to-refresh indicator down to 100dp.
        mViewBinding.refreshLayout.setProgressViewEndTarget(false, ConvertUtils.dp2px(100));
    }

    private void setAdapter() {
        mViewBinding.viewPage2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        mAdapter = new VideoVPListAdapter(videoListData);
        mViewBinding.viewPage2.setAdapter(mAdapter);
        mViewBinding.viewPage2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e(TAG, "onPageSelected:" + position);
                mCurrentItem = position;
                // Guards the get(position) call while the list is still empty before the first
                // load.
                if (videoListData.size() > 0) {
                    EventBus.getDefault().post(new OpenLeftUserEvent(videoListData.get(position).getUserId()));
                    //当剩余数量小于5条时拉取下页数据
                    if (position > (videoListData.size() - 5)
                            && mViewBinding.refreshLayout.isEnabled() && !mViewBinding.refreshLayout.isRefreshing()) {
                        // With 20 loaded items the test is position > 15, so landing on positions
                        // 16 to 19 requests the next page, which getPageListSuccess appends. One
                        // page at a time: refresh stays off until its result arrives, and no page
                        // is asked for while a refresh loads.
                        mViewBinding.refreshLayout.setEnabled(false);
                        pageNo += 1;
                        mPresenter.getPageList(pageNo, videoTab);
                    }
                }
            }
        });

        // Runs for every attached page on each scroll frame. A position of 0 means the page is
        // fully settled.
        mViewBinding.viewPage2.setPageTransformer((page, position) -> {
            // Stops any page that is not the selected one, so only one video can play at a time.
            if (page.getId() != mCurrentItem) {
                TXVideoBaseView2 baseItemView = page.findViewById(R.id.baseItemView);
                if (baseItemView != null) {
                    baseItemView.stopPlayer();
                }
            }
            if (page.getId() == mCurrentItem && position == 0) {
                currentVideoParent = page;
                TXVideoBaseView2 baseItemView = page.findViewById(R.id.baseItemView);
                // Skips pages that are already playing, so repeated transformer calls at position
                // 0 do not restart playback.
                if (baseItemView != null && !baseItemView.isPlaying()) {
                    //已经播放完成等
                    baseItemView.setPlayCallback(new MyTXVodPlayer.PlayCallback() {
                        @Override
                        public void onPlayStatusChange(boolean isPlaying) {
                            // When playback stops, TCI progress stops too, unless a list-level TCI
                            // run started by TCIProgressStatusEvent is active or the user is
                            // logged out.
                            if (!isPlaying) {
                                //视频播放完成，如果没结束，不用关
                                if (isListStartTCI) return;
                                if (!LoginUserInfo.isLogin()) return;
                                mPresenter.stopProgressTci();
                            } else {
                                if (!LoginUserInfo.isLogin()) return;
                                // Playback that starts while the fragment is not the visible tab
                                // is paused at once, and TCI progress starts only for a visible one.
                                if (!enablePlayer()) {
                                    baseItemView.pausePlayer();
                                } else if (isSign) mPresenter.startProgressTci(mViewBinding.tvTravelValue, mViewBinding.tvTciProgress, true);
                            }
                        }

                        @Override
                        public boolean enablePlay() {
                            // Answers the player's enablePlay query with the same visibility gate
                            // that every start uses.
                            return enablePlayer();
                        }
                    });
                    currentPlayVide = baseItemView;
                    // Records the view for the current item's id before playback starts.
                    CommonUtil.playVideRecord(videoListData.get(mCurrentItem).getId());
                    if (enablePlayer()) baseItemView.startPlay();
                    Log.e(TAG, "setPageTransformer startPlay():" + page.getId());
                }
            }
        });
    }

    @Override
    protected void initData() {
        Log.e(TAG, "initData()");
        // Loads the first page and fetches the sign-in status that controls TCI progress.
        mPresenter.getPageList(pageNo, videoTab);
        mPresenter.checkTciSignIn();
    }

    @Override
    protected void initEvent() {
        setOpenEventBus(true);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoListResponse data = adapter.getItem(position);
            if (data == null) return;
            int id = view.getId();
            if (id == R.id.iv_avatar) {
                //个人主页
                Handler mHandler = ((MainActivity) getActivity()).getHandler();
                if (mHandler != null) {
                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            } else if (id == R.id.dt_forward) {
                // Returns early when noLoginCheck reports true, so no dialog opens.
                if (LoginUserInfo.noLoginCheck(getActivity())) return;
                VideoForwardDialog.newInstance(1, data.getId(), data)
                        .show(getChildFragmentManager(), "showShare");
            } else if (id == R.id.dt_comment) {
                if (LoginUserInfo.noLoginCheck(getActivity())) return;
                CommentDialog commentDialog = CommentDialog.newInstance(data.getId());
                // Updates the model count, and writes it into the comment view of
                // currentVideoParent rather than rebinding the page.
                commentDialog.setNewCommentCountCallback(count -> {
                    //设置评论数
                    videoListData.get(position).setCommentNum(count);
                    //刷新
                    if (currentVideoParent != null) {
                        DrawableTextView dt_comment = currentVideoParent.findViewById(R.id.dt_comment);
                        if (dt_comment != null) {
                            dt_comment.setText(String.valueOf(count));
                        }
                    }
                });
                commentDialog.show(getChildFragmentManager(), "showComment");
            }
        });
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            // Destroys the current player before the list is replaced, because its page is about
            // to be rebuilt.
            if (currentPlayVide != null) currentPlayVide.onDestroy();
            pageNo = 1;
            mPresenter.getPageList(pageNo, videoTab);
        });

        mViewBinding.tvTravelValue.setProgressListener(() -> {
            mPresenter.createTravelValLog();
        });
    }

    @Override
    public void getPageListSuccess(List<VideoListResponse> response) {
        // On page 1 the old items are dropped, so a refresh or login replaces the list instead of
        // appending to it.
        if (pageNo == 1) {
            videoListData.clear();
        }
        videoListData.addAll(response);
        mAdapter.notifyDataSetChanged();
        mViewBinding.refreshLayout.setEnabled(true);
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
            showTipMsg("刷新成功");
            // Re-attaching the adapter after a refresh rebuilds the pages. An empty result returns
            // before the first item is read.
            mViewBinding.viewPage2.setAdapter(mAdapter);
            if (videoListData.size() == 0) return;
            EventBus.getDefault().post(new OpenLeftUserEvent(videoListData.get(0).getUserId()));
        }
    }

    @Override
    public void getPageListFailed() {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
        }
        // A failed later page steps back, so the next one asked for near the end is the same page
        // again; a failed first page leaves the list as it was, and paging goes on after the pages
        // it holds.
        if (pageNo > 1) {
            pageNo--;
        } else {
            pageNo = Math.max(1, (videoListData.size() + Constants.PAGE_SIZE - 1) / Constants.PAGE_SIZE);
        }
        mViewBinding.refreshLayout.setEnabled(true);
    }

    @Override
    public void checkTciSignIn(boolean isSign) {
        this.isSign = isSign;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TciSignInEvent event) {
        // Checks sign-in again only while the progress value is still 0.
        if (mViewBinding.tvTravelValue.getProgress() == 0) {
            mPresenter.checkTciSignIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        Log.e(TAG, "LoginSuccessEvent()");
        // Destroys the player and resets pageNo so that the reload replaces the list, and sets
        // isLoginFirst so the next onResume does not restart the destroyed player.
        if (currentPlayVide != null) currentPlayVide.onDestroy();
        isLoginFirst = true;
        pageNo = 1;
        mPresenter.getPageList(pageNo, videoTab);
    }

    @Override
    public void changeFollowStatus(long userId, int status) {
        onEvent(new ChangeFollowStatusEvent(userId, status));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeFollowStatusEvent event) {
        for (int i = 0; i < videoListData.size(); i++) {
            VideoListResponse userBean = videoListData.get(i);
            // Compares user ids as strings, so the numeric follow id is converted first.
            if (userBean.getUserId().equals(String.valueOf(event.getFollowUserId()))) {
                userBean.setFollow(event.getFollowStatus() == 1);
            }
            // While playback is allowed, the current page is not rebound, so its video keeps
            // playing. setCurrentFollowBtnStatus updates its follow tag in place instead.
            // Otherwise a full refresh rebinds everything.
            if (enablePlayer() && i != mCurrentItem) {
                mAdapter.notifyItemChanged(i);
            }
        }
        if (enablePlayer()) setCurrentFollowBtnStatus();
        else mAdapter.notifyDataSetChanged();
    }

    public void setCurrentFollowBtnStatus() {
        if (currentVideoParent == null) return;
        View ivFollowTag = currentVideoParent.findViewById(R.id.iv_focus_tag);
        // Assumes mCurrentItem is still a valid index into the list.
        VideoListResponse video = videoListData.get(mCurrentItem);
        if (video != null && ivFollowTag != null) {
            // The follow tag is hidden on the user's own videos and on users already followed.
            if (LoginUserInfo.isSelf(video.getUserId())) {
                ivFollowTag.setVisibility(View.GONE);
            } else {
                ivFollowTag.setVisibility(video.isFollow() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * True between a start and an end TCIProgressStatusEvent. While set, a stop in the play
     * callback leaves TCI progress running.
     */
    boolean isListStartTCI;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCIProgressStatusEvent event) {
        if (event.isStart()) {
            //开始
            isListStartTCI = true;
            //发送当前progress值
            EventBus.getDefault().post(new TCIProgressEvent(mViewBinding.tvTravelValue.getProgress()));
            // Posts the current progress value first, then starts progress with the same views the
            // play callback uses.
            mPresenter.startProgressTci(mViewBinding.tvTravelValue, mViewBinding.tvTciProgress, true);
        } else {
            //结束
            //播放暂停
            if (!enablePlayer()) mPresenter.stopProgressTci();
            // Progress stops here only when playback is not allowed; otherwise the play callback
            // decides later.
            isListStartTCI = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint()" + isVisibleToUser);
        // Visibility changes pause or resume only currentPlayVide, and a resume still has to pass
        // enablePlayer.
        if (isVisibleToUser) checkVideoResume();
        else checkVideoPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged()" + hidden);
        if (hidden) checkVideoPause();
        else checkVideoResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause()");
        checkVideoPause();
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume()");
        super.onResume();
        // The first resume after a login-triggered reload is skipped once and the flag is cleared.
        if (isLoginFirst) {
            isLoginFirst = false;
            return;
        }
        checkVideoResume();
    }

    private void checkVideoResume() {
        // Resumes only when the gate allows it and a player has been started.
        if (enablePlayer() && currentPlayVide != null) {
            currentPlayVide.startPlay();
        }
    }

    private void checkVideoPause() {
        if (currentPlayVide != null) currentPlayVide.pausePlayer();
    }

    final boolean enablePlayer() {
        HomeFragment fragment = (HomeFragment) getParentFragment();

        // True only when the parent HomeFragment's pager is at index 3, this fragment is
        // user-visible and not hidden, and MainActivity's pager is at index 0 and not expanded.
        // Both the parent fragment and the activity are cast without checks.
        return fragment != null
                && fragment.getCurrentPagerIndex() == 3
                && getUserVisibleHint()
                && !isHidden()
                && (((MainActivity) fragment.getActivity()).getCurrentPagerIndex() == 0)
                && !((MainActivity) fragment.getActivity()).isExpand();
    }

    @Override
    public void onDestroyView() {
        // Stops and then destroys the player before the views go away.
        if (currentPlayVide != null) {
            currentPlayVide.stopPlayer();
            currentPlayVide.onDestroy();
        }
        super.onDestroyView();
    }
}
