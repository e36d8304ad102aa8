/*
 * Stand-in for the IM SDK's chat room info: only the members this app calls.
 */
package io.rong.imlib.model;

import java.util.List;

public class ChatRoomInfo {
    private final List<ChatRoomMemberInfo> memberInfo;

    public ChatRoomInfo(List<ChatRoomMemberInfo> memberInfo) {
        this.memberInfo = memberInfo;
    }

    public List<ChatRoomMemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC,
        RC_CHAT_ROOM_MEMBER_DESC
    }
}
