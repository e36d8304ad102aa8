package com.valvatro.travel.model.request;

/**
 * The home feeds' query. videoTab picks the feed (1 same city, 2 视播, 3 follow, 4 recommend);
 * videoType the kind (0 all, 1 guide, 2 scenic area, 3 fun), as the fragments pass them.
 */
public class GetVideoListRequest extends PagerRequest {
    private int videoTab;
    private int videoType;
    private String lat;
    private String lng;

    public void setVideoTab(int videoTab) {
        this.videoTab = videoTab;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
