/*
 * All five methods return void and take only strings, so results go back through side effects.
 */
package com.zenrotor.sdkweb.view;

/**
 * 页面脚本发起的支付调用
 */
public interface IPayHandler {

    void payResult(String orderId, String publicKey, String signData, String signature);

    void payNotify(String orderId);

    void huoPay(String dataMsg);

    void huoGood(String dataMsg);

    void callGood(String dataMsg);
}
