// Stand-in for the Pangle ad SDK (not served by any registry): init answers at once, start answers success.
package com.bytedance.sdk.openadsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.CoreHub;

public class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    private static final TTAdManager sManager = new TTAdManager();
    private static TTAdConfig sConfig;
    private static Application sApp;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        Application app = (Application) context.getApplicationContext();
        if (app != sApp) {
            // 把页面的暂停/恢复交给 CoreHub 的监听者
            app.registerActivityLifecycleCallbacks(CoreHub.getListenerRegistry());
            sApp = app;
        }
        sConfig = config;
        Log.d(TAG, "init appId=" + config.appId);
    }

    public static void start(Callback callback) {
        // Only a missing init fails here; success is reported at once on the calling thread, with
        // no real SDK start-up.
        if (sConfig == null) {
            callback.fail(4000, "init not called");
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
