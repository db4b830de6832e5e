/*
 * Robolectric tests for SDK payment: parameter checks and the 300 ms repeat guard, platform-coin
 * and Alipay payment, order queries by order id and by CP order id, price truncation, the WeChat
 * return query, and the Douyin amount in cents. Each test logs in through the base class, places
 * orders with pay, opens the pay screen and checks the listener calls or the orders and requests
 * the SdkServer recorded. pay sleeps before each showPay, so only a direct showPay call can hit
 * the frequency guard.
 */
package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.game.sdk.db.LoginControl;
import com.zenrotor.gamesdk.listener.OnCheckUserOrderListener;
import com.zenrotor.sdkmaster.model.QueryOrderInfo;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {

    /**
     * Records each order query result as one calls entry: success with order id, CP order id and
     * real amount, error with code and message.
     */
    private final OnCheckUserOrderListener orderListener = new OnCheckUserOrderListener() {
        public void paymentSuccess(QueryOrderInfo o) {
            calls.add("orderSuccess " + o.getOrderId() + " " + o.getCp_order_id() + " " + o.getRealAmount());
        }
        public void paymentError(String msg, int code) { calls.add("orderError " + code + " " + msg); }
    };

    @Test
    public void payParamsAreChecked() {
        // Clearing the stored login makes the first pay fail with the login toast and a -1
        // parameter error.
        LoginControl.clearLogin();
        init();
        pay("cp1", 6f);
        waitForCall("paymentError");
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.get(calls.size() - 1).startsWith("paymentError -1 参数错误："));

        login(0f);
        calls.clear();
        pay(null, 6f);
        waitFor(() -> calls.size() == 1);
        assertEquals("订单号不能为空！", ShadowToast.getTextOfLatestToast());
        pay("cp1", 0f);
        waitFor(() -> calls.size() == 2);
        assertEquals("商品价格不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.get(1).startsWith("paymentError -1 参数错误："));
        // 300 毫秒内再次支付：只提示，不回调
        sdk.showPay(param("cp1", 6f), paymentListener);
        waitFor(() -> "操作太频繁，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, calls.size());
        // The guard and the failed checks must not have created any order on the server.
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void payWithPlatformCoinThenAlipayUnpaid() {
        // Makes the Alipay PayTask report an unpaid result, which ends in "用户取消支付".
        PayTask.setPaid(false);
        init();
        login(10f);
        pay("cp-ptb", 6f);
        MasterActivity page = payPage();
        assertEquals("cp-ptb", server.orders.values().iterator().next().get("cp_order_id"));
        click(page, "平台币");
        waitForCall("paymentSuccess");
        assertEquals("paymentSuccess 6.0", calls.get(calls.size() - 1));
        // The account starts with 10 platform coins. Paying 6.0 leaves 10 - 6 = 4.
        assertEquals(4f, server.accounts.get("payer").ptb, 0.001f);

        pay("cp-ali", 3f);
        click(payPage(), "支付宝");
        waitForCall("paymentError");
        assertEquals("paymentError -1 用户取消支付", calls.get(calls.size() - 1));
    }

    @Test
    public void checkUserOrderAndCpOrder() {
        init();
        login(0f);
        sdk.setCheckOrder(game, true);
        pay("cp-chk", 6f);
        payPage();
        // Only one order exists in this test, so the first key is its id.
        String orderId = server.orders.keySet().iterator().next();

        sdk.checkUserOrder(orderId, orderListener);
        waitForCall("order");
        // Before markPaid, the query for the order reports a payment error.
        assertEquals("orderError -1 支付失败", calls.get(calls.size() - 1));
        server.markPaid(orderId);
        sdk.checkUserOrder(orderId, orderListener);
        waitForCall("orderSuccess");
        assertEquals("orderSuccess " + orderId + " cp-chk 6.0", calls.get(calls.size() - 1));

        calls.clear();
        sdk.checkUserCPOrder("cp-chk", orderListener);
        // Looking the order up by its CP id must find the same server order id.
        waitForCall("orderSuccess " + orderId);
        sdk.checkUserCPOrder("cp-unknown", orderListener);
        waitForCall("orderError");
        assertEquals("orderError -1 支付失败，订单不存在", calls.get(calls.size() - 1));
    }

    @Test
    public void priceIsCutToTwoDecimals() {
        init();
        login(0f);
        pay("cp-keep", 18.8f); // 两位小数以内：原样
        payPage();
        pay("cp-cut", 19.987f); // 多于两位：去掉
        payPage();
        for (Map<String, Object> order : server.orders.values()) {
            // 18.8 has at most two decimals and stays as it is. 19.987 is truncated to 19.98, not
            // rounded to 19.99.
            assertEquals("cp-keep".equals(order.get("cp_order_id")) ? 18.8f : 19.98f, (Float) order.get("realAmount"), 0.0001f);
        }
    }

    @Test
    public void weChatPayQueriesTheOrderOnceAfterReturning() throws Exception {
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), weChat);
        init();
        login(0f);
        pay("cp-wx", 6f);
        click(payPage(), "微信支付");
        Intent intent = nextStarted();
        assertEquals("com.xdw.hs.wxpay", intent.getAction());
        ActivityController<FloatMenuWebActivity> page = Robolectric.buildActivity(FloatMenuWebActivity.class, intent).setup();
        // Pausing and losing focus stands for leaving to WeChat. The order is marked paid before
        // the return.
        page.pause().windowFocusChanged(false); // 去微信付款
        server.markPaid(intent.getStringExtra("orderId"));
        page.resume().windowFocusChanged(true);
        // An extra focus loss and regain after returning must not start a second query.
        page.windowFocusChanged(false).windowFocusChanged(true); // 回来后又失焦一次
        waitForCall("paymentSuccess");
        // The sleep plus three idle seconds let any delayed query run before counting exactly one
        // queryOrder request.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, server.requests.stream().filter(r -> r.get("path").endsWith("queryOrder")).count());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void douyinPaySendsCents() {
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        // HS_DYXXB true switches pay to the Douyin path. The finally block resets it so other
        // tests keep the normal path.
        info.metaData.putString("HS_DYXXB", "true");
        try {
            init();
            sdk.showLogin();
            waitForCall("loginSuccess");
            pay("cp-dy", 6.13f);
            // 6.13 becomes 613 cents. The trailing space keeps a value such as 6130 from matching.
            waitFor(() -> ShadowLog.getLogsForTag("GBCommonSDK").stream().anyMatch(l -> l.msg.contains("amountInCent=613 ")));
        } finally {
            info.metaData.putString("HS_DYXXB", "false");
        }
    }

    // 两次支付至少相隔 300 毫秒
    private void pay(String cpOrderId, float price) {
        // 310 ms is just over the 300 ms guard, so every pay() call passes the frequency check. An
        // interrupt is rethrown unchecked.
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        sdk.showPay(param(cpOrderId, price), paymentListener);
    }
}
