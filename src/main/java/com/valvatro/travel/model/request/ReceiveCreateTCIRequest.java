package com.valvatro.travel.model.request;

/**
 * Travel value claimed in the TCI create dialog.
 */
public class ReceiveCreateTCIRequest {
    private int value;

    public ReceiveCreateTCIRequest(int value) {
        this.value = value;
    }
}
