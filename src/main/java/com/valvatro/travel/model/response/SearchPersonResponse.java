/*
 * Describes one person found by a search. The identity fields are read-only, and only follow has a
 * setter, so the result row can show a follow or unfollow in place.
 */
package com.valvatro.travel.model.response;

/**
 * A user found by a search; follow is the signed-in user's mark.
 */
public class SearchPersonResponse {
    private String userId;
    private String nickName;
    private String avatar;
    private String travelId;
    private boolean follow;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTravelId() {
        return travelId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
