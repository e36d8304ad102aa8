package com.valvatro.travel.model.request;

/**
 * Paged request that adds a tab code and a user id string to the PagerRequest fields. userId stays
 * null until it is set.
 */
public class PersonalVideListRequest extends PagerRequest {
    private int personalTab;
    private String userId;

    public int getPersonalTab() {
        return personalTab;
    }

    public void setPersonalTab(int personalTab) {
        this.personalTab = personalTab;
    }

    public String getUserId() {


        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
