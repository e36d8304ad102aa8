package com.valvatro.travel.model.response;

/**
 * A mutually followed user. shared is only set on the phone, once a video was sent to them.
 */
public class FriendListResponse {
    private long userId;
    private String nickName;
    private String avatar;
    private boolean shared;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
