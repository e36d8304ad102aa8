package com.valvatro.travel.model.response;

import java.math.BigDecimal;

/**
 * The VIP product on sale; content is its HTML description.
 */
public class VIPBuyInfoResponse {
    private String content;
    private String name;
    private BigDecimal price;
    private long productId;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public long getProductId() {
        return productId;
    }
}
