/*
 * Keeps one dialog reference for the whole process in a single eager instance, so any SDK code can
 * close the current wait or result dialog.
 */
package com.zenrotor.sdkjar.util;

import android.app.Dialog;

/**
 * 记住 SDK 当前显示的等待/结果弹窗，支付结束时关掉
 */
public class YLDialogManager {

    private static final YLDialogManager INSTANCE = new YLDialogManager();

    private Dialog mDialog;

    public static YLDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier reference without dismissing it.
     */
    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    // 可在任意线程调用，Dialog.dismiss 会转到它自己的线程
    public void dismissDialog() {
        Dialog dialog = mDialog;
        // Clearing the field first makes a second call a no-op.
        mDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
