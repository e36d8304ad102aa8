package com.valvatro.travel.model.request;

/**
 * A reply's praise also names the comment it replies to.
 */
public class PriseChildCommentRequest extends PriseParentCommentRequest {
    private long parentCommentId;

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }
}
