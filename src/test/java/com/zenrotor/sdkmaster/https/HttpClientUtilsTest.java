/*
 * Drives HttpClientUtils requests against the SdkServer from GameTestBase and checks two sides:
 * the parameters the server recorded for a request path, and the lines the listeners appended to
 * calls. Requests finish off the test thread and callbacks return through the main Looper, so
 * tests wait with waitFor or settle instead of asserting at once. Several tests stop the server
 * partway to reach the failure callback too. init and login from the base class put the SDK into
 * the state some requests need.
 */
package com.zenrotor.sdkmaster.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenrotor.gamesdk.listener.OnCSJErrorReportListener;
import com.zenrotor.gamesdk.listener.OnCSJRewardListener;
import com.zenrotor.gamesdk.listener.OnPayReportListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.sdkmaster.inner.GameTestBase;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 固定域名（api./log./pay.gamesdk.example）经 hosts 文件到本机服务器替身的 HTTPS */
public class HttpClientUtilsTest extends GameTestBase {
    /**
     * One shared client; settle inspects its OkHttp dispatcher to tell when calls for a path have
     * finished.
     */
    private final HttpClientUtils http = HttpClientUtils.getInstance();
    /**
     * Records uid, product, the two report flags joined without a space, and the rate, so one
     * string shows every field the listener received.
     */
    private final OnPayReportListener rule = info -> calls.add("payReportSuccess " + info.uid + " " + info.productId
            + " " + info.isReport + info.isPayReport + " " + info.payReportRate);

    /**
     * Scans from the newest request backwards, so a repeated path yields its latest parameters. It
     * holds the server's lock while reading the request list.
     */
    private Map<String, String> last(String path) {
        synchronized (server) {
            for (int i = server.requests.size() - 1; i >= 0; i--) {
                if (path.equals(server.requests.get(i).get("path"))) return server.requests.get(i);
            }
            return null;
        }
    }

    // 请求已到服务器、这个请求的回调已跑完（别的测试留下的请求不算）、主线程的延时任务也跑过
    private void settle(String path) {
        // A path with no running call means its OkHttp callback has returned. The server having
        // seen the request is not enough, because the callback may still be running.
        waitFor(() -> last(path) != null && http.getHttpClient().dispatcher().runningCalls().stream()
                .noneMatch(c -> path.equals(c.request().url().encodedPath())));
        // One second of fake main-thread time runs delayed posts, such as an activity start,
        // before the test looks for them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void adErrorReportReachesLogHostOrFails() {
        OnCSJErrorReportListener listener = new OnCSJErrorReportListener() {
            public void reportFailure() { calls.add("reportFailure"); }
            public void reportSuccess() { calls.add("reportSuccess"); }
        };
        http.errorReport("{\"code\":40029}", listener);
        waitForCall("reportSuccess");
        // The JSON string arrives unchanged as extras_params on the log endpoint.
        assertEquals("{\"code\":40029}", last("/public/index.php/index/test/guanggao_cuowu_log").get("extras_params"));
        // With the server stopped, the same call must fail and reach reportFailure.
        server.stop();
        http.errorReport("{}", listener);
        waitForCall("reportFailure");
    }

    @Test
    public void pangleRewardReachesServer() {
        init();
        http.pangolinSDKReward("{\"reward\":10}", new OnCSJRewardListener() {
            public void rewardFailure() { calls.add("rewardFailure"); }
            public void rewardSuccess() { calls.add("rewardSuccess"); }
        });
        // The prefix "reward" matches both outcomes; the exact list below tells which one came,
        // after init's own line.
        waitForCall("reward");
        assertEquals("[initSuccess 200, rewardSuccess]", calls.toString());
        assertEquals("{\"reward\":10}", last("/api/v8/adReward").get("extras_params"));
    }

    @Test
    public void antiStatusStartsAntiScreenOnlyWhenServerSaysSo() {
        init();
        http.getAntiStatus("20001", game);
        // With the server's default anti answer nothing may be started; settle ensures a delayed
        // start would already be visible.
        settle("/renzhen/checkLoginOk");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        server.antiIsOk = 0;
        server.antiMsg = "请先完成实名认证";
        http.getAntiStatus("20002", game);
        // The start arrives through the main thread, so nextStarted waits for it.
        Intent intent = nextStarted();
        assertEquals("com.xdw.hs.anti", intent.getAction());
        assertEquals("20002", intent.getStringExtra("uid"));
        // Builds the started MasterActivity to check that the server's message is the text of the
        // first child under its content root.
        MasterActivity notice = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.antiMsg, ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void reportRuleReachesGameOnlyWhenReportIsOn() {
        // The server's pay_report_rate of 30 shows up as the listener's rate. "11" in the expected
        // line is isReport followed by isPayReport, each 1.
        server.reportRule.put("pay_report_rate", "30");
        http.getReportRule("20001", "p1", rule);
        waitForCall("payReportSuccess");
        assertEquals("[payReportSuccess 20001 p1 11 30]", calls.toString());
        // With is_report set to 0 the listener must stay silent. settle waits for the request and
        // its callback so that absence can be checked, leaving only the first line.
        server.reportRule.put("is_report", "0");
        http.getReportRule("20002", "p2", rule);
        settle("/g1/getttConfig");
        assertEquals(1, calls.size());
    }

    @Test
    public void adClickActionReachesApiHost() {
        // There is no listener here, so the test waits for the server to record the request.
        http.getHuosuActions("2", "20001");
        waitFor(() -> last("/gameAdClick/getHuosuActions") != null);
        Map<String, String> p = last("/gameAdClick/getHuosuActions");
        // productId 6322 and is_success 1 are filled in by the client; this test passes only the
        // type and uid.
        assertEquals("2 20001 6322 1", p.get("report_type") + " " + p.get("uid") + " " + p.get("productId") + " " + p.get("is_success"));
    }

    @Test
    public void alipayDiscountThenPayEvenWhenUnreachable() throws InterruptedException {
        // setPaid(false) makes PayTask end unpaid, which the listener sees as a user-cancel error
        // with the money passed on.
        PayTask.setPaid(false);
        init();
        // login(0f) stores the account with ptb 0.
        login(0f);
        CustomPayParam param = param("cp-zfb", 12f);
        server.alipayDiscount = "{\"min\":10,\"off\":2}";
        http.getZhiFuBaoJianMian(param, new OnPaymentListener() {
            public void paymentSuccess(PaymentCallbackInfo info) { calls.add("paymentSuccess " + info.money); }
            public void paymentError(PaymentErrorMsg msg) { calls.add("paymentError " + msg.msg + " " + msg.money); }
        });
        click(payPage(), "支付宝（立减2.00元）"); // 满 10 减 2：插件拿到 10 元
        waitForCall("paymentError");
        assertEquals("paymentError 用户取消支付 10.0", calls.get(calls.size() - 1));
        // The raw discount JSON is kept on the SDK manager as zfbData.
        assertEquals(server.alipayDiscount, sdk.zfbData);
        // Second round, with the server down: the lookup fails, zfbData must be emptied, and
        // payment must still end in a paymentError with code -1. That is the fourth line, after
        // init, login and the first payment.
        server.stop();
        Thread.sleep(300); // showPay 防连点：两次间隔须超过 300ms（真实时钟）
        http.getZhiFuBaoJianMian(param, paymentListener);
        waitFor(() -> calls.size() == 4);
        assertEquals("", sdk.zfbData);
        assertEquals("paymentError -1", calls.get(3).substring(0, 15));
    }
}
