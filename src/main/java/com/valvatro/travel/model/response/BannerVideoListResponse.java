/*
 * Gives the id, description and cover URL of one banner video through getters only, so the values
 * cannot be changed through this class.
 */
package com.valvatro.travel.model.response;

/**
 * One video of a banner's list.
 */
public class BannerVideoListResponse {
    private int videoId;
    private String videoDesc;
    private String coverPhotoUrl;

    public int getVideoId() {
        return videoId;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }
}
