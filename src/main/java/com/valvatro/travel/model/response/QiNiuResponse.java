/*
 * Holds the qiNiuToken string read from a response, with plain accessors.
 */
package com.valvatro.travel.model.response;

public class QiNiuResponse {
    private String qiNiuToken;

    public String getQiNiuToken() {
        return qiNiuToken;
    }

    public void setQiNiuToken(String qiNiuToken) {
        this.qiNiuToken = qiNiuToken;
    }
}
