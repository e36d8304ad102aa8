/*
 * Binds each VideoListResponse to a full-screen short-video item. Each item shows a cover sized
 * from the width and height encoded in its file name, author details, counters, and like, collect
 * and follow controls. Taps on those controls pass a login check, update the bound item and its
 * labels at once, and fire a request through HttpUtils. Successful requests are broadcast on
 * EventBus. Avatar, comment and share taps go to a ChildClickListener. An item leaving the window
 * has its TXVideoBaseView stopped.
 */
package com.valvatro.travel.tx.player;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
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
import com.valvatro.travel.tx.player.core.TXVodPlayerWrapper;
import com.valvatro.travel.utils.CommonUtil;
import com.google.android.material.imageview.ShapeableImageView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoPlayAdapter extends AbsPlayerRecyclerViewAdapter<VideoListResponse, ShortVideoPlayAdapter.VideoViewHolder> {

    private static final String TAG = "ShortVideoPlayAdapter";

    /**
     * Receives avatar, comment and share taps with the position the item had when it was bound.
     */
    public interface ChildClickListener {
        void onChildClick(View v, int position);
    }

    private ShortVideoPlayAdapter.ChildClickListener childClickListener;

    /**
     * Must be set before items are bound; holders bound while it is null get no avatar, comment or
     * share listeners.
     */
    public void setChildClickListener(ShortVideoPlayAdapter.ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public ShortVideoPlayAdapter(List<VideoListResponse> datas) {
        super(datas);
    }

    /**
     * Keeps references to the child views of player_item_short_video_play so binding avoids
     * repeated lookups. Being an inner class, it also holds a reference to the adapter.
     */
    public class VideoViewHolder extends AbsViewHolder {

        public View mRootView;
        public ImageView mImageViewCover;
        public TXCloudVideoView mVideoView;
        public DrawableTextView mDtLocation;
        public TextView mTvName;
        public TextView mTvDes;
        public DrawableTextView mTvBottomCollection;
        public ImageView mIvFocusTag;
        public DrawableTextView mDtForward;
        public LikeButton mLbCollection;
        public TextView mTvCollectionCount;
        public DrawableTextView mDtComment;
        public LikeButton mLbLike;
        public TextView mTvLikeCount;
        public ShapeableImageView mIvAvatar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mImageViewCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mVideoView = (TXCloudVideoView) itemView.findViewById(R.id.tcv_video_view);
            mDtLocation = (DrawableTextView) itemView.findViewById(R.id.dt_location);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDes = (TextView) itemView.findViewById(R.id.tv_des);
            mTvBottomCollection = (DrawableTextView) itemView.findViewById(R.id.tv_bottom_collection);
            mDtForward = (DrawableTextView) itemView.findViewById(R.id.dt_forward);
            mLbCollection = (LikeButton) itemView.findViewById(R.id.lb_collection);
            mTvCollectionCount = (TextView) itemView.findViewById(R.id.tv_collection_count);
            mDtComment = (DrawableTextView) itemView.findViewById(R.id.dt_comment);
            mLbLike = (LikeButton) itemView.findViewById(R.id.lb_like);
            mTvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
            mIvAvatar = (ShapeableImageView) itemView.findViewById(R.id.iv_avatar);
            mIvFocusTag = (ImageView) itemView.findViewById(R.id.iv_focus_tag);
        }
    }


    @Override
    public void onHolder(VideoViewHolder holder, VideoListResponse item, int position) {
        // A null item leaves the holder showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        String coverUrl = item.getCoverPhotoUrl();
        ImageView mImageViewCover = holder.mImageViewCover;
        // The current drawable is used as placeholder, so a recycled view keeps its old picture
        // instead of going blank while the new cover loads.
        Glide.with(mContext)
                .load(coverUrl)
                .dontAnimate()
                .placeholder(mImageViewCover.getDrawable())
                .into(mImageViewCover);
        // Only .jpg and .png URLs have their size parsed. Other covers keep the layout params the
        // view already had, including a height set for an earlier item.
        if (coverUrl.endsWith(".jpg") || coverUrl.endsWith(".png")) {
            String tempName = coverUrl.substring(0, coverUrl.lastIndexOf("."));
            if (!TextUtils.isEmpty(tempName)) {
                // Keeps the part from the last slash on, so the result still starts with "/", e.g.
                // "/clip_720_1280".
                tempName = tempName.substring(tempName.lastIndexOf("/"));
                // the file name ends with _width_height
                Log.e("tempWH", tempName);
                // Splitting "/clip_720_1280" on "_" gives ["/clip", "720", "1280"]; the last two
                // entries are read as width and height; a name without them keeps the layout.
                String[] tempArr = tempName.split("_");
                if (tempArr != null && tempArr.length >= 2 && tempArr[tempArr.length - 2].matches("\\d+") && tempArr[tempArr.length - 1].matches("\\d+")) {
                    int w = Integer.valueOf(tempArr[tempArr.length - 2]);
                    int h = Integer.valueOf(tempArr[tempArr.length - 1]);
                    Log.e("convert", "w=" + w + "," + "h=" + h);
                    // Scales the height to the screen width: w=720, h=1280 on a 1080-pixel screen
                    // gives 1280 / (720/1080) = 1920. With w=0 the division yields infinity, which
                    // the int cast turns into Integer.MAX_VALUE.
                    int realh = (int) (h / ((float) w / ScreenUtils.getAppScreenWidth()));
                    ViewGroup.LayoutParams layoutParams = mImageViewCover.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Covers at least 80% as tall as TXVodPlayerWrapper.PH fill the item; shorter
                    // ones get their scaled height exactly.
                    if (realh >= TXVodPlayerWrapper.PH * 0.8f) {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        layoutParams.height = realh;
                    }

                    mImageViewCover.setLayoutParams(layoutParams);
                }
            }
        }
        Glide.with(mContext)
                .load(coverUrl)
                .dontAnimate()
                .placeholder(mImageViewCover.getDrawable())
                .into(mImageViewCover);
        ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), holder.mIvAvatar);
        holder.mTvName.setText("@" + item.getNickName());
        holder.mTvDes.setText(item.getVideoDesc());
        holder.mTvLikeCount.setText("" + item.getPraiseNum());
        holder.mDtComment.setText("" + item.getCommentNum());
        holder.mTvCollectionCount.setText("" + item.getCollectNum());
        // The shown state comes from the item before the listener is replaced, so it reflects this
        // item and not the holder's previous one.
        holder.mLbLike.setLiked(item.isPraise());
        holder.mLbLike.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // When noLoginCheck returns true, nothing in the item or counter changes and no
                // request is sent.
                if (LoginUserInfo.noLoginCheck(mContext)) {
                    return;
                }
                // Status 1 means liked and 0 unliked. The item and label change right away,
                // without waiting for the request, and its onFailed leaves them as they are.
                changeVidePraiseStatus(item.getId(), 1);
                item.setPraise(true);
                item.setPraiseNum(item.getPraiseNum() + 1);
                holder.mTvLikeCount.setText("" + item.getPraiseNum());

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (LoginUserInfo.noLoginCheck(mContext)) {
                    return;
                }
                changeVidePraiseStatus(item.getId(), 0);
                item.setPraise(false);
                item.setPraiseNum(item.getPraiseNum() - 1);
                holder.mTvLikeCount.setText("" + item.getPraiseNum());
            }
        });
        holder.mLbCollection.setLiked(item.isCollect());
        holder.mLbCollection.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (LoginUserInfo.noLoginCheck(mContext)) {
                    return;
                }
                // Same pattern as the like button: status 1 collects, 0 uncollects, and the
                // collection count is updated locally.
                changeVideCollectStatus(item.getId(), 1);
                item.setCollect(true);
                item.setCollectNum(item.getCollectNum() + 1);
                holder.mTvCollectionCount.setText("" + item.getCollectNum());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (LoginUserInfo.noLoginCheck(mContext)) {
                    return;
                }
                changeVideCollectStatus(item.getId(), 0);
                item.setCollect(false);
                item.setCollectNum(item.getCollectNum() - 1);
                holder.mTvCollectionCount.setText("" + item.getCollectNum());
            }
        });

        String address = item.getAddressTag();
        // TextUtils.isEmpty treats null and "" alike, so either one hides the location row.
        if (TextUtils.isEmpty(address)) {
            holder.mDtLocation.setVisibility(View.GONE);
        } else {
            holder.mDtLocation.setVisibility(View.VISIBLE);
            holder.mDtLocation.setText(address);
        }


        // The follow tag shows only on another user's video that is not yet followed.
        if (LoginUserInfo.isSelf(item.getUserId())) {
            holder.mIvFocusTag.setVisibility(View.GONE);
        } else {
            holder.mIvFocusTag.setVisibility(item.isFollow() ? View.GONE : View.VISIBLE);
        }

        // Only follows (status 1); there is no unfollow path here. The item is marked followed at
        // once, so a later rebind also keeps the tag hidden.
        holder.mIvFocusTag.setOnClickListener(v -> {
            if (LoginUserInfo.noLoginCheck(mContext)) {
                return;
            }
            changeFollowStatus(Long.parseLong(item.getUserId()), 1);
            item.setFollow(true);
            holder.mIvFocusTag.setVisibility(View.GONE);
        });

        // The lambdas capture position as it was passed to this bind.
        if (childClickListener != null) {
            holder.mIvAvatar.setOnClickListener(v -> childClickListener.onChildClick(v, position));//头像；
            holder.mDtComment.setOnClickListener(v -> childClickListener.onChildClick(v, position));//评论；
            holder.mDtForward.setOnClickListener(v -> childClickListener.onChildClick(v, position));//分享；
        }


    }


    /**
     * Sends the praise change and, on success, posts PersonalVideRefreshEvent(1); failures are
     * ignored.
     */
    private void changeVidePraiseStatus(long videoId, int status) {
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(videoId);
        request.setStatus(status);

        HttpUtils.onlyRequest(ApiManager.getApiService().updatePraise(request), new HttpUtils.RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                EventBus.getDefault().post(new PersonalVideRefreshEvent(1));
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Works like changeVidePraiseStatus but for collection, posting PersonalVideRefreshEvent(2) on
     * success so listeners can tell the two apart.
     */
    private void changeVideCollectStatus(long videoId, int status) {
        VideoInfoPlayRequest request = new VideoInfoPlayRequest();
        request.setVideoId(videoId);
        request.setStatus(status);
        HttpUtils.onlyRequest(ApiManager.getApiService().updateCollect(request), new HttpUtils.RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                EventBus.getDefault().post(new PersonalVideRefreshEvent(2));
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * On success, posts ChangeFollowStatusEvent with the same user id and status;
     * CommonUtil.sendFollowMessage runs only for status 1.
     */
    private void changeFollowStatus(long followUserId, int status) {

        FollowChangeRequest request = new FollowChangeRequest();
        request.setFollowStatus(status);
        request.setFollowUserId(followUserId);

        HttpUtils.onlyRequest(ApiManager.getApiService().updateFollow(request), new HttpUtils.RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                EventBus.getDefault().post(new ChangeFollowStatusEvent(followUserId, status));
                if (status == 1) {
                    CommonUtil.sendFollowMessage(followUserId);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    public VideoViewHolder onCreateHolder(ViewGroup parent) {
        View item = getViewByRes(R.layout.player_item_short_video_play, parent);
        VideoViewHolder holder = new VideoViewHolder(item);
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.i(TAG, "onViewDetachedFromWindow");
        TXVideoBaseView videoBaseView = holder.mRootView.findViewById(R.id.baseItemView);
        videoBaseView.stopForPlaying();
    }
}
