/*
 * Emoji keyboard pager: each outer item is one page of emoji, rendered as a seven-column grid by a
 * nested adapter. A tap on an emoji inserts its code point as text at the cursor of the EditText
 * passed in, while the delete icon sends a backspace key to it.
 */
package com.valvatro.travel.adapter;

import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.widget.MatchHeightListView;
import com.valvatro.travel.R;
import com.valvatro.travel.model.entity.EmojiInfo;

import java.util.List;

public class FaceAdapter extends BaseQuickAdapter<List<EmojiInfo>, BaseViewHolder> {
    private EditText editText;

    public FaceAdapter(EditText mEditText) {
        super(R.layout.item_dynamic_bottom_face);
        editText = mEditText;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, List<EmojiInfo> item) {
        MatchHeightListView faceRecyclerView = helper.getView(R.id.emoji_pager);
        // Each bind creates a fresh grid manager and page adapter, so a recycled page view always
        // shows the list for its current position.
        faceRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        EmojiPageAdapter emojiPageAdapter = new EmojiPageAdapter(item);
        faceRecyclerView.setAdapter(emojiPageAdapter);
        emojiPageAdapter.setOnItemClickListener((adapter, view, position) -> {
            EmojiInfo emojiInfo = (EmojiInfo) adapter.getItem(position);
            if (emojiInfo != null) {
                if (editText != null) {
                    // The delete key is recognised by its drawable id, not by its code.
                    if (emojiInfo.getResId() == R.drawable.rc_icon_emoji_delete) {
                        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        // A simulated KEYCODE_DEL press lets the EditText remove text as a
                        // hardware backspace would.
                        editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                    } else {
                        int start = editText.getSelectionStart();
                        // toChars turns the code point into one char, or into a surrogate pair
                        // above 0xFFFF; 0x1F600, for example, becomes two chars.
                        char[] code = Character.toChars(emojiInfo.getCode());
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(code));
                        // The emoji goes in at the selection start, so any selected text is kept,
                        // not replaced.
                        editText.getText().insert(start, spannableStringBuilder);
                    }
                }

            }
        });
    }

    private class EmojiPageAdapter extends BaseQuickAdapter<EmojiInfo, BaseViewHolder> {
        public EmojiPageAdapter(List<EmojiInfo> data) {
            super(R.layout.item_dynamic_face, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, EmojiInfo item) {
            helper.<ImageView>getView(R.id.iv).setImageResource(item.getResId());
        }
    }
}
