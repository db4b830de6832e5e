/*
 * Holds one extra string, set at construction and read-only afterwards.
 */
package com.zenrotor.gamesdk.model;

/**
 * 激励视频参数，extra 随奖励上报
 */
public class PangolinSDKVideo {
    private String extra;

    public PangolinSDKVideo(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
