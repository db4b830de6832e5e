/*
 * Shared setup for the SDK tests that act as the game. Each test gets a fresh SdkServer on port
 * 18080 and a resumed plain Activity as the game screen. waitFor advances the main Looper in 50 ms
 * steps with short real sleeps so that network threads can deliver. The helpers build on each
 * other: init comes before login, and payPage and click are used after a pay request has started
 * the pay screen.
 */
package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;
import com.zenrotor.stub.SdkServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 游戏一侧：起服务器替身、游戏页面，把 SDK 的每个回调记成一行 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected SdkServer server;
    protected Activity game;
    /**
     * Listener lines in arrival order. Tests compare exact strings, so the formats below are part
     * of every expectation.
     */
    protected final List<String> calls = new ArrayList<>();
    /**
     * The manager outlives a single test, which is why InitAndRoleTest clears its private
     * initializing flag after a forced update.
     */
    protected final InnerSdkManager sdk = InnerSdkManager.getInstance();

    protected final OnInitSdkListener initListener = new OnInitSdkListener() {
        public void initSuccess(String code, String msg) { calls.add("initSuccess " + code); }
        public void initError(String code, String msg) { calls.add("initError " + code + " " + msg); }
    };
    protected final OnLoginListener loginListener = new OnLoginListener() {
        public void loginSuccess(LogincallBack back) { calls.add("loginSuccess " + back.mem_id); }
        public void loginError(LoginErrorMsg msg) { calls.add("loginError " + msg.code + " " + msg.msg); }
    };
    protected final OnLogoutListener logoutListener = new OnLogoutListener() {
        public void logoutSuccess(int type, String code, String msg) { calls.add("logoutSuccess " + type); }
        public void logoutError(int type, String code, String msg) { calls.add("logoutError " + type + " " + msg); }
    };
    protected final OnPaymentListener paymentListener = new OnPaymentListener() {
        public void paymentSuccess(PaymentCallbackInfo info) { calls.add("paymentSuccess " + info.money); }
        // Logs code and msg; some tests match only a prefix, such as "paymentError -1".
        public void paymentError(PaymentErrorMsg msg) { calls.add("paymentError " + msg.code + " " + msg.msg); }
    };

    @Before
    public void startServer() {
        // Port 18080 matches the URLs that tests build for update downloads.
        server = SdkServer.start(18080, "zenrotor-client-key");
        // setup drives the activity to resumed, so the SDK gets a live Activity.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Also reached by tests that stopped the server themselves.
        server.stop();
    }

    /** 跑主线程直到条件成立（网络回调经主线程回来） */
    protected void waitFor(BooleanSupplier done) {
        // At most 300 rounds of 50 ms fake main-thread time plus 10 ms real sleep: about 3 s real
        // and 15 s fake before the final assert fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checks once more so that a condition met in the last round passes; the message lists
        // calls to show what did arrive.
        assertTrue("timed out, calls=" + calls, done.getAsBoolean());
    }

    protected void waitForCall(String prefix) {
        // Matches by prefix, so "init" waits for initSuccess and initError alike.
        waitFor(() -> calls.stream().anyMatch(c -> c.startsWith(prefix)));
    }

    protected void init() {
        sdk.initYLSdk(game, initListener);
        // The login and logout listeners are added only after init has called back.
        waitForCall("init");
        sdk.addLoginListener(loginListener);
        sdk.addLogoutListener(logoutListener);
    }

    /** SDK 刚启动的下一个页面 */
    protected Intent nextStarted() {
        // Peeks first so the intent is not consumed while waiting, then takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected CustomPayParam param(String cpOrderId, float price) {
        CustomPayParam p = new CustomPayParam();
        p.setCp_order_id(cpOrderId);
        p.setProduct_price(price);
        p.setProduct_id("p1");
        p.setProduct_name("钻石");
        return p;
    }

    protected void login(float ptb) {
        // The account is registered on the server before MTLogin so the login can find it; ptb is
        // stored as given.
        SdkServer.Account a = new SdkServer.Account();
        a.memId = "30001";
        a.username = "payer";
        a.password = "123456";
        a.ptb = ptb;
        server.accounts.put(a.username, a);
        Mem mem = new Mem();
        mem.setUsername(a.username);
        mem.setPassword(a.password);
        // On the server's answer, sdkloginSuccess is called with the returned fast_login_token,
        // and the test then waits for loginSuccess from the listener.
        sdk.MTLogin(mem, new BaseServerCallback<User>() {
            public void onSuccess(User u, String msg) {
                sdk.sdkloginSuccess(a.username, a.password, u.fast_login_token, u, new LogServerCallback());
            }
        });
        waitForCall("loginSuccess");
    }

    protected MasterActivity payPage() {
        Intent intent = nextStarted();
        // The pay screen is a MasterActivity started with the pay action; building it lets click
        // reach its buttons.
        assertEquals("com.xdw.hs.pay", intent.getAction());
        return Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
    }

    protected void click(MasterActivity page, String text) {
        // Expects the content root's first child to hold the buttons directly. Only the first
        // Button whose text equals the given string exactly is clicked.
        ViewGroup root = (ViewGroup) page.findViewById(android.R.id.content);
        ViewGroup box = (ViewGroup) root.getChildAt(0);
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
