/*
 * Reads three required manifest meta-data values and, only when none is empty, stores them in
 * SdkNativeConstant and calls onSuccess. The listener is called synchronously on the caller's
 * thread.
 */
package com.game.sdk;

import android.content.Context;
import android.util.Log;

import com.game.sdk.so.NativeListener;
import com.game.sdk.so.SdkNative;
import com.game.sdk.so.SdkNativeConfig;

/**
 * SDK 配置初始化：从 manifest 的 meta-data 读取 app id、client key 和服务器地址
 */
public class SdkNativeApi {

    private static final String TAG = "SdkNativeApi";

    public static void init(Context context, int type, boolean switchToSoInit, NativeListener listener) {
        // type and switchToSoInit only appear in this log line.
        Log.d(TAG, "init type=" + type + " switchToSoInit=" + switchToSoInit);
        String appId = SdkNative.getMetaDataByName(context, SdkNativeConfig.APP_ID);
        String clientKey = SdkNative.getMetaDataByName(context, SdkNativeConfig.CLIENT_KEY);
        String baseUrl = SdkNative.getMetaDataByName(context, SdkNativeConfig.BASE_URL);
        // 必填项缺失时初始化失败
        String missing = appId.isEmpty() ? SdkNativeConfig.APP_ID
                : clientKey.isEmpty() ? SdkNativeConfig.CLIENT_KEY
                : baseUrl.isEmpty() ? SdkNativeConfig.BASE_URL : null;
        // Checks run in the order app id, client key, base url, and only the first missing name is
        // reported; with an app id but no client key, missing is the client key name and the
        // stored constants stay untouched.
        if (missing != null) {
            Log.e(TAG, "missing meta-data " + missing);
            listener.onFail(-1, "缺少配置：" + missing);
            return;
        }
        // Constants are written only after all three checks pass, so a failed init never leaves
        // them half set.
        SdkNativeConstant.HS_APPID = appId;
        SdkNativeConstant.HS_CLIENTKEY = clientKey;
        SdkNativeConstant.BASE_URL = baseUrl;
        listener.onSuccess();
    }
}
