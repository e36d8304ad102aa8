/*
 * Carries a password reset: the phone, the SMS code sent to it, the new password and the reset
 * mode. Each is filled by its own setter.
 */
package com.valvatro.travel.model.request;

/**
 * resetType 1 resets the password with an SMS code.
 */
public class ForgetPasswordRequest {
    private String phone;
    private String verifyCode;
    private String password;
    /**
     * Stays 0 until setResetType is called.
     */
    private int resetType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResetType(int resetType) {
        this.resetType = resetType;
    }
}
