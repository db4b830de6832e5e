// Stand-in for the Kuaishou monitor SDK's config (not served by any registry): keeps what it is given.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    public String appId;
    public String appName;
    public String appChannel;
    public OAIDProxy oaidProxy;
    public boolean debug;

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) { return new TurboConfigBuilder(); }

        public TurboConfigBuilder setAppId(String v) { config.appId = v; return this; }
        public TurboConfigBuilder setAppName(String v) { config.appName = v; return this; }
        public TurboConfigBuilder setAppChannel(String v) { config.appChannel = v; return this; }
        public TurboConfigBuilder setOAIDProxy(OAIDProxy v) { config.oaidProxy = v; return this; }
        public TurboConfigBuilder setEnableDebug(boolean v) { config.debug = v; return this; }

        public TurboConfig build() { return config; }
    }
}
