/*
 * Shows a vertically paged feed of recommended videos and plays the one on screen. A single
 * TXCloudVideoView and MyTXVodPlayer are shared by all rows: when ViewPagerLayoutManager reports a
 * selected page, playCurVideo moves the view into that row's fl_content and starts its URL. Pages
 * come from the presenter through getPageList, and pageNo, the adapter's load-more state and the
 * refresh layout's enabled state together keep refresh and load-more from overlapping. Praise,
 * collect and follow taps update the item at once and tell the presenter, and lifecycle and
 * visibility callbacks pause the player and resume it only when checkVideoResume's conditions
 * hold.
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

public class RecommendFragment extends BaseFragment<RecommendPresenter> implements RecommendContacts.View {


    private FragmentRecommendBinding mViewBinding;
    private BaseQuickAdapter<VideoListResponse, BaseViewHolder> mAdapter;
    /**
     * Adapter position whose video was last started. -1 means none, so the next playCurVideo call
     * for any position, including 0, goes through.
     */
    private int curPlayPos = -1;
    /**
     * Shared by every row and moved between rows rather than created per row.
     */
    private TXCloudVideoView videoView;
    private MyTXVodPlayer mVodPlayer;
    private ViewPagerLayoutManager viewPagerLayoutManager;
    /**
     * Shown by the play callback while paused and hidden while playing.
     */
    private View playerPause;
    /**
     * 1-based number of the last page requested. getPageListSuccess and getPageListFailed read it
     * to tell a first page from a later one.
     */
    private int pageNo = 1;
    private int videoTab = 4;
    /**
     * Set in onPageSelected to the selected row's cover and content views. Either can be null when
     * that row has no view.
     */
    private View covertImg;
    private View content;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentRecommendBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        videoView = new TXCloudVideoView(getActivity());
        videoView.setBackgroundColor(Color.TRANSPARENT);
        mVodPlayer = new MyTXVodPlayer(getActivity());
        mVodPlayer.setPlayerView(videoView);
        // Looping keeps the selected video repeating until another page is selected or playback is
        // paused.
        mVodPlayer.setLoop(true);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    if (covertImg != null) {
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                // The reported size picks the render mode. 720x1280 gives 1280 > 1080, so the
                // frame fills the screen. 1280x720 gives 720 > 1920, which is false, so it keeps
                // its aspect ratio. Before the size is known both values are 0 and the second
                // branch applies.
                int videoWidth = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH);
                int videoHeight = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT);
                if (videoHeight > videoWidth * 1.5) {
                    mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                } else {
                    mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                }
            }
        });
        mVodPlayer.setConfig(new TXVodPlayConfig());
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
                // These lookups run on every selection, even when playCurVideo then returns early
                // because this position is already playing.
                covertImg = mAdapter.getViewByPosition(position, R.id.iv_cover);
                content = mAdapter.getViewByPosition(position, R.id.fl_content);
                videoView.setBackgroundColor(Color.TRANSPARENT);
                Log.e("onPageSelected", "position=" + position);
                playCurVideo(position);
            }
        });
        mViewBinding.viewPage.setLayoutManager(viewPagerLayoutManager);

        mAdapter = new BaseQuickAdapter<VideoListResponse, BaseViewHolder>(R.layout.item_video_pager_layout) {
            @Override
            protected void convert(BaseViewHolder helper, VideoListResponse item) {
                // The view's current drawable is the placeholder, so a recycled row keeps its
                // previous image until the new cover loads, with no fade because of dontAnimate.
                Glide.with(mContext).load(item.getCoverPhotoUrl()).dontAnimate()
                        .placeholder(((ImageView) helper.getView(R.id.iv_cover)).getDrawable()).into((ImageView) helper.getView(R.id.iv_cover));
                ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_name, "@" + item.getNickName())
                        .setText(R.id.tv_des, item.getVideoDesc())
                        .setText(R.id.tv_like_count, "" + item.getPraiseNum())
                        .setText(R.id.dt_comment, "" + item.getCommentNum())
                        .setText(R.id.tv_collection_count, "" + item.getCollectNum());
                //点赞按钮
                LikeButton likeButton = helper.getView(R.id.lb_like);
                likeButton.setLiked(item.isPraise());
                // Listeners are replaced on each bind and close over the bound item, so a recycled
                // button acts on the item it now shows.
                likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // Login is checked before any change. When it fails, nothing is sent and
                        // the item's flag and count stay as they were.
                        if (LoginUserInfo.noLoginCheck(getActivity())) {
                            return;
                        }
                        // The request is sent and the item and its count text change at once,
                        // without waiting for a result. Unliking subtracts one the same way, so a
                        // count of 5 goes to 6 and back to 5.
                        mPresenter.changeVidePraiseStatus(item.getId(), 1);
                        item.setPraise(true);
                        item.setPraiseNum(item.getPraiseNum() + 1);
                        helper.setText(R.id.tv_like_count, "" + item.getPraiseNum());
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(getActivity())) {
                            return;
                        }
                        mPresenter.changeVidePraiseStatus(item.getId(), 0);
                        item.setPraise(false);
                        item.setPraiseNum(item.getPraiseNum() - 1);
                        helper.setText(R.id.tv_like_count, "" + item.getPraiseNum());
                    }
                });
                //收藏按钮
                LikeButton collectBtn = helper.getView(R.id.lb_collection);
                collectBtn.setLiked(item.isCollect());
                collectBtn.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(getActivity())) {
                            return;
                        }
                        // Same pattern as praise, applied to the collect flag and collect count.
                        mPresenter.changeVideCollectStatus(item.getId(), 1);
                        item.setCollect(true);
                        item.setCollectNum(item.getCollectNum() + 1);
                        helper.setText(R.id.tv_collection_count, "" + item.getCollectNum());
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(getActivity())) {
                            return;
                        }
                        mPresenter.changeVideCollectStatus(item.getId(), 0);
                        item.setCollect(false);
                        item.setCollectNum(item.getCollectNum() - 1);
                        helper.setText(R.id.tv_collection_count, "" + item.getCollectNum());

                    }
                });
//设置地址
                String addressTag = item.getAddressTag();
                DrawableTextView dtLocation = helper.getView(R.id.dt_location);
                // Visibility is set in both branches because rows are recycled and may still carry
                // the previous item's state.
                if (TextUtils.isEmpty(addressTag)) {
                    dtLocation.setVisibility(View.GONE);
                } else {
                    dtLocation.setVisibility(View.VISIBLE);
                    dtLocation.setText(addressTag);
                }
//设置关注按钮
                View ivFocusTag = helper.getView(R.id.iv_focus_tag);
                // The follow tag never shows on the viewer's own videos. On other videos it shows
                // only while the item is not followed.
                if (LoginUserInfo.isSelf(item.getUserId())) {
                    ivFocusTag.setVisibility(View.GONE);
                } else {
                    ivFocusTag.setVisibility(item.isFollow() ? View.GONE : View.VISIBLE);
                }
                ivFocusTag.setOnClickListener(v -> {
                    if (LoginUserInfo.noLoginCheck(getActivity())) {
                        return;
                    }
                    // The user id is held as a string and parsed here. This tag only ever sets
                    // follow to 1, and then hides itself.
                    mPresenter.changeFollowStatus(Long.parseLong(item.getUserId()), 1);
                    item.setFollow(true);

                    ivFocusTag.setVisibility(View.GONE);
                });
                // These child clicks go to the item child click listener set in initEvent.
                helper.addOnClickListener(R.id.iv_avatar);
                helper.addOnClickListener(R.id.fl_content);
                helper.addOnClickListener(R.id.dt_comment);
            }

            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                // Replaced on every attach, so it holds the pause view of the row that entered the
                // window last.
                playerPause = holder.getView(R.id.player_pause);
            }
        };
        mAdapter.bindToRecyclerView(mViewBinding.viewPage);
    }

    @Override
    protected void initData() {
        mPresenter.getPageList(pageNo, videoTab);
        mPresenter.checkTciSignIn();
    }

    @Override
    protected void initEvent() {
        setOpenEventBus(true);
        // The player reports pause and resume here. The pause icon follows it for everyone, but
        // the progress runs or stops only for a logged-in user.
        mVodPlayer.setPlayCallback(isResume -> {
            if (playerPause != null) {
                playerPause.setVisibility(isResume ? View.GONE : View.VISIBLE);
            }
            if (!LoginUserInfo.isLogin()) {
                return;
            }
            if (isResume) {
                // hasVideoOpen is true here because playback has just resumed.
                // checkTciSignIn(boolean) passes false.
                mPresenter.startProgressTci(mViewBinding.tvTravelValue, mViewBinding.tvTciProgress, true);
            } else {
                mPresenter.stopProgressTci();
            }
        });
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            // Reset so that playCurVideo(0), run after the new first page arrives, is not skipped
            // as the position already playing.
            curPlayPos = -1;
            // Refresh and load-more exclude each other. Load-more is turned back on when page 1
            // arrives or fails, and refresh when a later page arrives or fails.
            mAdapter.setEnableLoadMore(false);
            pageNo = 1;
            mPresenter.getPageList(pageNo, videoTab);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // Refresh stays off until this later page arrives or fails, and both callbacks turn it
            // back on.
            mViewBinding.refreshLayout.setEnabled(false);
            // Incremented before the request. getPageListFailed steps it back if this page fails.
            ++pageNo;
            mPresenter.getPageList(pageNo, videoTab);
        }, mViewBinding.viewPage);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clicks whose position has no item are ignored.
            VideoListResponse item = (VideoListResponse) adapter.getItem(position);
            if (item != null) {
                switch (view.getId()) {
                    case R.id.fl_content:
                        // A tap on the video area toggles playback. The play callback then updates
                        // the pause icon and the progress.
                        if (mVodPlayer.isPlaying()) {
                            mVodPlayer.pause();
                        } else {
                            mVodPlayer.resume();
                        }
                        break;
                    case R.id.iv_avatar:
                        Handler senderHandler = ((MainActivity) getActivity()).getHandler();
                        // The message is sent only when the activity has a handler, but the pause
                        // below happens either way.
                        if (senderHandler != null) {

                            final Message msg = new Message();
                            msg.what = 3;
                            senderHandler.sendMessage(msg);
                        }
                        if (mVodPlayer.isPlaying()) {
                            mVodPlayer.pause();
                        }
                        break;
                    case R.id.dt_comment:
                        if (LoginUserInfo.noLoginCheck(getActivity())) {
                            return;
                        }
                        // The dialog reports the new total. The item's data is updated first so a
                        // later rebind shows it, and the visible text is updated only while its
                        // row still has a view.
                        CommentDialog.newInstance(item.getId()).setNewCommentCountCallback(count -> {
                            mAdapter.getData().get(position).setCommentNum(count);
                            DrawableTextView tvComment = (DrawableTextView) mAdapter.getViewByPosition(position, R.id.dt_comment);
                            if (tvComment != null) {
                                tvComment.setText(String.valueOf(count));
                            }


                        }).show(getChildFragmentManager(), "showComment");
                        break;
                }
            }
        });
        mViewBinding.tvTravelValue.setProgressListener(() -> mPresenter.createTravelValLog());
    }

    private void playCurVideo(int position) {
        if (position == curPlayPos) {
            return;
        }
        View itemView = viewPagerLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        // Posted for each newly selected position with that item's user id, before the video view
        // is moved.
        EventBus.getDefault().post(new OpenLeftUserEvent(mAdapter.getItem(position).getUserId()));
        ViewGroup videoContentView = itemView.findViewById(R.id.fl_content);
        // Recorded before the view is moved, so selecting this position again returns at the first
        // check.
        curPlayPos = position;

        dettachParentView(videoContentView);
        autoPlayVideo(position);
    }

    private void autoPlayVideo(int position) {
        // Guards against a position past the loaded data, for example after a refresh that
        // returned fewer items.
        if (!(mAdapter.getData() != null && mAdapter.getData().size() > position)) {
            return;
        }
        String video = mAdapter.getData().get(position).getVideoUrl();
        //播放一次就记录下播放足迹
        mVodPlayer.startPlay(video);
        CommonUtil.playVideRecord(mAdapter.getItem(position).getId());
    }

    private void dettachParentView(ViewGroup videoContentView) {
        // A view may have only one parent, so the shared videoView is removed from its old row
        // before it is added to the new one.
        ViewGroup parentView = (ViewGroup) videoView.getParent();
        if (parentView != null) {
            parentView.removeView(videoView);
        }
        videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index 0 puts it first among fl_content's children, so the row's other children there are
        // drawn above it.
        videoContentView.addView(videoView, 0);
    }


    @Override
    public void getPageListSuccess(List<VideoListResponse> videoListResponses) {
        // Only a load started by pull-to-refresh has the spinner running, so only that case stops
        // it and shows the tip.
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
            showTipMsg("刷新成功");
        }
        if (pageNo > 1) {
            // A full page means more may follow, so load-more stays on. A shorter or null page
            // ends it. With a page size of 10, a page of 10 items calls loadMoreComplete, and a
            // page of 7 items is added and then calls loadMoreEnd.
            if (videoListResponses != null && videoListResponses.size() == Constants.PAGE_SIZE) {
                mAdapter.addData(videoListResponses);
                mAdapter.loadMoreComplete();
            } else {
                if (videoListResponses != null) {
                    mAdapter.addData(videoListResponses);
                }
                mAdapter.loadMoreEnd();
            }
            mViewBinding.refreshLayout.setEnabled(true);
        } else {
            // Page 1 replaces the whole list and turns load-more back on after a refresh turned it
            // off.
            mAdapter.setNewData(videoListResponses);
            mAdapter.setEnableLoadMore(true);
            if (videoListResponses != null && videoListResponses.size() > 0) {
                // Playback of the first item waits 800 ms, because playCurVideo returns without
                // effect while row 0 has no view. If it did start, the onPageSelected call after
                // it only looks up row 0's views, since curPlayPos is already 0.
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
        // pages it holds.
        if (pageNo > 1) {
            // step back so a retry requests the same page again
            pageNo--;
            mAdapter.loadMoreFail();
            mViewBinding.refreshLayout.setEnabled(true);
        } else {
            // The page number is rebuilt from the items still shown, counting a partial page as a
            // page and never going below 1. With a page size of 10, 25 items give (25 + 9) / 10 =
            // 3, 20 items give 2, and an empty list gives 0 and so 1.
            pageNo = Math.max(1, (mAdapter.getData().size() + Constants.PAGE_SIZE - 1) / Constants.PAGE_SIZE);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void changeFollowStatus(long userId, int status) {
        for (VideoListResponse vod :
                mAdapter.getData()) {
            // Every video by that user is updated. A full rebind then shows or hides each row's
            // follow tag from the new flag.
            if (vod.getUserId().equals(String.valueOf(userId))) {
                vod.setFollow(status == 1);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkTciSignIn(boolean isShowAnim) {
        if (isShowAnim) {
            // Only a true result starts the progress, with hasVideoOpen false. A false result
            // leaves the progress as it is.
            mPresenter.startProgressTci(mViewBinding.tvTravelValue, mViewBinding.tvTciProgress, false);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("RecommendFragment", "setUserVisibleHint()" + isVisibleToUser);
        // setUserVisibleHint can arrive before initView creates the player, and does nothing in
        // that case.
        if (mVodPlayer == null) {
            return;
        }
        if (isVisibleToUser) {
            // Hiding always pauses, while showing resumes only when checkVideoResume's conditions
            // hold.
            checkVideoResume();
        } else {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("RecommendFragment", "onHiddenChanged()" + hidden);
        if (mVodPlayer == null) {
            return;
        }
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
        checkVideoResume();
    }

    private void checkVideoResume() {
        // Resumes only when the parent HomeFragment's pager is at index 3 and MainActivity's pager
        // is at index 0 and not expanded. Otherwise the player stays paused. The casts require
        // those parent types.
        final HomeFragment parentFragment = (HomeFragment) getParentFragment();
        if (parentFragment != null) {
            if (parentFragment.getCurrentPagerIndex() == 3) {
                MainActivity activity = (MainActivity) parentFragment.getActivity();
                if (activity.getCurrentPagerIndex() == 0 && !activity.isExpand()) {
                    if (mVodPlayer != null) {
                        mVodPlayer.resume();
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        mVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TciSignInEvent event) {
        // The sign-in check is repeated only while the travel value progress is still 0, so this
        // event is ignored once the progress has advanced.
        if (mViewBinding.tvTravelValue.getProgress() == 0) {
            mPresenter.checkTciSignIn();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // After login the feed is reloaded from page 1, so per-user flags such as praise, collect
        // and follow reflect the new account. Its first video starts even if position 0 was
        // playing.
        curPlayPos = -1;
        pageNo = 1;
        mPresenter.getPageList(pageNo, videoTab);
    }
}
