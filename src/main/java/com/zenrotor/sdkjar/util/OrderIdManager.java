/*
 * Singleton over the SharedPreferences file sdk_order_mapping, where each key is a CP order id and
 * its value the SDK order id. init must run before any other call.
 */
package com.zenrotor.sdkjar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存 CP 订单号到 SDK 订单号的对应关系
 */
public class OrderIdManager {

    private static final String SP_NAME = "sdk_order_mapping";

    private SharedPreferences sp;

    private static class SingletonHolder {
        private static final OrderIdManager instance = new OrderIdManager();
    }

    public static OrderIdManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        // Uses the application context so the stored preferences outlive the caller.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    // 未初始化或没有记录时返回 null
    public String getOrderId(String cpOrderId) {
        return sp == null ? null : sp.getString(cpOrderId, null);
    }

    /**
     * Requires init first: unlike getOrderId it has no null check and throws NullPointerException
     * before init. Saving the same CP id again overwrites the earlier mapping.
     */
    public void saveOrderMapping(String cpOrderId, String orderId) {
        sp.edit().putString(cpOrderId, orderId).apply();
    }
}
