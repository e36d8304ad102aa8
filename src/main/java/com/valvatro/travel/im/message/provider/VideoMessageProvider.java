/*
 * Renders the custom video message in the RongIM conversation list and handles taps on it. It
 * inflates a card layout, fills in the nickname and description, and picks the cover's scale type
 * from the width and height encoded in its file name before loading the image. A tap opens the
 * video by its id, and the conversation summary is fixed text. isMessageViewType sends only
 * VideoMessageContent instances to this provider.
 */
package com.valvatro.travel.im.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.im.message.VideoMessageContent;
import com.valvatro.travel.utils.CommonUtil;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class VideoMessageProvider extends BaseMessageItemProvider<VideoMessageContent> {
    private Gson gson;

    public VideoMessageProvider() {
        gson = new Gson();

    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, so the list adapter can add the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_video_layout, viewGroup, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, VideoMessageContent t, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        holder.setText(R.id.tv_name, t.getNickName())
                .setText(R.id.tv_des, t.getVideoDesc());
        String url = t.getCoverPhotoUrl();
        ShapeableImageView imageView = holder.getView(R.id.iv_convert);
        if (!TextUtils.isEmpty(url)) {
            // Only .jpg and .png URLs go through the size parsing; any other URL keeps the view's
            // current scale type.
            if (url.endsWith(".jpg") || url.endsWith(".png")) {
                // The cover file name ends with "_width_height"; pick the scale type from the scaled height
                String tempStr = url.substring(0, url.lastIndexOf("."));
                if (!TextUtils.isEmpty(tempStr)) {
                    // Math.max turns a missing slash (-1) into 0, and the kept leading slash ends
                    // up in the first split part, which is never read.
                    tempStr = tempStr.substring(Math.max(tempStr.lastIndexOf("/"), 0));
                    Log.e("tempWH", tempStr);
                    // For ".../abc_720_1280.jpg" tempStr is "/abc_720_1280", the parts are
                    // ["/abc", "720", "1280"], and w=720, h=1280.
                    String[] strWH = tempStr.split("_");
                    if (strWH != null && strWH.length >= 2) {
                        try {
                            int w = Integer.valueOf(strWH[strWH.length - 2]);
                            int h = Integer.valueOf(strWH[strWH.length - 1]);
                            Log.e("convert", "w=" + w + ",h=" + h);
                            // hw is the height at a width of 115dp: at density 3, 720x1280 gives
                            // 1280 / (720 / 345) = 613, which is above dp2px(160)=480, so
                            // CENTER_CROP is used. A width of 0 yields infinity, which casts to
                            // Integer.MAX_VALUE and also picks CENTER_CROP.
                            float hw = (float) h / ((float) w / ConvertUtils.dp2px(115));
                            if (((int) hw) > ConvertUtils.dp2px(160)) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                        } catch (NumberFormatException | ArithmeticException e) {
                            // Non-numeric width or height parts leave the scale type unchanged;
                            // the image still loads below.
                            Log.e("convert", "unexpected cover name " + tempStr);
                        }
                    }
                }
            }
        }
        // Runs even when the URL is empty or could not be parsed.
        ImageLoaderUtil.loadImage(holder.getContext(), url, imageView);
    }

    @Override
    public Spannable getSummarySpannable(Context context, VideoMessageContent t) {
        // The same summary is shown for every video message, whatever its content.
        return new SpannableString("分享[视频]");
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, VideoMessageContent videoMessageContent, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (videoMessageContent != null) {
            // Opens the video using only its id; all other fields are used for display only.
            CommonUtil.showOneVideo(viewHolder.getContext(), videoMessageContent.getVideoId());
        }
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {

        return messageContent instanceof VideoMessageContent;
    }
}
