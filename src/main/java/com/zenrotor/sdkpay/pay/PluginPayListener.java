/*
 * Adapts any object to IPayListener by calling its paySuccess or payFail method through
 * reflection, looked up by name and parameter types. Each failure is logged and swallowed, so the
 * payment caller never gets an exception.
 */
package com.zenrotor.sdkpay.pay;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 把支付结果转给传入的监听对象（可能来自其他 ClassLoader，按方法名和参数类型反射调用）
 */
public class PluginPayListener implements IPayListener {

    private static final String TAG = "PluginPayListener";
    private final Object listener;

    public PluginPayListener(Object listener) {
        this.listener = listener;
    }

    @Override
    public void paySuccess(String orderId, float money) {
        // The float argument is boxed; Method.invoke unboxes it to match the float.class
        // parameter.
        invoke("paySuccess", new Class<?>[]{String.class, float.class}, orderId, money);
    }

    @Override
    public void payFail(String orderId, float money, boolean isQueryOrder, String msg) {
        invoke("payFail", new Class<?>[]{String.class, float.class, boolean.class, String.class},
                orderId, money, isQueryOrder, msg);
    }

    private void invoke(String name, Class<?>[] types, Object... args) {
        try {
            // getMethod finds only public methods, and the parameter types must match exactly; for
            // example a double money parameter would not match.
            Method method = listener.getClass().getMethod(name, types);
            method.setAccessible(true);// 匿名类不是 public
            method.invoke(listener, args);
        } catch (Exception e) {
            // Lookup errors, access errors and exceptions thrown by the listener all end here and
            // are only logged.
            Log.e(TAG, name + " failed", e);
        }
    }
}
