package com.valvatro.travel.model.request;

/**
 * Request holding a follow status code and the target user's id. Both fields default to 0 until
 * their setters are called.
 */
public class FollowChangeRequest {
    private int followStatus;
    private long followUserId;

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public long getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(long followUserId) {
        this.followUserId = followUserId;
    }
}
