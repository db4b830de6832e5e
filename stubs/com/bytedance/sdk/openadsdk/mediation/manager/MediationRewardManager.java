// Stand-in for the Pangle ad SDK (not served by any registry): a reward ad's state; ready until shown.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationRewardManager {
    public boolean shown;

    public boolean isReady() {
        return !shown;
    }
}
