package com.valvatro.travel.model.response;

/**
 * The number of a new, unpaid order.
 */
public class CreateOrderResponse {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
