/*
 * Tests of SDK initialisation and role submission as the game sees them, built on GameTestBase.
 * Init tests change the server's answers (startup error, forced update) or the channel switches in
 * manifest meta-data, call initYLSdk, and check both the lines in calls and what the server
 * recorded: events, crash logs and roles. Reads of those server lists hold the server's lock.
 * Private SDK state is reached by reflection through field, both to read preference and channel
 * objects and to clear the flag a forced update leaves set.
 */
package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.listener.TencentRichAuthCallBack;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkjar.util.local.LocalApi;
import com.zenrotor.sdkjar.util.local.preference.AppPreference;
import com.zenrotor.sdkmaster.SdkConstant;
import com.zenrotor.sdkmaster.utils.TencentRichAuth;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InitAndRoleTest extends GameTestBase {

    @Test
    public void initSucceedsAndReportsInitEvent() {
        init();
        // Exactly one line, so init fired its listener once.
        assertEquals(Arrays.asList("initSuccess 200"), calls);
        // The event reaches the server separately from the callback, so it is awaited.
        waitFor(() -> event("2") != null);
        assertEquals("初始化成功！", event("2").get("event-context"));
    }

    @Test
    public void startupErrorGivesInitErrorAndFailedEvent() {
        // A startup code of 500 passes through as the initError code, together with the server's
        // message.
        server.startupError = 500;
        init();
        assertEquals(Arrays.asList("initError 500 服务器维护中"), calls);
        waitFor(() -> event("1") != null);
        // The failed event's context joins code and msg with no separator.
        assertEquals("code=500msg=服务器维护中", event("1").get("event-context"));
    }

    @Test
    public void tencentChannelInitsOneClickSdkFirst() {
        // With HS_TENCENT_APPID present, init must still report one success, and
        // TencentRichAuth.getToken must then deliver a token.
        setMeta("HS_TENCENT_APPID", "1400000001");
        init();
        assertEquals(Arrays.asList("initSuccess 200"), calls);
        TencentRichAuth.getToken(360, 640, new TencentRichAuthCallBack() {
            public void onTencentCancel() { calls.add("cancel"); }
            public void onTencentTokenFailure(String msg) { calls.add("tokenFailure " + msg); }
            public void onTencentTokenSuccess(String token, String opToken) { calls.add("token"); }
        });
        waitForCall("token");
        // Index 1: the token line directly follows initSuccess, with no cancel or failure before
        // it.
        assertEquals("token", calls.get(1));
    }

    @Test
    public void douyinChannelInitsGBCommonSdk() throws Exception {
        setMeta("HS_DYXXB", "true");
        init();
        assertEquals(Arrays.asList("initSuccess 200"), calls);
        // GBCommonSDK keeps the game Activity in a private static field, read here with a null
        // owner.
        assertSame(game, field(GBCommonSDK.class, null, "sGameActivity"));
    }

    @Test
    public void forcedUpdateShowsDialogAndDownloads() throws Exception {
        String apk = "/api/v8/cfloat/index.html";
        // Any path the server serves can act as the update file, so the downloaded bytes have
        // something to match.
        server.setUpdate("http://127.0.0.1:18080" + apk, "新版本：修复闪退");
        try {
            sdk.initYLSdk(game, initListener);
            // The update dialog appears only after the server answers, so the test waits for it.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The description is the first child of the dialog's custom view.
            TextView desc = (TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
            assertEquals("新版本：修复闪退", desc.getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // 下载完：包在外部存储 updateAPK/ 下，交给系统安装
            waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
            Intent install = shadowOf(game).getNextStartedActivity();
            // Action and MIME type are compared as one string, so a failure shows both.
            assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
            File file = new File(install.getData().getPath());
            assertEquals("updateAPK", file.getParentFile().getName());
            // The saved file must equal the served bytes, fetched again over HTTP.
            try (InputStream served = new URL("http://127.0.0.1:18080" + apk).openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
            }
            assertFalse(dialog.isShowing());
            // No init callback is expected while the update is pending.
            assertTrue(calls.isEmpty());
        } finally {
            // 强制更新不结束初始化（等装新包）：放开，免得挡住后面的测试
            Field f = InnerSdkManager.class.getDeclaredField("initializing");
            f.setAccessible(true);
            f.set(sdk, false);
        }
    }

    @Test
    public void forcedUpdateThatCannotDownloadStillFinishesInit() {
        // 下载地址回 404：提示下次更新，本次照常初始化成功
        server.setUpdate("http://127.0.0.1:18080/updateAPK/missing.apk", "新版本");
        sdk.initYLSdk(game, initListener);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming starts the download; its 404 must lead to the toast and to init finishing
        // normally.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForCall("init");
        assertEquals(Arrays.asList("initSuccess 200"), calls);
        assertEquals("更新失败，下次更新", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstInitOfDayUploadsCrashLog() throws Exception {
        LocalApi local = LocalApi.getInstance();
        // Crash text is written before init, and the last init time is set to 0 so this run counts
        // as the first of the day.
        local.appendUncaughtExceptionLog("java.lang.IllegalStateException: boom");
        SharedPreferences prefs = (SharedPreferences) field(AppPreference.class, field(LocalApi.class, local, "appPreference"),
                "sharedPreferences");
        prefs.edit().putLong("pref_last_init_time", 0).commit();
        init();
        // The log is emptied after upload, so an empty log marks completion.
        waitFor(() -> TextUtils.isEmpty(local.getUncaughtExceptionLog()));
        synchronized (server) {
            // The first crash log on the server must carry the text unchanged as crash-msg.
            assertEquals("java.lang.IllegalStateException: boom", server.crashLogs.get(0).get("crash-msg"));
        }
    }

    @Test
    public void setRoleReachesServerAndCallsBack() {
        init();
        sdk.setRole(role(), roleCallback);
        waitForCall("submit");
        assertEquals(Arrays.asList("initSuccess 200", "submitSuccess"), calls);
        synchronized (server) {
            Map<String, String> r = server.roles.get(0);
            // The server stores role fields under a roleinfo- prefix; the values come from role().
            assertEquals("r1 剑客 10 s1", r.get("roleinfo-role_id") + " " + r.get("roleinfo-role_name") + " "
                    + r.get("roleinfo-role_level") + " " + r.get("roleinfo-server_id"));
        }
    }

    @Test
    public void roleWithoutServerIdOrBadJsonIsRefusedAndNotSent() {
        init();
        RoleInfo noServer = role();
        // A null server id is refused with a toast; waitFor is used because the toast may be
        // posted.
        noServer.setServer_id(null);
        sdk.setRole(noServer, roleCallback);
        waitFor(() -> "游戏服务器id不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        // The string overload rejects non-JSON text with its own toast, checked at once.
        sdk.setRole("not json");
        assertEquals("角色信息不能为空！", ShadowToast.getTextOfLatestToast());
        // Neither refused role reached the server: no recorded path ends in upRole.
        assertTrue(server.requests.stream().noneMatch(r -> r.get("path").endsWith("upRole")));
    }

    @Test
    public void tokenInvalidAnswerLogsOutAndFailsTheSubmit() {
        init();
        synchronized (server) {
            // Marks the current user token as ended, so the server treats the next request as
            // coming from an invalid token.
            server.endedTokens.add(SdkConstant.userToken);
        }
        sdk.setRole(role(), roleCallback);
        waitForCall("submitFail");
        // The failed submit comes with a logout of type 3, and no role is stored.
        assertTrue(calls.toString(), calls.contains("logoutSuccess 3"));
        assertTrue(server.roles.isEmpty());
    }

    /**
     * Shared by the role tests; its lines are compared exactly.
     */
    private final SubmitRoleInfoCallBack roleCallback = new SubmitRoleInfoCallBack() {
        public void submitSuccess() { calls.add("submitSuccess"); }
        public void submitFail(String msg) { calls.add("submitFail " + msg); }
    };

    private static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setEvent(2);
        role.setServer_id("s1");
        role.setServer_name("一区");
        role.setRole_id("r1");
        role.setRole_name("剑客");
        role.setRole_level(10);
        return role;
    }

    /** 服务器收到的某状态（2 成功 / 1 失败）的 init 事件 */
    private Map<String, String> event(String status) {
        synchronized (server) {
            // The first matching event wins. It returns null when none has arrived yet, which
            // waitFor treats as not done.
            return server.events.stream().filter(e -> "init".equals(e.get("event-type"))
                    && status.equals(e.get("event-status"))).findFirst().orElse(null);
        }
    }

    /** 运行时改渠道开关（manifest meta-data） */
    private static void setMeta(String name, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package info that Robolectric serves, so later metaData reads see the new
        // value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(name, value);
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on type itself, so the declaring class must
        // be passed; a null owner reads a static field.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
