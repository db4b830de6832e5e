/*
 * Playback events of a rewarded video ad. onRewardVerify carries the amount, name and error
 * details, while onRewardArrived carries a validity flag, a type and an extra bundle.
 */
package com.zenrotor.gamesdk.listener;

import android.os.Bundle;

public interface OnGMAdRewardListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

    void onSkippedVideo();

    void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
}
