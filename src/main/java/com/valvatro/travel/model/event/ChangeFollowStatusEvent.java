/*
 * Mutable event that carries a followed user's id and an integer follow status. The constructor
 * sets both, and the setters can replace either one later.
 */
package com.valvatro.travel.model.event;

public class ChangeFollowStatusEvent {
    private long followUserId;
    private int followStatus;


    public ChangeFollowStatusEvent(long followUserId, int followStatus) {
        this.followUserId = followUserId;
        this.followStatus = followStatus;
    }

    public long getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(long followUserId) {
        this.followUserId = followUserId;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

}
