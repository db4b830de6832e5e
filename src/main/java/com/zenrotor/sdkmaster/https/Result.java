/*
 * Envelope of each server reply, read through getters only: a status code, a message and a payload
 * typed by T.
 */
package com.zenrotor.sdkmaster.https;

/**
 * 服务器返回：code 200 成功，401 登录失效，其他为错误
 */
public class Result<T> {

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
