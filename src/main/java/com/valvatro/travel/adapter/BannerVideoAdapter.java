/*
 * Binds each banner video entry to item_banner_video_list, showing its description as the title
 * and loading its cover photo URL into the image view through ImageLoaderUtil.
 */
package com.valvatro.travel.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.model.response.BannerVideoListResponse;

public class BannerVideoAdapter extends BaseQuickAdapter<BannerVideoListResponse, BaseViewHolder> {
    public BannerVideoAdapter() {
        super(R.layout.item_banner_video_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BannerVideoListResponse item) {
        helper.setText(R.id.tv_title, item.getVideoDesc());
        // mContext is the adapter's context from BaseQuickAdapter, used here for the image
        // request.
        ImageLoaderUtil.loadImage(mContext, item.getCoverPhotoUrl(), helper.getView(R.id.iv));
    }
}
