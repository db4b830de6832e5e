// Stand-in for the Douyin union game SDK (ttgame, not served by any registry): init succeeds, login gives
// the device's user, pay answers unpaid unless setPaid(true), logout succeeds; answers come on the main thread.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ILogoutCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfo;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

import java.util.UUID;

public class GBCommonSDK {
    private static final String TAG = "GBCommonSDK";
    private static final UnionService sUnion = new UnionService();
    private static volatile boolean sPaid;
    private static Activity sGameActivity;

    /** 测试用：true 时支付成功，默认未支付 */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void init(Activity activity, final InitCallback callback) {
        // Init always succeeds here, posted to the main thread; onFailed is never called, though
        // InitCallback offers it.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return clazz == IUnionService.class ? (T) sUnion : null;
    }

    public static void setGameActivity(Activity activity) {
        sGameActivity = activity;
    }

    private static class UnionService implements IUnionService {
        // 本机的抖音用户：首次登录时生成，之后沿用
        private long userId;
        private String token;
        private ILogoutCallback logoutCallback;

        @Override
        public void login(Activity activity, final IAccountCallback<UserInfoResult> callback) {
            if (userId == 0) {
                // The id is random rather than tied to a Douyin account: the remainder lies
                // between -999,999,999 and 999,999,999, so abs plus 1 gives 1 to 1,000,000,000,
                // drawn on the first login and kept after.
                userId = Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1000000000L) + 1;
            }
            token = UUID.randomUUID().toString().replace("-", "");
            final UserInfo user = new UserInfo(userId, "dy" + userId, "", token);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(new UserInfoResult(0, "success", user));
                }
            });
        }

        @Override
        public void logout(Activity activity, final IAccountCallback<UserInfoResult> callback) {
            token = null;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(new UserInfoResult(0, "success", null));
                }
            });
        }

        @Override
        public void setLogoutCallback(ILogoutCallback callback) {
            logoutCallback = callback;
        }

        @Override
        public String getRiskControlInfo() {
            return "{\"user_id\":\"" + userId + "\"}";
        }

        @Override
        public void pay(Activity activity, PayInfo payInfo, final IPayCallback<PayResult> callback) {
            Log.d(TAG, "pay " + payInfo + " paid=" + sPaid);
            // payInfo is only logged; the answer is code 0 or cancel code -2 from sPaid read at
            // call time, with no payment screen.
            final boolean paid = sPaid;
            post(new Runnable() {
                @Override
                public void run() {
                    if (paid) {
                        callback.onSuccess(new PayResult(0, "success"));
                    } else {
                        callback.onFailed(new PayResult(-2, "用户取消支付"));
                    }
                }
            });
        }
    }
}
