/*
 * Robolectric tests for several SDK entry points: opening the user centre, starting the Pangle
 * reward video screen, reporting the OAID, the reward video screen closing itself, and one-click
 * login asking for a token once per request. The flows are independent. Each either checks the
 * intent that was started or polls the SdkServer's recorded requests.
 */
package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.zenrotor.gamesdk.listener.TencentRichAuthCallBack;
import com.zenrotor.gamesdk.listener.TencentRichAuthInitCallback;
import com.zenrotor.gamesdk.model.PangolinSDKVideo;
import com.zenrotor.sdkmaster.GROMore.RewardVideoActivity;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.utils.TencentRichAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 第五个问题里补上的连接与修正 */
public class MendsTest extends GameTestBase {

    @Test
    public void userCentreOaidReportAndPangleVideoAreStarted() {
        init();
        sdk.openUcenter();
        Intent centre = nextStarted();
        assertEquals(FloatMenuWebActivity.class.getName(), centre.getComponent().getClassName());
        // The user centre opens at the float URL that NetworkApi gives, with no route added.
        assertEquals(NetworkApi.getInstance().getFloatApi(), centre.getStringExtra("url"));

        sdk.initPangolinSD_video(new PangolinSDKVideo("coins:10"));
        Intent video = nextStarted();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        // The PangolinSDKVideo payload travels to RewardVideoActivity as the "extra" string.
        assertEquals("coins:10", video.getStringExtra("extra"));

        sdk.getoaid("oaid-42");
        // The OAID report is asynchronous, so server.requests is polled for a getoaid request
        // carrying the given value.
        waitFor(() -> server.requests.stream().anyMatch(r -> r.get("path").endsWith("getoaid") && "oaid-42".equals(r.get("oaid"))));
    }

    @Test
    public void rewardVideoScreenShowsTheAdThenCloses() {
        init();
        Intent intent = new Intent(game, RewardVideoActivity.class).putExtra("extra", "coins:10");
        Activity screen = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        // After the screen finishes by itself, its latest dialog must no longer be showing.
        waitFor(screen::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneClickLoginOpensOncePerRequest() throws Exception {
        // The app's meta-data is changed in place through the shadow package manager, so
        // TencentRichAuth reads the HS_TENCENT_APPID set here.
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
        // getToken is called with 360 and 640 right after pre-login, so the new pre-login result
        // can arrive while this request is still open.
        TencentRichAuth.getToken(360, 640, tokens);
        waitForCall("token");
        waitFor(() -> true);
        // Exactly one "token" entry means the login page was opened only once for the one request.
        assertEquals(1, calls.stream().filter("token"::equals).count());
        info.metaData.putString("HS_TENCENT_APPID", "-1");
    }
}
