package com.valvatro.travel.model.response;

import java.math.BigDecimal;

/**
 * The signed-in user's integral (TCI).
 */
public class PropertyResponse {
    private BigDecimal integral;

    public BigDecimal getIntegral() {
        return integral;
    }
}
