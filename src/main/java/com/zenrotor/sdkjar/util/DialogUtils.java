/*
 * Keeps at most one exit dialog in a static field. A new dialog is shown only after any earlier
 * one is dismissed. Only its two buttons close it, because it is not cancelable.
 */
package com.zenrotor.sdkjar.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrotor.gamesdk.listener.OnDialogListener;

/**
 * 退出游戏弹窗
 */
public class DialogUtils {

    private static AlertDialog sExitDialog;

    public static void showExitDialog(Activity activity, String gameName, final OnDialogListener listener) {
        // Dismisses any earlier dialog first, so two exit prompts never stack.
        onDestroy();
        sExitDialog = new AlertDialog.Builder(activity)
                .setTitle(gameName)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setCancelable(false)
                .create();
        sExitDialog.show();
    }

    /**
     * The static field keeps the dialog and its activity reachable until this clears it.
     */
    public static void onDestroy() {
        if (sExitDialog != null && sExitDialog.isShowing()) {
            sExitDialog.dismiss();
        }
        sExitDialog = null;
    }
}
