/*
 * Read-only order-query reply whose status and cpStatus are Strings, so checks must use equals
 * against "2".
 */
package com.zenrotor.sdkmaster.model;

/**
 * 订单查询结果，status / cpStatus 为 "2" 表示已支付 / 已发货
 */
public class QueryOrder {
    private String status;
    private String cpStatus;
    private String mem_id;
    private String mg_mem_id;
    private String role_id;
    private String role_name;
    private String orderId;
    private String cp_order_id;
    private String productId;
    private String productName;
    private String payway;
    /**
     * A float, so amounts can be off in the last cent.
     */
    private float realAmount;

    public String getStatus() {
        return status;
    }

    public String getCpStatus() {
        return cpStatus;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getMg_mem_id() {
        return mg_mem_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPayway() {
        return payway;
    }

    public float getRealAmount() {
        return realAmount;
    }

    @Override
    public String toString() {
        // Logs only status, cpStatus, both order ids and the amount; the member, role, product and
        // payway fields are left out.
        return "QueryOrder{status=" + status + ", cpStatus=" + cpStatus + ", orderId=" + orderId
                + ", cp_order_id=" + cp_order_id + ", realAmount=" + realAmount + "}";
    }
}
