package com.valvatro.travel.model.request;

/**
 * tags is a comma-separated list of tag ids; pic is the cover URL.
 */
public class CreateLiveRequest {
    private int liveType;
    private int isLianmai;
    private String title;
    private String tags;
    private String pic;

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setIsLianmai(int isLianmai) {
        this.isLianmai = isLianmai;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
