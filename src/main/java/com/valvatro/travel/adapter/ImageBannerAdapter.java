/*
 * Banner carousel adapter that shows each banner entry as a full-size image and routes taps by the
 * entry's news type: types 1 and 2 open the banner video list with the type passed as the extra
 * "type", type 3 opens a web view with the entry's URL as "url", and any other type ignores the
 * tap.
 */
package com.valvatro.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.main.travel.banner.TravelBannerVideoListActivity;
import com.valvatro.travel.model.response.BannerResponse;
import com.valvatro.travel.web.WebViewActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<BannerResponse.ListDTO, ImageBannerAdapter.BannerViewHolder> {

    /**
     * Used both to load the banner images and to start the target activities.
     */
    private Context context;

    public ImageBannerAdapter(Context context, List<BannerResponse.ListDTO> datas) {
        super(datas);
        this.context = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a bare ImageView created in code, with no layout inflation.
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerResponse.ListDTO data, int position, int size) {
        ImageLoaderUtil.loadImage(context, data.getPic(), holder.imageView);
        // The listener is reset on every bind and captures that bind's data, so a recycled holder
        // opens the entry it now shows.
        holder.imageView.setOnClickListener(v -> {
            switch (data.getNewsType()) {
                case 1:
                case 2:
                    Intent intent = new Intent(context, TravelBannerVideoListActivity.class);
                    intent.putExtra("type", data.getNewsType());
                    context.startActivity(intent);
                    break;
                case 3:
                    Intent webIntent = new Intent(context, WebViewActivity.class);
                    webIntent.putExtra("url", data.getUrl());
                    context.startActivity(webIntent);
                    break;
            }
        });
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
