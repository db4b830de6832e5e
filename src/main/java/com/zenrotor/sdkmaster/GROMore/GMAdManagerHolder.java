/*
 * Starts the ad SDK once per process from an app id and a debug flag, and offers helpers that read
 * the Android id and the app label. init forwards to doInit, which builds a multi-process config
 * with mediation turned on in buildConfig. doInit then calls TTAdSdk.init and start, and passes
 * start's outcome to the supplied callback. A static flag makes every later init call do nothing.
 */
package com.zenrotor.sdkmaster.GROMore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.zenrotor.gamesdk.listener.TTInitCallBack;

/**
 * 保存TTAdManager相关的初始化入口，在需要初始化sdk的时候调用
 */
public class GMAdManagerHolder {

    private static final String TAG = "TTAdManagerHolder";
    private static boolean sInit;

    public static TTAdConfig buildConfig(Context context, String appId, boolean isDebug) {
        return new TTAdConfig.Builder()
                .appId(appId)  // 接入融合的appid
                .appName("youlong")
                .supportMultiProcess(true)    // 支持多进程
                .debug(isDebug)               // debug开关
                .useMediation(true)        // 打开聚合开关
                .customController(new TTCustomController() {
                    @Override
                    public boolean alist() {
                        return false;
                    }
                })
                .build();
    }

    // 广告sdk的初始化操作，只执行一次
    private static void doInit(@NonNull Context context, String appId, boolean isDebug, final TTInitCallBack ttInitCallBack) {
        // The flag is set right after start is called, not inside its callbacks. A later call is
        // therefore ignored even when start fails, and that later call's callback is never
        // invoked.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId, isDebug));
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    ttInitCallBack.initSuccess();
                }

                @Override
                public void fail(int code, String msg) {
                    ttInitCallBack.initFail(code, msg);
                }
            });
            sInit = true;
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Any exception is printed and swallowed, and null is returned.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public synchronized static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is zero when the manifest label is a literal string rather than a resource.
            // getString then throws, and the catch falls through to the fixed fallback name.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "yl";
    }


    /**
     * Returns whatever TTAdSdk holds; nothing here checks that init ran first.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, boolean isDebug, TTInitCallBack ttInitCallBack) {
        doInit(context, appId, isDebug, ttInitCallBack);
    }
}
