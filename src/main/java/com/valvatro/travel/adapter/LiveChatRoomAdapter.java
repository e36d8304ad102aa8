/*
 * Renders live chat room messages one per row, the sender name in a highlight color followed by
 * the text; only TextMessage content is drawn, other rows are hidden.
 */
package com.valvatro.travel.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.travel.R;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

public class LiveChatRoomAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public LiveChatRoomAdapter(List<Message> messages) {
        super(R.layout.item_live_chat_room_msg, messages);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Message item) {
        MessageContent messageContent = item.getContent();
        // A row recycled from a text message would show its text again: other content hides it
        helper.setGone(R.id.text, messageContent instanceof TextMessage);
        if (messageContent instanceof TextMessage) {
            TextView textView = helper.getView(R.id.text);
            TextMessage textMessage = (TextMessage) messageContent;
            String name;
            UserInfo userInfo = textMessage.getUserInfo();
            // The name prefers the user info carried in the message and falls back to the sender
            // id, both ending in a colon.
            if (userInfo != null) {
                name = userInfo.getName() + ":";
            } else {
                name = item.getSenderUserId() + ":";
            }
            String content = " " + textMessage.getContent();
            String text = name + content;
            SpannableString spannableString = new SpannableString(text);
            // Only the name part is colored: for name "Ann:" and content "hi" the text is "Ann:
            // hi" and the span covers chars 0 to 4, leaving the leading space and the message in
            // the default color.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_chat_room_name)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }
}
