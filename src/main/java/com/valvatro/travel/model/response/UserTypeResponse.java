package com.valvatro.travel.model.response;

/**
 * 0 plain user, 1 guide, 2 expert; only 1 and 2 may publish.
 */
public class UserTypeResponse {
    private int userType;

    public int getUserType() {
        return userType;
    }
}
