// Stand-in for the Pangle ad SDK (not served by any registry): the app's privacy switches.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    // 是否允许读取应用列表
    public boolean alist() {
        return true;
    }
}
