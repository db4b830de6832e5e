/*
 * Rewarded video loading: error with code, loaded, then cached.
 */
package com.zenrotor.gamesdk.listener;

public interface OnGMAdLoadRewardListener {
    void onError(int code, String msg);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
