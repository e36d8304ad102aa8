/*
 * Binds each video entry to a row that holds a player view, author details, and like, collect and
 * follow controls, and plays whichever row the host marks as current. Each call to convert gives
 * the row a new TXVodPlayerWrapper preloaded with the entry's video URL. The host then starts,
 * pauses, stops or destroys rows by adapter position. currentSelect records the last row started,
 * and the resume, pause-current, follow-tag and getCurrentItem methods read it, so they do nothing
 * until setVideoViewPlay has succeeded once. Like, collect and follow taps update the entry and
 * its labels at once, send the change to the server, and on success broadcast it on EventBus.
 */
package com.valvatro.travel.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.HttpUtils;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.event.ChangeFollowStatusEvent;
import com.valvatro.travel.model.event.PersonalVideRefreshEvent;
import com.valvatro.travel.model.request.FollowChangeRequest;
import com.valvatro.travel.model.request.VideoInfoPlayRequest;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.tx.player.MyTXVodPlayer;
import com.valvatro.travel.tx.player.TXVideoBaseView2;
import com.valvatro.travel.tx.player.core.TXVodPlayerWrapper;
import com.valvatro.travel.utils.CommonUtil;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频列表
 */
public class VideoListAdapter extends BaseQuickAdapter<VideoListResponse, BaseViewHolder> {


    /**
     * Position of the row last started by setVideoViewPlay. It is -1 until then, and the
     * current-row methods treat -1 as nothing selected.
     */
    private int currentSelect = -1;
    /**
     * Attached to each row's player when that row starts playing. It stays null until
     * setPlayCallback is called.
     */
    private MyTXVodPlayer.PlayCallback playCallback;

    /**
     * Positions of every row that setVideoViewPlay has started, so destroyPlayView can find each
     * player to tear down. Because it is a HashSet, a position that plays again is still stored
     * once.
     */
    private Set<Integer> playSuccessList = new HashSet<>();

    /**
     * Every row inflates the same short-video layout, and the base adapter receives its data list
     * later.
     */
    public VideoListAdapter() {
        super(R.layout.item_short_video_play);
    }

    /**
     * Each bind replaces the row's player with a fresh wrapper, so a recycled row does not keep
     * the previous entry's player. The listeners capture this item and helper, so a tap changes
     * only the entry bound at that moment.
     */
    @Override
    protected void convert(BaseViewHolder helper, VideoListResponse item) {
        String coverPhotoUrl = item.getCoverPhotoUrl();
        TXVideoBaseView2 baseItemView = helper.getView(R.id.baseItemView);
        baseItemView.setConvertImage(coverPhotoUrl);
        baseItemView.setPlayType(item.getLiveType(), item.getFullScreen());
        baseItemView.setFullTitle(item.getVideoDesc());
        TXVodPlayerWrapper txVodPlayerWrapper = new TXVodPlayerWrapper(mContext);

         Log.e("convert","txVodPlayerWrapper:"+txVodPlayerWrapper);

        baseItemView.setTXVodPlayer(txVodPlayerWrapper);
        // Only prepares the source. Playback begins when setVideoViewPlay calls startPlay on this
        // row.
        txVodPlayerWrapper.preStartPlay(item.getVideoUrl());

        ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar));


        // Each count is prefixed with an empty string so setText receives text; a bare int would
        // be taken as a string resource id.
        helper.setText(R.id.tv_name, "@" + item.getNickName())
                .setText(R.id.tv_des, item.getVideoDesc())
                .setText(R.id.tv_like_count, "" + item.getPraiseNum())
                .setText(R.id.dt_comment, "" + item.getCommentNum())
                .setText(R.id.tv_collection_count, "" + item.getCollectNum());

        LikeButton likeButton = helper.getView(R.id.lb_like);
        // Shows the entry's saved state. After this, only the listener below changes the state and
        // the count label.
        likeButton.setLiked(item.isPraise());
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // If noLoginCheck returns true, the handler stops here and leaves the entry, the
                // label and the server untouched.
                if (LoginUserInfo.noLoginCheck(mContext)) {
                    return;
                }

                // The request is sent, then the entry and label change at once without waiting for
                // a reply. onFailed does nothing, so the local change stays whatever the server
                // answers.
                changeVidePraiseStatus(item.getId(), 1);
                item.setPraise(true);
                // For example, a count of 12 becomes 13 and the label shows "13".
                item.setPraiseNum(item.getPraiseNum() + 1);

                helper.setText(R.id.tv_like_count, "" + item.getPraiseNum());

            }

            @Override
            public void unLiked(LikeButton likeButton) {

                if (LoginUserInfo.noLoginCheck(mContext)) {
                    return;
                }
                // Status 0 withdraws the praise and lowers the count by one, for example from 13
                // back to 12.
                changeVidePraiseStatus(item.getId(), 0);
                item.setPraise(false);
                item.setPraiseNum(item.getPraiseNum() - 1);
                helper.setText(R.id.tv_like_count, "" + item.getPraiseNum());
            }
        });

        LikeButton likeButtonC = helper.getView(R.id.lb_collection);
        likeButtonC.setLiked(item.isCollect());
        likeButtonC.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                if (LoginUserInfo.noLoginCheck(mContext)) {
                    return;
                }
                // Follows the same pattern as the like button, using the collect request and the
                // collection count.
                changeVideCollectStatus(item.getId(), 1);
                item.setCollect(true);
                item.setCollectNum(item.getCollectNum() + 1);

                helper.setText(R.id.tv_collection_count, "" + item.getCollectNum());


            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (LoginUserInfo.noLoginCheck(mContext)) {
                    return;
                }
                changeVideCollectStatus(item.getId(), 0);
                item.setCollect(false);
                item.setCollectNum(item.getCollectNum() - 1);
                helper.setText(R.id.tv_collection_count, "" + item.getCollectNum());
            }
        });

        String addressTag = item.getAddressTag();
        DrawableTextView dt_location = helper.getView(R.id.dt_location);
        // TextUtils.isEmpty treats null and "" alike, so the location is hidden in both cases.
        if (TextUtils.isEmpty(addressTag)) {
            dt_location.setVisibility(View.GONE);
        } else {
            dt_location.setVisibility(View.VISIBLE);
            dt_location.setText(addressTag);
        }


        View focusTag = helper.getView(R.id.iv_focus_tag);

        // The follow tag is hidden on the viewer's own videos and on authors already followed. It
        // is set both ways because the row may be recycled from an entry in the other state.
        if (LoginUserInfo.isSelf(item.getUserId())) {
            focusTag.setVisibility(View.GONE);
        } else {
            focusTag.setVisibility(item.isFollow() ? View.GONE : View.VISIBLE);
        }

        // Following works only one way here: a tap sends status 1 and hides the tag, and this row
        // offers no way to unfollow.
        focusTag.setOnClickListener(v -> {
            if (LoginUserInfo.noLoginCheck(mContext)) {
                return;
            }

            // The author id is stored as a string. Long.parseLong throws NumberFormatException if
            // it is not a decimal number.
            changeFollowStatus(Long.parseLong(item.getUserId()), 1);
            item.setFollow(true);
            focusTag.setVisibility(View.GONE);
        });

        // Clicks on these children reach the base adapter's child-click listener, which the host
        // supplies.
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.dt_comment);
        helper.addOnClickListener(R.id.dt_forward);
    }


    /**
     * Sends a praise change for one video, where status 1 adds and 0 removes. On success it posts
     * PersonalVideRefreshEvent(1) so subscribers can reload, and it ignores failures.
     */
    private void changeVidePraiseStatus(long videoId, int status) {
        VideoInfoPlayRequest videoInfoPlayRequest = new VideoInfoPlayRequest();
        videoInfoPlayRequest.setVideoId(videoId);
        videoInfoPlayRequest.setStatus(status);
        HttpUtils.onlyRequest(ApiManager.getApiService().updatePraise(videoInfoPlayRequest)
                , new HttpUtils.RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new PersonalVideRefreshEvent(1));
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                });
    }


    /**
     * The collect counterpart of changeVidePraiseStatus. On success it posts
     * PersonalVideRefreshEvent(2).
     */
    private void changeVideCollectStatus(long videoId, int status) {
        VideoInfoPlayRequest videoInfoPlayRequest = new VideoInfoPlayRequest();
        videoInfoPlayRequest.setVideoId(videoId);
        videoInfoPlayRequest.setStatus(status);
        HttpUtils.onlyRequest(ApiManager.getApiService().updateCollect(videoInfoPlayRequest)
                , new HttpUtils.RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new PersonalVideRefreshEvent(2));
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                });
    }


    /**
     * Sends a follow change. On success it posts ChangeFollowStatusEvent with the same user id and
     * status so other screens can match it. Only status 1 also calls CommonUtil.sendFollowMessage.
     */
    private void changeFollowStatus(long followUserId, int status) {
        FollowChangeRequest followChangeRequest = new FollowChangeRequest();
        followChangeRequest.setFollowStatus(status);
        followChangeRequest.setFollowUserId(followUserId);
        HttpUtils.onlyRequest(ApiManager.getApiService().updateFollow(followChangeRequest)
                , new HttpUtils.RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        EventBus.getDefault().post(new ChangeFollowStatusEvent(followUserId, status));
                        if (status == 1) {
                            //关注 发个消息
                            CommonUtil.sendFollowMessage(followUserId);
                        }
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
    }


    /**
     * Starts the row only when its view is found and attached to a window; otherwise nothing
     * changes, including currentSelect. When it starts, it records the position as current,
     * reports a play record for the entry id, adds the position for destroyPlayView, and refreshes
     * the follow tag.
     */
    public void setVideoViewPlay(int position) {

        // Negative positions are ignored, which includes the -1 that means nothing is selected.
        if (position < 0) {
            return;
        }

        Log.e("VideoListAdapter3","setVideoViewPlay  position="+ position);

        TXVideoBaseView2 videoView = (TXVideoBaseView2) getViewByPosition(position, R.id.baseItemView);

        if (videoView != null && videoView.isAttachedToWindow()) {
            currentSelect = position;
            videoView.startPlay();
            CommonUtil.playVideRecord(getItem(position).getId());
            playSuccessList.add(position);


            setCurrentFollowBtnStatus();
            // The callback is attached after playback starts. Any exception while reaching the
            // player is swallowed, so the video still plays without the callback.
            try {
                videoView.getTXVodPlayerWrapper().getVodPlayer().setPlayCallback(playCallback);
            }catch (Exception e){

            }
        }

    }


    /**
     * Pauses the row's player if its view is found. currentSelect is left as it is, so
     * setVideoViewPlayResume can restart the same row.
     */
    public void setVideoViewPause(int position) {

        if (position < 0) {
            return;
        }


        Log.e("VideoHome", "setVideoViewPause  position=" + position);
        TXVideoBaseView2 videoViewHolder = (TXVideoBaseView2) getViewByPosition(position, R.id.baseItemView);

        if (videoViewHolder != null) {
            videoViewHolder.pausePlayer();
        }

    }

    /**
     * Stops the row's player rather than pausing it. currentSelect is left unchanged.
     */
    public void setVideoViewRelease(int position) {

        if (position < 0) {
            return;
        }


        Log.e("VideoHome", "setVideoViewPause  position=" + position);
        TXVideoBaseView2  videoViewHolder = (TXVideoBaseView2) getViewByPosition(position, R.id.baseItemView);

        if (videoViewHolder != null) {
            videoViewHolder.stopPlayer();
        }

    }

    /**
     * Does nothing until a row has been started.
     */
    public void setCurrentVideoPause() {
        if (currentSelect == -1) {
            return;
        }
        setVideoViewPause(currentSelect);
    }

    /**
     * Restarts the current row without reporting another play record or reattaching the callback,
     * unlike setCurrentVideoPlay.
     */
    public void setVideoViewPlayResume() {
        if (currentSelect == -1) {
            return;
        }
        TXVideoBaseView2 videoViewHolder = (TXVideoBaseView2) getViewByPosition(currentSelect, R.id.baseItemView);
        if (videoViewHolder != null && videoViewHolder.isAttachedToWindow()) {
            videoViewHolder.startPlay();
        }

    }

    /**
     * For every row ever started, removes the player callback, then stops and destroys the view.
     * Positions whose views are no longer found are skipped. An exception on one row is swallowed
     * so the loop moves on to the next.
     */
    public void destroyPlayView() {
        Iterator<Integer> iterator = playSuccessList.iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            TXVideoBaseView2 videoViewHolder = (TXVideoBaseView2) getViewByPosition(next, R.id.baseItemView);
            if (videoViewHolder != null) {
             try {
                 TXVodPlayerWrapper txVodPlayerWrapper = videoViewHolder.getTXVodPlayerWrapper();
                 txVodPlayerWrapper.getVodPlayer().removeCallback();
                 videoViewHolder.stopPlayer();
                 videoViewHolder.onDestroy();
             }catch (Exception e){

             }
            }
        }

    }

    /**
     * Goes through setVideoViewPlay, so it reports another play and reattaches the callback. When
     * currentSelect is -1, the position check turns this into a no-op.
     */
    public void setCurrentVideoPlay() {

        setVideoViewPlay(currentSelect);

    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {

        super.onViewAttachedToWindow(holder);
        Log.e("VideoListAdapter3", "onViewAttachedToWindow:" + holder.getAdapterPosition() + "currentSelect:" + currentSelect);
    }

    /**
     * Applies the same follow-tag rule as convert to the current row, so it picks up a follow
     * change made after the row was bound. Nothing happens if either the view or the item is
     * missing.
     */
    public void setCurrentFollowBtnStatus() {

        if (currentSelect == -1) {
            return;
        }

        View view = getViewByPosition(currentSelect, R.id.iv_focus_tag);

        VideoListResponse item = getItem(currentSelect);

        if (item != null && view != null) {
            if (LoginUserInfo.isSelf(item.getUserId())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(item.isFollow() ? View.GONE : View.VISIBLE);
            }
        }


    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.e("VideoListAdapter3", "onViewDetachedFromWindow:" + holder.getAdapterPosition() + "currentSelect:" + currentSelect);

    }

    /**
     * Must be set before setVideoViewPlay for players to receive it. Rows already started keep the
     * callback they were given.
     */
    public void setPlayCallback(MyTXVodPlayer.PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * Returns null until a row has been started.
     */
    public VideoListResponse getCurrentItem() {
        if (currentSelect == -1) {
            return null;
        } else {
            return getItem(currentSelect);
        }

    }

    public int getCurrentSelect() {
        return currentSelect;
    }
}
