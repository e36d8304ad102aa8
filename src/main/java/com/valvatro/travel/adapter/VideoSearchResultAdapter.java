package com.valvatro.travel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.utils.CommonUtil;

/**
 * Binds video search results into rows of the result layout. Each row carries the same content as
 * a grid cell: cover, uploader avatar, play count and an optional description.
 */
public class VideoSearchResultAdapter extends BaseQuickAdapter<VideoListResponse, BaseViewHolder> {

    /**
     * true keeps the description visible; false hides it, because setGone treats its flag as
     * visibility.
     */
    private boolean showDes = true;

    public VideoSearchResultAdapter() {
        super(R.layout.item_video_result_layout);
    }

    public VideoSearchResultAdapter(boolean showDes) {
        super(R.layout.item_video_result_layout);
        this.showDes = showDes;
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoListResponse item) {
        ImageLoaderUtil.loadImage(mContext, item.getCoverPhotoUrl(), helper.getView(R.id.iv_cover));
        ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar));
        // Appending an empty string turns the play count into text before it is set.
        helper.setText(R.id.dt_like_count, item.getPlayerNum() + "")
                .setText(R.id.tv_des, item.getVideoDesc());
        DrawableTextView dtLike = helper.getView(R.id.dt_like_count);
        dtLike.setLeftDrawable(R.drawable.ic_baseline_play_circle_outline_24);
        helper.setGone(R.id.tv_des, showDes);

        // Avatar taps open the uploader's personal page via CommonUtil with the item's user id.
        // Rebinding replaces the listener, so recycled rows stay correct.
        helper.getView(R.id.iv_avatar).setOnClickListener(v -> {
            CommonUtil.showPersonalPage(mContext, item.getUserId());
        });
    }

}
