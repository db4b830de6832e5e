/*
 * Read-only order-creation reply: order id, pay token, and an SDK parameter kept as one string.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 下单结果
 */
public class OrderInfo {
    private String order_id;
    private String pay_token;
    private String sdk_param;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_token() {
        return pay_token;
    }

    public String getSdk_param() {
        return sdk_param;
    }
}
