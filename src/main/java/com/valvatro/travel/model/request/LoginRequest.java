package com.valvatro.travel.model.request;

/**
 * loginType 0 registers (code, password and an optional inviter travelId), 1 logs in with an
 * SMS code, 2 with the password.
 */
public class LoginRequest {
    private String phone;
    private String verifyCode;
    private String password;
    private int loginType;
    private String travelId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }
}
