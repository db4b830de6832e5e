/*
 * DialogUtils calls onConfirm from the exit button and onCancel from cancel.
 */
package com.zenrotor.gamesdk.listener;

/**
 * 退出游戏弹窗的按钮回调
 */
public interface OnDialogListener {
    void onConfirm();

    void onCancel();
}
