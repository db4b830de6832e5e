package com.zenrotor.sdkmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.component.reward.timing.ActiveTimer;
import com.zenrotor.gamesdk.listener.TTInitCallBack;
import com.zenrotor.sdkmaster.GROMore.GMAdManagerHolder;
import com.zenrotor.sdkmaster.dyxxbad.DYAdConfig;
import com.zenrotor.sdkmaster.https.FileDownloader;
import com.zenrotor.sdkmaster.utils.ViewUtil;

import java.io.File;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {

    @Test
    public void viewIsSavedToTheAlbumOncePermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View view = new View(app);
        view.layout(0, 0, 120, 60);

        ViewUtil.applyStoragePermissionAndSavePic(view, "player_01");

        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("账号已保存到手机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adConfigBuilderBuildsAFreshConfigEachTime() {
        DYAdConfig.Builder builder = new DYAdConfig.Builder().codeId("slot-1").rewardName("金币").rewardAmount(10).adCount(1);
        DYAdConfig config = builder.build();
        assertEquals("slot-1", config.getCodeId());
        assertEquals("金币", config.getRewardName());
        assertEquals(10, config.getRewardAmount());
        assertNotSame(config, builder.build());
    }

    @Test
    public void activeTimerCountsOnlyResumedTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app, GMAdManagerHolder.buildConfig(app, "5001", false));
        ActiveTimer timer = new ActiveTimer();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(30);
        controller.pause();
        long counted = timer.getElapsed(TimeUnit.MILLISECONDS);
        assertTrue("counted " + counted, counted >= 30);
        Thread.sleep(30);
        assertEquals(counted, timer.getElapsed(null));
    }

    @Test
    public void adSdkInitReachesTheCallback() {
        List<String> calls = new ArrayList<>();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success]", calls.toString());
    }

    @Test
    public void downloaderWritesTheServedFile() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("apk-bytes"));
            server.start(java.net.InetAddress.getLoopbackAddress(), 0);
            File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/update.apk");
            new FileDownloader().downloadFileFromUrl(server.url("/update.apk").toString(), target.getAbsolutePath());
            for (int i = 0; i < 250 && !(target.exists() && target.length() == 9); i++) {
                Thread.sleep(20);
            }
            assertEquals("apk-bytes", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        }
    }
}
