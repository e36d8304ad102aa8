/*
 * Pairs an integer status with a video id. There is no constructor taking them, so both stay zero
 * until their setters are called.
 */
package com.valvatro.travel.model.request;

public class SetVideoTopRequest {
    private int status;
    private long videoId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
