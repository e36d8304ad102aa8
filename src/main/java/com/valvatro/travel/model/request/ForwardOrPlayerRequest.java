package com.valvatro.travel.model.request;

/**
 * Request pairing an action type code with a video id. Both values are set by the constructor and
 * can still be changed through setters afterwards.
 */
public class ForwardOrPlayerRequest {
    private int actionType;
    private long videoId;

    public ForwardOrPlayerRequest(int actionType, long videoId) {
        this.actionType = actionType;
        this.videoId = videoId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
