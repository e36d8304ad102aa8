/*
 * Stand-in for the IM kit's configuration: only the message provider list, which the
 * conversation screens render with. Text messages have a built-in provider.
 */
package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class RongConfigCenter {
    private static final ConversationConfig CONVERSATION_CONFIG = new ConversationConfig();

    public static ConversationConfig conversationConfig() {
        return CONVERSATION_CONFIG;
    }

    public static class ConversationConfig {
        private final List<BaseMessageItemProvider<?>> providers = new ArrayList<>();

        ConversationConfig() {
            providers.add(new TextMessageItemProvider());
        }

        public synchronized void addMessageProvider(BaseMessageItemProvider<?> provider) {
            providers.add(provider);
        }

        public synchronized List<BaseMessageItemProvider<?>> getMessageProviders() {
            return new ArrayList<>(providers);
        }

        /**
         * The first provider that takes this content, or null.
         */
        public synchronized BaseMessageItemProvider<?> findProvider(MessageContent content) {
            for (BaseMessageItemProvider<?> provider : providers) {
                if (provider.isItemViewType(content)) {
                    return provider;
                }
            }
            return null;
        }
    }
}
