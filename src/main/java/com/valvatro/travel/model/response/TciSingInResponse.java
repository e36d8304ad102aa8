/*
 * Holds one isSign flag from a response, false until set.
 */
package com.valvatro.travel.model.response;

public class TciSingInResponse {
    private boolean isSign;

    public boolean isIsSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }
}
