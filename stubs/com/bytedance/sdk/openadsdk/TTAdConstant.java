// Stand-in for the Pangle ad SDK (not served by any registry): ad orientation constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
    int HORIZONTAL = 2;
}
