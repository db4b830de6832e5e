// Stand-in for the Pangle ad SDK (not served by any registry): a loaded reward ad; showing it plays its events on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private final MediationRewardManager manager = new MediationRewardManager();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public MediationRewardManager getMediationManager() {
        return manager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        manager.shown = true; // 每个广告只播一次
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        MediationAdSlot m = slot.getMediationAdSlot();
        final String name = m == null ? "" : m.getRewardName();
        final int amount = m == null ? 0 : m.getRewardAmount();
        // Rather than showing a video, one task on the main thread fires show, complete, a
        // verified reward and close in turn, so every show with a listener grants the reward.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardVerify(true, amount, name, 0, "");
                Bundle extra = new Bundle();
                extra.putString("reward_name", name);
                extra.putInt("reward_amount", amount);
                l.onRewardArrived(true, 0, extra);
                l.onAdClose();
            }
        });
    }
}
