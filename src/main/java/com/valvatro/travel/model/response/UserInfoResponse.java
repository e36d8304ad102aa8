/*
 * Holds another user's or one's own profile, counts and status, plus a nested status block. Only
 * the profile fields EditUserInfoRequest can change have setters. The counts, ids, follow and the
 * status block are read-only. Every field is a primitive, a String, a BigDecimal or the
 * Serializable UserStatusDTO, so the object can be written as a Java serialized extra.
 */
package com.valvatro.travel.model.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A user's detail. The counts are strings because the screens put them straight into text
 * views. follow says whether the signed-in user follows this one. Serializable: the mine tab
 * hands it on as an extra.
 */
public class UserInfoResponse implements Serializable {
    private String userId;
    private String nickName;
    private String avatar;
    private String signature;
    private String province;
    private String city;
    private String travelId;
    private int sex;
    /**
     * The counts arrive as text such as "12". Doing arithmetic on one, such as adding a new fan,
     * means parsing it first.
     */
    private String praiseCount;
    private String followCount;
    private String fansCount;
    private String chatCount;
    /**
     * An int, unlike the string counts above.
     */
    private int videoNum;
    /**
     * Read-only here, unlike in SearchPersonResponse and VideoListResponse.
     */
    private boolean follow;
    /**
     * Java serialization of the outer object needs this nested class to be Serializable as well.
     * Otherwise writing the extra would throw NotSerializableException.
     */
    private UserStatusDTO userStatus;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The setters cover exactly nickName, avatar, signature, province, city and sex, the fields
     * EditUserInfoRequest sends. A shown profile can therefore be patched after an edit.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTravelId() {
        return travelId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getChatCount() {
        return chatCount;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public boolean isFollow() {
        return follow;
    }

    public UserStatusDTO getUserStatus() {
        return userStatus;
    }

    public static class UserStatusDTO implements Serializable {
        private int authStatus;
        /**
         * A BigDecimal, so a fractional score keeps its exact decimal digits.
         */
        private BigDecimal score;
        private int userType;

        public int getAuthStatus() {
            return authStatus;
        }

        public BigDecimal getScore() {
            return score;
        }

        public int getUserType() {
            return userType;
        }
    }
}
