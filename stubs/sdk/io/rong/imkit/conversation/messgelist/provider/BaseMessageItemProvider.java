/*
 * Stand-in for the IM kit's message item provider: the abstract members the app's providers
 * override, and the public entry points through which the conversation screens use them. A
 * provider registered with RongConfigCenter.conversationConfig().addMessageProvider renders the
 * contents that isMessageViewType accepts.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.ViewGroup;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Passes a message's content, cast unchecked to T, to the subclass hooks; unlike the kit's
 * provider, it builds and binds only the content view, with no row of portrait, name or status
 * around it.
 */
public abstract class BaseMessageItemProvider<T extends MessageContent> {

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t,
                                                         UiMessage uiMessage, int position, List<UiMessage> list,
                                                         IViewProviderListener<UiMessage> listener);

    public abstract Spannable getSummarySpannable(Context context, T t);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position,
                                           List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    public boolean isItemViewType(MessageContent content) {
        return isMessageViewType(content);
    }

    public ViewHolder createContentViewHolder(ViewGroup parent) {
        return onCreateMessageContentViewHolder(parent, 0);
    }

    @SuppressWarnings("unchecked")
    public void bindContentViewHolder(ViewHolder holder, ViewHolder parentHolder, UiMessage uiMessage, int position,
                                      List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        bindMessageContentViewHolder(holder, parentHolder, (T) uiMessage.getMessage().getContent(), uiMessage,
                position, list, listener);
    }

    @SuppressWarnings("unchecked")
    public boolean handleItemClick(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                                   IViewProviderListener<UiMessage> listener) {
        return onItemClick(holder, (T) uiMessage.getMessage().getContent(), uiMessage, position, list, listener);
    }

    @SuppressWarnings("unchecked")
    public Spannable getContentSummary(Context context, MessageContent content) {
        return getSummarySpannable(context, (T) content);
    }
}
