/*
 * Exposes user and payment actions to page scripts through @JavascriptInterface methods. Each
 * method runs on a script thread, logs, and posts the work to the activity's UI thread. There the
 * current user or pay handler, if set, gets the call. A handler that is null when the runnable
 * runs means the call is silently dropped, so handlers should be set before the page can call in.
 * getSdkType is the one method that returns a value; it answers straight from the script thread.
 */
package com.zenrotor.sdkweb.js;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zenrotor.sdkweb.view.HuoWebView;
import com.zenrotor.sdkweb.view.IPayHandler;
import com.zenrotor.sdkweb.view.IUserHandler;

/**
 * 以 "huo" 名字注入页面的 JS 接口；脚本调用在 WebView 线程，转到主线程再交给处理器
 */
public class JSCommonApi {

    private static final String TAG = "JSCommonApi";

    private final Activity activity;
    private final String sdkType;
    /**
     * Not final and set through setters, so they can be set or replaced after the object has been
     * created.
     */
    private IUserHandler userHandler;
    private IPayHandler payHandler;

    public JSCommonApi(Activity activity, HuoWebView webView, String sdkType) {
        this.activity = activity;
        this.sdkType = sdkType;
    }

    public void setIUserHandler(IUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setIPayHandler(IPayHandler payHandler) {
        this.payHandler = payHandler;
    }

    @JavascriptInterface
    public String getSdkType() {
        // Returns the value given to the constructor on the calling thread, with no UI-thread hop.
        return sdkType;
    }

    @JavascriptInterface
    public void logout() {
        Log.d(TAG, "logout");
        // Posting to the UI thread lets the handler touch views; the handler is read only when the
        // runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This null check is repeated in every action: with no handler, the script's call
                // has no effect and no error is reported to the page.
                if (userHandler != null) {
                    userHandler.logout();
                }
            }
        });
    }

    @JavascriptInterface
    public void switchAccount() {
        Log.d(TAG, "switchAccount");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userHandler != null) {
                    userHandler.switchAccount();
                }
            }
        });
    }

    @JavascriptInterface
    public void closeWeb() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userHandler != null) {
                    userHandler.closeWeb();
                }
            }
        });
    }

    // 实名页交回实名结果（JSON：status、realName、id_card、birthday），结束登录
    @JavascriptInterface
    public void authResult(final String authInfoJson) {
        // The full JSON is logged as it arrives, before the hop to the UI thread.
        Log.d(TAG, "authResult " + authInfoJson);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userHandler != null) {
                    userHandler.authResult(authInfoJson);
                }
            }
        });
    }

    @JavascriptInterface
    public void payResult(final String orderId, final String publicKey, final String signData, final String signature) {
        Log.d(TAG, "payResult orderId=" + orderId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payHandler != null) {
                    payHandler.payResult(orderId, publicKey, signData, signature);
                }
            }
        });
    }

    @JavascriptInterface
    public void payNotify(final String orderId) {
        Log.d(TAG, "payNotify orderId=" + orderId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payHandler != null) {
                    payHandler.payNotify(orderId);
                }
            }
        });
    }

    @JavascriptInterface
    public void huoPay(final String dataMsg) {
        Log.d(TAG, "huoPay " + dataMsg);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payHandler != null) {
                    payHandler.huoPay(dataMsg);
                }
            }
        });
    }

    @JavascriptInterface
    public void huoGood(final String dataMsg) {
        Log.d(TAG, "huoGood " + dataMsg);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payHandler != null) {
                    payHandler.huoGood(dataMsg);
                }
            }
        });
    }

    @JavascriptInterface
    public void callGood(final String dataMsg) {
        Log.d(TAG, "callGood " + dataMsg);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payHandler != null) {
                    payHandler.callGood(dataMsg);
                }
            }
        });
    }
}
