/*
 * Robolectric tests that drive the inner SDK's login flows against the SdkServer: account login,
 * wrong password, registration, trial play, the anti-addiction notice, the real-name page finished
 * through the web bridge, phone-code and third-party login, switching account and logout, the
 * floating ball and the bind-phone page. Most tests go through openLogin, which resets the
 * showLogin rate limit, calls showLogin and builds the started MasterActivity through page. They
 * then type into the form with submit and wait for the game listener. screen keeps the activity
 * last built by page, and answers collects results from the callbacks made by answer(). Private
 * InnerSdkManager state is read by reflection through field.
 */
package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.game.sdk.db.impl.UserLoginInfodao;
import com.zenrotor.gamesdk.R;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.model.Oauth;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;
import com.zenrotor.sdkmaster.ui.view.ToolBar;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.stub.SdkServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 登录页（帐号、密码错、注册、试玩、防沉迷）、手机验证码与第三方登录、退出与切换帐号、悬浮球、绑定手机页 */
public class LoginTest extends GameTestBase {

    /**
     * Set by page on each build, so isFinishing checks refer to the login screen most recently
     * opened.
     */
    private MasterActivity screen;
    /**
     * Filled only by answer() callbacks in arrival order, so tests read results by index: the
     * first request's result is at 0, the second at 1, and so on.
     */
    private final List<Object> answers = new ArrayList<>();

    // 游戏调 showLogin，建出登录页，返回登录页或注册页的视图
    private View openLogin(boolean loginPage) throws Exception {
        // init() runs before the calls list is cleared, so the assertions only see what happens
        // after the login screen opens.
        init();
        calls.clear();
        field("preLogin").setLong(null, 0); // 上一个测试的 showLogin 不算"太频繁"
        sdk.showLogin();
        // The intent that showLogin started is taken and turned into a live screen.
        return page(nextStarted(), loginPage);
    }

    /**
     * setup() runs the activity through create, start and resume, so each fragment already has its
     * view when requireView is called. The first fragment whose isLogin argument matches is
     * returned. requireArguments throws for a fragment without arguments.
     */
    private View page(Intent intent, boolean loginPage) {
        assertEquals("com.xdw.hs.login", intent.getAction());
        screen = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.requireArguments().getBoolean("isLogin") == loginPage) return f.requireView();
        }
        // Reached when no fragment has a matching isLogin flag, for example if the activity shows
        // only one of the two pages.
        throw new AssertionError("no page");
    }

    /**
     * The same button submits both the login form and the register form, so submit serves either
     * page.
     */
    private static void submit(View page, String account, String pwd) {
        ((EditText) page.findViewById(R.id.dittext_account_input)).setText(account);
        ((EditText) page.findViewById(R.id.edittext_account_pwd)).setText(pwd);
        page.findViewById(R.id.btn_account_register).performClick();
    }

    /**
     * Accounts are keyed by username, so adding the same name again replaces the earlier account.
     */
    private void addAccount(String memId, String name, String pwd) {
        SdkServer.Account a = new SdkServer.Account();
        a.memId = memId;
        a.username = name;
        a.password = pwd;
        server.accounts.put(name, a);
    }

    /**
     * Builds the account from memId, so login("801") adds player801 with password secret801 and
     * waits for "loginSuccess 801".
     */
    private void login(String memId) throws Exception {
        addAccount(memId, "player" + memId, "secret" + memId);
        submit(openLogin(true), "player" + memId, "secret" + memId);
        waitForCall("loginSuccess " + memId);
    }

    /**
     * Finds the first token whose mapped value is memId. get() throws NoSuchElementException when
     * that member has no token.
     */
    private String tokenOf(String memId) {
        return server.tokens.entrySet().stream().filter(e -> e.getValue().equals(memId)).findFirst().get().getKey();
    }

    /**
     * getDeclaredField only sees fields declared on InnerSdkManager itself, not inherited ones.
     * setAccessible lets private fields be read and written.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field f = InnerSdkManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * The checked reflection exception is wrapped as an AssertionError, so ball() can be used
     * inside waitFor lambdas.
     */
    private ToolBar ball() {
        try {
            return (ToolBar) field("toolBar").get(sdk);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static UserLoginInfodao dao() {
        return UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call returns a new callback. A success stores the data, or msg when data is null, and
     * an error stores "code msg", for example "400 验证码错误".
     */
    private BaseServerCallback<Object> answer() {
        return new BaseServerCallback<Object>() {
            public void onSuccess(Object data, String msg) { answers.add(data == null ? msg : data); }
            protected void onError(int code, String msg) { answers.add(code + " " + msg); }
        };
    }

    @Test
    public void accountLoginReachesTheGameAndIsRemembered() throws Exception {
        addAccount("777", "player01", "secret1");
        submit(openLogin(true), "player01", "secret1");
        // Waits for the login callback, then checks it was the only call and that the screen
        // closed and the credentials were saved.
        waitForCall("login");
        assertEquals("[loginSuccess 777]", calls.toString());
        assertTrue(screen.isFinishing());
        assertEquals("player01", dao().getUserInfoLast().username);
        assertEquals("secret1", dao().getPwdByUsername("player01"));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndTheGameGetsNothing() throws Exception {
        addAccount("778", "player02", "secret2");
        submit(openLogin(true), "player02", "wrong22");
        // The toast appears after an asynchronous reply, so it is polled instead of read right
        // away.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No listener call and an open screen show the game was never told about the failed
        // attempt.
        assertEquals("[]", calls.toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerPageLogsTheNewAccountIn() throws Exception {
        submit(openLogin(false), "newbie01", "pass123");
        waitForCall("login");
        // memId is given out by the server, so the expected value is read back from
        // server.accounts.
        assertEquals("[loginSuccess " + server.accounts.get("newbie01").memId + "]", calls.toString());
        assertEquals("pass123", server.accounts.get("newbie01").password);
    }

    @Test
    public void trialPlayLogsInAndRemembersTheServerGivenAccount() throws Exception {
        openLogin(true).findViewById(R.id.btn_quick).performClick();
        waitForCall("login");
        // The test adds no account, so the first account found is taken as the one trial play
        // created.
        SdkServer.Account trial = server.accounts.values().iterator().next();
        assertTrue(trial.trial);
        assertEquals("[loginSuccess " + trial.memId + "]", calls.toString());
        assertEquals(trial.username, dao().getUserInfoLast().username);
        assertEquals(trial.password, dao().getPwdByUsername(trial.username));
    }

    @Test
    public void antiAddictionAnswerShowsTheMessageInsteadOfLoginSuccess() throws Exception {
        // antiIsOk 0 with a message makes the login start the com.xdw.hs.anti screen instead of
        // reaching the game.
        server.antiIsOk = 0;
        server.antiMsg = "未成年人当前时段不可游戏";
        addAccount("779", "player03", "secret3");
        submit(openLogin(true), "player03", "secret3");
        Intent anti = nextStarted();
        assertEquals("com.xdw.hs.anti", anti.getAction());
        MasterActivity notice = Robolectric.buildActivity(MasterActivity.class, anti).setup().get();
        // The notice text is the first child of the view placed in the content frame.
        ViewGroup root = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("未成年人当前时段不可游戏", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("[]", calls.toString());
    }

    @Test
    public void realNamePageFinishesTheLoginThroughTheBridge() throws Exception {
        // authStatus 0 sends the login to a FloatMenuWebActivity page instead of the game
        // listener.
        server.authStatus = 0;
        addAccount("780", "player04", "secret4");
        submit(openLogin(true), "player04", "secret4");
        Intent intent = nextStarted();
        assertEquals(FloatMenuWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("[]", calls.toString());
        // This listener writes authInfo.isAuthentication into the call, so the test can check that
        // the bridge result set it to true.
        sdk.addLoginListener(new OnLoginListener() {
            public void loginSuccess(LogincallBack back) { calls.add("loginSuccess " + back.mem_id + " " + back.authInfo.isAuthentication); }
            public void loginError(LoginErrorMsg msg) { calls.add("loginError " + msg.code); }
        });
        FloatMenuWebActivity page = Robolectric.buildActivity(FloatMenuWebActivity.class, intent).setup().get();
        Field webview = FloatMenuWebActivity.class.getDeclaredField("webview");
        webview.setAccessible(true);
        // The "huo" JavaScript interface is fetched from the shadow WebView, and authResult is
        // called with status 2 as a page script would call it.
        JSCommonApi huo = (JSCommonApi) shadowOf((WebView) webview.get(page)).getJavascriptInterface("huo");
        huo.authResult("{\"status\":2,\"realName\":\"张三\",\"id_card\":\"110101200001011234\",\"birthday\":\"20000101\"}");
        waitForCall("loginSuccess");
        assertEquals("[loginSuccess 780 true]", calls.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void phoneCodeAndThirdPartyLoginsAnswerWithTheUser() {
        // answers indexes: 0 first send, 1 wrong-code error, 2 second send, 3 phone-login User, 4
        // third-party User.
        init();
        Sms sms = new Sms();
        sms.setMobile("13900001111");
        sms.setType("1");
        sdk.send(sms, answer());
        waitFor(() -> answers.size() == 1);
        sms.setCode("0000"); // 错误验证码
        sdk.loginwithPhonecode(sms, answer());
        waitFor(() -> answers.size() == 2);
        assertEquals("400 验证码错误", answers.get(1));
        sdk.send(sms, answer());
        waitFor(() -> answers.size() == 3);
        // server.codes holds the code last sent to each mobile number.
        sms.setCode(server.codes.get("13900001111"));
        sdk.loginwithPhonecode(sms, answer());
        waitFor(() -> answers.size() == 4);
        Oauth oauth = new Oauth();
        oauth.setType(1);
        oauth.setOpen_id("qq-open-1");
        oauth.setAccess_token("qq-token");
        sdk.THLogin(oauth, answer());
        waitFor(() -> answers.size() == 5);
        assertEquals(server.accounts.get("13900001111").memId, ((User) answers.get(3)).mem_id);
        // server.oauthIds maps "type:open_id" to an account name. Here it is "1:qq-open-1", which
        // is then looked up in server.accounts.
        assertEquals(server.accounts.get(server.oauthIds.get("1:qq-open-1")).memId, ((User) answers.get(4)).mem_id);
    }

    @Test
    public void switchAccountShowsTheLoginScreenAndLogoutEndsTheToken() throws Exception {
        login("801");
        // Switching account reports a logout and restarts the login screen with the
        // com.xdw.hs.logout extra set.
        sdk.logoutExecute(InnerSdkManager.TYPE_SWITCH_ACCOUNT);
        waitForCall("logout");
        Intent again = nextStarted();
        assertTrue(again.getBooleanExtra("com.xdw.hs.logout", false));
        addAccount("802", "player802", "secret802");
        submit(page(again, true), "player802", "secret802");
        waitForCall("loginSuccess 802");
        String token = tokenOf("802");
        // The toolbar must exist before logout, so that assertNull afterwards proves logout
        // removed it.
        waitFor(() -> ball() != null);
        calls.clear();
        sdk.logout();
        waitForCall("logout");
        assertEquals("[logoutSuccess 1]", calls.toString());
        // The token is captured before logout so the test can check that the server was told to
        // end it.
        assertTrue(server.endedTokens.contains(token));
        assertNull(ball());
    }

    @Test
    public void floatingBallShowsTheDotsAndOpensTheUserCentre() throws Exception {
        // One unread message and one coupon should make both dots on the ball visible.
        server.unread = 2;
        server.uncoupon = 1;
        login("803");
        waitFor(() -> ball() != null && ball().cpTips.getVisibility() == View.VISIBLE);
        ToolBar bar = ball();
        // The ball's layout is attached directly to the game activity's content view.
        assertSame(game.findViewById(android.R.id.content), bar.layout.getParent());
        assertEquals(View.VISIBLE, bar.wsimTips.getVisibility());
        bar.ball.performClick();
        Intent centre = nextStarted();
        assertEquals(FloatMenuWebActivity.class.getName(), centre.getComponent().getClassName());
        assertTrue(centre.getStringExtra("url").endsWith("/api/v8/cfloat/index.html"));
    }

    @Test
    public void bindPhonePageIsTheUserCentreSecurityPage() {
        init();
        // The bind-phone page is the user-centre page opened at its #/me/security route.
        sdk.showBingPhoneView();
        Intent page = nextStarted();
        assertEquals(FloatMenuWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/api/v8/cfloat/index.html#/me/security"));
    }
}
