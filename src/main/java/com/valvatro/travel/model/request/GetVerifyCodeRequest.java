package com.valvatro.travel.model.request;

/**
 * Request for a verification code sent to a phone number, with verifyType choosing one of the
 * three TYPE_ constants.
 */
public class GetVerifyCodeRequest {
    public static final int TYPE_LOGIN_REGISTER = 0;//登陆注册
    public static final int TYPE_RESET_PASSWORD = 1;//修改密码
    public static final int TYPE_VERIFY = 2;//验证手机号


    private String phone;
    /**
     * An unset verifyType stays 0, which equals TYPE_LOGIN_REGISTER.
     */
    private int verifyType;


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
