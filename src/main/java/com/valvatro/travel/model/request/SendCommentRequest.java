package com.valvatro.travel.model.request;

/**
 * Comment request holding the comment text, a parent comment id and the video id. Both ids default
 * to 0 when unset, and the text defaults to null.
 */
public class SendCommentRequest {
    private String comment;
    private long parentCommentId;
    private long videoId;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
