package com.valvatro.travel.model.request;

/**
 * Fields left null are not sent and stay as they are; sex is always sent.
 */
public class EditUserInfoRequest {
    private String avatar;
    private String nickName;
    private String signature;
    private String province;
    private String city;
    private int sex;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
