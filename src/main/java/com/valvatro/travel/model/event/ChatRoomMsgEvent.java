package com.valvatro.travel.model.event;

import io.rong.imlib.model.Message;

/**
 * A message that arrived in the live room's chat.
 */
public class ChatRoomMsgEvent {

    private final Message message;

    public ChatRoomMsgEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
