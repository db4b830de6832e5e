/*
 * Process-wide entry point that picks a payment implementation by name at run time and forwards
 * lifecycle callbacks to it. startPay builds a class name from the IHuoPay package and the order's
 * pay type, loads it through ReflectCacheHelp and keeps it in iHuoPay, so onActivityResult,
 * onResume and onDestory reach only the most recently loaded implementation. startPluginPay parses
 * a JSON string into a PayResultBean and wraps an untyped listener before delegating to startPay.
 * Both start methods return 1 on success and 0 on any exception.
 */
package com.zenrotor.sdkpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.zenrotor.sdkmaster.model.PayResultBean;
import com.zenrotor.sdkpay.pay.IPayListener;
import com.zenrotor.sdkpay.pay.PluginPayListener;
import com.zenrotor.sdkpay.plugin.IHuoPay;
import com.zenrotor.sdkpay.reflect.ReflectCacheHelp;
import com.zenrotor.sdkpay.util.NotProguard;

import org.json.JSONObject;

@NotProguard
public class HuoPayApi {

    private Application application;
    private IHuoPay iHuoPay;

    /**
     * The instance is created when this holder class is first initialized, which the JVM does
     * once, on the first getInstance call.
     */
    public static class SingletonHolder {

        public static final HuoPayApi instance = new HuoPayApi();

    }

    private HuoPayApi() {
    }

    public static HuoPayApi getInstance() {
        return SingletonHolder.instance;
    }

    public Application getApplication() {
        return application;
    }

    public void init(Application application) {
        this.application = application;
    }


    @NotProguard
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("onActivityResult", "requestCode == " + requestCode);
        Log.d("onActivityResult", "resultCode == " + resultCode);
        Log.d("onActivityResult", "data == " + intent);
        // iHuoPay stays null until startPay first loads an implementation, so earlier callbacks
        // are dropped.
        if (iHuoPay != null) iHuoPay.onActivityResult(requestCode, resultCode, intent);
    }

    @NotProguard
    public void onDestory() {
        if (iHuoPay != null) iHuoPay.onDestory();
    }

    @NotProguard
    public void onResume() {
        if (iHuoPay != null) iHuoPay.onResume();
    }

    @NotProguard
    public int startPay(Activity activity, IPayListener iPayListener, float mMoney, PayResultBean payResultBean) {
        try {
            // Example: the name "com.zenrotor.sdkpay.plugin.IHuoPay" gives the prefix
            // "com.zenrotor.sdkpay.plugin."; paytype "alipay" then gives
            // "com.zenrotor.sdkpay.plugin.alipay.AlipayImpl". An empty paytype makes substring
            // throw, so the call returns 0.
            String packageName = IHuoPay.class.getName();
            packageName = packageName.substring(0, packageName.lastIndexOf(IHuoPay.class.getSimpleName()));
            String paytype = payResultBean.getPaytype();
            String payImpl = paytype.substring(0, 1).toUpperCase() + paytype.substring(1) + "Impl";
            packageName = new StringBuffer(packageName).append(paytype).append(".").append(payImpl).toString();
            // The listener's class loader is used so implementations visible to the caller's
            // loader can be found; iHuoPay is replaced before startPay runs, so it keeps the new
            // object even if startPay then throws.
            iHuoPay = (IHuoPay) ReflectCacheHelp.getObject(packageName, iPayListener.getClass().getClassLoader());
            iHuoPay.startPay(activity, iPayListener, mMoney, payResultBean);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    @NotProguard
    public int startPluginPay(Activity activity, Object objectPayListener, float mMoney, String payResultString) {
        try {
            JSONObject object = new JSONObject(payResultString);
            PayResultBean payResultBean = new PayResultBean();
            payResultBean.setPaytype(object.optString("paytype"));
            payResultBean.setOrder_id(object.optString("order_id"));
            payResultBean.setToken(object.optString("token"));
            payResultBean.setStatus(object.optInt("status"));
            payResultBean.setExt(object.optString("ext"));
            // Missing keys become empty strings, status 0 and real_amount 0.0; text that is not a
            // JSON object throws and the method returns 0.
            payResultBean.setReal_amount((float)object.optDouble("real_amount",0.0));
            PluginPayListener pluginPayListener = new PluginPayListener(objectPayListener);
            return startPay(activity, pluginPayListener, mMoney, payResultBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
