/*
 * Two-outcome callback; SdkNativeApi.init calls exactly one per call.
 */
package com.game.sdk.so;

public interface NativeListener {
    void onFail(int code, String msg);

    void onSuccess();
}
