// Stand-in for the Pangle ad SDK (not served by any registry): an ad request.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Only the code id and mediation slot can be read back; the Pangle AdSlot also has getters for the
 * other settings.
 */
public class AdSlot {
    private String codeId;
    private int adCount;
    private String userID;
    private int orientation;
    private String mediaExtra;
    private MediationAdSlot mediationAdSlot;

    public String getCodeId() {
        return codeId;
    }

    public MediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) {
            s.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            s.adCount = adCount;
            return this;
        }

        public Builder setUserID(String userID) {
            s.userID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            s.orientation = orientation;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            s.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot slot) {
            s.mediationAdSlot = slot;
            return this;
        }

        public AdSlot build() {
            return s;
        }
    }
}
