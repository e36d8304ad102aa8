/*
 * Plays a vertically paged list of short videos, one full-screen page at a time, with a single
 * shared player view that moves into whichever page is selected. initData either shows one
 * passed-in video or asks VideoListPresenter for pages of the list chosen by mode. The presenter
 * answers through getPageListSuccess or getPageListFailed, which fill the adapter, drive load-more
 * and start playback. Paging state lives in pageNo and currentRequest, and refresh and load-more
 * rewrite both before each request. Like, collect, follow and comment actions change the bound
 * item at once and send the change through the presenter.
 */
package com.valvatro.travel.main.home.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.ActivityVideoListPlayBinding;
import com.valvatro.travel.dialog.comment.CommentDialog;
import com.valvatro.travel.dialog.share.VideoForwardDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.request.GetVideoListRequest;
import com.valvatro.travel.model.request.PagerRequest;
import com.valvatro.travel.model.request.PersonalVideListRequest;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.utils.CommonUtil;
import com.valvatro.travel.video.MyTXVodPlayer;
import com.valvatro.travel.widget.viewpagerlayoutmanager.OnViewPagerListener;
import com.valvatro.travel.widget.viewpagerlayoutmanager.ViewPagerLayoutManager;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表播放
 */
public class PlayerListActivity extends BaseActivity<VideoListPresenter> implements VideoListContacts.View {

    private ActivityVideoListPlayBinding mViewBinding;
    /**
     * The one render surface for every page; playCurVideo moves it between item layouts instead of
     * each item having its own.
     */
    private TXCloudVideoView videoView;
    private ViewPagerLayoutManager viewPagerLayoutManager;
    /**
     * Position whose page now holds the video view. -1 means none, so the next selection of any
     * position, including 0, starts playback.
     */
    private int curPlayPos = -1;
    /**
     * Single player reused for every page; each selection calls startPlay with the new URL, which
     * replaces the video that was playing.
     */
    private MyTXVodPlayer mVodPlayer;
    private BaseQuickAdapter<VideoListResponse, BaseViewHolder> mAdapter;
    /**
     * Request taken from the intent and then changed and reused for every later page. Its concrete
     * class must match mode because both this class and the presenter cast it by mode.
     */
    private PagerRequest currentRequest;
    /**
     * Stays -1 when the intent carries no mode, and initData treats that as invalid data.
     */
    private int mode;
    /**
     * Set when a single video was passed in; while it is non-null, refresh and load-more return
     * without a request.
     */
    private VideoListResponse onlyOne;
    /**
     * Decides whether tapping the avatar opens the owner's page or just closes this screen.
     */
    private boolean isShowPerson;
    /**
     * Pause icon of the page most recently attached to the window; the play callback shows it when
     * playback stops and hides it while playing.
     */
    private View playerPause;
    /**
     * Position to jump to once the first data arrives. -1 means start at 0. It is reset to -1
     * after use so that later pages do not scroll back.
     */
    private int currentPlayIndex;
    private String refreshUserId;
    /**
     * Last page requested. Above 1, the success and failure handlers treat a result as a load-more
     * page.
     */
    private int pageNo = 1;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityVideoListPlayBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        // Transparent, dark-content-off status bar drawn over the content without fitting, so the
        // video can reach the top edge.
        UltimateBarX.statusBarOnly(this)
                .fitWindow(false)
                .color(Color.TRANSPARENT)
                .light(false)
                .apply();

        hideTitle();

        videoView = new TXCloudVideoView(this);
        mVodPlayer = new MyTXVodPlayer(this);
        mVodPlayer.setPlayerView(videoView);
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // Looping makes a video replay until the user pages away.
        mVodPlayer.setLoop(true);

        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

            }

            // Picks the render mode from the stream size on each status report. A video more than
            // 1.5 times taller than wide fills the screen; others keep their aspect ratio.
            // Example: 720×1280 gives 1280 > 1080, so it fills; 1280×720 gives 720 < 1920, so it
            // adjusts.
            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
                int width = status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH);
                int height = status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT);

                if (height > width * 1.5){
                    mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                } else {
                    mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                }
            }
        });

        mVodPlayer.setConfig(new TXVodPlayConfig());


        viewPagerLayoutManager = new ViewPagerLayoutManager(this);
        // Each page snap reports the selected position and playback follows it; repeated reports
        // for the same position are dropped inside playCurVideo.
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("onPageRelease", "position=" + position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("onPageSelected", "position=" + position);
                playCurVideo(position);
            }
        });
        mViewBinding.viewPage.setLayoutManager(viewPagerLayoutManager);

        mAdapter = new BaseQuickAdapter<VideoListResponse, BaseViewHolder>(R.layout.item_video_pager_layout) {

            // Binds one page and its actions. Every action writes the new state into the item
            // object as well as the views, so a page keeps its counts and flags when it is rebound
            // after scrolling.
            @Override
            protected void convert(BaseViewHolder helper, VideoListResponse item) {
                Glide.with(mContext).load(item.getCoverPhotoUrl()).into((ImageView) helper.getView(R.id.iv_cover));
                ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_name, "@"+item.getNickName())
                        .setText(R.id.tv_des, item.getVideoDesc())
                        .setText(R.id.tv_like_count, item.getPraiseNum() + "")
                        .setText(R.id.dt_comment, item.getCommentNum() + "")
                        .setText(R.id.tv_collection_count, item.getCollectNum() + "");

                LikeButton like = helper.getView(R.id.lb_like);
                like.setLiked(item.isPraise());
                like.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // A user who is not logged in makes no change; noLoginCheck returning true
                        // ends the handler.
                        if (LoginUserInfo.noLoginCheck(PlayerListActivity.this)) {
                            return;
                        }
                        // Status 1 sets the praise and 0 clears it. The local count moves by one
                        // without waiting for the server.
                        mPresenter.changeVidePraiseStatus(item.getId(), 1);
                        item.setPraise(true);
                        item.setPraiseNum(item.getPraiseNum() + 1);
                        helper.setText(R.id.tv_like_count, item.getPraiseNum() + "");
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(PlayerListActivity.this)) {
                            return;
                        }
                        mPresenter.changeVidePraiseStatus(item.getId(), 0);
                        item.setPraise(false);
                        item.setPraiseNum(item.getPraiseNum() - 1);
                        helper.setText(R.id.tv_like_count, item.getPraiseNum() + "");
                    }
                });

                LikeButton collection = helper.getView(R.id.lb_collection);
                collection.setLiked(item.isCollect());
                collection.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(PlayerListActivity.this)) {
                            return;
                        }
                        // Same pattern as praise: 1 collects, 0 uncollects, and the count is
                        // adjusted locally.
                        mPresenter.changeVideCollectStatus(item.getId(), 1);
                        item.setCollect(true);
                        item.setCollectNum(item.getCollectNum() + 1);
                        helper.setText(R.id.tv_collection_count, item.getCollectNum() + "");
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        if (LoginUserInfo.noLoginCheck(PlayerListActivity.this)) {
                            return;
                        }
                        mPresenter.changeVideCollectStatus(item.getId(), 0);
                        item.setCollect(false);
                        item.setCollectNum(item.getCollectNum() - 1);
                        helper.setText(R.id.tv_collection_count, item.getCollectNum() + "");
                    }
                });


                String addressTag = item.getAddressTag();
                DrawableTextView tvLocation = helper.getView(R.id.dt_location);
                // An empty or null address hides the location row. Both branches set visibility
                // because item views are recycled.
                if (TextUtils.isEmpty(addressTag)) {
                    tvLocation.setVisibility(View.GONE);
                } else {
                    tvLocation.setVisibility(View.VISIBLE);
                    tvLocation.setText(addressTag);
                }
                View focusView = helper.getView(R.id.iv_focus_tag);
                //是否显示关注按钮
                if(LoginUserInfo.isSelf(item.getUserId())){
                    focusView.setVisibility(View.GONE);
                } else {
                    focusView.setVisibility(item.isFollow() ? View.GONE : View.VISIBLE);
                }

                focusView.setOnClickListener(v -> {
                    if (LoginUserInfo.noLoginCheck(PlayerListActivity.this)) {
                        return;
                    }
                    // The item's string user id is parsed to the long the presenter takes. The
                    // icon hides before the server answers, and changeFollowStatus later sets the
                    // flag on every loaded video of that user.
                    mPresenter.changeFollowStatus(Long.parseLong(item.getUserId()), 1);
                    item.setFollow(true);
                    focusView.setVisibility(View.GONE);
                });
                // These ids are routed to the item-child click listener set in initEvent.
                helper.addOnClickListener(R.id.iv_avatar);
                helper.addOnClickListener(R.id.fl_content);
                helper.addOnClickListener(R.id.dt_comment);
                helper.addOnClickListener(R.id.dt_forward);
            }

            // Keeps the pause icon of the page just attached, overwriting the one kept before.
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                playerPause = holder.getView(R.id.player_pause);
            }
        };

        // Binding to the RecyclerView lets load-more and getViewByPosition reach the item views.
        mAdapter.bindToRecyclerView(mViewBinding.viewPage);

        setRightMenuPersonl();

    }


    private void setRightMenuPersonl() {
    }

    @Override
    protected void initData() {
        // There are two kinds of entry: a single serialized video shown on its own, or a request
        // plus a mode that loads a list.
        onlyOne = (VideoListResponse) getIntent().getSerializableExtra("onlyOne");
        if (onlyOne != null) {
            List<VideoListResponse> responseList = new ArrayList<>();
            responseList.add(onlyOne);
            getPageListSuccess(responseList);
            // Delayed so it runs after the adapter has taken the new data. It turns off
            // pull-to-refresh and marks the list as ended, so no load-more request is made.
            mViewBinding.refreshLayout.postDelayed(() -> {
                mViewBinding.refreshLayout.setEnabled(false);
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            }, 500);
            isShowPerson = true;

        } else {
            currentRequest = (PagerRequest) getIntent().getSerializableExtra("currentRequest");
            mode = getIntent().getIntExtra("mode", -1);
            currentPlayIndex = getIntent().getIntExtra("currentPlayIndex", -1);
            isShowPerson = getIntent().getBooleanExtra("isShowPerson", true);


            // Without a request or a mode nothing can be loaded, so the screen closes at once.
            if (currentRequest == null || mode == -1) {
                showTipMsg("数据异常");
                finish();
                return;
            }
            Log.e("currentRequest", new Gson().toJson(currentRequest));
            pageNo = currentRequest.getCurrentPage();
            // When coming from page N of another list, pages 1..N are fetched in one request so
            // the positions the caller saw exist here too. Example: page 3 with a page size of 20
            // becomes page 1 with size 60. pageNo keeps 3, so load-more goes on with page 4.
            if (pageNo > 1) {
                if (mode == PlayerListVPActivity.MODE_HOME_VIDEO_LIST) {
                    GetVideoListRequest pageR = (GetVideoListRequest) currentRequest;
                    pageR.setCurrentPage(1);
                    pageR.setPageSize(pageNo * Constants.PAGE_SIZE);
                    mPresenter.getPageList(pageR, mode);
                } else {
                    PersonalVideListRequest pageR = (PersonalVideListRequest) currentRequest;
                    pageR.setCurrentPage(1);
                    pageR.setPageSize(pageNo * Constants.PAGE_SIZE);
                    mPresenter.getPageList(pageR, mode);
                }
            } else {
                mPresenter.getPageList(currentRequest, mode);
            }
        }
    }

    @Override
    protected void initEvent() {
        // Mirrors the playback state on the last attached page's pause icon.
        mVodPlayer.setPlayCallback(isPlaying -> {
            if (playerPause != null) {
                playerPause.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            }
        });
        mViewBinding.refreshLayout.setOnRefreshListener(() -> {
            // A single passed-in video has nothing to reload.
            if (onlyOne != null) {
                return;
            }
            // Reset so the first item of the new data replays even if position 0 was already
            // playing. The first page is asked in the size of the pages after it.
            curPlayPos = -1;
            // Load-more stays off during the refresh and is turned back on by getPageListSuccess
            // or by getPageListFailed's first-page branch.
            mAdapter.setEnableLoadMore(false);
            pageNo = 1;
            currentRequest.setCurrentPage(1);
            currentRequest.setPageSize(Constants.PAGE_SIZE);
            mPresenter.getPageList(currentRequest, mode);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            if (onlyOne != null) {
                return;
            }
            // Pull-to-refresh stays off while a page is loading. The page's result, success or
            // failure, turns it back on. The first load may have asked for pages 1..N at once; the
            // pages after it are pages of 20 again.
            mViewBinding.refreshLayout.setEnabled(false);
            pageNo++;
            currentRequest.setCurrentPage(pageNo);
            currentRequest.setPageSize(Constants.PAGE_SIZE);
            mPresenter.getPageList(currentRequest, mode);
        }, mViewBinding.viewPage);
        // Handles clicks on the child views registered in convert; an item missing at that
        // position is ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            VideoListResponse item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_avatar:
                    if (isShowPerson) {
                        CommonUtil.showPersonalPage(this, item.getUserId());
                    } else {
                        finish();
                    }
                    break;
                case R.id.fl_content:
                    // Tapping the video area toggles the shared player, which only ever plays the
                    // selected page.
                    if (mVodPlayer.isPlaying()) {
                        mVodPlayer.pause();
                    } else {
                        mVodPlayer.resume();
                    }
                    break;
                case R.id.dt_comment:
                    if (LoginUserInfo.noLoginCheck(PlayerListActivity.this)) {
                        return;
                    }
                    CommentDialog.newInstance(item.getId())
                            .setNewCommentCountCallback(count -> {
                                // The dialog reports the new total. The item is updated so that a
                                // rebind keeps it, and the visible view is updated only if that
                                // row is still laid out.
                                mAdapter.getData().get(position).setCommentNum(count);
                                DrawableTextView targetView = (DrawableTextView) mAdapter.getViewByPosition(position, R.id.dt_comment);
                                if (targetView != null) {
                                    targetView.setText(String.valueOf(count));
                                }
                            })
                            .show(getSupportFragmentManager(), "showComment");
                    break;
                case R.id.dt_forward:
                    if (LoginUserInfo.noLoginCheck(PlayerListActivity.this)) {
                        return;
                    }
                    VideoForwardDialog.newInstance(1, item.getId(), item).show(getSupportFragmentManager(), "showShare");

                    break;

            }
        });
        mViewBinding.tvBack.setOnClickListener(v -> finish());
    }

    private void playCurVideo(int position) {
        // Repeated selection of the same position is ignored so the video does not restart. A
        // position whose view is not laid out yet is skipped without being recorded, so a later
        // call can still play it.
        if (position == curPlayPos) {
            return;
        }
        View itemView = viewPagerLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }

        refreshUserId = mAdapter.getItem(position).getUserId();
        ViewGroup videoContentView = itemView.findViewById(R.id.fl_content);
        curPlayPos = position;

        // The video view is moved before playback starts, so frames render inside the new page.
        dettachParentView(videoContentView);

        autoPlayVideo(position);
    }

    private void autoPlayVideo(int position) {
        // The size check keeps a position left over from before a refresh from indexing past the
        // data. After starting, playVideRecord is called with the item's id.
        if (mAdapter.getData() != null && mAdapter.getData().size() > position) {
            String videUrl = mAdapter.getData().get(position).getVideoUrl();
            mVodPlayer.startPlay(videUrl);
            CommonUtil.playVideRecord(mAdapter.getItem(position).getId());
        }
    }

    private void dettachParentView(ViewGroup videoContentView) {
        // A view can have only one parent, so it is removed from the previous page first. Index 0
        // puts it beneath the page's other children, so their overlays stay on top.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }

        videoContentView.addView(videoView, 0);
    }


    /**
     * The first page or a refresh replaces the list; later pages are appended. A full page of 20,
     * or a first load of pages 1..N at once, means more may follow. Fewer items, or null, ends
     * load-more.
     */
    @Override
    public void getPageListSuccess(List<VideoListResponse> responseList) {
        // A pull-to-refresh result also shows a success tip.
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
            showTipMsg("刷新成功");
        }
        // Example with a page size of 20: a page of 20 keeps load-more open, while a page of 7 is
        // appended and ends it. A null page appends nothing and ends it.
        if (pageNo > 1) {
            if (responseList != null && responseList.size() >= Constants.PAGE_SIZE) {
                mAdapter.addData(responseList);
                mAdapter.loadMoreComplete();
            } else {
                if (responseList != null) {
                    mAdapter.addData(responseList);
                }
                mAdapter.loadMoreEnd();
            }
            mViewBinding.refreshLayout.setEnabled(true);
        } else {
            // The list is replaced and item 0 starts playing after 800 ms, once pages are laid
            // out, since playCurVideo skips positions without a view. The following onPageSelected
            // call reaches playCurVideo again and is dropped by the same-position check.
            mAdapter.setNewData(responseList);
            mAdapter.setEnableLoadMore(true);
            if (responseList != null && responseList.size() > 0 && currentPlayIndex==-1) {
                new Handler().postDelayed(() -> {
                    playCurVideo(0);
                    if (viewPagerLayoutManager.getOnViewPagerListener() != null) {
                        viewPagerLayoutManager.getOnViewPagerListener().onPageSelected(0, false);
                    }
                }, 800);
            }
        }
        // Resumes at the caller's position: it scrolls first, then plays after 500 ms once the
        // view exists. Clearing currentPlayIndex makes later pages skip this block.
        if (currentPlayIndex!=-1) {
            mViewBinding.viewPage.scrollToPosition(currentPlayIndex);
            new Handler().postDelayed(() -> {
                playCurVideo(currentPlayIndex);
                if (viewPagerLayoutManager.getOnViewPagerListener() != null) {
                    viewPagerLayoutManager.getOnViewPagerListener().onPageSelected(currentPlayIndex, false);
                }
                currentPlayIndex=-1;
            }, 500);
        }
    }

    @Override
    public void getPageListFailed() {
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
        }
        // Only paging requests report a load-more failure. A failed first page leaves the list as
        // it is, and paging goes on after the pages it holds.
        if (pageNo > 1) {
            // step back so a retry requests the same page again
            pageNo--;
            mAdapter.loadMoreFail();
            mViewBinding.refreshLayout.setEnabled(true);
        } else {
            // Recomputes pageNo as the number of pages the current list fills, rounding up.
            // Example with a page size of 20: 45 items give (45+19)/20 = 3, so the next load-more
            // asks for page 4. An empty list gives 0, which is raised to 1.
            pageNo = Math.max(1, (mAdapter.getData().size() + Constants.PAGE_SIZE - 1) / Constants.PAGE_SIZE);
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void changeFollowStatus(long followUserId, int followStatus) {
        // Applies the result to every loaded video by that user, then rebinds all rows so their
        // follow icons agree. Status 1 marks the user followed; any other value marks them not
        // followed.
        for (VideoListResponse video : mAdapter.getData()) {
            if (video.getUserId().equals(String.valueOf(followUserId))) {
                video.setFollow(followStatus == 1);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused while the screen is hidden and resumed on return; the null check
        // covers calls before initView has created it.
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Playback is stopped before the base class tears the screen down.
        mVodPlayer.stopPlay(true);
        super.onDestroy();
    }
}
