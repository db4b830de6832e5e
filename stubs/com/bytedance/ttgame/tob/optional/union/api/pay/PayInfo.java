// Stand-in for the Douyin union game SDK (ttgame, not served by any registry): what the game asks to pay.
package com.bytedance.ttgame.tob.optional.union.api.pay;

public class PayInfo {
    private String cpOrderId;
    private int amountInCent;
    private String productId;
    private String productName;
    private String sdkParam;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setAmountInCent(int amountInCent) {
        this.amountInCent = amountInCent;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSdkParam(String sdkParam) {
        this.sdkParam = sdkParam;
    }

    @Override
    public String toString() {
        return "cpOrderId=" + cpOrderId + " amountInCent=" + amountInCent + " productId=" + productId;
    }
}
