/*
 * Order check result: order info on success, or message and code.
 */
package com.zenrotor.gamesdk.listener;

import com.zenrotor.sdkmaster.model.QueryOrderInfo;

public interface OnCheckUserOrderListener {
    void paymentSuccess(QueryOrderInfo orderInfo);

    void paymentError(String msg, int code);
}
