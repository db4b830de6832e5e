/*
 * Init failure carries a numeric code and message; success carries nothing.
 */
package com.zenrotor.gamesdk.listener;

/**
 * 广告SDK初始化回调
 */
public interface TTInitCallBack {

    void initSuccess();

    void initFail(int code, String msg);
}
