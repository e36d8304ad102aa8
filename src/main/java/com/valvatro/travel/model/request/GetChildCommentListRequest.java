/*
 * Adds a parent comment id to everything GetCommentListRequest carries, so both travel in one
 * request object.
 */
package com.valvatro.travel.model.request;

public class GetChildCommentListRequest extends GetCommentListRequest{
    private long parentCommentId;

    public long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }
}
