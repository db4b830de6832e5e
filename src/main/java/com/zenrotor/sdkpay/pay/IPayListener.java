/*
 * Callback contract for payment results, with order id and amount.
 */
package com.zenrotor.sdkpay.pay;

/**
 * 支付结果回调
 */
public interface IPayListener {

    void paySuccess(String orderId, float money);

    /**
     * @param isQueryOrder 是否需要二次查单
     */
    void payFail(String orderId, float money, boolean isQueryOrder, String msg);
}
