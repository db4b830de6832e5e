// Stand-in for the Alipay SDK's PayTask (not served by any registry): answers unpaid (6001) unless setPaid(true) (9000).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** 测试用：true 时支付成功，默认用户取消 */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * Ignores both arguments and returns at once, unlike Alipay's, which opens its payment page.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        Log.d("PayTask", "pay orderInfo=" + orderInfo + " paid=" + sPaid);
        return sPaid ? "resultStatus={9000};result={};memo={}" : "resultStatus={6001};result={};memo={用户取消}";
    }
}
