/*
 * Initialization outcome, reported with no arguments either way.
 */
package com.zenrotor.gamesdk.listener;

public interface TencentRichAuthInitCallback {
    void onTencentInitSuccess();

    void onTencentInitFailure();
}
