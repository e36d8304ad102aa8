package com.valvatro.travel.model.request;

/**
 * Request holding a status code and a video id, both of which default to 0 until set.
 */
public class VideoInfoPlayRequest {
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
