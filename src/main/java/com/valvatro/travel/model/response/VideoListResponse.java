/*
 * Describes one video or live room with its author, media URLs, flags, counts and the signed-in
 * user's own marks. The counts and marks have setters so a row can change in place, while
 * identity, media and playerNum are read-only. Every field is a primitive or a String, so Java
 * serialization needs no nested class.
 */
package com.valvatro.travel.model.response;

import java.io.Serializable;

/**
 * One video of a feed, a personal list or a search. Serializable: screens hand it on in
 * extras. liveType 1 is a live room, 0 a recorded video; fullScreen 1 offers the full-screen button.
 * praise, collect and follow are the signed-in user's own marks.
 */
public class VideoListResponse implements Serializable {
    /**
     * A long, the same type as the videoId in GetCommentListRequest and the praise requests.
     */
    private long id;
    private String userId;
    private String nickName;
    private String avatar;
    private String videoDesc;
    private String videoUrl;
    private String coverPhotoUrl;
    private String addressTag;
    /**
     * liveType and fullScreen are int flags compared against 1, not booleans.
     */
    private int liveType;
    private int fullScreen;
    private int praiseNum;
    private int collectNum;
    /**
     * A long with a setter, while praiseNum and collectNum are ints.
     */
    private long commentNum;
    private long playerNum;
    private int topStatus;
    private boolean praise;
    private boolean collect;
    private boolean follow;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public String getAddressTag() {
        return addressTag;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Each mark must change together with its count, or the row will show a mark and a number that
     * disagree. For example, praise false with 10 praises becomes praise true with 11.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * No setter, so a play count changes only when the video is fetched again.
     */
    public long getPlayerNum() {
        return playerNum;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
