/*
 * Three outcomes: cancel, failure message, or success with token and opToken.
 */
package com.zenrotor.gamesdk.listener;

public interface TencentRichAuthCallBack {
    void onTencentCancel();

    void onTencentTokenFailure(String msg);

    void onTencentTokenSuccess(String token, String opToken);
}
