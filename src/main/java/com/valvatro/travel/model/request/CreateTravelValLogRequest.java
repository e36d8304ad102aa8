package com.valvatro.travel.model.request;

/**
 * Travel value earned by watching, to be claimed later.
 */
public class CreateTravelValLogRequest {
    private int value;

    public CreateTravelValLogRequest(int value) {
        this.value = value;
    }
}
