package com.valvatro.travel.model.event;

/**
 * A search was started with this keyword; the result tabs run it.
 */
public class SearchEvent {
    private String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
