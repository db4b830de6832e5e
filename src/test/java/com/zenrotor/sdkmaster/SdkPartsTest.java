/*
 * Robolectric tests of separate SDK pieces, each driven on its own. They cover saving a view as a
 * picture after a runtime permission grant, the ad config builder, the ad SDK's ActiveTimer, the
 * ad SDK init callback, and FileDownloader against a local MockWebServer. Work posted to the main
 * thread runs only when a test idles the main Looper. The downloader test polls because the file
 * appears asynchronously.
 */
package com.zenrotor.sdkmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.component.reward.timing.ActiveTimer;
import com.zenrotor.gamesdk.listener.TTInitCallBack;
import com.zenrotor.sdkmaster.GROMore.GMAdManagerHolder;
import com.zenrotor.sdkmaster.dyxxbad.DYAdConfig;
import com.zenrotor.sdkmaster.https.FileDownloader;
import com.zenrotor.sdkmaster.utils.ViewUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {

    @Test
    public void viewIsSavedToTheAlbumOncePermissionIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage state is set before the save starts, since the picture ends up in a file read
        // back below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View view = new View(app);
        // Laying the view out at 120 by 60 gives it a non-zero width and height to render.
        view.layout(0, 0, 120, 60);

        ViewUtil.applyStoragePermissionAndSavePic(view, "player_01");

        // 未授权：打开权限页，在页上授权
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), ask.getComponent().getClassName());
        // The permission screen is built from the started intent so its permission request can be
        // read back.
        UtilsTransActivity screen = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The grant is made both in the shadow and in the result callback. The shadow makes later
        // permission checks pass, and the callback lets the pending save continue.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]); // 全部 PERMISSION_GRANTED (0)
        // The toast and the scan broadcast come from posted work, so the main Looper is idled
        // before checking them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("账号已保存到手机", ShadowToast.getTextOfLatestToast());
        // The first broadcast is the media scan request; its data URI points at the saved picture.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        try (InputStream picture = app.getContentResolver().openInputStream(scan.getData())) {
            assertEquals("ffd8", String.format("%02x%02x", picture.read(), picture.read())); // JPEG
        }
    }

    @Test
    public void adConfigBuilderBuildsAFreshConfigEachTime() {
        DYAdConfig.Builder builder = new DYAdConfig.Builder().codeId("slot-1").rewardName("金币").rewardAmount(10).adCount(1);
        DYAdConfig config = builder.build();
        assertEquals("slot-1", config.getCodeId());
        assertEquals("金币", config.getRewardName());
        assertEquals(10, config.getRewardAmount());
        // Each build call returns a new DYAdConfig, so configs from one builder never share an
        // instance.
        assertNotSame(config, builder.build());
    }

    @Test
    public void activeTimerCountsOnlyResumedTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app, GMAdManagerHolder.buildConfig(app, "5001", false));
        ActiveTimer timer = new ActiveTimer();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // 30 ms of real time pass while the activity is resumed, and the timer must count at least
        // that much.
        Thread.sleep(30);
        controller.pause();
        long counted = timer.getElapsed(TimeUnit.MILLISECONDS);
        assertTrue("counted " + counted, counted >= 30);
        // After pause, 30 more ms pass, and the count must not grow. getElapsed(null) is expected
        // to return the same number as the MILLISECONDS call.
        Thread.sleep(30);
        assertEquals(counted, timer.getElapsed(null));
    }

    @Test
    public void adSdkInitReachesTheCallback() {
        List<String> calls = new ArrayList<>();
        // Outcomes are appended in order, so the exact list below also shows that initFail was
        // never called.
        GMAdManagerHolder.init(RuntimeEnvironment.getApplication(), "5001", true, new TTInitCallBack() {
            @Override
            public void initSuccess() {
                calls.add("success");
            }

            @Override
            public void initFail(int code, String msg) {
                calls.add("fail " + code);
            }
        });
        // Idling the main Looper runs any posted callback work before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success]", calls.toString());
    }

    @Test
    public void downloaderWritesTheServedFile() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("apk-bytes"));
            // Binds to loopback on port 0, so the system picks a free port and the test needs no
            // fixed one.
            server.start(java.net.InetAddress.getLoopbackAddress(), 0);
            File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/update.apk");
            new FileDownloader().downloadFileFromUrl(server.url("/update.apk").toString(), target.getAbsolutePath());
            // Polls up to 250 times at 20 ms, about 5 s, until the file holds all 9 bytes of
            // "apk-bytes". The read below then reports any shortfall.
            for (int i = 0; i < 250 && !(target.exists() && target.length() == 9); i++) {
                Thread.sleep(20);
            }
            assertEquals("apk-bytes", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        }
    }
}
