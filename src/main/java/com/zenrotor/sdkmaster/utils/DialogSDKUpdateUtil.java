/*
 * Shows a modal update dialog with a text and a hidden horizontal progress bar, and keeps them in
 * static fields so that later setProgress calls can find the bar. Only one dialog exists at a
 * time: showDialog first dismisses any earlier one. The "立即更新" button hides itself, shows the bar
 * and calls the caller's down(); the caller then reports progress and closes the dialog through
 * dismissDialog.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 强制更新弹窗：显示更新说明，点"立即更新"后开始下载并显示进度
 */
public class DialogSDKUpdateUtil {

    /**
     * Static state shared by all three methods; dismissDialog sets both to null.
     */
    private static AlertDialog sDialog;
    private static ProgressBar sProgressBar;

    public interface OnDownListener {
        void down();
    }

    public static void showDialog(Activity activity, String desc, final OnDownListener listener) {
        // Any earlier dialog is closed and forgotten before a new one is built, so setProgress
        // never updates a stale bar.
        dismissDialog();
        int pad = MetricUtil.getDip(activity, 20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad / 2, pad, 0);

        TextView descText = new TextView(activity);
        descText.setText(desc);
        layout.addView(descText);

        // Max is 100, so setProgress takes percentages; the bar stays GONE until the update button
        // is pressed.
        final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        sProgressBar = progressBar;

        // 强制更新，不能取消
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("立即更新", null)
                .create();
        sDialog = dialog;
        // The dialog must be shown before getButton returns the button. The listener set after
        // this replaces the builder's default handling, which would close the dialog on click.
        dialog.show();
        // 点击后不关闭弹窗，改为显示下载进度
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button stops a second tap from calling down() again.
                v.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                listener.down();
            }
        });
    }

    /**
     * Does nothing when no dialog is open or after dismissDialog, so a late download callback is
     * ignored.
     */
    public static void setProgress(int progress) {
        if (sProgressBar != null) {
            sProgressBar.setProgress(progress);
        }
    }

    public static void dismissDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        // Cleared even if the dialog was already hidden, so the next setProgress call is ignored.
        sDialog = null;
        sProgressBar = null;
    }
}
