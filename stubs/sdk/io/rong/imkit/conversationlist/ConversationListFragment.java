/*
 * Stand-in for the IM kit's conversation list: the conversations that hold messages in this
 * process, the latest first. Each row shows the cached user name (else the target id) and a
 * summary of the latest message from its provider; a tap routes to the conversation activity.
 * Rows draw again when the user info cache changes.
 */
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the connected user's conversations from RongIMClient, one row of name and latest-message
 * summary each, and routes a tap through RouteUtils; unlike the kit's list, rows show no portrait,
 * time or unread count.
 */
public class ConversationListFragment extends Fragment {
    private final List<Conversation> conversations = new ArrayList<>();
    private final RecyclerView.Adapter<RowHolder> adapter = new RecyclerView.Adapter<RowHolder>() {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            Conversation conversation = conversations.get(position);
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            holder.title.setText(info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : conversation.getTargetId());
            MessageContent content = conversation.getLatestMessage().getContent();
            BaseMessageItemProvider<?> provider = RongConfigCenter.conversationConfig().findProvider(content);
            holder.summary.setText(provider == null ? "" : provider.getContentSummary(holder.itemView.getContext(), content));
            holder.itemView.setOnClickListener(v -> RouteUtils.routeToConversationActivity(v.getContext(),
                    conversation.getConversationType(), conversation.getTargetId()));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    };
    private final Runnable userInfoChanged = adapter::notifyDataSetChanged;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * The list is read only here, so a message that arrives while the fragment is showing is not
     * listed until the next resume, unlike the kit's list, which updates as messages arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getConversationList());
        adapter.notifyDataSetChanged();
        RongUserInfoManager.getInstance().addUserDataObserver(userInfoChanged);
    }

    @Override
    public void onPause() {
        super.onPause();
        RongUserInfoManager.getInstance().removeUserDataObserver(userInfoChanged);
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setTextSize(16);
            title.setTextColor(0xFF222222);
            summary = new TextView(context);
            summary.setTextColor(0xFF888888);
            summary.setSingleLine(true);
            layout.addView(title);
            layout.addView(summary);
        }
    }
}
