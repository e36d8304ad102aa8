package com.valvatro.travel.model.request;

/**
 * A video to publish; the URLs are those of the uploaded cover and video. teamId is the
 * collection it joins, if one was picked.
 */
public class ReleaseVideoRequest {
    private int videoType;
    private String videoDesc;
    private String province;
    private String city;
    private String addressTag;
    private String coverPhotoUrl;
    private String videoUrl;
    private long teamId;

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddressTag(String addressTag) {
        this.addressTag = addressTag;
    }

    public void setCoverPhotoUrl(String coverPhotoUrl) {
        this.coverPhotoUrl = coverPhotoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }
}
