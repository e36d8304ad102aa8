/*
 * Holds the rcToken from findRcToken, which loginRongIM passes to startConnectIM.
 */
package com.valvatro.travel.model.response;

public class GetRongTokenResponse {
    private String rcToken;

    public String getRcToken() {
        return rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }
}
