package com.valvatro.travel.model.request;

/**
 * The new payment password; the phone is verified before this is sent.
 */
public class SetPaymentPasswordRequest {
    private String newPassword;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
