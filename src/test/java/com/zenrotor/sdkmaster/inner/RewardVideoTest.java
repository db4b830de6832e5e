/*
 * Robolectric tests for the GroMore reward video: the SDK starting RewardVideoActivity and its
 * result, loading and showing an ad through GroMoreADManager with the exact order of callbacks,
 * the rewarded event sent to the server, and error paths. Two listeners record every load and
 * reward callback into the base class's calls list, so tests compare whole sequences.
 */
package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrotor.gamesdk.listener.OnGMAdLoadRewardListener;
import com.zenrotor.gamesdk.listener.OnGMAdRewardListener;
import com.zenrotor.gamesdk.model.PangolinSDKVideo;
import com.zenrotor.sdkmaster.GROMore.GroMoreADManager;
import com.zenrotor.sdkmaster.GROMore.RewardVideoActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RewardVideoTest extends GameTestBase {

    /**
     * Records load failures by code, and the load and cached steps in order.
     */
    private final OnGMAdLoadRewardListener loadListener = new OnGMAdLoadRewardListener() {
        public void onError(int code, String msg) { calls.add("loadError " + code); }
        public void onRewardVideoAdLoad() { calls.add("load"); }
        public void onRewardVideoCached() { calls.add("cached"); }
    };
    /**
     * Records every reward callback. onRewardVerify keeps ok, amount and name, for example "verify
     * true 500 rewardname".
     */
    private final OnGMAdRewardListener rewardListener = new OnGMAdRewardListener() {
        public void onAdShow() { calls.add("show"); }
        public void onAdVideoBarClick() { calls.add("click"); }
        public void onAdClose() { calls.add("close"); }
        public void onVideoComplete() { calls.add("complete"); }
        public void onVideoError() { calls.add("videoError"); }
        public void onRewardVerify(boolean ok, int amount, String name, int code, String msg) {
            calls.add("verify " + ok + " " + amount + " " + name);
        }
        public void onSkippedVideo() { calls.add("skip"); }
        public void onRewardArrived(boolean ok, int type, Bundle extra) { calls.add("arrived " + ok); }
    };

    @Test
    public void rewardVideoStartsAndRewardAdPlays() {
        init();
        sdk.initGroMoreVideo(new PangolinSDKVideo("role-7"));
        Intent intent = nextStarted();
        assertEquals(RewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("role-7", intent.getStringExtra("extra"));
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        // The activity finishes by itself once the reward is in, returning RESULT_OK with
        // rewardVerify, rewardAmount and rewardName extras.
        waitFor(video::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        Intent reward = shadowOf(video).getResultIntent();
        assertEquals("true 500 rewardname", reward.getBooleanExtra("rewardVerify", false) + " "
                + reward.getIntExtra("rewardAmount", 0) + " " + reward.getStringExtra("rewardName"));

        calls.clear();
        // The shared instance is used, so the ad loaded here is the one showRewardAd plays.
        GroMoreADManager ads = GroMoreADManager.getInstance();
        ads.loadAdWithCallback(game, "slot-1", "role-7", loadListener);
        waitForCall("cached");
        ads.showRewardAd(rewardListener, "role-7");
        waitForCall("close");
        // The full order from loading to close, with verification and arrival before close.
        assertEquals(Arrays.asList("load", "cached", "show", "complete", "verify true 500 rewardname",
                "arrived true", "close"), calls);
        // The reward is also sent as an ad_rewarded event whose context lists reward, amount and
        // name.
        waitFor(() -> server.events.stream().anyMatch(e -> "ad_rewarded".equals(e.get("event-type"))
                && "reward:true amount:500 rewardName:rewardname".equals(e.get("event-context"))));

        // 同一个广告只播一次：再播报错并重新加载
        calls.clear();
        ads.showRewardAd(rewardListener, "role-7");
        // Checked with no wait, so the error must be reported at once. The reload that follows
        // ends in cached.
        assertEquals(Arrays.asList("videoError"), calls);
        waitForCall("cached");
    }

    @Test
    public void videoErrorsReachTheCallerAndCloseTheScreen() throws Exception {
        // 从未加载过就播：只回 onVideoError
        new GroMoreADManager().showRewardAd(rewardListener, "role-7");
        assertEquals(Arrays.asList("videoError"), calls);

        // 广告报视频出错：收起转圈并关掉页面
        init();
        Intent intent = new Intent(game, RewardVideoActivity.class).putExtra("extra", "role-7");
        // Only create() runs, so the loading dialog is up and the ad callbacks have not ended it.
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, intent).create().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The private listener the screen gave the ad is read by reflection and fired by hand.
        Field listener = RewardVideoActivity.class.getDeclaredField("mRewardListener");
        listener.setAccessible(true);
        ((OnGMAdRewardListener) listener.get(video)).onVideoError();
        assertTrue(video.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
