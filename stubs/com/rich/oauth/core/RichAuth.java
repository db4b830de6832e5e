// Stand-in for the Rich one-click login SDK (not served by any registry): a sign-in stand-in that answers on the main thread.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import java.util.UUID;

public class RichAuth {
    // 失败信息与真实 SDK 一样是带 code、msg 的 JSON
    private static final String PARAM_ERROR = "{\"code\":\"102203\",\"msg\":\"输入参数错误\"}";
    private static final String NOT_INIT = "{\"code\":\"-1\",\"msg\":\"SDK未初始化\"}";
    private static final RichAuth INSTANCE = new RichAuth();

    private volatile boolean initialized;

    public static RichAuth getInstance() { return INSTANCE; }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public void init(Activity activity, String appId, InitCallback callback) {
        post(() -> {
            if (TextUtils.isEmpty(appId)) {
                callback.onInitFailure(PARAM_ERROR);
            } else {
                initialized = true;
                callback.onInitSuccess();
            }
        });
    }

    /**
     * Ignored here; the real SDK uses this flag to turn its debug logging on or off.
     */
    public void setDebugMode(boolean debug) {
    }

    /**
     * Ignored here; the real SDK applies this value as its request timeout.
     */
    public void setOverTime(int millis) {
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        post(() -> {
            if (initialized) {
                callback.onPreLoginSuccess();
            } else {
                callback.onPreLoginFailure(NOT_INIT);
            }
        });
    }

    /** 不显示授权页，直接给出生成的 token 与运营商 token */
    public void login(Activity activity, UIConfigBuild config, TokenCallback callback) {
        post(() -> {
            if (initialized) {
                callback.onTokenSuccessResult("token-" + UUID.randomUUID(), "optoken-" + UUID.randomUUID());
            } else {
                callback.onTokenFailureResult(NOT_INIT);
            }
        });
    }

    // 没有授权页可关
    public void closeOauthPage() {
    }

    /** "1" 移动，"2" 联通，"3" 电信 */
    public String getOperatorType(Context context) { return "1"; }
}
