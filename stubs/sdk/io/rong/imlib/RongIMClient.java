/*
 * Stand-in for the IM SDK's client: only the members this app calls; messages stay in this
 * process. connect resolves the token to its user, as the IM service would: the server stand-in's
 * token is "userId@random", and a token without a user is refused. sendMessage stores each message under its conversation after passing its content through
 * encode and the registered type's byte[] constructor, as the wire would. A private message is
 * also delivered to the target user's side of the conversation, which that user sees after
 * connecting in this process. A chat room message reaches the room's other members through the
 * receive listener; in this one process all accounts share that listener. Callbacks arrive on the
 * main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> MESSAGE_TYPES = new HashMap<>();

    static {
        registerMessageType(TextMessage.class);
    }

    private static volatile OnReceiveMessageListener receiveMessageListener;

    private String currentUserId;
    /** User id -> that user's conversations ("TYPE/targetId") -> messages, oldest first. */
    private final Map<String, Map<String, List<Message>>> store = new HashMap<>();
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Lets messages of this type be sent; the class needs a @MessageTag and a byte[] constructor.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (MESSAGE_TYPES) {
            MESSAGE_TYPES.put(tag.value(), type);
        }
    }

    public static void connect(String token, ConnectCallback callback) {
        int at = token == null ? -1 : token.indexOf('@');
        if (at <= 0) {
            runOnMain(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        String userId = token.substring(0, at);
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId;
        }
        runOnMain(() -> {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(userId);
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = null;
        // one copy for each other member of a chat room
        List<Message> received = new ArrayList<>();
        synchronized (this) {
            Class<? extends MessageContent> type;
            MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
            synchronized (MESSAGE_TYPES) {
                type = tag == null ? null : MESSAGE_TYPES.get(tag.value());
            }
            if (currentUserId == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (type == null) {
                error = ErrorCode.MSG_TYPE_NOT_REGISTERED;
            } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && !RongChatRoomClient.getInstance().isInChatRoom(message.getTargetId())) {
                error = ErrorCode.NOT_IN_CHATROOM;
            } else {
                message.setMessageId(++lastMessageId);
                message.setSenderUserId(currentUserId);
                message.setSentTime(System.currentTimeMillis());
                Message stored = Message.obtain(message.getTargetId(), message.getConversationType(), decode(type, message.getContent()));
                stored.setMessageId(message.getMessageId());
                stored.setSenderUserId(currentUserId);
                stored.setSentTime(message.getSentTime());
                messages(currentUserId, message.getConversationType(), message.getTargetId()).add(stored);
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                        && !currentUserId.equals(message.getTargetId())) {
                    messages(message.getTargetId(), message.getConversationType(), currentUserId).add(stored);
                }
                if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                    // the other members share this process and its one listener: they get one copy
                    for (String member : RongChatRoomClient.getInstance().getMemberIds(message.getTargetId())) {
                        if (!member.equals(currentUserId)) {
                            received.add(stored);
                            break;
                        }
                    }
                }
            }
        }
        final ErrorCode result = error;
        runOnMain(() -> {
            if (callback == null) {
                return;
            }
            if (result != null) {
                callback.onError(message, result);
            } else {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
        runOnMain(() -> {
            OnReceiveMessageListener listener = receiveMessageListener;
            for (Message each : received) {
                if (listener != null) {
                    listener.onReceived(each, 0);
                }
            }
        });
    }

    private static MessageContent decode(Class<? extends MessageContent> type, MessageContent content) {
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a public byte[] constructor", e);
        }
    }

    private List<Message> messages(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, List<Message>> conversations = store.get(userId);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(userId, conversations);
        }
        String key = type.name() + "/" + targetId;
        List<Message> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(key, list);
        }
        return list;
    }

    /**
     * The current user's conversations that hold messages, chat rooms left out, the latest first.
     */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        Map<String, List<Message>> conversations = store.get(currentUserId);
        if (conversations != null) {
            for (Map.Entry<String, List<Message>> e : conversations.entrySet()) {
                String[] key = e.getKey().split("/", 2);
                Conversation.ConversationType type = Conversation.ConversationType.valueOf(key[0]);
                if (type != Conversation.ConversationType.CHATROOM) {
                    list.add(new Conversation(type, key[1], e.getValue().get(e.getValue().size() - 1)));
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLatestMessage().getSentTime(), a.getLatestMessage().getSentTime()));
        return list;
    }

    /**
     * The messages of one of the current user's conversations, oldest first.
     */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        return currentUserId == null ? new ArrayList<>() : new ArrayList<>(messages(currentUserId, type, targetId));
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT,
        RC_CONN_TOKEN_EXPIRE,
        RC_CONNECT_TIMEOUT,
        RC_CONNECTION_EXIST
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum ErrorCode {
        NOT_CONNECTED,
        MSG_TYPE_NOT_REGISTERED,
        NOT_IN_CHATROOM,
        CHATROOM_NOT_EXIST
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public interface OnReceiveMessageListener {
        /**
         * A message for a member of this process; left counts those still to come for it.
         */
        boolean onReceived(Message message, int left);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
