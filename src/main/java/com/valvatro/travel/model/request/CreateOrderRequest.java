package com.valvatro.travel.model.request;

/**
 * An order for num units of a product.
 */
public class CreateOrderRequest {
    private long productId;
    private long num;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setNum(long num) {
        this.num = num;
    }
}
