package com.valvatro.travel.model.request;

/**
 * One page of a video's comments.
 */
public class GetCommentListRequest extends PagerRequest {
    private long videoId;

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
