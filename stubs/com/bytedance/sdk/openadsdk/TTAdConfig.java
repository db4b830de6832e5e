// Stand-in for the Pangle ad SDK (not served by any registry): the init settings.
package com.bytedance.sdk.openadsdk;

/**
 * Unlike the Pangle TTAdConfig, which offers getters, these settings are package fields;
 * TTAdSdk.init reads appId for its log.
 */
public class TTAdConfig {
    String appId;
    String appName;
    boolean supportMultiProcess;
    boolean debug;
    boolean useMediation;
    TTCustomController customController;

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            c.appName = appName;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            c.supportMultiProcess = support;
            return this;
        }

        public Builder debug(boolean debug) {
            c.debug = debug;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            c.useMediation = useMediation;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            c.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return c;
        }
    }
}
