// Stand-in for the Pangle ad SDK (not served by any registry): mediation settings of an ad request, with the reward name and amount.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the reward name and amount can be read back; the Pangle MediationAdSlot also exposes its
 * extras, mute, volume, surface-view, bid-notify and scenario settings through getters.
 */
public class MediationAdSlot {
    private final Map<String, Object> extras = new HashMap<>();
    private boolean muted;
    private float volume;
    private boolean useSurfaceView;
    private boolean bidNotify;
    private String scenarioId;
    private String rewardName;
    private int rewardAmount;

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private final MediationAdSlot s = new MediationAdSlot();

        public Builder setExtraObject(String key, Object value) {
            s.extras.put(key, value);
            return this;
        }

        public Builder setMuted(boolean muted) {
            s.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            s.volume = volume;
            return this;
        }

        public Builder setUseSurfaceView(boolean use) {
            s.useSurfaceView = use;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            s.bidNotify = bidNotify;
            return this;
        }

        public Builder setScenarioId(String scenarioId) {
            s.scenarioId = scenarioId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            s.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            s.rewardAmount = rewardAmount;
            return this;
        }

        public MediationAdSlot build() {
            return s;
        }
    }
}
