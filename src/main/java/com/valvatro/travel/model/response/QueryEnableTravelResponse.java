package com.valvatro.travel.model.response;

/**
 * Travel value waiting to be claimed.
 */
public class QueryEnableTravelResponse {
    private int total;

    public int getTotal() {
        return total;
    }
}
