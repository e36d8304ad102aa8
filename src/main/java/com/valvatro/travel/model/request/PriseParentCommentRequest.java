/*
 * Praises or un-praises a comment on a video. PriseChildCommentRequest reuses these three fields
 * and adds the parent comment's id for replies.
 */
package com.valvatro.travel.model.request;

/**
 * status 1 praises the comment, 0 takes the praise back.
 */
public class PriseParentCommentRequest {
    private long commentId;
    private long videoId;
    private int status;

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
