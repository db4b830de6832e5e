/*
 * Base type for payment implementations loaded by name: subclasses must implement startPay, which
 * may throw, while the activity result, resume and destroy hooks do nothing unless overridden.
 */
package com.zenrotor.sdkpay.plugin;

import android.app.Activity;
import android.content.Intent;

import com.zenrotor.sdkmaster.model.PayResultBean;
import com.zenrotor.sdkpay.pay.IPayListener;
import com.zenrotor.sdkpay.util.NotProguard;

@NotProguard
public abstract class IHuoPay {

    public abstract void startPay(Activity activity, IPayListener iPayListener, float mMoney, PayResultBean payResultBean) throws Exception;

    public  void onActivityResult(int requestCode, int resultCode, Intent intent){}

    public  void onDestory(){}

    public  void onResume(){}
}
