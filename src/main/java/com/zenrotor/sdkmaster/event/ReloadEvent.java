package com.zenrotor.sdkmaster.event;

/**
 * 重新加载（切换账号等）时发出，打开着的 SDK 页面收到后关闭
 */
public class ReloadEvent {

    /**
     * Carries no data; receiving this type is the whole signal.
     */
    public ReloadEvent() {
    }
}
