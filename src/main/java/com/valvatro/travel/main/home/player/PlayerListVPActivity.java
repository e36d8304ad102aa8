/*
 * Plays a vertically swiped, paged list of short videos, either a single video fetched by id or a
 * feed continued from the caller's home or personal list request. The list is loaded through the
 * presenter, and its results land in getPageListSuccess, which fills the shared videoListData that
 * the adapter renders. The page transformer decides which page's player runs and records it in
 * currentPlayVide and currentVideoParent, which the lifecycle, comment, delete and follow handlers
 * reuse. Nearing the end of the list triggers the next page, and sign-in status controls whether
 * play state and progress events are posted on EventBus.
 */
package com.valvatro.travel.main.home.player;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.valvatro.travel.adapter.VideoVPListAdapter;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.databinding.ActivityVideoListPlayVpBinding;
import com.valvatro.travel.dialog.comment.CommentDialog;
import com.valvatro.travel.dialog.share.VideoForwardDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.event.ChangeFollowStatusEvent;
import com.valvatro.travel.model.event.PersonalVideRefreshEvent;
import com.valvatro.travel.model.event.TCIProgressEvent;
import com.valvatro.travel.model.event.TCIProgressStatusEvent;
import com.valvatro.travel.model.request.GetVideoListRequest;
import com.valvatro.travel.model.request.PagerRequest;
import com.valvatro.travel.model.request.PersonalVideListRequest;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.tx.player.TXVideoBaseView2;
import com.valvatro.travel.utils.CommonUtil;
import com.google.gson.Gson;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerListVPActivity extends BaseActivity<VideoListPresenter> implements VideoListContacts.View {

    /**
     * Mode values passed in the "mode" extra; they select which request subclass currentRequest is
     * cast to when the first load is rebuilt.
     */
    public static final int MODE_HOME_VIDEO_LIST=1;
    public static final int MODE_PERSON_VIDEO_LIST=2;
    private ActivityVideoListPlayVpBinding mViewBinding;
    /**
     * Adapter index of the tapped video in the caller's list; consumed once by the first page
     * result and then reset to -1.
     */
    private int currentPlayIndex = -1;
    /**
     * Page view that is currently settled on screen, used to update its comment count and follow
     * tag without rebinding.
     */
    private View currentVideoParent;
    /**
     * Player of the settled page; paused, resumed and destroyed with the activity and destroyed
     * before a refresh or delete.
     */
    TXVideoBaseView2 currentPlayVide;

    private PagerRequest currentRequest;
    /**
     * Next page number to request; starts from the caller's page so load-more continues after what
     * the caller had already shown.
     */
    private int pageNo = 1;
    private int mode;
    /**
     * Video id for single-video mode; -1 means list mode, which enables refresh and load-more.
     */
    private long onlyOneId = -1;
    private boolean isFromPersonIndex;//是否从个人主页进入

    private List<VideoListResponse> videoListData = new ArrayList<>();
    private VideoVPListAdapter mAdapter;

    /**
     * Set from checkTciSignIn; gates every TCIProgressStatusEvent post.
     */
    private boolean isSign;//当前账号是否开启业务

    @Override
    protected ViewBinding initChildViewBinding() {
        this.mViewBinding = ActivityVideoListPlayVpBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }


    @Override
    protected void initView() {
        // Black status bar fitted to the window so the full-screen video sits below it.
        UltimateBarX.statusBarOnly(this)
                .fitWindow(true)
                .color(Color.BLACK)
                .light(false)
                .apply();
        hideTitle();

        initPlayer();

    }

    private void initPlayer() {
        // Page selection drives load-more, while the transformer drives playback, so both are
        // registered before the adapter is set.
        mViewBinding.viewPage2.registerOnPageChangeCallback(callback);
        mViewBinding.viewPage2.setPageTransformer(transformer);
        mViewBinding.viewPage2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);


        mAdapter=new VideoVPListAdapter(videoListData);
        mViewBinding.viewPage2.setAdapter(mAdapter);
    }


    @Override
    protected void initData() {
        // Single-video mode skips reading the request, mode and index extras, so currentRequest
        // stays null and mode stays 0 there.
        isFromPersonIndex = getIntent().getBooleanExtra("isFromPersonIndex", false);
        this.onlyOneId = getIntent().getLongExtra("onlyOne", -1);
        if (onlyOneId != -1) {
            mViewBinding.refreshLayout.setEnabled(false);//不需要下拉刷新
            mPresenter.getOnlyOneVideo(onlyOneId);
        } else {
            this.currentRequest = (PagerRequest) getIntent().getSerializableExtra("currentRequest");
            this.mode = getIntent().getIntExtra("mode", -1);
            this.currentPlayIndex = getIntent().getIntExtra("currentPlayIndex", -1);
            Log.e("PlayerListActivity", "currentRequest=" + new Gson().toJson(currentRequest));
            Log.e("PlayerListActivity", "mode=" + mode);
            Log.e("PlayerListActivity", "currentPlayIndex=" + currentPlayIndex);
            // List mode cannot page without both a request and a mode, so the screen closes
            // instead of loading.
            if (currentRequest == null || mode == -1) {
                showTipMsg("数据异常");
                finish();
                return;
            }
            pageNo = currentRequest.getCurrentPage();
            Log.e("PlayerListActivity", "pageNo=" + pageNo);
            //如果当前页数大于1，处理成1条请求条数
            if (pageNo > 1) {
                if (mode == MODE_HOME_VIDEO_LIST) {
                    GetVideoListRequest getVideoListRequest = (GetVideoListRequest) currentRequest;
                    getVideoListRequest.setCurrentPage(1);
                    getVideoListRequest.setPageSize(pageNo * Constants.PAGE_SIZE);
                    mPresenter.getPageList(getVideoListRequest, mode);
                } else if (mode == MODE_PERSON_VIDEO_LIST) {
                    PersonalVideListRequest getVideoListRequest = (PersonalVideListRequest) currentRequest;
                    getVideoListRequest.setCurrentPage(1);
                    getVideoListRequest.setPageSize(pageNo * Constants.PAGE_SIZE);
                    mPresenter.getPageList(getVideoListRequest, mode);
                }
            } else {
                mPresenter.getPageList(currentRequest, mode);
            }
            mViewBinding.refreshLayout.setOnRefreshListener(() -> refreshVideoList());
        }
        // Sign-in status is checked in both modes; its answer arrives in checkTciSignIn.
        mPresenter.checkTciSignIn();
    }

    /**
     * Resetting pageNo to 1 makes getPageListSuccess clear the old list before adding the fresh
     * one; the first page is asked in the size of the pages after it, so paging on repeats none.
     */
    private void refreshVideoList() {
        if (currentPlayVide != null) {
            currentPlayVide.onDestroy();
        }
        pageNo = 1;
        currentRequest.setCurrentPage(pageNo);
        currentRequest.setPageSize(Constants.PAGE_SIZE);
        mPresenter.getPageList(currentRequest, mode);
    }

    @Override
    protected void initEvent() {
        setOpenEventBus(true);
        mViewBinding.tvBack.setOnClickListener(v -> finish());
        // Comment bar under the pager always targets the current pager item, and the new count is
        // written both to the data and to the visible page's counter.
        mViewBinding.llBottom.setOnClickListener(v -> {
            if (LoginUserInfo.noLoginCheck(this)) {
                return;
            }
            // Nothing to comment on before the list holds a video.
            if (videoListData.isEmpty()) {return;}
            VideoListResponse itemObject = videoListData.get(mViewBinding.viewPage2.getCurrentItem());
            if (itemObject == null) {return;}
            CommentDialog.newInstance(itemObject.getId())
                    .setNewCommentCountCallback(commentNum -> {
                        videoListData.get(mViewBinding.viewPage2.getCurrentItem()).setCommentNum(commentNum);
                        if (currentVideoParent != null) {
                            DrawableTextView dtComment = currentVideoParent.findViewById(R.id.dt_comment);
                            if (dtComment != null) dtComment.setText(String.valueOf(commentNum));
                        }
                    })
                    .show(getSupportFragmentManager(), "showComment");
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoListResponse itemObject = videoListData.get(position);
            if (itemObject == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.dt_forward:
                    if (LoginUserInfo.noLoginCheck(this)) {
                        return;
                    }
                    // Delete is offered only for type-0 videos the user owns, opened from the
                    // personal list on tab 0; the mode test precedes the cast, so single-video
                    // mode never casts the null request.
                    boolean hasDeleteAuth = itemObject.getLiveType() == 0 && LoginUserInfo.isSelf(itemObject.getUserId()) && mode == MODE_PERSON_VIDEO_LIST && ((PersonalVideListRequest) currentRequest).getPersonalTab() == 0;
                    int topStatus = videoListData.get(position).getTopStatus();

                    VideoForwardDialog.newInstance(1, itemObject.getId(), hasDeleteAuth, itemObject)
                            .setWorksHandleCallback(new VideoForwardDialog.WorksHandleCallback() {
                                @Override
                                public void onTop() {
                                    // Toggles pinning: a status of 1 is sent as 0 and any other
                                    // value as 1; the result comes back in setWorksTopStatus.
                                    mPresenter.worksSetTop(position, itemObject.getId(), topStatus == 1 ? 0 : 1);
                                }

                                @Override
                                public void onDelete() {
                                    // Playback is torn down before the delete request so the
                                    // removed video does not keep playing.
                                    if (currentPlayVide != null) {
                                        currentPlayVide.onDestroy();
                                    }
                                    mPresenter.worksDelete(itemObject.getId(), position);
                                }
                            })
                            .show(getSupportFragmentManager(), "showShare");
                    break;
                case R.id.iv_avatar:
                    // When opened from a personal page, tapping the avatar returns there instead
                    // of stacking another personal page.
                    if (isFromPersonIndex) {
                        finish();
                    } else {
                        CommonUtil.showPersonalPage(this, itemObject.getUserId());
                    }
                    break;
                case R.id.dt_comment:
                    if (LoginUserInfo.noLoginCheck(this)) {
                        return;
                    }
                    CommentDialog.newInstance(itemObject.getId())
                            .setNewCommentCountCallback(commentNum -> {
                                videoListData.get(position).setCommentNum(commentNum);
                                if (currentVideoParent != null) {
                                    DrawableTextView dtComment = currentVideoParent.findViewById(R.id.dt_comment);
                                    if (dtComment != null) dtComment.setText(String.valueOf(commentNum));
                                }
                            }).show(getSupportFragmentManager(), "showComment");
                    break;
            }
        });

    }


    private ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            Log.e("acl", "onPageSelected:" + position);
            //判断是否接近最后一页，若是则调用加载更多
            // One page at a time: refresh stays off until this page's result arrives, and no page
            // is asked for while a refresh loads.
            if (onlyOneId == -1 && position > (videoListData.size() - 5)
                    && mViewBinding.refreshLayout.isEnabled() && !mViewBinding.refreshLayout.isRefreshing()) {
                mViewBinding.refreshLayout.setEnabled(false);
                pageNo++;
                currentRequest.setCurrentPage(pageNo);
                // The first load may have asked for pages 1..N at once; the pages after it are
                // the grid's pages of 20 again.
                currentRequest.setPageSize(Constants.PAGE_SIZE);
                mPresenter.getPageList(currentRequest, mode);
            }
        }

    };

    private ViewPager2.PageTransformer transformer = new ViewPager2.PageTransformer() {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // Page view ids are compared with the current adapter position, so every page other
            // than the current one has its player stopped.
            if (page.getId() != mViewBinding.viewPage2.getCurrentItem()) {
                TXVideoBaseView2 currentView = page.findViewById(R.id.baseItemView);
                if (currentView != null) currentView.stopPlayer();
            }
            // Position 0f means the page has fully settled, so playback starts only after a swipe
            // ends and only if that player is not already running.
            if (page.getId() == mViewBinding.viewPage2.getCurrentItem() && position == 0f) {
                currentVideoParent = page;
                TXVideoBaseView2 currentView = currentVideoParent.findViewById(R.id.baseItemView);
                if (currentView != null && !currentView.isPlaying()) {
                    // Play/stop changes are forwarded as progress-status events only for a
                    // logged-in, signed user.
                    currentView.setPlayCallback(isStartPlay -> {
                        if (!LoginUserInfo.isLogin()) {
                            return;
                        }
                        if (PlayerListVPActivity.this.isSign) {
                            EventBus.getDefault().post(new TCIProgressStatusEvent(isStartPlay));
                        }
                    });
                    currentView.startPlay();
                    currentPlayVide = currentView;

                    // Each newly started video is reported by id as watched.
                    CommonUtil.playVideRecord(videoListData.get(mViewBinding.viewPage2.getCurrentItem()).getId());
                }
            }
        }
    };

    @Override
    public void getPageListSuccess(List<VideoListResponse> data) {
        getPageListSuccess(data, data == null ? 0 : data.size());
    }

    @Override
    public void getPageListSuccess(List<VideoListResponse> data, int validSize) {
        if (pageNo == 1) {
            videoListData.clear();
        }
        // Moves the tapped video to the front so it plays first; with currentPlayIndex 5, data[5]
        // becomes data[0]. Index 0 needs no move, and the index is cleared so later pages are left
        // as returned.
        if (currentPlayIndex > 0) {
            if (data != null && data.size() > currentPlayIndex) {
                VideoListResponse itemObject = data.get(currentPlayIndex);
                if (itemObject != null) {
                    data.remove(itemObject);
                    data.add(0, itemObject);
                }
            }
            currentPlayIndex = -1;
        }
        if (data != null) videoListData.addAll(data);

        mAdapter.notifyDataSetChanged();
        if (onlyOneId == -1) mViewBinding.refreshLayout.setEnabled(true);

        //如果下拉刷新，刷新视图状态
        if (mViewBinding.refreshLayout.isRefreshing()) {
            mViewBinding.refreshLayout.setRefreshing(false);
            showTipMsg("刷新成功");
            if (videoListData.size() == 0) {//处理请求接口成功了，但是没返回任何数据的情况
                return;
            }
            mViewBinding.viewPage2.setAdapter(mAdapter);//分页列表数据变化后重新设置adapter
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
        if (onlyOneId == -1) mViewBinding.refreshLayout.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentPlayVide != null) {
            currentPlayVide.pausePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentPlayVide != null) {
            currentPlayVide.startPlay();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown, and signed users get a final stop
        // status so progress tracking ends with the screen.
        if (currentPlayVide != null) {
            currentPlayVide.onDestroy();
        }
        super.onDestroy();
        if (isSign)
            EventBus.getDefault().post(new TCIProgressStatusEvent(false));
    }

    @Override
    public void checkTciSignIn(boolean isSign) {
        this.isSign = isSign;
        // Signed users start progress tracking as soon as the status is known, before any video
        // reports play.
        if (isSign) EventBus.getDefault().post(new TCIProgressStatusEvent(true));
    }


    @Override
    public void deleteWorksSuccess(int position) {
        showTipMsg("您删除了一个作品");
        // Asks the personal list to reload so it no longer shows the deleted work.
        EventBus.getDefault().post(new PersonalVideRefreshEvent(0));
        // The last remaining video cannot be removed from a pager that needs a page, so the screen
        // closes instead. With five items and position 2 deleted, four remain and the pager moves
        // to index 3.
        if (videoListData.size() > 1) {
            videoListData.remove(position);
            mAdapter.notifyItemRemoved(position);
            if (position + 1 <= videoListData.size()) {
                mViewBinding.viewPage2.setCurrentItem(position + 1, true);
            } else if (position == videoListData.size() - 1) {
                mViewBinding.viewPage2.setCurrentItem(position - 1, true);
            }
        } else {
            finish();
        }

    }

    @Override
    public void setWorksTopStatus(int position, int topStatus) {
        // Only the stored status changes; the next toggle in the forward dialog reads it.
        videoListData.get(position).setTopStatus(topStatus);
    }


    @Override
    public void onBackPressed() {
        // The player gets the first chance at Back, to leave full screen, before the activity
        // closes.
        if (currentPlayVide != null && currentPlayVide.isNeedToExitFull()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void changeFollowStatus(long followUserId, int followStatus) {
        onEvent(new ChangeFollowStatusEvent(followUserId, followStatus));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeFollowStatusEvent event) {
        // Every video by the followed user is updated, matching the string user id against the
        // event's numeric id converted to text.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getUserId().equals(String.valueOf(event.getFollowUserId()))) {
                mAdapter.getData().get(i).setFollow(event.getFollowStatus() == 1);
            }
        }
        setCurrentFollowBtnStatus();
    }

    /**
     * Only the settled page is redrawn; other pages pick up the follow flag when rebound.
     */
    public void setCurrentFollowBtnStatus() {
        if (currentVideoParent == null) {
            return;
        }
        View ivFocusTag = currentVideoParent.findViewById(R.id.iv_focus_tag);
        //关注按钮显示隐藏处理
        VideoListResponse itemObject = videoListData.get(mViewBinding.viewPage2.getCurrentItem());
        if (itemObject != null && ivFocusTag != null)
            if (LoginUserInfo.isSelf(itemObject.getUserId())) {
                ivFocusTag.setVisibility(View.GONE);
            } else {
                ivFocusTag.setVisibility(itemObject.isFollow() ? View.GONE : View.VISIBLE);
            }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCIProgressEvent event) {

        mViewBinding.tvTravelValue.setProgress(event.getProgress());
        // Only the remainder over 100 is printed; a progress of 250 shows "+50".
        mViewBinding.tvTciProgress.setText(String.format("+%s\n旅游值", (event.getProgress() % 100)));
    }


}
