package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.listener.TencentRichAuthCallBack;
import com.zenrotor.gamesdk.listener.TencentRichAuthInitCallback;
import com.zenrotor.gamesdk.model.PangolinSDKVideo;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.GROMore.RewardVideoActivity;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.ui.activity.SelectShareTypeActivity;
import com.zenrotor.sdkmaster.ui.view.newloginview.SelectShareView;
import com.zenrotor.sdkmaster.utils.TencentRichAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 第五个问题里补上的连接与修正 */
public class MendsTest extends GameTestBase {

    private final SubmitRoleInfoCallBack roleCallback = new SubmitRoleInfoCallBack() {
        public void submitSuccess() { calls.add("submitSuccess"); }
        public void submitFail(String msg) { calls.add("submitFail " + msg); }
    };

    /** 注册一个帐号并经 SDK 登录，返回它的 user_token */
    private String login(String name) {
        Mem mem = new Mem();
        mem.setUsername(name);
        mem.setPassword("secret1");
        User[] user = new User[1];
        NetworkApi.getInstance().reg(mem).enqueue(new BaseServerCallback<User>() {
            public void onSuccess(User data, String msg) { user[0] = data; }
        });
        waitFor(() -> user[0] != null);
        sdk.sdkloginSuccess(name, "secret1", user[0].fast_login_token, user[0], new LogServerCallback());
        waitForCall("loginSuccess");
        return user[0].user_token;
    }

    private static RoleInfo role(String serverId) {
        RoleInfo role = new RoleInfo();
        role.setServer_id(serverId);
        role.setServer_name("一区");
        role.setRole_id("r1");
        role.setRole_name("勇者");
        role.setRole_level(3);
        return role;
    }

    private boolean serverGot(String path) {
        return server.requests.stream().anyMatch(r -> r.get("path").endsWith(path));
    }

    @Test
    public void roleWithoutServerIdOrBadJsonIsRefusedAndNotSent() {
        init();
        sdk.setRole(role(null), roleCallback);
        waitFor(() -> "游戏服务器id不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        sdk.setRole("not json");
        assertEquals("角色信息不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(serverGot("upRole"));
    }

    @Test
    public void tokenInvalidAnswerLogsTheUserOut() {
        init();
        server.endedTokens.add(login("player_09"));
        sdk.setRole(role("s1"), roleCallback);
        waitForCall("submitFail");
        assertTrue(calls.toString(), calls.contains("logoutSuccess 3"));
    }

    @Test
    public void userCentreOaidReportAndPangleVideoAreStarted() {
        init();
        sdk.openUcenter();
        Intent centre = nextStarted();
        assertEquals(FloatMenuWebActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals(NetworkApi.getInstance().getFloatApi(), centre.getStringExtra("url"));

        sdk.initPangolinSD_video(new PangolinSDKVideo("coins:10"));
        Intent video = nextStarted();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("coins:10", video.getStringExtra("extra"));

        sdk.getoaid("oaid-42");
        waitFor(() -> server.requests.stream().anyMatch(r -> r.get("path").endsWith("getoaid") && "oaid-42".equals(r.get("oaid"))));
    }

    @Test
    public void rewardVideoScreenShowsTheAdThenCloses() {
        init();
        Intent intent = new Intent(game, RewardVideoActivity.class).putExtra("extra", "coins:10");
        Activity screen = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        waitFor(screen::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareButtonsStartQqAndWeChat() {
        Intent intent = new Intent(game, SelectShareTypeActivity.class).putExtra("msgText", "邀请码 123");
        Activity screen = Robolectric.buildActivity(SelectShareTypeActivity.class, intent).setup().get();
        SelectShareView view = (SelectShareView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        view.btnQQ.performClick();
        assertEquals("com.tencent.mobileqq", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        view.btnWeChat.performClick();
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void oneClickLoginOpensOncePerRequest() throws Exception {
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        info.metaData.putString("HS_TENCENT_APPID", "1400001");
        TencentRichAuth.tencentRichAuthInit(game, new TencentRichAuthInitCallback() {
            public void onTencentInitSuccess() { calls.add("tencentInit"); }
            public void onTencentInitFailure() { calls.add("tencentInitFailure"); }
        });
        waitForCall("tencentInit");
        TencentRichAuthCallBack tokens = new TencentRichAuthCallBack() {
            public void onTencentCancel() { }
            public void onTencentTokenFailure(String msg) { calls.add("tokenFailure"); }
            public void onTencentTokenSuccess(String token, String opToken) { calls.add("token"); }
        };
        // 新的预登录结果在本次登录答复之前到达：不能再开一次登录页
        TencentRichAuth.tencentRichAuthPreLogin(game);
        TencentRichAuth.getToken(360, 640, tokens);
        waitForCall("token");
        waitFor(() -> true);
        assertEquals(1, calls.stream().filter("token"::equals).count());
        info.metaData.putString("HS_TENCENT_APPID", "-1");
    }
}
