/*
 * Binds each video entry to a row with its own preloaded player, author details, and like, collect
 * and follow controls, and takes the first list in its constructor. Taps update the entry and its
 * labels at once, send the change to the server, and on success broadcast it on EventBus. The
 * adapter keeps no playback state. Starting and stopping players is left to whatever holds the
 * rows, which can find a row through the view id set from its position.
 */
package com.valvatro.travel.adapter;

import android.text.TextUtils;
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
import com.valvatro.travel.tx.player.TXVideoBaseView2;
import com.valvatro.travel.tx.player.core.TXVodPlayerWrapper;
import com.valvatro.travel.utils.CommonUtil;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoVPListAdapter extends BaseQuickAdapter<VideoListResponse, BaseViewHolder> {

    /**
     * The list becomes the base adapter's data.
     */
    public VideoVPListAdapter(List<VideoListResponse> videoListData) {
        super(R.layout.item_short_video_play, videoListData);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListResponse item) {
        // Uses the row's adapter position as its root view id so the row can be found by position.
        // The id is rewritten on every bind, so it still matches after the row is recycled.
        helper.itemView.setId(helper.getAdapterPosition());

        String coverPhotoUrl = item.getCoverPhotoUrl();


        TXVideoBaseView2 baseItemView = helper.getView(R.id.baseItemView);

        baseItemView.setConvertImage(coverPhotoUrl);
        baseItemView.setPlayType(item.getLiveType(), item.getFullScreen());
        baseItemView.setFullTitle(item.getVideoDesc());



        // Creates a new player on every bind and preloads this entry's URL. Playback itself starts
        // outside this adapter.
        TXVodPlayerWrapper txVodPlayerWrapper = new TXVodPlayerWrapper(mContext);
        baseItemView.setTXVodPlayer(txVodPlayerWrapper);
        txVodPlayerWrapper.preStartPlay(item.getVideoUrl());



        ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar));


        // Each count is prefixed with an empty string so setText receives text rather than a
        // resource id.
        helper.setText(R.id.tv_name, "@" + item.getNickName())
                .setText(R.id.tv_des, item.getVideoDesc())
                .setText(R.id.tv_like_count, "" + item.getPraiseNum())
                .setText(R.id.dt_comment, "" + item.getCommentNum())
                .setText(R.id.tv_collection_count, "" + item.getCollectNum());

        LikeButton likeView = helper.getView(R.id.lb_like);
        likeView.setLiked(item.isPraise());
        likeView.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // If noLoginCheck returns true, the button is set back to unliked to undo the
                // visual toggle. The entry, label and server stay unchanged.
                if (LoginUserInfo.noLoginCheck(mContext)){
                    likeView.setLiked(false);
                    return;
                }

                // The entry and label change at once, before any reply. onFailed does nothing, so
                // for example a count of 5 shows 6 whatever the server answers.
                changeVidePraiseStatus(item.getId(), 1);
                item.setPraise(true);
                item.setPraiseNum(item.getPraiseNum() + 1);

                helper.setText(R.id.tv_like_count, "" + item.getPraiseNum());

            }

            @Override
            public void unLiked(LikeButton likeButton) {

                // No reset is made on this path, and the entry and count keep their earlier
                // values.
                if (LoginUserInfo.noLoginCheck(mContext)) {
                    return;
                }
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

                if (LoginUserInfo.noLoginCheck(mContext)){
                    // Resets the button the same way as the like button when no user is logged in.
                    likeButtonC.setLiked(false);
                    return;
                }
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
                // Withdraws the collect and lowers the count by one, for example from 6 to 5.
                changeVideCollectStatus(item.getId(), 0);
                item.setCollect(false);
                item.setCollectNum(item.getCollectNum() - 1);
                helper.setText(R.id.tv_collection_count, "" + item.getCollectNum());
            }
        });

        String addressTag = item.getAddressTag();
        DrawableTextView dt_location = helper.getView(R.id.dt_location);
        // Hides the location when the address tag is null or empty.
        if (TextUtils.isEmpty(addressTag)) {
            dt_location.setVisibility(View.GONE);
        } else {
            dt_location.setVisibility(View.VISIBLE);
            dt_location.setText(addressTag);
        }


        View focusTag = helper.getView(R.id.iv_focus_tag);

        // Hides the tag on the viewer's own videos and on authors already followed. It is set both
        // ways because rows are recycled.
        if (LoginUserInfo.isSelf(item.getUserId())) {
            focusTag.setVisibility(View.GONE);
        } else {
            focusTag.setVisibility(item.isFollow() ? View.GONE : View.VISIBLE);
        }

        // A tap sends follow status 1 and hides the tag. This row offers no unfollow.
        focusTag.setOnClickListener(v -> {
            if (LoginUserInfo.noLoginCheck(mContext)) {
                return;
            }

            // Long.parseLong throws NumberFormatException if the stored user id is not a decimal
            // number.
            changeFollowStatus(Long.parseLong(item.getUserId()), 1);
            item.setFollow(true);
            focusTag.setVisibility(View.GONE);
        });

        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.dt_comment);
        helper.addOnClickListener(R.id.dt_forward);
    }


    /**
     * Status 1 adds a praise and 0 removes it. On success it posts PersonalVideRefreshEvent(1),
     * and it ignores failures.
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
     * On success it posts ChangeFollowStatusEvent with the same id and status. Only status 1 also
     * calls CommonUtil.sendFollowMessage.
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



}
