/*
 * Stand-in for the short-video kit's video picker: lists the device's videos from MediaStore
 * (newest first) in a RecyclerView under a title bar; a tap selects a video (one at a time when
 * single), and the next button reports the selected ones to the listener.
 */
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UGCKitVideoPicker extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final List<TCVideoFileInfo> videos = new ArrayList<>();
    private final List<TCVideoFileInfo> picked = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private boolean single;
    private OnPickerListener listener;

    public UGCKitVideoPicker(Context context) {
        this(context, null);
    }

    public UGCKitVideoPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF1F2531);
        titleBar = new TitleBarLayout(context, "选择视频");
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each video is a plain text row with its name and length as mm:ss, with no
                // thumbnail, unlike the kit's picker, which shows a grid of thumbnails.
                TextView row = new TextView(parent.getContext());
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.setTextColor(0xFFFFFFFF);
                row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TCVideoFileInfo video = videos.get(position);
                long seconds = video.getDuration() / 1000;
                ((TextView) holder.itemView).setText(String.format(Locale.CHINA, "%s  %02d:%02d",
                        video.getFileName(), seconds / 60, seconds % 60));
                holder.itemView.setBackgroundColor(picked.contains(video) ? 0xFF3A6FD8 : 0x00000000);
                holder.itemView.setOnClickListener(v -> toggle(video));
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        };
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        Button next = new Button(context);
        next.setText("下一步");
        next.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPickedList(new ArrayList<>(picked));
            }
        });
        addView(next, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadVideos();
    }

    private void loadVideos() {
        videos.clear();
        picked.clear();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new TCVideoFileInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } catch (SecurityException e) {
            // no permission to read the videos: the list stays empty
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(TCVideoFileInfo video) {
        if (!picked.remove(video)) {
            if (single) {
                picked.clear();
            }
            picked.add(video);
        }
        adapter.notifyDataSetChanged();
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setOnPickerListener(OnPickerListener listener) {
        this.listener = listener;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public interface OnPickerListener {
        void onPickedList(List<TCVideoFileInfo> list);
    }
}
