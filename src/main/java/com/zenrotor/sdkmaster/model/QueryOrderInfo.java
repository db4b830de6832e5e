/*
 * Mutable order record for the game, with a getter and a setter for each of its ten fields and no
 * validation. Compared with QueryOrder it adds uuid and drops cpStatus, payway and mg_mem_id, so
 * copying from one to the other must map fields one by one.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 回调给游戏的订单信息
 */
public class QueryOrderInfo {
    private String role_id;
    private String role_name;
    private String uuid;
    private String mem_id;
    private String orderId;
    private String cp_order_id;
    /**
     * Kept as a String and copied as given, with no mapping to numbers.
     */
    private String status;
    private String productId;
    private String productName;
    /**
     * A float whose default of 0 cannot be told apart from a real zero amount.
     */
    private float realAmount;

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(float realAmount) {
        this.realAmount = realAmount;
    }
}
