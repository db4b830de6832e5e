/*
 * Plays the game's side of the SDK contract and chains each step from the previous callback:
 * onCreate fills the role and starts init. Init success registers the login and logout listeners
 * and opens login; login success submits the role, then fetches the report rule, then pays. Either
 * payment result calls logout. The done flag, which ExampleRun polls, is set on init error, login
 * error and either logout result.
 */
package com.zenrotor.example;

import android.app.Activity;
import android.os.Bundle;

import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;

/** 游戏一侧：初始化 → 登录（SDK 的登录页）→ 提交角色 → 支付上报规则 → 支付宝优惠后支付 → 退出登录，每个回调打印一行 */
public class GameActivity extends Activity {
    /**
     * One shared SDK manager instance; the listeners below are registered on it, not on this
     * activity.
     */
    private final InnerSdkManager sdk = InnerSdkManager.getInstance();
    /**
     * The same RoleInfo object is submitted by setRole and attached to the payment parameters, so
     * both requests carry identical role data.
     */
    private final RoleInfo role = new RoleInfo();
    /**
     * Volatile so a write made inside a callback is seen by the code polling it from
     * ExampleRun.run.
     */
    public volatile boolean done;

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        role.setEvent(2); // 创建角色
        role.setServer_id("1");
        role.setServer_name("一区");
        role.setRole_id("r1");
        role.setRole_name("剑客");
        role.setRole_level(1);
        sdk.initYLSdk(this, new OnInitSdkListener() {
            public void initSuccess(String code, String msg) {
                print("initSuccess " + code + " " + msg);
                // Listeners are added before showLogin so the login and later logout results have
                // a receiver when they arrive.
                sdk.addLoginListener(login);
                sdk.addLogoutListener(logout);
                sdk.showLogin();
            }
            public void initError(String code, String msg) { print("initError " + code + " " + msg); done = true; }
        });
    }

    private final OnLoginListener login = new OnLoginListener() {
        public void loginSuccess(LogincallBack back) {
            // authInfo is created with every LogincallBack, so reading isAuthentication needs no
            // null check.
            print("loginSuccess mem_id=" + back.mem_id + " authenticated=" + back.authInfo.isAuthentication);
            sdk.setRole(role, new SubmitRoleInfoCallBack() {
                public void submitSuccess() {
                    print("submitSuccess " + role.getRole_name());
                    // Asks for the rule with the member id from login and the same product id that
                    // pay() uses below.
                    HttpClientUtils.getInstance().getReportRule(back.mem_id, "gem_60", info -> {
                        print("payReportSuccess uid=" + info.uid + " productId=" + info.productId + " rate=" + info.payReportRate);
                        // Payment starts only after the rule arrives, keeping the steps strictly
                        // sequential.
                        pay();
                    });
                }
                public void submitFail(String msg) { print("submitFail " + msg); }
            });
        }
        public void loginError(LoginErrorMsg msg) { print("loginError " + msg.code + " " + msg.msg); done = true; }
    };

    private void pay() {
        CustomPayParam param = new CustomPayParam();
        // The millisecond timestamp suffix gives each run a fresh order id.
        param.setCp_order_id("cp" + System.currentTimeMillis());
        param.setProduct_id("gem_60");
        param.setProduct_name("60 宝石");
        param.setProduct_price(6f);
        param.setRole(role);
        HttpClientUtils.getInstance().getZhiFuBaoJianMian(param, new OnPaymentListener() {
            // Logging out after success or error ends the session, and the logout listener then
            // sets done.
            public void paymentSuccess(PaymentCallbackInfo info) { print("paymentSuccess " + info.message + " " + info.money); sdk.logout(); }
            public void paymentError(PaymentErrorMsg msg) { print("paymentError " + msg.code + " " + msg.msg); sdk.logout(); }
        });
    }

    private final OnLogoutListener logout = new OnLogoutListener() {
        public void logoutSuccess(int type, String code, String msg) { print("logoutSuccess " + type + " " + msg); done = true; }
        public void logoutError(int type, String code, String msg) { print("logoutError " + type + " " + msg); done = true; }
    };
}
