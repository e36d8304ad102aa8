package com.valvatro.travel.model.response;

import java.io.Serializable;

/**
 * A new live room: where to push the stream, and its chat room. Serializable: handed to the
 * pusher screen as an extra.
 */
public class CreateLiveRoomResponse implements Serializable {
    private LiveInfoDTO liveInfo;
    private LiveChatroomDTO liveChatroom;

    public LiveInfoDTO getLiveInfo() {
        return liveInfo;
    }

    public LiveChatroomDTO getLiveChatroom() {
        return liveChatroom;
    }

    public static class LiveInfoDTO implements Serializable {
        private String pushUrl;

        public String getPushUrl() {
            return pushUrl;
        }
    }

    public static class LiveChatroomDTO implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
