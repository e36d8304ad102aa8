package com.valvatro.travel.model.event;

/**
 * Asks the drawer's user page to show this user.
 */
public class OpenLeftUserEvent {
    private String userId;

    public OpenLeftUserEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
