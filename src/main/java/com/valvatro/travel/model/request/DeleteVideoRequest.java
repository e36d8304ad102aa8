/*
 * Holds one video id, set by the constructor and replaceable through the setter.
 */
package com.valvatro.travel.model.request;

public class DeleteVideoRequest {
    private long videoId;

    public DeleteVideoRequest(long videoId) {
        this.videoId = videoId;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
