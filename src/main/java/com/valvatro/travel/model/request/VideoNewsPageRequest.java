package com.valvatro.travel.model.request;

/**
 * One page of a banner's video list; type is the banner's newsType.
 */
public class VideoNewsPageRequest extends PagerRequest {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
