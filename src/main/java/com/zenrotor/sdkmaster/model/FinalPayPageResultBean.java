/*
 * Public, unvalidated fields read directly by MasterActivity.startPay, where paytype alone picks
 * the payment route.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 请求支付的结果，以 JSON 交给 HuoPayApi.startPluginPay；url 用于网页支付
 */
public class FinalPayPageResultBean {
    public String paytype;
    public String order_id;
    public String token;
    public int status;
    public String ext;
    public float real_amount;
    public String url;
}
