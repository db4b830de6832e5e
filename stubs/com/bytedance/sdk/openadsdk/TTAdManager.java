// Stand-in for the Pangle ad SDK (not served by any registry): makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative();
    }
}
