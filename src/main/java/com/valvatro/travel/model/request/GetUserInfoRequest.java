/*
 * Wraps the one user id, fixed when the request is built.
 */
package com.valvatro.travel.model.request;

/**
 * Whose detail to fetch.
 */
public class GetUserInfoRequest {
    private String userId;

    public GetUserInfoRequest(String userId) {
        this.userId = userId;
    }
}
