package com.valvatro.travel.model.response;

/**
 * Qualification status: 0 none; expert 1 granted, 2 pending, 3 refused; guide 4 granted,
 * 5 pending, 6 refused.
 */
public class ApproveResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
