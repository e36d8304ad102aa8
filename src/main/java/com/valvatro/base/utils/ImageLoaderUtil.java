/*
 * Wraps Glide loads into an ImageView: plain, centre-cropped, or cropped to a circle.
 */
package com.valvatro.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderUtil {

    /**
     * Loads a URL or a local file path into the view.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // Centre crop fills the view and trims whatever overflows.
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    public static void loadCircleAvatar(Context context, String url, ImageView imageView) {
        // Circle crop cuts the image to a circle, for round avatars.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
