/*
 * Fire-and-forget callback: success logs the message, and errors fall back to base-class logging.
 */
package com.zenrotor.sdkmaster.https;

import android.util.Log;

/**
 * 只记日志的回调
 */
public class LogServerCallback extends BaseServerCallback<Object> {

    @Override
    public void onSuccess(Object data, String msg) {
        Log.d("LogServerCallback", "onSuccess msg=" + msg);
    }
}
