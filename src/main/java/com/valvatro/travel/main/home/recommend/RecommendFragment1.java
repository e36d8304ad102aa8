/*
 * Shows a vertical, page-at-a-time feed of videos and plays only the selected one. It does this by
 * moving a single shared player view into that page's content container. The presenter loads the
 * feed in pages and answers through the View callbacks below. Refresh, load-more and login all
 * reset or advance pageNo. Like, collect and follow taps update the local item at once, and the
 * server change is sent through the presenter. Playback pauses or resumes with visibility changes,
 * but only while enablePlayer() confirms this feed is the tab on screen. The play callback starts
 * and stops the presenter's travel-value progress for logged-in users.
 */
package com.valvatro.travel.main.home.recommend;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.FragmentRecommendBinding;
import com.valvatro.travel.dialog.comment.CommentDialog;
import com.valvatro.travel.dialog.share.VideoForwardDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.main.MainActivity;
import com.valvatro.travel.main.home.HomeFragment;
import com.valvatro.travel.model.event.LoginSuccessEvent;
import com.valvatro.travel.model.event.OpenLeftUserEvent;
import com.valvatro.travel.model.event.TciSignInEvent;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.utils.CommonUtil;
import com.valvatro.travel.video.MyTXVodPlayer;
import com.valvatro.travel.widget.viewpagerlayoutmanager.OnViewPagerListener;
import com.valvatro.travel.widget.viewpagerlayoutmanager.ViewPagerLayoutManager;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment1 extends BaseFragment<RecommendPresenter> implements RecommendContacts.View {

    private FragmentRecommendBinding mViewBinding;
    private BaseQuickAdapter<VideoListResponse, BaseViewHolder> mAdapter;
    private MyTXVodPlayer mVodPlayer;
    /**
     * One player view exists per fragment; dettachParentView reparents it into whichever page is
     * selected.
     */
    private TXCloudVideoView videoView;
    private ViewPagerLayoutManager viewPagerLayoutManager;

    private View covertImg;
    private View content;
    /**
     * Holds the pause icon of the most recently attached item view, which the play callback shows
     * or hides.
     */
    private View playerPause;

    /**
     * -1 means no page is playing, so the next playCurVideo call for any position, including 0,
     * goes ahead; refresh and login reset it.
     */
    private int curPlayPos = -1;
    /**
     * 1-based page to request: incremented before a load-more, decremented when that load fails,
     * and set back to 1 on refresh or login.
     */
    private int pageNo = 1;
    /**
     * Sent unchanged with every page request.
     */
    private int videoTab = 4;

    public static RecommendFragment1 newInstance() {
        return new RecommendFragment1();
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        // The binding is kept for later view access and also returned to the base class.
        return mViewBinding = FragmentRecommendBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        videoView = new TXCloudVideoView(getActivity());
        // A transparent background keeps the cover image beneath visible until frames render.
        videoView.setBackgroundColor(Color.TRANSPARENT);
        mVodPlayer = new MyTXVodPlayer(getActivity());
        mVodPlayer.setPlayerView(videoView);
        // Looping makes the selected clip replay until another page is selected.
        mVodPlayer.setLoop(true);

        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {

                Log.e("onPlayEvent", "event=" + event);

                // Progress events may keep arriving after the tab has been left, so playback is paused
                // here whenever enablePlayer() is false. A resume from outside cannot then keep
                // playing.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS && !enablePlayer()) {
                    mVodPlayer.pause();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                // The size is read from every status bundle, so the render mode is decided again
                // on each callback rather than once per clip.
                int videoWidth = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH);
                int videoHeight = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT);
                // A clip counts as tall only when its height is more than 1.5 times its width. For
                // example, 720x1280 gives 1280 > 1080, so it fills the screen. 1080x1440 gives 1440 <
                // 1620, so it keeps its aspect ratio. A zero size also keeps the ratio.
                if (videoHeight > videoWidth * 1.5) {
                    mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);//长视频，铺满全屏，超出可见范围部分无法显示
                } else {
                    mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                }
            }
        });

        mVodPlayer.setConfig(new TXVodPlayConfig());

        // The layout manager snaps one item per screen and reports releases and selections to the
        // listener below.
        viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity());
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                Log.e("onPage", "onInitComplete");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("onPageRelease", "position=" + position);
                mAdapter.getViewByPosition(position, R.id.iv_cover);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // These fields are overwritten on every selection, so they always refer to the
                // selected page's views.
                covertImg = mAdapter.getViewByPosition(position, R.id.iv_cover);
                content = mAdapter.getViewByPosition(position, R.id.fl_content);
                videoView.setBackgroundColor(Color.TRANSPARENT);
                Log.e("onPageSelected", "position=" + position);
                // playCurVideo ignores a repeat selection of the page already playing.
                playCurVideo(position);
            }
        });

        mViewBinding.viewPage.setLayoutManager(viewPagerLayoutManager);
        mAdapter = new BaseQuickAdapter<VideoListResponse, BaseViewHolder>(R.layout.item_video_pager_layout1) {

            @Override
            protected void convert(BaseViewHolder helper, VideoListResponse item) {
                String coverPhotoUrl = item.getCoverPhotoUrl();
                ImageView covertImg = helper.getView(R.id.iv_cover);
                // Using the view's current drawable as the placeholder keeps the old cover on a
                // recycled view until the new one loads, and dontAnimate skips the fade-in.
                Glide.with(mContext)
                        .load(coverPhotoUrl)
                        .dontAnimate()
                        .placeholder(covertImg.getDrawable())
                        .into(covertImg);
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), ivAvatar);
                // Counts are joined to an empty string so the CharSequence overload is used; the
                // int overload of setText treats its argument as a string resource id.
                helper.setText(R.id.tv_name, "@" + item.getNickName())
                        .setText(R.id.tv_des, item.getVideoDesc())
                        .setText(R.id.tv_like_count, "" + item.getPraiseNum())
                        .setText(R.id.dt_comment, "" + item.getCommentNum())
                        .setText(R.id.tv_collection_count, "" + item.getCollectNum());

                LikeButton likeButton = helper.getView(R.id.lb_like);
                likeButton.setLiked(item.isPraise());
                likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(getActivity())) return;

                        // 1 likes and 0 unlikes. The item and its count are updated locally right
                        // away without waiting for the request to finish, so the shown count
                        // reflects the tap immediately.
                        mPresenter.changeVidePraiseStatus(item.getId(), 1);
                        item.setPraise(true);
                        item.setPraiseNum(item.getPraiseNum() + 1);
                        helper.setText(R.id.tv_like_count, "" + item.getPraiseNum());
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(getActivity())) return;

                        mPresenter.changeVidePraiseStatus(item.getId(), 0);
                        item.setPraise(false);
                        item.setPraiseNum(item.getPraiseNum() - 1);
                        helper.setText(R.id.tv_like_count, "" + item.getPraiseNum());
                    }
                });
                LikeButton collectButton = helper.getView(R.id.lb_collection);
                collectButton.setLiked(item.isCollect());
                collectButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(getActivity())) return;

                        // Same pattern as liking: 1 collects, 0 uncollects, and the local count
                        // moves by one at once.
                        mPresenter.changeVideCollectStatus(item.getId(), 1);
                        item.setCollect(true);
                        item.setCollectNum(item.getCollectNum() + 1);
                        helper.setText(R.id.tv_collection_count, "" + item.getCollectNum());
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(getActivity())) return;

                        mPresenter.changeVideCollectStatus(item.getId(), 0);
                        item.setCollect(false);
                        item.setCollectNum(item.getCollectNum() - 1);
                        helper.setText(R.id.tv_collection_count, "" + item.getCollectNum());
                    }
                });

                String addressTag = item.getAddressTag();
                DrawableTextView dt_location = helper.getView(R.id.dt_location);
                // A null or empty tag hides the location row entirely instead of showing blank
                // text.
                if (TextUtils.isEmpty(addressTag)) {
                    dt_location.setVisibility(View.GONE);
                } else {
                    dt_location.setVisibility(View.VISIBLE);
                    dt_location.setText(addressTag);
                }

                View ivFocusTag = helper.getView(R.id.iv_focus_tag);
                // The follow tag is hidden on the user's own videos and on videos by authors
                // already followed.
                if (LoginUserInfo.isSelf(item.getUserId())) {
                    ivFocusTag.setVisibility(View.GONE);
                } else {
                    ivFocusTag.setVisibility(item.isFollow() ? View.GONE : View.VISIBLE);
                }
                ivFocusTag.setOnClickListener(v -> {
                    if (LoginUserInfo.noLoginCheck(getActivity())) return;

                    // The tag is hidden locally at once. When the presenter reports back through
                    // changeFollowStatus, every item by the same author is updated.
                    mPresenter.changeFollowStatus(Long.parseLong(item.getUserId()), 1);
                    item.setFollow(true);
                    ivFocusTag.setVisibility(View.GONE);
                });

                // These ids route taps to the item-child listener set up in initEvent.
                helper.addOnClickListener(R.id.iv_avatar);
                helper.addOnClickListener(R.id.fl_content);
                helper.addOnClickListener(R.id.dt_comment);
                helper.addOnClickListener(R.id.dt_forward);
            }

            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                playerPause = holder.getView(R.id.player_pause);
            }
        };
        // Binding to the RecyclerView both attaches the adapter and lets getViewByPosition find
        // item views later.
        mAdapter.bindToRecyclerView(mViewBinding.viewPage);
        mViewBinding.refreshLayout.setProgressViewEndTarget(false, ConvertUtils.dp2px(100));
    }

    @Override
    protected void initData() {
        // Loads the first page and checks sign-in status; checkTciSignIn below reacts to the
        // result.
        mPresenter.getPageList(pageNo, videoTab);
        mPresenter.checkTciSignIn();
    }

    @Override
    protected void initEvent() {
        // Registers this fragment for the @Subscribe handlers at the end of the class.
        setOpenEventBus(true);

        mVodPlayer.setPlayCallback(playing -> {
            if (playerPause != null) {
                playerPause.setVisibility(playing ? View.GONE : View.VISIBLE);
            }
            // The pause icon updates for everyone, but the progress counter runs only for
            // logged-in users.
            if (!LoginUserInfo.isLogin()) return;
            if (playing) {
                mPresenter.startProgressTci(mViewBinding.tvTravelValue, mViewBinding.tvTciProgress, true);
            } else {
                mPresenter.stopProgressTci();
            }
        });

        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            // Resetting curPlayPos lets the first item of the refreshed list start playing.
            // Load-more is disabled so a page request cannot overlap the refresh.
            curPlayPos = -1;
            mAdapter.setEnableLoadMore(false);
            pageNo = 1;
            mPresenter.getPageList(pageNo, videoTab);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            //加载更多时禁止下拉刷新
            mViewBinding.refreshLayout.setEnabled(false);
            // Advanced before the request; getPageListFailed steps it back if the load fails.
            pageNo++;
            mPresenter.getPageList(pageNo, videoTab);
        }, mViewBinding.viewPage);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoListResponse item = adapter.getItem(position);
            if (item != null) {
                switch (view.getId()) {
                    case R.id.iv_avatar: {
                        // The cast assumes the host activity is MainActivity; a message with what
                        // 3 goes to its handler.
                        Handler handler = ((MainActivity) getActivity()).getHandler();
                        if (handler != null) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                        break;
                    }
                    case R.id.fl_content: {
                        // Tapping the video area toggles between pause and resume.
                        if (mVodPlayer.isPlaying()) {
                            mVodPlayer.pause();
                        } else {
                            mVodPlayer.resume();
                        }
                        break;
                    }
                    case R.id.dt_forward: {
                        // In a logged-out state, the return leaves the whole click listener, so no
                        // dialog opens.
                        if (LoginUserInfo.noLoginCheck(getActivity())) return;

                        VideoForwardDialog.newInstance(1, item.getId(), item).show(getChildFragmentManager(), "showShare");
                        break;
                    }
                    case R.id.dt_comment: {
                        if (LoginUserInfo.noLoginCheck(getActivity())) return;

                        CommentDialog.newInstance(item.getId())
                                .setNewCommentCountCallback(commentCount -> {
                                    // The model is always updated. The counter view is updated
                                    // only if that position is still bound, since
                                    // getViewByPosition returns null for an off-screen item.
                                    mAdapter.getData().get(position).setCommentNum(commentCount);
                                    DrawableTextView tvCommentCount = (DrawableTextView) mAdapter.getViewByPosition(position, R.id.dt_comment);
                                    if (tvCommentCount != null) {
                                        tvCommentCount.setText(String.valueOf(commentCount));
                                    }
                                }).show(getChildFragmentManager(), "showComment");
                        break;
                    }

                }
            }
        });

        //旅游币进度条临界监听
        mViewBinding.tvTravelValue.setProgressListener(() -> {
            mPresenter.createTravelValLog();
        });
    }

    private void playCurVideo(int position) {
        // A second selection of the playing page does nothing, so the clip does not restart.
        if (position == curPlayPos) return;

        View itemView = viewPagerLayoutManager.findViewByPosition(position);
        // The item must already be laid out; if not, curPlayPos stays unchanged so a later call
        // can retry.
        if (itemView == null) return;

        // Each newly played video announces its author's id through the event bus.
        EventBus.getDefault().post(new OpenLeftUserEvent(mAdapter.getItem(position).getUserId()));
        ViewGroup videoContentView = itemView.findViewById(R.id.fl_content);
        // Set before the move and play so a reentrant selection of the same page is ignored.
        curPlayPos = position;
        dettachParentView(videoContentView);
        autoPlayVideo(position);
    }

    private void autoPlayVideo(int position) {
        // The bounds check guards against a position past the current data, for example after the
        // list was replaced.
        if (mAdapter.getData() != null && mAdapter.getData().size() > position) {
            String videoUrl = mAdapter.getData().get(position).getVideoUrl();
            mVodPlayer.startPlay(videoUrl);
            // Each start of a video is also recorded with its id.
            CommonUtil.playVideRecord(mAdapter.getItem(position).getId());
        }
    }

    private void dettachParentView(ViewGroup videoContentView) {
        //移动播放器
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            // A view can have only one parent, so addView would throw if the player were still
            // attached to the previous page.
            parent.removeView(videoView);
        }
        videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index 0 draws the player beneath the container's other children, so overlays added in
        // the layout stay on top.
        videoContentView.addView(videoView, 0);
    }

    @Override
    public void getPageListSuccess(List<VideoListResponse> responseList) {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
            // The success tip is shown only for a pull-to-refresh, not for the first load or for
            // load-more.
            showTipMsg("刷新成功");
        }
        if (pageNo > 1) {
            if (responseList != null) {
                // A full page means more may follow. A short page, or a null list, ends loading,
                // and the footer then shows no more.
                if (responseList.size() == Constants.PAGE_SIZE) {
                    mAdapter.addData(responseList);
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.addData(responseList);
                    mAdapter.loadMoreEnd();
                }
            } else {
                mAdapter.loadMoreEnd();
            }

            //设置可以下拉刷新了
            mViewBinding.refreshLayout.setEnabled(true);
        } else {
            // The first page replaces the list whether it came from the initial load, a refresh or
            // a login.
            mAdapter.setNewData(responseList);
            mAdapter.setEnableLoadMore(true);
            if (responseList != null && responseList.size() > 0) {
                // The 800 ms delay gives the RecyclerView time to lay out item 0 so
                // findViewByPosition can find it. The following onPageSelected call fills
                // covertImg and content, and it retries playback if the first call found no view.
                new Handler().postDelayed(() -> {
                    playCurVideo(0);
                    if (viewPagerLayoutManager.getOnViewPagerListener() != null) {
                        viewPagerLayoutManager.getOnViewPagerListener().onPageSelected(0, false);
                    }
                }, 800);
            }
        }
    }

    @Override
    public void getPageListFailed() {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
        }
        // A failed first page leaves the current list in place, and paging goes on after the
        // pages it holds. Only load-more reports failure.
        if (pageNo > 1) {
            // step back so a retry requests the same page again
            pageNo--;
            mAdapter.loadMoreFail();
            mViewBinding.refreshLayout.setEnabled(true);
        } else {
            // Points pageNo at the last page the current list covers, rounding up. For example, 25
            // items with a page size of 10 give (25+9)/10 = 3, and an empty list gives 0, which is
            // raised to 1.
            pageNo = Math.max(1, (mAdapter.getData().size() + Constants.PAGE_SIZE - 1) / Constants.PAGE_SIZE);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void changeFollowStatus(long followUserId, int followStatus) {
        // The same author can appear on many items. Ids are compared as strings, and the full
        // rebind refreshes every follow tag.
        List<VideoListResponse> data = mAdapter.getData();
        for (VideoListResponse d : data) {
            if (d.getUserId().equals(String.valueOf(followUserId))) {
                d.setFollow(followStatus == 1);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkTciSignIn(boolean hasSign) {
        // Only a signed-in result starts the progress, with false as the flag; the play callback
        // passes true.
        if (hasSign) {
            mPresenter.startProgressTci(mViewBinding.tvTravelValue, mViewBinding.tvTciProgress, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("RecommendFragment", "setUserVisibleHint()" + isVisibleToUser);
        // This hint can arrive before initView has created the player, so the null check skips it
        // then.
        if(mVodPlayer == null) return;
        if (isVisibleToUser) {
            // Becoming visible only resumes playback when enablePlayer() agrees the feed is really
            // on screen.
            checkVideoResume();
        } else {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("RecommendFragment", "onHiddenChanged()" + hidden);
        // Same null guard as setUserVisibleHint, for a hidden-state change before the view exists.
        if(mVodPlayer == null) return;
        if (hidden) {
            mVodPlayer.pause();
        } else {
            checkVideoResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("RecommendFragment", "onPause()");
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        Log.e("RecommendFragment", "onResume()");
        super.onResume();
        // Resume goes through the same enablePlayer() gate, so coming back to the activity on
        // another tab keeps the video paused.
        checkVideoResume();
    }

    private void checkVideoResume() {
        if (enablePlayer()) {
            if (mVodPlayer != null) {
                mVodPlayer.resume();
            }
        }
    }

    private boolean enablePlayer() {
        // Plays only when three things hold: the parent HomeFragment shows pager index 3, the
        // activity shows pager index 0, and the activity is not expanded. Without a parent
        // fragment the result is false.
        HomeFragment parentFragment = (HomeFragment) getParentFragment();
        if (parentFragment != null && parentFragment.getCurrentPagerIndex() == 3) {
            MainActivity activity = (MainActivity) parentFragment.getActivity();
            return activity.getCurrentPagerIndex() == 0 && !activity.isExpand();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The player is stopped before the base teardown, and the last frame is cleared.
        mVodPlayer.stopPlay(true); // true代表清除最后一帧画面
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TciSignInEvent event) {
        // Sign-in is checked again only while the progress is still at zero, so a counter already
        // running is left alone.
        if (mViewBinding.tvTravelValue.getProgress() == 0) {
            mPresenter.checkTciSignIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Paging restarts and the first page is requested again. The result replaces the list in
        // getPageListSuccess, and its first video starts even if position 0 was playing.
        curPlayPos = -1;
        pageNo = 1;
        mPresenter.getPageList(pageNo, videoTab);
    }
}
