/*
 * Reports a payment outcome that is already in the order's status, without calling any payment
 * service: status 2 is success, while 1 (unpaid) and 3 (failed) are reported as failures with no
 * follow-up query. Any other status, or a null listener, produces no callback.
 */
package com.zenrotor.sdkpay.plugin.gamepay;

import android.app.Activity;

import com.zenrotor.sdkmaster.model.PayResultBean;
import com.zenrotor.sdkpay.pay.IPayListener;
import com.zenrotor.sdkpay.plugin.IHuoPay;
import com.zenrotor.sdkpay.util.NotProguard;

public class GamepayImpl extends IHuoPay {

    //status int 1未支付 2:已支付 3:失败

    @NotProguard
    @Override
    public void startPay(Activity activity, IPayListener iPayListener, float mMoney, PayResultBean payResultBean) {
        if (iPayListener != null) {
            if (payResultBean.getStatus() == 1) {
                iPayListener.payFail(payResultBean.getOrder_id(), mMoney,false,"未支付");
            } else if (payResultBean.getStatus() == 2) {
                iPayListener.paySuccess(payResultBean.getOrder_id(), mMoney);
            } else if (payResultBean.getStatus() == 3) {
                iPayListener.payFail(payResultBean.getOrder_id(), mMoney,false,"支付失败");
            }
        }
    }
}
