package com.valvatro.base.http;

/**
 * The server's answer envelope: code 200 is success, data is the payload and msg the server's
 * message.
 */
public class HttpResult<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
