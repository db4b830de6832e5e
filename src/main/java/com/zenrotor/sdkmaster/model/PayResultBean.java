/*
 * Payment-plugin parameters with the same payment fields as FinalPayPageResultBean except url.
 * paytype, order id, token and status have getters; ext and real_amount are write-only. status is
 * a plain int with no check, so any value can be set.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 插件支付参数；status 1未支付 2已支付 3失败
 */
public class PayResultBean {

    private String paytype;
    private String order_id;
    private String token;
    private int status;
    private String ext;
    private float real_amount;

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }
}
