package com.valvatro.travel.model.request;

/**
 * Asks for the payment parameters of an existing order.
 */
public class CreatePayOrderRequest {
    private String orderNo;
    private int orderType;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
