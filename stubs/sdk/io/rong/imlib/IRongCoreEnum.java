/*
 * Stand-in for the IM SDK's core enums: only the members this app calls, and the errors the
 * in-process chat rooms give.
 */
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        NOT_CONNECTED,
        NOT_IN_CHATROOM,
        CHATROOM_NOT_EXIST
    }

    enum ChatRoomDestroyType {
        MANUAL,
        AUTO
    }
}
