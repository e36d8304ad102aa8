/*
 * Stand-in for the IM kit's conversation screen: the messages of the conversation named by the
 * host activity's intent (extras targetId and ConversationType, as RouteUtils puts them), each
 * drawn by its registered provider under the sender's name, and an input with a send button that
 * sends a TextMessage. Messages stay in this process. Rows draw again when the user info cache
 * changes.
 */
package io.rong.imkit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    private final List<UiMessage> items = new ArrayList<>();
    private final List<BaseMessageItemProvider<?>> providers = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private Conversation.ConversationType type;
    private String targetId;
    private RecyclerView list;
    private EditText input;
    private final Runnable userInfoChanged = adapter::notifyDataSetChanged;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Intent intent = requireActivity().getIntent();
        targetId = intent.getStringExtra(RouteUtils.TARGET_ID);
        String typeName = intent.getStringExtra(RouteUtils.CONVERSATION_TYPE);
        type = typeName == null ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.valueOf(typeName);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF2F2F2);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded only here and after a successful send, unlike the kit's fragment,
        // which updates as messages arrive; a message that arrives while this screen is open shows
        // only after the next resume.
        refresh();
        RongUserInfoManager.getInstance().addUserDataObserver(userInfoChanged);
    }

    @Override
    public void onPause() {
        super.onPause();
        RongUserInfoManager.getInstance().removeUserDataObserver(userInfoChanged);
    }

    private void refresh() {
        providers.clear();
        providers.addAll(RongConfigCenter.conversationConfig().getMessageProviders());
        items.clear();
        if (!TextUtils.isEmpty(targetId)) {
            for (Message message : RongIMClient.getInstance().getHistoryMessages(type, targetId)) {
                items.add(new UiMessage(message));
            }
        }
        adapter.notifyDataSetChanged();
        if (!items.isEmpty()) {
            list.scrollToPosition(items.size() - 1);
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || TextUtils.isEmpty(targetId)) {
            return;
        }
        Message message = Message.obtain(targetId, type, TextMessage.obtain(text));
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (isAdded()) {
                    input.setText("");
                    refresh();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), "发送失败: " + errorCode, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static String senderName(Message message) {
        UserInfo info = message.getContent().getUserInfo();
        if (info == null) {
            info = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        }
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : message.getSenderUserId();
    }

    /** A row: the sender's name over the provider's content view. */
    private static class Row extends ViewHolder {
        final TextView sender;
        final LinearLayout layout;
        ViewHolder content;

        Row(Context context, LinearLayout layout, TextView sender) {
            super(context, layout);
            this.layout = layout;
            this.sender = sender;
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<Row> {

        @Override
        public int getItemViewType(int position) {
            BaseMessageItemProvider<?> provider = RongConfigCenter.conversationConfig()
                    .findProvider(items.get(position).getMessage().getContent());
            return providers.indexOf(provider);
        }

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad * 2, pad, pad * 2, pad);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView sender = new TextView(context);
            sender.setTextColor(0xFF888888);
            layout.addView(sender);
            Row row = new Row(context, layout, sender);
            FrameLayout box = new FrameLayout(context);
            row.content = viewType >= 0 ? providers.get(viewType).createContentViewHolder(box)
                    : new ViewHolder(context, new TextView(context));
            box.addView(row.content.itemView);
            layout.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            UiMessage item = items.get(position);
            Message message = item.getMessage();
            boolean mine = TextUtils.equals(message.getSenderUserId(), RongIMClient.getInstance().getCurrentUserId());
            row.layout.setGravity(mine ? Gravity.END : Gravity.START);
            row.sender.setText(senderName(message));
            int viewType = getItemViewType(position);
            // When no registered provider takes the content, the row shows the content class's
            // MessageTag value in brackets ("?" if it has none), where the kit would draw its own
            // item for unsupported messages.
            if (viewType < 0) {
                MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
                ((TextView) row.content.itemView).setText("[" + (tag == null ? "?" : tag.value()) + "]");
                row.itemView.setOnClickListener(null);
                return;
            }
            BaseMessageItemProvider<?> provider = providers.get(viewType);
            // The last argument is null where the kit passes its item listener, so providers get
            // no listener here to report actions through.
            provider.bindContentViewHolder(row.content, row, item, position, items, null);
            // Only taps reach the provider here; long presses, which the kit uses for its message
            // menu, are not handled by this stub.
            row.itemView.setOnClickListener(v -> provider.handleItemClick(row.content, item,
                    row.getAdapterPosition(), items, null));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
