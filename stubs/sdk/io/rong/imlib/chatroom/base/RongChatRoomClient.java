/*
 * Stand-in for the IM SDK's chat room client: only the members this app calls; rooms live in this
 * process. A connected user joins and quits rooms, the member list is kept with join times, and
 * the action listener and callbacks hear of it on the main thread.
 */
package io.rong.imlib.chatroom.base;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.ChatRoomMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Membership lives only in this object, so this client never destroys or resets a room and never
 * calls the listener's onReset or onDestroyed, unlike rooms kept by the IM service.
 */
public class RongChatRoomClient {
    private static final RongChatRoomClient INSTANCE = new RongChatRoomClient();
    private static volatile ChatRoomAdvancedActionListener actionListener;

    /** Room id -> member id -> join time. */
    private final Map<String, Map<String, Long>> rooms = new HashMap<>();

    public static RongChatRoomClient getInstance() {
        return INSTANCE;
    }

    public static void setChatRoomAdvancedActionListener(ChatRoomAdvancedActionListener listener) {
        actionListener = listener;
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * defMessageCount is ignored: no earlier room messages are delivered on joining, whereas the
     * SDK pulls that many recent messages of the room when the user joins.
     */
    public void joinChatRoom(String roomId, int defMessageCount, IRongCoreCallback.OperationCallback callback) {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        if (userId != null) {
            synchronized (this) {
                Map<String, Long> members = rooms.get(roomId);
                if (members == null) {
                    members = new LinkedHashMap<>();
                    rooms.put(roomId, members);
                }
                members.put(userId, System.currentTimeMillis());
            }
        }
        runOnMain(() -> {
            ChatRoomAdvancedActionListener listener = actionListener;
            if (listener != null) {
                listener.onJoining(roomId);
            }
            if (userId == null) {
                if (listener != null) {
                    listener.onError(roomId, IRongCoreEnum.CoreErrorCode.NOT_CONNECTED);
                }
                callback.onError(IRongCoreEnum.CoreErrorCode.NOT_CONNECTED);
            } else {
                if (listener != null) {
                    listener.onJoined(roomId);
                }
                callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(String roomId, IRongCoreCallback.OperationCallback callback) {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        boolean quit;
        synchronized (this) {
            Map<String, Long> members = rooms.get(roomId);
            quit = members != null && userId != null && members.remove(userId) != null;
        }
        runOnMain(() -> {
            if (!quit) {
                callback.onError(IRongCoreEnum.CoreErrorCode.NOT_IN_CHATROOM);
                return;
            }
            ChatRoomAdvancedActionListener listener = actionListener;
            if (listener != null) {
                listener.onQuited(roomId);
            }
            callback.onSuccess();
        });
    }

    /**
     * Up to count members, ordered by join time (DESC: the latest first).
     */
    public void getChatRoomInfo(String roomId, int count, ChatRoomInfo.ChatRoomMemberOrder order,
                                IRongCoreCallback.ResultCallback<ChatRoomInfo> callback) {
        List<ChatRoomMemberInfo> members = new ArrayList<>();
        synchronized (this) {
            Map<String, Long> room = rooms.get(roomId);
            if (room != null) {
                for (Map.Entry<String, Long> e : room.entrySet()) {
                    members.add(new ChatRoomMemberInfo(e.getKey(), e.getValue()));
                }
            }
        }
        Collections.sort(members, (a, b) -> Long.compare(a.getJoinTime(), b.getJoinTime()));
        if (order == ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC) {
            Collections.reverse(members);
        }
        List<ChatRoomMemberInfo> page = new ArrayList<>(members.subList(0, Math.min(Math.max(count, 0), members.size())));
        runOnMain(() -> {
            if (members.isEmpty()) {
                callback.onError(IRongCoreEnum.CoreErrorCode.CHATROOM_NOT_EXIST);
            } else {
                callback.onSuccess(new ChatRoomInfo(page));
            }
        });
    }

    /**
     * The ids of the room's members; RongIMClient delivers a room message to the others.
     */
    public synchronized List<String> getMemberIds(String roomId) {
        Map<String, Long> members = rooms.get(roomId);
        return members == null ? new ArrayList<>() : new ArrayList<>(members.keySet());
    }

    /**
     * Whether the connected user is in the room; RongIMClient sends chat room messages only then.
     */
    public boolean isInChatRoom(String roomId) {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        synchronized (this) {
            Map<String, Long> members = rooms.get(roomId);
            return members != null && userId != null && members.containsKey(userId);
        }
    }

    public interface ChatRoomAdvancedActionListener {
        void onJoining(String roomId);

        void onJoined(String roomId);

        void onReset(String roomId);

        void onQuited(String roomId);

        void onDestroyed(String roomId, IRongCoreEnum.ChatRoomDestroyType type);

        void onError(String roomId, IRongCoreEnum.CoreErrorCode code);
    }
}
