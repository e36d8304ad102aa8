/*
 * Shows a four-column grid of the device's videos, newest first, each with a thumbnail and
 * duration, and lets one be picked. initData loads each video's path and duration from MediaStore
 * into the videos list. The adapter binds that list, and a tap on a cell moves the single
 * selection index. OK returns the path at that index to the caller, or shows a tip when nothing is
 * chosen; the back area closes without a result.
 */
package com.valvatro.base.ui.select;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.valvatro.base.databinding.UgcjoinActivityUgcVideoListBinding;
import com.valvatro.base.databinding.UgcjoinItemUgcVideoBinding;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the videos on the device for one to be chosen. The title comes from the "TITLE" extra;
 * OK returns RESULT_OK with the chosen file's path under "key_video_editer_path".
 */
public class TCVideoJoinChooseActivity extends BaseActivity<DefaultPresenter> implements DefaultContacts.View {

    private UgcjoinActivityUgcVideoListBinding mViewBinding;

    /**
     * Each entry is {path, duration in ms as text}. Rows with an empty path are skipped while
     * loading, so list indexes match adapter positions.
     */
    private final List<String[]> videos = new ArrayList<>();

    /**
     * Adapter position of the chosen video; -1 means none, which OK checks before reading videos.
     */
    private int selected = -1;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = UgcjoinActivityUgcVideoListBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        hideTitle();
        mViewBinding.titleTv.setText(getIntent().getStringExtra("TITLE"));
        mViewBinding.tvRight.setVisibility(View.GONE);
        mViewBinding.webrtcLinkButton.setVisibility(View.GONE);
        mViewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mViewBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // path and duration in ms of each video, newest first
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // try-with-resources closes the cursor. If the query returns null, the loop condition
        // stops at once and nothing is loaded.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (!TextUtils.isEmpty(cursor.getString(0))) {
                    // Column indexes follow the projection: 0 is the path and 1 is the duration.
                    videos.add(new String[]{cursor.getString(0), String.valueOf(cursor.getLong(1))});
                }
            }
        }
        // One full refresh after loading, since the adapter was attached in initView before any
        // data existed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        mViewBinding.backLl.setOnClickListener(v -> finish());
        mViewBinding.btnOk.setOnClickListener(v -> {
            if (selected < 0) {
                showTipMsg("请选择视频");
                return;
            }
            Intent data = new Intent();
            data.putExtra("key_video_editer_path", videos.get(selected)[0]);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    /**
     * A field initialiser runs at construction, so the adapter exists before initView sets it on
     * the list. The anonymous holder needs no fields because each bind re-binds the item view.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            UgcjoinItemUgcVideoBinding item = UgcjoinItemUgcVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            UgcjoinItemUgcVideoBinding item = UgcjoinItemUgcVideoBinding.bind(holder.itemView);
            String[] video = videos.get(position);
            // Milliseconds to whole seconds, shown as mm:ss; e.g. 125000 ms gives 125 s, shown as
            // 02:05. Minutes are not wrapped into hours, so a 70-minute video shows 70:00.
            long seconds = Long.parseLong(video[1]) / 1000;
            item.tvDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            item.ivSelected.setVisibility(position == selected ? View.VISIBLE : View.GONE);
            Glide.with(holder.itemView).load(video[0]).into(item.ivThumb);
            // Reads the holder's position at tap time rather than the bound one, then redraws only
            // the old and new cells so the check mark moves.
            holder.itemView.setOnClickListener(v -> {
                int old = selected;
                selected = holder.getAdapterPosition();
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(selected);
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    };
}
