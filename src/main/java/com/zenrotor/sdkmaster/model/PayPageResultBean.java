/*
 * Serializable so MasterActivity can take it from an Intent extra and build the pay screen from
 * it.
 */
package com.zenrotor.sdkmaster.model;

import java.io.Serializable;
import java.util.List;

/**
 * 支付页数据：订单、可用支付方式和平台币余额；cp_id 非 0 时带优惠券
 */
public class PayPageResultBean implements Serializable {
    private String order_id;
    private String pay_token;
    private String product_name;
    private float price;
    private float real_amount;
    /**
     * MasterActivity decides on coupon use from its own cp_id Intent extra, not from this field.
     */
    private int cp_id;
    /**
     * A null list makes the pay screen show no pay buttons.
     */
    private List<PayWay> payways;
    private float ptb_balance;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_token() {
        return pay_token;
    }

    public String getProduct_name() {
        return product_name;
    }

    public float getPrice() {
        return price;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public int getCp_id() {
        return cp_id;
    }

    public List<PayWay> getPayways() {
        return payways;
    }

    public float getPtb_balance() {
        return ptb_balance;
    }

    // 支付方式
    public static class PayWay implements Serializable {
        /**
         * PayWay must also be Serializable, because serializing the bean walks into every element
         * of payways. The id is what choosePayWay sends, and the name is the button label.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
