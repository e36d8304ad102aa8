package com.valvatro.base.http;

/**
 * A failed request as the observers hand it to onFailed: the server's code (1 for a request that
 * never got an answer) and its message.
 */
public class ErrorBean {

    private final int code;

    private final String msg;

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
