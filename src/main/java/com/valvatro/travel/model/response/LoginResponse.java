/*
 * Pairs the signed-in user's profile with the token issued at login. The profile can be partly
 * rewritten through setters, while the token part is read-only and only its value can be read.
 */
package com.valvatro.travel.model.response;

/**
 * The signed-in user and the token; LoginUserInfo keeps the whole object as JSON.
 */
public class LoginResponse {
    private AppUserDTO appUser;
    private SaTokenInfoDTO saTokenInfo;

    public AppUserDTO getAppUser() {
        return appUser;
    }

    public SaTokenInfoDTO getSaTokenInfo() {
        return saTokenInfo;
    }

    /**
     * Has setters for exactly the fields EditUserInfoRequest can change (avatar, nickName,
     * signature, province, city and sex), plus userType, so a kept copy can be brought up to date.
     * userId and travelId are read-only.
     */
    public static class AppUserDTO {
        private String userId;
        private String nickName;
        private String avatar;
        private String signature;
        private String province;
        private String city;
        private String travelId;
        private int sex;
        private int userType;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * signature, province and city can be set but have no getter here. Through this class they
         * are only carried along as part of the whole object.
         */
        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setProvince(String province) {
            this.province = province;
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

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }

    public static class SaTokenInfoDTO {
        /**
         * tokenName has no getter, so tokenValue is the only part of the token this class lets
         * callers read.
         */
        private String tokenName;
        private String tokenValue;

        public String getTokenValue() {
            return tokenValue;
        }
    }
}
