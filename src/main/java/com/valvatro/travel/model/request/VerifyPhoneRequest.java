package com.valvatro.travel.model.request;

/**
 * Checks an SMS code sent for verifyType 2 to this phone.
 */
public class VerifyPhoneRequest {
    private String code;
    private String phone;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
